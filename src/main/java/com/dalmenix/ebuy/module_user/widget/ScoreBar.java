/*
 * A horizontal five-star rating row for order reviews, followed by a label. Tapping star i sets
 * the score to i + 1, fills stars 0 through i, empties the rest and shows tags[i] in the label.
 * The tags come from the tags attribute or from a default string array, and they must number
 * exactly five.
 */
package com.dalmenix.ebuy.module_user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;

import me.goldze.mvvmhabit.utils.ConvertUtils;

/**
 * 对订单评价，星星评价组件
 */
public class ScoreBar extends LinearLayout{
    private String[] tags;//评级标词
    /**
     * Stays 0 until a star is tapped. After a tap it is always 1 to 5.
     */
    private int mScore;//星级

    private TextView textView;
    public ScoreBar(Context context) {
        this(context, null);
    }

    public ScoreBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreBar);
        // Without a tags attribute, user_praise_status is used.
        int tagId = a.getResourceId(R.styleable.ScoreBar_tags, R.array.user_praise_status);
        String[] tags = getResources().getStringArray(tagId);
        a.recycle();

        ImageView imageView;
        // The stars must be added before the label, because the click handler looks them up as
        // children 0 to 4.
        for(int i=0; i<5; i++){
            imageView = createImg(i);
            addView(imageView);
        }
        textView = new TextView(getContext());
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = ConvertUtils.dp2px(13);
        textView.setLayoutParams(textParams);
        addView(textView);
        // The length check runs after the views are built, so a wrong array still makes the
        // constructor throw.
        if(tags.length != 5)throw new IllegalArgumentException("tags的长度应该为5...");
        this.tags = tags;
    }

    private ImageView createImg(int index){
        ImageView imageView = new ImageView(getContext());
        LayoutParams imgParams = new LayoutParams(ConvertUtils.dp2px(16), ConvertUtils.dp2px(16));
        imgParams.leftMargin = ConvertUtils.dp2px(15);
        // The tag stores the star's index so that the shared click logic knows which star was
        // tapped.
        imageView.setTag(index);
        imageView.setLayoutParams(imgParams);
        imageView.setImageResource(R.drawable.user_icon_star_unselect);
        imageView.setOnClickListener((view) -> {
            int currentIndex = (int)view.getTag();
            mScore = currentIndex + 1;
            for(int i=0; i<5; i++){
                ImageView currentImg = (ImageView)getChildAt(i);
                // Example: tapping the third star (index 2) gives score 3, filled stars 0 to 2,
                // and empty stars 3 and 4.
                if(i <= currentIndex){
                    currentImg.setImageResource(R.drawable.user_icon_star_select);
                }else {
                    currentImg.setImageResource(R.drawable.user_icon_star_unselect);
                }
            }
            // The label only changes on a tap, so tags passed to setTags later show up only at the
            // next tap.
            textView.setText(tags[currentIndex]);
        });
        return imageView;
    }

    /**
     * 设置评价等级文案
     */
    public void setTags(String[] tags) {
        if(tags.length != 5)throw new IllegalArgumentException("tags的长度应该为5...");
        this.tags = tags;
    }

    public int getScore(){
        return mScore;
    }
}
