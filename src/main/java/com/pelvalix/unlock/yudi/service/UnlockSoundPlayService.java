/*
 * Started once per unlock. Each start reads the tone switch and the saved path from ConfigManager,
 * then either stops at once or plays the file through a new MediaPlayer. The player stays in
 * mMediaPlayer until the service is destroyed, which happens after playback completes or the file
 * cannot be opened.
 */
package com.pelvalix.unlock.yudi.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.pelvalix.unlock.yudi.core.ConfigManager;
import com.pelvalix.unlock.yudi.utils.Log;

import java.io.IOException;

/**
 * Plays the saved unlock tone once and stops itself when it is done, or at once when the tone is
 * off or cannot be played.
 */
public class UnlockSoundPlayService extends Service {

	private static final String TAG = UnlockSoundPlayService.class.getSimpleName();

	/**
	 * Null until a start plays a tone; onDestroy releases it and clears it.
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; the service is only ever started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ConfigManager configManager = ConfigManager.getInstance();
		String path = configManager.getUnlockRingtonePath(this);
		// Both the switch and a saved path are needed. If either is missing, this start ends
		// before any player is made.
		if (!configManager.isEnableUnlockSound(this) || path == null) {
			// stopSelf(startId) stops the service only if no later start has arrived.
			stopSelf(startId);
			// With NOT_STICKY, the system does not restart the service after killing it.
			return START_NOT_STICKY;
		}
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Ends the service when the tone finishes, which leads to onDestroy releasing the
				// player.
				stopSelf();
			}
		});
		try {
			mMediaPlayer.setDataSource(path);
			// prepare is synchronous, so start runs on a player that is ready.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IOException e) {
			Log.d(TAG, " [onStartCommand] cannot play " + path);
			// The player made above is still released by onDestroy.
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when the start returned early, so only a player that was created gets released.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
