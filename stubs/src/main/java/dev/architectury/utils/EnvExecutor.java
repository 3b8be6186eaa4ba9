// Stand-in for Architectury's EnvExecutor: runs code only on the side it is meant for.
package dev.architectury.utils;

import dev.architectury.platform.Platform;

import java.util.function.Supplier;

public final class EnvExecutor {
    public static void runInEnv(Env env, Supplier<Runnable> runnable) {
        if (Platform.getEnvironment() == env) runnable.get().run();
    }

    public static <T> T getEnvSpecific(Supplier<Supplier<T>> client, Supplier<Supplier<T>> server) {
        return (Platform.getEnvironment() == Env.CLIENT ? client : server).get().get();
    }
}
