package com.ibm.cgsBus.Common;

/**
 * Class to hold static helper functions for doing various math functions.
 *
 */
public class CMMath
{
	/**
	 * Calculates the Greatest Common Divisor of two numbers.
	 */
	public static double gcd(double n1, double n2)
	{
		double a = n1;
		double b = n2;
		// Euclid's algorithm using floating remainder. For example, gcd(12, 18) steps through (18,
		// 12) and (12, 6) and returns 6.
		while (b != 0)
		{
			double temp = b;
			b = a % b;
			a = temp;
		}
		
		return a;
	}
	
	/**
	 * Calculates the Least Common Multiple of two numbers.
	 */
	public static double lcm(double n1, double n2)
	{
		double gcd = gcd(n1, n2);
		// Dividing before multiplying keeps the intermediate value smaller. For example, 12 / 6 *
		// 18 = 36.
		return (n1 / gcd * n2);
	}
	

	/**
	 * Takes the incoming variable and clips it so that it is within the specified range */
	public static double restrict(double input, double min, double max)
	{
		// If min is greater than max, min wins.
		return Math.max(Math.min(input, max), min);
	}

	
}
