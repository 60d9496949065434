/*
 * Collects a refund reason and up to four photos for an order sub-number, uploads the photos, then
 * applies for the goods refund with the returned URLs. Photo taps record the slot in select and
 * open the image selector; onActivityResult loads the picked file into that slot's view and stores
 * its decoded bitmap. Confirm, uploadBitmap and upload form a loop driven by the bitmap fields: a
 * pending bitmap means another upload, and none means the refund request. When the refund succeeds
 * it posts RefundOrderSuccessEvent and closes.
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
import cn.nortebex.event.RefundOrderSuccessEvent;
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

public class UploadRefundOrderActivity extends SecondaryActivity implements View.OnClickListener {
    private ImageView ivPhoto1;
    private ImageView ivPhoto2;
    private ImageView ivPhoto3;
    private ImageView ivPhoto4;
    private Button tvConfirm;
    private EditTextWithDel etDesc;
    private int select = 0;
    /**
     * URLs for each slot from the upload responses; a slot that was never uploaded stays null.
     */
    private String url1, url2, url3, url4;
    /**
     * Decoded photos for each slot from the image loader; a non-null bitmap means that slot still
     * has to be uploaded.
     */
    private Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    /**
     * Taken from the launch intent extra of the same name and sent unchanged as the refund's
     * orderSubNo.
     */
    private String orderSubNo;

    public static void startThisActivity(Context context, String orderSubNo) {
        Intent intent = new Intent(context, UploadRefundOrderActivity.class);
        intent.putExtra("orderSubNo", orderSubNo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("退货退款");
        setContentView(R.layout.activity_upload_refund_order);
        orderSubNo = getIntent().getStringExtra("orderSubNo");
        assignViews();
    }

    private void assignViews() {
        etDesc = (EditTextWithDel) findViewById(R.id.etDesc);
        ivPhoto1 = (ImageView) findViewById(R.id.ivPhoto1);
        ivPhoto2 = (ImageView) findViewById(R.id.ivPhoto2);
        ivPhoto3 = (ImageView) findViewById(R.id.ivPhoto3);
        ivPhoto4 = (ImageView) findViewById(R.id.ivPhoto4);
        tvConfirm = (Button) findViewById(R.id.tvConfirm);
        ivPhoto1.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        ivPhoto3.setOnClickListener(this);
        ivPhoto4.setOnClickListener(this);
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
            case R.id.ivPhoto3:
                select = 3;
                ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, true, true, true);
                break;
            case R.id.ivPhoto4:
                select = 4;
                ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, true, true, true);
                break;
            case R.id.tvConfirm:
                String desc = etDesc.getText().toString();
                // The reason is checked again on every pass of the upload loop, so clearing it
                // while photos upload stops the loop at the next pass with a toast.
                if (StringUtil.isAnyEmpty(desc))
                    ToastUtil.showShort("请填写信息");
                else {
                    // Photos go up one at a time; each success taps confirm again, and the last
                    // tap, with no photo left to upload, sends the refund with their URLs.
                    if (uploadBitmap())
                        break;
                    // Reached only once no bitmap is left, so no photo is required: with none
                    // picked, the refund is sent at once.
                    NetClient netClient = ClientFactory.getInstance();
                    netClient.addParam("orderSubNo", orderSubNo);
                    netClient.addParam("reason", desc);
                    // URLs are joined in slot order with a pipe: slots holding a, b, c and d give
                    // a|b|c|d, and a null URL is concatenated as the text null.
                    netClient.addParam("picList", url1 + "|" + url2 + "|" + url3 + "|" + url4);
                    netClient.send(NetApi.URL.APPLY_REFUND_GOODS, new HttpRequestCallBack(this, true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            // Lets EventBus subscribers react to the successful application before
                            // this screen closes.
                            EventBus.getDefault().post(new RefundOrderSuccessEvent());
                            finish();
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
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
     * Starts the upload of the first slot that still has a bitmap (an uploaded slot's bitmap is
     * cleared). Empty slots are skipped, and their URLs are left unchanged. False if none is left.
     */
    private boolean uploadBitmap() {
        if (bitmap1 != null)
            upload(Base64Util.bitmapToBase64(bitmap1), 1);
        else if (bitmap2 != null)
            upload(Base64Util.bitmapToBase64(bitmap2), 2);
        else if (bitmap3 != null)
            upload(Base64Util.bitmapToBase64(bitmap3), 3);
        else if (bitmap4 != null)
            upload(Base64Util.bitmapToBase64(bitmap4), 4);
        else
            return false;
        return true;
    }

    /**
     * The select parameter hides the field and is final, so the callback stores the URL for the
     * slot this upload was started for, even if another photo is tapped in the meantime.
     */
    private void upload(String bitmap, final int select) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("content", bitmap);
        netClient.addParam("ext", "jpg");
        // Each photo is sent as Base64 with the extension jpg, and the url field of the response
        // data is the value stored for the slot.
        netClient.send(NetApi.URL.UPLOAD, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                String url = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                        TypeToken.get(String.class).getType(), "url");
                switch (select) {
                    case 1:
                        url1 = url;
                        bitmap1 = null;
                        break;
                    case 2:
                        url2 = url;
                        bitmap2 = null;
                        break;
                    case 3:
                        url3 = url;
                        bitmap3 = null;
                        break;
                    case 4:
                        url4 = url;
                        bitmap4 = null;
                        break;
                }
                onClick(tvConfirm);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // A failed upload only shows the message and stops the refund until confirm is
                // tapped again. It leaves that slot's URL as it was.
                ToastUtil.showShort(entity.getMessage());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = "file://";
        // A new photo picked for a slot that was already uploaded sets its bitmap again, so the
        // next confirm uploads it and replaces that slot's URL.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            path += images.get(0);
            ImageView iv;
            // Any select value other than 1, 2 or 3 is shown in ivPhoto4, but the bitmap switch
            // below has no default, so only values 1 to 4 store a bitmap.
            switch (select) {
                case 1:
                    iv = ivPhoto1;
                    break;
                case 2:
                    iv = ivPhoto2;
                    break;
                case 3:
                    iv = ivPhoto3;
                    break;
                case 4:
                default:
                    iv = ivPhoto4;
                    break;
            }
            ImageLoader.getInstance().displayImage(path, iv, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // select is read when loading finishes rather than when it started, so the
                    // bitmap goes to whichever slot select holds at that moment.
                    switch (select) {
                        case 1:
                            bitmap1 = loadedImage;
                            break;
                        case 2:
                            bitmap2 = loadedImage;
                            break;
                        case 3:
                            bitmap3 = loadedImage;
                            break;
                        case 4:
                            bitmap4 = loadedImage;
                            break;
                    }
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }
    }
}
