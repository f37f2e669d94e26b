// Stand-in for mcxtzhang IndexBar / SuspensionDecoration (com.mcxtzhang.indexlib), not served by the registry: the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Vertical A-Z (#) letter bar. setmSourceDatas tags and sorts the data in place; touching a letter
 * shows it in the pressed text view and scrolls the list to the first item with that letter.
 */
public class IndexBar extends View {

    private static final String OTHER = "#";
    private static final List<String> FULL_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexDatas = new ArrayList<>(FULL_INDEX);
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        pressedShowTextView = textView;
        return this;
    }

    /**
     * True shows only the letters present in the data; false shows A-Z and #.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndex();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Tags every item with its index letter and sorts the list: items outside the index first,
     * then by letter ("#" last), then by target text.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        sourceDatas = datas;
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                bean.setBaseIndexTag(bean.isNeedToPinyin() ? tagOf(bean.getTarget()) : null);
            }
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    if (a.isNeedToPinyin() != b.isNeedToPinyin()) {
                        return a.isNeedToPinyin() ? 1 : -1;
                    }
                    if (!a.isNeedToPinyin()) {
                        return 0;
                    }
                    int byTag = FULL_INDEX.indexOf(a.getBaseIndexTag()) - FULL_INDEX.indexOf(b.getBaseIndexTag());
                    if (byTag != 0) {
                        return byTag;
                    }
                    return String.valueOf(a.getTarget()).compareToIgnoreCase(String.valueOf(b.getTarget()));
                }
            });
        }
        updateIndex();
        return this;
    }

    private static String tagOf(String target) {
        String text = target == null ? "" : target.trim();
        if (text.isEmpty()) {
            return OTHER;
        }
        char first = text.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(first).toUpperCase(Locale.US);
        }
        return OTHER;
    }

    private void updateIndex() {
        if (!needRealIndex || sourceDatas == null) {
            indexDatas = new ArrayList<>(FULL_INDEX);
        } else {
            List<String> present = new ArrayList<>();
            for (String letter : FULL_INDEX) {
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    if (letter.equals(bean.getBaseIndexTag())) {
                        present.add(letter);
                        break;
                    }
                }
            }
            indexDatas = present;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexDatas.isEmpty()) {
            return;
        }
        int top = getPaddingTop();
        float cell = (float) (getHeight() - top - getPaddingBottom()) / indexDatas.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = cell / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < indexDatas.size(); i++) {
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, top + cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(index, indexDatas.size() - 1));
                onLetterPressed(indexDatas.get(index));
                return true;
            default:
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onLetterPressed(String letter) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(letter);
        }
        if (layoutManager != null && sourceDatas != null) {
            for (int i = 0; i < sourceDatas.size(); i++) {
                if (letter.equals(sourceDatas.get(i).getBaseIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }
}
