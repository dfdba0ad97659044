/*
 * Carries a client IP and a session id, and turns them into bytes and back in one of two forms:
 * the text "JSON;" followed by Gson output in UTF-8, or Java object serialization. getCode picks
 * the form by its flag. The byte-array constructor detects the form by that prefix on the first
 * line, so bytes from either branch of getCode decode through the same constructor. The
 * request-based constructor stores the given ip and takes the session id from the command
 * request's id field.
 */
package com.fenmedor.sso.tbb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;
import java.io.Serializable;

import javax.servlet.ServletRequest;

public class AuthDataJSON implements Serializable {

    /**
     * These two strings are the whole state, and both encodings write exactly these fields.
     */
    private String IP, sessionId;

    public AuthDataJSON(String ip, ServletRequest servletRequest,
            SsoCommandRequest request) {
        this.IP = ip;
        this.sessionId = request.id;
    }

    /**
     * Decodes either the "JSON;" prefixed form or the Java serialized form.
     */
    public AuthDataJSON(byte[] code) throws IOException,
            ClassNotFoundException {
        AuthDataJSON auth = null;
        ByteArrayInputStream bin = null;
        boolean useJSON = false;
        bin = new ByteArrayInputStream(code);
        BufferedReader br = new BufferedReader(new InputStreamReader(bin,
                "UTF-8"));
        // Only the first line is tested; the JSON form is written with no line break, so the whole
        // JSON payload is this one line.
        String content = br.readLine();
        if (content.startsWith("JSON;")) {
            Gson gson = new GsonBuilder().serializeNulls()
                    .create();
            auth = (AuthDataJSON) gson
                    .fromJson(content.substring(5), AuthDataJSON.class);
            useJSON = true;
        }
        if (!useJSON) {
            // BufferedReader has already pulled bytes into its buffer, so the stream is reset to
            // its mark, which is position 0 because no mark was set, before object deserialization
            // reads it from the start.
            bin.reset();
            ObjectInputStream in = new ObjectInputStream(bin) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // Any class descriptor other than AuthDataJSON ends the read with
                    // InvalidClassException, so only this type can be built from the bytes.
                    if (!AuthDataJSON.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(),
                                "Unexpected class in auth data");
                    }
                    return super.resolveClass(desc);
                }

                // Dynamic proxy classes are refused outright.
                @Override
                protected Class<?> resolveProxyClass(String[] interfaces)
                        throws IOException, ClassNotFoundException {
                    throw new InvalidClassException(
                            "Unexpected proxy class in auth data");
                }
            };
            auth = (AuthDataJSON) in.readObject();
        }
        // A constructor cannot return the decoded object, so its two fields are copied into this
        // instance.
        this.IP = auth.IP;
        this.sessionId = auth.sessionId;
    }

    public String getIP() {
        return IP;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setIP(String value) {
        IP = value;
    }

    public void setSessionId(String value) {
        sessionId = value;
    }

    /**
     * Pass true for the "JSON;" text form or false for Java serialization; the byte-array
     * constructor accepts either result.
     */
    public byte[] getCode(boolean useJSON) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        if (useJSON) {
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(bout,
                    "UTF-8"));
            Gson gson = new GsonBuilder().serializeNulls()
                    .create();
            // serializeNulls keeps unset fields in the output, so a null IP is written as
            // "IP":null rather than left out.
            String json = "JSON;" + gson.toJson(this);
            bw.write(json.toCharArray());
            bw.flush();
        } else {
            ObjectOutputStream out = new ObjectOutputStream(bout);
            out.writeObject(this);
            out.flush();
        }
        return bout.toByteArray();
    }

}
