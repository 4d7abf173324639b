// Stand-in for the data binding runtime's DataBindingComponent (android.databinding 3.x): the binding
// adapters that the kept bindings use are all static, so the component needs no getters.
package android.databinding;

public interface DataBindingComponent {
}
