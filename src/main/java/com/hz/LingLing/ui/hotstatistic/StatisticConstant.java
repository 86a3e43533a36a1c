/*
 * Defines four single-bit flags, D=1, C=2, B=4 and A=8, and every sum of them; because the bits
 * never overlap, each sum equals a bitwise OR, for example ABD = 8+4+1 = 13.
 */
package com.hz.LingLing.ui.hotstatistic;

public class StatisticConstant {
    public static final int D = 0x01;
    public static final int C = 0x01 << 1;
    public static final int CD = C + D;
    public static final int B = 0x01 << 2;
    public static final int BD = B + D;
    public static final int BC = B + C ;
    public static final int BCD = C + B + D;
    public static final int A = 0x01 << 3;
    public static final int AD = A + D;
    public static final int AC = A + C ;
    public static final int ACD = C + A + D;
    public static final int AB = A + B ;
    public static final int ABD = A + B + D;
    public static final int ABC = A + B + C;
    public static final int ABCD = A + B + C + D;

    /**
     * Lists all 15 non-empty combinations: the four singles, the six pairs, the four triples and
     * ABCD = 15.
     */
    static final int[] STATISTICTYPE = {A,B,C,D,AB,AC,AD,BC,BD,CD,ABC,ABD,ACD,BCD,ABCD};
}
