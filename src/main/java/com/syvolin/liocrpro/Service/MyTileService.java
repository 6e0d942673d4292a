package com.syvolin.liocrpro.Service;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.syvolin.liocrpro.Util.OCRUtils;

/**
 * desc   : QS tile
 */
public class MyTileService extends TileService {

    final String LOG_TAG = "MyTileService00";

    /**
     * Every callback sets STATE_ACTIVE. The tile has no inactive state.
     */
    @Override
    public void onTileAdded() {
        // Update tile state
        getQsTile().setState(Tile.STATE_ACTIVE);
    }

    @Override
    public void onTileRemoved() {
        getQsTile().setState(Tile.STATE_ACTIVE);
    }

    @Override
    public void onClick() {
        // Start a cropped screenshot OCR after the user clicks the Tile
        getQsTile().setState(Tile.STATE_ACTIVE);
        // Starts the cropped-screenshot OCR flow, the same action as the notification's cut
        // button.
        OCRUtils.startCutAndOCR();
    }

    @Override
    public void onStartListening() {
        // Called when the Tile becomes visible
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();

    }

    @Override
    public void onStopListening() {
        // Called when the Tile is no longer visible.

        // Update tile's appearance
        getQsTile().setState(Tile.STATE_ACTIVE);

    }

}
