/*
 * Stand-in for the Android support library's FragmentTransaction: hands its work to the
 * platform's, with each support Fragment's platform Host.
 */
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        // Unlike the support library, which keeps its own fragment manager, this stub adds the
        // platform Host to the platform transaction.
        transaction.add(containerViewId, fragment.host);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment.host, tag);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment.host);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment.host);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
