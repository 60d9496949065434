/*
 * Shows the signed-in user's profile summary on the "my" tab and sends taps on its rows to other
 * screens. initView inflates the layout, binds the views and listeners in findView, then fills the
 * labels from the UserEntity singleton through initData. onResume runs initData again, so the
 * labels pick up changes made on other screens. onClick switches on the view id: some rows open
 * native activities, others open WebViewActivity on a page URL with the user's token appended, and
 * one copies the invite code to the clipboard.
 */
package cn.nortebex.view.business.main.fragment.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.BaseFragment;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.address.ChoseAddressActivity;
import cn.nortebex.view.business.collection.CollectionActivity;
import cn.nortebex.view.business.feedback.FeedBackActivity;
import cn.nortebex.view.business.setting.SettingActivity;
import cn.nortebex.view.business.webview.WebViewActivity;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Name, level and invite-code labels. findView binds them and initData writes them, so
     * findView must run before initData.
     */
    private TextView tvName, tvTai,tvCode;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout params from a parent at
        // this point.
        View rootView = inflater.inflate(R.layout.fragment_my, null);
        findView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // With no user instance the labels keep their previous or layout text. An empty name shows
        // the anonymous-user label instead.
        if (UserEntity.getInstance() != null) {
            tvName.setText(UserEntity.getInstance().getUserInfo().getName().isEmpty() ? "匿名用户" : UserEntity.getInstance().getUserInfo().getName());
            tvTai.setText("职称等级：" + UserEntity.getInstance().getUserInfo().getMember_level_sale());
            tvCode.setText("邀请码：" + UserEntity.getInstance().getUserInfo().getInvite_code());
        }
    }

    private void findView(View rootView) {
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvTai = (TextView) rootView.findViewById(R.id.tvTai);
        tvCode = (TextView) rootView.findViewById(R.id.tvCode);
        // Every clickable row shares this fragment as its listener, and onClick tells them apart
        // by id. An id with no case there falls to default and does nothing.
        rootView.findViewById(R.id.llOrder).setOnClickListener(this);
        rootView.findViewById(R.id.llAddress).setOnClickListener(this);
        rootView.findViewById(R.id.tvRight).setOnClickListener(this);
        rootView.findViewById(R.id.ivUser).setOnClickListener(this);
        rootView.findViewById(R.id.llUpgrade).setOnClickListener(this);
        rootView.findViewById(R.id.llCollection).setOnClickListener(this);
        rootView.findViewById(R.id.llAsses).setOnClickListener(this);
        rootView.findViewById(R.id.llUpdateAbout).setOnClickListener(this);
        rootView.findViewById(R.id.tvCopy).setOnClickListener(this);
        rootView.findViewById(R.id.llFaq).setOnClickListener(this);
        rootView.findViewById(R.id.llServer).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                SettingActivity.startThisActivity(getActivity());
                break;
            case R.id.tvCopy:
                // Without a user there is no invite code, so the tap does nothing and shows no
                // toast.
                if (UserEntity.getInstance() == null) {
                    break;
                }
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("code", UserEntity.getInstance().getUserInfo().getInvite_code());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showShort("复制成功");
                break;
            case R.id.llOrder://全部订单
                // With no user the token is an empty string, so the URL ends in "token=" and the
                // page opens without a session value. The web cases below use the same pattern.
                String token = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
                WebViewActivity.startThisActivity(getActivity(), "", "https://cms.shop.example/Order/orderList?token=" + token);
                break;
            case R.id.llAsses://我的资产
                String token1 = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
                WebViewActivity.startThisActivity(getActivity(), "", "https://cms.shop.example/Member/myAsset?token=" + token1);
                break;
            case R.id.llUpgrade://升级职称,升级职称，出现H5界面
                String token2 = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
                WebViewActivity.startThisActivity(getActivity(), "", "https://cms.shop.example/Member/shopLevel?token=" + token2);
                break;
            case R.id.llUpdateAbout://返利规则
                String token3 = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
                // This page gets the token as the third query parameter, after client and type,
                // rather than as the only one.
                WebViewActivity.startThisActivity(getActivity(), "", "https://cms.shop.example?client=3&type=reward_system&token=" + token3);
                break;
            case R.id.llAddress:
                ChoseAddressActivity.startThisActivity(getActivity());
                break;
            case R.id.llServer:
                FeedBackActivity.startThisActivity(getActivity());
                break;
            case R.id.llCollection:
                CollectionActivity.startThisActivity(getActivity());
                break;
            case R.id.llFaq:
                String s = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
                // The token is the query after the .html path, so WebViewActivity finds it and adds none.
                WebViewActivity.startThisActivity(getActivity(), "", "https://cms.shop.example/Index/index/type/faq.html?token=" + s);
                break;
            default:
                break;
        }
    }
}
