/*
 * Builds timed cues from a parsed layout tree. The constructor collects the tree's times into a
 * sorted array, which findPosition, getIdAt and count index. getItemsFor gathers the image and
 * text content active at a time, applies styles, and turns each piece into a cue placed by its
 * region. Image data comes from Base64 strings looked up by id, and text is stripped of reserved
 * spans and extra whitespace before the region's layout is copied on.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class TextLayoutBuilder implements PageSource {
    public final LayoutNode layoutSource;
    public final Map<String, LayoutRegion> styles;
    public final Map<String, String> encodedImages;
    public final Map<String, TreeNode> lineStyles;
    /**
     * Sorted, distinct times gathered from the tree. Positions from findPosition index into this
     * array.
     */
    public final long[] offsets;

    public TextLayoutBuilder(LayoutNode layoutNode, HashMap hashMap, HashMap hashMap2, HashMap hashMap3) {
        this.layoutSource = layoutNode;
        // The third map holds Base64 image data, the second holds regions by id, and the first
        // holds style nodes, stored read-only.
        this.styles = hashMap2;
        this.encodedImages = hashMap3;
        this.lineStyles = Collections.unmodifiableMap(hashMap);
        // The TreeSet removes duplicate times and sorts them ascending, so offsets is strictly
        // increasing. For example, times 5, 2, 5 become [2, 5].
        TreeSet treeSet = new TreeSet();
        layoutNode.collectOffsets(treeSet, false);
        this.offsets = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        int index = 0;
        while (it.hasNext()) {
            this.offsets[index] = ((Long) it.next()).longValue();
            index++;
        }
    }

    @Override
    public final int findPosition(long time) {
        int position = ErrorConstants.binarySearchCeil(this.offsets, time, false);
        // A result at or past the end of offsets means there is no matching time, and it is
        // reported as -1.
        if (position < this.offsets.length) {
            return position;
        }
        return -1;
    }

    @Override
    public final long getIdAt(int index) {
        // There is no bounds check, so index must lie between 0 and count() - 1.
        return this.offsets[index];
    }

    @Override
    public final List<Cue> getItemsFor(long time) {
        LayoutNode layoutNode = this.layoutSource;
        layoutNode.getClass();
        ArrayList arrayList = new ArrayList();
        // Images active at the time are collected as pairs of region id and image id. Texts go
        // into a sorted map from region id to cue builder.
        layoutNode.collectImages(time, layoutNode.regionKey, arrayList);
        TreeMap treeMap = new TreeMap();
        layoutNode.collectTexts(time, false, layoutNode.regionKey, treeMap);
        Map<String, TreeNode> map = this.lineStyles;
        Map<String, LayoutRegion> map2 = this.styles;
        // Styles are applied to the text builders before any cue is built, so the cleanup below
        // edits the styled text.
        layoutNode.applyStyles(time, map, map2, layoutNode.regionKey, treeMap);
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            Map<String, String> map3 = this.encodedImages;
            if (!hasNext) {
                break;
            }
            Pair pair = (Pair) it.next();
            String str = map3.get(pair.second);
            // An image whose id has no Base64 entry is skipped without a cue.
            if (str != null) {
                byte[] decode = Base64.decode(str, 0);
                // A string that does not decode to an image gives a null bitmap on the cue.
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                LayoutRegion region = map2.get(pair.first);
                // A region id missing from the map fails here with a NullPointerException.
                region.getClass();
                Cue.Builder builder = new Cue.Builder();
                builder.bitmap = decodeByteArray;
                builder.position = region.position;
                // Image cues use anchor and line type 0, and their bitmap height comes from the
                // region height.
                builder.positionAnchor = 0;
                builder.line = region.line;
                builder.lineType = 0;
                builder.lineAnchor = region.lineAnchor;
                builder.size = region.width;
                builder.bitmapHeight = region.height;
                builder.verticalType = region.verticalType;
                arrayList2.add(builder.build());
            }
        }
        Iterator it2 = treeMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            LayoutRegion region2 = map2.get(entry.getKey());
            region2.getClass();
            Cue.Builder builder2 = (Cue.Builder) entry.getValue();
            CharSequence charSequence = builder2.text;
            charSequence.getClass();
            // The builder's text must be a SpannableStringBuilder, because it is edited in place.
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
            ReservedStub[] reservedStubArr = (ReservedStub[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ReservedStub.class);
            for (ReservedStub reservedStub : reservedStubArr) {
                // Each range covered by a reserved span is removed by replacing it with an empty
                // string.
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(reservedStub), spannableStringBuilder.getSpanEnd(reservedStub), "");
            }
            // Collapse runs of spaces into a single space
            for (int i = 0; i < spannableStringBuilder.length(); i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int next = i + 1;
                    int end = next;
                    while (end < spannableStringBuilder.length() && spannableStringBuilder.charAt(end) == ' ') {
                        end++;
                    }
                    int count = end - next;
                    if (count > 0) {
                        // Deletes the extra spaces after position i and keeps one. For example, "a
                        // b" becomes "a b".
                        spannableStringBuilder.delete(i, count + i);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                // A single leading space left after collapsing is removed.
                spannableStringBuilder.delete(0, 1);
            }
            for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                if (spannableStringBuilder.charAt(i) == '\n') {
                    int next = i + 1;
                    if (spannableStringBuilder.charAt(next) == ' ') {
                        // A space right after a newline is removed. After collapsing, at most one
                        // can be there.
                        spannableStringBuilder.delete(next, i + 2);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                // A trailing space is removed before the space-before-newline pass.
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int next = i + 1;
                    if (spannableStringBuilder.charAt(next) == '\n') {
                        // A space just before a newline is removed. Since the loop then moves on,
                        // the newline now at i is skipped, which is harmless.
                        spannableStringBuilder.delete(i, next);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                // One trailing newline is dropped last.
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            builder2.line = region2.line;
            // Unlike image cues, text cues take their line type and text size from the region.
            builder2.lineType = region2.lineType;
            builder2.lineAnchor = region2.lineAnchor;
            builder2.position = region2.position;
            builder2.size = region2.width;
            builder2.textSize = region2.textSize;
            builder2.textSizeType = region2.textSizeType;
            builder2.verticalType = region2.verticalType;
            arrayList2.add(builder2.build());
        }
        // Image cues come first, followed by text cues in region-id order from the sorted map.
        return arrayList2;
    }

    @Override
    public final int count() {
        return this.offsets.length;
    }
}
