package androidx.databinding;

/**
 * Empty: every binding adapter of the app is static, so the component provides no instances.
 */
public interface DataBindingComponent {
}
