// Stand-in for GeckoLib 4's software.bernie.geckolib.cache.object.GeoBone: only the members this mod and the stand-in's renderers use; not the real code.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3d;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** One bone: pivot (model units, 16 per block), turn in radians, offset, scale, child bones, and where it was last drawn in the world. */
public class GeoBone implements CoreGeoBone {
    private final GeoBone parent;
    private final String name;
    private final float pivotX, pivotY, pivotZ;
    private final List<GeoBone> children = new ArrayList<>();
    private final Vector3d worldPosition = new Vector3d();
    private float rotX, rotY, rotZ;
    private float posX, posY, posZ;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;

    public GeoBone(GeoBone parent, String name, float pivotX, float pivotY, float pivotZ) {
        this.parent = parent;
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    public GeoBone getParent() {
        return this.parent;
    }

    public List<GeoBone> getChildBones() {
        return this.children;
    }

    public float getPivotX() { return this.pivotX; }
    public float getPivotY() { return this.pivotY; }
    public float getPivotZ() { return this.pivotZ; }

    public float getRotX() { return this.rotX; }
    public float getRotY() { return this.rotY; }
    public float getRotZ() { return this.rotZ; }
    /**
     * These setters only store the value, while GeckoLib's GeoBone also marks the rotation or
     * scale as changed.
     */
    @Override public void setRotX(float rotX) { this.rotX = rotX; }
    @Override public void setRotY(float rotY) { this.rotY = rotY; }
    @Override public void setRotZ(float rotZ) { this.rotZ = rotZ; }

    public float getPosX() { return this.posX; }
    public float getPosY() { return this.posY; }
    public float getPosZ() { return this.posZ; }
    public void setPosX(float posX) { this.posX = posX; }
    public void setPosY(float posY) { this.posY = posY; }
    public void setPosZ(float posZ) { this.posZ = posZ; }

    public float getScaleX() { return this.scaleX; }
    public float getScaleY() { return this.scaleY; }
    public float getScaleZ() { return this.scaleZ; }
    @Override public void setScaleX(float scaleX) { this.scaleX = scaleX; }
    @Override public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    @Override public void setScaleZ(float scaleZ) { this.scaleZ = scaleZ; }

    /** Where the bone's pivot was last drawn, in world coordinates (set by the entity renderers). */
    public Vector3d getWorldPosition() {
        return this.worldPosition;
    }
}
