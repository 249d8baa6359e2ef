/*
 * Collects a child's details on one screen and submits them: address, school type, grade, school
 * and sex. Picks are chained, because each dialog's options depend on an earlier pick. The city
 * wheel fills the address text and upAddress. The type dialog fills the type text and clears the
 * grade. The grade dialog offers grades for the chosen type. The school lookup uses upAddress and
 * stores the ids of the picked school in fields. sendInfo checks that the four text views are
 * filled, then posts the stored ids along with the grade text and sex. On success it broadcasts a
 * refresh event and closes with a result code.
 */
package com.torvitor.edu.ui.mime;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_DialogRcvAdapter;
import com.torvitor.edu.adapter.RecycleView_DialogSchoolAdapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.mime.bean.CoordBean;
import com.torvitor.edu.ui.mime.bean.DialogTypeBean;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.StringUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.citywheel.Interface.OnCityItemClickListener;
import com.torvitor.edu.widget.citywheel.bean.CityBean;
import com.torvitor.edu.widget.citywheel.bean.DistrictBean;
import com.torvitor.edu.widget.citywheel.bean.ProvinceBean;
import com.torvitor.edu.widget.citywheel.citywheel.CityConfig;
import com.torvitor.edu.widget.citywheel.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BabyInfoActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.ll_school_type)
    LinearLayout llSchoolType;
    @Bind(R.id.ll_read_school)
    LinearLayout llReadSchool;
    @Bind(R.id.ll_read_grade)
    LinearLayout llReadGrade;
    @Bind(R.id.tv_man)
    TextView tvMan;
    @Bind(R.id.tv_women)
    TextView tvWomen;
    @Bind(R.id.tv_go)
    TextView tvGo;
    /**
     * Backing list shared by the school-type and grade dialogs. Each dialog clears and refills it,
     * and its click handler indexes into it, so only one of those dialogs should be filling it at
     * a time.
     */
    List<DialogTypeBean> mList = new ArrayList<>();
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_school_type)
    TextView tvSchoolType;
    @Bind(R.id.tv_read_school)
    TextView tvReadSchool;
    @Bind(R.id.tv_read_grade)
    TextView tvReadGrade;


    /**
     * Read from the "id" intent extra and sent as the first argument of the submit request.
     */
    private String uid;
    /**
     * Set together only when a school is picked in showSchoolDialog. They stay null until then, so
     * they are reliable only after tvReadSchool shows a name.
     */
    private String provinceId, cityId, areaId, schoolUid, schoolType, schoolName;
    /**
     * "0" matches the male button and "1" the female one. The default "0" is sent if neither
     * button is tapped.
     */
    private String studentSex = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info);
        ButterKnife.bind(this);
        // uid can be null if the launching intent carries no "id" extra; it is passed on unchecked
        // at submit time.
        uid = getIntent().getStringExtra("id");
        init();
    }


    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.baby_info);
        // The picker is created with the activity and initialised here with this context before
        // wheel() configures and shows it.
        mCityPickerView.init(this);
    }

    CityPickerView mCityPickerView = new CityPickerView();

    /**
     * Also wired by the view binder. Each branch that opens a dialog first checks that the pick it
     * depends on is filled, and shows a toast and stops if not.
     */
    @OnClick({R.id.back, R.id.ll_city, R.id.ll_school_type, R.id.ll_read_school, R.id.ll_read_grade, R.id.tv_man, R.id.tv_women, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
            case R.id.ll_city:
                wheel();
                break;
            case R.id.ll_school_type:
                // A school type can be chosen only once the address text is non-empty.
                String str_address = tv_address.getText().toString();
                if (TextUtils.isEmpty(str_address)) {
                    ToastUtil.show(this, getString(R.string.please_choose_address));
                    return;
                }
                showSchoolTypeDialog();
                break;
            case R.id.ll_read_school:
                // The school lookup needs a grade and an address. It tests upAddress rather than
                // the address text view because upAddress is the string sent to the server.
                String str_grade = tvReadGrade.getText().toString();
                if(TextUtils.isEmpty(str_grade)){
                    ToastUtil.show(this,getString(R.string.please_choose_grade));
                    return;
                }

                if(TextUtils.isEmpty(upAddress)){
                    ToastUtil.show(this,getString(R.string.please_choose_address));
                    return;
                }
                // Opens the school list only after the server answers. The dialog is shown from
                // getCoord's success callback.
                getCoord(upAddress);
                break;
            case R.id.ll_read_grade:
                // Grades depend on the school type, so the type must be chosen first.
                String str_schoolTye = tvSchoolType.getText().toString();
                if (TextUtils.isEmpty(str_schoolTye)) {
                    ToastUtil.show(this, getString(R.string.pleae_choose_school_type));
                    return;
                }
                showSchoolGradeDialog();
                break;
            case R.id.tv_man:
                // The two sex buttons act as a toggle: the tapped one gets the accent background
                // and dark text, the other is greyed. studentSex tracks the choice.
                tvMan.setBackgroundResource(R.drawable.button_radius_accent);
                tvMan  .setTextColor(getResources().getColor(R.color.black_on));
                tvWomen.setBackgroundResource(R.drawable.button_radius_hui);
                tvWomen.setTextColor(getResources().getColor(R.color.dark_gray));
                studentSex = "0";
                break;
            case R.id.tv_women:
                tvWomen.setBackgroundResource(R.drawable.button_radius_accent);
                tvWomen.setTextColor(getResources().getColor(R.color.black_on));
                tvMan.setBackgroundResource(R.drawable.button_radius_hui);
                tvMan.setTextColor(getResources().getColor(R.color.dark_gray));
                studentSex = "1";
                break;
            case R.id.tv_go:
                sendInfo();
                break;
        }
    }

    private void sendInfo() {

        // Each value has a letter appended before logging, so a null prints as "nulls" instead of
        // being passed as null.
        ApLogUtil.e("provinceId",provinceId+"s");
        ApLogUtil.e("cityId",cityId+"s");
        ApLogUtil.e("areaId",areaId+"S");
        ApLogUtil.e("schoolUid",schoolUid+"s");
        ApLogUtil.e("schooType",schoolType+"s");
        ApLogUtil.e("schoolName",schoolName+"s");
        ApLogUtil.e("gradeName",tvReadGrade.getText().toString()+"S");
        ApLogUtil.e("studentSex",studentSex+"S");
        // Validation order: address, grade, type, then school. Only the first missing one is
        // reported.
        if(TextUtils.isEmpty(tv_address.getText().toString())){
            ToastUtil.show(this,getString(R.string.please_choose_address));
            return;
        }
        if(TextUtils.isEmpty(tvReadGrade.getText().toString())){
            ToastUtil.show(this,getString(R.string.please_choose_grade));
            return;
        }

        if(TextUtils.isEmpty(tvSchoolType.getText().toString())){
            ToastUtil.show(this,getString(R.string.pleae_choose_school_type));
            return;
        }

        // A non-empty school text implies showSchoolDialog ran, which is the only place that sets
        // the school id fields sent below.
        if(TextUtils.isEmpty(tvReadSchool.getText().toString())){
            ToastUtil.show(this,getString(R.string.please_choose_school));
            return;
        }
        // The grade is sent as the display text picked from the grade dialog, for example "初一".
        String gradeName=tvReadGrade.getText().toString();
        // The loading dialog is dismissed in each callback below; the login-out path leaves that
        // to logout.
        showLoadingDialog();
        HttpsService.getstudentCollect(uid, provinceId, cityId, areaId,
                schoolUid, schoolType, schoolName,gradeName, studentSex, new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(String s, String message) {
                        // Listeners elsewhere are told to reload before this screen closes.
                        EventBus.getDefault().post(new RefreshEvent(true));
                        BabyInfoActivity.this.dismissDialog();
                        ToastUtil.show(BabyInfoActivity.this, message);
                        // Result code 44 is handed back to the launching activity before the
                        // screen finishes.
                        BabyInfoActivity.this.setResult(44);
                        BabyInfoActivity.this.baseFinish();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        BabyInfoActivity.this.dismissDialog();
                        // On a transport failure the raw exception message is shown; local errors
                        // below show the server-supplied message instead.
                        ToastUtil.show(BabyInfoActivity.this, e.getMessage());
                    }

                    @Override
                    public void _onErrorLocal(Throwable e, String message, int code) {
                        BabyInfoActivity.this.dismissDialog();
                        ToastUtil.show(BabyInfoActivity.this, message);
                    }

                    @Override
                    public void _onLoginOut(Throwable e, String message, int code) {
                        // Session ended: log out, which dismisses the loading dialog too.
                        BabyInfoActivity.this.logout(BabyInfoActivity.this);
                    }
                });
    }

    /**
     * Queries the server with the comma-joined address built by wheel() and hands a non-empty list
     * of schools to showSchoolDialog.
     */
    private void getCoord(String city) {
        ApLogUtil.e("getCoord", city);
        showLoadingDialog();
        HttpsService.getCoord(city, new HttpResultObserver<List<CoordBean>>() {
            @Override
            public void onSuccess(List<CoordBean> coordBeen, String message) {
                BabyInfoActivity.this.dismissDialog();
                // An empty result gives a "no school" toast and no dialog.
                if (coordBeen.size() == 0) {
                    ToastUtil.show(BabyInfoActivity.this, getString(R.string.address_no_school));
                } else {
                    showSchoolDialog(coordBeen);
                }
            }

            @Override
            public void _onError(Throwable e) {
                // A request failure shows the same "no school" text as an empty result, not the
                // exception message.
                ToastUtil.show(BabyInfoActivity.this, getString(R.string.address_no_school));
                BabyInfoActivity.this.dismissDialog();
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(BabyInfoActivity.this, message);
                BabyInfoActivity.this.dismissDialog();
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                BabyInfoActivity.this.logout(BabyInfoActivity.this);
            }
        });
    }

    /**
     * Offers five fixed school types in a bottom sheet. Picking one writes its title to
     * tvSchoolType and clears any grade, because the grade list depends on the type.
     */
    private void showSchoolTypeDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recycle, null);
        RecyclerView mRcv = (RecyclerView) dialogView.findViewById(R.id.dialog_rcv);
        // The list is rebuilt on each open. Without clear() the five entries would be appended
        // again.
        mList.clear();
        mList.add(new DialogTypeBean(getString(R.string.xiaoxue)));
        mList.add(new DialogTypeBean(getString(R.string.chuzhong)));
        mList.add(new DialogTypeBean(getString(R.string.gaozhong)));
        mList.add(new DialogTypeBean(getString(R.string.nine_one)));
        mList.add(new DialogTypeBean(getString(R.string.finish_zhong)));
        RecycleView_DialogRcvAdapter recycleView_dialogRcvAdapter = new RecycleView_DialogRcvAdapter(this, R.layout.item_title_rcv, mList);
        RecycleViewUtil.setRecyclView(this, mRcv, "linearlayout", "v", "", true, recycleView_dialogRcvAdapter);
        recycleView_dialogRcvAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // position indexes mList, which still holds the five types while this sheet is
                // open.
                tvSchoolType.setText(mList.get(position).getTitle());
                // Clearing the grade forces a new grade pick for the new type; sendInfo and the
                // school lookup both reject an empty grade.
                tvReadGrade.setText("");
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }

    /**
     * Fills mList by matching the trimmed type text against the same five string resources used in
     * showSchoolTypeDialog. For example, the primary-school type gives six entries, "1年级" to
     * "6年级", and the combined type with nine entries gives "1年级" to "9年级".
     */
    private void showSchoolGradeDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recycle, null);
        RecyclerView mRcv = (RecyclerView) dialogView.findViewById(R.id.dialog_rcv);
        mList.clear();
        // If the text matches none of the five resources, mList stays empty and the sheet opens
        // with no rows.
        String str_schoolTye = tvSchoolType.getText().toString().trim();
        if (str_schoolTye.equals(getString(R.string.xiaoxue))) {
            mList.add(new DialogTypeBean("1年级"));
            mList.add(new DialogTypeBean("2年级"));
            mList.add(new DialogTypeBean("3年级"));
            mList.add(new DialogTypeBean("4年级"));
            mList.add(new DialogTypeBean("5年级"));
            mList.add(new DialogTypeBean("6年级"));
        } else if (str_schoolTye.equals(getString(R.string.chuzhong))) {
            mList.add(new DialogTypeBean("初一"));
            mList.add(new DialogTypeBean("初二"));
            mList.add(new DialogTypeBean("初三"));
        } else if (str_schoolTye.equals(getString(R.string.gaozhong))) {
            mList.add(new DialogTypeBean("高一"));
            mList.add(new DialogTypeBean("高二"));
            mList.add(new DialogTypeBean("高三"));
        } else if (str_schoolTye.equals(getString(R.string.nine_one))) {
            mList.add(new DialogTypeBean("1年级"));
            mList.add(new DialogTypeBean("2年级"));
            mList.add(new DialogTypeBean("3年级"));
            mList.add(new DialogTypeBean("4年级"));
            mList.add(new DialogTypeBean("5年级"));
            mList.add(new DialogTypeBean("6年级"));
            mList.add(new DialogTypeBean("7年级"));
            mList.add(new DialogTypeBean("8年级"));
            mList.add(new DialogTypeBean("9年级"));
        } else if (str_schoolTye.equals(getString(R.string.finish_zhong))) {
            mList.add(new DialogTypeBean("初一"));
            mList.add(new DialogTypeBean("初二"));
            mList.add(new DialogTypeBean("初三"));
            mList.add(new DialogTypeBean("高一"));
            mList.add(new DialogTypeBean("高二"));
            mList.add(new DialogTypeBean("高三"));
        }


        // Same adapter and list setup as the type dialog. Only the contents of mList differ.
        RecycleView_DialogRcvAdapter recycleView_dialogRcvAdapter = new RecycleView_DialogRcvAdapter(this, R.layout.item_title_rcv, mList);
        RecycleViewUtil.setRecyclView(this, mRcv, "linearlayout", "v", "", true, recycleView_dialogRcvAdapter);
        recycleView_dialogRcvAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // Only the display text is stored; sendInfo reads the grade back from tvReadGrade.
                tvReadGrade.setText(mList.get(position).getTitle());
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }

    /**
     * Shows the schools returned by getCoord. Picking one copies its area, city and province ids,
     * school uid, type and name into fields for sendInfo, and shows the name.
     */
    private void showSchoolDialog(final List<CoordBean> list) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recycle, null);
        RecyclerView mRcv = (RecyclerView) dialogView.findViewById(R.id.dialog_rcv);

        RecycleView_DialogSchoolAdapter recycleView_dialogSchoolAdapter = new RecycleView_DialogSchoolAdapter(this, R.layout.item_school, list);
        RecycleViewUtil.setRecyclView(this, mRcv, "linearlayout", "v", "", true, recycleView_dialogSchoolAdapter);
        recycleView_dialogSchoolAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // The ids come from the school record, not from the city wheel, so the submitted
                // region is the picked school's region.
                areaId = list.get(position).getAreaId();
                cityId = list.get(position).getCityId();
                provinceId = list.get(position).getProvinceId();
                schoolUid = list.get(position).getSchoolUid();
                schoolType = list.get(position).getSchoolType();
                // schoolType from the record is what gets sent. The type shown in tvSchoolType is
                // used only to pick the grade list.
                schoolName = list.get(position).getSchoolName();
                tvReadSchool.setText(schoolName);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }

    // 滚轮取所在的位置
    private String upAddress;
    /**
     * Configures the city picker with a title and shows it. On selection it writes the joined
     * address to both upAddress and the address text view; cancel changes nothing.
     */
    private void wheel() {
        // 滚轮配置
        CityConfig cityConfig = new CityConfig.Builder()
                .title(getString(R.string.choose_city))
                .build();
        mCityPickerView.setConfig(cityConfig);
            /* 设置监听器*/
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each non-null level is appended followed by a comma. With province A, city B and
                // district C the builder holds "A,B,C,", which has length 6.
                StringBuilder sb = new StringBuilder();
                if(province!=null){
                    sb.append(province.getName()+",");
                }
                if(city!=null){
                    sb.append(city.getName()+",");
                }
                if(district!=null){
                    sb.append(district.getName()+",");
                }
                String s=sb.toString();
                // Passes 0 and length minus 1, a range covering every character but the trailing
                // comma. For "A,B,C," that range is "A,B,C". If all three levels are null, s is
                // empty and the end bound is -1.
                upAddress = StringUtil.Cut_String(s, 0, s.length() - 1);
                tv_address.setText(upAddress);
            }

            @Override
            public void onCancel() {
            }
        });
           /* 展示*/
        mCityPickerView.showCityPicker();
    }
}
