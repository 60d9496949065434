/*
 * Collects a name, an ID number and two ID card photos, uploads the photos, then submits the
 * identity with the returned photo URLs. Tapping a photo view opens the image selector and records
 * in select which slot the photo is for; onActivityResult loads the chosen file into that view and
 * keeps the decoded bitmap. Confirm checks the fields and bitmaps, then chains three requests,
 * each started from the previous one's success: front photo, back photo, identity. On success it
 * posts RefreshBankCardEvent and closes.
 */
package cn.nortebex.view.business.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.RefreshBankCardEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.Base64Util;
import cn.nortebex.utils.JsonAnalysis;
import cn.nortebex.utils.StringUtil;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.custom.EditTextWithDel;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yongchun.library.view.ImageSelectorActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UploadIdNoActivity extends SecondaryActivity implements View.OnClickListener {
    private EditTextWithDel etName;
    private EditTextWithDel etIdNo;
    private ImageView ivPhoto1;
    private ImageView ivPhoto2;
    private Button tvConfirm;
    /**
     * The photo slot that the pending image selection belongs to: 1 for ivPhoto1 and bitmap1, 2
     * for ivPhoto2 and bitmap2; it stays 0 until a photo view is tapped.
     */
    private int select = 0;
    /**
     * Filled from the upload responses and read by uploadIdNo; a new confirm uploads both photos
     * again and overwrites them.
     */
    private String url1, url2;
    /**
     * Set only when the image loader finishes decoding, so confirm rejects a slot whose photo is
     * still loading.
     */
    private Bitmap bitmap1, bitmap2;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, UploadIdNoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("上传身份信息");
        setContentView(R.layout.activity_upload_id_no);
        assignViews();
    }

    private void assignViews() {
        etName = (EditTextWithDel) findViewById(R.id.etName);
        etIdNo = (EditTextWithDel) findViewById(R.id.etIdNo);
        ivPhoto1 = (ImageView) findViewById(R.id.ivPhoto1);
        ivPhoto2 = (ImageView) findViewById(R.id.ivPhoto2);
        tvConfirm = (Button) findViewById(R.id.tvConfirm);
        ivPhoto1.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPhoto1:
                select = 1;
                ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, true, true, true);
                break;
            case R.id.ivPhoto2:
                select = 2;
                ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, true, true, true);
                break;
            case R.id.tvConfirm:
                String idNo = etIdNo.getText().toString();
                String name = etName.getText().toString();
                // Both text fields must be non-empty and both photos decoded before any request is
                // sent; otherwise only a toast is shown.
                if (StringUtil.isAnyEmpty(idNo, name))
                    ToastUtil.showShort("请填写信息");
                else if (bitmap1 == null || bitmap2 == null)
                    ToastUtil.showShort("请上传身份证");
                else {
                    // 先依次上传正反面照片，再提交身份信息
                    NetClient netClient = ClientFactory.getInstance();
                    // Each photo is sent as a Base64 string with the extension jpg, and the url
                    // field of the response data becomes url1, then url2.
                    netClient.addParam("content", Base64Util.bitmapToBase64(bitmap1));
                    netClient.addParam("ext", "jpg");
                    netClient.send(NetApi.URL.UPLOAD, new HttpRequestCallBack(this, true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            url1 = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                                    TypeToken.get(String.class).getType(), "url");
                            NetClient netClient = ClientFactory.getInstance();
                            netClient.addParam("content", Base64Util.bitmapToBase64(bitmap2));
                            netClient.addParam("ext", "jpg");
                            // Started only from the front photo's success, so neither the back
                            // upload nor the identity submission runs after a failed front upload.
                            netClient.send(NetApi.URL.UPLOAD, new HttpRequestCallBack(UploadIdNoActivity.this, true) {
                                @Override
                                public void onSuccess(HttpClientEntity entity) {
                                    url2 = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                                            TypeToken.get(String.class).getType(), "url");
                                    // Runs only after both URLs have been set.
                                    uploadIdNo();
                                }

                                @Override
                                public void onError(HttpClientEntity entity) {
                                    ToastUtil.showShort(entity.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
                            // Any failure shows the server message and ends the chain; tapping
                            // confirm again restarts from the front photo.
                            ToastUtil.showShort(entity.getMessage());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the text fields again when it sends, so the submitted name and ID are what the fields
     * hold once both uploads have finished.
     */
    public void uploadIdNo() {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("name", etName.getText().toString());
        netClient.addParam("idCardNo", etIdNo.getText().toString());
        netClient.addParam("idCardFront", url1);
        netClient.addParam("idCardBack", url2);
        netClient.send(NetApi.URL.VALID_ID_NO, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // Tells EventBus subscribers to refresh their bank card data before this screen
                // closes.
                EventBus.getDefault().post(new RefreshBankCardEvent());
                finish();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selector returns a file system path, and the prefix turns it into a file URI for the
        // image loader; only one image is selected, so only index 0 is read.
        String path = "file://";
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            path += images.get(0);
            // select is read here and again when loading completes, so the target view and the
            // stored bitmap each follow the value select holds at that moment.
            ImageLoader.getInstance().displayImage(path, select == 1 ? ivPhoto1 : ivPhoto2, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (select == 1)
                        bitmap1 = loadedImage;
                    else bitmap2 = loadedImage;
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }
    }
}
