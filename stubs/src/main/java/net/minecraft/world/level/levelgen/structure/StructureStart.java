// Stand-in for Minecraft's StructureStart: a placed structure and the box its pieces cover.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null);

    private final Structure structure;
    private final AABB box;

    public StructureStart(Structure structure, AABB box) {
        this.structure = structure;
        this.box = box;
    }

    /**
     * Valid here means the structure is non-null; Minecraft's StructureStart is valid when it has
     * pieces.
     */
    public boolean isValid() { return structure != null; }

    public Structure getStructure() { return structure; }

    public boolean covers(BlockPos pos) { return isValid() && box.contains(Vec3.atBottomCenterOf(pos).add(0, 0.5, 0)); }
}
