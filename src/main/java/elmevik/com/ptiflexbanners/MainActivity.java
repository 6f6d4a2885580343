/*
 * Shows the launch layout, whose image button opens the banner editor screen.
 */
package elmevik.com.ptiflexbanners;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class MainActivity extends AppCompatActivity {
    private ImageView mImageViewEditorl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mImageViewEditorl = findViewById(R.id.imageviewbuttonID);
        mImageViewEditorl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; the editor starts with an empty photo and no stickers.
                Intent intent = new Intent(MainActivity.this,EditoreActiviy.class);
                startActivity(intent);
            }
        });
    }
}
