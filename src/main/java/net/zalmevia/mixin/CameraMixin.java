package net.zalmevia.mixin;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.zalmevia.camera.CameraSmoother;
import net.zalmevia.config.ZalmeViaConfig;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Smooths the camera's eye position using {@link CameraSmoother}.
 *
 * <p>Only position is interpolated; rotation is left untouched.
 *
 * <p>On every {@code Camera.reset()} call {@link CameraSmoother#hardReset()} is
 * called, so the smoother starts fresh afterwards.
 */
@Mixin(Camera.class)
public class CameraMixin {

    /**
     * Holds the raw eye position when the hook runs; it is only read here, and the new value is
     * written through the invoker.
     */
    @Shadow private Vec3 position;

    /**
     * Runs at the write of the {@code detached} field in {@code alignWithEntity}.
     * When smoothing applies, the camera position is replaced by the smoothed
     * value; otherwise the smoother is reset to the raw position.
     */
    @Inject(method = "alignWithEntity",
            at = @At(value = "FIELD",
                     target = "Lnet/minecraft/client/Camera;detached:Z",
                     opcode = Opcodes.PUTFIELD))
    private void afterEyePosition(float partialTicks, CallbackInfo ci) {
        if (!ZalmeViaConfig.instance().enabled) {
            // Tracking the raw position while disabled means that re-enabling starts from the
            // current eye position, not a stale one.
            CameraSmoother.instance().reset(this.position);
            return;
        }

        // First person with first-person smoothing off: keep the raw position
        // and let the smoother follow it.
        Minecraft mc = Minecraft.getInstance();
        boolean isFirstPerson = mc.options.getCameraType().isFirstPerson();
        if (isFirstPerson && !ZalmeViaConfig.instance().firstPersonEnabled) {
            CameraSmoother.instance().reset(this.position);
            return;
        }

        ZalmeViaConfig cfg = ZalmeViaConfig.instance();
        // Each axis has its own factor, so vertical motion can be damped differently from
        // horizontal motion.
        Vec3 smoothed = CameraSmoother.instance().smooth(
                this.position,
                cfg.getInterpolationFactorX(),
                cfg.getInterpolationFactorY(),
                cfg.getInterpolationFactorZ()
        );

        ((CameraAccessor) this).zalmevia$setPosition(smoothed);
    }

    /**
     * Clears the smoother whenever the camera is reset.
     */
    @Inject(method = "reset", at = @At("TAIL"))
    private void onCameraReset(CallbackInfo ci) {
        // Unlike reset(position), this takes no position, so the smoother keeps no earlier point
        // after a camera reset.
        CameraSmoother.instance().hardReset();
    }
}
