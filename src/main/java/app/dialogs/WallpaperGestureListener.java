/*
 * One gesture listener class serving two targets, chosen by the constructor. With kind 0 it drives
 * the particle wallpaper: double taps push stars and add money, flings step the background and
 * move the name. With kind 1 it drives a crop image view: double taps zoom and scrolls pan. Single
 * taps are consumed for the wallpaper; for any other kind, callbacks not handled fall through to
 * the default SimpleOnGestureListener behaviour.
 */
package app.dialogs;

import android.os.Build;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talbevo.x_moneysky_free.NameSettings;
import com.yalantis.ucrop.view.GestureCropImageView;

import cropanim.ZoomAnimation;

import java.util.Random;

public final class WallpaperGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * 0 means target is a ParticleRenderer, 1 means a GestureCropImageView; each callback casts
     * target according to this value.
     */
    public final int kind;
    public final Object target;

    public WallpaperGestureListener(ParticleRenderer wallpaperScene) {
        super();
        this.kind = 0;
        target = wallpaperScene;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return true;
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        switch (kind) {
            case 0: {
                ParticleRenderer wallpaperScene = (ParticleRenderer)target;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                EmitterSet effects = wallpaperScene.system;
                ParticleSystem2 sceneObject;
                int randomNumber;
                // Nothing happens unless the scene exists, name tapping is enabled and the
                // "pe/myname/4" emitter is found; the tap is still reported as handled.
                if ((effects != null) && (NameSettings.nameTap) && ((sceneObject = effects.find("pe/myname/4")) != null)) {
                    float offX;
                    // Maps the tap from pixels to the emitter's area, centred on zero. With
                    // pixelWidth 1080, areaWidth 10 and x 540: 540/1080*10 - 5 = 0.
                    float offY = x / (float)sceneObject.pixelWidth * sceneObject.areaWidth - sceneObject.areaWidth / 2.0F;
                    // The y value is flipped because screen y grows downward. A tap at y 0 gives 1
                    // here and then areaHeight/2 on the next line.
                    float offZ = 1.0F - y / (float)sceneObject.pixelHeight;
                    offZ = offZ * sceneObject.areaHeight - sceneObject.areaHeight / 2.0F;
                    int numberOfNotWhiteStars = 0;
                    // Each live, unlocked particle gets a fixed speed of 0.01 on both axes
                    // pointing away from the tapped point. The ones still inside the area bounds
                    // are counted to scale the payout.
                    for (randomNumber = 0; randomNumber < sceneObject.particleCount; randomNumber++) {
                        if ((sceneObject.particles[randomNumber].life > 0L) && (!sceneObject.isLocked(randomNumber))) {
                            offX = sceneObject.particles[randomNumber].x; // x
                            Particle particle = sceneObject.particles[randomNumber];
                            float starZ = sceneObject.particles[randomNumber].z; // z
                            if (offX < offY) {
                                particle.speedX = -0.01F;
                            } else {
                                particle.speedX = 0.01F;
                            }
                            if (starZ < offZ) {
                                particle.speedZ = -0.01F;
                            } else {
                                particle.speedZ = 0.01F;
                            }
                            if ((offX > (-sceneObject.areaWidth) / 2.0F) && (offX < sceneObject.areaWidth / 2.0F) && (starZ > (-sceneObject.areaHeight) / 2.0F) && (starZ < sceneObject.areaHeight / 2.0F)) {
                                ++numberOfNotWhiteStars;
                            }
                        }
                    }
                    Random star2 = BitmapUtils.random;
                    randomNumber = star2.nextInt(100);
                    // restored if the balance overflows
                    int previousMoney = NameSettings.moneyNow;
                    // A roll of 0..99 at or below bonusChance gives a bonus, but only while no
                    // bonus effect is running (effectTimer is 0).
                    if ((randomNumber <= wallpaperScene.bonusChance) && (wallpaperScene.effectTimer == 0L)) {
                        wallpaperScene.system.find("pe/myname/7").hidden = false;
                        wallpaperScene.effectTimer = System.currentTimeMillis();
                        int bonusRoll = star2.nextInt(5);
                        randomNumber = bonusRoll + 6;
                        // Bonus payout = (bonusRoll + 6) * (50..99) * counted stars. For example,
                        // bonusRoll 2, a draw of 10 and 20 stars gives 8 * 60 * 20 = 9600.
                        randomNumber *= (star2.nextInt(50) + 50) * numberOfNotWhiteStars;
                        wallpaperScene.pendingCount = randomNumber;
                        NameSettings.moneyNow += randomNumber;
                        wallpaperScene.countStartTime = System.currentTimeMillis();
                        // The effect lasts 1000 ms plus 500 ms per bonus roll step. Roll 2 gives
                        // 2000 ms.
                        wallpaperScene.effectTimeoutMs = (bonusRoll * 500 + 1000);
                        if ((wallpaperScene.soundEnabled) && (NameSettings.sound > 0)) {
                            // Sound setting 1 maps to soundIds[0], and 0 means silent. Vibration
                            // only happens together with the sound.
                            wallpaperScene.soundPool.play(wallpaperScene.soundIds[(NameSettings.sound - 1)], 1.0F, 1.0F, 0, 0, 1.0F);
                            Vibrator vibrator = (Vibrator) wallpaperScene.context.getSystemService("vibrator");
                            if (Build.VERSION.SDK_INT >= 26) {
                                vibrator.vibrate(BonusVibration.effect());
                            } else {
                                vibrator.vibrate(500L);
                            }
                        }
                        // Each bonus lowers the chance by 5 while it is above 10. Starting from 30
                        // it goes 25, 20, 15, 10 and then stays at 10.
                        if (wallpaperScene.bonusChance > 10) {
                            wallpaperScene.bonusChance -= 5;
                        }
                    } else {
                        // Without a bonus, the payout is (50..99) per counted star. With zero
                        // stars in the area, nothing is added.
                        wallpaperScene.pendingCount = (((star2.nextInt(50) + 50) * numberOfNotWhiteStars)); // Income
                        NameSettings.moneyNow += wallpaperScene.pendingCount; // Money
                        wallpaperScene.countStartTime = System.currentTimeMillis();
                    }
                    // A negative balance after adding means the int wrapped around, so the earlier
                    // balance is put back.
                    if (NameSettings.moneyNow < 0) {
                        NameSettings.moneyNow = previousMoney;
                    }
                }
                return true;
            }
            default: {
                GestureCropImageView cropImageView = (GestureCropImageView) target;
                float targetScale = cropImageView.getDoubleTapTargetScale();
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // The double-tap zoom target is capped at the view's maximum scale.
                if (targetScale > cropImageView.getMaxScale()) {
                    targetScale = cropImageView.getMaxScale();
                }
                float scale = cropImageView.getCurrentScale();
                // The animation gets the current scale and the change still needed. The view keeps
                // a reference to it in its own field before posting it to run on the UI thread.
                cropImageView.post(cropImageView.F = new ZoomAnimation(cropImageView, scale, targetScale - scale, x, y));
                return super.onDoubleTap(motionEvent);
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float x, float y) {
        // For the crop view, the scroll distances are negated before being passed on, so the image
        // follows the finger.
        switch (kind) {
            // GestureCropImageView
            case 1:
                ((GestureCropImageView)target).c(-x, -y);
                return true;
            default:
                return super.onScroll(motionEvent, motionEvent2, x, y);
        }
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float x, float y) {
        switch (kind) {
            case 0:
                ParticleRenderer wallpaperScene = (ParticleRenderer)target;
                EmitterSet effects = wallpaperScene.system;
                if (effects != null) {
                    if (NameSettings.nameSwipe) {
                        ParticleSystem2 sceneObject = effects.find("pe/myname/4");
                        if (sceneObject != null) {
                            sceneObject.move(x, y);
                        }
                    }
                    // Fling scrolling of the background only runs while the launcher has not
                    // supplied page offsets.
                    if ((NameSettings.bgScroll) && (!wallpaperScene.offsetsActive)) {
                        ParticleSystem2 sceneObject = wallpaperScene.system.find("pe/myname/2");
                        if (sceneObject != null) {
                            // One fling moves a quarter of (orthoHeight - orthoWidth). Because
                            // scrollStep stays within -2..2, the offset spans plus or minus half
                            // that difference, the same range the launcher offsets produce.
                            float assetsLength = (wallpaperScene.orthoHeight - wallpaperScene.orthoWidth) / 4;
                            if (x > 0.0F) {
                                // A rightward fling (positive x velocity) steps the background one
                                // place left, down to step -2. A leftward fling steps it right, up
                                // to step 2.
                                if (wallpaperScene.scrollStep >= -1) {
                                    wallpaperScene.scrollStep -= 1;
                                    wallpaperScene.scrollOffset -= assetsLength;
                                    if (sceneObject.scrollable) {
                                        sceneObject.offsetX = wallpaperScene.scrollOffset;
                                    }
                                }
                            } else if (wallpaperScene.scrollStep <= 1) {
                                wallpaperScene.scrollStep += 1;
                                wallpaperScene.scrollOffset += assetsLength;
                                if (sceneObject.scrollable) {
                                    sceneObject.offsetX = wallpaperScene.scrollOffset;
                                }
                            }
                        }
                    }
                }
                return true;
            default:
                return super.onFling(motionEvent, motionEvent2, x, y);
        }
    }

    /**
     * Crop-view mode: double taps zoom and scrolls pan the view.
     */
    public WallpaperGestureListener(GestureCropImageView view) {
        super();
        this.kind = 1;
        target = view;
    }
}
