package com.miratra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CompressDataUtilsTest {

    @Test
    public void compressedTextComesBackWhole() {
        String text = "{\"ClassLessonID\":\"42\",\"Name\":\"数学 第一课\"}";
        String packed = CompressDataUtils.compress(text);
        // The packed text must differ from the input, so a pass-through fails here. The Chinese
        // text checks the charset on the round trip.
        assertNotEquals(text, packed);
        assertEquals(text, CompressDataUtils.uncompress(packed));
    }

    @Test
    public void emptyAndPlainInputPassThrough() {
        assertEquals("", CompressDataUtils.compress(""));
        assertEquals(null, CompressDataUtils.uncompress(null));
        // Input that uncompress cannot decode comes back unchanged.
        assertEquals("plain text", CompressDataUtils.uncompress("plain text"));
    }
}
