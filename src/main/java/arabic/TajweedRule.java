package arabic;

import java.util.List;

import spans.SpanMarker;

/** A tajweed rule: finds the ranges of a text that it colours. */
public interface TajweedRule {
  
  /**
   * Finds the ranges of characters that this rule colours.
   * 
   * @param str the string to search
   */
  List<SpanMarker> findRanges(String str);
}
