/*
 * Sets patterns where "*" stands for any run of characters and matches them against texts. A
 * pattern must cover the whole text, and a null pattern or "*" alone matches anything.
 */
package com.lanvebex.PPRNBbase.query.filter;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PPRTextFilterServicesTest {

	/**
	 * Sets the pattern on the shared filter before matching, so one object is reused across
	 * patterns.
	 */
	private static boolean match(PPRTextFilterServices filter, String pattern, String text){
		filter.setFilter(pattern);
		return filter.matchFilter(text);
	}

	@Test
	void leadingInnerAndTrailingStars(){
		PPRTextFilterServices filter=new PPRTextFilterServices();
		assertTrue(match(filter, "AAA*1*BB", "AAA111BB"));
		assertFalse(match(filter, "AAA*1*BB", "XAAA111BB"));
		assertFalse(match(filter, "AAA*1*BB", "AAA111BBX"));
		assertTrue(match(filter, "*B", "AB"));
		assertFalse(match(filter, "*B", "BA"));
		assertTrue(match(filter, "A*", "AB"));
		assertFalse(match(filter, "A*", "BA"));
		assertTrue(match(filter, "*C*", "ABCD"));
		// The two A parts cannot share the single character, so "A*A" does not match "A".
		assertFalse(match(filter, "A*A", "A"));
		assertTrue(match(filter, null, "anything"));
		assertTrue(match(filter, "*", "anything"));
	}

	@Test
	void aFilterWithNoStarMatchesTheWholeTextAlone(){
		PPRTextFilterServices filter=new PPRTextFilterServices();
		assertFalse(match(filter, "ABC", "XABC"));
		assertTrue(match(filter, "ABC", "ABC"));
		assertFalse(match(filter, "ABC", "ABCABC"));
		// after a filter with a leading star
		assertTrue(match(filter, "*X", "AX"));
		// After the leading-star pattern, a starless one is still anchored at both ends, so no
		// state from the earlier pattern carries over.
		assertFalse(match(filter, "ABC", "XABC"));
	}

	@Test
	void theLastPartAnchoredAtTheEndIsLookedForAtTheEnd(){
		PPRTextFilterServices filter=new PPRTextFilterServices();
		assertTrue(match(filter, "*B", "ABAB"));
		// The final B is sought at the end of the text. "AxBxB" matches because an earlier B is
		// not taken as the end.
		assertTrue(match(filter, "*A*B", "AxBxB"));
		assertTrue(match(filter, "A*B", "ABAB"));
	}
}
