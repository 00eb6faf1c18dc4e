/*
 * Enums naming purchase states and the store's response codes, passed to PurchaseObserver
 * callbacks through ResponseHandler.
 */
package com.brivavan.payment;

/**
 * The billing service's states and answers.
 */
public class Consts {

	/** The state of a purchase. */
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}

	/** The store's answer to a request. */
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR, RESULT_ERROR
	}
}
