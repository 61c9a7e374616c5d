/*
 * Screen for a place passed in by a page. openUi puts the MapEntity into the intent, and
 * onViewCreated reads it back to fill in the title and address and to wire up the back and
 * navigate buttons. Navigate asks the shared LocationService for the current position and hands
 * it, together with the place's coordinates, to MapNavigateUtil. Leaving the screen stops the
 * location client.
 */
package com.galdevo.richinmed.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.galdevo.richinmed.R;
import com.galdevo.richinmed.baidu.LocationService;
import com.galdevo.richinmed.entity.js.MapEntity;
import com.galdevo.richinmed.ui.base.BaseActivity;
import com.galdevo.richinmed.util.MapNavigateUtil;

/**
 * Shows a place's name and address; navigate routes to it from the current location.
 */
public class MapActivity extends BaseActivity {

    private static final String MAP = "map";

    private MapEntity mEntity;

    public static void openUi(Context context, MapEntity entity) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(MAP, entity);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onViewCreated(Bundle savedState) {
        // Read once here and kept in a field, because the location callback later needs the
        // place's name and coordinates.
        mEntity = (MapEntity) getIntent().getSerializableExtra(MAP);
        ((TextView) findViewById(R.id.tv_title)).setText(mEntity.getName());
        ((TextView) findViewById(R.id.tv_address)).setText(mEntity.getAddress());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_navigate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate();
            }
        });
    }

    private void navigate() {
        // Replaces any listener another screen set on the shared service, then starts the client
        // or requests a new fix.
        LocationService.getInstance(this).setCallback(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Ignores a null fix, and also one that arrives while the screen is closing.
                if (location == null || isFinishing()) {
                    return;
                }
                MapNavigateUtil.setupGaodeAppByLocal(MapActivity.this, mEntity.getName(),
                        location.getLatitude(), location.getLongitude(),
                        mEntity.getLatitude(), mEntity.getLongitude());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the shared client, which also halts locating for any other listener registered on
        // the singleton.
        LocationService.getInstance(this).stop();
        super.onDestroy();
    }
}
