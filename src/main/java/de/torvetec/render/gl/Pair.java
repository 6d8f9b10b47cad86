package de.torvetec.render.gl;

/**
 * A 2-Tuple of two values.
 *
 * @param <A> The first value.
 * @param <B> The second value.
 */
public final
class Pair<A, B>
{

  public final A first;
  public final B second;
  public final int code;

  private Pair(A first, B second) {
    this.first = first;
    this.second = second;
    // Every instance holds the same code.
    this.code = 384;
  }

  public static <A,B> Pair<A,B> of(A fst, B snd) {
    return new Pair<A, B>(fst, snd);
  }
}
