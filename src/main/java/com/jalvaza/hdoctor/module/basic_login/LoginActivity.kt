/*
 * Runs the login screen. On start it clears notifications and push bindings, pre-fills the phone
 * field and wires the buttons, with login handed to the presenter. The presenter answers through
 * warning, callback, needUpdateVersion and updateLoadProgress. callback and onActivityResult route
 * the user to profile completion, audit, resubmission or the main screen. An update runs in order:
 * needUpdateVersion stores versionBean, then agreeing leads through checkIsAndroidO or the
 * permission result to updateVersion. versionDialog then shows download progress, which reaches
 * this screen through the receiver registered in initDataNet and unregistered in onDestroy.
 */
package com.jalvaza.hdoctor.module.basic_login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.setting.VersionBean
import com.jalvaza.hdoctor.dialog.UpdateDialog
import com.jalvaza.hdoctor.dialog.UpdateVersionDialog
import com.jalvaza.hdoctor.module.basic_main.MainActivity
import com.jalvaza.hdoctor.module.basic_regist.RegistActivity
import com.jalvaza.hdoctor.module.basic_replay_submit.ReSubmitActivity
import com.jalvaza.hdoctor.module.doctor_audit.DoctorAuditActivity
import com.jalvaza.hdoctor.module.doctor_compile.DoctorCompileActivity
import com.jalvaza.hdoctor.module.mine_user_protocol.UserProtocolActivity
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager

import kotlinx.android.synthetic.main.activity_comm_login.*

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.manager.SharedPerferenceManager
import lib.quasar.util.InputUtil
import lib.quasar.util.NotifyHintUtil
import lib.quasar.util.ToastUtil

class LoginActivity : BaseActivity<LoginPresenter>(), LoginView {

    /**
     * The private setter lets other classes read REQUEST_CODE but only this class change it.
     */
    companion object {
        /**
         * Used for the register, forget-password and profile-completion screens. onActivityResult
         * tells them apart by resultCode alone.
         */
        var REQUEST_CODE: Int = 1004
            private set
    }

    /**
     * Set only by needUpdateVersion. checkIsAndroidO and onRequestPermissionsResult dereference it
     * with !!, so they must not run before an update notice arrives.
     */
    private var versionBean: VersionBean? = null

    /**
     * Stays null until showUpdateDialog runs. Until then updateLoadProgress drops progress values.
     */
    private var versionDialog: UpdateVersionDialog? = null

    override fun initView(): Int {
        return R.layout.activity_comm_login
    }

    override fun initDataLocal() {
        // Entering login clears notifications, the badge, all push accounts and the push
        // registration, so the previous session stops receiving pushes here.
        NotifyHintUtil.clearAllNotify(BaseApp.getContext())
        XGPushConfig.resetBadgeNum(BaseApp.getContext())
        // 重置角标
        XGPushManager.delAllAccount(BaseApp.getContext())
        // 移除所有绑定账户
        XGPushManager.unregisterPush(BaseApp.getContext())

        val user = DBManager.getInstance().syncGetUserModel()
        // A blank stored phone leaves the field untouched.
        if (user.phone.isNotBlank() && user.phone.isNotEmpty()){
            activity_login_userId?.setText(user.phone)
        }

        // 登陆
        activity_login_push?.setOnClickListener {
            getPresenter()?.loginAccount(this, activity_login_userId, activity_login_password)
        }

        // 注册
        activity_login_regist?.setOnClickListener {
            val intent = Intent(applicationContext, RegistActivity::class.java)
            intent.putExtra(RegistActivity.NAME, RegistActivity.NAME_REGIST)
            startActivityForResult(intent, REQUEST_CODE)
        }

        // 忘记密码
        activity_login_forget?.setOnClickListener {
            val intent = Intent(applicationContext, RegistActivity::class.java)
            intent.putExtra(RegistActivity.NAME, RegistActivity.NAME_FORGET)
            startActivityForResult(intent, REQUEST_CODE)
        }

        // 显示/隐藏密码
        activity_login_eye?.setOnClickListener {
            // True while the password is masked, so this click reveals it and switches to the "on"
            // icon. A second click masks it again.
            val visiblePass = (activity_login_password?.transformationMethod
                    == PasswordTransformationMethod.getInstance())
            // 切换标识
            activity_login_eye?.setImageDrawable(
                    resources.getDrawable(
                            if (visiblePass) R.drawable.ic_comm_regist_password_on else R.drawable.ic_comm_regist_password_off))
            activity_login_password?.transformationMethod = if (visiblePass) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            activity_login_password?.setSelection(activity_login_password?.text?.length!!)
        }

        // This runs after the database pre-fill, so a remembered phone from preferences replaces
        // the database phone when both exist.
        val oldPhone = SharedPerferenceManager.getInstance().loadMemoryPhone()
        if (!TextUtils.isEmpty(oldPhone)) {
            activity_login_userId.setText(oldPhone)
        }

        val tvProtocol = findViewById<TextView>(R.id.protocol)
        // Assigning flags replaces every paint flag with underline alone, which is why
        // anti-aliasing is switched back on next.
        tvProtocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvProtocol.paint.isAntiAlias = true

        tvProtocol.setOnClickListener { goNext(UserProtocolActivity::class.java) }
    }

    override fun initDataNet() {
        super.initDataNet()
        // Must pair with unregisterProgressReceiver in onDestroy. Download progress arrives
        // through this receiver as updateLoadProgress calls.
        getPresenter().registerProgressReceiver(this)
        // 版本
        getPresenter()?.serviceSysVersion(this)
    }

    override fun warning(text: String) {
        activity_login_msg?.setWarning(text)
    }

    /**
     * The flags are checked in priority order. For example, needAudit and needReplaySubmit both
     * true goes to audit only. Profile completion is started for a result, so its RESULT_CODE
     * returns to onActivityResult. The audit and main branches close login, while resubmission
     * leaves it on the back stack.
     */
    override fun callback(needPerfection: Boolean, needAudit: Boolean, needReplaySubmit: Boolean) {
        if (needPerfection) {
            val intent = Intent()
            intent.setClass(applicationContext, DoctorCompileActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE)
        } else if (needAudit) {
            val intent = Intent()
            intent.setClass(applicationContext, DoctorAuditActivity::class.java)
            startActivity(intent)
            // 关闭当前界面
            onBackPressed()
        } else if (needReplaySubmit) {
            val intent = Intent()
            intent.setClass(applicationContext, ReSubmitActivity::class.java)
            startActivity(intent)
        } else {
            // 已认证，允许进入
            val intent = Intent()
            intent.setClass(applicationContext, MainActivity::class.java)
            startActivity(intent)
            // 关闭当前界面
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The register and forget branches also need non-null data. The profile-completion branch
        // below only checks the result code.
        if (requestCode == LoginActivity.REQUEST_CODE
            && resultCode == RegistActivity.RESULT_CODE && data != null) {
            // 注册
            // 弹出补充资料界面
            val intent = Intent()
            intent.setClass(applicationContext, DoctorCompileActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE)

            // Reads the phone the registration screen presumably stored, so the field shows it
            // when the user returns.
            val user = DBManager.getInstance().syncGetUserModel()
            val oldPhone = user.phone
            if (!TextUtils.isEmpty(oldPhone)) {
                activity_login_userId.setText(oldPhone)
            }
        } else if (requestCode == LoginActivity.REQUEST_CODE
            && resultCode == RegistActivity.FORGET_CODE && data != null) {
            // 忘记密码
            val user = DBManager.getInstance().syncGetUserModel()
            val oldPhone = user.phone
            if (!TextUtils.isEmpty(oldPhone)) {
                activity_login_userId.setText(oldPhone)
            }
        } else if (requestCode == LoginActivity.REQUEST_CODE
            && resultCode == DoctorCompileActivity.RESULT_CODE) {
            // 已填写资料
            // 弹出跳转审核界面
            val intent = Intent()
            intent.setClass(applicationContext, DoctorAuditActivity::class.java)
            startActivity(intent)
            // 关闭当前界面
            onBackPressed()
        }
    }

    override fun needUpdateVersion(versionBean: VersionBean) {
        this.versionBean = versionBean
        // 获取版本升级信息
        // 弹出对话框，询问用户是否下载
        val dialog = UpdateDialog(this)
        // The title is built from the version_title string resource, formatted with the version
        // name.
        dialog.show(versionBean.description, BaseApp.getContext().getString(R.string.version_title, versionBean.version_name))
        dialog.setClickAgreeListener(View.OnClickListener {
            checkIsAndroidO()
            dialog.cancel()
        })
        // With both cancel options off, only the agree button dismisses this dialog, so an update
        // notice cannot be skipped.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    override fun showUpdateDialog() {
        versionDialog = UpdateVersionDialog(this)
        versionDialog!!.show()
    }

    /**
     * Each value updates the dialog while it is showing, and the first value of 100 or more closes
     * it. For example, 37 moves the bar, and 100 moves it to full and then cancels it.
     */
    override fun updateLoadProgress(progress: Int) {
        Log.e("MineVersion", "已经下载$progress%")
        if (versionDialog != null) {
            if (versionDialog!!.isShowing) {
                versionDialog!!.updateProgress(progress)
                if (progress >= 100) {
                    versionDialog!!.cancel()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销广播
        getPresenter().unregisterProgressReceiver(this)
        // 隐藏软键盘
        InputUtil.closeKeybord(activity_login_userId)
        // Closing the keyboard from both fields covers whichever one had focus.
        InputUtil.closeKeybord(activity_login_password)
    }

    private fun checkIsAndroidO() {
        // From Android O, installing a downloaded package needs the per-app unknown-sources
        // permission. Older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val b = packageManager.canRequestPackageInstalls()
            if (b) {
                // The progress dialog is shown before updateVersion starts, so the first progress
                // values have a dialog to update.
                showUpdateDialog()
                getPresenter().updateVersion(this, versionBean!!)
            } else {
                // Request code 101 is matched in onRequestPermissionsResult, which either starts
                // the download or sends the user to settings.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES), 101)
            }
        } else {
            showUpdateDialog()
            getPresenter().updateVersion(this, versionBean!!)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            // An empty result, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showUpdateDialog()
                getPresenter().updateVersion(this, versionBean!!)
            } else {
                // On denial, the user is told to allow installs from this source and is taken to
                // the unknown-sources settings page under request code 102.
                ToastUtil.showToast("请手动打开允许为此来源应用安装")
                //安装权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    startActivityForResult(intent, 102)
                }
            }
        }
    }
}
