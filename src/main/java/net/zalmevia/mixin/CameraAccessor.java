package net.zalmevia.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code Camera.setPosition(Vec3)} so {@link CameraMixin} can write the
 * smoothed eye position back into the camera.
 */
@Mixin(Camera.class)
public interface CameraAccessor {

    /**
     * The zalmevia$ prefix keeps this added invoker's name distinct from other methods on
     * Camera.
     */
    @Invoker("setPosition")
    void zalmevia$setPosition(Vec3 pos);
}
