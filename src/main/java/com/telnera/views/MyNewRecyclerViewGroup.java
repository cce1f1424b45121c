/*
 * Wraps a pull-to-refresh list in one compound view. Each constructor inflates
 * view_my_recyclerview_group_new, keeps references to the SmartRefreshLayout, the RecyclerView, an
 * empty-state container and a LinearLayout slot, and adds the inflated root as its child. Callers
 * set up the list and refresh behaviour through forwarding methods, react to refresh and load-more
 * callbacks, and end those states with the finish methods. Three scroll helpers bring item n into
 * view in different ways. Every public method uses fields that initView sets, and all constructors
 * run it.
 */
package com.telnera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyNewRecyclerViewGroup extends RelativeLayout {

    private RecyclerView list;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rlEmpty;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    /**
     * Holds the views passed to addNewView, with the newest first.
     */
    private LinearLayout line1;

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getList() {
        return list;
    }

    public MyNewRecyclerViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public MyNewRecyclerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyNewRecyclerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot false and then calling addView leaves the inflated root as a
        // child of this RelativeLayout. Each id looked up below must exist in that layout, or its
        // field stays null.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_recyclerview_group_new,
                this, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        list = view.findViewById(R.id.rv_list);
        rlEmpty = view.findViewById(R.id.rl_empty);
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmpty = view.findViewById(R.id.tv_empty);
        line1 = view.findViewById(R.id.line1);
        addView(view);
    }

    /**
     * 添加控件在列表上方
     */
    public void addNewView(View view) {
        // Index 0 puts each new view before all existing children of line1, so adding A and then B
        // leaves the order B, A.
        line1.addView(view,0);
    }

    public void addItemDecoration(Context context) {
        // Each call adds one more decoration rather than replacing an earlier one.
        list.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        list.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        list.setLayoutManager(layoutManager);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        refreshLayout.setOnLoadMoreListener(listener);
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Ends both the refresh state and the load-more state, for callers that don't track which
     * gesture started the request.
     */
    public void finishAll() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void setEnableAutoLoadMore(boolean enable) {
        refreshLayout.setEnableAutoLoadMore(enable);
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void autoLoadMore() {
        refreshLayout.autoLoadMore();
    }

    public void showEmptyView() {
        rlEmpty.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        rlEmpty.setVisibility(GONE);
    }


    /**
     * Compares n with the layout positions of the first and last attached children. Outside that
     * range it falls back to smoothScrollToPosition. Inside it, child index n minus the first
     * position is taken as item n, and scrolling by that child's top lifts it to the top. Example:
     * children cover positions 10 to 17 and n is 13, so child 3 is used; if its top is 240, the
     * list scrolls 240 px. An n of 20 uses smoothScrollToPosition instead. At least one child must
     * be attached.
     */
    public void moveToPosition(int n) {
        //    smoothScrollToPosition(int position)：
        //          这个方法的作用是滚动到指定position，如果要显示的position在最后一个可见的item的后面，
        // 那么会将指定的item滚动到可见区域的最后面，也就是说在这种情况下要显示的项目不会在第一个位置；
        //  如果要显示的position位于第一个可见的item的前面或者中间，那么它会智能的滚动到该item，
        // 并使它显示在第一个位置。
        //    scrollToPosition(int position):
        //          这个方法的作用是用于滚动到指定的position的item,但是它不保证指定的item一定会位于第一个的位置。
        //  只是保证这个item会显示出来。
        int position = list.getChildLayoutPosition(list.getChildAt(0));
        int lastPosition = list.getChildLayoutPosition(list.getChildAt(list.getChildCount() - 1));
        if (n < position || n > lastPosition) {
            list.smoothScrollToPosition(n);
        } else {
            int top = list.getChildAt(n - position).getTop();
            list.smoothScrollBy(0, top);
        }
    }

    /**
     * Makes the same choice, but reads the visible range from a LinearLayoutManager. With any
     * other manager, or with none, it does nothing.
     */
    public void moveToPosition1(int n) {

        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            //找到当前界面第一个可见的item位置
            int firstItem = llm.findFirstVisibleItemPosition();
            //找到当前界面最后一个可见的item位置
            int lastItem = llm.findLastVisibleItemPosition();
            // Traces the visible range, and later the chosen branch, under one tag at error level.
            Log.e("smoothScrollToPosition", "firstItem:" + firstItem);
            Log.e("smoothScrollToPosition", "lastItem:" + lastItem);
            //要显示的item在可见范围内
            if (n >= firstItem && n <= lastItem) {
                int top = list.getChildAt(n - firstItem).getTop();
                Log.e("smoothScrollToPosition", "top:" + top);
                //smoothScrollBy() 让列表滚动指定的位移
                list.smoothScrollBy(0, top);
                Log.e("smoothScrollToPosition", "smoothScrollToPosition1");
            } else { //要显示的item不在可见范围内
                //让列表滚动到指定位置
                list.smoothScrollToPosition(n);
                Log.e("smoothScrollToPosition", "smoothScrollToPosition");
            }
        }
    }

    public void MoveToPosition(int n) {
        // Requires a LinearLayoutManager; the cast fails with any other manager type.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) list.getLayoutManager();
        boolean stackFromEnd = mLinearLayoutManager.getStackFromEnd();
        //n为要置顶的项的position。
        mLinearLayoutManager.scrollToPositionWithOffset(n, 0);
        // Stack-from-end keeps the value it had before the jump, so later layouts anchor the list as before.
        mLinearLayoutManager.setStackFromEnd(stackFromEnd);
    }
}
