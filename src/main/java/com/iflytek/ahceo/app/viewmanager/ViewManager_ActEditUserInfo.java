/*
 * Shows the signed-in user's avatar and display name on the edit-profile screen and hands name
 * changes and avatar uploads to Manager_ActEditUserInfo, which reports back through the callback
 * methods below. The constructor fills the screen from GlobalVariables.getLocalUserInfo() and at
 * once asks the manager for an upload address; mUploadUrl stays empty until getUploadUrlSuccess
 * stores it. An avatar upload is sent only after that address is known. A loading popup then stays
 * up until the avatar success, avatar error or upload error callback dismisses it.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanUserInfo;
import com.iflytek.ahceo.interfaces.IGetUserInfoOpration;
import com.iflytek.ahceo.interfaces.IUpdatePersonInfoOpration;
import com.iflytek.ahceo.manager.Manager_ActEditUserInfo;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.PpwSaveSignLoading;
import com.iflytek.ahceo.view.PpwSelectPhoto;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;

public class ViewManager_ActEditUserInfo extends BaseViewManager implements View.OnClickListener,
        IGetUserInfoOpration, IUpdatePersonInfoOpration {

    private RelativeLayout mRlUpdateAvator;
    private ImageView mIvAvator;
    private EditText mEditUserName;
    /**
     * Receives this instance for both of its constructor arguments, and answers through the
     * callbacks below.
     */
    private Manager_ActEditUserInfo mManager;

    /**
     * Empty until getUploadUrlSuccess runs; if the address request fails it stays empty, and every
     * uploadImgFile call ends in the failure toast.
     */
    private String mUploadUrl = "";
    /**
     * Created anew for each accepted upload, and dismissed by updateAvatorSuccess, updateAvatorErr
     * or uploadFileErr.
     */
    private PpwSaveSignLoading mUploadLoading;

    public ViewManager_ActEditUserInfo(Context context) {
        this.mContext = context;
        mManager = new Manager_ActEditUserInfo(this, this);
        initView();
    }

    private void initView() {
        mIvAvator = actFindImageViewById(R.id.ivPersonInfoAvator);
        mRlUpdateAvator = (RelativeLayout) actFindViewByID(R.id.rlEditUserInfo);
        mEditUserName = actFindEditextById(R.id.editUserNAME);

        mRlUpdateAvator.setOnClickListener(this);
        BeanUserInfo info = GlobalVariables.getLocalUserInfo();
        mEditUserName.setText(info.getDisPlayName());
        VocImageLoader.getInstance().displayImage(info.getUrl(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
        // Requested during setup so the address can arrive before an upload is attempted; the
        // reply comes later through getUploadUrlSuccess.
        getUploadUrl();

        // The name field is read-only here; updateDisplayName still sends whatever text the field
        // holds.
        mEditUserName.setEnabled(false);
    }

    public void updateDisplayName() {
        mManager.updateDisplayName(mEditUserName.getText().toString());
    }

    /**
     * 获取上传地址
     */
    private void getUploadUrl() {
        mManager.getUploadUrl();
    }

    /**
     * 更新用户信息
     */
    public void updatePage() {
        // Rereads the shared local user info, so the screen picks up anything stored there since
        // the constructor ran.
        BeanUserInfo info = GlobalVariables.getLocalUserInfo();
        mEditUserName.setText(info.getDisPlayName());
        VocImageLoader.getInstance().displayImage(info.getUrl(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
    }

    /**
     * 上传文件
     */
    public void uploadImgFile(String imgFilePath) {
        // Both the upload address and the file path must be non-empty. For example, a call made
        // before getUploadUrlSuccess has arrived gets only the failure toast, with no request and
        // no popup.
        if (!StringUtils.isEmpty(mUploadUrl) && !StringUtils.isEmpty(imgFilePath)) {
            mManager.upload(mUploadUrl, imgFilePath);
            mUploadLoading = new PpwSaveSignLoading(mContext, "头像上传中...");
            mUploadLoading.showAtLocation(mEditUserName, Gravity.NO_GRAVITY, 0, 0);
        } else {
            ToastUtil.showShort(mContext, "上传失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlEditUserInfo:
                // Opens the photo picker popup anchored to the bottom of the screen.
                new PpwSelectPhoto(mContext).showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void updateDisplayNameSuccess() {
        ToastUtil.showShort(mContext, "修改昵称成功！");
    }

    @Override
    public void updateDisplayNameErr(int errCode) {
        ToastUtil.showShort(mContext, "修改失败！");
    }

    @Override
    public void updateAvatorSuccess() {
        ToastUtil.showShort(mContext, "更新头像成功！");
        mUploadLoading.dismiss();
    }

    @Override
    public void updateAvatorErr(int errCode) {
        ToastUtil.showShort(mContext, "更新头像失败！");
        mUploadLoading.dismiss();
    }

    @Override
    public void getUploadUrlSuccess(String uploadUrl) {
        this.mUploadUrl = uploadUrl;
    }

    /**
     * Leaves mUploadUrl as it was, which is empty unless an earlier call set it, so later uploads
     * are refused.
     */
    @Override
    public void getUploadUrlErr(int errCode) {
    }

    @Override
    public void upLoadFileFinish() {
    }

    @Override
    public void uploadFileProgress(int progress) {
    }

    @Override
    public void uploadFileErr(int errCode, String msg) {
        ToastUtil.showShort(mContext, "失败");
        mUploadLoading.dismiss();
    }

    @Override
    public void getUserInfoSucess(BeanUserInfo userInfo) {
    }

    @Override
    public void getUserInfoErr(int errCode) {
        ToastUtil.showShort(mContext, "获取最新信息失败！");
    }
}
