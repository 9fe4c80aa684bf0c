/*
 * Runs the chain mining mod in a small simulated client and judges each rule by counting cleared
 * blocks. The config file is written once before Main.start. Each test then holds key 86 (V),
 * places blocks, breaks the first one and counts the listed positions that turned to air, while
 * key 77 (M) changes the mode. Key mappings and ChainMiningConfig values are static and shared by
 * all tests, while the level and player are new for each test.
 */
package com.example.chainmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

class ChainMiningTest {
    static final Path CONFIG = Path.of("config/chainmining-common.toml");
    static final Block STONE = ForgeRegistries.BLOCKS.register("minecraft:stone", new Block());
    static final Block ORE = ForgeRegistries.BLOCKS.register("minecraft:redstone_ore", new Block());
    final Level level = new Level();
    final LocalPlayer player = new LocalPlayer();

    /**
     * The file must exist before Main.start constructs the mod, and only maxBlocks = 3 is written,
     * so loading supplies every other entry.
     */
    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "[\"Chain Mining Configuration\"]\nmaxBlocks = 3\n");
        Main.start();
    }

    /**
     * Main.breakBlock takes the player from Minecraft.getInstance(), so that player must be this
     * test's; the tool has 10 durability and is correct for STONE and ORE.
     */
    @BeforeEach
    void holdV() {
        Minecraft.getInstance().player = player;
        player.mainHand = new ItemStack(new Item(10, STONE, ORE));
        Main.key(86, true);
    }

    @AfterEach
    void releaseV() {
        Main.key(86, false);
    }

    /**
     * KeyMapping.set counts only up-to-down changes, so down then up makes exactly one click.
     */
    static void pressM() {
        Main.key(77, true);
        Main.key(77, false);
    }

    /**
     * Breaks only positions[0] and counts how many listed positions are air afterwards, so the
     * result is at least 1: destroyBlock runs whatever the BreakEvent listeners did.
     */
    int breakFirst(Block block, BlockPos... positions) {
        for (BlockPos pos : positions) {
            level.setBlockAndUpdate(pos, block.defaultBlockState());
        }
        Main.breakBlock(level, positions[0]);
        return (int) Stream.of(positions).filter(pos -> level.getBlockState(pos).getBlock() == Blocks.AIR).count();
    }

    static BlockPos[] line(int length) {
        return IntStream.range(0, length).mapToObj(x -> new BlockPos(x, 0, 0)).toArray(BlockPos[]::new);
    }

    String message() {
        return player.lastMessage.getString();
    }

    @Test
    void configFileSetsTheLimitAndIsWrittenWhole() throws Exception {
        // Five ores lie in a row but maxBlocks = 3, so 3 clear, the broken one included.
        assertEquals(3, breakFirst(ORE, line(5)));
        assertEquals("§e⚠ Reached block limit!", message());
        // Only one key = value line was written, so 11 means loading saved ten more entries back
        // with their defaults.
        assertEquals(11, Files.readAllLines(CONFIG).stream().filter(line -> line.contains(" = ")).count());
    }

    @Test
    void keysSwitchModeOnlyToAnEnabledMode() throws Exception {
        assertEquals("Vein Mine", Main.translate("key.chainmining.veinmine"));
        pressM();
        assertEquals("Switched to 5x5 mode", message());
        ChainMiningConfig.ENABLE_3X3_MODE.set(false);
        player.lastMessage = null;
        pressM();
        assertNull(player.lastMessage);
        ChainMiningConfig.ENABLE_3X3_MODE.set(true);
        pressM();
        assertEquals("Switched to 3x3 mode", message());
    }

    @Test
    void veinMiningTakesTheConnectedVeinOnly() {
        level.setBlockAndUpdate(new BlockPos(1, 0, 0), STONE.defaultBlockState());
        // (1,2,1) touches (0,1,0) only at a corner yet is taken, while (3,0,0) touches no ore, so
        // 3 clear.
        assertEquals(3, breakFirst(ORE, new BlockPos(0, 0, 0), new BlockPos(0, 1, 0), new BlockPos(1, 2, 1), new BlockPos(3, 0, 0)));
        assertEquals(STONE, level.getBlockState(new BlockPos(1, 0, 0)).getBlock());
        // One damage point per cleared block, since Level.destroyBlock deals none itself.
        assertEquals(3, player.mainHand.getDamageValue());
    }

    @Test
    void areaMiningTakesTheSameBlock3x3Or5x5() {
        level.setBlockAndUpdate(new BlockPos(0, 1, 0), ORE.defaultBlockState());
        // (1,1,1) is within one block of the broken one on every axis and (2,0,0) is two away, so
        // 2 clear, while the ore at (0,1,0) stays.
        assertEquals(2, breakFirst(STONE, new BlockPos(0, 0, 0), new BlockPos(1, 1, 1), new BlockPos(2, 0, 0)));
        assertEquals(ORE, level.getBlockState(new BlockPos(0, 1, 0)).getBlock());
        pressM();
        // After one press, (2,2,2) is within two on every axis and (3,0,0) is three away, so again
        // 2 clear.
        assertEquals(2, breakFirst(STONE, new BlockPos(0, 0, 0), new BlockPos(2, 2, 2), new BlockPos(3, 0, 0)));
        pressM();
    }

    @Test
    void toolRulesNeedAnAxeForWoodAndAToolAtAll() {
        Block log = ForgeRegistries.BLOCKS.register("minecraft:oak_log", new Block());
        // The tool lists only STONE and ORE, so the log is refused and only the broken block
        // clears.
        assertEquals(1, breakFirst(log, line(2)));
        assertEquals("Need an axe for mining!", message());
        player.mainHand = ItemStack.EMPTY;
        assertEquals(1, breakFirst(ORE, line(2)));
        assertEquals("No tool equipped!", message());
        ChainMiningConfig.REQUIRE_TOOLS.set(false);
        assertEquals(2, breakFirst(ORE, line(2)));
        ChainMiningConfig.REQUIRE_TOOLS.set(true);
    }

    @Test
    void toolProtectionRefusesOrStopsAtTheThreshold() {
        // player.creative defaults to false, so this counts as survival, and only the broken block
        // clears.
        ChainMiningConfig.ENABLE_SURVIVAL_VEINMINING.set(false);
        assertEquals(1, breakFirst(ORE, line(2)));
        ChainMiningConfig.ENABLE_SURVIVAL_VEINMINING.set(true);
        player.mainHand = new ItemStack(new Item(5, ORE));
        assertEquals(1, breakFirst(ORE, line(2)));
        assertEquals("§c⚠ Warning: Tool has only 5 durability left! Vein mining stopped.", message());
        player.mainHand = new ItemStack(new Item(7, ORE));
        breakFirst(ORE, line(3));
        // 7 - 2 = 5 durability is left, the same amount at which the 5-max tool above was refused.
        assertEquals(2, player.mainHand.getDamageValue());
        assertEquals("§c⚠ Tool durability too low! Stopping mining operation.", message());
        ChainMiningConfig.ENABLE_DURABILITY_WARNINGS.set(false);
        player.mainHand = new ItemStack(new Item(2, ORE));
        breakFirst(ORE, line(3));
        ChainMiningConfig.ENABLE_DURABILITY_WARNINGS.set(true);
        // The 2-max tool above reached 2 damage, and hurtAndBreak cleared its item, so the hand is
        // now empty.
        breakFirst(ORE, line(2));
        assertEquals("No tool equipped!", message());
    }

    @Test
    void normalBreakingWithoutVOrCrouchingTakesOneBlock() {
        player.crouching = true;
        assertEquals(1, breakFirst(ORE, line(2)));
        player.crouching = false;
        Main.key(86, false);
        assertEquals(1, breakFirst(ORE, line(2)));
    }
}
