// Stand-in for Minecraft's StructureManager: the structures placed in a level, found by position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final Registry<Structure> registry;
    private final List<StructureStart> starts = new ArrayList<>();

    public StructureManager(Registry<Structure> registry) { this.registry = registry; }

    public void addStart(StructureStart start) { starts.add(start); }

    /** The first placed structure whose pieces cover pos and that the predicate accepts, else an invalid start. */
    public StructureStart getStructureWithPieceAt(BlockPos pos, Predicate<Holder<Structure>> predicate) {
        for (StructureStart start : starts) {
            if (start.covers(pos) && predicate.test(registry.wrapAsHolder(start.getStructure()))) {
                return start;
            }
        }
        return StructureStart.INVALID_START;
    }
}
