/*
 * Base for secondary screens: it installs a fixed frame holding a title bar, a content container
 * and error, loading and no-data layers, and reroutes every subclass setContentView call into that
 * container. Subclasses must call super.onCreate before setting content, because initView is what
 * finds the container. The show methods make one layer visible and hide the rest, and a single
 * click listener routes back, right, retry and no-data buttons to overridable hooks.
 */
package cn.nortebex.base;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.utils.ToastUtil;

public abstract class SecondaryActivity extends BaseActivity {

    /**
     * Holds the subclass's view; null until initView has run.
     */
    private FrameLayout contentParentLayout;//主要内容部分
    private View contentLayout;//主要内容

    private View errorLayout;//错误页面
    private View loadingLayout;//正在加载
    private View noDataLayout;//没有数据
    private View titleLine;//标题下划线
    /**
     * The one custom view currently in rlRight, kept so a later setTitleView with a null view can
     * remove just that view.
     */
    private View rightTopView;//右上角视图

    private ViewGroup titleLayout;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;

    private RelativeLayout rlRight;
    private TextView errorTextView;
    private TextView loadingTextView;
    private TextView noDataTextView;
    private Button NoDataBtn;
    private ImageView noDataImageView;

    /**
     * Reached from both the retry button and the no-data button.
     */
    protected abstract void onRetryClick();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs right after super.onCreate, so a subclass can call setContentView as soon
        // as its own super.onCreate call returns.
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        // Calls the Activity implementation directly; this class's override would only show a
        // toast here because contentParentLayout is still null.
        super.setContentView(R.layout.activity_secondary);
        titleLine = findViewById(R.id.titleLine);
        contentParentLayout = (FrameLayout) findViewById(R.id.contentParentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        rlRight = (RelativeLayout) findViewById(R.id.rlRight);
        // Looked up inside noDataLayout rather than across the whole window like the other views.
        noDataImageView = (ImageView) noDataLayout.findViewById(R.id.noDataImageView);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        loadingTextView = (TextView) findViewById(R.id.loadingTextView);
        noDataTextView = (TextView) findViewById(R.id.noDataTextView);
        NoDataBtn = (Button) findViewById(R.id.NoDataBtn);
        titleLayout = (ViewGroup) findViewById(R.id.titleLayout);

        tvBack.setOnClickListener(baseClickEvent);
        tvRight.setOnClickListener(baseClickEvent);
        NoDataBtn.setOnClickListener(baseClickEvent);
        // The retry button is only wired to the listener, not kept in a field.
        findViewById(R.id.retryBtn).setOnClickListener(baseClickEvent);
    }

    /**
     * 改成白色返回键
     */
    public void setRedStyleTitle() {
        Drawable drawable = getResources().getDrawable(R.drawable.btn_left_arrows_white);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(
                drawable, null, null, null);
        // Hard-coded color value rather than a color resource, paired with the white back arrow
        // and white title texts.
        titleLayout.setBackgroundColor(0xffdb503f);
        tvTitle.setTextColor(Color.WHITE);
        tvRight.setTextColor(Color.WHITE);
        titleLine.setVisibility(View.GONE);
    }

    public void setTitleView(String titleStr) {
        // Passing a null right view removes any custom view set earlier.
        setTitleView(titleStr, null);
    }

    public void setTitleView(String titleStr, View rightView) {
        tvTitle.setText(titleStr);
        // Null removes only the tracked view; a non-null view first clears every child of rlRight,
        // then becomes the only one.
        if (rightView == null) {
            if (rightTopView != null) {
                rlRight.removeView(rightTopView);
                rightTopView = null;
            }
        } else {
            rightTopView = rightView;
            rlRight.removeAllViews();
            rlRight.addView(rightTopView);
        }
    }

    public void setTitleView(String titleStr, View rightView, String rightText) {
        tvTitle.setText(titleStr);
        if (rightView == null) {
            if (rightTopView != null) {
                rlRight.removeView(rightTopView);
                rightTopView = null;
            }
        } else {
            rightTopView = rightView;
            rlRight.removeAllViews();
            rlRight.addView(rightTopView);
        }
        // A null rightText leaves tvRight unchanged; this method never hides it.
        if (rightText != null) {
            tvRight.setText(rightText);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's own layout attributes are ignored; addView then
        // gives it FrameLayout's default params, which fill the container.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Content set before initView has run is dropped and only a toast is shown.
        if (contentParentLayout == null) {
            ToastUtil.showShort("尚未初始化父类创建方法，请添加super.OnCreate()");
        } else {
            // Only one content view is kept: a second call replaces the first.
            if (contentLayout != null) {
                contentParentLayout.removeView(contentLayout);
                contentLayout = null;
            }
            contentLayout = view;
            contentParentLayout.addView(contentLayout);
        }
    }

    public void setTitleLayoutBackgroundResource(int resId){
        titleLayout.setBackgroundResource(resId);
    }

    public void setTitleTextViewColor(int color){
        tvTitle.setTextColor(color);
    }

    public void setTitleBackPic(int resId)
    {
		Resources resources = getResources();
		Drawable nav_up=resources.getDrawable(resId);
		// Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
		// variant in setRedStyleTitle, draws nothing without them.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		tvBack.setCompoundDrawables(nav_up, null, null, null);
    }

    public void showContentLayout() {
        // contentLayout is null until setContentView, so the state layers can still be switched
        // before any content exists.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void showErrorLayout(String errorStr) {
        // Sets the text and then shows the layer; the no-argument version keeps whatever text was
        // set earlier.
        errorTextView.setText(errorStr);
        showErrorLayout();
    }

    public void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /*
    设置完再调用代码
     */
    public void setErrorLayoutTextView(String errorStr) {
        errorTextView.setText(errorStr);
    }

    public void setLoadingLayoutTextView(String loadingStr) {
        loadingTextView.setText(loadingStr);
    }

    public void setNoDataLayoutTextView(String nodataStr) {
        noDataTextView.setText(nodataStr);
    }
    public void setNoDataImageView(int resource) {
        noDataImageView.setImageResource(resource);
    }
    public void showTitleText() {
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void goneTitleText() {
        tvTitle.setVisibility(View.GONE);
    }

    public void showTitleBack() {
        tvBack.setVisibility(View.VISIBLE);
    }

    public void goneTitleBack() {
        tvBack.setVisibility(View.GONE);
    }

    /**
     * No-op by default; subclasses override it to handle the right title text.
     */
    public void onRightClick() {
    }

    /**
     * Defaults to normal back navigation; subclasses can override it to intercept the title back
     * button.
     */
    protected void onBackClick() {
        onBackPressed();
    }

    private View.OnClickListener baseClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Exceptions from the back and right hooks are caught and printed instead of crashing,
            // while onRetryClick is called without that guard.
            switch (view.getId()) {
                case R.id.tvBack:
                    try {
                        onBackClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tvRight:
                    try {
                        onRightClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.retryBtn:
                    onRetryClick();
                    break;
                case R.id.NoDataBtn:
                    onRetryClick();
                    break;
            }
        }
    };

    public void goneTitleLayout(){
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
