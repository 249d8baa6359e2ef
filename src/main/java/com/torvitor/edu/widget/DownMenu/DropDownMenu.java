/*
 * Builds a filter bar: a row of equal-width tabs, a thin divider, and a FrameLayout that stacks
 * the caller's content, a dimming mask and a panel host. Nothing below the tab row exists until
 * setDropDownMenu is called. After that, tapping tab i shows panel i inside the host along with
 * the mask, and current_tab_position records the open tab so closeMenu, setTabText and isShowing
 * can act on it.
 */
package com.torvitor.edu.widget.DownMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的面板，再点或点遮罩收起。
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_SELECTED_COLOR = Color.parseColor("#FF8C00");
    private static final int TEXT_UNSELECTED_COLOR = Color.parseColor("#333333");
    private static final int DIVIDER_COLOR = Color.parseColor("#E5E5E5");
    private static final int MASK_COLOR = Color.parseColor("#88000000");

    /**
     * 顶部标签栏
     */
    private LinearLayout tabMenuView;
    /**
     * Holds only the tab TextViews, not the dividers between them, so its indices line up with the
     * panels in popupMenuViews.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * 内容 + 遮罩 + 弹出面板
     */
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * 当前展开的标签位置，-1 表示没有展开
     */
    private int current_tab_position = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(DIVIDER_COLOR);
        // Math.max keeps the divider at least 1 pixel on low-density screens, where half a dp can
        // round to 0.
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化菜单
     *
     * @param tabTexts    标签文字，与 popupViews 一一对应
     * @param popupViews  每个标签的下拉面板
     * @param contentView 菜单下面的内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The throw comes before anything is cleared, so a mismatched call leaves the current menu
        // intact.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Everything is cleared and the open position is reset, so the method can be called again
        // to rebuild the menu.
        tabMenuView.removeAllViews();
        tabs.clear();
        containerView.removeAllViews();
        current_tab_position = -1;

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }

        // The content, the mask and the panel host are added in this order, so each later child
        // draws over the earlier ones. The mask dims the content, and the panel sits above the
        // mask at the top of the container.
        containerView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // 面板最高为屏幕高度的一半
        popupMenuViews = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Caps the panel host at half the screen height. With a 1920-pixel screen the
                // limit is 960, so an offered height of 1500, or an unspecified one, becomes
                // AT_MOST 960, and AT_MOST lets shorter panels keep their own height.
                int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
                int size = MeasureSpec.getSize(heightMeasureSpec);
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                    size = maxHeight;
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST));
            }
        };
        popupMenuViews.setVisibility(GONE);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < popupViews.size(); i++) {
            View popup = popupViews.get(i);
            // A view can have only one parent, so a panel still attached elsewhere, for example
            // from an earlier call, is detached first.
            if (popup.getParent() != null) {
                ((android.view.ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(List<String> tabTexts, int i) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_UNSELECTED_COLOR);
        tab.setText(tabTexts.get(i));
        tab.setPadding(dp(5), 0, dp(5), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        // Width 0 with weight 1 shares the row equally among the tabs.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        tabs.add(tab);
        // 标签之间的竖分割线
        if (i < tabTexts.size() - 1) {
            View divider = new View(getContext());
            divider.setBackgroundColor(DIVIDER_COLOR);
            LayoutParams params = new LayoutParams(Math.max(1, dp(0.5f)), LayoutParams.MATCH_PARENT);
            params.topMargin = dp(12);
            params.bottomMargin = dp(12);
            tabMenuView.addView(divider, params);
        }
    }

    /**
     * 改变当前展开标签的文字
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            tabs.get(current_tab_position).setText(text);
        }
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        // Only the host and the mask are hidden. The open panel itself stays VISIBLE, and
        // switchMenu hides every other panel the next time a tab opens.
        if (current_tab_position != -1) {
            tabs.get(current_tab_position).setTextColor(TEXT_UNSELECTED_COLOR);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    /**
     * 是否有展开的菜单
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * 点击标签：展开它的面板；点的是已展开的标签则收起
     */
    private void switchMenu(View target) {
        // Walks every tab. The tapped one toggles, and every other tab is reset to the unselected
        // color with its panel hidden, so going from tab 0 to tab 2 hides panel 0 in the same
        // pass.
        for (int i = 0; i < tabs.size(); i++) {
            if (target == tabs.get(i)) {
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    // getChildAt(i) relies on the host holding the panels in tab order, as
                    // setDropDownMenu adds them.
                    popupMenuViews.getChildAt(i).setVisibility(VISIBLE);
                    tabs.get(i).setTextColor(TEXT_SELECTED_COLOR);
                    current_tab_position = i;
                }
            } else {
                tabs.get(i).setTextColor(TEXT_UNSELECTED_COLOR);
                popupMenuViews.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
