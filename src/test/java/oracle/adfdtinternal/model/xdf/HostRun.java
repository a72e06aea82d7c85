/*
 * Gives the tests four helpers. sample copies the sample workspace to a new temporary directory,
 * run drives the host's Main.run with command-line arguments and captures what it prints,
 * assertHas checks the printed text, and read reads a workspace file back. Tests that change files
 * take their own sample() copy so their edits don't leak into other tests.
 */
package oracle.adfdtinternal.model.xdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import oracle.ide.Main;

/** Runs the stand-in host's example on a copy of the sample workspace and returns what it prints. */
final class HostRun {
    static Path sample() throws IOException {
        // Resolved against the working directory, so the tests must run from the project root.
        Path source = Paths.get("stubs/sample");
        Path target = Files.createTempDirectory("xdf-ws");
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk visits each directory before its contents, so copying a directory creates
            // it (empty) before its files are copied into it.
            files.forEach(p -> {
                try {
                    Files.copy(p, target.resolve(source.relativize(p).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    // Failures on directories are ignored. A failing file copy is rethrown
                    // unchecked because the lambda cannot throw IOException.
                    if (!Files.isDirectory(p)) throw new UncheckedIOException(e);
                }
            });
        }
        return target;
    }

    static String run(String... args) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The PrintStream flushes automatically and writes UTF-8, matching the decoding below.
        Main.run(args, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    static void assertHas(String out, String text) {
        // On failure, the message is the whole output, so the missing line can be seen in context.
        org.junit.jupiter.api.Assertions.assertTrue(out.contains(text), out);
    }

    static String read(Path ws, String file) throws IOException {
        // The file name is relative to the workspace root, like CPX and MAIN_PAGEDEF.
        return Files.readString(ws.resolve(file));
    }

    static final String MAIN_PAGEDEF = "ViewController/src/view/pageDefs/mainPageDef.xml";
    static final String CPX = "ViewController/src/view/DataBindings.cpx";
}
