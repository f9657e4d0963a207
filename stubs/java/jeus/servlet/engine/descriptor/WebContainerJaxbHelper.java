// Stand-in for the JEUS server: effective values of web engine settings that may be left unset.
package jeus.servlet.engine.descriptor;

public class WebContainerJaxbHelper {
    private static final int DEFAULT_OUTPUT_BUFFER_SIZE = 8192;
    /** an AJP13 packet is 8192 bytes; a body chunk spends 4 header, 1 type, 2 length and 1 terminator bytes */
    private static final int AJP13_PACKET_SIZE = 8192;
    private static final int AJP13_BODY_CHUNK_OVERHEAD = 4 + 1 + 2 + 1;

    public static Integer determineOutputBufferSize(Integer configuredSize) {
        return configuredSize != null ? configuredSize : DEFAULT_OUTPUT_BUFFER_SIZE;
    }

    public static Integer determineAjpOutputBufferSize(Integer configuredSize) {
        if (configuredSize != null) {
            return Math.min(configuredSize, AJP13_PACKET_SIZE - AJP13_BODY_CHUNK_OVERHEAD);
        }
        return AJP13_PACKET_SIZE - AJP13_BODY_CHUNK_OVERHEAD;
    }
}
