/*
 * Lets a doctor view and edit their own profile. The form is filled from a loaded User, and
 * pickers fill a working User copy that the toolbar's right menu sends. initDataNet asks the
 * presenter to load the profile, and refreshDate puts a User into the views and takes it as the
 * working copy. Dialogs for sex, birth date, address, hospital, department and title write both
 * the shown text and modifyUser, sometimes through presenter calls that answer in modifyAddress,
 * modifyOffice or modifyPosition. Avatar changes go out to the album or the system camera, come
 * back in onActivityResult and are compressed by the presenter, and uploadImgCallback shows the
 * result.
 */
package com.jalvaza.hdoctor.module.doctor_detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.RadioDialog
import com.jalvaza.hdoctor.dialog.RadioDoubleDialog
import com.jalvaza.hdoctor.dialog.RadioThreeDialog
import com.jalvaza.hdoctor.glide.LoadImgUtil
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity
import com.jalvaza.hdoctor.module.basic_camera.CameraActivity

import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.Department
import lib.quasar.db.table.Job
import lib.quasar.db.table.User
import lib.quasar.util.CalendarUtil
import lib.quasar.util.InputUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.edit.AlterEditText
import lib.quasar.widget.toolbar.TextToolbar
import lib.quasar.widget.watcher.LimitInputTextWatcher

import org.jetbrains.anko.sdk27.coroutines.onClick

class DoctorDetailActivity : BaseActivity<DoctorDetailPresenter>(), DoctorDetailView {

    /**
     * Both the album activity and the system camera intent are started with this one code, so
     * onActivityResult handles only this code and tells the sources apart by result code.
     */
    val REQUEST_CODE = 1001

    /**
     * Working copy of the profile. refreshDate replaces it outright, so choices made in a dialog
     * before that call are lost. The dialogs and presenter callbacks then write into it, and the
     * right toolbar menu sends it.
     */
    private var modifyUser: User = User()

    /**
     * Holds the last province picked on the address wheel. The city-wheel branch of showAddress
     * reads it to find the city's code under that province. It starts empty until the province
     * wheel has moved or a pick has been confirmed.
     */
    private var selectProvince = ""
    private var selectCity = ""

    /**
     * Returns the layout resource that the base activity inflates.
     */
    override fun initView(): Int {
        return R.layout.activity_doctor_detail
    }

    /**
     * Sets up the click handlers, the name length watcher and the toolbar menus. No data is read
     * here. Loading happens in initDataNet.
     */
    override fun initDataLocal() {
        /**
         * 修改头像
         */
        findViewById<ImageView>(R.id.doctor_detail_icon).onClick {
            // The CAMERA extra goes to the album screen, and its answer comes back under
            // REQUEST_CODE. A 1003 result from it leads on to goToCamera.
            val intent = Intent(BaseApp.getContext(), AlbumActivity::class.java)
            intent.putExtra("CAMERA", true)
            startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * 弹出选择性别
         */
        findViewById<TextView>(R.id.doctor_detail_sex)?.onClick {
            val view = findViewById<TextView>(R.id.doctor_detail_sex)
            // The order of the choices does not matter, since the choice is matched by its text
            // and not by its position.
            val list = Arrays.asList("男", "女")
            showRadio("选择性别", list, view)
        }

        /**
         * 弹出选择出生日期
         */
        findViewById<TextView>(R.id.doctor_detail_born)?.onClick {
            val born = findViewById<TextView>(R.id.doctor_detail_born)
            val age = findViewById<TextView>(R.id.doctor_detail_age)
            showDate(born, age, "选择出生日期")
        }

        /**
         * 弹出选择地址
         */
        findViewById<TextView>(R.id.doctor_detail_address)?.onClick {
            val view = findViewById<TextView>(R.id.doctor_detail_address)
            showAddress(view)
        }

        /**
         * 弹出选择医院的弹窗
         */
        findViewById<TextView>(R.id.doctor_detail_hoapital)?.onClick {
            val view = findViewById<TextView>(R.id.doctor_detail_hoapital)
            showHospital(view)
        }

        /**
         * 弹出选择科室
         */
        findViewById<TextView>(R.id.doctor_detail_class)?.onClick {
            val view = findViewById<TextView>(R.id.doctor_detail_class)
            showOffice(view)
        }

        /**
         * 弹出选择职称
         */
        findViewById<TextView>(R.id.doctor_detail_work)?.onClick {
            val view = findViewById<TextView>(R.id.doctor_detail_work)
            showRadio(view)
        }

        /**
         * 名字长度监听
         */
        findViewById<EditText>(R.id.doctor_detail_name).addTextChangedListener(LimitInputTextWatcher(findViewById<EditText>(R.id.doctor_detail_name)))

        /**
         * 标题栏左右菜单点击响应
         */
        findViewById<TextToolbar>(R.id.doctor_detail_menu)?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            // The left menu closes the keyboard and goes back. The right menu reads every field
            // from the views into modifyUser and submits.
            override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight: Boolean, noName2: Boolean) {
                if (isClickMenuLeft) {
                    InputUtil.closeKeybord(findViewById<EditText>(R.id.doctor_detail_name))
                    onBackPressed()
                } else if (isClickMenuRight) {
                    // At submit, the values are read again from the views. This overwrites sex,
                    // birthday, age, hospital and department even when a dialog has already set
                    // them.
                    modifyUser.real_name = (findViewById<EditText>(R.id.doctor_detail_name)).text.toString()
                    if ("男" == (findViewById<TextView>(R.id.doctor_detail_sex)).text.toString()) {
                        modifyUser.sex = 1
                    } else {
                        modifyUser.sex = 0
                    }
                    modifyUser.birthday = (findViewById<TextView>(R.id.doctor_detail_born)).text.toString()
                    modifyUser.age = (findViewById<TextView>(R.id.doctor_detail_age)).text.toString()
                    modifyUser.phone = (findViewById<TextView>(R.id.doctor_detail_phone)).text.toString()
                    modifyUser.email = (findViewById<EditText>(R.id.doctor_detail_email)).text.toString()
                    modifyUser.remark = (findViewById<EditText>(R.id.doctor_detail_treatment)).text.toString()
                    modifyUser.introduction = (findViewById<AlterEditText>(R.id.doctor_detail_description)).text.toString()
                    // The hospital id is looked up again by the shown name, which replaces any id
                    // that showHospital stored.
                    modifyUser.hospitalid = DBManager.getInstance().getHospitalId((findViewById<TextView>(R.id.doctor_detail_hoapital)).text.toString())
                    modifyUser.hospital_name = (findViewById<TextView>(R.id.doctor_detail_hoapital)).text.toString()
                    // The department name is turned into an id through DBManager, and the result
                    // is converted to Int to fit officeid.
                    modifyUser.officeid = DBManager.getInstance().getDepartmentId((findViewById<TextView>(R.id.doctor_detail_class)).text.toString()).toInt()
                    modifyUser.office_name = (findViewById<TextView>(R.id.doctor_detail_class)).text.toString()
                    // The address comes from the province, city and region names that
                    // modifyAddress stored, not from the text of the address view.
                    modifyUser.address = modifyUser.province_name + modifyUser.city_name + modifyUser.region_name
                    presenter.commuteDoctorInfo(this@DoctorDetailActivity, modifyUser)
                }
            }
        })


    }

    /**
     * The safe call skips loading if presenter is null at this point.
     */
    override fun initDataNet() {
        presenter?.doctorDetail(this)
    }

    /**
     * A general single-choice dialog. Whatever list it is given, it sets modifyUser.sex: 1 when
     * the result equals the sex_man string resource, otherwise 0. In this file it is used only for
     * the sex choice.
     */
    override fun showRadio(title: String, list: List<String>, view: TextView) {
        val showRadio = RadioDialog(this)
        showRadio.show()
        showRadio.setList(list)
        showRadio.setTitles(title)
        showRadio.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener {
            override fun onChange(result: String) {
                view.text = result
                if (result == resources.getString(R.string.sex_man)) {
                    modifyUser.sex = 1
                } else {
                    modifyUser.sex = 0
                }
            }
        })
    }

    /**
     * The picked date is checked by isRightOldDate first. A rejected date shows a toast and leaves
     * both views and modifyUser unchanged.
     */
    override fun showDate(view: TextView, ageView: TextView, title: String) {
        val date = DateDialog(this)
        date.show()
        date.setTitles(title)
        date.setOnDateChangeListener(object : DateDialog.OnDateChangeListener {
            override fun onDateChange(year: String, month: String, day: String) {
                if (isRightOldDate(year + "-" + month + "-" + day)) {
                    val string = year + "-" + month + "-" + day
                    // Takes the first ten characters, the length of yyyy-MM-dd when month and day
                    // each come as two digits.
                    modifyUser.birthday = string.substring(0, 10)
                    val currentYear = CalendarUtil.getYear()
                    // Age is counted from the full date, so it is one lower before this year's
                    // birthday.
                    modifyUser.age = "" + ageAt(currentYear, Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day))
                    setText(view, modifyUser.birthday)
                    setText(ageView, modifyUser.age + "岁")
                } else {
                    ToastUtil.showCenterToast("请选择正确出生日期")
                    return
                }
            }
        })
    }

    /**
     * A three-wheel picker for province, city and area. While a wheel is moving (iswheel true),
     * the lower wheels are refilled from DBManager. On confirm (iswheel false), the three names
     * are shown and the presenter resolves them.
     */
    override fun showAddress(view: TextView) {
        val mProvinceData = ArrayList<String>()
        val mCityData = ArrayList<String>()
        val mAreaData = ArrayList<String>()
        val showRadioTwo = RadioThreeDialog(this)
        showRadioTwo.setOnDialogChangeListener(object : RadioThreeDialog.OnDialogChangeListener {
            override fun onChange(str1: String?, str2: String?, str3: String?, iswheel: Boolean) {
                if (!iswheel) {
                    // Confirm path. str1 and str2 are asserted non-null here, so a confirm with
                    // either missing throws.
                    selectProvince = str1!!
                    selectCity = str2!!
                    setText(view, str1 + str2 + str3)
                    presenter.modifyAddress(this@DoctorDetailActivity, str1, str2, str3)
                } else {
                    // str2 is tested first: a non-empty city means the city wheel moved, and only
                    // the area list is reloaded. Otherwise a non-empty province reloads the city
                    // list.
                    if (!TextUtils.isEmpty(str2)) {
                        selectCity = str2!!
                        // The code of the remembered province is found first, and the city's code
                        // is then looked up under it. Both depend on selectProvince having been
                        // set by an earlier province change.
                        val cityCode = DBManager.getInstance().getAreaCode(selectProvince, "1")
                        val area = DBManager.getInstance().getAreaCode(str2, cityCode)
                        val areaList = DBManager.getInstance().getAreaList(area)
                        mAreaData.clear()
                        for (model in areaList) {
                            mAreaData.add(model.aeraInfoName)
                        }
                        // Only the area wheel gets a new list. null is passed for the wheels that
                        // are not being refilled.
                        showRadioTwo.setList(null, null, mAreaData)
                    } else if (!TextUtils.isEmpty(str1)) {
                        selectProvince = str1!!
                        val provinceCode = DBManager.getInstance().getAreaCode(str1, "1")
                        val cityList = DBManager.getInstance().getAreaList(provinceCode)
                        mCityData.clear()
                        for (model in cityList) {
                            mCityData.add(model.aeraInfoName)
                        }
                        showRadioTwo.setList(null, mCityData, null)
                    }
                }
            }
        })
        // The listener is attached before show. The province list is loaded last, after the dialog
        // is visible.
        showRadioTwo.show()
        showRadioTwo.setTitle("选择地址")
        val provinceList = DBManager.getInstance().provinceList
        for (aerainfo in provinceList) {
            mProvinceData.add(aerainfo.aeraInfoName)
        }
        showRadioTwo.setList(mProvinceData, null, null)
    }

    /**
     * A two-wheel picker: provinces first, then the hospitals of the chosen province, found
     * through that province's area code.
     */
    override fun showHospital(view: TextView) {
        val mCityData = ArrayList<String>()
        val mAreaData = ArrayList<String>()
        val showRadioTwo = RadioDoubleDialog(this)
        showRadioTwo.setOnDialogChangeListener(object : RadioDoubleDialog.OnDialogChangeListener {
            override fun onChange(str1: String?, str2: String?, iswheel: Boolean) {
                if (!iswheel) {
                    // On confirm, the hospitals of the province are scanned for an exact name
                    // match. The first match sets the name and id. With no match, only the shown
                    // text changes.
                    setText(view, str2)
                    val provinceCode = DBManager.getInstance().getAreaCode(str1, "1")
                    val resultOrganizations = DBManager.getInstance().getHospitalList(provinceCode)
                    for (temp in resultOrganizations) {
                        if (temp.name == str2) {
                            modifyUser.hospital_name = temp.name
                            modifyUser.hospitalid = temp.id
                            return;
                        }
                    }
                    return

                } else {
                    if (!TextUtils.isEmpty(str1)) {
                        val provinceCode = DBManager.getInstance().getAreaCode(str1, "1")
                        val resultOrganizations = DBManager.getInstance().getHospitalList(provinceCode)
                        mAreaData.clear()
                        for (temp in resultOrganizations) {
                            mAreaData.add(temp.name)
                        }
                        showRadioTwo.setList(null, mAreaData)
                    }
                }
            }
        })
        showRadioTwo.show()
        val resultOrganizations = DBManager.getInstance().provinceList
        for (temp in resultOrganizations) {
            mCityData.add(temp.aeraInfoName)
        }
        showRadioTwo.setList(mCityData, null)
        showRadioTwo.setTitles("选择医院")
        // Turns looping off on both wheels. showOffice sets the same flags.
        showRadioTwo.setLoop(false, false)
    }

    /**
     * A two-wheel picker: the top-level departments, then the sub-departments found by the chosen
     * department's id. The department list is read once, before the dialog is built.
     */
    override fun showOffice(view: TextView) {
        val mFirstData = ArrayList<String>()
        val mSecondData = ArrayList<String>()
        val departmentList = DBManager.getInstance().departmentList
        val showRadioTwo = RadioDoubleDialog(this)
        showRadioTwo.setOnDialogChangeListener(object : RadioDoubleDialog.OnDialogChangeListener {
            override fun onChange(str1: String?, str2: String?, iswheel: Boolean) {
                if (!iswheel) {
                    setText(view, str2)
                    // The presenter is called only when both wheels have a value. Its answer lands
                    // in modifyOffice.
                    if (str2 != null && str1 != null) {
                        presenter.modifyOffice(this@DoctorDetailActivity, str1, str2)
                    }

                } else {
                    if (!TextUtils.isEmpty(str1)) {
                        val departmentId = DBManager.getInstance().getDepartmentId(str1)
                        val resultOrganizations: List<Department> = DBManager.getInstance().getDepartmentList(departmentId)
                        mSecondData.clear()
                        for (temp in resultOrganizations) {
                            mSecondData.add(temp.name)
                        }
                        showRadioTwo.setList(null, mSecondData)
                    }
                }
            }
        })
        showRadioTwo.show()
        showRadioTwo.setLoop(false, false)
        for (temp in departmentList) {
            mFirstData.add(temp.name)
        }
        showRadioTwo.setList(mFirstData, null)
        showRadioTwo.setTitles("选择科室")
    }

    /**
     * Job titles are listed by pname in DBManager order. The whole jobList goes to the presenter
     * with the picked name, so it can find the matching Job, which comes back through
     * modifyPosition.
     */
    override fun showRadio(view: TextView) {
        val mJobData = ArrayList<String>()
        val jobList: List<Job> = DBManager.getInstance().jobList
        for (job in jobList) {
            mJobData.add(job.pname)
        }
        val showRadio = RadioDialog(this)
        showRadio.show()
        showRadio.setLoop(false)
        showRadio.setList(mJobData)
        showRadio.setTitles("选择职称")
        showRadio.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener {
            override fun onChange(result: String) {
                view.text = result
                presenter.modifyPosition(this@DoctorDetailActivity, jobList, result)
            }
        })
    }

    /**
     * Closes the keyboard on the name field before going back, as the left menu does.
     */
    override fun callback() {
        InputUtil.closeKeybord(findViewById<EditText>(R.id.doctor_detail_name))
        onBackPressed()
    }

    /**
     * Stops if the icon view is missing or the compressed result has an empty urlLittle. Otherwise
     * it stores the picture path as the icon and shows urlLittle, with a placeholder chosen by the
     * doctor's sexs text.
     */
    override fun uploadImgCallback(albumPhotoBean: AlbumPhotoBean) {
        findViewById<ImageView>(R.id.doctor_detail_icon) ?: return
        if (albumPhotoBean.urlLittle.length == 0) {
            return
        }
        modifyUser.icon = albumPhotoBean.picture
        if ("男" == modifyUser.sexs) {
            LoadImgUtil.loadUserIcon(findViewById<ImageView>(R.id.doctor_detail_icon), albumPhotoBean.urlLittle, R.drawable.ic_comm_doctor_man)
        } else {
            LoadImgUtil.loadUserIcon(findViewById<ImageView>(R.id.doctor_detail_icon), albumPhotoBean.urlLittle, R.drawable.ic_comm_doctor_woman)
        }
    }

    /**
     * Stores the department name, and takes officeid from pid converted to Int, not from another
     * field.
     */
    override fun modifyOffice(temp1: Department) {
        modifyUser.office_name = temp1.name
        modifyUser.officeid = temp1.pid.toInt()
    }

    /**
     * positionid is a String here, so the numeric pid is joined onto an empty string.
     */
    override fun modifyPosition(temp1: Job) {
        modifyUser.position_name = temp1.pname
        modifyUser.positionid = "" + temp1.pid
    }

    /**
     * Copies only the ids and names of province, city and region. The combined address text is
     * built later, at submit.
     */
    override fun modifyAddress(selectUser: User) {
        modifyUser.province_name = selectUser.province_name
        modifyUser.provinceid = selectUser.provinceid

        modifyUser.cityid = selectUser.cityid
        modifyUser.city_name = selectUser.city_name

        modifyUser.region_name = selectUser.region_name
        modifyUser.regionid = selectUser.regionid

    }

    /**
     * Also the point where the loaded profile becomes the working copy. Every later edit starts
     * from this object.
     */
    override fun refreshDate(syncGetUserModel: User) {
        modifyUser=syncGetUserModel
        if ("男" == syncGetUserModel.sexs) {
            LoadImgUtil.loadUserIcon(findViewById<ImageView>(R.id.doctor_detail_icon), syncGetUserModel.url, R.drawable.ic_comm_patient_man)
        } else {
            LoadImgUtil.loadUserIcon(findViewById<ImageView>(R.id.doctor_detail_icon), syncGetUserModel.url, R.drawable.ic_comm_patient_woman)
        }
        setText(findViewById<EditText>(R.id.doctor_detail_name), syncGetUserModel.real_name)
        setText(findViewById<TextView>(R.id.doctor_detail_sex), syncGetUserModel.sexs)
        if (TextUtils.isEmpty(syncGetUserModel.birthday)) {
            setText(findViewById<TextView>(R.id.doctor_detail_born), "")
            setText(findViewById<TextView>(R.id.doctor_detail_age), "")
        } else {
            // Keeps only the yyyy-MM-dd prefix of the stored birthday, and the next line reads the
            // date from that prefix. Both need the value to start in that form.
            setText(findViewById<TextView>(R.id.doctor_detail_born), syncGetUserModel.birthday.substring(0, 10))
            // substring(0, 4), (5, 7) and (8, 10) take the year, month and day parts of
            // yyyy-MM-dd. ageAt then counts the age with this year's birthday taken into account.
            setText(findViewById<TextView>(R.id.doctor_detail_age), "" + ageAt(CalendarUtil.getYear(), Integer.parseInt(syncGetUserModel.birthday.substring(0, 4)), Integer.parseInt(syncGetUserModel.birthday.substring(5, 7)), Integer.parseInt(syncGetUserModel.birthday.substring(8, 10))) + "岁")
        }
        setText(findViewById<TextView>(R.id.doctor_detail_phone), syncGetUserModel.phone)
        setText(findViewById<TextView>(R.id.doctor_detail_address), syncGetUserModel.address)
        setText(findViewById<EditText>(R.id.doctor_detail_email), syncGetUserModel.email)

        setText(findViewById<TextView>(R.id.doctor_detail_hoapital), syncGetUserModel.hospital_name)
        setText(findViewById<TextView>(R.id.doctor_detail_class), syncGetUserModel.office_name)
        setText(findViewById<TextView>(R.id.doctor_detail_work), syncGetUserModel.position_name)

        setText(findViewById<EditText>(R.id.doctor_detail_treatment), syncGetUserModel.remark)
        setText(findViewById<AlterEditText>(R.id.doctor_detail_description), syncGetUserModel.introduction)

    }

    /**
     * Branches are tried in order: 1003, 1002 with data, the camera activity's RESULT_CODE with
     * data, then RESULT_OK. A result matching none of them does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) {
            return
        }
        // 1003 from the album screen asks for the system camera, which is started again under the
        // same request code.
        if (resultCode == 1003) {
            goToCamera()
        }
        /*相册选图 出清单*/
        else if (resultCode == 1002 && data != null) {
            // Album picks come back as a parcelable list under LIST. Each picked photo is passed
            // to compressImage.
            val list = data.getParcelableArrayListExtra<AlbumPhotoBean>("LIST")
            if (list != null) {
                presenter.compressImage(this, list)
            }
        }
        else if (resultCode == CameraActivity.RESULT_CODE && data != null) {
            // The missing-extra defaults are -1 for size, width and height and null for the path.
            // Only an empty path is refused, with a toast. Unknown sizes are passed on as -1.
            val path = data.getStringExtra("PATH")
            val size = data.getLongExtra("SIZESIZE", -1)
            val width = data.getIntExtra("WIDTH", -1)
            val height = data.getIntExtra("HEIGHT", -1)
            if (TextUtils.isEmpty(path)) {
                toast("出现未知错误")
                return
            }
            val model = AlbumPhotoBean()
            model.picture = path
            model.width = width
            model.height = height
            model.setSize(size)
            val list = ArrayList<AlbumPhotoBean>()
            list.add(model)
            presenter.compressImage(this, list)
        }
        /*拍照成功*/
        else if (resultCode == Activity.RESULT_OK) {
            /*把图片转成 包含宽高的model 并压缩*/
            val file = File(externalCacheDir!!.toString() + "/img.jpg")
            // This is the file that goToCamera told the system camera to write. Width and height
            // are set to fixed values rather than read from the image, and the size is
            // File.length, which is 0 if the file does not exist.
            val model = AlbumPhotoBean()
            model.height = 1920
            model.width = 1080
            model.picture = file.path
            model.setSize(file.length())
            val list = ArrayList<AlbumPhotoBean>()
            list.add(model)
            presenter.compressImage(this, list)
        }
    }

    /**
     * 跳转相机
     */
    override fun goToCamera() {
        // Uses the same externalCacheDir/img.jpg path that the RESULT_OK branch of
        // onActivityResult reads back.
        val outputImage = File(externalCacheDir, "img.jpg")
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.jalvaza.hdoctor.provider", outputImage))
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage))
        }
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Subtracts the birth year from currentYear, and one more if today comes before the birth
     * month and day. Example: birth month 5, day 20, today month 5, day 19. beforeBirthday is
     * true, so a year difference of 30 gives 29. On day 20 it gives 30.
     */
    private fun ageAt(currentYear: Int, year: Int, month: Int, day: Int): Int {
        val now = Calendar.getInstance()
        val nowMonth = now.get(Calendar.MONTH) + 1
        val beforeBirthday = nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)
        return currentYear - year - (if (beforeBirthday) 1 else 0)
    }
}
