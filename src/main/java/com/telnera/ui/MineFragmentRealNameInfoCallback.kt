/*
 * Turns the verification response into MineFragment state: the mAuthStatus code, the mAuthHint
 * text, the mIsVer flag and authData, plus the visibility of tv_real_name. Each call starts from
 * code 0 with mIsVer true, then checks the worker, business, company and worker entries in that
 * order. Each later match overwrites the code, so the last non-null entry decides. A pending
 * worker entry ends the evaluation early. Pending gives worker 1, business 3, company 5; passed
 * gives worker 2, business 4, company 6; a rejected worker gives 0 and a rejected business or
 * company gives 2.
 */
package com.telnera.ui

import android.view.View
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

class MineFragmentRealNameInfoCallback(private val mineFragment: MineFragment) : HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(mineFragment){
    override fun onSucceed(data: HttpData<IdentityUserUserVerifiedApi.DataBean>) {
        // These defaults remain when no entry is present or no status matches 0, 1 or 2.
        mineFragment.mAuthStatus = 0
        mineFragment.mIsVer = true
        mineFragment.authData = data.data!!
        if (mineFragment.authData.workerInfoDTO != null) {
            // Only the worker entry controls tv_real_name, which is visible just when its status
            // is 1.
            when (data.data!!.workerInfoDTO.verifiesStatus) {
                //0审核中 1已通过 2未通过
                0 -> {
                    mineFragment.mAuthStatus = 1
                    mineFragment.mAuthHint = "实名认证"
                    mineFragment.mIsVer = false
                    mineFragment.requireView().findViewById<ShapeTextView>(R.id.tv_real_name).visibility = View.GONE
                }

                1 -> {
                    mineFragment.mAuthStatus = 2
                    mineFragment.requireView().findViewById<ShapeTextView>(R.id.tv_real_name).visibility = View.VISIBLE
                }

                2 -> {
                    mineFragment.mAuthStatus = 0
                    mineFragment.requireView().findViewById<ShapeTextView>(R.id.tv_real_name).visibility = View.GONE
                }
            }
        } else {
            mineFragment.requireView().findViewById<ShapeTextView>(R.id.tv_real_name).visibility = View.GONE
        }
        // This block is skipped when the worker entry is pending, so code 1 and its hint stand.
        // For example, business passed and worker passed go 4 and then 2.
        if (mineFragment.mAuthStatus != 1) {
            if (mineFragment.authData.businessInfoDTO != null) {
                when (data.data!!.businessInfoDTO.verifiesStatus) {
                    //0审核中 1已通过 2未通过
                    0 -> {
                        mineFragment.mAuthStatus = 3
                        mineFragment.mAuthHint = "商户认证"
                        mineFragment.mIsVer = false
                    }

                    1 -> {
                        mineFragment.mAuthStatus = 4
                    }

                    2 -> {
                        mineFragment.mAuthStatus = 2
                    }
                }
            }
            if (mineFragment.authData.companyInfoDTO != null) {
                // A null telephone leaves whatever CommonConfig already held from earlier calls.
                if (mineFragment.authData.companyInfoDTO.companyTelephone != null) {
                    CommonConfig.companyTelephone = mineFragment.authData.companyInfoDTO.companyTelephone
                }
                when (data.data!!.companyInfoDTO.verifiesStatus) {
                    //0审核中 1已通过 2未通过
                    0 -> {
                        mineFragment.mAuthStatus = 5
                        mineFragment.mAuthHint = "企业认证"
                        mineFragment.mIsVer = false
                    }

                    1 -> {
                        mineFragment.mAuthStatus = 6
                    }

                    2 -> {
                        mineFragment.mAuthStatus = 2
                    }
                }
            }
            // The worker entry is checked last, so when present it overrides the business or
            // company result; for example, company passed (6) followed by worker rejected ends at
            // 0.
            if (mineFragment.authData.workerInfoDTO != null) {
                when (data.data!!.workerInfoDTO.verifiesStatus) {
                    //0审核中 1已通过 2未通过
                    0 -> {
                        mineFragment.mAuthStatus = 1
                        mineFragment.mAuthHint = "技能师傅认证"
                        mineFragment.mIsVer = false
                    }

                    1 -> {
                        mineFragment.mAuthStatus = 2
                    }

                    2 -> {
                        mineFragment.mAuthStatus = 0
                    }
                }
            }

        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)

    }

    override fun onEnd(call: Call) {

    }

    override fun onStart(call: Call) {

    }

}
