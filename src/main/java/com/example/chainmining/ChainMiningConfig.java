/*
 * Builds the Forge config spec that ChainMining reads its limits and toggles from. The static
 * block defines every value in one section on a shared builder and then builds SPEC from it; the
 * fields are final and set only there. register() attaches SPEC as a COMMON config in
 * chainmining-common.toml and must be called before the values are used, as the ChainMining
 * constructor does first.
 */
package com.example.chainmining;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class ChainMiningConfig {
    /**
     * Shared builder; every define call must come before build(), or the value is left out of
     * SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MAX_BLOCKS;
    public static final ForgeConfigSpec.IntValue TOOL_DURABILITY_WARNING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_3X3_MODE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_5X5_MODE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_ORES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_BASIC_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DURABILITY_WARNINGS;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_TOOLS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TOOL_PROTECTION;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CREATIVE_VEINMINING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVAL_VEINMINING;

    static {
        // Puts every key below under the "Chain Mining Configuration" section of the TOML file
        // until pop().
        BUILDER.push("Chain Mining Configuration");

        // Default 125 equals the 5x5 cube size; values outside 1 to 1000 are rejected by the spec.
        MAX_BLOCKS = BUILDER.defineInRange("maxBlocks", 125, 1, 1000);

        // Remaining-durability cutoff: at or below it ChainMining refuses to start and stops
        // mid-operation.
        TOOL_DURABILITY_WARNING = BUILDER.defineInRange("toolDurabilityWarning", 5, 1, 100);

        ENABLE_3X3_MODE = BUILDER.define("enable3x3Mode", true);
        ENABLE_5X5_MODE = BUILDER.define("enable5x5Mode", true);
        ENABLE_TOOL_PROTECTION = BUILDER.define("enableToolProtection", true);

        ENABLE_CREATIVE_VEINMINING = BUILDER.define("enableCreativeVeinmining", true);

        ENABLE_SURVIVAL_VEINMINING = BUILDER.define("enableSurvivalVeinmining", true);

        // Entries are exact registry ids; the validator accepts only String elements.
        CUSTOM_ORES = BUILDER
                .defineList("customOres", Arrays.asList(
                        "minecraft:copper_ore",
                        "minecraft:iron_ore",
                        "minecraft:gold_ore",
                        "minecraft:diamond_ore",
                        "minecraft:emerald_ore",
                        "minecraft:redstone_ore",
                        "minecraft:lapis_ore",
                        "minecraft:nether_quartz_ore",
                        "minecraft:nether_gold_ore",
                        "minecraft:ancient_debris"
                ), obj -> obj instanceof String);

        // Compared as whole ids by isBasicBlock, so a typo here matches nothing.
        CUSTOM_BASIC_BLOCKS = BUILDER
                .defineList("customBasicBlocks", Arrays.asList(
                        "minecraft:dirt",
                        "minecraft:stone",
                        "minecraft:deepslate",
                        "minecraft:gravel",
                        "minecraft:sand",
                        "minecraft:red_sand",
                        "minecraft:clay",
                        "minecraft:soul_sand",
                        "minecraft:soul_soil",
                        "minecraft:tuff",
                        "minecraft:blackstone",
                        "minecraft:netherrack",
                        "minecraft:end_stone",
                        "minecraft:mycelium",
                        "minecraft:podzol",
                        "minecraft:grass_block",
                        "minecraft:coarse_dirt",
                        "minecraft:rooted_dirt"
                ), obj -> obj instanceof String);

        ENABLE_DURABILITY_WARNINGS = BUILDER.define("enableDurabilityWarnings", true);
        REQUIRE_TOOLS = BUILDER.define("requireTools", true);

        BUILDER.pop();
        // Built only after pop() closes the section, so all values above are part of the spec.
        SPEC = BUILDER.build();
    }

    /**
     * Registers SPEC as a COMMON config with an explicit file name rather than the default one.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "chainmining-common.toml");
    }
}
