/*
 * Replacement backend server: stands in for the app's backend, which cannot be had (no build or
 * source of it is available). This file reads multipart/form-data bodies (the file upload).
 */
package server;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * A small multipart/form-data reader: splits the body on the boundary and reads each part's
 * Content-Disposition name and filename.
 */
class Multipart {

    static class Part {
        String name;
        String filename;
        String contentType;
        byte[] content;
    }

    static List<Part> parse(byte[] body, String boundary) throws UnsupportedEncodingException {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // skip the CRLF after the boundary line
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (headerEnd < 0 || headerEnd > next) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headerEnd - start, "UTF-8");
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // the CRLF before the next boundary
            if (contentEnd < contentStart) contentEnd = contentStart;
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, part.content, 0, part.content.length);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    /** The value of key="..." in a header line, or null. */
    private static String attribute(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
