/*
 * Hosts a search screen that swaps a search-history fragment and a result fragment in and out of
 * one container. ARouter may supply cid, sid and cidPri; when cid or cidPri is positive, the
 * screen opens straight on results for an empty query and back closes it. Queries from the
 * keyboard, the search text or a history tap all pass through searchResult, which packs the ids
 * and text into the result fragment's arguments and then either shows the fragment or asks it to
 * run a new search. currentFragment records which fragment is in the container and drives both the
 * toolbar icons and back handling.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.ui.fragment.SearchFragment;
import com.dalmenix.ebuy.module_home.ui.fragment.SearchResultFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

@Route(path = "/home/Search")
public class SearchActivity extends BaseRxAppCompatActivity {
    private EditText edtSearch;
    private TextView tvSearch;
    private ImageView ivSwitch;
    /**
     * Route-supplied ids, with 0 when the route gives none; all three are copied into every result
     * request.
     */
    @Autowired
    public int cid = 0;
    @Autowired
    public int sid =0;
    @Autowired
    public int cidPri = 0;
    private SearchFragment searchFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * The fragment now in home_content; it is null until the first show call, so neither show
     * method's guard skips the first replace.
     */
    private RxFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_search);
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        edtSearch = findViewById(R.id.home_edt_search);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard search action and a hardware Enter key-down; any other
                // action returns false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else if ((actionId == EditorInfo.IME_NULL) && (event != null)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        search();
                        return true;
                    }
                }
                return false;
            }
        });
        tvSearch = findViewById(R.id.home_tv_search);
        tvSearch.setOnClickListener(v -> {
            search();
        });
        ivSwitch = findViewById(R.id.home_iv_switch);
        ivSwitch.setOnClickListener(v -> {
            // The switch icon is visible only while results are shown, so the result fragment is
            // the one on screen here.
            searchResultFragment.changeLayout();
        });
        findViewById(R.id.home_iv_arrow_left).setOnClickListener(v->{
            // With a preset cid or cidPri there is no search page to go back to, so the arrow
            // closes the screen; otherwise it goes from results back to the search page.
            if (currentFragment==searchFragment||cid>0||cidPri>0){
                finish();
            }else {
                showSearch();
            }
        });

        searchFragment = new SearchFragment();
        // A history pick fills the box and goes straight to results without calling
        // searchFragment.search.
        searchFragment.setHistoryClickListener(history -> {
            edtSearch.setText(history);
            searchResult(history);
        });
        searchResultFragment = new SearchResultFragment();
        if (cid>0||cidPri>0){
            searchResult("");
        }else {
            showSearch();
        }
    }

    /**
     * Passes the trimmed text to the search fragment first, then shows results; an empty query is
     * not blocked.
     */
    private void search() {
        searchFragment.search(edtSearch.getText().toString().trim());
        searchResult(edtSearch.getText().toString().trim());
    }

    /**
     * The arguments are replaced on every call so the result fragment reads the latest text and
     * ids. The first time, the replace transaction shows it; later calls use newSearch to refresh
     * it in place.
     */
    private void searchResult(String text) {
        if (searchResultFragment!=null){
            Bundle bundle = new Bundle();
            bundle.putInt("cid",cid);
            bundle.putInt("sid",sid);
            bundle.putInt("cidPri",cidPri);
            bundle.putString("text",text);
            searchResultFragment.setArguments(bundle);
            if (currentFragment!=searchResultFragment){
                showResult();
            }else {
                searchResultFragment.newSearch();
            }
        }
    }


    private void showSearch() {
        // Skips the transaction when this fragment is already shown, so it is never replaced with
        // itself.
        if (currentFragment != searchFragment){
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_content,searchFragment).commit();
            currentFragment = searchFragment;
            ivSwitch.setVisibility(View.GONE);
            tvSearch.setVisibility(View.VISIBLE);
        }
    }

    private void showResult() {
        if (currentFragment != searchResultFragment) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_content,searchResultFragment).commit();
            currentFragment = searchResultFragment;
            ivSwitch.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the arrow handler: system back goes from results to the search page unless a preset
     * cid or cidPri was given.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment!=searchFragment&&cid<=0&&cidPri<=0){
                showSearch();
                return true;
            }else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
