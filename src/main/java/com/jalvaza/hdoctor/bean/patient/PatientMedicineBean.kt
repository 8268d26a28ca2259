/*
 * Models a patient's prescriptions: a prescription date with a list of medicine items, each
 * holding its dosing schedule as a list of detail entries. The items and details also build the
 * display strings shown for them. Items and details implement both Serializable and Parcelable.
 * Each Parcel constructor must read fields in exactly the order its writeToParcel writes them, and
 * an item passes its details through the detail CREATOR as a typed list.
 */
package com.jalvaza.hdoctor.bean.patient

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.io.Serializable
import lib.quasar.recycler.model.MultModel

/**
 * The datas list may be null, so callers must handle a missing item list as well as an empty one.
 */
data class PatientMedicineBean(
        var prescription_date: String = ""
        ,var datas: MutableList<PatientMedicineBean.MedicineItemBean>? = null
) : Serializable {

    data class MedicineItemBean(var packages: String =""
                                        , var period_length: Int =0
                                        , var use_interval: Int = 0
                                        , var mname: String=""
                                        , var dose_name: String=""
                                        , var period_begindate: String=""
                                        , var remark: String=""
                                        , var use_detail: MutableList<MedicineItemDetailBean>? = mutableListOf()) : Parcelable, Serializable {

        /**
         * Joins the medicine name with the dose name in brackets, so a dose name of "X" yields
         * mname followed by "(X)".
         */
        fun getNames():String{
            return mname+"("+dose_name+")"
        }

        fun getRemarks():String{
            return "备注："+remark
        }

        fun  getMethods():String{

            // Maps the interval to a fixed label: 7 or 8 both give the weekly label and 30 or 31
            // the monthly one. Any value not listed, such as 5 or 0, gets the same label as 4.
            when(use_interval){
                    1 -> return "每天服用"
                    2 -> return "隔天服用"
                    4 -> return "隔三天服用"
                    7 ,8-> return "每周服用"
                    30,31-> return "每月服用"
                    else -> return "隔三天服用"
            }

        }

        /**
         * An empty begin date returns an error label. A value of 10 or more characters keeps only
         * its first 10, so a 19-character value is cut to 10, while a shorter value is returned
         * whole.
         */
        fun getTimes():String{
            if(TextUtils.isEmpty(period_begindate)){
                return "时间错误"
            }
            return if(period_begindate.length>=10) period_begindate.substring(0,10) else period_begindate
        }



        data class MedicineItemDetailBean(var use_order: Int =0
                                               ,var use_number: Float =1f
                                               ,var use_time: String = ""
        ):MultModel,Parcelable,Serializable {

            override fun getMultType(): Int {
               // A negative use_order selects view type 0, and zero or positive selects type 1, so
               // a zero order counts as a normal row.
               return when(use_order<0){
                    true-> 0
                    else-> 1
                }
            }

            fun getOrders():String{
                return "第"+use_order+"次"
            }

            fun getNumbers():String{
                return use_number.toString()
            }

            fun getTimes() :String{
                return use_time
            }

            /**
             * True when a time is set that is not one of the preset times.
             */
            fun isCustoms()= use_time.length>0&&!use_time.isBlank()&&
                    "08:00:00" != use_time &&
                    "09:00:00" != use_time &&
                    "12:00:00" != use_time &&
                    "16:00:00" != use_time &&
                    "18:00:00" != use_time &&
                    "21:00:00" != use_time &&
                    "22:00:00" != use_time &&
                    "23:00:00" != use_time



            /**
             * For an Int the string form is never empty, so in effect this is true only when
             * use_order is 0.
             */
            fun isNull() :Boolean{
                return  use_order.toString().trim().isEmpty()|| 0==use_order
            }

            fun isNullNumber():Boolean{
               return 0f == (use_number)
            }

            /**
             * Only a time of exactly 8 characters is cut to its first five, so "08:00:00" shows as
             * "08:00". Other lengths are returned unchanged.
             */
            fun getTileLittles():String{
               return  if(use_time.length>0&&!use_time.isBlank()&&use_time.length==8) use_time.substring(0,5) else use_time
            }

            /**
             * Builds one summary line from the order, the shortened time and the dose number, with
             * two spaces between the parts.
             */
            fun getInfos() = "第"+use_order+"次"+"  "+getTileLittles()+"  服用"+use_number

            /**
             * Reads order, number and time in the same order writeToParcel writes them. Reordering
             * either side would mix up the fields.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(use_order)
                parcel.writeFloat(use_number)
                parcel.writeString(use_time)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Lets writeTypedList and createTypedArrayList in the item rebuild details from a
             * Parcel.
             */
            companion object CREATOR : Parcelable.Creator<PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean> {
                override fun createFromParcel(parcel: Parcel): MedicineItemDetailBean {
                    return MedicineItemDetailBean(parcel)
                }

                override fun newArray(size: Int): Array<MedicineItemDetailBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads the seven scalar fields in the same order writeToParcel writes them, then rebuilds
         * the detail list through the detail CREATOR.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createTypedArrayList(MedicineItemDetailBean)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(packages)
            parcel.writeInt(period_length)
            parcel.writeInt(use_interval)
            parcel.writeString(mname)
            parcel.writeString(dose_name)
            parcel.writeString(period_begindate)
            parcel.writeString(remark)
            // Must stay last to match createTypedArrayList, which is the final read in the Parcel
            // constructor.
            parcel.writeTypedList(use_detail)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android needs this CREATOR to unparcel items, for example from Intent extras or Bundles.
         */
        companion object CREATOR : Parcelable.Creator<MedicineItemBean> {
            override fun createFromParcel(parcel: Parcel): MedicineItemBean {
                return MedicineItemBean(parcel)
            }

            override fun newArray(size: Int): Array<MedicineItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }



}
