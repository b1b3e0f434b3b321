/*
 * Chains transformations into one. transform feeds each step's output into the next and recycles
 * the intermediate results. The disk cache key lets every step update the same digest in list
 * order. Equality and hash come from the ordered list, so the same steps in another order make a
 * different chain.
 */
package app.option;

import engine.Resource;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/** 链式转换 */
public final class MultiTransformation<T> implements Transformation<T> {

	// 顺序转换器链
	public final List<Transformation<T>> transformations;

	@SafeVarargs
	public MultiTransformation(Transformation<T>... transformations) {

		// An empty chain is rejected here, so the loop in transform always runs at least once.
		if (transformations.length == 0) {
			throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
		}

		this.transformations = Arrays.asList(transformations);
	}


	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {

		for(Key transformation : transformations) {
			transformation.updateDiskCacheKey(messageDigest);
		}
	}

	@Override
	public Resource<T> transform(Context context , Resource<T> resource
			, int outWidth , int outHeight) {

		Resource<T> previous = resource;

		for(Transformation<T> transformation : transformations) {

			// 执行转换
			Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);

			// 释放不再使用的中间结果
			if(previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
				// The caller's original resource and any result that a step returned unchanged are
				// kept. For example, with steps A then B, A's output is recycled once B returns a
				// new resource.
				previous.recycle();
			}

			// 转换结果
			previous = transformed;
		}

		return previous;
	}

	@Override
	public boolean equals(Object other) {

		if (other instanceof MultiTransformation) {
			MultiTransformation<?> that = (MultiTransformation<?>) other;
			return transformations.equals(that.transformations);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return transformations.hashCode();
	}
}
