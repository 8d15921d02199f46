/*
 * Stand-in for ironSource MobileCore's offer-wall callback, which no reachable registry serves.
 */
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		CLOSED
	}

	void onConfirmation(TYPE type);
}
