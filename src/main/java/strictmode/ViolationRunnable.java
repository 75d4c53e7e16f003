/*
 * Runs one of two deferred actions picked by kind: kind 0 hands a strict-mode violation to its
 * policy's listener, and every other kind shows the payload as a long toast on the MosqueActivity
 * in target.
 */
package strictmode;

import android.widget.Toast;

import com.renralin.namozvaqti.screen.MosqueActivity;

public final class ViolationRunnable implements Runnable {
  public final int kind;

  public final Object target;

  public final Object payload;

  /**
   * run casts target and payload according to kind, so kind 0 needs a FragmentStrictMode.Policy
   * and a StrictModeViolation, and other kinds need a MosqueActivity.
   */
  public ViolationRunnable(Object target, Exception payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) this.target;
        StrictModeViolation violation = (StrictModeViolation) this.payload;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(policy, "$policy");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(violation, "$violation");
        policy.listener.onViolation(violation);
        return;
      default:
        // String.valueOf turns a null payload into the text "null" instead of failing.
        Toast.makeText((MosqueActivity) this.target, String.valueOf(this.payload), Toast.LENGTH_LONG)
            .show();
        return;
    }
  }
}
