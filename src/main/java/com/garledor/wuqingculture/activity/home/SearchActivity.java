/*
 * Lets the user type a query or pick one from the saved history, then opens SearchResultActivity
 * with the key and the search type received in the intent. The history is read from
 * SharePreferenceUtil when the views are set up and again on each onRestart. The tv_clear label
 * shows whether any entries exist. ButterKnife.bind must run after setContentView and before
 * initView, because initView uses the bound views.
 */
package com.garledor.wuqingculture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_search_log)
    ListView lvSearchLog;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.divider_bootom)
    View dividerBottom;
    private int searchType;
    private List<String> searchLogs;
    private ArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent; it is forwarded unchanged under the same key in
        // toSearch.
        searchType = getIntent().getIntExtra("serachType", 0);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the adapter and label each time the activity comes back, so entries stored in
        // the meantime are shown.
        initLog();
    }

    /**
     * 初始化View
     */
    private void initView() {
        initLog();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. The key is trimmed, and an
                // empty key is still sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = etSearch.getText().toString().trim();
                    toSearch(key);
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 加载搜索记录
     */
    private void initLog() {
        searchLogs = SharePreferenceUtil.getSearchLog();
        // A missing history becomes an empty list, so the adapter and the item lookup always have
        // a list to work with.
        if (searchLogs == null) {
            searchLogs = new ArrayList<>();
        }
        Log.d(TAG, "initView: logs -> " + searchLogs);
        // ArrayAdapter keeps the list it is given, so clearing searchLogs in onClick empties the
        // shown rows once notified.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, searchLogs);

        lvSearchLog.setAdapter(adapter);
        lvSearchLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the searchLogs field at click time, which is the list loaded by the latest
                // initLog call.
                toSearch(searchLogs.get(position));
            }
        });
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            tvClear.setText("清除历史记录");
        } else {
            tvClear.setText("无搜索历史");
        }
    }

    /**
     * 跳转到搜索结果页面
     */
    private void toSearch(String key) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("searchKey", key);
        intent.putExtra("serachType", searchType);
        startActivity(intent);
    }


    @OnClick({R.id.iv_back, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Clears both the stored history and the in-memory list, so a later onRestart does
                // not bring the entries back.
                SharePreferenceUtil.clearSearchLog();
                searchLogs.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
