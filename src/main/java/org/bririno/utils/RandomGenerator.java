package org.bririno.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.Vector;

/**
 * Helpers that mix Math.random with the uptime clock; every method expects maxNumber above zero.
 */
public class RandomGenerator
{
	
	/**
	 * Generate a random number between 0 (inclusive) and maxNumber (exclusive)
	 * @param maxNumber the range of the random number. 
	 * @return a random number between 0 (inclusive) and maxNumber (exclusive)
	 */
	public static int genRandomInt(int maxNumber)
	{
		int tmpNumber  = 0;
		
		tmpNumber = (int)(Math.random() * maxNumber);
		
		// The uptime shifts the random step: maxNumber 10, random step gives 7, uptime 123456 ms:
		// 7 + 3456 = 3463, and 3463 % 10 = 3.
		tmpNumber = (int) (tmpNumber + (SystemClock.uptimeMillis() % 10000));
		
		tmpNumber %= maxNumber;
		
		
		return tmpNumber;
	}
	
	/**
	 * Generate a random integer number except for a specific number 
	 * @param maxNumber  : the range
	 * @param exceptNumber : the number it should exclude
	 * @return   a random number less than maxNumber, other than exceptNumber
	 */
	public static int genRandomIntExceptFor(int maxNumber, int exceptNumber)
	{
		int tmpNumber  = 0;
		
		
		// Holds every value in [0, maxNumber) except exceptNumber, so exceptNumber must lie in
		// that range.
		int[] array = new int[maxNumber - 1];
		int count = 0;
		
		for (int i = 0; i < maxNumber; i++)
		{
			if (exceptNumber != i)
			{
				array[count++] = i;
			}
		}
		
		// Shrinks the range to the array length so the index drawn below stays inside it.
		maxNumber--;
		
		tmpNumber = (int)(Math.random() * maxNumber);
		
		tmpNumber = (int) (tmpNumber + (SystemClock.uptimeMillis() % 10000));
		
		tmpNumber %= maxNumber;
		
		return array[tmpNumber];
		
	}
	
	
	/**
	 * Generate a random integer number except for a few numbers
	 * @param maxNumber  : the range
	 * @param exceptNumbers :  All the numbers it should exclude
	 * @return  a random number except for all numbers in exceptNumbers and less than maxNumber.
	 */
	public static int genRandomIntExceptFor(int maxNumber, Vector<Integer> exceptNumbers)
	{
		int tmpNumber  = 0;
		
		// Sized on the assumption that the entries of exceptNumbers are distinct and each lies in
		// [0, maxNumber).
		int[] array = new int[maxNumber - exceptNumbers.size()];
		int count = 0;
		
		
		
		Log.v("Error", "" + array.length);
		
		for (int i = 0; i < maxNumber; i++)
		{
			if (!exceptNumbers.contains(i))
			{
				array[count++] = i;

			}
		}
		
		maxNumber = maxNumber - (exceptNumbers == null ? 0 :exceptNumbers.size());
		
		tmpNumber = (int)(Math.random() * maxNumber);
		
		tmpNumber = (int) (tmpNumber + (SystemClock.uptimeMillis() % 10000));
		
		tmpNumber %= maxNumber;
		
		return array[tmpNumber];
	}
}
