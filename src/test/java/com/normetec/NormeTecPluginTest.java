package com.normetec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class NormeTecPluginTest extends ServerTest {

    @Test
    void enableWritesConfigsAndRegistersListener() {
        assertTrue(out.toString(UTF_8).contains("[INFO] [NormeTec] NormeTec v2.0 (The Ultimate Update) enabled!"));
        assertTrue(new File(root, "plugins/NormeTec/config.yml").isFile());
        assertTrue(new File(root, "plugins/NormeTec/messages.yml").isFile());
        String output = run("join Alice", "join Bob", "team add police", "team join police Bob",
                "hold Alice FLANSMOD_AK47 | Damage: 8", "click Alice");
        assertTrue(output.contains("[to Bob] "), output);
    }
}
