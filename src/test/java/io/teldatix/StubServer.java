package io.teldatix;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import stubs.server.ApiServer;

/**
 * Starts the API stand-in on the port that the app's settings name, waiting while another build
 * on this machine holds the port.
 */
public class StubServer {

    public static ApiServer start(File received) throws Exception {
        return start(new File("stubs/server/data"), received);
    }

    public static ApiServer start(File data, File received) throws Exception {
        long until = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                return ApiServer.start(ApiServer.DEFAULT_PORT, data, received);
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Copies the stand-in's data into a folder, replacing one text in one of its files. */
    public static File copyData(File into, String file, String from, String to) throws Exception {
        Path source = new File("stubs/server/data").toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = into.toPath().resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        if (file != null) {
            Path path = new File(into, file).toPath();
            Files.write(path, new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
        }
        return into;
    }
}
