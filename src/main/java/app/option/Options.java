/*
 * Holds option values keyed by Option and adds them to a cache key. updateDiskCacheKey passes each
 * stored option's key bytes and value to that option's Updater. get falls back to the option's
 * default when no value is stored.
 */
package app.option;

import util.ArrayMap;

import java.security.MessageDigest;

/** 全局选项 */
public final class Options implements Key {

	public final ArrayMap values = new ArrayMap();


	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {

		for(int i = 0; i < values.mSize; ++i) {

			Option key = (Option) values.keyAt(i);
			Object value = values.valueAt(i);
			Option.Updater encoder = key.encoder;
			// The key bytes are encoded once per Option and reused by later digests.
			if (key.cachedKeyBytes == null) {
				key.cachedKeyBytes = key.key.getBytes(Key.CHARSET);
			}
			encoder.update(key.cachedKeyBytes , value , messageDigest);
		}
	}


	public <T> T get(Option<T> option) {
		return values.containsKey(option) ? (T) values.get(option) : option.value;
	}


	@Override
	public boolean equals(Object o) {

		if (o instanceof Options) {
			Options other = (Options) o;
			return values.equals(other.values);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public String toString() {
		return "Options{" + "values=" + values + '}';
	}
}
