/*
 * Supplies a ViewPager with fragments and titles for a TabLayout, and builds a custom tab view
 * that shows a red dot for tabs whose badge count is not zero. The page count comes from the title
 * array, so the fragment list must hold at least as many fragments as there are titles. Badge
 * counts are set only by the five-argument constructor, so getTabItemView needs that constructor
 * to have been used.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.BadgeView;

import java.util.List;

//这个类就是TabLayout+ViewPager+Fragment的适配器
public class TabLayouFragmentPageAdapter extends FragmentPagerAdapter {

    //存放Fragment的集合
    private List<Fragment> list_fragment;
    //存放标题的各种
    private  String[] list_Title ;
    /**
     * One count per tab, read by tab position in getTabItemView.
     */
    private  List<Integer> mBadgeCountList ;

    private Context context;
    //构造方法，参数是ViewPager要显示的Fragment集合
    public TabLayouFragmentPageAdapter(FragmentManager fm,Context context, List<Fragment> list_fragment,String[] list_Title,List<Integer> badgeCountList ) {
        super(fm);
        this.context = context ;
        this.list_fragment = list_fragment;
        this.list_Title= list_Title;
        this.mBadgeCountList= badgeCountList;

    }
    //构造方法，参数是ViewPager要显示的Fragment集合
    public TabLayouFragmentPageAdapter(FragmentManager fm,Context context, List<Fragment> list_fragment,String[] list_Title ) {
        super(fm);
        this.context = context ;
        this.list_fragment = list_fragment;
        this.list_Title= list_Title;

    }

    //通过position得到集合中对应的Fragment
    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }
    // ViewPager要显示的Fragment的数量
    @Override
    public int getCount() {
        return list_Title.length;
    }
    //通过这个方法得到对应的标题，并在TabLayout中显示各个子标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions run from 0 to getCount minus one, so the modulo leaves them unchanged; with
        // three titles, position 2 still gives the third title.
        return list_Title[position%list_Title.length];
    }


    //自定义Tab的View
    public  View getTabItemView(int position){
        //给Tabs设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.rt_item_tab,null);
        TextView textView=(TextView)view.findViewById(R.id.textview);
        textView.setText(list_Title[position]);
        View target = view.findViewById(R.id.badgeview_target);
        ImageView red_iv = (ImageView) view.findViewById(R.id.tab_red);

        // The badge is sized and filled with the formatted count, then hidden together with its
        // anchor, so only the red dot signals a pending count.
        BadgeView badgeView = new BadgeView(context);
        badgeView.setTargetView(target);
        badgeView.setBadgeMargin(0, 6, 10, 0);
        badgeView.setTextSize(10);
        badgeView.setText(formatBadgeNumber(mBadgeCountList.get(position)));
        target.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);

        //设置红点
        if (mBadgeCountList.get(position) == 0) {

            // A count of zero hides the dot; any other count shows it.
            red_iv.setVisibility(View.GONE);
        } else {

            red_iv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Returns null for zero or less, the plain digits for 1 to 99, and "99+" from 100 up; for
     * example, 7 gives "7" and 150 gives "99+".
     */
    public static String formatBadgeNumber(int num) {
        if (num <= 0) {
            return null;
        } else if (num < 100) {
            return Integer.toString(num);
        } else {
            return "99+";
        }
    }

}
