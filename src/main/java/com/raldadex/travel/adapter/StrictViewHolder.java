/*
 * Binds one room of a strict booking form to its entry in the static list
 * BookingItemBean.strictBookingBeanList, chosen by adapter position. bindStrictView sets the room
 * title and then calls one bind method per section: surname, username, passport, adult male, adult
 * female, boys and girls. Each text field passes every change through validate and then copies its
 * trimmed text back into the entry. Each stepper listener writes accepted counts back and asks
 * queryPriceInfoListener to recompute prices. Child counts also drive per-child age rows, which
 * addChildrenAgeView appends and removeChildrenAgeView trims, both at the end of the row
 * containers and of the entry's age lists; queryPriceInfoListener is called without a null check,
 * so it must be set before any count changes.
 */
package com.raldadex.travel.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.CommonUtil;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingItemBean;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.NumberAddSubView;

import java.text.MessageFormat;
import java.util.ArrayList;

import quabelia.architecture.common.Common;

public class StrictViewHolder {

    /**
     * Tags passed to validate so it knows which EditText to rewrite; only the fact that the three
     * values are distinct matters.
     */
    private static final int ENGLISH_SURNAME_TYPE = 0x00000010;//英文姓的类型

    private static final int ENGLISH_USERNAME_TYPE = 0x00000011;//英文名的类型

    private static final int PASSPORT_TYPE = 0x00000012;//护照号码的类型

    /**
     * Built from the application context in the constructor and used only to inflate child age
     * rows.
     */
    private LayoutInflater inflater;

    /**
     * Age rows currently in llBoyAgeContainer, kept in the same order as its children so the last
     * entry and the last child can be removed together.
     */
    private ArrayList<LinearLayout> boyAgeViews = new ArrayList<>();

    /**
     * Same arrangement for the girl age rows in llGirlAgeContainer.
     */
    private ArrayList<LinearLayout> girlAgeViews = new ArrayList<>();

    /**
     * Each of these three fields holds the watcher last attached to its EditText, so the next bind
     * can detach it before attaching one for the new position.
     */
    private TextWatcher surnameWatcher;//英文姓的监听

    private TextWatcher usernameWatcher;//英文名的监听

    private TextWatcher passportWatcher;//护照号码的监听

    @Bind(R.id.booking_list_view_strict_type_item_tv_title_name)//房间名字
    TextView tvRoomName;

    @Bind(R.id.booking_list_view_strict_type_english_surname_container)//英文姓
    RelativeLayout rlUsernameContainer;

    @Bind(R.id.booking_list_view_strict_type_et_english_surname)//英文姓
    EditText etEnglishSurname;

    @Bind(R.id.booking_list_view_strict_type_iv_contact)//联系人
    ImageView ivContact;

    @Bind(R.id.booking_list_view_strict_type_et_english_username)//英文名
    EditText etEnglishUsername;

    @Bind(R.id.booking_list_view_strict_type_passport_container)//护照号码
    RelativeLayout rlPassportContainer;

    @Bind(R.id.booking_list_view_strict_type_et_input_passport)
    EditText etPassport;

    @Bind(R.id.booking_list_view_strict_type_passport_iv_divider)
    ImageView ivPassportDivider;

    @Bind(R.id.booking_list_view_strict_type_adult_male_container)//成人男性
    RelativeLayout llAdultMaleContainer;

    @Bind(R.id.booking_list_view_strict_type_number_view_container)
    NumberAddSubView nvAdultMaleContainer;

    @Bind(R.id.booking_list_view_strict_type_adult_female_container)//成人女性
    RelativeLayout rlAdultFemaleContainer;

    @Bind(R.id.booking_list_view_strict_type_adult_female_number_view_container)
    NumberAddSubView nvAdultFemaleContainer;

    @Bind(R.id.booking_list_view_strict_type_boy_number_container)//男孩
    RelativeLayout rlBoyNumberContainer;

    @Bind(R.id.booking_list_view_strict_type_tv_boy_description)
    TextView tvBoyDescription;

    @Bind(R.id.booking_list_view_strict_type_boy_number_view_container)
    NumberAddSubView nvBoyNumberContainer;

    @Bind(R.id.booking_list_view_strict_type_ll_boy_age_container)
    LinearLayout llBoyAgeContainer;

    @Bind(R.id.booking_list_view_strict_type_girl_number_container)//女孩
    RelativeLayout rlGirlNumberContainer;

    @Bind(R.id.booking_list_view_strict_type_tv_girl_description)
    TextView tvGirlDescription;

    @Bind(R.id.booking_list_view_strict_type_girl_number_view_container)
    NumberAddSubView nvGirlNumberContainer;

    @Bind(R.id.booking_list_view_general_type_ll_girl_age_container)
    LinearLayout llGirlAgeContainer;

    /**
     * May be null; the contact icon's click handler checks it before calling.
     */
    private BookingAdapter.ClickContactListener clickContactListener;//点击联系人的监听

    /**
     * Called without a null check from every stepper listener and from addChildrenAgeView, so it
     * must be set before the user changes any count.
     */
    private BookingAdapter.QueryPriceInfoListener queryPriceInfoListener;//主要是计算午餐、晚餐、房间总价

    public StrictViewHolder(View view) {
        ButterKnife.bind(this, view);

        inflater = LayoutInflater.from(Common.application);
    }

    /**
     * Every read and write goes to strictBookingBeanList at position, so the list must hold an
     * entry at that index before binding. The male default in bindAdultMaleView checks the stored
     * female count in that entry, not the female stepper, so it does not depend on the order of
     * the two calls.
     */
    public void bindStrictView(StrictViewHolder strictViewHolder, final BookingItemBean roomsBean,
                               final int position) {

        // position + 1 turns the 0-based adapter position into the room number shown; for example,
        // position 2 displays 3.
        strictViewHolder.tvRoomName.setText(MessageFormat.format(ResourceUtils.getString(R.string.booking_room_checkin), position + 1));
        //英文姓
        bindEnglishSurnameView(strictViewHolder, position);
        //英文名
        bindEnglishUsernameView(strictViewHolder, position);
        //护照
        bindPassportView(strictViewHolder, roomsBean, position);
        //成人男性
        bindAdultMaleView(strictViewHolder, roomsBean, position);
        //成人女性
        bindAdultFeMaleView(strictViewHolder, roomsBean, position);
        //boy 男孩
        bindBoyView(strictViewHolder, roomsBean, position);
        //girl 女孩
        bindGirlView(strictViewHolder, roomsBean, position);

    }

    /**
     * 绑定姓
     */
    private void bindEnglishSurnameView(StrictViewHolder strictViewHolder, final int position) {
        // The stored value may be null or empty; TextUtils.isEmpty treats both the same, and
        // either one leaves the field blank.
        String firstName = BookingItemBean.strictBookingBeanList.get(position).first_name;

        // The previous watcher must be detached first. Otherwise the setText below would fire it,
        // and its captured position may belong to the room this holder showed before, which would
        // overwrite that room's name.
        if (surnameWatcher != null) {
            strictViewHolder.etEnglishSurname.removeTextChangedListener(surnameWatcher);
        }

        // Stored empty names clear the field, so it never keeps text from another room.
        if (!TextUtils.isEmpty(firstName))//有默认值
        {
            etEnglishSurname.setText(firstName);
        } else {
            etEnglishSurname.setText("");
        }

        // The watcher is attached after setText so that loading the stored value neither runs
        // validate nor writes back. Assigning it to surnameWatcher in the same expression lets the
        // next bind remove it.
        strictViewHolder.etEnglishSurname.addTextChangedListener(surnameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // validate may replace the field's text with a filtered version, and that
                // replacement fires this same watcher again with the new text.
                validate(ENGLISH_SURNAME_TYPE, s.toString().trim());

                // The field is read after validate, so the stored value includes any replacement
                // validate has just made.
                BookingItemBean.strictBookingBeanList.get(position).first_name = etEnglishSurname.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点击联系人
        strictViewHolder.ivContact.setOnClickListener(new View.OnClickListener() {
            // Forwards this row's position; a click does nothing while no listener is set.
            @Override
            public void onClick(View v) {
                if (clickContactListener != null)//通讯录
                {
                    clickContactListener.onClickContact(position);//回调函数
                }
            }
        });
    }

    /**
     * 绑定名
     */
    private void bindEnglishUsernameView(StrictViewHolder strictViewHolder, final int position) {
        // Mirrors the surname binding: detach the old watcher, load the stored last_name or a
        // blank, then attach a watcher that filters the text and stores it trimmed.
        String lastName = BookingItemBean.strictBookingBeanList.get(position).last_name;

        if (usernameWatcher != null) {
            strictViewHolder.etEnglishUsername.removeTextChangedListener(usernameWatcher);
        }

        if (!TextUtils.isEmpty(lastName))//有默认值
        {
            etEnglishUsername.setText(lastName);
        } else {
            etEnglishUsername.setText("");
        }

        strictViewHolder.etEnglishUsername.addTextChangedListener(usernameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validate(ENGLISH_USERNAME_TYPE, s.toString().trim());

                BookingItemBean.strictBookingBeanList.get(position).last_name = etEnglishUsername.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 绑定护照
     */
    private void bindPassportView(StrictViewHolder strictViewHolder, BookingItemBean roomsBean, final int position) {

        // The passport row and its divider show only when player_metas has at least one element; a
        // null list and an empty list both hide them.
        boolean isShowFlag = roomsBean.player_metas != null && roomsBean.player_metas.size() > 0;
        strictViewHolder.rlPassportContainer.setVisibility(isShowFlag ? View.VISIBLE : View.GONE);
        strictViewHolder.ivPassportDivider.setVisibility(isShowFlag ? View.VISIBLE : View.GONE);

        // The old watcher is detached even when the row is hidden, so a hidden row never writes
        // passportNumber; the field's text is then left as it was.
        if (passportWatcher != null) {
            strictViewHolder.etPassport.removeTextChangedListener(passportWatcher);
        }

        if (isShowFlag) {
            // The stored number is loaded before the new watcher is attached, so this setText is
            // not echoed back into the entry.
            etPassport.setText(BookingItemBean.strictBookingBeanList.get(position).passportNumber);
            strictViewHolder.etPassport.addTextChangedListener(passportWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    validate(PASSPORT_TYPE, s.toString().trim());

                    BookingItemBean.strictBookingBeanList.get(position).passportNumber = etPassport.getText().toString().trim();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });
        }
    }

    /**
     * 绑定成人男性
     */
    private void bindAdultMaleView(final StrictViewHolder strictViewHolder, final BookingItemBean roomsBean, final int position) {

        int adultMaleNum = BookingItemBean.strictBookingBeanList.get(position).adultMaleNumber;

        // A room with no adults counted yet uses standard_guests as the male adult count.
        // Otherwise the stored adultMaleNumber is shown.
        if (adultMaleNum <= 0 && BookingItemBean.strictBookingBeanList.get(position).adultFemaleNumber <= 0) {
            // The default is also written into the entry so that later reads and the price query
            // see it; for example, standard_guests of 2 gives 2 male adults.
            strictViewHolder.nvAdultMaleContainer.setNumber(roomsBean.standard_guests);
            BookingItemBean.strictBookingBeanList.get(position).adultMaleNumber = roomsBean.standard_guests;
        } else {
            strictViewHolder.nvAdultMaleContainer.setNumber(adultMaleNum);

        }

        // Neither bound set here links the male and female counts; each stepper gets max_adults on
        // its own, and increases are further gated by getStrictIncreaseNum below.
        strictViewHolder.nvAdultMaleContainer.setMinValue(0);
        strictViewHolder.nvAdultMaleContainer.setMaxValue(roomsBean.max_adults);
        strictViewHolder.nvAdultMaleContainer.setUnit(ResourceUtils.getString(R.string.travel_plan_person_title_name));
        strictViewHolder.nvAdultMaleContainer.setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
            @Override
            public void onNumberChange(View view, int value, int oldValue, boolean isInRange, boolean isAdd) {

                // The four counts are read from the steppers at event time, not from the entry.
                // They are passed to getStrictIncreaseNum with true as the first argument (the
                // child steppers pass false), and only the sign of the result is used, and only
                // for increases.
                int adultMaleNum = strictViewHolder.nvAdultMaleContainer.getNumber();
                int adultFemaleNum = strictViewHolder.nvAdultFemaleContainer.getNumber();
                int boyNum = strictViewHolder.nvBoyNumberContainer.getNumber();
                int girlNum = strictViewHolder.nvGirlNumberContainer.getNumber();
                int number = roomsBean.getStrictIncreaseNum(true, isAdd, adultMaleNum, adultFemaleNum, boyNum,
                        girlNum);

                if (!isAdd)//减
                {
                    // Skips the case where value and oldValue are both 0, that is, a minus press
                    // at zero.
                    if (value != 0 || oldValue != 0) //-- 等于0  或者  != 总数+成人女
                    {
                        // A decrease that would leave both male and female adults at zero is
                        // ignored. For example, 1 male going to 0 with 0 females does nothing.
                        if (value != 0 || adultFemaleNum != 0) {
                            queryPriceInfoListener.onQueryPriceInfo();
                            strictViewHolder.nvAdultMaleContainer.setNumber(value);
                            BookingItemBean.strictBookingBeanList.get(position).adultMaleNumber = value;
                        }
                    }

                }//加加
                else if (number > 0) {
                    // An increase is accepted only when getStrictIncreaseNum returns a positive
                    // value; otherwise this listener leaves the stepper and the entry's count
                    // unchanged.
                    strictViewHolder.nvAdultMaleContainer.setNumber(value);
                    BookingItemBean.strictBookingBeanList.get(position).adultMaleNumber = value;

                    queryPriceInfoListener.onQueryPriceInfo();
                }
            }
        });
    }

    /**
     * 绑定成人女性
     */
    private void bindAdultFeMaleView(final StrictViewHolder strictViewHolder, final BookingItemBean roomsBean, final int position) {

        // Stored female count, with any negative value shown as 0; unlike the male stepper, no
        // default is applied here.
        int adultFemaleNum = BookingItemBean.strictBookingBeanList.get(position).adultFemaleNumber;

        strictViewHolder.nvAdultFemaleContainer.setNumber(adultFemaleNum <= 0 ? 0 : adultFemaleNum);
        strictViewHolder.nvAdultFemaleContainer.setMinValue(0);
        strictViewHolder.nvAdultFemaleContainer.setMaxValue(roomsBean.max_adults);
        strictViewHolder.nvAdultFemaleContainer.setUnit(ResourceUtils.getString(R.string.travel_plan_person_title_name));
        strictViewHolder.nvAdultFemaleContainer.setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
            @Override
            public void onNumberChange(View view, int value, int oldValue, boolean isInRange, boolean isAdd) {
                int adultMaleNum = strictViewHolder.nvAdultMaleContainer.getNumber();
                int adultFemaleNum = strictViewHolder.nvAdultFemaleContainer.getNumber();
                int boyNum = strictViewHolder.nvBoyNumberContainer.getNumber();
                int girlNum = strictViewHolder.nvGirlNumberContainer.getNumber();
                int number = roomsBean.getStrictIncreaseNum(true, isAdd, adultMaleNum, adultFemaleNum, boyNum,
                        girlNum);


                if (!isAdd)//减
                {
                    if (value != 0 || oldValue != 0) //-- 等于0  或者  != 总数+成人男
                    {
                        // The empty branch ignores a decrease to 0 while the male stepper also
                        // reads 0, so at least one adult remains; for example, with 0 males and 1
                        // female, pressing minus on female leaves the entry at 1.
                        if (value == 0 && adultMaleNum == 0) {

                        } else {
                            queryPriceInfoListener.onQueryPriceInfo();
                            strictViewHolder.nvAdultFemaleContainer.setNumber(value);
                            BookingItemBean.strictBookingBeanList.get(position).adultFemaleNumber = value;
                        }
                    }

                }//加加
                else if (number > 0) {
                    strictViewHolder.nvAdultFemaleContainer.setNumber(value);
                    BookingItemBean.strictBookingBeanList.get(position).adultFemaleNumber = value;
                    queryPriceInfoListener.onQueryPriceInfo();
                }
            }
        });
    }

    /**
     * 绑定Boy
     */
    private void bindBoyView(final StrictViewHolder strictViewHolder, final BookingItemBean roomsBean, final int position) {

        int boyNumber = BookingItemBean.strictBookingBeanList.get(position).boyNumber;

        strictViewHolder.nvBoyNumberContainer.setMinValue(0);
        // Boys and girls each get max_children as a separate bound; increases are further gated by
        // getStrictIncreaseNum.
        strictViewHolder.nvBoyNumberContainer.setMaxValue(roomsBean.max_children);
        strictViewHolder.nvBoyNumberContainer.setNumber(boyNumber <= 0 ? 0 : boyNumber);
        strictViewHolder.nvBoyNumberContainer.setUnit(ResourceUtils.getString(R.string.travel_plan_person_title_name));
        strictViewHolder.nvBoyNumberContainer.setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
            @Override
            public void onNumberChange(View view, int value, int oldValue, boolean isInRange, boolean isAdd) {
                int adultMaleNum = strictViewHolder.nvAdultMaleContainer.getNumber();
                int adultFemaleNum = strictViewHolder.nvAdultFemaleContainer.getNumber();
                int boyNum = strictViewHolder.nvBoyNumberContainer.getNumber();
                int girlNum = strictViewHolder.nvGirlNumberContainer.getNumber();
                int number = roomsBean.getStrictIncreaseNum(false, isAdd, adultMaleNum, adultFemaleNum, boyNum,
                        girlNum);


                if (!isAdd)//减
                {
                    // Decreases are applied with no count check: the stepper, one age row with its
                    // stored age, and boyNumber all follow. At zero, removeChildrenAgeView finds
                    // nothing to remove and only hides the container.
                    strictViewHolder.nvBoyNumberContainer.setNumber(value);//更新数量

                    removeChildrenAgeView(position, true);// 减去-1岁

                    BookingItemBean.strictBookingBeanList.get(position).boyNumber = value;

                    // No price query is made for a minus press at zero, where both values are 0.
                    if (value != 0 || oldValue != 0) {
                        queryPriceInfoListener.onQueryPriceInfo();
                    }
                } else {
                    // An accepted increase adds one age row, and addChildrenAgeView queries the
                    // price itself, so no separate query is made here.
                    if (number > 0) {//增
                        strictViewHolder.nvBoyNumberContainer.setNumber(value);
                        BookingItemBean.strictBookingBeanList.get(position).boyNumber = value;

                        addChildrenAgeView(roomsBean, position, true);
                    }
                }
            }
        });
    }

    /**
     * 绑定Girl
     */
    private void bindGirlView(final StrictViewHolder strictViewHolder, final BookingItemBean roomsBean, final int position) {

        // The girl description shows the age limit formatted with child_max_age.
        String childrenAgeLimit = MessageFormat.format(ResourceUtils.getString(R.string.travel_booking_item_children_age_limit),
                roomsBean.child_max_age);

        int girlNumber = BookingItemBean.strictBookingBeanList.get(position).girlNumber;


        strictViewHolder.tvGirlDescription.setText(childrenAgeLimit);
        strictViewHolder.nvGirlNumberContainer.setMinValue(0);
        strictViewHolder.nvGirlNumberContainer.setMaxValue(roomsBean.max_children);
        strictViewHolder.nvGirlNumberContainer.setNumber(girlNumber <= 0 ? 0 : girlNumber);
        strictViewHolder.nvGirlNumberContainer.setUnit(ResourceUtils.getString(R.string.travel_plan_person_title_name));
        strictViewHolder.nvGirlNumberContainer.setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
            @Override
            public void onNumberChange(View view, int value, int oldValue, boolean isInRange, boolean isAdd) {

                int adultMaleNum = strictViewHolder.nvAdultMaleContainer.getNumber();
                int adultFemaleNum = strictViewHolder.nvAdultFemaleContainer.getNumber();
                int boyNum = strictViewHolder.nvBoyNumberContainer.getNumber();
                int girlNum = strictViewHolder.nvGirlNumberContainer.getNumber();
                int number = roomsBean.getStrictIncreaseNum(false, isAdd, adultMaleNum, adultFemaleNum, boyNum,
                        girlNum);

                // Same flow as the boy stepper, applied to girlNumber, girlAges and
                // llGirlAgeContainer.
                if (!isAdd) {
                    strictViewHolder.nvGirlNumberContainer.setNumber(value);

                    removeChildrenAgeView(position, false);

                    BookingItemBean.strictBookingBeanList.get(position).girlNumber = value;

                    if (value != 0 || oldValue != 0) {
                        queryPriceInfoListener.onQueryPriceInfo();
                    }
                } else {
                    if (number > 0) {
                        strictViewHolder.nvGirlNumberContainer.setNumber(value);
                        BookingItemBean.strictBookingBeanList.get(position).girlNumber = value;

                        addChildrenAgeView(roomsBean, position, false);
                    }

                }
            }
        });
    }

    /**
     * 添加子节点
     */
    private void addChildrenAgeView(final BookingItemBean roomsBean, final int position, final boolean isBoy) {

        // Each call inflates a fresh age row and shows only its bottom divider.
        final ChildrenAgeView childrenAgeView = new ChildrenAgeView(inflater);//孩子年龄
        childrenAgeView.ivTopDivider.setVisibility(View.GONE);
        childrenAgeView.ivBottomDivider.setVisibility(View.VISIBLE);

        int size;
        String childrenAgeTitle;

        if (isBoy)//男孩
        {
            size = BookingItemBean.strictBookingBeanList.get(position).boyAges.size();
            childrenAgeTitle = MessageFormat.format(ResourceUtils.getString(R.string.travel_booking_item_boy_age_title), size + 1);
        } else//女孩
        {
            size = BookingItemBean.strictBookingBeanList.get(position).girlAges.size();
            childrenAgeTitle = MessageFormat.format(ResourceUtils.getString(R.string.travel_booking_item_girl_age_title), size + 1);

        }

        // index is the size of the age list before the placeholder is added, so it is this child's
        // slot, while the title uses size + 1 as a 1-based label. For example, with two boy ages
        // stored, the title shows 3 and this row writes to boyAges index 2.
        final int index = size;

        childrenAgeView.tvChildrenAgeTitle.setText(childrenAgeTitle);//孩子年龄的title
        childrenAgeView.nvChildrenAge.setMinValue(roomsBean.min_age_checkin);//孩子年龄的下限
        childrenAgeView.nvChildrenAge.setMaxValue(roomsBean.child_max_age);//孩子年龄的上限
        childrenAgeView.nvChildrenAge.setUnit(ResourceUtils.getString(R.string.travel_booking_item_age_unit_title_name));//孩子年龄的单位
        childrenAgeView.nvChildrenAge.setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
            @Override
            public void onNumberChange(View view, int value, int oldValue, boolean isInRange, boolean isAdd) {
                // Events where both values equal min_age_checkin are ignored, and only values
                // within min_age_checkin..child_max_age are accepted. Accepted values go to this
                // row's fixed slot and trigger a price refresh.
                if (value != roomsBean.min_age_checkin || oldValue != roomsBean.min_age_checkin) {
                    if (value >= roomsBean.min_age_checkin && value <= roomsBean.child_max_age) {

                        childrenAgeView.nvChildrenAge.setNumber(value);

                        if (isBoy) {
                            // set relies on the placeholder added further down, which is already
                            // in place by the time any age event can fire.
                            BookingItemBean.strictBookingBeanList.get(position).boyAges.set(index, value);
                        } else {
                            BookingItemBean.strictBookingBeanList.get(position).girlAges.set(index, value);
                        }


                        //更新价格
                        queryPriceInfoListener.onQueryPriceInfo();
                    }
                }
            }
        });

        if (isBoy)//男孩
        {
            boyAgeViews.add(childrenAgeView.getChildrenAgeView());//添加孩子年龄View

            // A placeholder of 0 fills slot index and stays there until an in-range age event
            // overwrites it.
            BookingItemBean.strictBookingBeanList.get(position).boyAges.add(0);

            llBoyAgeContainer.setVisibility(View.VISIBLE);
            // The row goes at the end of both the container and boyAgeViews, keeping the two in
            // the same order for removeChildrenAgeView.
            llBoyAgeContainer.addView(childrenAgeView.getChildrenAgeView());

        } else//女孩
        {
            girlAgeViews.add(childrenAgeView.getChildrenAgeView());

            BookingItemBean.strictBookingBeanList.get(position).girlAges.add(0);

            llGirlAgeContainer.setVisibility(View.VISIBLE);
            llGirlAgeContainer.addView(childrenAgeView.getChildrenAgeView());

        }

        // Runs after the new slot exists, so the price query sees the added child.
        queryPriceInfoListener.onQueryPriceInfo();
    }

    /**
     * 移除子节点
     */
    private void removeChildrenAgeView(int position, boolean isBoy) {
        int childrenAgeSize;
        if (isBoy)//男孩
        {
            childrenAgeSize = boyAgeViews.size();
        } else {
            childrenAgeSize = girlAgeViews.size();
        }


        // The age views belong to this holder and the ages to the room, so each is trimmed by its
        // own size; with no age views left the container is only hidden.
        ArrayList<Integer> ages = isBoy ? BookingItemBean.strictBookingBeanList.get(position).boyAges
                : BookingItemBean.strictBookingBeanList.get(position).girlAges;
        // The newest stored age is dropped if there is one; for example, [3, 5] becomes [3], and
        // an empty list is left alone.
        if (ages.size() > 0) {
            ages.remove(ages.size() - 1);
        }
        if (childrenAgeSize < 1) {
            if (isBoy) {
                llBoyAgeContainer.setVisibility(View.GONE);
            } else {
                llGirlAgeContainer.setVisibility(View.GONE);
            }
        } else {
            // Removes the newest row from both the list and the container at the same index; with
            // two rows, index 1 is removed. Removing the only remaining row leaves the container's
            // visibility unchanged; it is set to GONE on a later call that finds no rows.
            if (isBoy) {
                boyAgeViews.remove(childrenAgeSize - 1);
                llBoyAgeContainer.removeViewAt(childrenAgeSize - 1);
            } else {
                girlAgeViews.remove(childrenAgeSize - 1);
                llGirlAgeContainer.removeViewAt(childrenAgeSize - 1);
            }
        }
    }

    private void validate(int type, String content) {
        String tempContent = CommonUtil.filter("[\\u4E00-\\u9FA5\\s]+", content);

        switch (type) {
            case ENGLISH_SURNAME_TYPE://英文姓
                if (!content.equals(tempContent)) {
                    etEnglishSurname.setText(tempContent);
                    etEnglishSurname.setSelection(tempContent.length());
                }
                break;
            case ENGLISH_USERNAME_TYPE://英文名
                if (!content.equals(tempContent)) {
                    etEnglishUsername.setText(tempContent);
                    etEnglishUsername.setSelection(tempContent.length());
                }
                break;
            case PASSPORT_TYPE://护照号码
                if (!content.equals(tempContent)) {
                    etPassport.setText(tempContent);
                    etPassport.setSelection(tempContent.length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The contact click reads this field when the click happens, so it can be set or replaced
     * after binding.
     */
    public void setClickContactListener(BookingAdapter.ClickContactListener clickContactListener) {
        this.clickContactListener = clickContactListener;
    }

    /**
     * Every stepper listener reads this field at event time, so setting it after binding still
     * takes effect; it must be non-null before the first count change.
     */
    public void setQueryPriceInfoListener(BookingAdapter.QueryPriceInfoListener queryPriceInfoListener) {
        this.queryPriceInfoListener = queryPriceInfoListener;
    }
}
