/*
 * Describes a named option with a default value and an Updater that writes the option's key bytes
 * and value into a cache key digest. Identity is the key string alone, so options with the same
 * key but different defaults or encoders are equal and hash alike.
 */
package app.option;

import android.text.TextUtils;

import java.security.MessageDigest;

/** 选项 */
public final class Option<T> {

	public final String key;
	public final T value;

	public final Updater<T> encoder;

	// 键的字节缓存
	public volatile byte[] cachedKeyBytes;


	public Option(String key , T defaultValue , Updater<T> encoder) {

		// TextUtils.isEmpty rejects both null and "", so key is never null in equals, hashCode or
		// toString.
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException("Must not be null or empty");
		}
		this.key = key;
		this.value = defaultValue;
		this.encoder = encoder;
	}

	/** 构建一个选项 */
	@SuppressWarnings("unchecked")
	public static <T> Option<T> of(T defaultNullable , String key) {
		return new Option<>(key , defaultNullable, (Updater<T>) NO_OP);
	}


	@Override
	public boolean equals(Object other) {

		if (other instanceof Option) {
			Option<?> that = (Option<?>) other;
			return this.key.equals(that.key);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return this.key.hashCode();
	}

	@Override
	public String toString() {
		return "Option{" + "key='" + key + '\'' + '}';
	}

	/** 选项值编码器 */
	public interface Updater<T> {

		void update(byte[] keyBytes , T value
				, MessageDigest messageDigest);
	}

	public static final Updater<Object> NO_OP = new Option.Updater<Object>() {
		@Override
		public void update(byte[] keyBytes , Object value
				, MessageDigest messageDigest) {}
	};
}
