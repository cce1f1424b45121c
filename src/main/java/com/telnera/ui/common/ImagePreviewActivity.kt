/*
 * Full-screen preview of a list of images (URLs or file paths), paged sideways and starting at the
 * given index. Each page is a zoomable PhotoView loaded with Glide; tapping a page closes the
 * screen, and the indicator shows "position/total".
 */
package com.telnera.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.utils.glide.GlideApp

/**
 *    desc   : 查看大图
 */
class ImagePreviewActivity : AppActivity() {
    companion object {

        private const val INTENT_IMAGES = "images"
        private const val INTENT_INDEX = "index"

        fun start(context: Context, images: MutableList<String>, index: Int) {
            // An empty list opens nothing. An index outside the list starts at 0, so index 5 of
            // three images opens the first.
            if (images.isEmpty()) return
            val intent = Intent(context, ImagePreviewActivity::class.java)
            // The list is copied into an ArrayList, the type putStringArrayListExtra takes.
            intent.putStringArrayListExtra(INTENT_IMAGES, ArrayList(images))
            intent.putExtra(INTENT_INDEX, if (index in images.indices) index else 0)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Empty until initData reads the extra. The adapter's page count comes from this list.
     */
    private var mImages: List<String> = listOf()

    override fun getLayoutId(): Int {
        return R.layout.image_preview_activity
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
    }

    override fun initData() {
        super.initData()
        // A missing extra leaves an empty list and a pager with no pages.
        mImages = intent.getStringArrayListExtra(INTENT_IMAGES) ?: listOf()
        val index = intent.getIntExtra(INTENT_INDEX, 0)
        val indicator = findViewById<TextView>(R.id.tv_image_preview_indicator)
        val pager = findViewById<ViewPager>(R.id.vp_image_preview_pager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = mImages.size

            // Each page's key from instantiateItem is its own view, so identity is the whole
            // check.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            // Each page gets a new PhotoView, which is added to the container and returned as the
            // key. Glide loads whatever string is given, whether a URL or a file path.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photoView = PhotoView(this@ImagePreviewActivity)
                photoView.setOnClickListener { finish() }
                GlideApp.with(this@ImagePreviewActivity).load(mImages[position]).into(photoView)
                container.addView(
                    photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                return photoView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the view of a page the pager no longer keeps.
                container.removeView(`object` as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator.text = "${position + 1}/${mImages.size}"
            }
        })
        // onPageSelected does not fire when the start page is 0, which is already the current
        // page, so the indicator is also set directly below. For example, index 2 of five images
        // shows "3/5".
        pager.currentItem = index
        indicator.text = "${index + 1}/${mImages.size}"
        // A single image hides the indicator.
        indicator.visibility = if (mImages.size > 1) View.VISIBLE else View.GONE
    }
}
