/*
 * Declares an interface of nine abstract methods whose parameters and results use types from the
 * H7, U7 and M7 packages.
 */
package N7;

import H7.A_2;
import H7.C_2;

import U7.W_2;
import U7.Y_2;

import M7.f_2;

public interface d_2 {

  public Y_2 a(C_2 p0);

  public W_2 b(A_2 p0, long p1);

  public void c();

  public void cancel();

  public long d(C_2 p0);

  public void e(A_2 p0);

  public C_2.a_2 f(boolean p0);

  public f_2 g();

  public void h();
}
