/*
 * Lets the user pick the app language from four fixed rows and applies the choice at once.
 * initData builds the list and marks the saved language, and initView renders it with one radio
 * button per row. A row click moves the check, stores the new tag under the "language" preference
 * key and applies it. lastCheckPosition is shared by both steps and holds the index of the single
 * checked row.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.utils.LanguageUtils;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.bean.Language;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;

public class LanguageSettingsActivity extends BaseRxAppCompatActivity {

    private List<Language> list;

    /**
     * Starts at the Khmer row, which is also the row pre-checked in initData, so a saved tag that
     * matches no row keeps Khmer selected.
     */
    private int lastCheckPosition = defaultCheckPosition;
    private static final int defaultCheckPosition = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_language_settings);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initData();
        initView();
    }

    private void initData() {
        list = new ArrayList<>();
        String defaultName = getString(R.string.user_system_default);
        list.add(new Language(defaultName,"default",false));
        list.add(new Language(getString(R.string.user_cn), LanguageUtils.CHINESE_SIMPLE,false));
        list.add(new Language(getString(R.string.user_en),LanguageUtils.ENGLISH,false));
        list.add(new Language(getString(R.string.user_kh),LanguageUtils.KHMER,true));

        // With nothing saved, Khmer is used. For example, a saved English tag matches index 2,
        // which gets checked while index 3 is unchecked.
        String currLanguage = SPUtils.getInstance().getString("language",LanguageUtils.KHMER);
        for(int i=0;i<list.size();i++){
            if(currLanguage.equals(list.get(i).getTag())){
                lastCheckPosition = i;
                list.get(lastCheckPosition).setChecked(true);

                if(i!=defaultCheckPosition && list.get(defaultCheckPosition).isChecked()){
                    list.get(defaultCheckPosition).setChecked(false);
                }

                break;
            }
        }
    }

    private void initView(){
        BaseQuickAdapter<Language,BaseViewHolder> adapter = new BaseQuickAdapter<Language, BaseViewHolder>(R.layout.user_item_language,list){
            @Override
            protected void convert(BaseViewHolder helper, Language item) {
                helper.setText(R.id.user_tv_language_name,item.getName())
                        .setChecked(R.id.user_rb_language_select,item.isChecked());
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Clicking the row that is already checked does nothing, so the language is not
            // applied again.
            if(lastCheckPosition == position){
                return;
            }

            list.get(position).setChecked(true);
            list.get(lastCheckPosition).setChecked(false);
            // Both rows are refreshed before lastCheckPosition moves on, because the old index is
            // still needed to redraw the row that was checked before.
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(lastCheckPosition);

            lastCheckPosition = position;
            SPUtils.getInstance().put("language",list.get(position).getTag());
            // The tag is applied to the application context and to this activity before resetApp
            // is called.
            LanguageUtils.setLanguage(getApplicationContext(), list.get(position).getTag());
            LanguageUtils.setLanguage(LanguageSettingsActivity.this, list.get(position).getTag());
            LanguageUtils.resetApp(LanguageSettingsActivity.this);
        });

        RecyclerView recyclerView = findViewById(R.id.user_rv_list);
        DefaultItemAnimator animator = (DefaultItemAnimator)recyclerView.getItemAnimator();
        if(animator!=null){
            // Change animations are turned off so the two notifyItemChanged calls redraw the radio
            // buttons without a cross-fade.
            animator.setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
