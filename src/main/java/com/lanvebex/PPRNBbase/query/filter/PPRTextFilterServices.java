package com.lanvebex.PPRNBbase.query.filter;

import java.util.Vector;

/**
 * <b>Role:</b> Utility class to help to analyze Strings that are
 * filters (They can contain
 * '*' characters for any sequence of characters)<br>
 * To activate the filter, call the method <code>setFilter(String pFilter)</code><br>
 * with pFilter that contains the filter to use.<br>
 * Once a filter is specified, to test
 * a search String, use the method
 * <code>matchFilter(String single)</code>.<br>
 * The method <code>matchFilter</code> returns <b>true</b> if the
 * single string match the filter specified previously or
 * <b>false</b> if the single does not match the filter.<br>
 * For example:<br>
 * 	AAA*1*BB matches AAA111BB<br> 
 *
 */
public class PPRTextFilterServices {

    // The filter specified
  private String[] _filterPatterns = new String[0];
  // Flag that indicates if the first filter token should be at the
  // begining of the String to apply the filter on.
  private boolean _mustStartWithFirstPattern = false;
  // Flag that indicates if the last filter token should be at the
  // end of the String to apply the filter on.
  private boolean _mustEndWithLastPattern = false;
  
  /** 
   * Specifies the <b>filter</b> to use.
   * @param filter filter
   */
  public void setFilter (String filter) {
    if (filter == null) {
  	  _filterPatterns = new String[0];
    }
    else {
      Vector v = new Vector ();
      // Iterate on the filtered patterns
      int i =-1; // Before first element
      int old_i = i;
      // A filter with no star is anchored at both ends and must match the whole text.
      _mustStartWithFirstPattern = true;
      // Each '*' closes the token before it, so "AAA*1*BB" gives "AAA" and "1" here, and two stars
      // in a row give an empty token.
      while (( i = filter.indexOf ("*", old_i + 1)) != -1) {
        if (old_i == -1) {
          // Only the first star decides the start anchor: a leading star (i == 0) lets the first
          // token begin anywhere.
          _mustStartWithFirstPattern = (i != 0);
        }
        v.addElement (filter.substring (old_i + 1, i));
        old_i = i;
      }
      // Text after the last star becomes the last token, anchored at the end. A trailing star adds
      // nothing and leaves the end free.
      _mustEndWithLastPattern = (old_i != (filter.length () - 1));
      if (_mustEndWithLastPattern) {
        v.addElement (filter.substring (old_i + 1));
      }
      _filterPatterns = new String[v.size ()];
      v.copyInto (_filterPatterns);
    }
  }
  
  /** 
   * Test a full string to check if it matches the specified filter.
   * @param single full string to check.
   * @return true if it's matching the specified filter else false is returned.
   */
  public boolean matchFilter (String single) {
    
    // booleen result
    boolean result = true;

    // Does the external filter contain a filter
    if (_filterPatterns.length > 0) {
      if (single != null) {
        // Iterate on filter tokens
  	  int index = -1;
  	  int old_index = 0;
  	  for (int indexToken = 0; indexToken < _filterPatterns.length && result == true; indexToken++) {
  	    // Each token is searched from the end of the previous match, so tokens must appear in
  	    // filter order without overlapping. For "AAA*1*BB" on "AAA111BB", "AAA" is at 0, "1" at 3,
  	    // and "BB" at 6 = 8 - 2, so it matches.
  	    index = single.indexOf (_filterPatterns[indexToken], old_index);
  	    // The last token anchored at the end is looked for at the end, after the previous match.
  	    if (indexToken == _filterPatterns.length - 1 && _mustEndWithLastPattern) {
  	      int end_index = single.length () - _filterPatterns[indexToken].length ();
  	      index = (end_index >= old_index && single.startsWith (_filterPatterns[indexToken], end_index)) ? end_index : -1;
  	    }
  	    if (index >= 0) {
  	      if (indexToken == 0 && _mustStartWithFirstPattern) {
  	        result = (index == 0);
  	      }
  	      old_index = index + _filterPatterns[indexToken].length ();
  	    }
  	    else {
  	      result = false;
  	    }
  	  }
      }
    }
    // Stays true when there are no tokens, so an unset or null filter matches every string.
    return result;
  }

}
