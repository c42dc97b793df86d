// Stand-in for the billiards game, a separate host that the app starts but that is not part of this
// repository: a plain screen that shows the game type it was started with (extra "type").
package game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("game type " + getIntent().getIntExtra("type", 0));
        setContentView(text);
    }
}
