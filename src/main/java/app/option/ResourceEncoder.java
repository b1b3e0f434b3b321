package app.option;

import engine.Resource;

/** 资源编码器 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

	/** 编码策略 */
	EncodeStrategy getEncodeStrategy(Options options);

}
