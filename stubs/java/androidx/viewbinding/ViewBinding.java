/*
 * Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: the interface the
 * committed *Binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
