// Stand-in for the IBM MQ client, for the tests and the example only (see README): a message body
// in memory, written at its end and read from a read position.
package com.ibm.mq;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class MQMessage {
    public byte[] messageId = new byte[24];
    public byte[] correlationId = new byte[24];
    public String format = "        ";
    public String replyToQueueName = "";
    public int expiry = -1;
    public int characterSet;
    public int encoding = 273;

    private byte[] body = new byte[0];
    private int position;

    public void setVersion(int version) {
    }

    public void writeString(String text) throws IOException {
        write(text.getBytes(charset()));
    }

    public void write(byte[] bytes) throws IOException {
        byte[] joined = Arrays.copyOf(body, body.length + bytes.length);
        System.arraycopy(bytes, 0, joined, body.length, bytes.length);
        body = joined;
    }

    /** Decodes up to the next newline or the end; null when nothing is left to read. */
    public String readLine() throws IOException {
        if (position >= body.length) return null;
        int end = position;
        while (end < body.length && body[end] != '\n') end++;
        String line = new String(body, position, end - position, charset());
        position = end < body.length ? end + 1 : end;
        return line;
    }

    public byte readByte() throws IOException {
        if (position >= body.length) throw new EOFException();
        return body[position++];
    }

    public void readFully(byte[] bytes) throws IOException {
        if (getDataLength() < bytes.length) throw new EOFException();
        System.arraycopy(body, position, bytes, 0, bytes.length);
        position += bytes.length;
    }

    public int getMessageLength() {
        return body.length;
    }

    public int getDataLength() {
        return body.length - position;
    }

    public void clearMessage() throws IOException {
        body = new byte[0];
        position = 0;
    }

    private Charset charset() {
        switch (characterSet) {
            case 970: return Charset.forName("EUC-KR");
            case 819: return StandardCharsets.ISO_8859_1;
            case 1208: return StandardCharsets.UTF_8;
            default: return Charset.defaultCharset();
        }
    }

    /** An id as the queue keeps it: a new array of 24 bytes, zero-padded (null reads as zeros). */
    static byte[] padded(byte[] id) {
        return id == null ? new byte[24] : Arrays.copyOf(id, 24);
    }

    /** Takes the other message's descriptor fields and whole body, to be read from its start. */
    void copy(MQMessage from) {
        messageId = padded(from.messageId);
        correlationId = padded(from.correlationId);
        format = from.format;
        replyToQueueName = from.replyToQueueName;
        expiry = from.expiry;
        characterSet = from.characterSet;
        encoding = from.encoding;
        body = from.body.clone();
        position = 0;
    }
}
