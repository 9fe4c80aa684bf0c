// Stand-in for the start of Minecraft with Forge.
package net.minecraft.client.main;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    private static String modId;
    private static final Level level = new Level();
    private static final Set<BlockPos> placed = new HashSet<>();

    public static void start() throws Exception {
        URL modsToml = Main.class.getResource("/META-INF/mods.toml");
        Config mods = new TomlParser().parse(modsToml);
        modId = mods.<List<Config>>get("mods").get(0).get("modId");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    type.getConstructor().newInstance();
                }
            }
        }
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.post(new FMLCommonSetupEvent());
        modEventBus.post(new RegisterKeyMappingsEvent());
    }

    public static String translate(String key) throws Exception {
        String lang = new String(Main.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        Matcher entry = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(lang);
        return entry.find() ? entry.group(1) : key;
    }

    public static void key(int key, boolean down) {
        KeyMapping.set(key, down);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    public static void breakBlock(Level level, BlockPos pos) {
        LocalPlayer player = Minecraft.getInstance().player;
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player));
        level.destroyBlock(pos, true, player);
    }

    private static void fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    placed.add(new BlockPos(x, y, z));
                    level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
                }
            }
        }
    }

    private static long standing() {
        return placed.stream().filter(pos -> level.getBlockState(pos).getBlock() != Blocks.AIR).count();
    }

    private static void play(String what, int x, int y, int z) {
        long before = standing();
        breakBlock(level, new BlockPos(x, y, z));
        System.out.println("Broke " + what + ": blocks gone " + (before - standing()) + ", tool damage " + Minecraft.getInstance().player.getMainHandItem().getDamageValue());
    }

    /**
     * Unlike Minecraft's main, which launches the game from its arguments, this ignores args,
     * builds a small world and prints the blocks removed and the tool damage after each scripted
     * break.
     */
    public static void main(String[] args) throws Exception {
        start();
        for (KeyMapping mapping : KeyMapping.ALL) {
            System.out.println("Key " + (char) mapping.getKey() + ": " + translate(mapping.getName()));
        }
        Block stone = ForgeRegistries.BLOCKS.register("minecraft:stone", new Block());
        Block ore = ForgeRegistries.BLOCKS.register("minecraft:iron_ore", new Block());
        Block log = ForgeRegistries.BLOCKS.register("minecraft:oak_log", new Block());
        fill(stone, -2, -2, -2, 2, 6, 2);
        fill(ore, 10, 0, 0, 10, 1, 0);
        fill(ore, 11, 2, 1, 12, 2, 1);
        fill(ore, 14, 0, 0, 14, 0, 0);
        fill(log, 20, 0, 0, 20, 4, 0);
        LocalPlayer player = new LocalPlayer();
        Minecraft.getInstance().player = player;
        ItemStack pickaxe = new ItemStack(new Item(250, stone, ore));
        player.mainHand = pickaxe;
        key(86, true);
        play("iron ore holding V", 10, 0, 0);
        play("stone holding V", 0, 5, 0);
        play("oak log holding V with a pickaxe", 20, 0, 0);
        player.mainHand = new ItemStack(new AxeItem(250, log));
        play("oak log holding V with an axe", 20, 1, 0);
        key(77, true);
        key(77, false);
        player.mainHand = pickaxe;
        play("stone holding V in 5x5 mode", 0, 0, 0);
        key(86, false);
        play("stone without V", 2, 6, 2);
    }
}
