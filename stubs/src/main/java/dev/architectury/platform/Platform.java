// Stand-in for Architectury's Platform: the config folder and the side, both set by the host at start.
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.nio.file.Path;

public final class Platform {
    private static Path configFolder = Path.of("config");
    private static Env environment = Env.CLIENT;

    public static Path getConfigFolder() { return configFolder; }
    public static Env getEnvironment() { return environment; }

    public static void setup(Path config, Env env) {
        configFolder = config;
        environment = env;
    }
}
