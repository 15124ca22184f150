/*
 * Renders layered particle emitters loaded from the pe/myname assets, plus a blinking row of digit
 * sprites, on a GLSurfaceView. onSurfaceCreated sets GL state, uploads ten digit textures,
 * optionally loads four sounds and sets needsResize. The next onSurfaceChanged then sets a 45°
 * perspective and, on a size change or that flag, tears down the old EmitterSet and builds a new
 * one tuned from NameSettings. onDrawFrame restarts the set's worker thread when it is missing or
 * dead, draws each ready emitter, expires the effect timer and blinks pendingCount. saveState
 * halts the set, and the next frame resumes it.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import app.task.DispatchTask;
import strings.StringUtils;
import com.talbevo.x_moneysky_free.NameSettings;
import com.talbevo.x_moneysky_free.R;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class ParticleRenderer implements GLSurfaceView.Renderer {
    public final Context context;
    /**
     * Surface size from the last onSurfaceChanged; a different size on the next call triggers a
     * full emitter rebuild.
     */
    public int viewWidth;
    public int viewHeight;
    public float scrollOffset = 0.0f;
    public boolean offsetsActive = false;
    public int scrollStep = 0;
    /**
     * Forces the next onSurfaceChanged to rebuild even at an unchanged size. It is true at
     * construction, set again by onSurfaceCreated, and cleared at the end of every
     * onSurfaceChanged.
     */
    public boolean needsResize = true;
    /**
     * Time in ms when the effect started, or 0 when none runs. While it is nonzero, onDrawFrame
     * hides emitter pe/myname/7 once effectTimeoutMs has passed and resets this to 0; the count
     * blink also runs longer and nearer the camera.
     */
    public long effectTimer = 0L;
    /**
     * Current emitters, replaced whole by onSurfaceChanged. Until the first rebuild it is null,
     * and onDrawFrame only clears the screen.
     */
    public EmitterSet system;
    /**
     * Ten quads and their textures, indexed by digit value 0–9. They are built in onSurfaceCreated
     * and used only to display pendingCount.
     */
    public MeshBuffers[] digitSprites;
    public int[] digitTextures;
    /**
     * Number to blink as digits, with the time in ms its display began. A value of 0 or less shows
     * nothing, and onDrawFrame zeroes it when the display window ends.
     */
    public int pendingCount;
    public long countStartTime;
    public SoundPool soundPool;
    /**
     * Sound ids in load order: copy, cash, win, application. They are filled only when
     * soundEnabled is true at surface creation.
     */
    public final int[] soundIds = new int[4];
    public boolean soundEnabled;
    /**
     * Frustum size at depth 34.5, set in onSurfaceChanged; orthoHeight sizes the background
     * emitter.
     */
    public float orthoWidth;
    public float orthoHeight;
    /**
     * How long the effect stays up before emitter 7 is hidden again.
     */
    public long effectTimeoutMs = 3000L;
    /**
     * Reset to 50 on every new surface.
     */
    public int bonusChance = 50;

    public ParticleRenderer(Context context) {
        this.context = context;
    }

    /**
     * Halts the running system and saves the current money value. This runs only when a system
     * exists and visible is false; while visible nothing is halted or written. Setting stopped and
     * halting every emitter is the same stop step used before a rebuild.
     */
    public final void saveState(boolean visible) {
        EmitterSet sys = this.system;
        if (sys != null && !visible) {
            sys.stopped = true;
            for (ParticleSystem2 p : sys.emitters) {
                p.halted = true;
            }
            SharedPreferences prefs = this.context.getSharedPreferences("ffname20181209", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("moneynow", NameSettings.moneyNow);
            // commit writes synchronously, so moneynow is stored by the time saveState returns.
            editor.commit();
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        MeshBuffers digit;
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        EmitterSet sys = this.system;
        if (sys != null) {
            Thread worker = sys.worker;
            // No worker yet, or one that has exited, means the set is new or paused. Each emitter
            // gets a fresh resumeTime and is unhalted, then a new thread runs workerTask. stopped
            // is cleared before start() so the thread sees it false from its first step.
            if (worker == null || !worker.isAlive()) {
                for (ParticleSystem2 p : sys.emitters) {
                    p.resumeTime = System.currentTimeMillis();
                    p.halted = false;
                }
                Thread thread = new Thread(sys.workerTask);
                sys.worker = thread;
                sys.stopped = false;
                thread.start();
            }

            // Only emitters whose textures loaded during the rebuild are ready; the rest are
            // skipped on every frame.
            for (ParticleSystem2 emitter : this.system.emitters) {
                if (emitter.ready) {
                    gl.glMatrixMode(GL10.GL_MODELVIEW);
                    gl.glLoadIdentity();
                    gl.glDisable(GL10.GL_LIGHTING);
                    // blendFunc 0 draws opaque, 2 uses normal alpha blending, and any other value
                    // blends additively.
                    if (emitter.blendFunc == 0) {
                        gl.glDisable(GL10.GL_BLEND);
                    } else {
                        if (emitter.blendFunc == 2) {
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                        } else {
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
                        }
                        gl.glEnable(GL10.GL_BLEND);
                    }
                    if (emitter.cullFace) {
                        gl.glEnable(GL10.GL_CULL_FACE);
                    } else {
                        gl.glDisable(GL10.GL_CULL_FACE);
                    }
                    if (emitter.depthTest) {
                        gl.glEnable(GL10.GL_DEPTH_TEST);
                    } else {
                        gl.glDisable(GL10.GL_DEPTH_TEST);
                    }
                    // Each particle gets its own pushed matrix, so its translate, rotate and scale
                    // never carry over to the next particle.
                    for (int i = 0; i < emitter.particleCount; i++) {
                        gl.glPushMatrix();
                        Particle position = emitter.particles[i];
                        // Particles are placed relative to a plane 9.5 units in front of the
                        // camera, less where the view looks over their emitter. onSurfaceChanged
                        // sizes areaWidth and areaHeight to the frustum at that same depth.
                        gl.glTranslatef(position.x - emitter.offsetX, position.y - emitter.offsetY, position.z + -9.5f);
                        // Rotations are applied in degrees, about X, then Y, then Z.
                        gl.glRotatef(emitter.particles[i].rotationX, 1.0f, 0.0f, 0.0f);
                        gl.glRotatef(emitter.particles[i].rotationY, 0.0f, 1.0f, 0.0f);
                        gl.glRotatef(emitter.particles[i].rotationZ, 0.0f, 0.0f, 1.0f);
                        // rotateLoop shifts the particle down by its frame's texture height,
                        // converted from pixels to world units. Example: a 128 px texture with
                        // areaHeight 7.87 and pixelHeight 1920 gives 128 × 7.87 / 1920 ≈ 0.52
                        // units.
                        if (emitter.rotateLoop) {
                            gl.glTranslatef(0.0f, -emitter.textureHeights[emitter.particles[i].frame] * emitter.areaHeight / emitter.pixelHeight, 0.0f);
                        }
                        Particle scaled = emitter.particles[i];
                        // A z scale of 0 flattens the quad onto its plane.
                        gl.glScalef(scaled.width, scaled.height, 0.0f);
                        Particle colored = emitter.particles[i];
                        // Alpha envelope measured from bornTime. It ramps from 0 to alpha over
                        // fadeInMs, holds until holdMs, then falls linearly to 0 at life.
                        // Example: fadeInMs 200, holdMs 800, life 1000 and age 900 give 1
                        // − 100/200 = 0.5 × alpha.
                        if (colored.life > 0) {
                            long currentTime = System.currentTimeMillis();
                            Particle fading = emitter.particles[i];
                            long age = currentTime - fading.bornTime;
                            if (age < fading.fadeInMs) {
                                gl.glColor4f(fading.red, fading.green, fading.blue,
                                        (float) age / (float) fading.fadeInMs * fading.alpha);
                            } else if (age > fading.holdMs) {
                                float fadeOut = 1.0f - (float) (age - fading.holdMs) / (float) (fading.life - fading.holdMs);
                                gl.glColor4f(fading.red, fading.green, fading.blue, fadeOut * fading.alpha);
                            } else {
                                gl.glColor4f(fading.red, fading.green, fading.blue, fading.alpha);
                            }
                        } else {
                            // A life of 0 or less means no envelope, so the particle keeps its
                            // full alpha.
                            gl.glColor4f(colored.red, colored.green, colored.blue, colored.alpha);
                        }
                        if (emitter.doubleSided) {
                            Particle particle = emitter.particles[i];
                            // Double-sided particles use two textures per frame, at frame × 2 and
                            // frame × 2 + 1, one per face. If that pair runs past the array, the
                            // first pair is used instead. With 6 ids, frame 3 needs index 7, so it
                            // falls back to 0 and 1.
                            int textureBase = particle.frame * 2;
                            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                            gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
                            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                            int[] localTextureIds = emitter.textureIds;
                            if (textureBase + 1 >= localTextureIds.length) {
                                textureBase = 0;
                            }

                            for (int j = 0; j < 2; j++) {
                                gl.glBindTexture(GL10.GL_TEXTURE_2D, localTextureIds[textureBase + j]);
                                gl.glVertexPointer(3, GL10.GL_FLOAT, 0, particle.vertices[j]);
                                gl.glNormalPointer(GL10.GL_FLOAT, 0, particle.normals[j]);
                                gl.glEnable(GL10.GL_TEXTURE_2D);
                                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, particle.texCoords[j]);
                                gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
                            }
                            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                            gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
                            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                        } else if (emitter.particles[i].mirror != 0 && emitter.flipImage) {
                            emitter.particles[i].draw(gl, emitter.flippedTextureIds[emitter.particles[i].frame]);
                        } else {
                            emitter.particles[i].draw(gl, emitter.textureIds[emitter.particles[i].frame]);
                        }
                        gl.glPopMatrix();
                    }
                }
            }

            // Once the effect has run longer than effectTimeoutMs, emitter 7 is hidden and the
            // timer cleared, so this fires once per effect.
            if (this.effectTimer != 0L && System.currentTimeMillis() - this.effectTimer > this.effectTimeoutMs) {
                this.system.find("pe/myname/7").hidden = true;
                this.effectTimer = 0L;
            }

            // Blink the pending count as digit sprites for a limited time
            int count = this.pendingCount;
            if (count > 0) {
                boolean effectActive = this.effectTimer > 0L;
                long elapsed = System.currentTimeMillis() - this.countStartTime;
                // Blink timeline from countStartTime: nothing shows for the first 300 ms. After
                // that the count is visible only in the second half of each 300 ms period. At 1500
                // ms, or 3000 ms while the effect runs, pendingCount is cleared. Example: 470 ms
                // gives 470 % 300 = 170, so it draws; 620 ms gives 20, so it stays hidden. These
                // returns end the frame, as nothing else follows.
                if (elapsed < 300L) {
                    return;
                }
                if (elapsed > (effectActive ? 3000 : 1500)) {
                    this.pendingCount = 0;
                    return;
                }
                if (elapsed % 300L < 150L) {
                    return;
                }
                gl.glMatrixMode(GL10.GL_MODELVIEW);
                gl.glLoadIdentity();
                String digits = String.valueOf(count);
                // Digits sit 0.07 apart, centered on x 0, and startX is the first digit's center.
                // Example: "25" gives halfWidth 0.07 and startX −0.035, so the digits land at
                // −0.035 and 0.035.
                float halfWidth = (float) digits.length() * 0.07f / 2.0f;
                float startX = -1.0f * halfWidth + 0.035f;
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

                for (int pos = 0; pos < digits.length(); pos++) {
                    gl.glMatrixMode(GL10.GL_MODELVIEW);
                    gl.glLoadIdentity();
                    // While the effect runs, the digits sit closer to the camera and so look
                    // larger.
                    gl.glTranslatef((float) pos * 0.07f + startX, 0.0f, effectActive ? -0.8f : -1.5f);
                    // Subtracting '0' gives the sprite index 0–9. count is positive here, so
                    // the string holds only digits.
                    int digitValue = digits.charAt(pos) - '0';
                    digit = this.digitSprites[digitValue];
                    gl.glEnable(GL10.GL_TEXTURE_2D);
                    // Every digit sprite built in onSurfaceCreated is blended, so the digits
                    // draw alpha-blended with culling off.
                    if (digit.blended) {
                        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                        gl.glEnable(GL10.GL_BLEND);
                        gl.glDisable(GL10.GL_CULL_FACE);
                    } else {
                        gl.glDisable(GL10.GL_BLEND);
                        gl.glEnable(GL10.GL_CULL_FACE);
                    }
                    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                    gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
                    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                    gl.glBindTexture(GL10.GL_TEXTURE_2D, digit.textureIds[0]);
                    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, digit.vertexBuffers[0]);
                    gl.glNormalPointer(GL10.GL_FLOAT, 0, digit.normalBuffers[0]);
                    gl.glEnable(GL10.GL_TEXTURE_2D);
                    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, digit.texCoordBuffers[0]);
                    gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
                    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                    gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
                    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                    gl.glDisable(GL10.GL_TEXTURE_2D);
                }
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        float aspect = (float) width / (float) height;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // 45° vertical field of view, with near and far planes at 0.1 and 100.
        GLU.gluPerspective(gl, 45.0f, aspect, 0.1f, 100.0f);
        gl.glViewport(0, 0, width, height);
        // halfFov is 22.5° in radians; the constant is π/180.
        double halfFov = 45.0F * 0.0174532925 / 2.0;
        // Visible height and width at depth 9.5, where onDrawFrame places particles. The height is
        // 2 × tan 22.5° × 9.5 ≈ 7.87, and the width is 7.87 × aspect, for example 4.43 at 1080 ×
        // 1920.
        float frustumHeight = (float) Math.tan(halfFov) * 9.5f * 2.0f;
        float frustumWidth = (float) Math.tan(halfFov) * 9.5f * 2.0f * aspect;
        // The same extent at depth 34.5 is about 28.58 high. Portrait keeps that height as
        // orthoHeight; landscape uses orthoWidth × 1.2 instead, for example 50.8 × 1.2 ≈ 61 at
        // 1920 × 1080.
        float farHeight = (float) Math.tan(halfFov) * 34.5f * 2.0f;
        this.orthoWidth = (float) Math.tan(halfFov) * 34.5f * 2.0f * aspect;
        if (width < height) {
            this.orthoHeight = farHeight;
        } else {
            this.orthoHeight = this.orthoWidth * 1.2F;
        }

        // Rebuild all emitters when the surface size changes or a rebuild was requested
        if (this.viewWidth != width || this.viewHeight != height || this.needsResize) {
            EmitterSet old = this.system;
            // The old set is stopped and halted, and its GL textures are deleted because the new
            // set loads its own. Only some emitters have flipped textures, hence the null check.
            if (old != null) {
                old.stopped = true;
                for (ParticleSystem2 s : old.emitters) {
                    s.halted = true;
                    gl.glDeleteTextures(s.textureIds.length, s.textureIds, 0);
                    if (s.flippedTextureIds != null) {
                        gl.glDeleteTextures(s.flippedTextureIds.length, s.flippedTextureIds, 0);
                    }
                }
            }
            Context ctx = this.context;
            // The new set has no running worker; onDrawFrame starts one from workerTask on the
            // next frame.
            EmitterSet sys = new EmitterSet(0);
            sys.workerTask = new DispatchTask(23, sys);
            AssetManager am = ctx.getAssets();

            try {
                String[] files = am.list("pe/myname");
                // One emitter is created per entry under pe/myname. Emitters are later looked up
                // by their path through find(...).
                sys.emitters = new ParticleSystem2[files.length];
                for (int i = 0; i < sys.emitters.length; i++) {
                    String assetPath = "pe/myname/" + files[i];
                    ParticleSystem2 newP = new ParticleSystem2();
                    // Defaults applied before the asset's settings load: no offset, brightness 0
                    // and contrast 1. Each emitter stays not ready until its textures load further
                    // down.
                    newP.offsetX = 0.0F;
                    newP.offsetY = 0.0F;
                    newP.brightness = 0.0F;
                    newP.contrast = 1.0F;
                    newP.context = ctx;
                    newP.assetDir = assetPath;
                    newP.ready = false;
                    newP.loadSettings();
                    sys.emitters[i] = newP;
                }
            } catch (Exception e) {
            }

            this.system = sys;
            // Emitter 4 shows the money notes; its asset settings are overridden from NameSettings
            // and then reloaded.
            ParticleSystem2 emitter6 = this.system.find("pe/myname/4");
            // The note names are copied out in iteration order.
            String[] notes = new String[NameSettings.moneyNotes.size()];
            Iterator iterator = NameSettings.moneyNotes.iterator();

            int index = 0;
            while (iterator.hasNext()) {
                notes[index] = (String) iterator.next();
                index++;
            }

            String images = "";
            // Each note contributes its name followed by f.jpg and a comma, then appendPair adds
            // the note with b.jpg. From the second note on, join first adds a comma.
            for (int n = 0; n < notes.length; ++n) {
                if (n > 0) {
                    images = StringUtils.join(images, ",");
                }
                images = StringUtils.appendPair(new StringBuilder().append(images).append(notes[n]).append("f.jpg,"), notes[n], "b.jpg");
            }

            emitter6.settings.setProperty("img", images);
            // moneyMove 1 stops the notes moving in z; any other value gives a slow z drift
            // between 0.001 and 0.003.
            if (NameSettings.moneyMove == 1) {
                emitter6.settings.setProperty("movz.min", "0");
                emitter6.settings.setProperty("movz.max", "0");
            } else {
                emitter6.settings.setProperty("movz.min", "0.001");
                emitter6.settings.setProperty("movz.max", "0.003");
            }

            // Note size is moneySize / 4 + 2, plus 2 in landscape, with min and max equal. For
            // example, moneySize 8 gives 4.0 in portrait and 6.0 in landscape.
            float noteSize = (float) NameSettings.moneySize / 4.0f + 2.0f;
            if (width > height) {
                noteSize += 2.0f;
            }
            emitter6.settings.setProperty("size.min", String.valueOf(noteSize));
            emitter6.settings.setProperty("size.max", String.valueOf(noteSize));
            // moneyAmt / 2 is integer division, so a larger amount shortens the emit delay in
            // steps of 100. Example: moneyAmt 4 gives (5 − 2) × 100 = 300, so emitdelay runs from
            // 500 to 600; moneyAmt 10 gives 0, so it runs from 200 to 300.
            int delay = (5 - NameSettings.moneyAmt / 2) * 100;
            emitter6.settings.setProperty("emitdelay.min", String.valueOf(delay + 200));
            emitter6.settings.setProperty("emitdelay.max", String.valueOf(delay + 300));
            // The properties were edited after the first loadSettings, so it must run again for
            // them to take effect.
            emitter6.loadSettings();
            ParticleSystem2 emitter2 = this.system.find("pe/myname/2");
            // A saved own image takes priority and leaves hidden as it is. Without one, the
            // background is hidden when moneyBg is NONE and otherwise uses moneyBg as its image.
            File f = new File(NameSettings.getFilePath(this.context, "ownimg.jpg"));
            if (f.exists()) {
                emitter2.settings.setProperty("img", "@ownimg.jpg");
            } else {
                emitter2.hidden = NameSettings.moneyBg.equals("NONE");
                if (!emitter2.hidden) {
                    emitter2.settings.setProperty("img", NameSettings.moneyBg);
                }
            }

            // bgBrightness 10 maps to 0, and each step changes it by 10; for example, 5 gives −50.
            emitter2.settings.setProperty("brightness", String.valueOf(NameSettings.bgBrightness * 10 - 100));
            // The background is sized at five times orthoHeight, for example 28.58 / 0.2 ≈ 143 in
            // portrait.
            emitter2.settings.setProperty("size.min", String.valueOf(this.orthoHeight / 0.2F));
            emitter2.settings.setProperty("size.max", String.valueOf(this.orthoHeight / 0.2F));
            emitter2.loadSettings();
            // Emitter 7 starts hidden on every rebuild.
            this.system.find("pe/myname/7").hidden = true;
            ParticleSystem2 emitter1 = this.system.find("pe/myname/1");
            // Star emitter: count is starCount × 5, and sizes range from 0.5 to starSize. starType
            // 1, 2 or 3 picks the image set; any other type keeps the asset's own img.
            emitter1.settings.setProperty("count", String.valueOf(NameSettings.starCount * 5));
            emitter1.settings.setProperty("size.min", String.valueOf(0.5F));
            emitter1.settings.setProperty("size.max", String.valueOf(NameSettings.starSize));
            if (NameSettings.starType == 1) {
                emitter1.settings.setProperty("img", "s1.png,s2.png");
            } else if (NameSettings.starType == 2) {
                emitter1.settings.setProperty("img", "f1.png,f2.png");
            } else if (NameSettings.starType == 3) {
                emitter1.settings.setProperty("img", "s1.png,s2.png,f1.png,f2.png");
            }

            // CM takes six 0–255 values as min and max for red, green and blue, each scaled to 0–1
            // (255 gives 1.0), and sets filter.colors empty. Any other starColors value is passed
            // through as the color list.
            if ("CM".equals(NameSettings.starColors)) {
                emitter1.settings.setProperty("filter.r.min", String.valueOf((float) NameSettings.starColorValues[0] / 255.0F));
                emitter1.settings.setProperty("filter.r.max", String.valueOf((float) NameSettings.starColorValues[1] / 255.0F));
                emitter1.settings.setProperty("filter.g.min", String.valueOf((float) NameSettings.starColorValues[2] / 255.0F));
                emitter1.settings.setProperty("filter.g.max", String.valueOf((float) NameSettings.starColorValues[3] / 255.0F));
                emitter1.settings.setProperty("filter.b.min", String.valueOf((float) NameSettings.starColorValues[4] / 255.0F));
                emitter1.settings.setProperty("filter.b.max", String.valueOf((float) NameSettings.starColorValues[5] / 255.0F));
                emitter1.settings.setProperty("filter.colors", "");
            } else {
                emitter1.settings.setProperty("filter.colors", NameSettings.starColors);
            }

            // When starShow is false the stars are hidden but still loaded.
            emitter1.hidden = !NameSettings.starShow;
            emitter1.loadSettings();
            ParticleSystem2[] emitters = this.system.emitters;
            int emitterCount = emitters.length;

            // Each emitter is updated under its own lock, so code synchronizing on it never sees
            // half-built particles or sizes.
            for (int e3 = 0; e3 < emitterCount; ++e3) {
                ParticleSystem2 emitter3 = emitters[e3];
                synchronized(emitter3) {
                    try {
                        // Normal textures load first, then flipped ones only if flipImage is set.
                        // Particles are created and ready is set only when every needed load
                        // succeeds; an emitter that throws or fails stays not ready and
                        // onDrawFrame skips it.
                        boolean loaded = emitter3.loadTextures(gl, 0);
                        if (loaded && (!emitter3.flipImage || emitter3.loadTextures(gl, emitter3.flipMode))) {
                            emitter3.particles = new Particle[emitter3.particleCount];
                            int aspectY;
                            int aspectX;
                            // Particle aspect comes from the first texture as a whole-number ratio
                            // of long to short side. Example: 256 × 128 gives aspectX 2 and
                            // aspectY 1; 100 × 250 gives aspectY 2, since 250 / 100 truncates.
                            if (emitter3.textureWidths[0] != emitter3.textureHeights[0]) {
                                if (emitter3.textureWidths[0] <= emitter3.textureHeights[0]) {
                                    aspectY = emitter3.textureHeights[0] / emitter3.textureWidths[0];
                                    aspectX = 1;
                                } else {
                                    aspectX = emitter3.textureWidths[0] / emitter3.textureHeights[0];
                                    aspectY = 1;
                                }
                            } else {
                                aspectY = 1;
                                aspectX = 1;
                            }

                            for (int k = 0; k < emitter3.particleCount; k++) {
                                Particle[] list = emitter3.particles;
                                boolean twoSided = emitter3.doubleSided;
                                list[k] = new Particle(aspectX, aspectY, twoSided);
                            }

                            emitter3.ready = true;
                        }
                    } catch (Exception e) {
                    }

                    // filterColors is read as comma-separated RRGGBB hex entries, with each
                    // channel scaled to 0–1. Example: FF8000 gives 1.0, 0.502 and 0.0.
                    if (emitter3.filterColors.length() > 0) {
                        String[] colors = emitter3.filterColors.split(",");
                        if (colors != null && colors.length > 0) {
                            emitter3.colors = new float[colors.length][3];

                            for (int n = 0; n < colors.length; n++) {
                                String hex = colors[n];
                                emitter3.colors[n][0] = (float) (Integer.decode("0x" + hex.substring(0, 2)) & 255) / 255.0F;
                                emitter3.colors[n][1] = (float) (Integer.decode("0x" + hex.substring(2, 4)) & 255) / 255.0F;
                                emitter3.colors[n][2] = (float) (Integer.decode("0x" + hex.substring(4, 6)) & 255) / 255.0F;
                            }
                        }
                    }

                    // World size at depth 9.5 and pixel size; onDrawFrame's rotateLoop shift uses
                    // them to convert texture pixels to units.
                    emitter3.areaWidth = frustumWidth;
                    emitter3.areaHeight = frustumHeight;
                    emitter3.pixelWidth = width;
                    emitter3.pixelHeight = height;
                }
            }
        }

        // Size and flag are recorded on every call, so a repeat call at the same size skips the
        // rebuild.
        this.viewWidth = width;
        this.viewHeight = height;
        this.needsResize = false;
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Baseline state: transparent black clear, depth test with LEQUAL, back faces culled, and
        // color material on so glColor4f tints what is drawn. Additive blending is the default,
        // and onDrawFrame sets blending per emitter.
        gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearDepthf(1.0F);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        gl.glEnable(GL10.GL_COLOR_MATERIAL);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        // Ten texture ids, one per digit image dt/0.png to dt/9.png, indexed by digit value.
        int[] textures = new int[10];
        gl.glGenTextures(10, textures, 0);
        this.digitTextures = textures;

        Context ctx = this.context;
        for (int i = 0; i < 10; i++) {
            Bitmap bitmap = BitmapUtils.loadAssetBitmap(ctx, "dt/" + i + ".png");
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.digitTextures[i]);
            // Nearest filtering and edge clamping are used. MODULATE multiplies the texture by the
            // current color, which onDrawFrame sets to white for digits.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // The bitmap is recycled once uploaded, as GL keeps its own copy of the pixels.
            bitmap.recycle();
        }

        this.digitSprites = new MeshBuffers[10];

        for (int j = 0; j < 10; j++) {
            MeshBuffers mesh = new MeshBuffers();
            // One 0.1 × 0.1 quad at z 0.05 facing +z, with v = 0 along the top edge of its texture
            // coordinates.
            float[][] verts = new float[][]{{0.05F, 0.05F, 0.05F, -0.05F, 0.05F, 0.05F, -0.05F, -0.05F, 0.05F, 0.05F, -0.05F, 0.05F}};
            mesh.normals = new float[][]{{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F}};
            mesh.texCoords = new float[][]{{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F}};
            mesh.vertexBuffers = new FloatBuffer[1];
            mesh.normalBuffers = new FloatBuffer[1];
            mesh.texCoordBuffers = new FloatBuffer[1];
            mesh.vertexBuffers[0] = BitmapUtils.toFloatBuffer(verts[0]);
            mesh.normalBuffers[0] = BitmapUtils.toFloatBuffer(mesh.normals[0]);
            mesh.texCoordBuffers[0] = BitmapUtils.toFloatBuffer(mesh.texCoords[0]);
            mesh.textureIds = new int[1];
            this.digitSprites[j] = mesh;

            MeshBuffers sprite = this.digitSprites[j];
            int textureId = this.digitTextures[j];

            // onDrawFrame binds textureIds[0].
            for (int k = 0; k < sprite.textureIds.length; k++) {
                sprite.textureIds[k] = textureId;
            }

            this.digitSprites[j].blended = true;
        }

        if (this.soundEnabled) {
            // soundEnabled must be set before the surface is created. The pool allows 5 streams on
            // stream type 3 (STREAM_MUSIC).
            // A pool from an earlier surface is released before it is replaced.
            if (this.soundPool != null) {
                this.soundPool.release();
            }
            this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            this.soundIds[0] = this.soundPool.load(ctx, R.raw.copy, 1);
            this.soundIds[1] = this.soundPool.load(ctx, R.raw.cash, 1);
            this.soundIds[2] = this.soundPool.load(ctx, R.raw.win, 1);
            this.soundIds[3] = this.soundPool.load(ctx, R.raw.application, 1);
        }

        this.bonusChance = 50;
        // A new GL context has none of the emitters' textures, so the next onSurfaceChanged
        // rebuilds them even at the same size.
        this.needsResize = true;
    }
}
