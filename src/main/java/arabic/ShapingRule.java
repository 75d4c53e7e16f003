package arabic;

import java.util.List;

import spans.SpanMarker;

/** abstract rule that can be used to find range of characters that need shaping */
public interface ShapingRule {
  
  /**
   * abstract rule that can be used to find range of characters that need shaping
   * 
   * @param str the string to search
   */
  List<SpanMarker> findRanges(String str);
}
