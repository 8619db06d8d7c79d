// Local replacement for the app's file hosts (which can't be reached from here): the https hosts of its URLs
// (images.example, cos.example, homework-bucket.example, …) reach this server on port 443 through stubs/hosts,
// over HTTPS with the certificate the build makes (target/backend.p12). Every host serves the same objects: a PUT
// stores one under its key (the COS stand-in's uploads); a GET answers a stored object, else a picture of a
// student's handed-in answer under the name the app asks for it, else 404.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class FileHosts {
    /** The colour of a student's answer sheet (every handed-in picture is one plain sheet). */
    static final int SHEET = 0xFFF3C4;
    private static final byte[] ANSWER = sheet();

    private FileHosts() {
    }

    static void serve(HttpExchange ex, State s) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        if ("PUT".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] object = ex.getRequestBody().readAllBytes();
            synchronized (s) {
                s.objects.put(key, object);
            }
            body = new byte[0];
        } else {
            synchronized (s) {
                body = s.objects.containsKey(key) ? s.objects.get(key) : answered(s, key) ? ANSWER : null;
            }
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (body != null) {
                os.write(body);
            }
        }
    }

    /**
     * Whether a student handed in a picture by that name: student/<UserID>/<name>.jpg of a written answer to a
     * homework or lesson question (its StudentAnswer or RevisedAnswer, names separated by commas), or a custom
     * homework's picture as handed in.
     */
    private static boolean answered(State s, String key) {
        for (String table : new String[] {"homeworkAnswers", "teachingQuestionObjects"}) {
            for (JsonObject a : Json.objects(s.table(table))) {
                String names = "," + Json.str(a, "StudentAnswer") + "," + Json.str(a, "RevisedAnswer") + ",";
                String prefix = "student/" + Json.str(a, "UserID") + "/";
                if ("0".equals(Json.str(a, "IsStudentAnswerText")) && key.startsWith(prefix) && key.endsWith(".jpg")
                        && names.contains("," + key.substring(prefix.length(), key.length() - 4) + ",")) {
                    return true;
                }
            }
        }
        for (JsonObject o : Json.objects(s.table("customHomeworkObjects"))) {
            for (JsonObject a : Json.objects(o.getAsJsonArray("CustomHomeworkAttachmentObjectDtoList"))) {
                if (key.equals(Json.str(a, "StudentAnswer")) && key.endsWith(".jpg")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A plain answer sheet, 480 x 360, as PNG (the app decodes whatever it gets, as it writes PNG under .jpg names too). */
    private static byte[] sheet() {
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[image.getWidth()];
        Arrays.fill(row, SHEET);
        for (int y = 0; y < image.getHeight(); y++) {
            image.setRGB(0, y, row.length, 1, row, 0, 0);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
