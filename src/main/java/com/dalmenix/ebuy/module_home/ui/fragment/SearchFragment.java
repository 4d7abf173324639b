/*
 * Shows the search page's two keyword clouds: history rows loaded from the local
 * `SearchHistoryDao`, and up to ten hot keywords fetched through `HomeRepository`. `onCreateView`
 * creates `texts` and finds the views before loading any data, because `setHistoryWrapLayoutData`
 * fills `texts` and uses the history views. Tapping a keyword in either cloud passes it to the
 * registered `OnHistoryClickListener` and records it through `search`. A tap does nothing until a
 * listener is set.
 */
package com.dalmenix.ebuy.module_home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priretia.base.AppApplication;
import com.priretia.base.model.bean.SearchHistory;
import com.priretia.base.model.bean.dao.SearchHistoryDao;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.HotKey;
import com.dalmenix.ebuy.module_home.widget.CustomFlexBoxLayout;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class SearchFragment extends RxFragment {

    /**
     * History strings in the same order as the chips in `historyWrapLayout`, so a chip's position
     * indexes its text.
     */
    private List<String> texts;

    private CustomFlexBoxLayout historyWrapLayout;
    private CustomFlexBoxLayout discoverWrapLayout;
    private FrameLayout searchHead;

    private SearchHistoryDao mDao = AppApplication.getInstance().getAppDataBase().searchHistoryDao();
    private HomeRepository homeRepository = new HomeRepository(this);

    private OnHistoryClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_search, container, false);

        // Must exist before `initViewData`, which appends to it.
        texts = new ArrayList<>();

        initView(view);
        initViewData();

        return view;
    }

    private void initView(View view) {
        searchHead = view.findViewById(R.id.home_search_head);
        historyWrapLayout = view.findViewById(R.id.home_wl_history);
        discoverWrapLayout = view.findViewById(R.id.home_wl_discover);
        // History taps look the text up by position in `texts`. Hot-keyword taps use the chip's
        // own item text.
        historyWrapLayout.setOnItemClickListener((position, item) -> {
            if (listener != null) {
                listener.onHistoryItemClick(texts.get(position));
                search(texts.get(position));
            }
        });
        discoverWrapLayout.setOnItemClickListener((position, item) -> {
            if (listener != null) {
                listener.onHistoryItemClick(item);
                search(item);
            }
        });

        view.findViewById(R.id.home_iv_clear).setOnClickListener((v) -> clearHistory());
    }

    private void initViewData() {
        setHistoryWrapLayoutData();

        // Requests ten hot keywords. On success only their words are shown, in server order.
        homeRepository.getHotKey(10, new NetCallBack<List<HotKey>>() {
            @Override
            public void onSuccess(List<HotKey> hotKeys) {
                List<String> stringList = new ArrayList<>();
                for (HotKey hotKey : hotKeys) {
                    stringList.add(hotKey.getWord());
                }
                discoverWrapLayout.setItems(stringList);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setHistoryWrapLayoutData() {
        // Row order comes from the DAO's `getAll`, and chip order follows it.
        List<SearchHistory> list = mDao.getAll();
        for (SearchHistory item : list) {
            texts.add(item.getText());
        }
        // With no history, the whole history header is hidden rather than showing an empty cloud.
        if (texts.isEmpty()) {
            searchHead.setVisibility(View.GONE);
        } else {
            historyWrapLayout.setItems(texts);
        }
    }

    /**
     * Records a search term without duplicates. An existing row only gets its time refreshed, and
     * a new text is inserted with the current time. An empty string is ignored, and `text` must be
     * non-null.
     */
    public void search(String text) {
        if (text.isEmpty()) {
            return;
        }

       SearchHistory searchHistory = mDao.findByText(text);
       if (searchHistory == null) {
           searchHistory = new SearchHistory();
           searchHistory.setText(text);
           searchHistory.setTime(System.currentTimeMillis());
           mDao.insertOrReplace(searchHistory);
       } else {
           searchHistory.setTime(System.currentTimeMillis());
           mDao.insertOrReplace(searchHistory);
       }
    }

    /**
     * Clears both the stored rows and the chips on screen, then hides the header as it would be
     * for empty history.
     */
    private void clearHistory() {
        mDao.delAll();
        historyWrapLayout.removeAllViews();
        searchHead.setVisibility(View.GONE);
    }

    public void setHistoryClickListener(OnHistoryClickListener l) {
        listener = l;
    }

    public interface OnHistoryClickListener {
        void onHistoryItemClick(String text);
    }
}
