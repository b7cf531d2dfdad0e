/*
 * Callback pair for a transfer: progress given as current and total counts, then a completion
 * signal.
 */
package unnamed;

public abstract interface ProgressListener
{
  public abstract void onProgress(int current, int total);

  public abstract void onComplete();
}
