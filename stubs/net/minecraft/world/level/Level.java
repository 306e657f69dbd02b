// Stand-in for Minecraft's Level: block states and block entities by position; no chunks, ticking or saving.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    @Nullable
    public BlockState getBlockState(BlockPos pos) {
        return states.get(pos);
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** A new block replaces the old block entity (creating one for an entity block); the same block only updates its state. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = states.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (old != null && old.getBlock() == state.getBlock() && blockEntity != null) {
            blockEntity.setBlockState(state);
            return true;
        }
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            blockEntity = entityBlock.m_142194_(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }
}
