package com.normetec;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plug-in from plugin.yml in a temporary folder, and runs console lines. */
abstract class ServerTest {

    @TempDir
    File root;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(root, new PrintStream(out, true, UTF_8));
    }

    /** Runs the console lines and returns what they printed. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) server.console(line);
        return out.toString(UTF_8);
    }

    /** Replaces text in a file of the plug-in's data folder, as an admin would, and runs "normetec reload". */
    String edit(String file, String from, String to) throws IOException {
        Path path = root.toPath().resolve("plugins/NormeTec/" + file);
        Files.writeString(path, Files.readString(path).replace(from, to));
        return run("normetec reload");
    }
}
