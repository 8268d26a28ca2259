/*
 * Displays an image loaded from a URL and lets the user rotate it in 90-degree steps. On save it
 * writes the rotated bitmap as a JPEG and hands that file to PictureConstant, which this activity
 * is registered with through the updateUiInit interface. updateInit sends the returned file string
 * and the record id to EditImagePresenter. When the presenter reports the success code, OnSuccess
 * posts an UpdatePhoto event with that string and the list position, then closes the screen. angle
 * and backPhoto carry state between these steps.
 */
package com.jalvaza.hdoctor.view.patient;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvaza.hdoctor.Event.UpdatePhoto;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseList;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.presenter.EditImagePresenter;
import com.jalvaza.hdoctor.utils.PictureConstant;
import com.jalvaza.hdoctor.view.viewinterface.AssayLinView;
import com.vise.log.ViseLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 功能：编辑图片
 **/
@EActivity(R.layout.activity_edit_image)
@OptionsMenu(R.menu.menu_editphoto)
public class EditImageActivity extends BaseActivity implements AssayLinView<DataStateResult>, PictureConstant.updateUiInit {

    /**
     * Identifies the picture record to update. When it is null, updateInit does nothing and no
     * update request is sent.
     */
    @Extra
    GetDayInspectionRecordInfo.PicListBean picListBean;

    @Extra
    String imageUrls;

    /**
     * List index returned to listeners in the UpdatePhoto event.
     */
    @Extra
    int postion;

    @ViewById(R.id.image)
    ImageView image;

    /**
     * Degrees used both for the view's rotation and, on save, for the bitmap matrix.
     */
    int angle = 0;
    String backPhoto = null;

    private PictureConstant pictureConstant;
    private EditImagePresenter editImagePresenter;

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        editImagePresenter = new EditImagePresenter(this);
        pictureConstant = new PictureConstant(this);
    }

    @Override
    protected void initData() {
        if (imageUrls != null) {
            Glide.with(this).load(imageUrls).asBitmap().into(image);
        }
    }

    /**
     * 旋转
     */
    @OptionsItem(R.id.action_rotate)
    public void action_rotate() {
        // The rotation is applied before the wrap, so the view is set to 90, 180, 270 and 360,
        // after which angle resets to 0. This keeps the value used by the save matrix within 0 to
        // 270.
        angle += 90;
        image.setRotation(angle);
        if (angle == 360) {
            angle = 0;
        }
    }

    /**
     * 保存
     */
    @OptionsItem(R.id.action_save)
    public void action_save() {
        showDialog();
        // Reads back the bitmap that Glide placed in the ImageView, so the view must hold a
        // BitmapDrawable. The rotation creates a new bitmap; for example, a 400x300 image at angle
        // 90 becomes 300x400.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // The directory is created first, because FileOutputStream throws FileNotFoundException
        // when the parent folder is missing.
        Exists();
        savePic(resizedBitmap, PublicConstant.IMAGEURLS, PublicConstant.IMAGENAME);
    }

    public void savePic(Bitmap bitmap, String strFileName, String imageName) {
        // A null or empty directory returns before anything is written or posted.
        if (strFileName == null || "".equals(strFileName)) {
            return;
        }
        FileOutputStream fos;
        File file = new File(strFileName, imageName);
        try {
            fos = new FileOutputStream(file);
            if (null != fos) {
                boolean saved;
                try {
                    // Writes a JPEG at quality 40. The finally block closes the stream whether
                    // compress succeeds or not.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                    if (saved) {
                        fos.flush();
                    }
                } finally {
                    fos.close();
                }
                if (!saved) {
                    pd.dismiss();
                    msg("保存失败");
                    return;
                }
                List<File> files = new ArrayList<>();
                File myPic = null;
                StringBuffer buffer = new StringBuffer();
                // The path posted is built by appending IMAGENAME directly to strFileName as text.
                myPic = new File(buffer.append(strFileName).append(PublicConstant.IMAGENAME).toString());
                if (myPic != null) {
                    files.add(myPic);
                    pictureConstant.PostPicture(files);
                }
            }
        } catch (FileNotFoundException e) {
            // A failed write dismisses the progress dialog and tells the user. No upload is started.
            pd.dismiss();
            msg("保存失败");
        } catch (IOException e) {
            pd.dismiss();
            msg("保存失败");
        }
    }

    /**
     * mkdirs also creates any missing parent folders. A directory that already exists is left
     * alone.
     */
    public void Exists() {
        String path = PublicConstant.IMAGEURLS;
        File m = new File(path);
        if (!m.exists()) {//若此目录不存在，则创建之
            m.mkdirs();
            ViseLog.d("paht ok,path:" + m);
        }
    }

    @Override
    public void updateInit(String file) {
        if (picListBean != null) {
            backPhoto = file;
            editImagePresenter.UpdateInspectionPicData(picListBean.getId() + "", file);
        }
    }

    @Override
    public void OnDefeated(String response) {

    }

    @Override
    public void OnGetDiagnoseList(AnotherResult<DiagnoseList> response) {

    }

    @Override
    public void OnSuccess(DataStateResult response) {
        ViseLog.d("修改成功"+response.getMsgCode());
        // Only the code "0x00000000" posts the event, dismisses the dialog and finishes. Any other
        // code leaves the screen open.
        if (response.getMsgCode().equals("0x00000000")) {
            UpdatePhoto updatePhoto = new UpdatePhoto();
            updatePhoto.urlpath = backPhoto;
            updatePhoto.postion = postion;
            EventBus.getDefault().post(updatePhoto);
            pd.dismiss();
            finish();
        }

    }
}
