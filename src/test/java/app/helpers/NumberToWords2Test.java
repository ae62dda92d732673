package app.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Amounts printed in words on Romanian documents: lei and bani, each spelled by groups of three. */
public class NumberToWords2Test {

    @Test
    public void spellsLeiAndBani() {
        assertEquals("cinci lei si cincizeci bani", NumberToWords2.amountToWords("5.5"));
        assertEquals("o mie doua sute treizeci si patru lei si cinci bani", NumberToWords2.amountToWords("1234.05"));
        assertEquals("doua milioane lei", NumberToWords2.amountToWords("2000000.00"));
        assertEquals("o suta nouasprezece lei si nouazeci si noua bani", NumberToWords2.amountToWords("119.99"));
    }

    @Test
    public void dropsTheSignAndLeavesZeroEmpty() {
        assertEquals(NumberToWords2.amountToWords("5.5"), NumberToWords2.amountToWords("-5.5"));
        assertEquals("", NumberToWords2.amountToWords("0.00"));
    }

    @Test
    public void baniWithoutLeiStartWithoutConjunction() {
        assertEquals("cincizeci bani", NumberToWords2.amountToWords("0.5"));
    }
}
