/*
 * Feedback screen that only sets its title and layout; onRetryClick does nothing.
 */
package cn.nortebex.view.business.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;

/**
 * 意见反馈
 */
public class FeedBackActivity extends SecondaryActivity {

    public static void startThisActivity(Context context) {
        // No extras are passed, and the intent is started from whatever context the caller gives.
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("意见反馈");
        setContentView(R.layout.activity_feedback);
    }

    /**
     * 没有要重新加载的内容
     */
    @Override
    protected void onRetryClick() {

    }
}
