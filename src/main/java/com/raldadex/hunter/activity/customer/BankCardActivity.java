/*
 * Shows the customer's bound bank card and walks through replacing it in three steps held in
 * nowStep: a read-only view with masked values, a bank-name form (plus a branch field for Taiwan
 * users), and a form for card number, account name and phone. The top-right title button moves
 * forward through onClick, and each form is checked in updateUserInfos; the top-left button and
 * the back key move one step back or close the page. Only the last step sends data, as an
 * UpdateUser and an UpdateBank request built from both forms' inputs. When the user-info reply
 * arrives, onHttpSuccessUI stores the new customer in GlobalData, slides back to the read-only
 * view and refreshes it through updateViewInfos.
 */
package com.raldadex.hunter.activity.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.http.request.UpdateBank;
import com.raldadex.hunter.http.request.UpdateUser;
import com.raldadex.hunter.http.response.UserBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.AnimatedUtils;
import com.raldadex.utils.PhoneUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;

import quabelia.architecture.annotation.FindViewById;

public class BankCardActivity extends FishBaseActivity {
    /**
     * 方法返回的TAG
     */
    private static final int HTTP_UPDATE_USER_INFOS = 1;
    /**
     * Request tags are passed to AgentClient and matched in onHttpSuccessUI; only the user-info
     * tag is handled there, so the bank-info reply changes nothing on this page.
     */
    private static final int HTTP_UPDATE_BANK_INFOS = 2;

    /**
     * 当前步骤
     */
    private static final int TAG_ISBANDING_NOW = 0;
    /**
     * Step values for nowStep: 0 shows the bound card, 1 the bank-name form and 2 the card, name
     * and phone form; onClick and updateUserInfos branch on them.
     */
    private static final int TAG_ISEDIT_CARD = 1;
    private static final int TAG_ISEDIT_USER = 2;
    /**
     * Starts at 0, but initView sets it from GlobalData.isBindCard(); after that only onClick, its
     * dialog callback and onHttpSuccessUI change it.
     */
    private int nowStep = 0;

    /**
     * Animations for moving back (in from the left, out to the right); forward moves use the
     * inherited animationShow and animationHide, which initView also loads.
     */
    private Animation animationShow1;
    private Animation animationHide1;
    private boolean isTaiwan;//是否是中国台湾的用户

    /**
     * llyEditCard is the panel for step TAG_ISEDIT_CARD, and llyEditUser is the panel for step
     * TAG_ISEDIT_USER.
     */
    @FindViewById(id = R.id.lly_bank_editcard)
    private LinearLayout llyEditCard;

    @FindViewById(id = R.id.lly_bank_edituser)
    private LinearLayout llyEditUser;

    /**
     * Fields without the 1 suffix are filled by updateViewInfos for the read-only display; those
     * with it are read as input by updateUserInfos, except editTextBankAddress1, which
     * updateViewInfos also fills.
     */
    @FindViewById(id = R.id.edt_bank_openname)
    private EditText editTextBankName; //开户行

    @FindViewById(id = R.id.edt_bank_openname1)
    private EditText editTextBankName1; //开户行

    @FindViewById(id = R.id.edt_bank_children)
    private EditText editTextBankChildren; //开户行的支行信息

    @FindViewById(id = R.id.edt_bank_children1)
    private EditText editTextBankChildren1; //开户行的支行信息

    @FindViewById(id = R.id.edt_bank_address)
    private EditText editTextBankAddress; //开户行地址

    @FindViewById(id = R.id.edt_bank_address1)
    private EditText editTextBankAddress1; //开户行地址

    /**
     * Taiwan-only divider lines and branch rows; initView hides them for other users, and
     * updateUserInfos requires the branch only when these are shown.
     */
    @FindViewById(id = R.id.iv_bank_children)
    private ImageView imageViewLine;/** 中国台湾分割线 */
    @FindViewById(id = R.id.iv_bank_children1)
    private ImageView imageViewLine1;/** 中国台湾分割线 */

    @FindViewById(id = R.id.lly_bank_children)
    private LinearLayout llyBankChildren;

    @FindViewById(id = R.id.lly_bank_children1)
    private LinearLayout llyBankChildren1;

    @FindViewById(id = R.id.edt_bank_cardnum)
    private EditText editTextBankCard; //银行卡号

    @FindViewById(id = R.id.edt_bank_cardnum1)
    private EditText editTextBankCard1; //银行卡号

    @FindViewById(id = R.id.edt_bank_username)
    private EditText editTextUserName; //用户姓名

    @FindViewById(id = R.id.edt_bank_username1)
    private EditText editTextUserName1; //用户姓名

    @FindViewById(id = R.id.edt_bank_phone)
    private EditText editTextUserPhone; //用户电话

    @FindViewById(id = R.id.edt_bank_phone1)
    private EditText editTextUserPhone1; //用户电话

    /**
     * Read-only panel that is visible in step TAG_ISBANDING_NOW.
     */
    @FindViewById(id = R.id.slv_bank_infos)
    private ScrollView scrollViewInfos;

    /**
     * Label pairs for the two sets of fields; initView gives both sets the same text and switches
     * to the ...1 string resources for Taiwan users.
     */
    @FindViewById(id = R.id.tv_bank_op)
    private TextView textViewTipsop;

    @FindViewById(id = R.id.tv_bank_ad)
    private TextView textViewTipsad;

    @FindViewById(id = R.id.tv_bank_ch)
    private TextView textViewTipsch;

    @FindViewById(id = R.id.tv_bank_ca)
    private TextView textViewTipsca;

    @FindViewById(id = R.id.tv_bank_us)
    private TextView textViewTipsus;

    @FindViewById(id = R.id.tv_bank_ph)
    private TextView textViewTipsph;

    @FindViewById(id = R.id.tv_bank_op1)
    private TextView textViewTipsop1;

    @FindViewById(id = R.id.tv_bank_ad1)
    private TextView textViewTipsad1;

    @FindViewById(id = R.id.tv_bank_ch1)
    private TextView textViewTipsch1;

    @FindViewById(id = R.id.tv_bank_ca1)
    private TextView textViewTipsca1;

    @FindViewById(id = R.id.tv_bank_us1)
    private TextView textViewTipsus1;

    @FindViewById(id = R.id.tv_bank_ph1)
    private TextView textViewTipsph1;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // Clicks on topRightView are routed to onClick here; initView then picks the starting
        // step, and updateViewInfos fills the display from GlobalData's customer.
        super.onCreate(saveInstanceState);

        setTitleString(R.string.bankcard);
        setTopLeftView(R.drawable.btn_back);
        addCenterView(R.layout.bank_card, BankCardActivity.class);
        topRightView.setOnClickListener(this);
        initView();
        updateViewInfos();
    }

    private void initView() {
        animationShow = AnimationUtils.loadAnimation(this, R.anim.app_in_from_right);
        animationHide = AnimationUtils.loadAnimation(this, R.anim.app_out_to_left);
        animationShow1 = AnimationUtils.loadAnimation(this, R.anim.app_in_from_left);
        animationHide1 = AnimationUtils.loadAnimation(this, R.anim.app_out_to_right);
        // With no bound card there is nothing to display, so the page opens straight on the
        // bank-name form.
        nowStep = GlobalData.isBindCard() ? TAG_ISBANDING_NOW : TAG_ISEDIT_CARD;
        isTaiwan = GlobalData.isTaiWanBank();
        imageViewLine.setVisibility(isTaiwan ? View.VISIBLE : View.GONE);
        imageViewLine1.setVisibility(isTaiwan ? View.VISIBLE : View.GONE);
        llyBankChildren.setVisibility(isTaiwan ? View.VISIBLE : View.GONE);
        llyBankChildren1.setVisibility(isTaiwan ? View.VISIBLE : View.GONE);
        boolean isOtherBank = GlobalData.isOtherBank();
        textViewTipsad.setText(isTaiwan ? R.string.bank_address_edit1 : R.string.bank_address_edit);
        textViewTipsca.setText(isTaiwan ? R.string.bank_card_num1 : R.string.bank_card_num);
        textViewTipsop.setText(isTaiwan ? R.string.bank_open_name1 : R.string.bank_open_name);
        textViewTipsus.setText(isTaiwan ? R.string.bank_user_name1 : R.string.bank_user_name);
        textViewTipsph.setText(isTaiwan ? R.string.bank_user_phone1 : R.string.bank_user_phone);
        textViewTipsad1.setText(isTaiwan ? R.string.bank_address_edit1 : R.string.bank_address_edit);
        textViewTipsca1.setText(isTaiwan ? R.string.bank_card_num1 : R.string.bank_card_num);
        textViewTipsop1.setText(isTaiwan ? R.string.bank_open_name1 : R.string.bank_open_name);
        textViewTipsus1.setText(isTaiwan ? R.string.bank_user_name1 : R.string.bank_user_name);
        textViewTipsph1.setText(isTaiwan ? R.string.bank_user_phone1 : R.string.bank_user_phone);
        // Each hint is chosen by Taiwan first, then by the other-bank flag, then falls back to the
        // default resource.
        editTextBankCard1.setHint(isTaiwan ? R.string.bank_card_numh1 : isOtherBank ? R.string.bank_card_numh2 : R.string.bank_card_numh);
        editTextBankName1.setHint(isTaiwan ? R.string.bank_open_nameh1 : isOtherBank ? R.string.bank_card_numh2 : R.string.bank_open_nameh);
        editTextUserPhone1.setHint(isTaiwan ? R.string.bank_user_phoneh1 : isOtherBank ? R.string.bank_user_phoneh : R.string.bank_user_phoneh);

        // TAG_ISEDIT_USER is never the starting step, so the default branch does nothing.
        switch (nowStep) {
            case TAG_ISBANDING_NOW:
                scrollViewInfos.setVisibility(View.VISIBLE);
                llyEditCard.setVisibility(View.GONE);
                llyEditUser.setVisibility(View.GONE);
                setTopRightViewText(getStringMethod(R.string.fish_edit));
                break;
            case TAG_ISEDIT_CARD:
                scrollViewInfos.setVisibility(View.GONE);
                llyEditCard.setVisibility(View.VISIBLE);
                llyEditUser.setVisibility(View.GONE);
                setTopRightViewText(getStringMethod(R.string.fish_next));
                ScreenUtils.showSoftKeyboard();
                editTextBankName1.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * 更新界面信息
     */
    private void updateViewInfos() {
        //更新银行支行名称
        editTextBankChildren.setText(GlobalData.getCustomer().getBankChildren());

        //更新银行地址
        String addressString = GlobalData.getCustomer().getBankAddress();
        // The stored address codes CN, TW and OT are replaced by localized labels; any other value
        // is shown as stored, and both address fields get the same text.
        if ("CN".equals(addressString)) {
            addressString = getStringMethod(R.string.bank_location_cn);
        } else if ("TW".equals(addressString)) {
            addressString = getStringMethod(R.string.bank_location_tw);
        } else if ("OT".equals(addressString)) {
            addressString = getStringMethod(R.string.bank_location_ot);
        }
        editTextBankAddress.setText(addressString);
        editTextBankAddress1.setText(addressString);

        //更新银行名称
        editTextBankName.setText(GlobalData.getCustomer().getBankName());
        //更新用户名称
        String name = GlobalData.getCustomer().getBankAccountName();
        // Masks the second character: pi and pj are clamped to the length, so "Wang" gives pi=1,
        // pj=2 and becomes "W * ng". A one-character name gets no star and ends with two spaces
        // ("A  "). Null or empty names skip masking and go to setText as they are.
        if (!TextUtils.isEmpty(name)) {
            int pi;
            int pj;
            String sString = "";
            int length = name.length();
            pi = length >= 1 ? 1 : length;
            pj = length >= 2 ? 2 : length;
            for (int i = pi; i < pj; i++) {
                sString += "*";
            }
            String leftString = name.substring(0, pi);
            String rightString = name.substring(pj, length);
            name = leftString + " " + sString + " " + rightString;
        }
        editTextUserName.setText(name);


        //更新用户账号
        String bankNo = GlobalData.getCustomer().getBankAccountNo();
        // Same masking with bounds 4 and 8: "6222021234567890" gives "6222 **** 1234567890", and a
        // six-digit value "123456" gives "1234 ** " with an empty tail.
        if (!TextUtils.isEmpty(bankNo)) {
            int pi;
            int pj;
            String sString = "";
            int length = bankNo.length();
            pi = length >= 4 ? 4 : length;
            pj = length >= 8 ? 8 : length;
            for (int i = pi; i < pj; i++) {
                sString += "*";
            }
            String leftString = bankNo.substring(0, pi);
            String rightString = bankNo.substring(pj, length);
            bankNo = leftString + " " + sString + " " + rightString;
        }
        editTextBankCard.setText(bankNo);

        //更新用户电话
        String phoneNum = GlobalData.getCustomer().getMoblie();
        // Bounds 3 and 7 hide the middle four digits of an 11-digit number, so "13812345678"
        // becomes "138 **** 5678"; shorter numbers get fewer stars.
        if (!TextUtils.isEmpty(phoneNum)) {
            int pi;
            int pj;
            String sString = "";
            int length = phoneNum.length();
            pi = length >= 3 ? 3 : length;
            pj = length >= 7 ? 7 : length;
            for (int i = pi; i < pj; i++) {
                sString += "*";
            }
            String leftString = phoneNum.substring(0, pi);
            String rightString = phoneNum.substring(pj, length);
            phoneNum = leftString + " " + sString + " " + rightString;
        }
        editTextUserPhone.setText(phoneNum);
    }


    /**
     * Checks the form for the current step and returns true when it passes. In the card step
     * nothing is sent, and the true result only lets onClick advance. In the user step it also
     * sends both requests and returns true, but nowStep changes only when onHttpSuccessUI runs.
     * The first empty field, in order, gets a toast, the keyboard and focus, and the method
     * returns false.
     */
    private boolean updateUserInfos() {
        boolean isShowLoading = false;
        String tipsPhaseString = getStringMethod(R.string.bank_tips);
        //卡号
        String bankCardNumString = editTextBankCard1.getText().toString().trim();
        //开户行
        String bankNameString = editTextBankName1.getText().toString().trim();
        //银行支行
        String bankChildrenString = editTextBankChildren1.getText().toString().trim();
        //卡号用户名
        String userNameString = editTextUserName1.getText().toString().trim();
        //电话号码
        String userPhoneString = editTextUserPhone1.getText().toString().trim();

        // All five inputs are read up front; the user step reuses bankNameString and
        // bankChildrenString from the card form, whose fields keep their text when onClick moves
        // on to the user step.
        switch (nowStep) {
            case TAG_ISEDIT_CARD: //修改银行卡
                if (TextUtils.isEmpty(bankNameString)) {
                    AlertUtils.showToastView(this, 0, tipsPhaseString + getStringMethod(R.string.bank_open_name));
                    ScreenUtils.showSoftKeyboard();
                    editTextBankName1.requestFocus();
                } else if (isTaiwan && TextUtils.isEmpty(bankChildrenString)) {
                    AlertUtils.showToastView(this, 0, tipsPhaseString + getStringMethod(R.string.bank_children));
                    ScreenUtils.showSoftKeyboard();
                    editTextBankChildren1.requestFocus();
                } else {
                    isShowLoading = true;
                }
                break;
            case TAG_ISEDIT_USER://修改用户信息
                if (TextUtils.isEmpty(bankCardNumString)) {
                    AlertUtils.showToastView(this, 0, tipsPhaseString + getStringMethod(R.string.bank_right) + getStringMethod(R.string.bank_card_num));
                    ScreenUtils.showSoftKeyboard();
                    editTextBankCard1.requestFocus();
                } else if (TextUtils.isEmpty(userNameString)) {
                    AlertUtils.showToastView(this, 0, tipsPhaseString + getStringMethod(R.string.bank_user_name));
                    ScreenUtils.showSoftKeyboard();
                    editTextUserName1.requestFocus();
                } else if (TextUtils.isEmpty(userPhoneString)) {
                    AlertUtils.showToastView(this, 0, tipsPhaseString + getStringMethod(R.string.bank_right) + getStringMethod(R.string.bank_user_phone));
                    ScreenUtils.showSoftKeyboard();
                    editTextUserPhone1.requestFocus();
                } else {
                    // The progress indicator is shown before two separate requests go out;
                    // UpdateUser carries every field, while UpdateBank gets only the name, the
                    // number and the bank.
                    showProgress();
                    UpdateUser updateUser = new UpdateUser();
                    UpdateBank updateBank = new UpdateBank();

                    updateUser.bank_account_name = userNameString;
                    updateBank.bank_info_name = userNameString;

                    updateUser.bank_account_no = bankCardNumString;
                    updateBank.bank_info_number = bankCardNumString;

                    updateUser.bank_name = bankNameString;
                    updateBank.bank_info_bank = bankNameString;

                    updateUser.mobile_phone = userPhoneString;

                    // The branch is sent only for Taiwan users and is null for everyone else.
                    updateUser.bank_branch_name = isTaiwan ? bankChildrenString : null;

                    updateUser.apn_key = PhoneUtils.getDeviceId(this);
                    updateUser.language = AppUtils.getLanguageString();
                    // The bank request is addressed by the current customer's id; replies come
                    // back through onHttpSuccessUI with their tags.
                    AgentClient.updateUserInfos(this, HTTP_UPDATE_USER_INFOS, updateUser);
                    AgentClient.updateBankInfo(this, updateBank, GlobalData
                            .getCustomer().getCustomerId(), HTTP_UPDATE_BANK_INFOS);
                    isShowLoading = true;
                }
                break;
            default:
                break;
        }
        return isShowLoading;
    }


    @Override
    public void onHttpSuccessUI(int TAG, String response) {
        switch (TAG) {
            case HTTP_UPDATE_USER_INFOS:
                // Only the user-info reply moves the page back to the display step.
                nowStep = TAG_ISBANDING_NOW;
                // The parsed UserBean replaces the stored customer, so the locally held phone
                // number and default field are copied into it first whenever they are non-empty,
                // and these local values win over the reply's.
                UserBean userBean = SerializeUtils.fromJson(response, UserBean.class);
                //保留本地的手机号和微信名
                if (!TextUtils.isEmpty(GlobalData.getCustomer().getPhoneNum()))
                    userBean.cellphone = GlobalData.getCustomer().getPhoneNum();
                if (!TextUtils.isEmpty(GlobalData.getCustomer().getDefaultField()))
                    userBean.weixin_name = GlobalData.getCustomer().getDefaultField();
                // Must run before updateViewInfos, which reads the values to mask from
                // GlobalData.getCustomer().
                GlobalData.updateCustomer(userBean);
                ScreenUtils.hideSoftKeyboard(this);
                // The right button text and the title are reset only once the display panel's
                // animation ends.
                AnimatedUtils.showAnimation(scrollViewInfos, animationShow1, new AnimatedUtils.OnOverAnimationListener() {
                    @Override
                    public void doSomething(View view) {
                        setTopRightViewText(getStringMethod(R.string.fish_edit));
                        setTitleString(R.string.bankcard);
                    }
                });
                AnimatedUtils.hideAnimation(llyEditUser, animationHide1);
                AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.bank_bind_success));
                updateViewInfos();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String error) {
        // Nothing here resets nowStep or the inputs, so a failed save leaves the user form filled
        // for another try.
        super.onHttpFailedUI(TAG, errorCode, error);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The left and right title buttons step back and forward through nowStep; any other view
        // is passed to the base class.
        switch (v.getId()) {
            case R.id.btn_title_left:
                switch (nowStep) {
                    case TAG_ISBANDING_NOW:
                        finish();
                        break;
                    case TAG_ISEDIT_CARD:
                        // With a bound card, back returns to the display panel; without one there
                        // is nothing to return to, so the page closes.
                        if (GlobalData.isBindCard()) {//跳转到不更改步骤
                            nowStep = TAG_ISBANDING_NOW;
                            ScreenUtils.hideSoftKeyboard(this);
                            AnimatedUtils.showAnimation(scrollViewInfos, animationShow1, new AnimatedUtils.OnOverAnimationListener() {
                                @Override
                                public void doSomething(View view) {
                                    setTopRightViewText(getStringMethod(R.string.fish_edit));
                                    setTitleString(R.string.bankcard);
                                }
                            });
                            AnimatedUtils.hideAnimation(llyEditCard, animationHide1);
                        } else {
                            finish();
                        }
                        break;
                    case TAG_ISEDIT_USER:
                        // Going back from the user form keeps the bank-name form's text, so the
                        // fields are still filled when the card form shows again.
                        nowStep = TAG_ISEDIT_CARD;
                        AnimatedUtils.showAnimation(llyEditCard, animationShow1, new AnimatedUtils.OnOverAnimationListener() {
                            @Override
                            public void doSomething(View v) {
                                setTopRightViewText(getStringMethod(R.string.fish_next));
                                editTextBankName1.requestFocus();
                            }
                        });
                        AnimatedUtils.hideAnimation(llyEditUser, animationHide1);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_title_right:
                switch (nowStep) {
                    case TAG_ISBANDING_NOW:
                        // Replacing a card first asks for confirmation. Cancel only closes the
                        // dialog, while continue clears the bank-name and branch inputs and slides
                        // to the card form.
                        AlertUtils.showDialog(BankCardActivity.this, 0, "", getStringMethod(R.string.bank_bind_tips),
                                getStringMethod(R.string.fish_cancel), getStringMethod(R.string.fish_continue),
                                new AlertUtils.OnClickListenerDialog() {
                                    @Override
                                    public void onClick(Dialog dialog, View view, String content, boolean isChoiced) {
                                        dialog.dismiss();
                                    }
                                }, new AlertUtils.OnClickListenerDialog() {
                                    @Override
                                    public void onClick(Dialog dialog, View view, String content, boolean isChoiced) {
                                        dialog.dismiss();
                                        nowStep = TAG_ISEDIT_CARD;
                                        editTextBankName1.setText("");
                                        editTextBankChildren1.setText("");
                                        AnimatedUtils.hideAnimation(scrollViewInfos, animationHide);
                                        AnimatedUtils.showAnimation(llyEditCard, animationShow, new AnimatedUtils.OnOverAnimationListener() {
                                            @Override
                                            public void doSomething(View v) {
                                                ScreenUtils.showSoftKeyboard();
                                                editTextBankName1.requestFocus();
                                                setTopRightViewText(getStringMethod(R.string.fish_next));
                                                setTitleString(R.string.editbank);
                                            }
                                        });
                                    }
                                }, false, 0);
                        break;
                    case TAG_ISEDIT_CARD:
                        // Advances only when the card form passes the checks; the user inputs are
                        // cleared, but the bank name and branch are kept because the final submit
                        // reads them.
                        if (updateUserInfos()) {
                            nowStep = TAG_ISEDIT_USER;
                            editTextBankCard1.setText("");
                            editTextUserName1.setText("");
                            editTextUserPhone1.setText("");
                            AnimatedUtils.hideAnimation(llyEditCard, animationHide);
                            AnimatedUtils.showAnimation(llyEditUser, animationShow, new AnimatedUtils.OnOverAnimationListener() {
                                @Override
                                public void doSomething(View v) {
                                    ScreenUtils.showSoftKeyboard();
                                    setTopRightViewText(getStringMethod(R.string.fish_done));
                                }
                            });
                        }
                        break;
                    case TAG_ISEDIT_USER:
                        // The return value is not needed here, since the step changes in
                        // onHttpSuccessUI once the server confirms.
                        updateUserInfos();
                        break;
                    default:
                        break;
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key triggers a click on topLeftView and returns false without calling
        // super.onKeyDown; if there is no topLeftView, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != topLeftView) {
                topLeftView.performClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "银行卡信息";
    }
}
