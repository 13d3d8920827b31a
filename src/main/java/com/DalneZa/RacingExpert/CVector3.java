/*
 * Plain holder for three float coordinates with package-level access.
 */
package com.DalneZa.RacingExpert;

public class CVector3
{
	float x, y, z;
}
