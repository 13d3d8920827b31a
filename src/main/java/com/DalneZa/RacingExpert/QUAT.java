package com.DalneZa.RacingExpert;

/**
 * Cuaternion (w, x, y, z)
 */
public class QUAT {

	/**
	 * Fields default to zero, not the identity rotation (w = 1).
	 */
	float w;
	float x;
	float y;
	float z;
}
