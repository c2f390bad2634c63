/*
 * Defines message classes whose instances carry values from a sender to whichever code receives
 * them. Each nested static class either has no fields or copies its constructor arguments into
 * public final fields, and none has behaviour. For the empty classes, the type alone is the
 * message. Object-typed fields such as CarQuoteData and View hold the references passed in, not
 * copies.
 */
package com.pelberen.event;

public class Event {

    public static class JumpModelEvent {
        public final int type_model;
        public final boolean is_yfbModel;

        /**
         * The Boolean argument is unboxed into the primitive field, so passing null throws
         * NullPointerException.
         */
        public JumpModelEvent(int type_model,Boolean is_yfbModel) {
            this.type_model = type_model;
            this.is_yfbModel = is_yfbModel;
        }
    }

    public static class WithdrawEvent {
    }

    public static class ProductItemChangeEvent {
        /**
         * position is stored without any range check, so a receiver must validate it against its
         * own list size.
         */
        public final int position;

        public ProductItemChangeEvent(int position) {
            this.position = position;
        }
    }


    public static class RefreshDataEvent {
        public final boolean refresh;

        public RefreshDataEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class MainUninItemChangeEvent {
        public final int position;

        public MainUninItemChangeEvent(int position) {
            this.position = position;
        }
    }

    public static class MainItemChangeEvent {
        public final int position;

        public MainItemChangeEvent(int position) {
            this.position = position;
        }
    }

    public static class UserStartHomeIdItemChangeEvent {
        /**
         * id is an int here, while ProductTypeItemChangeEvent carries its id as a String.
         */
        public final int id;
        public UserStartHomeIdItemChangeEvent(int id) {
            this.id = id;
        }
    }

    public static class MinePolicyItemChangeEvent{
        public final int position;

        public MinePolicyItemChangeEvent(int position) {
            this.position = position;
        }
    }

    public static class ProductTypeItemChangeEvent{
        public final String id;
        public ProductTypeItemChangeEvent(String id) {
            this.id = id;
        }
    }


    public static class HomeShoppingEvent{
        /**
         * loadurl is stored exactly as given, including null or an empty string.
         */
        public final String loadurl;
        public HomeShoppingEvent(String loadurl) {
            this.loadurl = loadurl;
        }
    }


    public static class HomeShoppingAddressEvent{
        public final String loadurl;
        public HomeShoppingAddressEvent(String loadurl) {
            this.loadurl = loadurl;
        }
    }

    public static class UpDateLisCommunityItemChangeEvent {
    }


    public static class UpDateGroupListCommunityItemChangeEvent {
    }

    /**
     * Carries two separate int positions, position and mCurrentPosition, plus three String ids.
     * Both ints share a type, so swapping them at a call site still compiles.
     */
    public static class UpDateListWendaItemChangeEvent{
        public final int position;
        public final String id;
        public final String id_c1;
        public final String id_c2;
        public final int mCurrentPosition;

        public UpDateListWendaItemChangeEvent(int position, String id, String id_c1, String id_c2, int mCurrentPosition) {
            this.position = position;
            this.id = id;
            this.id_c1 = id_c1;
            this.id_c2 = id_c2;
            this.mCurrentPosition = mCurrentPosition;
        }
    }

    // 更新首页
    public static class LebaoHomeUpdateEvent {
    }
    //    帖子收藏和赞
    public static  class  LebaoDetailCollectChangeEvent{

        public final String id;
        /**
         * count is a String, so a receiver must parse it to use it as a number; tab_id is the only
         * int field.
         */
        public final String count;
        public final String type;
        public final int tab_id;

        public LebaoDetailCollectChangeEvent(String id, String count, String type , int tab_id) {
            this.id = id;
            this.count = count;
            this.type = type;
            this.tab_id = tab_id;
        }
    }

    //    发布帖子
    public static class LebaoPostArticleChangeEvent{}

    //    喊话列表
    public static class LebaoJoinPkListChangeEvent{}
    //    喊话圈子列表
    public static class LebaoJoinPkGroupListChangeEvent{}

    // 车险报价：证件页填好的过程值，交给套餐页
    public static class CarQuoteEvent {
        /**
         * Holds the caller's CarQuoteData reference, so any later change the sender makes to that
         * object is visible to the receiver.
         */
        public final com.pelberen.model.CarQuoteData carQuoteData;

        public CarQuoteEvent(com.pelberen.model.CarQuoteData carQuoteData) {
            this.carQuoteData = carQuoteData;
        }
    }

    // 车险报价：选好套餐的过程值，交给公司页
    public static class CarQuote2Event {
        /**
         * Uses the same payload type as CarQuoteEvent; only the class distinguishes the two steps.
         */
        public final com.pelberen.model.CarQuoteData carQuoteData;

        public CarQuote2Event(com.pelberen.model.CarQuoteData carQuoteData) {
            this.carQuoteData = carQuoteData;
        }
    }

    // 车险报价页切到第 position 页
    public static class PagePositionEvent {
        /**
         * No bounds check is done here; the receiving page must handle out-of-range values.
         */
        public final int position;

        public PagePositionEvent(int position) {
            this.position = position;
        }
    }

    // 列表行里的控件被点击
    public static class ChildClickEvent {
        /**
         * Holding the View keeps it, and the Context it references, reachable for as long as this
         * event object is.
         */
        public final android.view.View view;
        public final int position;

        public ChildClickEvent(android.view.View view, int position) {
            this.view = view;
            this.position = position;
        }
    }
}
