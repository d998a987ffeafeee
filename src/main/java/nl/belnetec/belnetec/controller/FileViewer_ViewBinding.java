/*
 * Binds FileViewer's WebView field from the given source view for the view-binding library and
 * clears it on unbind; a second unbind throws because the target is already null.
 */
package nl.belnetec.belnetec.controller;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class FileViewer_ViewBinding implements Unbinder {
  private FileViewer target;

  @UiThread
  public FileViewer_ViewBinding(FileViewer target) {
    // Uses the activity's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileViewer_ViewBinding(FileViewer target, View source) {
    this.target = target;

    target.fileViewer = Utils.findRequiredViewAsType(source, R.id.file_viewer, "field 'fileViewer'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileViewer = null;
  }
}
