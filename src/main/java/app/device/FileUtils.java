/*
 * Static helpers that map network exceptions to numeric error codes, decrypt AES-CBC data, gzip
 * bytes, and create, read, write, copy and zip files. Most file helpers catch their own failures
 * and report them by logging, or by returning false, null or the unchanged input. copyFile is the
 * exception and rethrows. closeQuietly is the shared final step that releases streams whether or
 * not the work succeeded. ReportFileManager relies on createFileIfAbsent, copyFile and
 * closeQuietly when it moves report files. The two LifecycleListener methods return fixed values
 * and touch no state.
 */
package app.device;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger2;

public final class FileUtils implements LifecycleListener {

    /**
     * IV that decryptAes passes to every cipher it builds; its 16 bytes match the AES block size
     * that CBC mode requires.
     */
    public static final byte[] iv = {100, 23, 84, 114, 72, 0, 4, 97, 73, 97, 2, 52, 84, 102, 18, 32};

    public static int counter = 0;

    /**
     * Returns 101 to 110 for recognised socket failures, 199 for other socket errors, 107 for an
     * unknown host, 399 for any other wrapped throwable and 0 for everything else.
     */
    public static int getErrorCode(Throwable throwable) {
        // The flag keeps the outer type, so a WrapperException around an unrecognised error still
        // yields 399 after unwrapping.
        boolean wrapped = throwable instanceof WrapperException;
        if (wrapped) {
            WrapperException wrapperException = (WrapperException) throwable;
            Throwable inner = wrapperException.inner;
            if (inner != null) {
                throwable = inner;
            }
        }
        String message = throwable.getMessage();
        // The cause's message, when a cause exists, replaces the throwable's own message even if
        // it is null, and the null check below then turns it into an empty string.
        if (throwable.getCause() != null) {
            message = throwable.getCause().getMessage();
        }
        if (message == null) {
            message = "";
        }
        // Timeouts map to 105 directly; other socket errors are matched by message text in this
        // order, e.g. a SocketException whose message contains "Connection refused" gives 103.
        if ((throwable instanceof SocketTimeoutException) || (throwable instanceof SocketException)) {
            if (throwable instanceof SocketTimeoutException) {
                return 105;
            }
            if (message.indexOf("Network is unreachable") != -1) {
                return 102;
            }
            if (message.indexOf("Connection refused") != -1) {
                return 103;
            }
            if (message.indexOf("Connection timed out") != -1) {
                return 105;
            }
            if (message.endsWith("EACCES (Permission denied)")) {
                return 101;
            }
            if (message.indexOf("Connection reset by peer") != -1) {
                return 109;
            }
            if (message.indexOf("Broken pipe") != -1) {
                return 110;
            }
            if (message.indexOf("No route to host") != -1) {
                return 104;
            }
            return message.endsWith("EINVAL (Invalid argument)") ? 106 : 199;
        } else if (throwable instanceof UnknownHostException) {
            return 107;
        } else {
            if (wrapped) {
                return 399;
            }
            return 0;
        }
    }

    /**
     * Decrypts data with the given key; the key length must be a valid AES size, and a wrong key
     * or corrupt data surfaces as BadPaddingException from doFinal.
     */
    public static byte[] decryptAes(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE.
        instance.init(2, secretKeySpec, ivParameterSpec);
        return instance.doFinal(data);
    }

    /**
     * Returns true when the path already exists as a file or was just created, and false for a
     * directory or any thrown error, which is printed and not rethrown.
     */
    public static boolean createFileIfAbsent(File file) {
        try {
            if (!file.isDirectory()) {
                if (file.exists()) {
                    return true;
                }
                File parentFile = file.getParentFile();
                // The parent directories are created first because createNewFile fails when the
                // parent directory is missing.
                if ((parentFile.exists() || parentFile.mkdirs()) && file.createNewFile()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the gzip-compressed bytes, or the input array itself if compression throws, so
     * callers cannot tell from the result alone whether compression happened.
     */
    public static byte[] gzip(byte[] data) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data);
            // finish writes the gzip trailer, and it must run before toByteArray or the output is
            // truncated.
            gzipOutputStream.finish();
            gzipOutputStream.close();
            byte[] compressed = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return compressed;
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * Overwrites the file with text in the platform default charset; an IOException is only
     * logged, so callers get no signal of failure.
     */
    public static void writeFile(File file, String text) {
        if (!file.exists()) {
            Logger2.logInfo("mkdir " + file.getAbsolutePath());
            file.getParentFile().mkdirs();
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            bufferedWriter.write(text);
        } catch (IOException e) {
            Logger2.logInfo("write file :" + file.getAbsolutePath() + " failure :" + e.getMessage());
        } finally {
            closeQuietly(bufferedWriter);
        }
    }

    /**
     * Copies source over target, truncating any existing target, and rethrows any error after
     * closing whatever streams were opened.
     */
    public static void copyFile(File source, File target) throws IOException {
        // Opening a FileOutputStream on the source path would truncate it before reading, so
        // copying a file onto itself returns early.
        if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
            return;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            throw e;
        }
        inputStream.close();
        outputStream.close();
    }

    /**
     * Ignores null and swallows any exception from close, so it can be used in finally blocks
     * without masking the primary error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the whole file using the platform default charset; returns null if it cannot be opened
     * or read, including when the file is missing.
     */
    public static String readFileToString(File file) {
        StringWriter stringWriter = new StringWriter();
        Reader reader = null;
        try {
            reader = new InputStreamReader(new BufferedInputStream(new FileInputStream(file)));
            char[] buffer = new char[2048];
            while (true) {
                int read = reader.read(buffer);
                // The return happens inside the loop at end of stream, and the finally block still
                // closes the reader.
                if (read == -1) {
                    return stringWriter.toString();
                }
                stringWriter.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger2.logInfo("read file :" + file.getAbsolutePath() + " failure :" + e.getMessage());
            return null;
        } finally {
            closeQuietly(reader);
            closeQuietly(stringWriter);
        }
    }

    /**
     * Writes a file or directory tree into the zip under entryName; an IOException is logged
     * inside the call where it happens, so later siblings are still added.
     */
    public static void addToZip(ZipOutputStream zipOutputStream, File file, String entryName) {
        String prefix = "";
        if (entryName == null) {
            entryName = "";
        }
        FileInputStream fileInputStream = null;
        try {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // Directory entries end in a separator; for an empty root name the entry is just
                // the separator.
                zipOutputStream.putNextEntry(new ZipEntry(entryName + File.separator));
                // The prefix stays empty at the root, so top-level children are stored by bare
                // name, e.g. "a.txt" instead of "/a.txt".
                if (!TextUtils.isEmpty(entryName)) {
                    prefix = entryName + File.separator;
                }
                // Files here; the folders below, each once.
                for (int i = 0; i < children.length; i++) {
                    if (!children[i].isDirectory()) {
                        addToZip(zipOutputStream, children[i], prefix + children[i].getName());
                    }
                }
                File[] filteredFiles = file.listFiles(new DirectoryFilter());
                if (filteredFiles != null) {
                    for (File child : filteredFiles) {
                        addToZip(zipOutputStream, child, prefix + child.getName());
                    }
                }
            } else {
                // putNextEntry closes the previous entry, which is why no closeEntry call is made
                // between files.
                if (!TextUtils.isEmpty(entryName)) {
                    zipOutputStream.putNextEntry(new ZipEntry(entryName));
                } else {
                    // A file added without a name is stored as the current epoch milliseconds plus
                    // ".txt", e.g. "12345.txt".
                    Date date = new Date();
                    zipOutputStream.putNextEntry(new ZipEntry(String.valueOf(date.getTime()) + ".txt"));
                }
                fileInputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            Logger2.logError("zipFiction failed with exception:" + e.toString());
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getValue() {
        return null;
    }
}
