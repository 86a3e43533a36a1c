/*
 * Replacement server part: reads the plain-text data files that seed the lottery platform's state
 * (src/main/resources/lottery/).
 */
package stubserver.lottery;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Seed {
    private Seed() {
    }

    static String text(String name) {
        try (InputStream in = Seed.class.getResourceAsStream("/lottery/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing data file lottery/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Rows of a ';'-separated file; blank lines and lines starting with '#' are skipped. */
    static List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        for (String line : text(name).split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            rows.add(line.split(";", -1));
        }
        return rows;
    }

    static JSONObject json(String name) {
        return new JSONObject(text(name));
    }
}
