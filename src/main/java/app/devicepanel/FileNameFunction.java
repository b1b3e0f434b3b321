/*
 * Maps each File passed to apply to its getName() result; other inputs fail the cast.
 */
package app.devicepanel;

import java.io.File;
import java.util.function.Function;

public final class FileNameFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((File) obj).getName();
    }
}
