package com.DalneZa.RacingExpert;

import android.util.Log;

/**
 * Only printGeneral writes anything, at error level with tag PR1; the others discard their
 * argument.
 */
public class PrintLog
{
	public static void printGeneral(String ff)
	{
		 Log.e("PR1",ff); 
	}
	
	public static void printDraws(String ff)
	{
		return;
	}
	
	public static void printPruebas(String ff)
	{
		return;
	}
	
	
	public static void printPruebas2(String ff)
	{
		return;
	}
	
	public static void print5(String ff)
	{
	}
	
	public static void print6(String ff)
	{
		return;		
	}
	
	public static void print77(String ff)
	{
		return;
	}
}
