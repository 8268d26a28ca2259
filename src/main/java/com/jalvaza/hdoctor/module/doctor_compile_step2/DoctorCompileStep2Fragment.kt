/*
 * Collects a doctor's basic details (name, gender, ID card, email, phone, hospital, department and
 * job title) and passes each value to the hosting DoctorCompileActivity as soon as it changes,
 * keyed by a slot number. Text fields report through input-change listeners, and gender through
 * two views that deselect each other. Hospital, department and job title come from picker dialogs
 * that set both the view text and the slot. isNull and nullText test the required fields in the
 * same order, so nullText's message names the first field that makes isNull return true.
 */
package com.jalvaza.hdoctor.module.doctor_compile_step2

import android.text.TextUtils
import android.widget.TextView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.dialog.RadioDialog
import com.jalvaza.hdoctor.dialog.RadioDoubleDialog
import com.jalvaza.hdoctor.module.doctor_compile.DoctorCompileActivity

import kotlinx.android.synthetic.main.fragment_doctor_compile_step2.*

import lib.quasar.base.frame.BaseFragment
import lib.quasar.db.manager.DBManager
import lib.quasar.widget.edit.AlterEditText

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 基本信息
 */
class DoctorCompileStep2Fragment : BaseFragment<DoctorCompileStep2Presenter>(),DoctorCompileStep2View{
    /**
     * Layout inflated for this fragment; the synthetic view properties used below all come from
     * it.
     */
    override fun initView(): Int = R.layout.fragment_doctor_compile_step2

    /**
     * Slots sent to the activity are 1 name, 2 gender, 3 ID card, 4 email, 5 phone, 6 hospital, 7
     * department and 8 job title. Listeners are attached before the presenter gets the views in
     * initData, so any values it fills in can reach the activity too.
     */
    override fun initDataLocal() {
        val user = DBManager.getInstance().syncGetUserModel()
        val phone = user.phone
        // When the stored user already has a phone, the field is filled and made non-focusable, so
        // it cannot be edited by typing, and slot 5 is set at once instead of waiting for an input
        // event.
        if(!phone.isBlank()&&phone.isNotEmpty()){
            doctor_compile_phone?.setText(phone)
            doctor_compile_phone?.isCursorVisible=false
            doctor_compile_phone?.isFocusable=false
            doctor_compile_phone?.isFocusableInTouchMode=false
            (activity as DoctorCompileActivity).setData(5,phone)
        }

        // Name input is restricted by the widget's own Hanzi filter with argument 10; it reports
        // to slot 1.
        doctor_compile_name?.setHanziFilter(10)
        doctor_compile_name?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener{
            override fun onInputChange(input: String?, isModelChange: Boolean, isLostFocus: Boolean) {

                (activity as DoctorCompileActivity).setData(1,input!!)
            }

        })
        doctor_compile_idcard?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener{
            override fun onInputChange(input: String?, isModelChange: Boolean, isLostFocus: Boolean) {
                (activity as DoctorCompileActivity).setData(3,input!!)
            }

        })
        doctor_compile_email?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener{
            override fun onInputChange(input: String?, isModelChange: Boolean, isLostFocus: Boolean) {
                (activity as DoctorCompileActivity).setData(4,input!!)
            }

        })
        // Fires for the prefilled phone too, if the widget reports programmatic changes, sending
        // the same value to slot 5 again.
        doctor_compile_phone?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener{
            override fun onInputChange(input: String?, isModelChange: Boolean, isLostFocus: Boolean) {
                (activity as DoctorCompileActivity).setData(5,input!!)
            }
        })
        doctor_compile_hospital?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener{
            override fun onInputChange(input: String?, isModelChange: Boolean, isLostFocus: Boolean) {
                (activity as DoctorCompileActivity).setData(6,input!!)
            }

        })
        doctor_compile_office?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener{
            override fun onInputChange(input: String?, isModelChange: Boolean, isLostFocus: Boolean) {
                (activity as DoctorCompileActivity).setData(7,input!!)
            }

        })
        doctor_compile_work?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener{
            override fun onInputChange(input: String?, isModelChange: Boolean, isLostFocus: Boolean) {
                (activity as DoctorCompileActivity).setData(8,input!!)
            }

        })

        // Gender is stored as the literal male or female character in slot 2; selecting one clears
        // the other, and isNull accepts either being selected.
        gender_man?.onClick {
            (activity as DoctorCompileActivity).setData(2,"男")
            gender_man?.isSelected=true
            gender_woman?.isSelected=false
        }
        gender_woman?.onClick {
            (activity as DoctorCompileActivity).setData(2,"女")
            gender_man?.isSelected=false
            gender_woman?.isSelected=true
        }


        // Hospital, department and job title are chosen only through dialogs, which write the
        // result into the tapped view.
        doctor_compile_hospital?.onClick {
            showHospital(doctor_compile_hospital)
        }
        doctor_compile_work?.onClick {
            // Job title list comes from the presenter and the choice goes to slot 8.
            showRadio(8,"选择职称",presenter.getJobList(),doctor_compile_work)
        }
        doctor_compile_office?.onClick {
            showOffice(doctor_compile_office)
        }
        presenter.initData(this,
                doctor_compile_name,
                gender_man,
                gender_woman,
                doctor_compile_idcard,
                doctor_compile_email,
                doctor_compile_phone,
                doctor_compile_hospital,
                doctor_compile_office,
                doctor_compile_work)
    }

    /**
     * 显示Dialog选择
     */
    override fun showRadio(position:Int, title:String, list:List<String>, view: TextView) {
        // Single-column picker: the dialog is shown first, then given its list and title; the
        // chosen string goes to the activity slot passed in and into the view.
        val mDialog= RadioDialog(activity!!)
        mDialog.show()
        mDialog.setLoop(false)
        mDialog.setList(list)
        mDialog.setTitles(title)
        mDialog.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener{
            override fun onChange(result: String) {
                (activity as DoctorCompileActivity).setData(position,result)
                view.text=result

            }

        })
    }

    /**
     * 显示Dialog选择
     */
    override fun showHospital(view: TextView) {
        // bigList holds province names for the left wheel, littlelList the hospitals for the right
        // wheel; littlelList is reused and cleared on each province change.
        val bigList=ArrayList<String>()
        val littlelList=ArrayList<String>()
        val mDialog=RadioDoubleDialog(activity!!)
        mDialog.setOnDialogChangeListener(object : RadioDoubleDialog.OnDialogChangeListener{
            // Despite the parameter name, city carries the chosen hospital name, since the right
            // column holds hospitals.
            override fun onChange(province: String?,city: String?,iswheel:Boolean) {
                // iswheel false is a confirmed pick, stored in slot 6; iswheel true is a
                // left-wheel scroll, which rebuilds the right column.
                if(!iswheel){
                    setText(view,city)
                    (activity as DoctorCompileActivity).setData(6,city!!)
                }else{
                    if (!TextUtils.isEmpty(province)){
                        // The province name is turned into an area code with the argument "1", and
                        // the code selects that province's hospitals.
                        val code = DBManager.getInstance().getAreaCode(province,"1")
                        val list = DBManager.getInstance().getHospitalList(code)
                        littlelList.clear()
                        for(temp in list){
                            littlelList.add(temp.name)
                        }
                        // Passing null for the left list updates only the right column, so the
                        // province wheel keeps its position.
                        mDialog.setList(null,littlelList)
                    }
                }
            }

        })
        // Provinces are loaded after show(); the left wheel reports its first province when it gets
        // the list, and that event fills the hospital column.
        mDialog.show()
        // Both wheels are set not to wrap around before the province list is given.
        mDialog.setLoop(false,false)
        val list = DBManager.getInstance().provinceList
        for(temp in list){
            bigList.add(temp.aeraInfoName)
        }
        mDialog.setList(bigList,null)
        mDialog.setTitles("选择医院")
    }

    /**
     * 显示Dialog选择
     */
    override fun showOffice(view: TextView) {
        // Same two-wheel layout as showHospital, with top-level departments on the left and their
        // sub-departments on the right.
        val bigList=ArrayList<String>()
        val littlelList=ArrayList<String>()
        val mDialog=RadioDoubleDialog(activity!!)
        mDialog.setOnDialogChangeListener(object : RadioDoubleDialog.OnDialogChangeListener{
            override fun onChange(title: String?,value: String?,iswheel:Boolean) {
                if(!iswheel){
                    // A confirmed pick goes into the view and slot 7.
                    setText(view,value)
                    (activity as DoctorCompileActivity).setData(7,value!!)
                }else{
                    if (!TextUtils.isEmpty(title)){
                        // The department name is looked up as an id, which is then used as the
                        // parent id to fetch the sub-departments for the right column.
                        val parentId=DBManager.getInstance().getDepartmentId(title)
                        val department = DBManager.getInstance().getDepartmentList(parentId)
                        littlelList.clear()
                        for(temp in department){
                            littlelList.add(temp.name)
                        }
                        mDialog.setList(null,littlelList)
                    }
                }
            }

        })
        mDialog.show()
        val department = DBManager.getInstance().departmentList
        for(temp in department){
            bigList.add(temp.name)
        }
        mDialog.setList(bigList,null)
        mDialog.setTitles("选择科室")
        // Here looping is turned off after the lists are set, the reverse of the order in
        // showHospital.
        mDialog.setLoop(false,false)
    }

    /**
     * 是否为空
     */
    override fun isNull(): Boolean {
        // Returns false only when name, a gender, phone, hospital, department and job title are
        // all present; ID card and email are never checked. Each nested when falls to true at the
        // first missing field, in that order.
        when{
            doctor_compile_name?.text.toString().isNotEmpty()->
                when{
                    gender_man.isSelected||gender_woman.isSelected->
                        when{
                            doctor_compile_phone?.text.toString().isNotEmpty()->
                                when{
                                    doctor_compile_hospital?.text.toString().isNotEmpty()->
                                        when{
                                            doctor_compile_office?.text.toString().isNotEmpty()->
                                                when{
                                                    doctor_compile_work?.text.toString().isNotEmpty()->return false
                                                    else-> return true
                                                }
                                            else-> return true
                                        }
                                    else-> return true
                                }
                            else-> return true
                        }
                    else-> return true
                }
            else-> return true
        }
    }

    /**
     * 空文字
     */
    override fun nullText(): String {
        // Message for the first missing required field, checked in the same order as isNull. The
        // last branch is reached only when the job title is the missing field, or when nothing is
        // missing, so it should be used only after isNull returns true.
        when{
            doctor_compile_name?.text.toString().isEmpty()-> return "请完善真实姓名信息"
            !(gender_man.isSelected||gender_woman.isSelected)->return "请完善性别信息"
            doctor_compile_phone?.text.toString().isEmpty()-> return "请完善手机号码信息"
            doctor_compile_hospital?.text.toString().isEmpty()-> return "请完善所属医院信息"
            doctor_compile_office?.text.toString().isEmpty()-> return "请完善所属科室信息"
            else->return "请完善职称信息"
        }
    }

    /**
     * Lets the presenter write a slot through the view interface without knowing the activity
     * type.
     */
    override fun setData(position: Int, value: String) {
        (activity as DoctorCompileActivity).setData(position,value)
    }
}
