/*
 * Connects YoutubeViewer's WebView field to the view with id file_viewer, looked up under the
 * decor view or a given root, and throws if the view is missing or is not a WebView; unbind clears
 * the field.
 */
package nl.belnetec.belnetec.controller.band;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class YoutubeViewer_ViewBinding implements Unbinder {
  private YoutubeViewer target;

  @UiThread
  public YoutubeViewer_ViewBinding(YoutubeViewer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeViewer_ViewBinding(YoutubeViewer target, View source) {
    this.target = target;

    target.fileViewer = Utils.findRequiredViewAsType(source, R.id.file_viewer, "field 'fileViewer'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeViewer target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileViewer = null;
  }
}
