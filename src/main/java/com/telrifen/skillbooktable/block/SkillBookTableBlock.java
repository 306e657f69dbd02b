/*
 * Table block with one boolean state property that is false by default. Each placement gets a
 * SkillBookTableBlockEntity. Using the block on the server opens the menu through NetworkHooks
 * with extra data for the client side.
 */
package com.telrifen.skillbooktable.block;

import com.telrifen.skillbooktable.config.MaterialConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The table block. HAS_BOOK shows whether the book slot of its block entity is filled; using the
 * block opens the table menu.
 */
public class SkillBookTableBlock extends Block implements EntityBlock {
    
    public static final BooleanProperty HAS_BOOK = BooleanProperty.m_61465_("has_book");
    
    public SkillBookTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A freshly placed table starts with HAS_BOOK false; the tests check this on a client
        // level, where adding a book does not change it.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HAS_BOOK, false));
    }
    
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // HAS_BOOK must be declared here for the default state in the constructor to accept it.
        builder.m_61104_(HAS_BOOK);
    }
    
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // TableSession.place casts the entity found at the position to this type.
        return new SkillBookTableBlockEntity(pos, state);
    }
    
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The extra data holds the position first, then the requirements, the order that
        // SkillBookTableMenu.fromNetwork reads.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof SkillBookTableBlockEntity blockEntity) {
            NetworkHooks.openScreen(serverPlayer, blockEntity, buf -> {
                buf.m_130064_(pos);
                MaterialConfig.get().write(buf);
            });
        }
        // The result depends only on whether the level is the client one.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
