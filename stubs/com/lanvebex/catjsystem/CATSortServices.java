// Stand-in for the host framework's sort service.
package com.lanvebex.catjsystem;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class CATSortServices {

	/**
	 * Sorts the array in place.
	 */
	public static void sort(Object[] iArray, Comparator iComparator, boolean iAscending){
		Arrays.sort(iArray, iAscending?iComparator:Collections.reverseOrder(iComparator));
	}
}
