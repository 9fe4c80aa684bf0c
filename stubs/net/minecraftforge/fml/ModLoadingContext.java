// Stand-in for Forge.
package net.minecraftforge.fml;

import java.io.File;

import com.electronwill.nightconfig.core.file.FileConfig;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext CONTEXT = new ModLoadingContext();

    public static ModLoadingContext get() {
        return CONTEXT;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        File file = new File("config", fileName);
        file.getParentFile().mkdirs();
        // Loaded, corrected and saved at once; Forge loads registered configs later.
        try (FileConfig config = FileConfig.of(file)) {
            config.load();
            spec.correct(config);
            config.save();
        }
    }
}
