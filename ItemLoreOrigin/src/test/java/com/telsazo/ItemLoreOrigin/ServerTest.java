package com.telsazo.ItemLoreOrigin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/**
 * Starts the stand-in server with ItemLoreOrigin loaded from the class path, as the server loads a
 * plug-in, and fails the test on any exception a plug-in let through.
 */
public abstract class ServerTest {
    @TempDir
    protected File folder;
    protected Server server;

    /** Lines of server.yml written before the start, e.g. "plugins: [Vault]". */
    protected List<String> serverYml() {
        return Collections.emptyList();
    }

    @BeforeEach
    void startServer() throws IOException {
        Files.write(new File(folder, "server.yml").toPath(), serverYml(), StandardCharsets.UTF_8);
        server = Server.start(folder, true);
    }

    @AfterEach
    void stopServer() {
        server.stop();
        assertEquals(Collections.emptyList(), server.errors());
    }

    /** Runs the console lines and returns all they printed. */
    protected List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(server.run(line));
        }
        return out;
    }

    /** Sets a key of the plug-in's config.yml, then reloads it through /ilo reload. */
    protected void config(String key, Object value) throws Exception {
        File file = new File(folder, "plugins/ItemLoreOrigin/config.yml");
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        yml.set(key, value);
        yml.save(file);
        run("ilo reload");
    }
}
