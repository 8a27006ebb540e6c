package android.databinding;

/**
 * The binding component that data binding's annotation processor generates; this app's layouts
 * use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
