package app.option;

import engine.Resource;

import java.io.IOException;

/** 资源解码器 */
public interface ResourceDecoder<T , Z> {

	/** 是否解码 */
	boolean handles(T source , Options options)
			throws IOException;

	/** 解码为资源 */
	Resource<Z> decode(T source , int width , int height , Options options)
			throws IOException;

}
