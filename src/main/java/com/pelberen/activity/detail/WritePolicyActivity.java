/*
 * Runs the order form for one insurance product: an applicant (insure) panel, an insured panel,
 * the start date, an optional flight number and destination, a copy count and treaty consent,
 * ending in one order request. initView reads the product settings from intent extras. initData
 * then fetches the relation and saved-contact lists and registers the receiver that fills in the
 * destination. The chosen relation decides whether the insured panel is needed; with 本人, the
 * applicant's details are also sent as the insured's. Each panel's next button checks its fields
 * and sets its status label to 已填, and those labels, the start date and the destination decide
 * both setSubmitBtnEnabled and the final checks on the submit tap.
 */
package com.pelberen.activity.detail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.CountryData;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.RelationData;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Serves as the single click listener for every tappable view, with onClick branching on the view
 * id. It is also the TextWatcher shared by both ID-number fields.
 */
public class WritePolicyActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Set to this in initView; setTreaty, submitOrder and the network callbacks read it, so
     * initData needs initView to have run first.
     */
    Activity context;
    private ScrollView mScrollView;
    private Animation animation_pull_down;
    /**
     * Created and registered in initData, and unregistered in onDestroy only when it is non-null.
     */
    private WritePolicyActivity$CountryReceiver countryReceiver;
    /**
     * Shared by all three date pickers: each dialog opens at this calendar's date, and each
     * listener writes the pick back into it. Picking a birthday therefore moves the date at which
     * the start-date picker opens, and the reverse.
     */
    final Calendar calendar = Calendar.getInstance();
    private TextView tvInsuranceName;
    private TextView tvBuyCountOne;

    private View lineDivideRelation, viewDivideRelation;
    private ImageView imgPInsuredStateArrow;
    private TextView tvPInsuredBirthday, tvPInsuredState;
    private LinearLayout llPInsuredInfo;
    private EditText edtPInsuredName, edtPInsuredIdNumber;
    private TextView tvPInsuredSexMan, tvPInsuredSexWoman;
    private TextView tvPInsuredNext;
    private LinearLayout llFlightNumber, llDestination;
    private EditText edtFlightNumber;
    TextView tvDestination;
    LinearLayout llPInsuredState;
    TextView tvPInsureStateTitle, tvRelation, tvPInsureNameTitle, tvPInsureBirthday, tvPInsureState;
    EditText edtPInsureName, edtPInsureIdNumber;
    TextView tvPInsureSexMan, tvPInsureSexWoman;
    EditText edtPInsurePhone, edtPInsureEmail;
    TextView tvPInsureNext;
    View lineDivideInsure, lineDivideInsureDown, viewDivideInsure;
    LinearLayout llPInsureInfo;
    ImageView imgPInsureStateArrow;

    TextView tvStartDate;

    private TextView tvPrice, tvPriceTotal;
    private TextView tvBuyNumber, tvBuyCountLimit;
    private TextView btnCountMinus, btnCountPlus;
    private ImageView imgTreatyRead;
    private TextView tvTreatyInfo;

    private TextView btnSubmit;

    private int isFirstInsure;// 为2时可选择常用联系人

    private int need_flightnum, need_travel;// 航班号/目的地  1需要填写，2无需填写
    /**
     * Static, so the receiver can reach it and it outlives any one activity instance; the
     * destination tap recreates or empties it, and onDestroy empties it.
     */
    public static List<CountryData> selectedCountrys = null;

    /**
     * Whole-number prices shown with two decimals. mPrice_total is recomputed as mBuyNumber *
     * mPrice_one on each stepper tap, e.g. 3 copies at 25 give 75, shown as ¥ 75.00, and that
     * integer is sent as money.
     */
    private int mPrice_one, mPrice_total;
    private int mBuyNumberLimit, mBuyNumber;
    /**
     * num_id is sent as the order's num_id; mNumber is passed to both treaty spans built in
     * setTreaty.
     */
    private String mNumber, num_id;

    /**
     * Formats the shared calendar, not any picker argument, as yyyy-MM-dd with zero-padded month
     * and day, so each caller writes the picked fields into calendar before calling this.
     */
    final void changeDate(TextView tv) {
        tv.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
    }

    private LinearLayout llBuyCount;

    /**
     * insure: 投保人 insured: 被保人
     */
    // 获取常用联系人
    private void getOftenContactList(int page, int pagesize) {
        // The request carries the value returned by d.a.f as enstr. page and pagesize are added
        // only when non-zero, so initData's call with 0, 0 sends neither.
        String enstr = com.pelberen.d.a.f(this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("enstr", enstr);
        if (page != 0) {
            param.put("page", page + "");
        }
        if (pagesize != 0) {
            param.put("pagesize", pagesize + "");
        }
        com.pelberen.utils.h.a("https://api.policy-shop.example/v3_1/user/get_user_contact", new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                try {
                    JSONObject response = new JSONObject(data);
                    // Only codes 200 and 1001 are handled; any other code ends the callback with
                    // no message and no change.
                    switch (response.optInt("code")) {
                        case 200:
                            Gson g = new Gson();
                            DetailOftenContactData contactsList = g.fromJson(data,
                                    DetailOftenContactData.class);
                            // New contacts are appended to mContactList, not swapped in, and both
                            // contact dialogs are then rebuilt over the whole list, replacing the
                            // ones made in initData.
                            mContactList.addAll(contactsList.getData());
                            initContactsDialog();
                            break;
                        case 1001:
                            com.pelberen.utils.p.b(WritePolicyActivity.this, response.optString("error"));
                            break;
                    }
                } catch (JSONException e) {
                    com.pelberen.utils.p.a("json解析失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                com.pelberen.utils.p.a("网络超时，联系人列表获取失败，请稍后重试");
            }
        }, param);
    }

    /**
     * Sends no parameters. On code 200 the relations are appended to mRelationList and
     * relationDialog is rebuilt around that list.
     */
    private void getRelationList() {
        com.pelberen.utils.h.a("http://api.policy-shop.example/v3_1/user/get_relation", new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                try {
                    JSONObject response = new JSONObject(data);
                    switch (response.optInt("code")) {
                        case 200:
                            Gson g = new Gson();
                            RelationData relations = g.fromJson(data, RelationData.class);
                            mRelationList.addAll(relations.getData());
                            initRelationDialog();
                            break;
                        case 1001:
                            com.pelberen.utils.p.b(context, response.optString("error"));
                            break;
                    }
                } catch (JSONException e) {
                    com.pelberen.utils.p.a("json解析失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                com.pelberen.utils.p.a("网络异常，关系列表获取失败，请稍后重试");
            }
        }, null);
    }

    com.pelberen.view.b.o relationDialog;
    /**
     * Key from the relation dialog, sent as b_relation; it stays 0 until a relation is picked.
     */
    int mRelationId;
    List<RelationData.DataEntity> mRelationList = new ArrayList<RelationData.DataEntity>();
    List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<DetailOftenContactData.DataEntity>();

    /**
     * Called from initData and again when the relation list arrives. The listener passed to a
     * shows the chosen label and reshapes the form around it.
     */
    private void initRelationDialog() {
        relationDialog = new com.pelberen.view.b.o(this, mRelationList);
        relationDialog.a(new com.pelberen.view.b.o.OnDialogButtonListener() {

            @Override
            public void onDismiss(int key, String value) {
                mRelationId = key;
                tvRelation.setText(value);
                // Any relation change clears the start date, so both the submit checks and
                // setSubmitBtnEnabled need a fresh date afterwards.
                tvStartDate.setText("");
                // For 本人, both status labels are cleared and both detail panels are hidden, so the
                // applicant's next button has to pass again before submit can be enabled.
                if (tvRelation.getText().equals("本人")) {
                    // 投保人信息
                    imgPInsureStateArrow.setVisibility(View.VISIBLE);
                    llPInsuredState.setVisibility(View.VISIBLE);
                    tvPInsuredState.setText("");
                    tvPInsureState.setText("");
                    llPInsuredInfo.setVisibility(View.GONE);
                    llPInsureInfo.setVisibility(View.GONE);
                    viewDivideInsure.setVisibility(View.GONE);
                    lineDivideInsure.setVisibility(View.GONE);
                    lineDivideInsureDown.setVisibility(View.VISIBLE);
                    llFlightNumber.setVisibility(need_flightnum == 1 ? View.VISIBLE : View.GONE);
                } else {
                    // 投保人信息
                    btnSubmit.setEnabled(false);
                    imgPInsureStateArrow.setVisibility(View.VISIBLE);
                    tvPInsureState.setText("");
                    llPInsureInfo.setVisibility(View.GONE);
                    // 弹出被保人信息
                    llPInsureInfo.setVisibility(View.GONE);
                    imgPInsuredStateArrow.setVisibility(View.VISIBLE);
                    llPInsuredInfo.setVisibility(View.VISIBLE);
                    llPInsuredInfo.startAnimation(animation_pull_down);
                    // need_flightnum values other than 1 and 2 leave the flight-number row as it
                    // was.
                    switch (need_flightnum) {
                        case 1:
                            llFlightNumber.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            llFlightNumber.setVisibility(View.GONE);
                            break;
                    }
                    viewDivideInsure.setVisibility(View.VISIBLE);
                    lineDivideInsure.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Contact and ID-type pickers come in pairs: the _insure set feeds the applicant panel and the
     * _insured set feeds the insured panel, each with its own key field.
     */
    com.pelberen.view.b.e contactsDialog_insure;
    TextView tvPInsureIdType;
    int mIdTypeKey_insure;
    com.pelberen.view.b.i idTypeDialog_insure;

    com.pelberen.view.b.e contactsDialog_insured;
    TextView tvPInsuredIdType;
    int mIdTypeKey_insured;
    com.pelberen.view.b.i idTypeDialog_insured;

    /**
     * Both dialogs are built over the same mContactList; this runs from initData and again after
     * each contact download.
     */
    private void initContactsDialog() {
        contactsDialog_insure = new com.pelberen.view.b.e(this, mContactList);
        contactsDialog_insure.a(new com.pelberen.view.b.e.OnDialogButtonListener() {

            @Override
            public void onDismiss(int key, DetailOftenContactData.DataEntity data,
                    int pos) {
                edtPInsureName.setText(data.getU_name());
                // getU_paper_type must be a decimal string, or parseInt throws. The key's string
                // form is looked up in c.a.a to get the label shown.
                mIdTypeKey_insure = Integer.parseInt(data.getU_paper_type());
                tvPInsureIdType.setText(com.pelberen.c.a.a.get(mIdTypeKey_insure + ""));
                edtPInsureIdNumber.setText(data.getU_paper_num());
                tvPInsureBirthday.setText(data.getU_birth());
                // Sex codes "1" and "2" select that button; any other value clears both and sets
                // mSex_insure to 0, which the closing check in setPInsureLayoutState treats as
                // unfilled.
                switch (data.getU_sex()) {
                    case "1":
                        setPInsureSexState(1);
                        break;
                    case "2":
                        setPInsureSexState(2);
                        break;
                    default:
                        setPInsureSexState(0);
                }
                edtPInsurePhone.setText(data.getU_tel());
                edtPInsureEmail.setText(data.getU_email());

                // After a contact is picked, phone and email are disabled, and the panel is marked
                // 已填 without the next-button checks running.
                edtPInsureEmail.setEnabled(false);
                edtPInsurePhone.setEnabled(false);
                tvPInsureState.setText("已填");
                // Only with 本人 can the applicant alone complete the people part of the form, so
                // only then is submit enabled here.
                if (tvRelation.getText().equals("本人")) {
                    btnSubmit.setEnabled(true);
                }
            }
        });
        contactsDialog_insured = new com.pelberen.view.b.e(this, mContactList);
        contactsDialog_insured.a(new com.pelberen.view.b.e.OnDialogButtonListener() {

            @Override
            public void onDismiss(int key, DetailOftenContactData.DataEntity data,
                    int pos) {
                edtPInsuredName.setText(data.getU_name());
                mIdTypeKey_insured = Integer.parseInt(data.getU_paper_type());
                tvPInsuredIdType.setText(com.pelberen.c.a.a.get(mIdTypeKey_insured + ""));
                edtPInsuredIdNumber.setText(data.getU_paper_num());
                tvPInsuredBirthday.setText(data.getU_birth());
                switch (data.getU_sex()) {
                    case "1":
                        setPInsuredSexState(1);
                        break;
                    case "2":
                        setPInsuredSexState(2);
                        break;
                    default:
                        setPInsuredSexState(0);
                }
                // Submit is enabled only if the applicant label already reads 已填; the insured
                // label is set after this check.
                if (tvPInsureState.getText().equals("已填")) {
                    btnSubmit.setEnabled(true);
                }
                tvPInsuredState.setText("已填");
            }
        });
    }

    /**
     * Like the other two date listeners, it writes year, month and day into the shared calendar
     * first, because changeDate formats that calendar.
     */
    private DatePickerDialog.OnDateSetListener pInsureDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            changeDate(tvPInsureBirthday);
        }
    };

    private DatePickerDialog.OnDateSetListener pInsuredDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            changeDate(tvPInsuredBirthday);
        }
    };

    /**
     * The start date is one of the conditions that can unlock submit, so setSubmitBtnEnabled runs
     * after the label is written.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            changeDate(tvStartDate);
            setSubmitBtnEnabled();
        }

    };

    /**
     * Both pickers are built over c.a.a. Each listener stores the key sent as the paper type and
     * shows the value as the label, and the ID watcher and birthday/sex taps compare that label
     * with 身份证.
     */
    private void initIdTypeDialog() {
        idTypeDialog_insure = new com.pelberen.view.b.i(this, com.pelberen.c.a.a);
        idTypeDialog_insure.a(new com.pelberen.view.b.i.OnDialogButtonListener() {

            @Override
            public void onDismiss(int key, String value) {
                tvPInsureIdType.setText(value);
                mIdTypeKey_insure = key;
            }
        });

        idTypeDialog_insured = new com.pelberen.view.b.i(this, com.pelberen.c.a.a);
        idTypeDialog_insured.a(new com.pelberen.view.b.i.OnDialogButtonListener() {

            @Override
            public void onDismiss(int key, String value) {
                tvPInsuredIdType.setText(value);
                mIdTypeKey_insured = key;
            }
        });
    }

    /**
     * @param isOpen 图片状态：0关闭，1打开
     */
    private void setImgTreatyState(int isOpen) {
        // The tag holds Integer 0 or 1 and is the consent state that onClick unboxes before
        // submitting; other values change nothing here.
        switch (isOpen) {
            case 0:
                imgTreatyRead.setTag(0);
                imgTreatyRead.setImageResource(R.drawable.unselected_square);
                break;
            case 1:
                imgTreatyRead.setTag(1);
                imgTreatyRead.setImageResource(R.drawable.selected_square);
                break;
        }
    }

    /**
     * @param isOpen 线的显示状态：0关闭，1打开
     */
    private void setRelationDivide(int isOpen) {
        // 0 shows the thin line and hides the spacer, 1 does the reverse; the layout-state methods
        // pick 1 when a panel opens and 0 when both are closed.
        switch (isOpen) {
            case 0:
                viewDivideRelation.setVisibility(View.GONE);
                lineDivideRelation.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewDivideRelation.setVisibility(View.VISIBLE);
                lineDivideRelation.setVisibility(View.GONE);
                break;
        }
    }

    // 性别：0未指定，1男性，2女性
    private int mSex_insure, mSex_insured;

    /**
     * Keeps mSex_insure and the two buttons' selected flags in step: the next button reads the
     * flags, while submitOrder and the closing check read mSex_insure. Values outside 0–2 change
     * nothing.
     */
    final void setPInsureSexState(int sex) {
        switch (sex) {
            case 0:
                mSex_insure = 0;
                tvPInsureSexMan.setSelected(false);
                tvPInsureSexWoman.setSelected(false);
                break;
            case 1:
                mSex_insure = 1;
                tvPInsureSexMan.setSelected(true);
                tvPInsureSexWoman.setSelected(false);
                break;
            case 2:
                mSex_insure = 2;
                tvPInsureSexMan.setSelected(false);
                tvPInsureSexWoman.setSelected(true);
                break;
        }
    }

    /**
     * @param sex 性别：0未指定，1男性，2女性
     */

    final void setPInsuredSexState(int sex) {
        // Same mapping for the insured person. mSex_insured is sent as b_sex only when the
        // relation is not 本人.
        switch (sex) {
            case 0:
                mSex_insured = 0;
                tvPInsuredSexMan.setSelected(false);
                tvPInsuredSexWoman.setSelected(false);
                break;
            case 1:
                mSex_insured = 1;
                tvPInsuredSexMan.setSelected(true);
                tvPInsuredSexWoman.setSelected(false);
                break;
            case 2:
                mSex_insured = 2;
                tvPInsuredSexMan.setSelected(false);
                tvPInsuredSexWoman.setSelected(true);
                break;
        }
    }

    /**
     * @param isOpen 布局当前状态：0关闭；1打开
     */
    private void setPInsureLayoutState(int isOpen) {
        // The arrow's tag records open (1) or closed (0), and onClick toggles on that tag, so it
        // must change together with the panel's visibility.
        switch (isOpen) {
            case 0:
                imgPInsureStateArrow.setTag(0);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_go_small);
                llPInsureInfo.setVisibility(View.GONE);
                // Closing rechecks every applicant field; if l.a is true for any of these texts or
                // no sex is set, the 已填 label is cleared, so emptying a field after confirming
                // requires the next button again.
                if (com.pelberen.utils.l.a(edtPInsureName.getText().toString())
                        || com.pelberen.utils.l.a(tvPInsureIdType.getText().toString())
                        || com.pelberen.utils.l.a(edtPInsureIdNumber.getText().toString())
                        || com.pelberen.utils.l.a(tvPInsureBirthday.getText().toString())
                        || mSex_insure == 0
                        || com.pelberen.utils.l.a(edtPInsurePhone.getText().toString())
                        || com.pelberen.utils.l.a(edtPInsureEmail.getText().toString()))
                    tvPInsureState.setText("");
                // isShown is read after this panel was set to GONE, so the thin line returns only
                // when the insured panel is closed as well.
                if (!llPInsuredInfo.isShown()) {
                    setRelationDivide(0);
                }
                break;
            case 1:
                imgPInsureStateArrow.setTag(1);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_down);
                llPInsureInfo.startAnimation(animation_pull_down);
                llPInsureInfo.setVisibility(View.VISIBLE);
                // Opening one panel closes the other, so at most one is open. The close paths
                // never reopen a panel, so the two methods cannot call each other without end.
                if (llPInsuredInfo.isShown()) {
                    setPInsuredLayoutState(0);
                }
                setRelationDivide(1);
                break;
        }
    }

    /**
     * @param isOpen 布局当前状态：0关闭；1打开
     */
    private void setPInsuredLayoutState(int isOpen) {
        // Mirrors setPInsureLayoutState for the insured panel, with the extra spacer and line
        // below the applicant row.
        switch (isOpen) {
            case 0:
                imgPInsuredStateArrow.setTag(0);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_go_small);
                llPInsuredInfo.setVisibility(View.GONE);
                // The insured check leaves out phone and email, which only the applicant gives.
                if (com.pelberen.utils.l.a(edtPInsuredName.getText().toString())
                        || com.pelberen.utils.l.a(tvPInsuredIdType.getText().toString())
                        || com.pelberen.utils.l.a(edtPInsuredIdNumber.getText().toString())
                        || com.pelberen.utils.l.a(tvPInsuredBirthday.getText().toString())
                        || mSex_insured == 0)
                    tvPInsuredState.setText("");
                if (!llPInsureInfo.isShown()) {
                    setRelationDivide(0);
                }
                // The spacer goes away; the thin line under the applicant row comes back only for
                // relations other than 本人, where the insured row is part of the form.
                viewDivideInsure.setVisibility(View.GONE);
                if (!tvRelation.getText().equals("本人")) {
                    lineDivideInsure.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                imgPInsuredStateArrow.setTag(1);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_down);
                llPInsuredInfo.startAnimation(animation_pull_down);
                llPInsuredInfo.setVisibility(View.VISIBLE);
                if (llPInsureInfo.isShown()) {
                    setPInsureLayoutState(0);
                }
                setRelationDivide(1);
                viewDivideInsure.setVisibility(View.VISIBLE);
                lineDivideInsure.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only ever enables submit and never disables it; disabling is done by the relation dialog.
     * The flight number is not checked here, only on the submit tap.
     */
    final void setSubmitBtnEnabled() {
        if (tvRelation.getText().equals("本人")) {
            if (tvPInsureState.getText().equals("已填")) {
                if (!com.pelberen.utils.l.a(tvStartDate.getText())) {
                    if (need_travel == 1) {
                        if (!com.pelberen.utils.l.a(tvDestination.getText())) {
                            btnSubmit.setEnabled(true);
                        }
                    } else {
                        btnSubmit.setEnabled(true);
                    }
                }
            }
        } else {
            // Other relations need both status labels at 已填 before the start-date and destination
            // checks.
            if (tvPInsureState.getText().equals("已填") && tvPInsuredState.getText().equals("已填")) {
                if (!com.pelberen.utils.l.a(tvStartDate.getText())) {
                    if (need_travel == 1) {
                        if (!com.pelberen.utils.l.a(tvDestination.getText())) {
                            btnSubmit.setEnabled(true);
                        }
                    } else {
                        btnSubmit.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Each span covers its whole title and is built with context and mNumber, both set in
     * initView, so this must run after it.
     */
    private void setTreaty() {
        SpannableString str1, str2;
        str1 = new SpannableString("《保险条款》");
        str2 = new SpannableString("《重要告知与申明》");
        com.pelberen.view.c.d span1 = new com.pelberen.view.c.d(context, "《保险条款》", mNumber);
        com.pelberen.view.c.d span2 = new com.pelberen.view.c.d(context, "《重要告知与申明》", mNumber);
        str1.setSpan(span1, 0, "《保险条款》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str2.setSpan(span2, 0, "《重要告知与申明》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTreatyInfo.setText("我已阅读并同意");
        tvTreatyInfo.append(str1);
        tvTreatyInfo.append("和");
        tvTreatyInfo.append(str2);
        tvTreatyInfo.append("。");
        // Without LinkMovementMethod, clickable spans in a TextView do not receive taps.
        tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void submitOrder() {
        // The loading dialog is dismissed in onSuccess before the body is parsed, whatever code
        // comes back.
        showLoadingDialog();
        String enstr = com.pelberen.d.a.f(context);
        Map<String, String> param = new HashMap<String, String>();
        param.put("enstr", enstr);
        param.put("num_id", num_id);
        // t_ keys carry the applicant and b_ keys the insured. Keys and sex codes come from the
        // fields the pickers set, and text comes straight from the views.
        param.put("b_relation", mRelationId + "");
        param.put("t_name", edtPInsureName.getText().toString());
        param.put("t_paper_type", mIdTypeKey_insure + "");
        param.put("t_paper_num", edtPInsureIdNumber.getText().toString());
        param.put("t_birth", tvPInsureBirthday.getText().toString());
        param.put("t_sex", mSex_insure + "");
        param.put("t_tel", edtPInsurePhone.getText().toString());
        param.put("t_email", edtPInsureEmail.getText().toString());
        // With 本人, the applicant's details are sent again as the insured's, so anything typed in
        // the insured panel is not sent.
        if (tvRelation.getText().equals("本人")) {
            param.put("b_name", edtPInsureName.getText().toString());
            param.put("b_paper_type", mIdTypeKey_insure + "");
            param.put("b_paper_num", edtPInsureIdNumber.getText().toString());
            param.put("b_birth", tvPInsureBirthday.getText().toString());
            param.put("b_sex", mSex_insure + "");
        } else {
            param.put("b_name", edtPInsuredName.getText().toString());
            param.put("b_paper_type", mIdTypeKey_insured + "");
            param.put("b_paper_num", edtPInsuredIdNumber.getText().toString());
            param.put("b_birth", tvPInsuredBirthday.getText().toString());
            param.put("b_sex", mSex_insured + "");
        }
        param.put("s_time", tvStartDate.getText().toString());
        // Flight number and destination are sent even when their rows are hidden, as whatever text
        // the views hold.
        param.put("flight_h", edtFlightNumber.getText().toString());
        param.put("travel_addr", tvDestination.getText().toString());
        // money is the integer total kept by the stepper, e.g. 2 copies at 30 send 60.
        param.put("money", mPrice_total + "");
        param.put("buy_count", mBuyNumber + "");
        param.put("platform", "2");
        com.pelberen.utils.h.a("https://api.policy-shop.example/v3_1/Order/post_order", new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                dismissLoadingDialog();
                try {
                    JSONObject response = new JSONObject(data);
                    switch (response.optInt("code")) {
                        case 200:
                            // Code 200 closes the form; onDestroy then empties the shared country
                            // list and unregisters the receiver.
                            finish();
                            break;
                        case 1001:
                            com.pelberen.utils.p.b(context, response.optString("error"));
                            break;
                    }
                } catch (JSONException e) {
                    com.pelberen.utils.p.a("json解析失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        }, param);
    }

    @Override
    public void initData() {
        // Both requests are asynchronous, so the dialogs built below start with whatever the lists
        // hold, and the success callbacks rebuild them when the data arrives.
        getRelationList();
        // Contacts are fetched only when is_first_insure is 2, the same test the contact buttons
        // use in onClick.
        if (isFirstInsure == 2) {
            getOftenContactList(0, 0);
        }
        countryReceiver = new WritePolicyActivity$CountryReceiver(this);
        // The receiver writes tvDestination and calls setSubmitBtnEnabled, so the views from
        // initView must already exist.
        registerReceiver(countryReceiver, new IntentFilter("set_travel"));

        setTreaty();
        initRelationDialog();
        initContactsDialog();
        initIdTypeDialog();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_write_policy);
        context = this;
        // 接收产品信息
        Intent intent = getIntent();
        num_id = intent.getStringExtra("product_number_id");
        mNumber = intent.getStringExtra("product_number");
        // Missing int extras fall back to defaults: is_first_insure 2, buy_number_limit 1 and
        // buy_number 1.
        isFirstInsure = intent.getIntExtra("is_first_insure", 2);
        // need_travel and need_flightnum arrive as strings; a missing or non-numeric extra makes
        // parseInt throw here.
        need_travel = Integer.parseInt(intent.getStringExtra("need_travel"));
        need_flightnum = Integer.parseInt(intent.getStringExtra("need_flightnum"));
        mPrice_one = intent.getIntExtra("price_one", 0);
        mPrice_total = intent.getIntExtra("price_total", 0);
        mBuyNumberLimit = intent.getIntExtra("buy_number_limit", 1);
        mBuyNumber = intent.getIntExtra("buy_number", 1);
        String insuranceName = intent.getStringExtra("product_name");
        // 初始化控件
        initTitle("保单填写");
        mScrollView = (ScrollView) findViewById(R.id.scrollView_write_policy);
        tvInsuranceName = (TextView) findViewById(R.id.tv_policy_insurance_name);
        tvInsuranceName.setText(insuranceName);
        tvRelation = (TextView) findViewById(R.id.tv_policy_relation_name);
        tvRelation.setOnClickListener(this);
        viewDivideRelation = findViewById(R.id.view_divide_relation);
        lineDivideRelation = findViewById(R.id.line_divide_relation);
        tvPInsureStateTitle = (TextView) findViewById(R.id.tv_policy_person_insure_title);
        tvPInsureState = (TextView) findViewById(R.id.tv_policy_person_insure_state);
        tvPInsureState.setOnClickListener(this);
        imgPInsureStateArrow = (ImageView) findViewById(R.id.img_policy_person_insure_state_arrow);
        lineDivideInsure = findViewById(R.id.line_divide_insure);
        viewDivideInsure = findViewById(R.id.view_divide_insure);
        // 投保人布局
        llPInsureInfo = (LinearLayout) findViewById(R.id.ll_policy_person_insure);
        lineDivideInsureDown = findViewById(R.id.line_divide_insure_pull_down);
        tvPInsureNameTitle = (TextView) findViewById(R.id.tv_policy_person_insure_name_title);
        edtPInsureName = (EditText) findViewById(R.id.edt_policy_person_insure_name);
        findViewById(R.id.tv_btn_policy_person_insure_contacts).setOnClickListener(this);
        tvPInsureIdType = (TextView) findViewById(R.id.tv_policy_person_insure_id_type);
        tvPInsureIdType.setOnClickListener(this);
        edtPInsureIdNumber = (EditText) findViewById(R.id.edt_policy_person_insure_id_number);
        tvPInsureBirthday = (TextView) findViewById(R.id.tv_policy_person_insure_birthday);
        tvPInsureBirthday.setOnClickListener(this);
        tvPInsureSexMan = (TextView) findViewById(R.id.tv_policy_person_insure_sex_man);
        tvPInsureSexMan.setOnClickListener(this);
        tvPInsureSexWoman = (TextView) findViewById(R.id.tv_policy_person_insure_sex_woman);
        tvPInsureSexWoman.setOnClickListener(this);
        edtPInsurePhone = (EditText) findViewById(R.id.edt_policy_person_insure_phone_number);
        edtPInsureEmail = (EditText) findViewById(R.id.edt_policy_person_insure_email);
        tvPInsureNext = (TextView) findViewById(R.id.tv_btn_policy_person_insure_next);
        tvPInsureNext.setOnClickListener(this);
        // 被保人布局
        llPInsuredState = (LinearLayout) findViewById(R.id.ll_policy_person_insured_state);
        tvPInsuredState = (TextView) findViewById(R.id.tv_policy_person_insured_state);
        tvPInsuredState.setOnClickListener(this);
        imgPInsuredStateArrow = (ImageView) findViewById(R.id.img_policy_person_insured_state_arrow);
        llPInsuredInfo = (LinearLayout) findViewById(R.id.ll_policy_person_insured);
        edtPInsuredName = (EditText) findViewById(R.id.edt_policy_person_insured_name);
        findViewById(R.id.tv_btn_policy_person_insured_contacts).setOnClickListener(this);
        tvPInsuredIdType = (TextView) findViewById(R.id.tv_policy_person_insured_id_type);
        tvPInsuredIdType.setOnClickListener(this);
        edtPInsuredIdNumber = (EditText) findViewById(R.id.edt_policy_person_insured_id_number);
        tvPInsuredBirthday = (TextView) findViewById(R.id.tv_policy_person_insured_birthday);
        tvPInsuredBirthday.setOnClickListener(this);
        tvPInsuredSexMan = (TextView) findViewById(R.id.tv_policy_person_insured_sex_man);
        tvPInsuredSexMan.setOnClickListener(this);
        tvPInsuredSexWoman = (TextView) findViewById(R.id.tv_policy_person_insured_sex_woman);
        tvPInsuredSexWoman.setOnClickListener(this);
        tvPInsuredNext = (TextView) findViewById(R.id.tv_btn_policy_person_insured_next);
        tvPInsuredNext.setOnClickListener(this);
        tvStartDate = (TextView) findViewById(R.id.tv_policy_start_date);
        tvStartDate.setOnClickListener(this);
        // 航班号/目的地 布局
        llFlightNumber = (LinearLayout) findViewById(R.id.ll_policy_flight_number);
        edtFlightNumber = (EditText) findViewById(R.id.edt_policy_flight_number);
        llDestination = (LinearLayout) findViewById(R.id.ll_policy_destination);
        tvDestination = (TextView) findViewById(R.id.tv_policy_destination);
        tvDestination.setOnClickListener(this);
        // 1：需要填写；2：无需填写
        switch (need_flightnum) {
            case 1:
                llFlightNumber.setVisibility(View.VISIBLE);
                break;
            case 2:
                llFlightNumber.setVisibility(View.GONE);
                break;
        }
        switch (need_travel) {
            case 1:
                llDestination.setVisibility(View.VISIBLE);
                break;
            case 2:
                llDestination.setVisibility(View.GONE);
                break;
        }
        tvPrice = (TextView) findViewById(R.id.tv_policy_price);
        tvBuyCountOne = (TextView) findViewById(R.id.tv_policy_buy_count_one);
        llBuyCount = (LinearLayout) findViewById(R.id.ll_policy_buy_count);
        btnCountMinus = (TextView) findViewById(R.id.tv_policy_buy_count_minus);// 减少数量按钮
        btnCountMinus.setOnClickListener(this);
        btnCountPlus = (TextView) findViewById(R.id.tv_policy_buy_count_plus);// 增加数量按钮
        btnCountPlus.setOnClickListener(this);
        tvBuyNumber = (TextView) findViewById(R.id.tv_policy_buy_count);// 购买数量
        tvBuyCountLimit = (TextView) findViewById(R.id.tv_policy_buy_count_limit);
        tvPriceTotal = (TextView) findViewById(R.id.tv_policy_price_total);
        // 设置价格
        DecimalFormat df = new DecimalFormat("###.00");
        tvPrice.setText("¥ " + df.format((double) mPrice_one));
        tvPriceTotal.setText("¥ " + df.format((double) mPrice_total));
        // A limit of 1 swaps the stepper for the fixed single-copy text; otherwise the limit and
        // the starting count are shown.
        if (mBuyNumberLimit == 1) {
            tvBuyCountOne.setVisibility(View.VISIBLE);
            llBuyCount.setVisibility(View.GONE);
        } else {
            tvBuyCountOne.setVisibility(View.GONE);
            llBuyCount.setVisibility(View.VISIBLE);
            tvBuyCountLimit.setText("限购" + mBuyNumberLimit + "份");
            tvBuyNumber.setText(mBuyNumber + "");
        }
        imgTreatyRead = (ImageView) findViewById(R.id.img_policy_treaty_read);
        imgTreatyRead.setOnClickListener(this);
        tvTreatyInfo = (TextView) findViewById(R.id.tv_policyl_treaty_info);
        btnSubmit = (TextView) findViewById(R.id.tv_btn_write_policy_submit);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);
        // 设置初始数据
        imgPInsureStateArrow.setTag(0);// 投保人信息布局状态
        // Every tag onClick casts with (int) must be an Integer before the first tap, since a null
        // tag would fail on unboxing.
        imgPInsuredStateArrow.setTag(0);
        imgTreatyRead.setTag(0);// 是否阅读保险条款
        // 设置事件监听
        edtPInsureIdNumber.addTextChangedListener(this);
        edtPInsuredIdNumber.addTextChangedListener(this);
        // 加载动画
        animation_pull_down = AnimationUtils.loadAnimation(this, R.anim.pull_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_service_qq:
                // 客服QQ
                new com.pelberen.b.c(context).a();
                break;
            case R.id.tv_policy_relation_name:
                // 与被保险人关系
                relationDialog.show();
                break;
            case R.id.tv_policy_person_insure_state:
                // 投保人信息状态布局
                if (com.pelberen.utils.l.a(tvRelation.getText())) {
                    com.pelberen.utils.p.a("请先选择与被保险人关系");
                } else
                    switch ((int) imgPInsureStateArrow.getTag()) {
                        case 0:
                            setPInsureLayoutState(1);
                            break;
                        case 1:
                            setPInsureLayoutState(0);
                            break;
                    }
                break;
            case R.id.tv_policy_person_insured_state:
                // 被保人信息状态布局
                // insure state == 已填写
                if (tvPInsureState.getText().equals("已填")) {
                    // The insured panel opens only after the applicant label reads 已填, so the
                    // applicant is always confirmed first.
                    switch ((int) imgPInsuredStateArrow.getTag()) {
                        case 0:
                            setPInsuredLayoutState(1);
                            break;
                        case 1:
                            setPInsuredLayoutState(0);
                            break;
                    }
                } else {
                    com.pelberen.utils.p.a("请先填写完整投保人信息");
                }
                break;
            case R.id.tv_policy_start_date:
                // 起保日期
                DatePickerDialog dateDialog = new DatePickerDialog(this, -1,
                        startDateListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dateDialog.getWindow().setWindowAnimations(R.style.PopupAnimationCenter);
                // The earliest start is tomorrow: today's date with the time set to 00:00:00, plus
                // 1000*60*60*24 = 86,400,000 ms. The dialog still opens at the shared calendar's
                // date.
                Calendar minCal = Calendar.getInstance();
                minCal.set(minCal.get(Calendar.YEAR), minCal.get(Calendar.MONTH),
                        minCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                // 获取当天毫秒数,并计算得到次日毫秒数
                long timeInMillis = minCal.getTimeInMillis();
                long timeInMillisNext = timeInMillis + 1000 * 60 * 60 * 24;
                dateDialog.getDatePicker().setMinDate(timeInMillisNext);
                dateDialog.show();
                break;
            case R.id.tv_policy_destination:
                // 目的地
                if (selectedCountrys == null) {
                    selectedCountrys = new ArrayList<CountryData>();
                }
                selectedCountrys.clear();
                startActivity(new Intent(context, CountryChooseActivity.class));
                break;
            case R.id.tv_policy_buy_count_minus:
                // 购买份数 -1
                if (mBuyNumber > 1) {
                    mBuyNumber--;
                    tvBuyNumber.setText(mBuyNumber + "");
                    mPrice_total = mBuyNumber * mPrice_one;
                    DecimalFormat decimalFormat = new DecimalFormat("###.00");
                    tvPriceTotal.setText("¥ " + decimalFormat.format((double) mPrice_total));
                }
                break;
            case R.id.tv_policy_buy_count_plus:
                // 购买份数 +1
                if (mBuyNumber < mBuyNumberLimit) {
                    mBuyNumber++;
                    tvBuyNumber.setText(mBuyNumber + "");
                    mPrice_total = mBuyNumber * mPrice_one;
                    DecimalFormat decimalFormat = new DecimalFormat("###.00");
                    tvPriceTotal.setText("¥ " + decimalFormat.format((double) mPrice_total));
                }
                break;
            case R.id.img_policy_treaty_read:
                // 保险条款阅读状态
                switch ((int) imgTreatyRead.getTag()) {
                    case 0:
                        setImgTreatyState(1);
                        break;
                    case 1:
                        setImgTreatyState(0);
                        break;
                }
                break;
            case R.id.tv_btn_write_policy_submit:
                // 下单
                switch ((int) imgTreatyRead.getTag()) {
                    case 0:
                        com.pelberen.utils.p.a("请勾选同意《保险条款》和《重要告知与申明》");
                        break;
                    case 1:
                        if (tvRelation.getText().equals("本人")) {
                            if (tvPInsureState.getText().equals("已填")) {
                                if (!com.pelberen.utils.l.a(tvStartDate.getText())) {
                                    // A break inside these checks leaves the switch on the consent
                                    // tag without calling submitOrder.
                                    if (need_flightnum == 1) {
                                        if (com.pelberen.utils.l.a(edtFlightNumber.getText().toString())) {
                                            com.pelberen.utils.p.a("请填写航班号");
                                            break;
                                        }
                                    }
                                    if (need_travel == 1) {
                                        if (com.pelberen.utils.l.a(tvDestination.getText())) {
                                            com.pelberen.utils.p.a("请选择目的地");
                                            break;
                                        }
                                    }
                                    // 下单
                                    submitOrder();
                                } else
                                    com.pelberen.utils.p.a("请选择起保日期");
                            } else
                                com.pelberen.utils.p.a("请填写完整本人信息");
                        } else {
                            if (tvPInsureState.getText().equals("已填")) {
                                if (tvPInsuredState.getText().equals("已填")) {
                                    if (!com.pelberen.utils.l.a(tvStartDate.getText())) {
                                        if (need_flightnum == 1) {
                                            if (com.pelberen.utils.l.a(edtFlightNumber.getText().toString())) {
                                                com.pelberen.utils.p.a("请填写航班号");
                                                break;
                                            }
                                        }
                                        if (need_travel == 1) {
                                            if (com.pelberen.utils.l.a(tvDestination.getText())) {
                                                com.pelberen.utils.p.a("请选择目的地");
                                                break;
                                            }
                                        }
                                        // 下单
                                        submitOrder();
                                    } else
                                        com.pelberen.utils.p.a("请选择起保日期");
                                } else
                                    com.pelberen.utils.p.a("请填写完整被保人信息");
                            } else
                                com.pelberen.utils.p.a("请填写完整投保人信息");
                        }
                        break;
                }
                break;
            case R.id.tv_btn_policy_person_insure_contacts:
                // Picking a contact needs is_first_insure to be 2, the same value that made
                // initData fetch contacts.
                if (isFirstInsure == 2) {
                    contactsDialog_insure.show();
                } else {
                    com.pelberen.utils.p.a("您暂无常用联系人");
                }
                break;
            case R.id.tv_policy_person_insure_id_type:
                idTypeDialog_insure.show();
                break;
            case R.id.tv_policy_person_insure_birthday:
                // The birthday picker opens only if the birthday is empty, the ID type is not 身份证,
                // or l.f is false for the ID number; otherwise a birthday filled in from the ID
                // number cannot be changed here.
                if (com.pelberen.utils.l.a(tvPInsureBirthday.getText().toString())
                        || !tvPInsureIdType.getText().equals("身份证")
                        || !com.pelberen.utils.l.f(edtPInsureIdNumber.getText().toString())) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, -1,
                            pInsureDateListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getWindow().setWindowAnimations(R.style.PopupAnimationCenter);
                    // The latest birthday allowed is today at 00:00:00.
                    Calendar insure_maxDate = Calendar.getInstance();
                    insure_maxDate.set(insure_maxDate.get(Calendar.YEAR),
                            insure_maxDate.get(Calendar.MONTH),
                            insure_maxDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    long maxMillis = insure_maxDate.getTimeInMillis();
                    datePickerDialog.getDatePicker().setMaxDate(maxMillis);
                    datePickerDialog.show();
                }
                break;
            case R.id.tv_policy_person_insure_sex_man:
                // The first sex tap always applies. After that, changing it is allowed only when
                // the ID type is not 身份证 or l.f is false for the number, because in that case the
                // ID watcher sets the sex.
                if (!tvPInsureSexMan.isSelected() && !tvPInsureSexWoman.isSelected()) {
                    setPInsureSexState(1);
                } else if (!tvPInsureIdType.getText().equals("身份证")
                        || !com.pelberen.utils.l.f(edtPInsureIdNumber.getText().toString())) {
                    setPInsureSexState(1);
                }
                break;
            case R.id.tv_policy_person_insure_sex_woman:
                if (!tvPInsureSexMan.isSelected() && !tvPInsureSexWoman.isSelected()) {
                    setPInsureSexState(2);
                } else if (!tvPInsureIdType.getText().equals("身份证")
                        || !com.pelberen.utils.l.f(edtPInsureIdNumber.getText().toString())) {
                    setPInsureSexState(2);
                }
                break;
            case R.id.tv_btn_policy_person_insure_next:
                // 投保人信息更改-下一步
                if (!com.pelberen.utils.l.a(edtPInsureName.getText().toString())) {
                    // A name under two characters is refused only when l.b is also false for it;
                    // names of two or more characters pass this step.
                    if (edtPInsureName.getText().toString().length() < 2 && !com.pelberen.utils.l.b(edtPInsureName.getText().toString())) {
                        com.pelberen.utils.p.a("姓名格式不正确");
                    } else if (!com.pelberen.utils.l.a(tvPInsureIdType.getText())) {
                        if (!com.pelberen.utils.l.a(edtPInsureIdNumber.getText().toString())) {
                            if (!com.pelberen.utils.l.a(tvPInsureBirthday.getText())) {
                                if (tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) {
                                    if (!com.pelberen.utils.l.a(edtPInsurePhone.getText().toString())) {
                                        if (com.pelberen.utils.l.c(edtPInsurePhone.getText().toString())) {
                                            if (!com.pelberen.utils.l.a(edtPInsureEmail.getText().toString())) {
                                                if (com.pelberen.utils.l.d(edtPInsureEmail.getText().toString())) {
                                                    // Marks the applicant done. With 本人 the panel
                                                    // closes; otherwise the insured panel opens, which
                                                    // also closes this one. The view then scrolls to the
                                                    // top and submit is rechecked.
                                                    tvPInsureState.setText("已填");
                                                    if (tvRelation.getText().toString().equals("本人"))
                                                        setPInsureLayoutState(0);
                                                    else setPInsuredLayoutState(1);
                                                    mScrollView.smoothScrollTo(0, 0);
                                                    setSubmitBtnEnabled();
                                                } else
                                                    com.pelberen.utils.p.a("邮箱格式不正确");
                                            } else
                                                com.pelberen.utils.p.a("邮箱不能为空");
                                        } else
                                            com.pelberen.utils.p.a("手机号格式不正确");
                                    } else
                                        com.pelberen.utils.p.a("手机号不能为空");
                                } else
                                    com.pelberen.utils.p.a("请选择性别");
                            } else
                                com.pelberen.utils.p.a("请选择出生日期");
                        } else
                            com.pelberen.utils.p.a("证件号码不能为空");
                    } else
                        com.pelberen.utils.p.a("请选择证件类型");
                } else
                    com.pelberen.utils.p.a("投保人姓名不能为空");
                break;
            case R.id.tv_btn_policy_person_insured_contacts:
                if (isFirstInsure == 2) {
                    contactsDialog_insured.show();
                } else {
                    com.pelberen.utils.p.a("您暂无常用联系人");
                }
                break;
            case R.id.tv_policy_person_insured_id_type:// 证件类型
                idTypeDialog_insured.show();
                break;
            case R.id.tv_policy_person_insured_birthday:
                // 出生日期
                if (com.pelberen.utils.l.a(tvPInsuredBirthday.getText().toString())
                        || !tvPInsuredIdType.getText().equals("身份证")
                        || !com.pelberen.utils.l.f(edtPInsuredIdNumber.getText().toString())) {
                    DatePickerDialog insuredDateDialog = new DatePickerDialog(this, -1,
                            pInsuredDateListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    insuredDateDialog.getWindow().setWindowAnimations(R.style.PopupAnimationCenter);
                    Calendar insure_maxDate = Calendar.getInstance();
                    insure_maxDate.set(insure_maxDate.get(Calendar.YEAR),
                            insure_maxDate.get(Calendar.MONTH),
                            insure_maxDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    long maxMillis = insure_maxDate.getTimeInMillis();
                    insuredDateDialog.getDatePicker().setMaxDate(maxMillis);
                    insuredDateDialog.show();
                }
                break;
            case R.id.tv_policy_person_insured_sex_man:// 被保人选择性别
                if (!tvPInsuredSexMan.isSelected() && !tvPInsuredSexWoman.isSelected()) {
                    setPInsuredSexState(1);
                } else if (!tvPInsuredIdType.getText().equals("身份证")
                        || !com.pelberen.utils.l.f(edtPInsuredIdNumber.getText().toString())) {
                    setPInsuredSexState(1);
                }
                break;
            case R.id.tv_policy_person_insured_sex_woman:
                if (!tvPInsuredSexMan.isSelected() && !tvPInsuredSexWoman.isSelected()) {
                    setPInsuredSexState(2);
                } else if (!tvPInsuredIdType.getText().equals("身份证")
                        || !com.pelberen.utils.l.f(edtPInsuredIdNumber.getText().toString())) {
                    setPInsuredSexState(2);
                }
                break;
            case R.id.tv_btn_policy_person_insured_next:// 被保人信息更改-下一步按钮
                // Checks the same fields as the applicant step, without phone and email, in the
                // same order, and reports the first one that fails.
                if (!com.pelberen.utils.l.a(edtPInsuredName.getText().toString())) {
                    if (edtPInsuredName.getText().toString().length() < 2 && !com.pelberen.utils.l.b(edtPInsuredName.getText().toString())) {
                        com.pelberen.utils.p.a("姓名格式不正确");
                    } else if (!com.pelberen.utils.l.a(tvPInsuredIdType.getText())) {
                        if (!com.pelberen.utils.l.a(edtPInsuredIdNumber.getText().toString())) {
                            if (!com.pelberen.utils.l.a(tvPInsuredBirthday.getText())) {
                                if (tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) {
                                    // The label is set before closing, so the closing check keeps
                                    // 已填 because the fields just passed.
                                    tvPInsuredState.setText("已填");
                                    setPInsuredLayoutState(0);
                                    setSubmitBtnEnabled();
                                } else
                                    com.pelberen.utils.p.a("请选择性别");
                            } else
                                com.pelberen.utils.p.a("请选择出生日期");
                        } else
                            com.pelberen.utils.p.a("证件号码不能为空");
                    } else
                        com.pelberen.utils.p.a("请选择证件类型");
                } else
                    com.pelberen.utils.p.a("被保人姓名不能为空");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectedCountrys is static, so it is emptied here rather than left over for the next
        // form.
        if (selectedCountrys != null) {
            selectedCountrys.clear();
        }
        // Pairs with registerReceiver in initData; countryReceiver is null if initData never ran.
        if (countryReceiver != null) {
            unregisterReceiver(countryReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics library's pause and resume calls are paired across these two lifecycle
        // methods, so it sees each foreground period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Positions come from the cursor (selection end), so they equal the text length only while
        // typing at the end. With the cursor at 6 the birthday is cleared, so it is derived again
        // once the date digits are typed.
        if (edtPInsureIdNumber.getSelectionEnd() == 6
                && tvPInsureIdType.getText().equals("身份证")) {
            tvPInsureBirthday.setText("");
        }
        // From position 14 on, indices 6–13 give yyyy, MM and dd, so digits yyyyMMdd show as
        // yyyy-MM-dd. Because the selection end is at most the length, the text has at least 14
        // characters and substring stays in range. The applicant side re-derives on every later
        // edit.
        if (edtPInsureIdNumber.getSelectionEnd() >= 14
                && tvPInsureIdType.getText().equals("身份证")) {
            String pInsureIdNum = edtPInsureIdNumber.getText().toString();
            String year = pInsureIdNum.substring(6, 10);
            String month = pInsureIdNum.substring(10, 12);
            String day = pInsureIdNum.substring(12, 14);
            tvPInsureBirthday.setText(year + "-" + month + "-" + day);
        }
        // At 16 the sex is cleared, so it is set again when the 17th character is typed.
        if (edtPInsureIdNumber.getSelectionEnd() == 16
                && tvPInsureIdType.getText().equals("身份证")) {
            setPInsureSexState(0);
        }
        if (edtPInsureIdNumber.getSelectionEnd() == 17
                && tvPInsureIdType.getText().equals("身份证")) {
            String pInsureSex = edtPInsureIdNumber.getText().toString();
            // charAt(16) is the 17th character. '0' has code 48, so a digit's char code has the
            // digit's parity: even gives 2 and odd gives 1, matching the 0/1/2 sex codes.
            if (pInsureSex.charAt(16) % 2 == 0) {
                setPInsureSexState(2);
            } else {
                setPInsureSexState(1);
            }
        }
        // 被保人证件
        if (edtPInsuredIdNumber.getSelectionEnd() == 6
                && tvPInsuredIdType.getText().equals("身份证")) {
            tvPInsuredBirthday.setText("");
        }
        // The insured side derives the birthday only when the cursor is exactly at 14, not on
        // later edits as the applicant side does.
        if (edtPInsuredIdNumber.getSelectionEnd() == 14
                && tvPInsuredIdType.getText().equals("身份证")) {
            String pInsuredIdNum = edtPInsuredIdNumber.getText().toString();
            String year = pInsuredIdNum.substring(6, 10);
            String month = pInsuredIdNum.substring(10, 12);
            String day = pInsuredIdNum.substring(12, 14);
            tvPInsuredBirthday.setText(year + "-" + month + "-" + day);
        }
        if (edtPInsuredIdNumber.getSelectionEnd() == 16
                && tvPInsuredIdType.getText().equals("身份证")) {
            setPInsuredSexState(0);
        }
        if (edtPInsuredIdNumber.getSelectionEnd() == 17
                && tvPInsuredIdType.getText().equals("身份证")) {
            String pInsuredSex = edtPInsuredIdNumber.getText().toString();
            // Same parity rule as the applicant field; for example, a 17th character '3' (code 51)
            // selects 1.
            if (pInsuredSex.charAt(16) % 2 == 0) {
                setPInsuredSexState(2);
            } else {
                setPInsuredSexState(1);
            }
        }
    }
}
