/*
 * Declares fixed data and no behaviour: several hundred int constants named ID_* and a series of
 * int arrays named STYLEABLE_*, all public and static. No method in the class reads or writes
 * them, so every use happens in other code through static access, and the values themselves are
 * the whole contract. The ID_* values stay within 0 to 73 and repeat freely across names. The
 * array elements are far larger, falling near 16.8 million or near 2.13 billion, and the same
 * element often appears in several arrays. Nothing here pairs a given ID_* name with a given
 * array, so any such pairing a caller relies on is made at the call site.
 */
package app.resources.ids;

/**
 * Marked abstract, so new ResourceIds() does not compile. A subclass could still be declared and
 * would inherit every field, but every member is static, so an instance would carry no state of
 * its own. Reach the members through the class name, as in ResourceIds.ID_A0.
 */
public abstract class ResourceIds {

    /**
     * Each ID_* field is a static final int initialised with a literal, which makes it a
     * compile-time constant. javac copies the value into every class that reads it, so changing
     * ID_A0 from 3 takes effect in a using class only after that class is recompiled. For the same
     * reason, reading only these constants does not trigger initialisation of this class.
     */
    public static final int ID_A0 = 3;
    /**
     * ID_A1 and ID_A9 both hold 25, so names do not make values unique. An == test cannot tell
     * these two fields apart. A switch with both case ID_A1 and case ID_A9 fails to compile with a
     * duplicate case label, and the same holds for any other pair of equal constants here.
     */
    public static final int ID_A1 = 25;
    /**
     * Within the fields ending in 3, the values rise by one per letter from ID_A3 = 8 to ID_I3 =
     * 16, and then ID_J3 jumps to 19, leaving out 17 and 18. After ID_L3 = 21 the group starts
     * again at ID_N3 = 0. A value therefore cannot be computed from a neighbouring name by adding
     * an offset.
     */
    public static final int ID_A3 = 8;
    /**
     * The group ending in 4 counts ID_A4 = 2, ID_B4 = 3, ID_C4 = 4 and then ID_D4 = 6, skipping 5.
     * It restarts at zero at ID_L4, ID_O4, ID_S4 and ID_W4, so it is a set of short runs rather
     * than one sequence.
     */
    public static final int ID_A4 = 2;
    public static final int ID_A5 = 4;
    /**
     * ID_A7 through ID_J7 run 20 to 29 one step at a time. ID_M7 then drops back to 0 and climbs
     * again, so the largest value ending in 7 is not found by taking the last letter.
     */
    public static final int ID_A7 = 20;
    /**
     * ID_A8 through ID_J8 cover 17 to 26. A second run starts at ID_L8 = 0 and reaches ID_V8 = 10.
     * After that it steps by two, to ID_W8 = 12 and ID_X8 = 14, so 11 and 13 are not used in that
     * run.
     */
    public static final int ID_A8 = 17;
    public static final int ID_A9 = 25;
    public static final int ID_B0 = 4;
    public static final int ID_B1 = 26;
    /**
     * Zero is held by ID_B2, ID_B6, ID_Ba, ID_D6 and many other fields. A caller therefore cannot
     * use 0 to mean that no field was chosen without colliding with these names.
     */
    public static final int ID_B2 = 0;
    public static final int ID_B3 = 9;
    public static final int ID_B4 = 3;
    public static final int ID_B5 = 5;
    public static final int ID_B6 = 0;
    public static final int ID_B7 = 21;
    public static final int ID_B8 = 18;
    public static final int ID_B9 = 26;
    public static final int ID_Ba = 0;
    /**
     * The fields ending in 0 climb one at a time from ID_A0 = 3 through ID_S0 = 21, so ID_C0 is 5,
     * two above ID_A0.
     */
    public static final int ID_C0 = 5;
    public static final int ID_C1 = 27;
    public static final int ID_C2 = 1;
    public static final int ID_C3 = 10;
    public static final int ID_C4 = 4;
    public static final int ID_C5 = 6;
    public static final int ID_C7 = 22;
    public static final int ID_C8 = 19;
    public static final int ID_C9 = 27;
    /**
     * The fields ending in a lowercase a after a capital letter form their own run: ID_Ba = 0 up
     * to ID_Ja = 8. Java names are case-sensitive, so ID_Ca (1) and ID_ca (53) are separate fields
     * in different runs.
     */
    public static final int ID_Ca = 1;
    public static final int ID_D0 = 6;
    public static final int ID_D1 = 28;
    public static final int ID_D3 = 11;
    public static final int ID_D4 = 6;
    public static final int ID_D5 = 7;
    public static final int ID_D6 = 0;
    public static final int ID_D7 = 23;
    public static final int ID_D8 = 20;
    public static final int ID_D9 = 28;
    public static final int ID_Da = 2;
    public static final int ID_E0 = 7;
    public static final int ID_E1 = 29;
    public static final int ID_E3 = 12;
    public static final int ID_E4 = 7;
    public static final int ID_E5 = 8;
    public static final int ID_E6 = 1;
    public static final int ID_E7 = 24;
    public static final int ID_E8 = 21;
    public static final int ID_E9 = 29;
    public static final int ID_Ea = 3;
    public static final int ID_F0 = 8;
    public static final int ID_F1 = 30;
    public static final int ID_F3 = 13;
    public static final int ID_F4 = 8;
    public static final int ID_F5 = 9;
    public static final int ID_F7 = 25;
    public static final int ID_F8 = 22;
    public static final int ID_F9 = 30;
    public static final int ID_Fa = 4;
    /**
     * Names with a single letter and no digit make one unbroken run, from ID_G = 0 to ID_Z = 19.
     * ID_G is not related by value to ID_G0 (9) or ID_G2 (0), even though it shares their letter.
     */
    public static final int ID_G = 0;
    public static final int ID_G0 = 9;
    public static final int ID_G1 = 31;
    public static final int ID_G2 = 0;
    public static final int ID_G3 = 14;
    public static final int ID_G4 = 9;
    public static final int ID_G5 = 10;
    public static final int ID_G7 = 26;
    public static final int ID_G8 = 23;
    public static final int ID_G9 = 31;
    public static final int ID_Ga = 5;
    public static final int ID_H = 1;
    public static final int ID_H0 = 10;
    public static final int ID_H1 = 32;
    public static final int ID_H2 = 1;
    public static final int ID_H3 = 15;
    public static final int ID_H4 = 10;
    public static final int ID_H5 = 11;
    public static final int ID_H6 = 0;
    public static final int ID_H7 = 27;
    public static final int ID_H8 = 24;
    public static final int ID_H9 = 32;
    public static final int ID_Ha = 6;
    public static final int ID_I = 2;
    public static final int ID_I0 = 11;
    public static final int ID_I1 = 33;
    public static final int ID_I2 = 2;
    public static final int ID_I3 = 16;
    public static final int ID_I5 = 12;
    public static final int ID_I7 = 28;
    public static final int ID_I8 = 25;
    public static final int ID_I9 = 33;
    public static final int ID_Ia = 7;
    public static final int ID_J = 3;
    public static final int ID_J0 = 12;
    public static final int ID_J1 = 34;
    public static final int ID_J3 = 19;
    public static final int ID_J5 = 13;
    /**
     * The fields ending in 6 hold 0 repeatedly (ID_B6, ID_D6, ID_H6, ID_J6, ID_L6, ID_P6). Then
     * ID_Q6 = 1 starts a run that rises by one up to ID_Y6 = 9.
     */
    public static final int ID_J6 = 0;
    public static final int ID_J7 = 29;
    public static final int ID_J8 = 26;
    public static final int ID_J9 = 34;
    public static final int ID_Ja = 8;
    public static final int ID_K = 4;
    public static final int ID_K0 = 13;
    public static final int ID_K1 = 35;
    public static final int ID_K3 = 20;
    public static final int ID_K5 = 14;
    public static final int ID_K9 = 35;
    public static final int ID_L = 5;
    public static final int ID_L0 = 14;
    public static final int ID_L1 = 36;
    public static final int ID_L3 = 21;
    public static final int ID_L4 = 0;
    public static final int ID_L5 = 15;
    public static final int ID_L6 = 0;
    public static final int ID_L8 = 0;
    public static final int ID_L9 = 36;
    public static final int ID_M = 6;
    public static final int ID_M0 = 15;
    public static final int ID_M1 = 37;
    public static final int ID_M4 = 1;
    public static final int ID_M7 = 0;
    public static final int ID_M8 = 1;
    public static final int ID_M9 = 37;
    public static final int ID_N = 7;
    public static final int ID_N0 = 16;
    /**
     * The fields ending in 1 rise from ID_A1 = 25 to ID_M1 = 37, and then ID_N1 is 39. 38 does not
     * appear in this run, but it is held elsewhere by ID_N9, so gaps in one run say nothing about
     * whether a value is free.
     */
    public static final int ID_N1 = 39;
    public static final int ID_N3 = 0;
    public static final int ID_N7 = 1;
    public static final int ID_N8 = 2;
    public static final int ID_N9 = 38;
    public static final int ID_O = 8;
    public static final int ID_O0 = 17;
    public static final int ID_O1 = 40;
    public static final int ID_O3 = 1;
    public static final int ID_O4 = 0;
    public static final int ID_O5 = 1;
    public static final int ID_O7 = 2;
    public static final int ID_O8 = 3;
    public static final int ID_O9 = 39;
    public static final int ID_P = 9;
    public static final int ID_P0 = 18;
    public static final int ID_P1 = 41;
    public static final int ID_P3 = 2;
    public static final int ID_P4 = 1;
    public static final int ID_P5 = 2;
    public static final int ID_P6 = 0;
    public static final int ID_P7 = 3;
    public static final int ID_P8 = 4;
    public static final int ID_P9 = 40;
    public static final int ID_Q = 10;
    public static final int ID_Q0 = 19;
    public static final int ID_Q3 = 3;
    public static final int ID_Q5 = 3;
    public static final int ID_Q6 = 1;
    public static final int ID_Q7 = 4;
    public static final int ID_Q8 = 5;
    public static final int ID_Q9 = 41;
    public static final int ID_R = 11;
    public static final int ID_R0 = 20;
    /**
     * ID_R1 begins a fresh count at 0 that reaches ID_X1 = 6. The lowercase names restart yet
     * again at ID_c1 = 0, and ID_e1 = 3 follows ID_d1 = 1 with 2 skipped.
     */
    public static final int ID_R1 = 0;
    public static final int ID_R5 = 4;
    public static final int ID_R6 = 2;
    public static final int ID_R7 = 5;
    public static final int ID_R8 = 6;
    public static final int ID_R9 = 42;
    public static final int ID_S = 12;
    public static final int ID_S0 = 21;
    public static final int ID_S1 = 1;
    public static final int ID_S3 = 1;
    public static final int ID_S4 = 0;
    public static final int ID_S5 = 5;
    public static final int ID_S6 = 3;
    public static final int ID_S7 = 6;
    public static final int ID_S8 = 7;
    public static final int ID_S9 = 43;
    public static final int ID_T = 13;
    /**
     * ID_T0 is 23 although ID_S0 is 21, so 22 is left out at this point in the fields ending in 0.
     */
    public static final int ID_T0 = 23;
    public static final int ID_T1 = 2;
    public static final int ID_T3 = 2;
    public static final int ID_T4 = 1;
    public static final int ID_T5 = 6;
    public static final int ID_T6 = 4;
    public static final int ID_T7 = 7;
    public static final int ID_T8 = 8;
    public static final int ID_T9 = 44;
    public static final int ID_U = 14;
    public static final int ID_U1 = 3;
    public static final int ID_U3 = 3;
    public static final int ID_U4 = 2;
    public static final int ID_U5 = 7;
    public static final int ID_U6 = 5;
    public static final int ID_U7 = 8;
    public static final int ID_U8 = 9;
    public static final int ID_U9 = 45;
    public static final int ID_V = 15;
    public static final int ID_V1 = 4;
    public static final int ID_V3 = 4;
    public static final int ID_V5 = 8;
    public static final int ID_V6 = 6;
    public static final int ID_V7 = 9;
    public static final int ID_V8 = 10;
    public static final int ID_V9 = 46;
    public static final int ID_W = 16;
    public static final int ID_W1 = 5;
    public static final int ID_W3 = 5;
    public static final int ID_W4 = 0;
    public static final int ID_W5 = 9;
    public static final int ID_W6 = 7;
    public static final int ID_W8 = 12;
    public static final int ID_W9 = 47;
    public static final int ID_X = 17;
    /**
     * ID_X0 holds 3, the same value as ID_A0. Equal values occur even inside one suffix group, not
     * only across groups.
     */
    public static final int ID_X0 = 3;
    public static final int ID_X1 = 6;
    public static final int ID_X3 = 7;
    public static final int ID_X4 = 1;
    public static final int ID_X5 = 10;
    public static final int ID_X6 = 8;
    public static final int ID_X8 = 14;
    public static final int ID_X9 = 48;
    public static final int ID_Y = 18;
    public static final int ID_Y2 = 0;
    public static final int ID_Y3 = 8;
    public static final int ID_Y4 = 2;
    public static final int ID_Y5 = 11;
    public static final int ID_Y6 = 9;
    public static final int ID_Y9 = 49;
    public static final int ID_Z = 19;
    public static final int ID_Z0 = 0;
    public static final int ID_Z2 = 1;
    public static final int ID_Z3 = 9;
    public static final int ID_Z5 = 12;
    public static final int ID_Z8 = 0;
    public static final int ID_Z9 = 50;
    /**
     * ID_a0 (20) and ID_A0 (3) are different fields, because identifiers differ by case. The
     * lowercase fields ending in 0 climb from 20 here to ID_g0 = 26. Further short runs follow,
     * such as ID_i0 = 1 to ID_q0 = 9 and ID_x0 = 0 to ID_z0 = 2.
     */
    public static final int ID_a0 = 20;
    public static final int ID_a2 = 0;
    public static final int ID_a3 = 2;
    public static final int ID_a4 = 10;
    public static final int ID_a6 = 13;
    /**
     * ID_aa = 51 carries on from ID_Z9 = 50, so the fields ending in 9 (capital letters) and the
     * lowercase-a fields together count from ID_A9 = 25 upward one step at a time, as far as ID_ka
     * = 61.
     */
    public static final int ID_aa = 51;
    public static final int ID_b0 = 21;
    public static final int ID_b2 = 1;
    public static final int ID_b5 = 0;
    public static final int ID_b6 = 14;
    public static final int ID_b7 = 2;
    public static final int ID_b9 = 0;
    public static final int ID_ba = 52;
    public static final int ID_c0 = 22;
    public static final int ID_c1 = 0;
    public static final int ID_c4 = 0;
    public static final int ID_c5 = 1;
    public static final int ID_c6 = 15;
    public static final int ID_c7 = 3;
    public static final int ID_c9 = 1;
    public static final int ID_ca = 53;
    public static final int ID_d0 = 23;
    public static final int ID_d1 = 1;
    public static final int ID_d2 = 0;
    public static final int ID_d3 = 0;
    public static final int ID_d4 = 1;
    public static final int ID_d5 = 2;
    public static final int ID_d6 = 16;
    public static final int ID_d7 = 4;
    public static final int ID_d8 = 0;
    public static final int ID_d9 = 2;
    public static final int ID_da = 54;
    public static final int ID_e0 = 24;
    public static final int ID_e1 = 3;
    public static final int ID_e2 = 1;
    public static final int ID_e3 = 1;
    public static final int ID_e4 = 2;
    public static final int ID_e5 = 3;
    public static final int ID_e6 = 17;
    public static final int ID_e7 = 5;
    public static final int ID_e9 = 3;
    public static final int ID_ea = 55;
    public static final int ID_f0 = 25;
    public static final int ID_f1 = 4;
    public static final int ID_f2 = 2;
    public static final int ID_f3 = 2;
    public static final int ID_f4 = 3;
    public static final int ID_f5 = 4;
    public static final int ID_f6 = 18;
    public static final int ID_f7 = 6;
    public static final int ID_f8 = 0;
    public static final int ID_f9 = 4;
    public static final int ID_fa = 56;
    public static final int ID_g0 = 26;
    public static final int ID_g1 = 5;
    public static final int ID_g3 = 3;
    public static final int ID_g4 = 4;
    public static final int ID_g6 = 19;
    public static final int ID_g8 = 1;
    public static final int ID_g9 = 5;
    public static final int ID_ga = 57;
    public static final int ID_h1 = 6;
    public static final int ID_h3 = 4;
    public static final int ID_h4 = 5;
    public static final int ID_h6 = 20;
    public static final int ID_h7 = 0;
    public static final int ID_h8 = 2;
    public static final int ID_h9 = 6;
    public static final int ID_ha = 58;
    public static final int ID_i0 = 1;
    public static final int ID_i1 = 7;
    public static final int ID_i4 = 6;
    public static final int ID_i6 = 21;
    public static final int ID_i7 = 2;
    public static final int ID_i9 = 7;
    public static final int ID_ia = 59;
    public static final int ID_j0 = 2;
    public static final int ID_j1 = 8;
    public static final int ID_j4 = 7;
    public static final int ID_j6 = 22;
    public static final int ID_j7 = 3;
    public static final int ID_j8 = 0;
    public static final int ID_j9 = 8;
    public static final int ID_ja = 60;
    public static final int ID_k0 = 3;
    public static final int ID_k1 = 9;
    public static final int ID_k3 = 0;
    public static final int ID_k4 = 8;
    public static final int ID_k6 = 23;
    public static final int ID_k7 = 4;
    public static final int ID_k8 = 1;
    public static final int ID_k9 = 9;
    public static final int ID_ka = 61;
    public static final int ID_l = 0;
    public static final int ID_l0 = 4;
    public static final int ID_l1 = 10;
    public static final int ID_l3 = 1;
    public static final int ID_l4 = 9;
    public static final int ID_l6 = 24;
    public static final int ID_l7 = 5;
    public static final int ID_l8 = 2;
    public static final int ID_l9 = 10;
    /**
     * ID_la is 64, three above ID_ka = 61, so 62 and 63 are not used in this run. The run then
     * resumes by ones: ID_ma = 65 up to ID_ua = 73.
     */
    public static final int ID_la = 64;
    public static final int ID_m = 1;
    public static final int ID_m0 = 5;
    public static final int ID_m1 = 11;
    public static final int ID_m3 = 2;
    public static final int ID_m6 = 25;
    public static final int ID_m7 = 6;
    public static final int ID_m8 = 3;
    public static final int ID_m9 = 11;
    public static final int ID_ma = 65;
    public static final int ID_n = 2;
    public static final int ID_n0 = 6;
    public static final int ID_n1 = 12;
    public static final int ID_n3 = 3;
    public static final int ID_n4 = 0;
    public static final int ID_n6 = 26;
    public static final int ID_n7 = 7;
    public static final int ID_n8 = 4;
    public static final int ID_n9 = 12;
    public static final int ID_na = 66;
    public static final int ID_o = 3;
    public static final int ID_o0 = 7;
    public static final int ID_o1 = 13;
    public static final int ID_o3 = 4;
    public static final int ID_o4 = 1;
    public static final int ID_o6 = 27;
    public static final int ID_o7 = 8;
    public static final int ID_o8 = 5;
    public static final int ID_o9 = 13;
    public static final int ID_oa = 67;
    public static final int ID_p = 4;
    public static final int ID_p0 = 8;
    public static final int ID_p1 = 14;
    public static final int ID_p3 = 5;
    public static final int ID_p4 = 2;
    public static final int ID_p6 = 28;
    public static final int ID_p7 = 9;
    public static final int ID_p8 = 6;
    public static final int ID_p9 = 14;
    public static final int ID_pa = 68;
    public static final int ID_q = 5;
    public static final int ID_q0 = 9;
    public static final int ID_q1 = 15;
    public static final int ID_q3 = 6;
    public static final int ID_q4 = 3;
    public static final int ID_q5 = 0;
    /**
     * ID_q6 is 31 while ID_p6 is 28, a jump of three. The run of lowercase fields ending in 6 goes
     * on by ones after that, to ID_u6 = 35.
     */
    public static final int ID_q6 = 31;
    public static final int ID_q7 = 10;
    public static final int ID_q8 = 7;
    public static final int ID_q9 = 15;
    public static final int ID_qa = 69;
    public static final int ID_r = 6;
    public static final int ID_r1 = 16;
    public static final int ID_r4 = 4;
    public static final int ID_r5 = 1;
    public static final int ID_r6 = 32;
    public static final int ID_r7 = 11;
    public static final int ID_r8 = 8;
    public static final int ID_r9 = 16;
    public static final int ID_ra = 70;
    public static final int ID_s = 7;
    public static final int ID_s1 = 17;
    public static final int ID_s3 = 0;
    public static final int ID_s4 = 5;
    public static final int ID_s5 = 2;
    public static final int ID_s6 = 33;
    public static final int ID_s7 = 12;
    public static final int ID_s8 = 9;
    public static final int ID_s9 = 17;
    public static final int ID_sa = 71;
    public static final int ID_t = 8;
    public static final int ID_t0 = 0;
    public static final int ID_t1 = 18;
    public static final int ID_t3 = 1;
    public static final int ID_t4 = 6;
    public static final int ID_t5 = 3;
    public static final int ID_t6 = 34;
    public static final int ID_t7 = 13;
    public static final int ID_t8 = 10;
    public static final int ID_t9 = 18;
    public static final int ID_ta = 72;
    public static final int ID_u0 = 1;
    public static final int ID_u1 = 19;
    public static final int ID_u3 = 2;
    public static final int ID_u4 = 7;
    public static final int ID_u5 = 4;
    public static final int ID_u6 = 35;
    public static final int ID_u7 = 14;
    public static final int ID_u8 = 11;
    public static final int ID_u9 = 19;
    public static final int ID_ua = 73;
    public static final int ID_v0 = 2;
    public static final int ID_v1 = 20;
    public static final int ID_v2 = 0;
    public static final int ID_v3 = 3;
    public static final int ID_v4 = 11;
    public static final int ID_v7 = 15;
    public static final int ID_v8 = 12;
    public static final int ID_v9 = 20;
    public static final int ID_w = 0;
    public static final int ID_w1 = 21;
    public static final int ID_w2 = 1;
    public static final int ID_w3 = 4;
    public static final int ID_w4 = 12;
    public static final int ID_w5 = 0;
    public static final int ID_w7 = 16;
    public static final int ID_w8 = 13;
    public static final int ID_w9 = 21;
    /**
     * ID_wa drops back to 0 right after the run that ended at ID_ua = 73. ID_xa and ID_ya continue
     * with 1 and 2.
     */
    public static final int ID_wa = 0;
    public static final int ID_x = 1;
    public static final int ID_x0 = 0;
    public static final int ID_x1 = 22;
    public static final int ID_x3 = 5;
    public static final int ID_x5 = 1;
    public static final int ID_x7 = 17;
    public static final int ID_x8 = 14;
    public static final int ID_x9 = 22;
    public static final int ID_xa = 1;
    public static final int ID_y = 2;
    public static final int ID_y0 = 1;
    public static final int ID_y1 = 23;
    public static final int ID_y3 = 6;
    public static final int ID_y4 = 0;
    public static final int ID_y5 = 2;
    public static final int ID_y7 = 18;
    public static final int ID_y8 = 15;
    public static final int ID_y9 = 23;
    public static final int ID_ya = 2;
    public static final int ID_z0 = 2;
    public static final int ID_z1 = 24;
    public static final int ID_z2 = 0;
    public static final int ID_z3 = 7;
    public static final int ID_z4 = 1;
    public static final int ID_z5 = 3;
    public static final int ID_z7 = 19;
    public static final int ID_z8 = 16;
    /**
     * The lowercase fields ending in 9 count without a gap from ID_b9 = 0 to ID_z9 = 24. ID_z1
     * also holds 24, another case where two names give the same number. No int field ID_a9 exists,
     * and STYLEABLE_a9 is an array, not part of this run.
     */
    public static final int ID_z9 = 24;

    /**
     * The arrays are built when the class is initialised, which happens on its first active use,
     * such as reading one of these array fields. final fixes only the reference: all readers share
     * the one array, so a write like STYLEABLE_a[0] = x is seen by every later reader. STYLEABLE_a
     * has 29 elements, so valid indices are 0 to 28. Its elements are in ascending order, which
     * Arrays.binarySearch needs if a caller searches it this way.
     */
    public static final int[] STYLEABLE_a = new int[]{2130968661, 2130968668, 2130968669, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130969016, 2130969044, 2130969045, 2130969086, 2130969229, 2130969237, 2130969243, 2130969244, 2130969248, 2130969270, 2130969297, 2130969434, 2130969567, 2130969629, 2130969648, 2130969649, 2130969795, 2130969799, 2130969942, 2130969956};
    /**
     * Holds a single element, so 0 is the only valid index. The same value is the first element of
     * STYLEABLE_W2, STYLEABLE_p2 and STYLEABLE_N5, but those are separate arrays, and changing one
     * leaves the others as they are.
     */
    public static final int[] STYLEABLE_b = new int[]{16842931};
    public static final int[] STYLEABLE_c = new int[]{16843071};
    /**
     * Has length 0, so a loop over it runs zero times and any index, even 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_d = new int[0];
    /**
     * Five of these six elements also appear in STYLEABLE_a. 2130968830 is the exception, and it
     * is why STYLEABLE_e is not a simple subset of STYLEABLE_a.
     */
    public static final int[] STYLEABLE_e = new int[]{2130968661, 2130968668, 2130968830, 2130969229, 2130969799, 2130969956};
    public static final int[] STYLEABLE_f = new int[]{2130969117, 2130969279};
    /**
     * Shows the layout seen in arrays that mix both magnitudes: the one value near 16.8 million
     * comes first, at index 0, followed by seven values near 2.13 billion in ascending order.
     */
    public static final int[] STYLEABLE_g = new int[]{16842994, 2130968737, 2130968740, 2130969414, 2130969415, 2130969563, 2130969726, 2130969737};
    /**
     * Holds the same six values in the same order as STYLEABLE_Y7. Arrays.equals(STYLEABLE_h,
     * STYLEABLE_Y7) is true, but the two are distinct objects, so == is false and writing to one
     * does not change the other.
     */
    public static final int[] STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_i = new int[]{16842960, 16843161};
    /**
     * Starts with 16843161, which is also the last element of STYLEABLE_i and the only element of
     * STYLEABLE_Z7. The same value thus sits at index 0 here, at index 1 in STYLEABLE_i and at
     * index 0 in STYLEABLE_Z7, so an index is meaningful only for the array it was taken from.
     */
    public static final int[] STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_k = new int[]{16842964, 16843919, 16844096, 2130969086, 2130969118, 2130969403, 2130969404, 2130969405, 2130969785};
    public static final int[] STYLEABLE_u = new int[]{2130969776, 2130969777, 2130969781, 2130969782};
    public static final int[] STYLEABLE_v = new int[]{2130969398, 2130969399, 2130969400};
    /**
     * A second empty array, created separately from STYLEABLE_d. STYLEABLE_d == STYLEABLE_z is
     * false even though both have length 0 and Arrays.equals reports them equal.
     */
    public static final int[] STYLEABLE_z = new int[0];
    /**
     * Distinct from STYLEABLE_a, since names are case-sensitive. This one has four elements,
     * indices 0 to 3, against 29 in STYLEABLE_a.
     */
    public static final int[] STYLEABLE_A = new int[]{16843033, 2130969762, 2130969939, 2130969940};
    public static final int[] STYLEABLE_B = new int[]{16843074, 2130969933, 2130969934, 2130969935};
    public static final int[] STYLEABLE_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Has 22 elements, indices 0 to 21. Its last four elements (2130969193, 2130969203,
     * 2130969848, 2130969903) close STYLEABLE_K8 in the same order, but at different indices,
     * because the two arrays begin differently.
     */
    public static final int[] STYLEABLE_D = new int[]{16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130969063, 2130969064, 2130969065, 2130969066, 2130969068, 2130969069, 2130969070, 2130969071, 2130969090, 2130969153, 2130969193, 2130969203, 2130969327, 2130969407, 2130969848, 2130969903};
    /**
     * Begins with two values near 16.8 million, followed by a long ascending run of values near
     * 2.13 billion. 2130968591 is absent between 2130968590 and 2130968592, yet it appears in
     * STYLEABLE_h5, so a gap here does not mean a value is unused elsewhere.
     */
    public static final int[] STYLEABLE_E = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968616, 2130968620, 2130968621, 2130968622, 2130968623, 2130968650, 2130968709, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968742, 2130968743, 2130968773, 2130968784, 2130968845, 2130968846, 2130968847, 2130968849, 2130968850, 2130968851, 2130968852, 2130968878, 2130968880, 2130968903, 2130968935, 2130969035, 2130969040, 2130969041, 2130969047, 2130969052, 2130969076, 2130969078, 2130969082, 2130969083, 2130969085, 2130969243, 2130969262, 2130969410, 2130969411, 2130969412, 2130969413, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969600, 2130969601, 2130969602, 2130969628, 2130969630, 2130969656, 2130969658, 2130969659, 2130969660, 2130969691, 2130969696, 2130969698, 2130969699, 2130969750, 2130969751, 2130969811, 2130969871, 2130969873, 2130969874, 2130969875, 2130969877, 2130969878, 2130969879, 2130969880, 2130969891, 2130969892, 2130969959, 2130969960, 2130969962, 2130969963, 2130970020, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044};
    /**
     * Has 27 elements. 2130968677 is missing from the run 2130968672 to 2130968688, so index 6
     * holds 2130968676 and index 7 holds 2130968678.
     */
    public static final int[] STYLEABLE_F = new int[]{2130968648, 2130968662, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130969245, 2130969246, 2130969326, 2130969492, 2130969496, 2130969575, 2130969577, 2130970018, 2130970019};
    public static final int[] STYLEABLE_h0 = new int[]{16843065, 2130969234, 2130969271, 2130969276, 2130969507, 2130969717, 2130969719, 2130969973, 2130969976, 2130969983};
    /**
     * Ends with 2130969592, 2130969594, 2130969595 and 2130969670. The first three of these also
     * occur together in STYLEABLE_w0 and STYLEABLE_O2, each time with 2130969593 absent.
     */
    public static final int[] STYLEABLE_r0 = new int[]{2130968618, 2130968670, 2130969086, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969238, 2130969502, 2130969566, 2130969592, 2130969594, 2130969595, 2130969670};
    public static final int[] STYLEABLE_s0 = new int[]{16843072, 2130968909, 2130969291, 2130969703, 2130969711};
    /**
     * Its first five elements are identical to the first five of STYLEABLE_a7. The two part at
     * index 5, which holds 2130968696 here and 2130968937 there, so code that assumes one array is
     * a prefix of the other would read a wrong value from index 5 on.
     */
    public static final int[] STYLEABLE_w0 = new int[]{16843039, 16843040, 16843840, 2130968670, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968701, 2130968702, 2130968703, 2130968704, 2130969211, 2130969439, 2130969440, 2130969441, 2130969592, 2130969594, 2130969595, 2130969599, 2130969703, 2130969711, 2130969716};
    public static final int[] STYLEABLE_U0 = new int[]{2130968627};
    public static final int[] STYLEABLE_V0 = new int[]{2130969655, 2130969714};
    /**
     * Ends with 2130968925, 926, 928, 929 and 931. STYLEABLE_Z6 holds the full run 925 to 931,
     * including 927 and 930, so the same value sits at different indices in the two arrays.
     */
    public static final int[] STYLEABLE_W0 = new int[]{16843071, 16843072, 2130968748, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968925, 2130968926, 2130968928, 2130968929, 2130968931};
    public static final int[] STYLEABLE_Y0 = new int[]{2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766};
    public static final int[] STYLEABLE_a1 = new int[]{16843016, 2130968770, 2130968771, 2130968772};
    /**
     * Opens with seven values near 16.8 million before the larger ones start at index 7. Offsets
     * into the larger part therefore begin at 7, not 0.
     */
    public static final int[] STYLEABLE_b1 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968776, 2130968777, 2130968781, 2130968782, 2130968785, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968800, 2130968801, 2130968802, 2130968804, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130969104, 2130969235, 2130969249, 2130969254, 2130969676, 2130969703, 2130969711, 2130969722, 2130969893, 2130969908};
    public static final int[] STYLEABLE_Q1 = new int[]{2130968775, 2130968796, 2130968797, 2130968798, 2130969700, 2130969738, 2130969740};
    public static final int[] STYLEABLE_Y1 = new int[]{2130969272, 2130969274, 2130969275};
    public static final int[] STYLEABLE_Z1 = new int[]{2130968819, 2130968822};
    public static final int[] STYLEABLE_c2 = new int[]{2130968820, 2130969470, 2130969701};
    /**
     * Shares 2130969942 with STYLEABLE_a and STYLEABLE_za. In each of the three it stands at a
     * different index, because their earlier elements differ.
     */
    public static final int[] STYLEABLE_g2 = new int[]{2130968834, 2130968835, 2130968836, 2130968932, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969135, 2130969205, 2130969495, 2130969685, 2130969687, 2130969786, 2130969942, 2130969944, 2130969945, 2130969952, 2130969955, 2130969958};
    public static final int[] STYLEABLE_h2 = new int[]{2130969336, 2130969337};
    public static final int[] STYLEABLE_i2 = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969322};
    public static final int[] STYLEABLE_j2 = new int[]{16843015, 2130968734, 2130968744, 2130968745};
    /**
     * Contains a long run of consecutive values from 2130969338 that steps over 2130969384,
     * 2130969394 and 2130969395. Those three values are exactly the large elements of
     * STYLEABLE_p2, after its first element.
     */
    public static final int[] STYLEABLE_k2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635, 2130968690, 2130968691, 2130968692, 2130968768, 2130968914, 2130968915, 2130969062, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969224, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969396, 2130969401, 2130969557, 2130969558, 2130969608, 2130969620, 2130969626, 2130969650, 2130969651, 2130969652, 2130969987, 2130969989, 2130969991, 2130970025};
    /**
     * Shares the long 2130969338 run with STYLEABLE_k2, but it has more small leading elements, so
     * an index into one does not land on the same value in the other.
     */
    public static final int[] STYLEABLE_l2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968690, 2130968691, 2130968692, 2130968768, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968911, 2130968914, 2130968915, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969224, 2130969330, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969396, 2130969397, 2130969401};
    public static final int[] STYLEABLE_m2 = new int[]{2130968917, 2130969625};
    /**
     * Resembles STYLEABLE_k2 but leaves out 2130969356 and 2130969379 and adds 16843189, 16843190,
     * 2130968910 and 2130969034. Look up a wanted value by comparison, not by copying a position
     * from the other array.
     */
    public static final int[] STYLEABLE_n2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635, 2130968690, 2130968691, 2130968692, 2130968768, 2130968910, 2130968914, 2130968915, 2130969034, 2130969062, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969224, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969380, 2130969381, 2130969382, 2130969383, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969396, 2130969401, 2130969557, 2130969558, 2130969608, 2130969620, 2130969626, 2130969652, 2130969774, 2130969989, 2130969991};
    public static final int[] STYLEABLE_o2 = new int[]{2130969321, 2130969784};
    /**
     * Seven elements: one value near 16.8 million followed by six near 2.13 billion, indices 0 to
     * 6.
     */
    public static final int[] STYLEABLE_p2 = new int[]{16842931, 2130969333, 2130969334, 2130969335, 2130969384, 2130969394, 2130969395};
    public static final int[] STYLEABLE_q2 = new int[]{2130968647, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969017, 2130969018, 2130969019, 2130969504};
    public static final int[] STYLEABLE_r2 = new int[]{2130968640, 2130968641, 2130968689, 2130968844, 2130969067, 2130969210, 2130969749, 2130969914};
    public static final int[] STYLEABLE_s2 = new int[]{2130969086};
    public static final int[] STYLEABLE_t2 = new int[]{2130968833, 2130969086, 2130969128, 2130969129, 2130969235, 2130969722, 2130969728};
    public static final int[] STYLEABLE_u2 = new int[]{2130968693, 2130968694};
    public static final int[] STYLEABLE_x2 = new int[]{16842766, 2130968670, 2130968671, 2130968708, 2130969086, 2130969104, 2130969143, 2130969144, 2130969235, 2130969247, 2130969494, 2130969646, 2130969676, 2130969703, 2130969711, 2130969722, 2130970011};
    public static final int[] STYLEABLE_y2 = new int[]{2130968693};
    public static final int[] STYLEABLE_A2 = new int[]{2130969308, 2130969408};
    /**
     * A contiguous run of eight values, so index i holds 2130969194 + i. Index 5, for example,
     * gives 2130969199. Inserting any element would break that relation for every later index.
     */
    public static final int[] STYLEABLE_D2 = new int[]{2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201};
    /**
     * Five values near 16.8 million come first, so the larger values start at index 5 and end with
     * 2130969996 at index 9.
     */
    public static final int[] STYLEABLE_E2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969192, 2130969202, 2130969203, 2130969204, 2130969996};
    public static final int[] STYLEABLE_F2 = new int[]{16843017, 16843264, 2130969207};
    /**
     * STYLEABLE_K2 is this array with the middle element removed. Index 1 yields 16842960 here but
     * 16842961 in STYLEABLE_K2.
     */
    public static final int[] STYLEABLE_J2 = new int[]{16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_K2 = new int[]{16842755, 16842961};
    public static final int[] STYLEABLE_L2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_M2 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_N2 = new int[]{2130968630, 2130968705, 2130968728, 2130968934, 2130969005, 2130969263, 2130969264, 2130969265, 2130969266, 2130969590, 2130969678, 2130969679, 2130969681, 2130970027};
    public static final int[] STYLEABLE_O2 = new int[]{2130969439, 2130969440, 2130969441, 2130969592, 2130969594, 2130969595, 2130969597, 2130969599};
    /**
     * Has 19 elements and, unlike STYLEABLE_Q2, keeps 16843552 and 16843553 after 16843551. Every
     * later element therefore sits two places further along than in STYLEABLE_Q2.
     */
    public static final int[] STYLEABLE_P2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969009, 2130969209, 2130969557, 2130969559, 2130969987, 2130969989, 2130969991};
    /**
     * Has 21 elements, the same count as STYLEABLE_S2, and the first 16 are identical. From index
     * 16 the tail here is 2130970029 to 2130970033, while STYLEABLE_S2 has 2130970028 to
     * 2130970032. Index 16 thus gives 2130970029 here and 2130970028 there.
     */
    public static final int[] STYLEABLE_Q2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969009, 2130969209, 2130969557, 2130969559, 2130969989, 2130969991, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033};
    public static final int[] STYLEABLE_R2 = new int[]{2130969009, 2130969062, 2130969209, 2130969319, 2130969559, 2130969608, 2130969613, 2130969614, 2130969615, 2130969616, 2130969741, 2130969989};
    public static final int[] STYLEABLE_S2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969009, 2130969209, 2130969557, 2130969559, 2130969989, 2130969991, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032};
    public static final int[] STYLEABLE_T2 = new int[]{2130969209, 2130969559, 2130969560, 2130969561, 2130969578, 2130969580, 2130969581, 2130969993, 2130969994, 2130969995, 2130970022, 2130970023, 2130970024};
    /**
     * Carries the long run from 2130969338 but skips 2130969372 and has none of the 16843551
     * group. Its last four elements are found only in the arrays shown nearby, not in
     * STYLEABLE_k2.
     */
    public static final int[] STYLEABLE_U2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968690, 2130968691, 2130968692, 2130968768, 2130968914, 2130968915, 2130969224, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969396, 2130969401, 2130969493, 2130969498, 2130969506, 2130969510};
    public static final int[] STYLEABLE_V2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969045, 2130969050, 2130969500, 2130969720};
    public static final int[] STYLEABLE_W2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_X2 = new int[]{2130969269, 2130969273, 2130969982};
    public static final int[] STYLEABLE_b3 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_c3 = new int[]{2130968663, 2130968664, 2130968665, 2130968666, 2130968670};
    /**
     * Six consecutive values, so index i holds 2130969442 + i, with i from 0 to 5.
     */
    public static final int[] STYLEABLE_i3 = new int[]{2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447};
    public static final int[] STYLEABLE_j3 = new int[]{16843296, 16843916, 2130969075, 2130969732, 2130969733, 2130969734, 2130969735};
    public static final int[] STYLEABLE_r3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968670, 2130968671, 2130968943, 2130969086, 2130969248, 2130969250, 2130969251, 2130969252, 2130969255, 2130969256, 2130969676, 2130969703, 2130969711, 2130969787, 2130969788, 2130969957};
    public static final int[] STYLEABLE_M3 = new int[]{16842766, 2130968774, 2130969700, 2130969740};
    /**
     * 2130970047 is among the largest values in these arrays, and it sits 16,513,600 below
     * Integer.MAX_VALUE (2147483647). Adding more than that to it in int arithmetic wraps to a
     * negative number.
     */
    public static final int[] STYLEABLE_R3 = new int[]{16843277, 2130968670, 2130969020, 2130969021, 2130969022, 2130969023, 2130969573, 2130969657, 2130970045, 2130970046, 2130970047};
    public static final int[] STYLEABLE_b4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969289, 2130969301, 2130969302, 2130969309, 2130969310, 2130969315};
    public static final int[] STYLEABLE_m4 = new int[]{16843237, 2130968751, 2130968776, 2130968778, 2130968779, 2130968780, 2130968781, 2130969676, 2130969703, 2130969711, 2130969778, 2130969787, 2130969788};
    public static final int[] STYLEABLE_x4 = new int[]{16843015, 2130968734, 2130968736, 2130968738, 2130968739, 2130968744, 2130968767, 2130968783, 2130969107, 2130969114, 2130970013};
    public static final int[] STYLEABLE_I4 = new int[]{2130969779, 2130969780};
    public static final int[] STYLEABLE_J4 = new int[]{2130969046, 2130969048, 2130969049, 2130969051, 2130969328};
    public static final int[] STYLEABLE_K4 = new int[]{2130968744, 2130970013};
    public static final int[] STYLEABLE_N4 = new int[]{2130969703, 2130969711};
    public static final int[] STYLEABLE_Q4 = new int[]{2130969918, 2130969919, 2130969920, 2130969921, 2130969977, 2130969978, 2130969979};
    /**
     * Differs from STYLEABLE_V4 only at index 0, which holds 16843958 here and 16842804 there.
     * Indices 1 and 2 hold the same values in both.
     */
    public static final int[] STYLEABLE_R4 = new int[]{16843958, 16844159, 2130969407};
    public static final int[] STYLEABLE_V4 = new int[]{16842804, 16844159, 2130969407};
    public static final int[] STYLEABLE_Z4 = new int[]{2130968670, 2130968821, 2130969320};
    public static final int[] STYLEABLE_a5 = new int[]{2130969435, 2130969437, 2130969566, 2130969796, 2130969943};
    public static final int[] STYLEABLE_g5 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_h5 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968629, 2130968918, 2130969255, 2130969256, 2130969576, 2130969718, 2130969965};
    public static final int[] STYLEABLE_i5 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969645, 2130969789};
    /**
     * Another contiguous run: index i holds 2130969511 + i for i from 0 to 5.
     */
    public static final int[] STYLEABLE_j5 = new int[]{2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516};
    public static final int[] STYLEABLE_k5 = new int[]{2130968632, 2130968635, 2130969062, 2130969556, 2130969558, 2130969608, 2130969650, 2130969651, 2130969652, 2130969989};
    public static final int[] STYLEABLE_l5 = new int[]{2130969579, 2130969582};
    public static final int[] STYLEABLE_m5 = new int[]{2130968638, 2130969006, 2130969330, 2130969517, 2130969557, 2130969723};
    public static final int[] STYLEABLE_n5 = new int[]{2130969024, 2130969331};
    /**
     * Three consecutive values, 2130969845 to 2130969847, at indices 0 to 2.
     */
    public static final int[] STYLEABLE_o5 = new int[]{2130969845, 2130969846, 2130969847};
    public static final int[] STYLEABLE_p5 = new int[]{16843093, 16843097, 16843173, 2130969438, 2130969703};
    public static final int[] STYLEABLE_v5 = new int[]{2130968614, 2130968670, 2130969086, 2130969287, 2130969288, 2130969293, 2130969294, 2130969298, 2130969299, 2130969300, 2130969312, 2130969313, 2130969314, 2130969315, 2130969325, 2130969501};
    public static final int[] STYLEABLE_M5 = new int[]{2130969228, 2130969296, 2130969503, 2130969592, 2130969597, 2130969599, 2130969703, 2130969711};
    public static final int[] STYLEABLE_N5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968712, 2130969048, 2130969049, 2130969073, 2130969086, 2130969228, 2130969288, 2130969290, 2130969292, 2130969293, 2130969294, 2130969295, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969311, 2130969313, 2130969315, 2130969316, 2130969501, 2130969703, 2130969711, 2130969790, 2130969791, 2130969792, 2130969793, 2130969967};
    public static final int[] STYLEABLE_v6 = new int[]{2130968816, 2130969844};
    public static final int[] STYLEABLE_w6 = new int[]{2130968649, 2130969053, 2130969055, 2130969056, 2130969406, 2130969489, 2130969497, 2130969562, 2130969571, 2130969584, 2130969677, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969968, 2130969969, 2130969970};
    public static final int[] STYLEABLE_x6 = new int[]{16843126, 16843465, 2130969589};
    public static final int[] STYLEABLE_y6 = new int[]{2130969775};
    public static final int[] STYLEABLE_z6 = new int[]{16842972, 16843551, 2130969372, 2130969557, 2130970025};
    public static final int[] STYLEABLE_A6 = new int[]{2130969470};
    public static final int[] STYLEABLE_C6 = new int[]{2130969508, 2130970016};
    public static final int[] STYLEABLE_F6 = new int[]{2130969591, 2130969598};
    public static final int[] STYLEABLE_G6 = new int[]{16842948, 16842987, 16842993, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969332, 2130969674, 2130969748, 2130969765};
    public static final int[] STYLEABLE_I6 = new int[]{2130969281};
    public static final int[] STYLEABLE_K6 = new int[]{2130968700};
    public static final int[] STYLEABLE_M6 = new int[]{16842804, 16843087, 16843088, 2130968670, 2130969025, 2130969027, 2130969086, 2130969206, 2130969236, 2130969566, 2130969787, 2130969788, 2130969941};
    public static final int[] STYLEABLE_N6 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634, 2130968652, 2130968660, 2130968670, 2130968823, 2130968908, 2130969026, 2130969212, 2130969228, 2130969236, 2130969257, 2130969329, 2130969653, 2130969654, 2130969688, 2130969689, 2130969690, 2130969794, 2130969803, 2130970012, 2130970026};
    /**
     * Ten elements spanning 2130968938 to 2130968948 with 2130968943 left out, so from index 5 on
     * each element is 2130968939 + index. The missing value appears in STYLEABLE_r3.
     */
    public static final int[] STYLEABLE_O6 = new int[]{2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948};
    public static final int[] STYLEABLE_Z6 = new int[]{2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130969703, 2130969711, 2130969787, 2130969788};
    public static final int[] STYLEABLE_a7 = new int[]{16843039, 16843040, 16843840, 2130968670, 2130968695, 2130968937, 2130969703, 2130969711};
    public static final int[] STYLEABLE_g7 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969225, 2130969226, 2130969323, 2130969324, 2130969509, 2130969915, 2130969916, 2130969917, 2130969922, 2130969923, 2130969924, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969936, 2130969937, 2130969938, 2130969973, 2130969974, 2130969975, 2130969980, 2130969981, 2130969982};
    public static final int[] STYLEABLE_K7 = new int[]{2130969744, 2130969745, 2130969746};
    public static final int[] STYLEABLE_L7 = new int[]{16843039, 2130968612, 2130968636, 2130968667, 2130968670, 2130968671, 2130969086, 2130969490, 2130969703, 2130969711};
    public static final int[] STYLEABLE_W7 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969629};
    public static final int[] STYLEABLE_X7 = new int[]{16842960, 2130968916};
    public static final int[] STYLEABLE_Y7 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_Z7 = new int[]{16843161};
    public static final int[] STYLEABLE_a8 = new int[]{2130969028};
    public static final int[] STYLEABLE_b8 = new int[]{16843044, 16843045, 16843074, 2130969725, 2130969756, 2130969807, 2130969808, 2130969812, 2130969925, 2130969926, 2130969927, 2130969972, 2130969984, 2130969985};
    /**
     * Its single element equals index 1 of STYLEABLE_K4 and the last element of STYLEABLE_x4,
     * three arrays holding one value at different positions.
     */
    public static final int[] STYLEABLE_c8 = new int[]{2130970013};
    public static final int[] STYLEABLE_e8 = new int[]{16842754, 16842994, 16843087};
    /**
     * Has 27 elements over the span 2130969815 to 2130969843, with 2130969837 and 2130969840
     * absent. Up to index 21 each element is 2130969815 + index; after that the offset grows by
     * one at each gap.
     */
    public static final int[] STYLEABLE_i8 = new int[]{2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969838, 2130969839, 2130969841, 2130969842, 2130969843};
    public static final int[] STYLEABLE_K8 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969193, 2130969203, 2130969848, 2130969903};
    public static final int[] STYLEABLE_Y8 = new int[]{2130969898};
    public static final int[] STYLEABLE_a9 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130969007, 2130969008, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969115, 2130969116, 2130969119, 2130969230, 2130969231, 2130969232, 2130969233, 2130969239, 2130969240, 2130969241, 2130969242, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969622, 2130969623, 2130969624, 2130969642, 2130969643, 2130969644, 2130969703, 2130969711, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969800, 2130969801, 2130969802};
    public static final int[] STYLEABLE_va = new int[]{16842804, 2130969102, 2130969103};
    public static final int[] STYLEABLE_za = new int[]{16842927, 16843072, 2130968735, 2130968831, 2130968832, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130969434, 2130969436, 2130969491, 2130969501, 2130969564, 2130969565, 2130969629, 2130969795, 2130969797, 2130969798, 2130969942, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969953, 2130969954};
    public static final int[] STYLEABLE_Aa = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968670, 2130969721};
    /**
     * Twelve elements: the 16843552 to 16843560 run, then 16843770, 16843840 and one larger value
     * at index 11. It has no 16843551, which STYLEABLE_P2 and STYLEABLE_Q2 begin with.
     */
    public static final int[] STYLEABLE_Ka = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969987};
    public static final int[] STYLEABLE_La = new int[]{16842960, 2130968658, 2130968912, 2130968913, 2130969080, 2130969331, 2130969554, 2130969608, 2130969766, 2130969988, 2130969990};
    public static final int[] STYLEABLE_Ma = new int[]{2130968916, 2130969666, 2130969667, 2130969668, 2130969669};
    public static final int[] STYLEABLE_Na = new int[]{16842752, 16842970, 2130969593, 2130969596, 2130969913};
    public static final int[] STYLEABLE_Oa = new int[]{16842964, 2130968670, 2130968671};
    /**
     * A single element, 16842948, the same value that opens STYLEABLE_k2, STYLEABLE_l2,
     * STYLEABLE_n2, STYLEABLE_U2 and STYLEABLE_G6. Only index 0 is valid.
     */
    public static final int[] STYLEABLE_Pa = new int[]{16842948};
    /**
     * Three elements, so indices 0 to 2 are valid. Its first value, 16842960, is shared with
     * several other arrays, including STYLEABLE_i, STYLEABLE_J2 and STYLEABLE_X7.
     */
    public static final int[] STYLEABLE_Qa = new int[]{16842960, 16842994, 16842995};
}
