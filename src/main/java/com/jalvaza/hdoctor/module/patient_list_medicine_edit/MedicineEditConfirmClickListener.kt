/*
 * Handles the confirm tap on one medicine detail row. It reads the amount typed in the row's
 * number field, stores a value for it in the row's model, then writes the model's number back into
 * that field. The medicine name and unit come from header views fetched through the presenter, and
 * the header's value text is quoted in warnings. Names are checked against a chain of branches in
 * order: the first match sets the single-dose limit, and any name not listed gets 5. The whole
 * handler does nothing unless the recycler carries a tag.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean
import lib.quasar.context.BaseApp
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.util.ToastUtil

class MedicineEditConfirmClickListener(private val adapter:MedicineListAdapter,
                                       private val holder:RecyclerHolder,private val model: PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean)
    :View.OnClickListener{
    override fun onClick(it:View)
    {
        // A null tag makes the tap a no-op: the model is not changed and the field is not
        // rewritten.
        if(adapter.recycler.tag!=null)
        {
            // Name and unit come from the list header rather than the row, so every row is checked
            // against the one name and unit shown in the header.
            var medicineName=adapter.presenter.getHead(adapter.recycler,R.id.activity_home_medicine_edit_head_names)as TextView
            var medicineUnit=adapter.presenter.getHead(adapter.recycler,R.id.activity_home_medicine_edit_head_units)as TextView
            var et_number= holder.getView(R.id.patient_medicine_edit_child_num)as EditText

            // Focus leaves the field before its text is read and later overwritten by setText.
            et_number.clearFocus()
            // An empty or non-numeric field (e.g. a lone ".") sets use_number to 0 with no limit
            // check and no toast.
            var numbers=et_number.text.toString()

            // The header value text goes only into the warning message, as its third format
            // argument; it plays no part in the limit check.
            var maxNum=adapter.getHead().findViewById<TextView>(R.id.patient_medicine_edit_head_value)

            // An amount at or above the medicine's single-dose limit is kept as entered and a warning is shown;
            // a smaller amount is adjusted by the medicine's step.
            if(numbers.toFloatOrNull()==null)
            {model.use_number=0f}
            else{
                medicineName.text.toString().replace(" ","")
                medicineUnit.text.toString()
                // The first two names must equal the header text exactly, spaces included, whereas
                // every later branch removes spaces and accepts a substring match.
                if(medicineName.text.toString()=="百令胶囊" || medicineName.text.toString()=="黄葵胶囊")
                {
                    // Example: entering "25" stores 25 and shows the warning with limit "20";
                    // entering "12" stores 12 plus whatever getStep returns.
                    if(numbers.toFloat()>=20)
                    {
                        model.use_number=numbers.toFloat()
                        // The message is built from the name trimmed of leading and trailing
                        // spaces and control characters, the limit as a literal string, and the
                        // header value.
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "20"
                                ,maxNum.text.toString()))
                    } else{
                        // getStep receives the model's use_number from before this tap, because
                        // the right-hand side is evaluated before the assignment; if that step is
                        // nonzero, the stored value differs from what was typed.
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }else if(medicineName.text.toString().replace(" ","").contains("他克莫司胶囊"))
                {
                    // Limit 10 here; the following branch's name does not contain this one as a
                    // substring, so that branch can still be reached.
                    if(numbers.toFloat()>=10)
                    {
                        model.use_number=numbers.toFloat()
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "10"
                                ,maxNum.text.toString()))
                    } else{
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }else if(medicineName.text.toString().replace(" ","").contains("他克莫司缓释胶囊"))
                {
                    if(numbers.toFloat()>=20)
                    {
                        model.use_number=numbers.toFloat()
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "20"
                                ,maxNum.text.toString()))
                    } else{
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }else if(medicineName.text.toString().replace(" ","").contains("环孢素"))
                {
                    if(numbers.toFloat()>=10)
                    {
                        model.use_number=numbers.toFloat()
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "10"
                                ,maxNum.text.toString()))
                    } else{
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }else if(medicineName.text.toString().replace(" ","").contains("琥珀酸亚铁缓释片"))
                {
                    // Small limits matter because the test is >=: entering "2" here already counts
                    // as at the limit and triggers the warning.
                    if(numbers.toFloat()>=2)
                    {
                        model.use_number=numbers.toFloat()
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "2"
                                ,maxNum.text.toString()))
                    } else{
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }else if(medicineName.text.toString().replace(" ","").contains("马来酸曲美布汀分散片"))
                {
                    if(numbers.toFloat()>=3)
                    {
                        model.use_number=numbers.toFloat()
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "3"
                                ,maxNum.text.toString()))
                    } else{
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }else if(medicineName.text.toString().replace(" ","").contains("甲泼尼龙片（美卓乐）"))
                {
                    // Space removal leaves the full-width parentheses in this name, so the header
                    // text must contain them exactly as written.
                    if(numbers.toFloat()>=30)
                    {
                        model.use_number=numbers.toFloat()
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "30"
                                ,maxNum.text.toString()))
                    } else{
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }else if(medicineName.text.toString().replace(" ","").contains("醋酸泼尼松片（强的松）"))
                {
                    if(numbers.toFloat()>=30)
                    {
                        model.use_number=numbers.toFloat()
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "30"
                                ,maxNum.text.toString()))
                    } else{
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }else{
                    // Any name not matched above falls back to a limit of 5, e.g. "5" warns while
                    // "4.5" is stepped.
                    if(numbers.toFloat()>=5)
                    {
                        model.use_number=numbers.toFloat()
                        ToastUtil.showCenterToast(BaseApp.getStrings(R.string.medicine_edit_once_eat,medicineName.text.toString().trim { it <= ' ' },
                                "5"
                                ,maxNum.text.toString()))
                    } else{
                        model.use_number=numbers.toFloat()+adapter.presenter.getStep(model.use_number,
                                false,medicineName.text.toString(),medicineUnit.text.toString())
                    }
                }

            }

            // Runs for every entry, parsed or not, so the field ends up showing getNumbers() of
            // the model, including after the 0 fallback.
            adapter.view.setText(et_number,model.getNumbers())

        }
    }

}
