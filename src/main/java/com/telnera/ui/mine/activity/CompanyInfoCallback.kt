/*
 * Handles the company-profile response for UserInfoActivity. On success it marks the company as
 * set, splits the comma-separated image fields into the activity's three image lists, and builds a
 * new shared PublicityBean in CommonConfig from those lists and the company fields. A null payload
 * clears that bean instead. On failure it marks the company as not set and shows the error message
 * as a toast.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.IdentityCompanyGetByUserIdApi
import com.telnera.ui.mine.bean.PublicityBean
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CompanyInfoCallback(val activity: UserInfoActivity) :
HttpCallback<HttpData<IdentityCompanyGetByUserIdApi.DataBean>>(activity) {

override fun onSucceed(data: HttpData<IdentityCompanyGetByUserIdApi.DataBean>) {
	activity.mIsSetCompany = true

	if (data.data != null) {
		activity.mCompanyData = data.data!!
		if (activity.mCompanyData!!.companyImg != null && activity.mCompanyData!!.companyImg != "") {
			// Splitting "a.png,,b.png" gives three pieces, and each loop drops the empty one,
			// so mImgList gets a.png and b.png; the other two lists skip empty pieces too.
			for (str in activity.mCompanyData!!.companyImg.split(",")) {
				if (str != null && str != "") {
					// The lists are appended to and never cleared here, so each call adds to
					// whatever earlier calls put in them.
					activity.mImgList.add(str)
				}
			}
		}

		if (activity.mCompanyData!!.credentialImg != null && activity.mCompanyData!!.credentialImg != "") {
			for (str in activity.mCompanyData!!.credentialImg.split(",")) {
				if (str != "") activity.mImgListTwo.add(str)
			}
		}

		if (activity.mCompanyData!!.showImg != null && activity.mCompanyData!!.showImg != "") {
			for (str in activity.mCompanyData!!.showImg.split(",")) {
				if (str != "") activity.mImgListThree.add(str)
			}
		}

		// The new bean replaces any earlier one and holds the activity's own list objects rather
		// than copies, so later changes to those lists show through the bean.
		CommonConfig.publicityBean = PublicityBean()
		CommonConfig.publicityBean!!.header = activity.mImgList //头像
		CommonConfig.publicityBean!!.name = activity.mCompanyData!!.companyName //名称
		CommonConfig.publicityBean!!.mobile = activity.mCompanyData!!.companyTelephone //电话
		CommonConfig.publicityBean!!.businessTelephone = activity.mCompanyData!!.businessTelephone
		CommonConfig.publicityBean!!.legalPersonPhone = activity.mCompanyData!!.legalPersonPhone
		CommonConfig.publicityBean!!.intro = activity.mCompanyData!!.description
		CommonConfig.publicityBean!!.link = activity.mCompanyData!!.companyUrl
		CommonConfig.publicityBean!!.licenseImg = activity.mCompanyData!!.codeImg //营业执照
		CommonConfig.publicityBean!!.otherImg = activity.mImgListTwo
		CommonConfig.publicityBean!!.serviceImg = activity.mImgListThree //服务图片
		CommonConfig.publicityBean!!.companyAddress = activity.mCompanyData!!.companyAddress

	} else {
		CommonConfig.publicityBean = null
	}
}

override fun onStart(call: Call) {

}

override fun onEnd(call: Call) {

}

override fun onFail(e: Exception?) {
	super.onFail(e)

	activity.mIsSetCompany = false
	activity.toast(e!!.message)
}
}
