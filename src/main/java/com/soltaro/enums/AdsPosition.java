/*
 * Enum of two placement constants, TOP and BOTTOM, for ads.
 */
package com.soltaro.enums;

public enum AdsPosition {
	TOP,
	BOTTOM
}
