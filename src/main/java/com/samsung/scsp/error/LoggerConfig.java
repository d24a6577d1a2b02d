package com.samsung.scsp.error;

import java.util.function.Supplier;

/**
 * The prefix every Logger tag starts with.
 */
public class LoggerConfig {
    public final Supplier<String> tag;

    public LoggerConfig(final String tag) {
        this.tag = () -> tag;
    }
}
