package com.lornetro.billing;

/** Lets a test make the billing stand-in answer a purchase as paid. */
public class TestStore {
	public static void answerPaid(boolean paid) {
		BillingHelper.storeAnswersPaid = paid;
	}
}
