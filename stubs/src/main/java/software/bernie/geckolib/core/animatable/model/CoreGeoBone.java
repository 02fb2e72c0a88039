// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animatable.model.CoreGeoBone: only the members this mod calls; not the real code.
package software.bernie.geckolib.core.animatable.model;

/** A named part of a model whose turn (radians), offset and scale models may set each animation pass. */
public interface CoreGeoBone {
    String getName();

    void setRotX(float rotX);

    void setRotY(float rotY);

    void setRotZ(float rotZ);

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    void setScaleZ(float scaleZ);
}
