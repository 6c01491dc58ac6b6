/*
 * Builds a SpannableString from a chain of text parts, each with its own styles that cover only
 * that part. append starts a new part and makes it current; foregroundColor and dipSize add styles
 * to the current part; newLine adds a line break to the current part before starting the next.
 * build joins all parts and sets each part's styles over that part's character range.
 */
package cn.uc.gamesdk.utils.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import cn.uc.gamesdk.utils.base.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理SpannableString
 *
 */
public class SpanUtil {
    
    /**
     * 创建{@link android.text.SpannableString}
     */
    public static SpanBuilder append(String stringPart) {
        // An empty first part fails the assertion; the builder is still returned with no parts.
        Check.d(!StringUtil.isEmpty(stringPart));
        return new SpanBuilder(stringPart);
    }
    
    public static class SpanBuilder {       
        
        List<SpanPart> parts = new ArrayList<SpanPart>();
        
        /**
         * The part that style calls apply to; null until a non-empty string has been appended.
         */
        SpanPart current;
        
        private SpanBuilder(String stringPart) {
            append(stringPart);
        }
        
        public SpanBuilder append(String stringPart) {
            // Empty strings add no part and leave current unchanged, so later style calls go to
            // the previous part.
            if (!StringUtil.isEmpty(stringPart)) {
                current = new SpanPart(stringPart);
                parts.add(current);
            }
            return this;
        }
        
        public SpanBuilder newLine(String stringPart) {
            if (current != null) {
                // The break joins the previous part's text, so it takes that part's styles; it is
                // added even when stringPart is empty.
                current.text += "\n";
            }
            append(stringPart);
            return this;
        }
        
        public SpannableString build() {
            String composeStr = "";
            for (SpanPart part : parts) {
                composeStr += part.text;
            }
            SpannableString result = new SpannableString(composeStr);
            
            // For parts "ab" and "cde", spans go on [0,2) and [2,5).
            int start = 0, end = 0;
            for (SpanPart part : parts) {
                end += part.text.length();
                part.applySpans(result, start, end);
                start = end;
            }
            
            return result;
        }
        
        /**
         * 当前文字片段的前景色
         */
        public SpanBuilder foregroundColor(int color) {
            if (current != null) {
                current.addStyle(new ForegroundColorSpan(color));
            }
            return this;
        }
        
        /**
         * 当前文字片段的尺寸
         * @param size 单位为dip
         */
        public SpanBuilder dipSize(int size) {
            if (current != null) {
                // The true flag makes size a dip value, not pixels.
                current.addStyle(new AbsoluteSizeSpan(size, true));
            }
            return this;
        }
    }

    private static class SpanPart {
        String text;
        List<CharacterStyle> styles = new ArrayList<CharacterStyle>();

        SpanPart(String stringPart) {
            this.text = stringPart;
        }
        
        void addStyle(CharacterStyle style) {
            styles.add(style);
        }
        
        void applySpans(SpannableString result, int start, int end) {
            for (CharacterStyle style : styles) {
                // Exclusive on both ends, so text inserted at either edge of the range later is
                // not styled.
                result.setSpan(style, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
