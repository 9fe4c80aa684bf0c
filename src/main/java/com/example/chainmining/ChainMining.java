/*
 * Adds vein mining to block breaking: while the vein-mine key is held and the player is not
 * crouching, breaking a block also destroys more blocks of the same type with the held tool.
 * onBlockBreak gates on checkToolDurability and canMineBlock, sorts the block by its registry
 * name, then collects positions either as a cube around it (getAreaBlocks) or by a flood fill
 * (getConnectedBlocks) and passes them to mineBlocks. The static is5x5Mode flag, flipped by
 * onKeyInput, sets both the cube size and the durability estimate. Every threshold and toggle is
 * read from ChainMiningConfig at the moment it is used.
 */
package com.example.chainmining;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(ChainMining.MODID)
public class ChainMining {
    public static final String MODID = "chainmining";

    private static boolean veinMiningEnabled = false;
    /**
     * Stays null until registerKeyBindings runs, which is hooked only on the client distribution;
     * onBlockBreak relies on that null.
     */
    private static KeyMapping veinMineKey;
    private static KeyMapping modeSwitchKey;
    /**
     * Shared by onKeyInput (writes), getAreaBlocks (radius) and checkToolDurability (block
     * estimate); false means 3x3.
     */
    private static boolean is5x5Mode = false;

    public ChainMining() {
        // Registers the config spec first, so the values read by the event handlers are backed by
        // the chainmining-common.toml file.
        ChainMiningConfig.register();
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // RegisterKeyMappingsEvent and KeyMapping exist only on the client, so the listener is
        // added only there.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FMLJavaModLoadingContext.get().getModEventBus().addListener(this::registerKeyBindings);
        }
        // Puts the @SubscribeEvent methods onKeyInput and onBlockBreak on the Forge game event
        // bus.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void setup(final FMLCommonSetupEvent event) {}

    @OnlyIn(Dist.CLIENT)
    private void registerKeyBindings(final RegisterKeyMappingsEvent event) {
        // 86 = V, 77 = M (GLFW key codes)
        veinMineKey = new KeyMapping("key.chainmining.veinmine", 86, "key.categories.chainmining");

        modeSwitchKey = new KeyMapping("key.chainmining.modeswitch", 77, "key.categories.chainmining");

        event.register(veinMineKey);
        event.register(modeSwitchKey);
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onKeyInput(InputEvent.Key event) {
        if (modeSwitchKey.consumeClick()) {
            // The toggle happens only if the target mode is enabled: in 5x5 it needs
            // ENABLE_3X3_MODE, in 3x3 it needs ENABLE_5X5_MODE. With enable5x5Mode false, pressing
            // the key while in 3x3 changes nothing and shows no message.
            if (is5x5Mode && ChainMiningConfig.ENABLE_3X3_MODE.get() || !is5x5Mode && ChainMiningConfig.ENABLE_5X5_MODE.get()) {
                is5x5Mode = !is5x5Mode;
                LocalPlayer player = Minecraft.getInstance().player;
                if (player != null) {
                    player.displayClientMessage(Component.literal("Switched to " + (is5x5Mode ? "5x5" : "3x3") + " mode"), true);
                }
            }
        }
    }
    /**
     * Gates vein mining in order: tool protection off allows everything and skips the game-mode
     * and tool checks; then creative and survival permissions; then an empty hand when tools are
     * required; then remaining durability. Only the last check can warn and still return true.
     */
    private boolean checkToolDurability(ItemStack tool, Player player) {
        if (!ChainMiningConfig.ENABLE_TOOL_PROTECTION.get()) {
            return true; // If tool protection is disabled, always allow mining
        }

        // Check game mode permissions
        if (player.isCreative() && !ChainMiningConfig.ENABLE_CREATIVE_VEINMINING.get()) {
            return false;
        }

        if (!player.isCreative() && !ChainMiningConfig.ENABLE_SURVIVAL_VEINMINING.get()) {
            return false;
        }

        if (ChainMiningConfig.REQUIRE_TOOLS.get() && tool.isEmpty()) {
            if (ChainMiningConfig.ENABLE_DURABILITY_WARNINGS.get()) {
                player.displayClientMessage(Component.literal("No tool equipped!"), true);
            }
            return false;
        }

        // Check if tool is about to break
        int remainingDurability = tool.getMaxDamage() - tool.getDamageValue();
        if (ChainMiningConfig.ENABLE_DURABILITY_WARNINGS.get() && tool.isDamageableItem()) {
            // With the default threshold of 5, a pickaxe with 5 uses left is refused here, while
            // one with 6 passes.
            if (remainingDurability <= ChainMiningConfig.TOOL_DURABILITY_WARNING.get()) {
                player.displayClientMessage(
                        Component.literal("§c⚠ Warning: Tool has only " + remainingDurability + " durability left! Vein mining stopped."),
                        true
                );
                return false;
            }

            // Warn if close to breaking
            int estimatedBlocksToMine = is5x5Mode ? 125 : 27;
            // 27 and 125 are the cube sizes 3×3×3 and 5×5×5 from getAreaBlocks. Falling at or
            // under them only warns; mining goes ahead and mineBlocks stops at the threshold.
            if (remainingDurability <= estimatedBlocksToMine) {
                player.displayClientMessage(
                        Component.literal("§e⚠ Not enough durability for full vein mining operation. Proceed with caution!"),
                        true
                );
            }
        }

        return true;
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // The cast assumes the event's level is a full Level, which destroyBlock in mineBlocks
        // needs.
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        Block block = state.getBlock();
        ItemStack tool = player.getMainHandItem();

        // Handle vein mining (V key)
        if (veinMineKey != null && veinMineKey.isDown() && !player.isCrouching()) {
            // Reached only if the key mapping was registered and is held and the player is not
            // crouching; where registerKeyBindings never ran the null check skips vein mining
            // entirely.
            if (!checkToolDurability(tool, player)) {
                return;
            }

            boolean isWood = isWoodBlock(block);
            boolean isOre = isOre(block);
            boolean isBasicBlock = isBasicBlock(block);

            if (isWood || isOre || isBasicBlock) {
                // Wood needs an axe, every other block the right tool for drops; with requireTools
                // off any held item works.
                if (ChainMiningConfig.REQUIRE_TOOLS.get() && !canMineBlock(player, state, isWood)) {
                    if (ChainMiningConfig.ENABLE_DURABILITY_WARNINGS.get()) {
                        String toolType = isWood ? "an axe" : "appropriate tool";
                        player.displayClientMessage(
                                Component.literal("Need " + toolType + " for mining!"),
                                true
                        );
                    }
                    return;
                }

                Set<BlockPos> toMine;
                // Ore wins over basic: "minecraft:deepslate_iron_ore" matches both "deepslate" and
                // "ore", so it is flood-filled rather than mined as a cube. Wood and ores both
                // take the connected path.
                if (isBasicBlock && !isOre) {
                    toMine = getAreaBlocks(level, pos, block);
                } else {
                    toMine = getConnectedBlocks(level, pos, block);
                }
                mineBlocks(level, toMine, player);
            }
        }
    }

    /**
     * Scans a cube of side 2·radius+1 centred on startPos, the centre included, keeping only
     * positions whose block is the same Block; radius 1 checks 27 positions, radius 2 checks 125.
     */
    private Set<BlockPos> getAreaBlocks(Level level, BlockPos startPos, Block targetBlock) {
        Set<BlockPos> toMine = new HashSet<>();
        int radius = is5x5Mode ? 2 : 1; // 2 for 5x5, 1 for 3x3

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = startPos.offset(x, y, z);
                    if (level.getBlockState(pos).getBlock() == targetBlock) {
                        toMine.add(pos);
                    }
                }
            }
        }

        return toMine;
    }

    /**
     * Flood fill over all 26 neighbours, diagonals included, collecting connected positions of
     * targetBlock. Positions are marked visited when taken from the queue, and neighbours are
     * queued only if unvisited and matching, so each position is examined once.
     */
    private Set<BlockPos> getConnectedBlocks(Level level, BlockPos startPos, Block targetBlock) {
        Set<BlockPos> toMine = new HashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        // A HashSet as the queue gives no fixed order, so the fill is neither breadth- nor
        // depth-first; which blocks are kept when the limit cuts it short is arbitrary.
        Set<BlockPos> queue = new HashSet<>();
        queue.add(startPos);

        // The size is checked before each step, so gathering stops near MAX_BLOCKS; mineBlocks
        // applies its own MAX_BLOCKS cap when destroying.
        while (!queue.isEmpty() && toMine.size() <= ChainMiningConfig.MAX_BLOCKS.get()) {
            BlockPos pos = queue.iterator().next();
            queue.remove(pos);

            if (visited.contains(pos)) continue;
            visited.add(pos);

            if (level.getBlockState(pos).getBlock() == targetBlock) {
                toMine.add(pos);
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        for (int z = -1; z <= 1; z++) {
                            if (x == 0 && y == 0 && z == 0) continue;
                            BlockPos newPos = pos.offset(x, y, z);
                            if (!visited.contains(newPos) &&
                                    level.getBlockState(newPos).getBlock() == targetBlock) {
                                queue.add(newPos);
                            }
                        }
                    }
                }
            }
        }
        return toMine;
    }

    /**
     * Destroys each position with drops, credited to the player, and takes one durability per
     * block from the main-hand item. It stops early at the durability threshold or when MAX_BLOCKS
     * blocks have been destroyed.
     */
    private void mineBlocks(Level level, Set<BlockPos> toMine, Player player) {
        ItemStack tool = player.getMainHandItem();
        int blocksMined = 0;

        // HashSet iteration order is unspecified, so the blocks skipped by either stop are
        // arbitrary.
        for (BlockPos pos : toMine) {
            if (blocksMined < ChainMiningConfig.MAX_BLOCKS.get()) {
                if (ChainMiningConfig.ENABLE_DURABILITY_WARNINGS.get() && tool.isDamageableItem()) {
                    int currentDurability = tool.getMaxDamage() - tool.getDamageValue();
                    // Rechecked before every block: a tool with 30 uses left and threshold 5
                    // destroys 25 blocks, then stops with this message.
                    if (currentDurability <= ChainMiningConfig.TOOL_DURABILITY_WARNING.get()) {
                        player.displayClientMessage(Component.literal("§c⚠ Tool durability too low! Stopping mining operation."), true);
                        break;
                    }
                }

                level.destroyBlock(pos, true, player);
                tool.hurtAndBreak(1, player, p -> {});
                blocksMined++;
            } else {
                if (ChainMiningConfig.ENABLE_DURABILITY_WARNINGS.get()) {
                    player.displayClientMessage(Component.literal("§e⚠ Reached block limit!"), true);
                }
                break;
            }
        }
    }

    /**
     * Axes are checked by item class; for other blocks the stack's isCorrectToolForDrops decides,
     * so a wooden pickaxe fails on iron ore.
     */
    private boolean canMineBlock(Player player, BlockState state, boolean isWood) {
        ItemStack mainHand = player.getMainHandItem();
        if (isWood) {
            return mainHand.getItem() instanceof AxeItem;
        }
        return mainHand.isCorrectToolForDrops(state);
    }

    private boolean isWoodBlock(Block block) {
        // The key as text includes the namespace, e.g. "minecraft:oak_log"; substring matching
        // also catches modded blocks whose id contains these words.
        String blockName = ForgeRegistries.BLOCKS.getKey(block).toString();
        return blockName.contains("log") ||
                blockName.contains("wood") ||
                blockName.contains("stem") ||
                blockName.contains("hyphae");
    }

    private boolean isOre(Block block) {
        String blockName = ForgeRegistries.BLOCKS.getKey(block).toString();
        // Substring match, so any id containing "ore" counts. The config list matches whole ids
        // exactly, which is how "minecraft:ancient_debris" qualifies.
        if (blockName.contains("ore") || blockName.contains("raw_ore")) {
            return true;
        }
        return ChainMiningConfig.CUSTOM_ORES.get().contains(blockName);
    }

    private boolean isBasicBlock(Block block) {
        String blockName = ForgeRegistries.BLOCKS.getKey(block).toString();
        // "stone" also matches ids such as "minecraft:redstone_ore", but onBlockBreak checks isOre
        // first, so those are flood-filled.
        if (blockName.contains("dirt") ||
                blockName.contains("grass") ||
                blockName.contains("sand") ||
                blockName.contains("gravel") ||
                blockName.contains("stone") ||
                blockName.contains("deepslate") ||
                blockName.contains("netherrack") ||
                blockName.contains("end_stone")) {
            return true;
        }
        // Exact id match against the config list; "minecraft:clay" is basic only through this
        // list.
        return ChainMiningConfig.CUSTOM_BASIC_BLOCKS.get().contains(blockName);
    }
}
