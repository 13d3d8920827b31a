/*
 * Routes log messages by category; only printGeneral writes, at error level under tag PR1, while
 * every other method discards its message.
 */
package com.DalneZa.RacingExpert;

import android.util.Log;

public class PrintLog
{
	public static void printGeneral(String msg)
	{
		 Log.e("PR1",msg); 
	}
	
	public static void printDraws(String msg)
	{
		return;
	}
	
	public static void printPruebas(String msg)
	{
		return;
	}
	
	
	public static void printPruebas2(String msg)
	{
		return;
	}
	
	public static void print5(String msg)
	{
	}
	
	public static void print6(String msg)
	{
		return;		
	}
	
	public static void print77(String msg)
	{
		return;
	}
}
