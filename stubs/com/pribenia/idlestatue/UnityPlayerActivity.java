// Stand-in for the UnityPlayerActivity that the Unity export puts in the app's package: a plain
// Activity (the real one hosts the game's UnityPlayer view).
package com.pribenia.idlestatue;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
