/*
 * Sends the typed keyword to the results screen from two triggers that share one method. Both the
 * keyboard's search action and the tvSearch button call search(), which reads the box at that
 * moment and starts SearchDetailActivity with the trimmed text.
 */
package cn.nortebex.view.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.BaseActivity;
import cn.nortebex.view.business.search.detail.SearchDetailActivity;

/**
 * 搜索：输入关键字，键盘的搜索键或搜索按钮打开搜索结果
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Leading and trailing spaces are dropped; an empty keyword is still passed on, so a blank
        // search also opens the results screen.
        SearchDetailActivity.startThisActivity(this, etSearch.getText().toString().trim());
    }
}
