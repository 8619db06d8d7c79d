// Local replacement for the app's file hosts (which can't be reached from here): the https hosts of its URLs
// (images.example, cos.example, homework-bucket.example, …) reach this server on port 443 through stubs/hosts,
// over HTTPS with the certificate the build makes (target/backend.p12). Every host serves the same objects: a PUT
// stores one under its key (the COS stand-in's uploads); a GET answers a stored object, else a plain picture for a
// student's handed-in answer under the name the app asks for it, for a picture URL the state names (banners, help
// questions' and error questions' pictures, ...) and for a page of a transcoded document, else 404.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class FileHosts {
    /** The colour of a student's answer sheet (every handed-in picture is one plain sheet, as is every picture made up here). */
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
                body = s.objects.containsKey(key) ? s.objects.get(key) : answered(s, key) || named(s.data, key) || page(s, key) ? ANSWER : null;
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

    /** Whether a text of the state names a picture at that key: an https URL ending in .jpg or .png (several joined by commas). */
    private static boolean named(JsonElement e, String key) {
        if (e.isJsonObject()) {
            return e.getAsJsonObject().entrySet().stream().anyMatch(en -> named(en.getValue(), key));
        }
        if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                if (named(v, key)) {
                    return true;
                }
            }
            return false;
        }
        if (!e.isJsonPrimitive() || !(key.endsWith(".jpg") || key.endsWith(".png"))) {
            return false;
        }
        for (String url : e.getAsString().split(",")) {
            if (url.trim().matches("https://[^/]+/" + Pattern.quote(key))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the key is page n (1 to TotalPage) of a document material: its TransCodeResultUrl + n + ".jpg". */
    private static boolean page(State s, String key) {
        for (JsonObject r : Json.objects(s.table("resources"))) {
            String prefix = Json.str(r, "TransCodeResultUrl").replaceFirst("^https://[^/]+/", "");
            if (MyClassCourses.DOCUMENTS.contains(Json.str(r, "ResourceType")) && key.startsWith(prefix) && key.endsWith(".jpg")) {
                String n = key.substring(prefix.length(), key.length() - 4);
                if (n.matches("\\d{1,9}") && Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= Json.num(r, "TotalPage", 0)) {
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
