package app.html;

import app.prayer.viewmodel.PrayerViewModel;
import arabic.TajweedRule;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import common.Sentinel;
import data.Config;
import androidx.lifecycle.ViewModelStore;
import data.ViewModelFactory;
import com.google.android.material.shape.ShapePath;
import letters.SpanScanner;
import spans.LinkedSpanMarker;
import spans.SpanMarker;
import java.util.ArrayList;
import java.util.List;

public class HtmlSpanParser implements TajweedRule, ViewModelFactory, ViewModelProvider.Factory {
    public HtmlSpanParser() {
    }

    public HtmlSpanParser(Config config) {
    }

    public HtmlSpanParser(double change, int boundary, int have) {
    }

    public HtmlSpanParser(double change, double index, int have) {
    }

    public static final Object noDecision = new Sentinel("NO_DECISION");

    @Override
    public ViewModel create(final Class modelClass) {
        if (modelClass.isAssignableFrom(PrayerViewModel.class)) {
            return new PrayerViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    // Creation extras (lifecycle 2.5 and later) add nothing here: the model is made as create(Class) makes it.
    public ViewModel create(final Class modelClass, final Object extras) {
        return create(modelClass);
    }

    @Override
    public Object createStore() {
        return new ViewModelStore();
    }

    @Override
    public List findRanges(String text) {
        List<SpanMarker> o = new ArrayList<>();
        int[] code;
        int p2;
        int p3;
        boolean isSpanDel;
        for (int j = text.length() - 1, i = 0; i <= j; ) {
            code = SpanScanner.codePointsFrom(text, i);

            isSpanDel
                    = code[0] == SpanScanner.meem
                    &&
                    (
                            code[1] == SpanScanner.sukun
                                    ||
                                    code[1] == SpanScanner.quranicSukun
                                    ||
                                    code[1] == ' '
                                    ||
                            SpanScanner.isLetter(code[1])
                    );

            if (isSpanDel) {
                for (
                        p2 = 1;
                        p2 < code.length
                                &&
                                    (
                                        code[p2] != '\u0000'
                                    );
                        p2++
                ) {
                    if (
                            !SpanScanner.isLetter(code[p2])
                    ) continue;

                    // Any other delimiter ends the scan of this position
                    if (
                            !(
                                code[p2] == SpanScanner.meem
                                        ||
                                code[p2] == SpanScanner.ba
                            )
                    ) break;

                    p3 = i + SpanScanner.lengthOf(code);

                    o.add(
                        code[p2] == SpanScanner.meem ?

                            new SpanMarker(8, i, p3)
                                :
                            new SpanMarker(9, i, p3)
                    );
                }
            }

            i++;
        }

        return o;
    }


    public void appendColoredSpan(
            final StringBuilder spanChain
            ,
            final String html
            ,
            final int color
            ,
            final int l2
            ,
            final int r2
    ) {
        spanChain
                .append("<font color=\"#")
                .append(SpanMarker.hexColor(color))
                .append("\">")
                .append(html.substring(l2, r2))
                .append("</font>")
        ;
    }

    public String render(String text, List<SpanMarker> markers) {
        // Trim or drop each marker that overlaps the one after it
        List<SpanMarker> unwanted = new ArrayList<>();
        for (int i = 1; i < markers.size(); i++) {
            SpanMarker current = markers.get(i);
            SpanMarker next = markers.get(i - 1);

            if (next.getEnd() > current.getStart()) {
                // A ghunna (kind 1) overlapping the next marker is dropped, any other is cut short.
                if (next.kind == 1) {
                    unwanted.add(next);
                } else {
                    if (next.getEnd() - current.getStart() > 0)
                        next.end = current.getStart();
                    else unwanted.add(next);
                }
            }
        }
        markers.removeAll(unwanted);

        StringBuilder result = new StringBuilder();
        int j = 0;
        for (SpanMarker i : markers) {
            int c = i.getStart();
            if (c > j)
                result.append(text.substring(j, c));

            if (i instanceof LinkedSpanMarker) {
                final LinkedSpanMarker linked = (LinkedSpanMarker) i;

                if (i.getStart() == linked.startA) {
                    appendColoredSpan(
                            result
                            ,
                            text
                            ,
                            linked.colorA,
                            linked.startA,
                            linked.endA
                    );

                    if (linked.startB - linked.endA > 0)
                        result.append(text.substring(linked.endA, linked.startB));

                    appendColoredSpan(
                            result
                            ,
                            text
                            ,
                            linked.colorB,
                            linked.startB,
                            linked.endB
                    );
                } else {
                    appendColoredSpan(
                                result
                            ,
                                text
                            ,
                                linked.colorB,
                                    linked.startB,
                                    linked.endB
                    );

                    if (linked.startA - linked.endB > 0)
                        result.append(text.substring(linked.endB, linked.startA));

                    appendColoredSpan(
                              result
                            ,
                              text
                            ,
                              linked.colorA
                            ,
                              linked.startA
                            ,
                              linked.endA
                    );
                }
            } else {
                appendColoredSpan(
                          result
                        ,
                          text
                        ,
                          i.kind
                        ,
                          i.start
                        ,
                          i.end
                );
            }

            j = i.getEnd();
        }
        result.append(text.substring(j));
        return result.append(" ").toString();
    }



    public void drawStart(float shapeWidth, float shapeHeight, float edgeOffset, ShapePath shapePath) {
        shapePath.lineTo(shapeWidth, 0.0f);
    }

}
