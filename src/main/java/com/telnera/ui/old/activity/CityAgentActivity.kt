/*
 * Collects a city-agent application. The user ticks the agreement, enters a name and phone number,
 * and picks a city from a three-level wheel picker; the form is then posted as JSON and the screen
 * closes. The picker callback stores the chosen region code in cityId, and the submit handler uses
 * that field to check that a city was chosen. The agreement text opens in WebActivity under the
 * agent_join key.
 */
package com.telnera.ui.old.activity

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.WebActivity
import com.telnera.ui.old.api.AgentSubmitApi
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * 城市代理
 */
class CityAgentActivity : AppActivity(), OnAddressPickedListener {
    /**
     * Numeric region code from the last picker selection; 0 means nothing has been picked yet and
     * blocks submission.
     */
    var cityId:Int = 0
    var name: String? = null
    var phone: String? = null
    var idcard: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_city_agent
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { v: View? ->
            finish()
        }
        findViewById<Button>(R.id.b_next).setOnClickListener { v: View? ->
            if (findViewById<CheckBox>(R.id.cb_check).isChecked) {
                 name = findViewById<EditText>(R.id.et_name).text.toString()
                if (name == "") {
                    toast("请输入姓名")
                    return@setOnClickListener
                } else {
                    phone = findViewById<EditText>(R.id.et_phone).text.toString()
                    if (phone == "") {
                        toast("请输入手机号")
                        return@setOnClickListener
                    } else {
                        if(cityId != 0) {
                            // The request body carries only cityId, name and phone, serialized to
                            // JSON by Gson.
                            val bean=AgentSubmitApi.RequestBean(cityId,name,phone)
                            val json: String = Gson().toJson(bean)
                            Log.i("http-------------",json)
                            EasyHttp.post(this@CityAgentActivity)
                                .api(AgentSubmitApi())
                                .body(JsonBody(json))
                                .request(object : HttpCallback<HttpData<AgentSubmitApi.DataBean?>>(this@CityAgentActivity) {
                                    override fun onStart(call: Call) {}
                                    override fun onEnd(call: Call) {}
                                    override fun onSucceed(data: HttpData<AgentSubmitApi.DataBean?>) {
                                        toast("提交成功")
                                        // On success the screen closes 1000 ms later; on failure
                                        // it stays open with the error message shown.
                                        postDelayed({ finish() }, 1000)
                                    }

                                    override fun onFail(e: Exception?) {
                                        super.onFail(e)
                                        toast(e!!.message)
                                    }
                                })
                        }else{
                            toast("请选择城市")
                            return@setOnClickListener
                        }

                    }
                }
            } else {
                toast("请同意用户协议")
                return@setOnClickListener
            }
        }
        findViewById<TextView>(R.id.etxt_city).setOnClickListener { v: View? ->
            showCity()
        }
        findViewById<TextView>(R.id.btn_tk).setOnClickListener { v: View? ->
            WebActivity.start(this@CityAgentActivity,"agent_join","城市代理入驻")
        }
    }

    override fun initData() {}
    private fun showCity() {
        val picker = AddressPicker(this)
        // Region data comes from city.json, where each province lists its cities under city and
        // each city lists its counties under area, all keyed by code and name.
        picker.setAddressMode(
            "city.json", 0, AddressJsonParser.Builder()
                .provinceCodeField("code")
                .provinceNameField("name")
                .provinceChildField("city")
                .cityCodeField("code")
                .cityNameField("name")
                .cityChildField("area")
                .countyCodeField("code")
                .countyNameField("name")
                .build()
        )
        // Initial selection is 北京市 / 市辖区 / 东城区 until the user scrolls.
        picker.setDefaultValue("北京市", "市辖区", "东城区")
        picker.setOnAddressPickedListener(this)
        // While the wheels scroll, the title shows the three current items joined with no
        // separator, so it updates live before the user confirms.
        picker.wheelLayout.setOnLinkageSelectedListener { first, second, third ->
            picker.titleView.text = String.format(
                "%s%s%s",
                picker.getFirstWheelView().formatItem(first),
                picker.getSecondWheelView().formatItem(second),
                picker.getThirdWheelView().formatItem(third)
            )
        }
        picker.show()
    }

    // 地址选择回调
    override fun onAddressPicked(province: ProvinceEntity?, city: CityEntity?, county: CountyEntity?) {
        // The code comes from the deepest non-null level, county over city over province, while
        // the label shows the province and city names.
        var txt = ""
        var code = ""
        if (province != null) {
            code = province.code
            txt = province.name
        }
        if (city != null) {
            code = city.code
            txt = province!!.name + city.name
        }
        if (county != null) {
            code = county!!.code
            txt = province!!.name + city!!.name
        }
        // toInt requires the chosen code to be a numeric string.
        this.cityId = code.toInt()
        findViewById<TextView>(R.id.etxt_city).text = txt
    }
}
