package androidx.databinding;

/**
 * The app's binding component (data binding looks it up by this name); the app's layouts use no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
