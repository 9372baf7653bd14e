// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a;

import android.content.Intent;

public interface IOnActivityResult { void ResultArrived(int resultCode, Intent intent); }
