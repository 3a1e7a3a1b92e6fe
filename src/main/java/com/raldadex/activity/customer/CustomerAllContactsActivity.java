/*
 * Shows two tabs: a list of check-in persons from the user-attendance request and one contact
 * record from the contact-info request. onCreate reads the entrance mode and an optional tag from
 * the launching intent, then binds the adapter to the shared userAttendences list. It then sends
 * both requests. Responses arrive in onHttpSuccessUI and are told apart by tag; the list is
 * refilled and switchState re-run for currentState. Item taps either hand the chosen person back
 * to the caller or open the editor, and results from child screens trigger reloads.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.adapter.ContactAdapter;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.ContactInfoBean;
import com.raldadex.travel.http.response.UserAttendance;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;

import java.util.ArrayList;

public class CustomerAllContactsActivity extends FishBaseActivity implements ContactAdapter.ContactItemClickListener {

    /**
     * Request tags that onHttpSuccessUI and onHttpFailedUI use to tell the two responses apart.
     */
    private static final int TAG_GET_USER_ATTENDANCE_LIST = 1;
    /**
     * Only cleared and refilled with addAll, never reassigned, so the object given to
     * ContactAdapter in initData is the one updated before notifyDataSetChanged.
     */
    private ArrayList<UserAttendance.DataEntity.UserAttendencesEntity> userAttendences = new ArrayList<>();
    @Bind(R.id.customer_general_information_check_in_recycler_view_container)
    RecyclerView contactRecyclerView;
    @Bind(R.id.customer_rl_contact_empty_container)
    RelativeLayout rlContactEmptyContainer;
    @Bind(R.id.customer_general_information_rl_check_in_add_contact_container)
    RelativeLayout rlAddContactContainer;
    @Bind(R.id.customer_tv_contact_empty_name)
    TextView tvContactEmptyName;
    @Bind(R.id.customer_general_information_tv_check_in_information)
    TextView tvCheckInInformation;
    @Bind(R.id.customer_general_information_tv_contact_information)
    TextView tvContactInformation;
    @Bind(R.id.customer_general_information_ll_contact_container)
    LinearLayout llContactInfoContainer;
    @Bind(R.id.customer_general_information_rl_contact_username_container)
    RelativeLayout rlContactUsernameContainer;
    @Bind(R.id.customer_general_information_tv_contact_username_value)
    TextView tvContactUsername;
    @Bind(R.id.customer_general_information_ll_top_bar_container)
    LinearLayout llTopBarContainer;
    @Bind(R.id.customer_general_information_iv_top_divider)
    ImageView ivTopDivider;


    private static final int CHECK_IN_INFORMATION_STATE = 1;
    private static final int CONTACT_INFORMATION_STATE = 2;
    /**
     * Starts on the check-in tab, but nothing is styled until switchState first runs after the
     * attendance response.
     */
    private int currentState = CHECK_IN_INFORMATION_STATE;


    private ContactAdapter contactAdapter;
    /**
     * The same code is used for adding a person and for editing a tapped one, so both results are
     * handled alike in onActivityResult.
     */
    private static final int JUMP_TO_WRITE_CONTACTS = 1;
    private static final int JUMP_TO_ALL_CONTACTS = 2;
    private static final int JUMP_TO_EDIT_CONTACT_REQUEST_CODE = 6;

    /**
     * Entrance modes read from KEY_FROM_ENTRANCE in the launching intent; they decide what an item
     * tap and the right title button do.
     */
    public static final String KEY_FROM_ENTRANCE = "key_from_entrance";
    public static final int FROM_CUSTOMER_CONTACTS = 1;
    public static final int FROM_CHOICE_CONTACTS = 2;
    //选择联系人中的多人联系人
    public static final int FROM_CHOICE_EDIT_CONTACTS = 3;
    public static final String KEY_OF_CONTACTS_INFOS = "key_of_contacts_infos";
    /**
     * Stays FROM_CUSTOMER_CONTACTS when the intent carries no entrance extra.
     */
    private int entrance = FROM_CUSTOMER_CONTACTS;
    /**
     * Reassigned on every contact-info response, whatever its status; switchState shows the
     * contact empty view only while this is null.
     */
    private ContactInfoBean contactInfoBean;
    private static final int TAG_GET_CONTACT_INFO = 5;
    /**
     * A non-empty value hides the tab bar and the top divider in initData.
     */
    private String fromTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.customer_all_contacts, CustomerAllContactsActivity.class);
        titleChangeToTravel();
        topLine.setBackgroundColor(getColorMethod(R.color.divider_deep_blue_color));
        setTopLeftView(AppUtils.getLeftDrawableId());
        topLine.setVisibility(View.GONE);
        entrance = getIntent().getIntExtra(KEY_FROM_ENTRANCE, FROM_CUSTOMER_CONTACTS);
        fromTag = getIntent().getStringExtra("jump_to_user_attendance_tag");
        initData();
        // Both requests run at once, but only the attendance request shows the loading view, which
        // is hidden again in its success or failure handler.
        getUserAttendanceList();
        getContactInfo();
    }


    private void initData() {
        // Both visibilities come from the same test, so the bar and the divider are always shown
        // or hidden together.
        llTopBarContainer.setVisibility(TextUtils.isEmpty(fromTag) ? View.VISIBLE : View.GONE);
        ivTopDivider.setVisibility(!TextUtils.isEmpty(fromTag) ? View.GONE : View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contactAdapter = new ContactAdapter(this, userAttendences);
        contactAdapter.setContactItemClickListener(this);
        contactRecyclerView.setLayoutManager(layoutManager);
        contactRecyclerView.setAdapter(contactAdapter);
    }


    private void jumpToWriteContacts() {
        Intent intent = new Intent(CustomerAllContactsActivity.this, CustomerEditContactsActivity.class);
        startActivityForResult(intent, JUMP_TO_WRITE_CONTACTS);
    }

    private void getUserAttendanceList() {
        showFishLoadingView();
        TravelBaseRequest request = new TravelBaseRequest();
        AgentClient.getUserAttendance(this, null, TAG_GET_USER_ATTENDANCE_LIST, request);

    }

    /**
     * 获取联系人信息
     */
    private void getContactInfo() {
        TravelBaseRequest request = new TravelBaseRequest();
        AgentClient.getContactInfo(this, null, TAG_GET_CONTACT_INFO, request);
    }

    @OnClick(R.id.customer_general_information_rl_check_in_add_contact_container)
    public void clickAddContact() {
        jumpToWriteContacts();
    }

    //入住人信息
    @OnClick(R.id.customer_general_information_tv_check_in_information)
    public void clickCheckInInformation() {
        // Skips re-rendering when the tab is already active; the field is set after the call
        // because switchState's parameter shadows it.
        if (currentState != CHECK_IN_INFORMATION_STATE) {
            switchState(CHECK_IN_INFORMATION_STATE);
            currentState = CHECK_IN_INFORMATION_STATE;
        }
    }

    //联系人信息
    @OnClick(R.id.customer_general_information_tv_contact_information)
    public void clickContactInformation() {
        // Same guard as the check-in tab, for the contact tab.
        if (currentState != CONTACT_INFORMATION_STATE) {
            switchState(CONTACT_INFORMATION_STATE);
            currentState = CONTACT_INFORMATION_STATE;
        }

    }

    @OnClick(R.id.customer_general_information_rl_contact_username_container)
    public void clickEditContactInfo() {
        Intent intent = new Intent(this, EditContactActivity.class);
        // contactInfoBean may still be null here if the contact-info response has not arrived or
        // set it to null.
        intent.putExtra("contactInfoBean", contactInfoBean);
        startActivityForResult(intent, JUMP_TO_EDIT_CONTACT_REQUEST_CODE);
    }


    @SuppressWarnings("deprecation")
    private void switchState(int currentState) {

        switch (currentState) {
            case CHECK_IN_INFORMATION_STATE:
                tvCheckInInformation.setTextColor(ResourceUtils.getColor(R.color.fish_color_blue));
                tvContactInformation.setTextColor(ResourceUtils.getColor(R.color.text_color_with_second_light_gray));

                // These two visibilities are complementary: with 3 persons the list shows and the
                // empty container hides.
                contactRecyclerView.setVisibility(userAttendences.size() > 0 ? View.VISIBLE : View.GONE);

                tvContactEmptyName.setText(ResourceUtils.getString(R.string.check_in_person_empty_title_name));
                rlContactEmptyContainer.setVisibility(userAttendences.size() > 0 ? View.GONE : View.VISIBLE);
                llContactInfoContainer.setVisibility(View.GONE);
                rlAddContactContainer.setVisibility(View.VISIBLE);


                break;
            case CONTACT_INFORMATION_STATE:
                tvContactInformation.setTextColor(ResourceUtils.getColor(R.color.fish_color_blue));
                tvCheckInInformation.setTextColor(ResourceUtils.getColor(R.color.text_color_with_second_light_gray));

                llContactInfoContainer.setVisibility(View.VISIBLE);

                // On the contact tab the contact container is always visible; the empty container
                // is added on top only when no contact data was parsed.
                rlContactEmptyContainer.setVisibility(contactInfoBean != null ? View.GONE : View.VISIBLE);
                tvContactEmptyName.setText(ResourceUtils.getString(R.string.contact_info_empty_title_name));
                contactRecyclerView.setVisibility(View.GONE);
                rlAddContactContainer.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    @Override
    public void onContactItemClick(int position) {
        // The position indexes the same list the adapter was built on.
        UserAttendance.DataEntity.UserAttendencesEntity entity = userAttendences.get(position);
        // In choice mode the tapped person goes back to the caller under KEY_OF_CONTACTS_INFOS
        // with RESULT_OK and this screen closes; every other mode opens the editor for that person
        // instead.
        if (entrance == FROM_CHOICE_CONTACTS) {
            isSuperUpdate=false;
            Intent intent = new Intent();
            intent.putExtra(KEY_OF_CONTACTS_INFOS, entity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, CustomerEditContactsActivity.class);
            intent.putExtra(KEY_OF_CONTACTS_INFOS, entity);
            startActivityForResult(intent, JUMP_TO_WRITE_CONTACTS);
        }
    }

    @OnClick(R.id.btn_title_right)
    public void clickRightActionBar() {
        // From customer contacts or the multi-person choice mode, the button opens a blank editor.
        // From single choice it opens another instance of this screen in FROM_CHOICE_EDIT_CONTACTS
        // mode, where item taps edit rather than return.
        switch (entrance) {
            case FROM_CUSTOMER_CONTACTS:
            case FROM_CHOICE_EDIT_CONTACTS:
                jumpToWriteContacts();
                break;
            case FROM_CHOICE_CONTACTS:
                Intent intent = new Intent(this, CustomerAllContactsActivity.class);
                intent.putExtra(KEY_FROM_ENTRANCE, FROM_CHOICE_EDIT_CONTACTS);
                startActivityForResult(intent, JUMP_TO_ALL_CONTACTS);
                break;
        }
    }


    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        super.onHttpFailedUI(TAG, errorCode, erro);
        // Only the attendance request showed the loading view, so only its failure needs to hide
        // it.
        switch (TAG) {
            case TAG_GET_USER_ATTENDANCE_LIST:
                hideFishLoadingView();
                break;
        }

    }

    @Override
    public void onHttpSuccessUI(int tag, String responseString) {
        if (tag == TAG_GET_USER_ATTENDANCE_LIST) {
            //获取入住人信息.
            UserAttendance collectionCountryBean = SerializeUtils.fromJson(responseString, UserAttendance.class);
            // On any other status the list keeps its old content, but the loading view is still
            // hidden below.
            if ("success".equals(collectionCountryBean.status)) {
                userAttendences.clear();
                userAttendences.addAll(collectionCountryBean.getData().getUser_attendences());
                //切换界面
                switchState(currentState);
                contactAdapter.notifyDataSetChanged();
            }
            hideFishLoadingView();
        } else if (tag == TAG_GET_CONTACT_INFO) {
            //获取联系人信息

            contactInfoBean = SerializeUtils.fromJson(responseString, ContactInfoBean.class);
            // The username is set only for a successful response with data; otherwise the label
            // keeps its previous text.
            if (contactInfoBean != null && "success".equals(contactInfoBean.status) && contactInfoBean.getData() != null) {
                tvContactUsername.setText(contactInfoBean.getData().getReal_name());
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both add or edit and the nested chooser reload the person list, but only when the
            // child finished with RESULT_OK.
            case JUMP_TO_WRITE_CONTACTS:
            case JUMP_TO_ALL_CONTACTS:
                if (resultCode == RESULT_OK) {
                    setUpdate(true);
                    getUserAttendanceList();
                }
                break;

            // Reloads regardless of result code, and the contact tab is rendered right away. Its
            // empty check therefore uses the previous contactInfoBean until the new response
            // arrives.
            case JUMP_TO_EDIT_CONTACT_REQUEST_CODE:
                getContactInfo();
                switchState(CONTACT_INFORMATION_STATE);
                break;
        }
    }

    @Override
    public String getPageName() {
        // Fixed Chinese label returned to the base class as this screen's page name.
        return "预订－联系人—选择";
    }
}
