/*
 * Factory for stream and frame decoders over a source or a sink, each with a streaming flag.
 */
package unnamed;

public interface ResultConverter {
	StreamDecoder createStreamDecoder(ReadableSource source, boolean isStreaming);
	FrameDecoder createDecoder(WritableSink sink, boolean isStreaming);
}
