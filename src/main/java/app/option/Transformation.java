package app.option;

import engine.Resource;

import android.content.Context;

/** 图片转换 */
public interface Transformation<T> extends Key {

	/** 图片转换 */
	Resource<T> transform(Context context , Resource<T> resource
			, int outWidth , int outHeight);

}
