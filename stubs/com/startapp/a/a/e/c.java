// Stand-in for a StartApp SDK internal (com.startapp.a.a.e.c): turns a bloom token, Base64 data,
// into bytes, or null where the text is not Base64.
package com.startapp.a.a.e;

import java.util.Base64;

public class c {
    public byte[] a(String token) {
        try {
            return Base64.getDecoder().decode(token.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
