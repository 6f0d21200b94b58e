/*
 * Shows a fixed collector list layout; nothing here loads data or responds to input.
 */
package ecloud.com.pos.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

public class CollectorManageListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_collect_manage_list);
    }

}
