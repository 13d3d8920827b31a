/*
 * Holds seven package-visible fields and defines no methods or logic of its own.
 */
package com.DalneZa.RacingExpert;

public class max {
	int numRepeat;
	int offset;
	int canti;
	boolean drw;
	float dim;
	float cenx;
	float cenz;
}
