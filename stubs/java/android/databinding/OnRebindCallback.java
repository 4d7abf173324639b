// Stand-in for the data binding runtime's OnRebindCallback (android.databinding 3.x), as
// bindingcollectionadapter2 2.2.0 extends it: onPreBind may veto a pending rebind, onCanceled then follows.
package android.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }
}
