package net.zalmevia.camera;

import net.minecraft.world.phys.Vec3;

/**
 * Exponential smoothing of a position, using one shared state for all callers of instance().
 */
public class CameraSmoother {

    /**
     * Smoothed X, Y and Z values.
     */
    private double prevX, prevY, prevZ;

    private long lastFrameTime = -1L;

    /**
     * Whether the initialization has taken place.
     */
    private boolean initialized = false;

    /**
     * Shared instance.
     */
    private static final CameraSmoother INSTANCE = new CameraSmoother();

    public static CameraSmoother instance() {
        return INSTANCE;
    }

    /**
     * Calculates interpolation for x, y and z with per-axis factors.
     */
    public Vec3 smooth(Vec3 current, double factorX, double factorY, double factorZ) {
        double deltaTime = this.getDeltaTime();

        // After construction or hardReset, getDeltaTime returns 0, so the first call always snaps
        // to current with no lag.
        if (!this.initialized || deltaTime <= 0.0) {
            // Initialise with the first value that we've got.
            this.prevX = current.x;
            this.prevY = current.y;
            this.prevZ = current.z;
            this.initialized = true;
            return current;
        }

        // Frame-rate independent smoothing, normalized to 60 FPS
        double alphaX = 1.0 - Math.pow(1.0 - factorX, 60.0 * deltaTime);
        double alphaY = 1.0 - Math.pow(1.0 - factorY, 60.0 * deltaTime);
        double alphaZ = 1.0 - Math.pow(1.0 - factorZ, 60.0 * deltaTime);

        // (current - smooth) * rate
        this.prevX += (current.x - this.prevX) * alphaX;
        this.prevY += (current.y - this.prevY) * alphaY;
        this.prevZ += (current.z - this.prevZ) * alphaZ;

        return new Vec3(this.prevX, this.prevY, this.prevZ);
    }

    /**
     * Calculates the delta time, namely the time that passed
     * since the last frame was rendered.
     *
     * @return The delta time (in seconds as double)
     */
    private double getDeltaTime() {
        long now = System.nanoTime();

        if (this.lastFrameTime == -1L) {
            this.lastFrameTime = now;
            return 0.0;
        }

        // Frame time in seconds
        double dt = (now - this.lastFrameTime) / 1_000_000_000.0;
        this.lastFrameTime = now;

        // Clamp long frames to avoid large jumps.
        return Math.min(dt, 0.1);
    }

    /**
     * Resets the previous x, y and z values to current to prevent jumping.
     */
    public void reset(Vec3 current) {
        this.prevX = current.x;
        this.prevY = current.y;
        this.prevZ = current.z;
        this.initialized = true;
        // The next dt is measured from now rather than from a stale frame.
        this.lastFrameTime = System.nanoTime();
    }

    /**
     * Fully un-initializes the smoother.
     */
    public void hardReset() {
        // Stored positions are left alone; the next smooth call overwrites them anyway.
        this.initialized = false;
        this.lastFrameTime = -1L;
    }
}
