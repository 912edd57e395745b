/*
 * Stand-in for appcompat-v7's ActionBarActivity (not served by any registry), kept under the
 * name the code uses. The app only uses what it inherits from FragmentActivity.
 */
package android.support.v7.a;

public class f extends android.support.v4.app.FragmentActivity {

	public f() {
	}
}
