package com.pelberen.activity.product;

/**
 * 确认订单（由订单号 order_number、产品编号 product_number 进入），与 ConfirmOrderActivity 是同一个页面
 */
public class NewConfirmOrderActivity extends ConfirmOrderActivity {
}
