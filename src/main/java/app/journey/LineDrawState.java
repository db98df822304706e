/*
 * Mutable holder for a label with its color, size, two paints and bitmap, plus a selection flag
 * that starts false.
 */
package app.journey;

import android.graphics.Bitmap;
import android.graphics.Paint;

public final class LineDrawState {
  public String label;
  public int color;
  public int width;
  public int height;
  public Paint paint;
  public Paint outlinePaint;
  public Bitmap bitmap;
  public boolean selected = false;
}
