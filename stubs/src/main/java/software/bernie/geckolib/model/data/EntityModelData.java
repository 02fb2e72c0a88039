// Stand-in for GeckoLib 4's software.bernie.geckolib.model.data.EntityModelData: only the values this mod reads; not the real code.
package software.bernie.geckolib.model.data;

/** Head turn of a drawn entity, in degrees: yaw relative to its body, and pitch. */
public record EntityModelData(float netHeadYaw, float headPitch) {
}
