package com.ralrato.parent.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.utils.storage.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    private static final String UNIT_B = "B";
    private static final String UNIT_KB = "KB";
    private static final String UNIT_MB = "MB";
    private static final String UNIT_GB = "GB";
    private static final String UNIT_TB = "TB";

    private static final int KILO = 1024;

    private static final double ROUND_OFFSET = 0.005d;
    private static final int ROUND_SCALE = 100;


    /**
     *
     * Creates the parent directories of the file if the directory does not exists.
     *
     * @param filePath the file path to create
     * @return true is create
     */
    public static boolean createParentDirs(String filePath) {
        boolean result = false;

        // get the parent file path
        String parentPath = getParentPath(filePath);
        // An empty parent path, as for "c.txt" or "/c.txt", makes this return false without
        // touching the disk.
        if(!CommonUtils.isEmptyValue(parentPath)) { // if parent path is valid
            File parentFile = new File(parentPath);
            if(parentFile.exists() && parentFile.isDirectory()) {
                result = true; // return true if the parent directory already exists
            } else {
                result = parentFile.mkdirs(); // create the directory
            }
        }

        return result;
    }

    public static boolean makeDirs(String filePath){
        return createParentDirs(filePath);
    }

    public static boolean isFilePath(String path) {
        boolean result = false;

        if(!CommonUtils.isBlank(path)) {
            File dirFile = new File(path);
            if(dirFile.exists() && dirFile.isFile()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Get the parent path of the specific file path.
     *
     * @param filePath the file need to get parent path
     * @return the parent path, empty if there is no parent path, or the input itself if it is empty
     */
    public static String getParentPath(String filePath) {
        String result = filePath;

        // if param is invalid, return it unchanged
        if(CommonUtils.isEmptyValue(filePath)) {
            return result;
        }

        int index = filePath.lastIndexOf(File.separator);
        // A file directly under the root, such as "/c.txt", has separator index 0 and yields "". A
        // name with no separator also yields "". In both cases createParentDirs returns false.
        result = (index == -1 ? "" : filePath.substring(0, index));

        return result;
    }

    /**
     * Determine whether the path represents an exists file directory .
     *
     * @param path the path to check
     * @return true is exists
     */
    public static boolean dirExists(String path) {
        boolean result = false;

        if(!CommonUtils.isBlank(path)) {
            File dirFile = new File(path);
            if(dirFile.exists() && dirFile.isDirectory()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Check the SD card is mounted.
     *
     * @return true is mounted
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Get the absolute path to external storage. For example return <code>/sdcard/</code>
     *
     * @return path of external storage
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Get the size of available external storage.
     *
     * @return the available size in bytes, 0 if not mounted
     */
    public static long getExternalAvailableSize() {
        long result = 0;
        if(isExternalStorageMounted()) { // if sdCard not mounted then return 0
            StatFs stat = new StatFs(getExternalStoragePath());
            // The reported size is four blocks short of what StatFs gives. For example, with
            // 4096-byte blocks and 1000 free blocks the result is 996 * 4096 = 4079616 bytes.
            long blockCount = stat.getAvailableBlocks() - 4; // the total blocks in sdCard which available for user
            result = stat.getBlockSize() * blockCount;
        }

        return result;
    }

    /**
     * Get the size of available storage for specific path.
     * @param path the path to check
     * @return the size of available storage in target path
     */
    public static long getAvailableSize(String path) {
        String root;
        // The external path ends with a separator, so "/sdcard" itself fails this prefix test and
        // is measured on the data directory. Any path not under external storage is measured on
        // the data directory, whatever volume it is on.
        if(path.startsWith(getExternalStoragePath())) {
            root = getExternalStoragePath();
        } else {
            root = Environment.getDataDirectory().getAbsolutePath();
        }

        StatFs stat = new StatFs(root);
        long blockCount = stat.getAvailableBlocks() - 4;

        return blockCount * stat.getBlockSize();
    }

    /**
     * Get the root path of file system.
     *
     * @return the root path of file system
     */
    public static String getRootPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * Recursively delete the contents of a directory, or delete the file.
     *
     * @param fileOrDirectory the filepath to delete
     * @return <tt>true</tt> if all files were deleted successfully;
     *         <tt>false</tt> otherwise
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if(fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if(children != null) {
                for(File child: children) {
                    deleteRecursively(child);
                }
            }
        }
        // The result reflects only this final delete. A failed child delete is not reported
        // directly, but it leaves the directory non-empty, so this returns false.
        return fileOrDirectory.delete();
    }

    /**
     * Delete the files in the directory.
     *
     * @param dir the directory in which to delete files
     */
    public static void deleteFilesInDir(File dir) {
        if(dir.isDirectory()) {
            // Only plain files directly inside dir are removed; subfolders and everything in them
            // stay.
            for (String child : dir.list()) {
                File temp = new File(dir, child);
                if (temp.isFile()) {
                    temp.delete();
                }
            }
        }
    }

    /**
     * Delete the files in the directory.
     *
     * @param dirPath the path of directory in which to delete files
     */
    public static void deleteFilesInDir(String dirPath) {
        File dir = new File(dirPath);
        if(dir.isDirectory()) {
            for (String child : dir.list()) {
                File temp = new File(dir, child);
                if (temp.isFile()) {
                    temp.delete();
                }
            }
        }
    }

    /**
     * Copy the content of the input stream into the output stream, using a temporary
     * byte array buffer whose size is defined by {@link #KILO}.
     * @param in The input stream to copy from.
     * @param out The output stream to copy to.
     * @throws IOException If any error occurs during the copy.
     */
    public static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        try {
            byte[] buffer = new byte[KILO];
            int count = in.read(buffer);
            // The copy ends at the first read that returns 0 or -1.
            while(count > 0) {
                out.write(buffer, 0, count);
                count = in.read(buffer);
            }

        } finally {
            if(in != null) {
                in.close();
            }

            if(out != null) {
                out.close();
            }
        }
    }

    /**
     * Copy file
     *
     * @param source the source file path
     * @param target the target file path
     * @return true if the copy succeeded
     */
    public static boolean copyFile(String source, String target) {
        boolean flag = false;
        if (source != null && target != null) {
            File srcFile = new File(source);
            File tarFile = new File(target);
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(srcFile).getChannel();
                outChannel = new FileOutputStream(tarFile).getChannel();
                // FileOutputStream truncates or creates the target, and the target's parent folder
                // must already exist.
                inChannel.transferTo(0, inChannel.size(), outChannel);
                flag = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                closeQuietly(inChannel);
                closeQuietly(outChannel);
                return flag;
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(inChannel);
                closeQuietly(outChannel);
                return flag;
            }
            try {
                inChannel.close();
                outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
                return flag;
            }
        }
        return flag;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * Reset the filename.
     *
     * @param sourceFileName the existing file name
     * @param targetFileName the new file name
     * @return reseting flag, true means reset success, false means reset failed.
     */
    public static boolean renameFile(String sourceFileName, String targetFileName) {
        boolean flag = false;

        if (sourceFileName != null && targetFileName != null) {
            File srcFile = new File(sourceFileName);
            File tarFile = new File(targetFileName);

            if (srcFile.exists()) {
                flag = srcFile.renameTo(tarFile);
            }
        }

        return flag;
    }

    /**
     * Get filename from path.
     *
     * @param filePath file path contains file name
     *
     * @return simple filename
     */
    public static String getFileName(String filePath) {
        String simpleName = filePath;

        int index = filePath.lastIndexOf(File.separatorChar);

        if (index >= 0) {
            simpleName = filePath.substring(index + 1);
        }

        return simpleName;
    }

    /**
     * Get file extension from given filepath.
     *
     * @param filePath the filepath contains the extension name
     * @return the filepath extension name
     */
    public static String getFileExtension(String filePath) {
        String extensionName = null;

        if(filePath != null) {
            // The dot is searched across the whole path, not only the name, so "a.d/b" yields
            // "d/b". The result is lower-cased, and it is null when there is no dot at all.
            int index = filePath.lastIndexOf('.');
            if(index >= 0) {
                extensionName = filePath.substring(index + 1).toLowerCase();
            }
        }

        return extensionName;
    }

    /**
     * Make a unique file name within the same directory.
     *
     * @param file the file need to change
     * @return the new file name
     */
    public static File makeUniqueFile(File file){
        String path = file.getParent();
        String name = file.getName();
        String extension = "";

        // The extension is split off only for an existing plain file. A directory or a missing
        // path keeps its dots, so "a.b" becomes "a.b(0)", while an existing file "a.txt" becomes
        // "a(0).txt" and "a(3).txt" becomes "a(4).txt".
        if(file.isFile()) {
            int index = name.lastIndexOf(".");
            if(index != -1) {
                extension = name.substring(index);
                name = name.substring(0, index);
            }
        }

        if(name.endsWith(")")) {
            int leftParenthesisIndex = name.lastIndexOf("(");

            if(leftParenthesisIndex != -1) {
                String num = name.substring(leftParenthesisIndex + 1, name.length() - 1);

                // The number needs at least one digit, so "a()" is not treated as numbered and
                // becomes "a()(0)".
                if(num.matches("[0-9]+")) {
                    try {
                        int number = Integer.parseInt(num);
                        number++;
                        name = name.substring(0, leftParenthesisIndex);
                        StringBuffer nameBuilder = new StringBuffer();
                        nameBuilder.append(name).append("(").append(number).append(")").append(extension);

                        // The returned name is never checked against the disk. Callers that need a
                        // free name must repeat the call until the file does not exist.
                        return new File(path, nameBuilder.toString());

                    } catch (NumberFormatException e) {
                        System.out.println(e.toString());
                    }
                }
            }
        }
        // if neither, append (0) to the end of the base name.
        StringBuffer nameBuilder = new StringBuffer();
        nameBuilder.append(name).append("(").append(0).append(")").append(extension);

        return new File(path, nameBuilder.toString());
    }

    public static String formatFileSize(long size) {
        String result;
        // Values from 100 bytes up are already shown in KB, so 100 bytes becomes 0.09765625 KB and
        // prints as "0.1 KB". Negative sizes also take this byte branch.
        if (size < 100) {
            result = Long.toString(size) + " " + UNIT_B;
        } else {
            double unitSize = size;
            String sizeUnit = UNIT_KB;
            unitSize = unitSize / KILO;
            // Each step needs strictly more than 1024 of the current unit, so exactly 1048576
            // bytes stays "1024.0 KB" rather than becoming "1.0 MB".
            if (unitSize > KILO) {
                unitSize = unitSize / KILO;
                sizeUnit = UNIT_MB;
            }
            if (unitSize > KILO) {
                unitSize = unitSize / KILO;
                sizeUnit = UNIT_GB;
            }
            if (unitSize > KILO) {
                unitSize = unitSize / KILO;
                sizeUnit = UNIT_TB;
            }

            // Rounds half-up to two decimals by adding 0.005 and truncating. For example 1536
            // bytes gives 1.5 + 0.005 = 1.505, then 150.5 truncates to 150, so the result is "1.5
            // KB". Double.toString always prints at least one decimal, so 2048 bytes gives "2.0
            // KB".
            double roundValue = ((long) ((unitSize + ROUND_OFFSET) * ROUND_SCALE)) / (double) ROUND_SCALE;

            if (roundValue == 0) {
                result = "0" + " " + sizeUnit;
            } else {
                result = Double.toString(roundValue) + " " + sizeUnit;
            }
        }
        return result;
    }


    /**
     * 文件压缩
     * @param files  更新文件名
     * @param zipFile 生成的压缩文件名
     */
    public static void zipFiles( String[] files, String zipFile )
            throws IOException {
        ZipOutputStream zos = new ZipOutputStream( new BufferedOutputStream( new FileOutputStream( zipFile ) ) );
        byte[] buffer = new byte[1024];
        try {
            for ( int i = 0; i < files.length; i++ ) {
                BufferedInputStream bis = new BufferedInputStream( new FileInputStream( files[i] ), 1024 );
                try {
                    // Only the part after the last "/" is used as the entry name. Two inputs with
                    // the same file name in different folders give a duplicate entry, which
                    // ZipOutputStream rejects with a ZipException.
                    zos.putNextEntry( new ZipEntry( files[i].substring( files[i].lastIndexOf( "/" ) + 1 ) ) );
                    int count;
                    while ( (count = bis.read( buffer, 0, 1024 )) != -1 ) {
                        zos.write( buffer, 0, count );
                    }
                } finally {
                    // 关闭创建的流对象
                    bis.close();
                }
            }
        } finally {
            zos.close();
        }
    }

    /**
     * Is this a File that really exists.
     *
     * @param filePathName The path name
     * @return True/false
     */
    public static boolean isExistingFile( String filePathName ) {
        boolean val = false;
        if ( !TextUtils.isEmpty( filePathName ) ) {
            File f = new File( filePathName );
            if ( !f.isDirectory() ) {
                val = f.exists();
            }
        }
        return val;
    }

    /**
     * Check and see if the supplied filepath is a directory
     *
     * @param filePath The absolute path
     * @return Only returns true if it is actually a directory
     */
    public static boolean isDirPath(String filePath) {
        // File drops the trailing slash, so adding it does not change the result. A null path
        // throws.
        if (!filePath.endsWith("/")) {
            filePath += "/";
        }
        File file = new File(filePath);
        return file.isDirectory() && file.exists();
    }


    /**
     * Get parent path with end slash.
     *
     * @param fullFilePath The full file path
     * @return The parent path only
     */
    public static String getParentPathWithSlash(String fullFilePath) {
        String parent = "";
        try {
            // "a/b/c" gives "a/b/"; a path without "/" gives "".
            parent = fullFilePath.substring(0, fullFilePath.lastIndexOf('/') + 1);

        } catch (Exception e) {
            // ignore, says we'll return "" if any problem
        }
        return parent;
    }

    /**
     * Gets last segment of a file path. e.g. if fullFilePath is "a/b/c/d/" or "a/b/c/d", will return "d"
     * @param fullFilePath The full file path
     * @return The last segment of a file path.
     */
    public static String getLastSegment(String fullFilePath) {
        String segment = "";
        try {
            // Only one trailing slash is removed, so "a/b//" gives "".
            if (fullFilePath.endsWith("/")) {
                fullFilePath = fullFilePath.substring(0, fullFilePath.lastIndexOf('/'));
            }
            segment = fullFilePath.substring(fullFilePath.lastIndexOf('/') + 1, fullFilePath.length());
        } catch (Exception e) {
            // ignore, says we'll return "" if any problem
        }
        return segment;
    }

    /**
     * Get the filename with extension
     *
     * @param fullFilePath The full file path
     * @return the file name with extension only
     */
    public static String getFileNameWithExt(String fullFilePath) {
        String simple = "";
        try {
            simple = fullFilePath.substring(fullFilePath.lastIndexOf('/') + 1);
        } catch (Exception e) {
            // ignore, says we'll return "" if any problem
        }
        return simple;
    }

    /**
     * Get the filename without extension, and without the extension dot.
     *
     * @param fullFilePath The full file path
     * @return the file name without extension only
     */
    public static String getFileNameWithoutExt(String fullFilePath) {
        String file = "";
        try {
            // The dot must come after the last "/". "a/b/c.txt" gives "c", while "a.b/c" or a name
            // with no dot makes substring throw, so the result is "".
            file = fullFilePath.substring(fullFilePath.lastIndexOf('/') + 1, fullFilePath.lastIndexOf('.'));
        } catch (Exception e) {
            // ignore, says we'll return "" if any problem
        }
        return file;
    }

    /**
     * Rename and/or move a file to another destination filePathName.
     *
     * @param filePathName The existing file path&name which needs moving
     * @param destPathName The destination file path&name
     */
    public static void moveFile( String filePathName, String destPathName ) {
        if ( isEmpty( filePathName ) || isEmpty( destPathName ) ) {
            return;
        }
        // The destination is removed before the rename is attempted, so an old target file is gone
        // whatever the rename returns. Directories at the destination are left in place.
        deleteFileIfExists( destPathName );
        new File( filePathName ).renameTo( new File( destPathName ) );
    }

    /**
     * Delete the file if it exists.
     *
     * @param filePathName The file path name
     */
    public static void deleteFileIfExists( String filePathName ) {
        if ( isEmpty( filePathName ) ) {
            return;
        }
        File deleteFile = new File( filePathName );
        // Directories are never deleted here, only plain files.
        if ( deleteFile.isFile() && deleteFile.exists() ) {
            boolean success = deleteFile.delete();
            Logger.logTagged( "LOG", "filePathName reset:" + filePathName + " flag:" + success );
        }
    }

    /**
     * Is a file path really a directory, then if not, make it.
     *
     * @param dirPath The directory path
     */
    public static void createDirIfAbsent( String dirPath ) {
        File f = new File( dirPath );
        // If a plain file already sits at this path, nothing is created.
        if ( !f.exists() ) {
            f.mkdirs();
        }
    }

    /**
     * Create the file if it doesn't already exist.
     *
     * @param filePath The file path
     * @return The result
     */
    public static boolean createFileIfAbsent( String filePath ) {
        boolean fileExists = false;
        File tempFile = new File( filePath );
        // An existing directory at this path also counts as true. A missing parent folder makes
        // createNewFile throw, and the result is false.
        if ( !tempFile.exists() ) {
            try {
                fileExists = tempFile.createNewFile();
            } catch ( Exception e ) {
                // ignore
            }
        } else {
            fileExists = true;
        }

        return fileExists;
    }

    /**
     * Get the length of the file.
     *
     * @param filePathName A complete path file name
     * @return The file length, 0 if the path is empty or not a file
     */
    public static long getFileLength( String filePathName ) {
        long size = 0;
        if ( !isEmpty( filePathName ) ) {
            File checkFile = new File( filePathName );
            if ( checkFile.isFile() ) {
                size = checkFile.length();
            }
        }
        return size;
    }

    /**
     * Read in bytes from a file
     *
     * @param filePathName     A complete path file name
     * @param offset           A positive int as an offset from the start of the file
     * @param buffSize         The size of the buffer required
     * @param returnBytes      A byte[] which is to be used for the return
     * @param returnBytesIndex An int value
     * @return True/false
     */
    public static boolean readBytesAt( String filePathName, int offset, int buffSize, byte[] returnBytes, int returnBytesIndex ) {
        boolean result = false;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream( new FileInputStream( filePathName ) );
            in.skip( offset );
            int total = 0;
            // Reads until buffSize bytes are collected or the file ends. The result is true even
            // if the file ended early. returnBytes must have room for returnBytesIndex + buffSize,
            // or the copy fails and returns false.
            while ( total < buffSize ) {
                int read = in.read( returnBytes, returnBytesIndex + total, buffSize - total );
                if ( read < 0 ) {
                    break;
                }
                total += read;
            }
            in.close();
            result = true;
        } catch ( Exception e ) {
            // nothing to do
        } finally {
            closeQuietly( in );
        }

        return result;
    }

    /*
    * Saving streamed bytes to a file
    */
    public static boolean saveStreamToFile( InputStream in, String fileName ) {
        boolean success = false;
        OutputStream out = null;
        try {
            File f = new File( fileName );
            if ( f.exists() ) {
                f.delete();
            } else {
                f.createNewFile();
            }
            int read;
            out = new FileOutputStream( fileName );
            byte[] buf = new byte[1024];
            int total = 0;
            while ( true ) {
                read = in.read( buf, 0, buf.length );
                if ( read <= 0 ) {
                    break;
                }
                out.write( buf, 0, read );
                total += read;
            }
            // An empty input stream leaves an empty file behind but reports false. The input
            // stream is never closed here, so the caller still owns it.
            if ( total > 0 ) {
                success = true;
            }
        } catch ( IOException e ) {
            e.printStackTrace();
        } finally {
            if ( out != null ) {
                try {
                    out.close();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Is a string empty or null? Use where an empty string is as good as null
     *
     * @param string The string value to be tested
     * @return True if it's empty or null
     */
    public static boolean isEmpty( String string ) {
        // A string of spaces is not empty here.
        return string == null || string.equals( "" );
    }

    /**
     * Copy a file from a path.
     *
     * @param sourceFilePath the file path of source file
     * @param targetFilePath the target file path
     * @return 0 on success, -1 on failure.
     */
    public static int saveFileFromPath(String sourceFilePath, String targetFilePath) {
        int successFlag = -1;
        try {
            InputStream in = new FileInputStream(sourceFilePath);
            successFlag = writeStreamToFile(in, targetFilePath);
        } catch (FileNotFoundException e) {
            // return -1 if the source file is missing
        }
        return successFlag;
    }

    /**
     * Save file from input stream.
     *
     * @param in             the input stream of the source file
     * @param targetFilePath the target file path
     * @return 0 on success, -1 means exception.
     */
    public static int writeStreamToFile(InputStream in, String targetFilePath) {
        int successFlag;
        OutputStream out = null;
        try {
            FileUtils.deleteFileIfExists(targetFilePath);

            out = new FileOutputStream(targetFilePath);
            byte[] buf = new byte[1024];
            while (true) {
                int read = in.read(buf); // read the input stream
                if (read <= 0) {
                    break; // jump out loop if file input stream reach a end
                }
                // An empty stream still counts as success (0) and leaves an empty target file. The
                // input is closed whether or not the copy completes.
                out.write(buf, 0, read); // write the file stream to new file
            }
            in.close();
            out.close();
            successFlag = 0;
        } catch (Exception e) {
            successFlag = -1;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return successFlag;
    }

    /**
     * Strip the ".zip" or ".ZIP" extension from a file path.
     *
     * @param filePathName The full path name
     * @return The path without the zip extension, or empty if it has none
     */
    public static String stripZipExtension( String filePathName ) {
        String snapShotFilePathName = "";
        // The lower-case match wins even when ".ZIP" appears later, so "a.zip.ZIP" gives "a". A
        // path with neither form, including ".Zip", gives "", not the input.
        int zipIndex = filePathName.lastIndexOf( ".zip" );
        int ZIPIndex = filePathName.lastIndexOf( ".ZIP" );
        if ( zipIndex > -1 ) {
            snapShotFilePathName = filePathName.substring( 0, zipIndex );
        } else if ( ZIPIndex > -1 ) {
            snapShotFilePathName = filePathName.substring( 0, ZIPIndex );
        }
        return snapShotFilePathName;
    }

    /**
     * Set file permission.
     *
     * @param permission
     *            Target permission, for example 700,755.
     * @param filePath
     *            Target file path.
     */
    public static void changeFileMode( String permission, String filePath ) {
        try {
            // pass arguments separately so the path is not split on whitespace
            String[] command = { "chmod", permission, filePath };
            // exec returns without waiting for chmod, so the new mode may not be in place yet when
            // this method returns, and its exit status is never checked.
            Runtime.getRuntime().exec( command );

        } catch ( IOException e ) {
            e.printStackTrace();
        }

    }

    /**
     * Get the existing file referenced by an intent.
     *
     * @param context the context
     * @param data the intent carrying the file uri
     * @return the file, or null if it does not exist
     */
    public static File getFileFromIntent( Context context, Intent data ) {
        File file;
        String path = null;
        // path is always null at this point, so the URI lookup always runs first and queryDataPath
        // is only the fallback. data must not be null.
        if (CommonUtils.isEmptyValue(path)) {
            path = getPathFromUri(context, data.getData());
        }
        if (CommonUtils.isEmptyValue(path)) {
            path = queryDataPath( context, data);
        }
        if (path != null) {
            file = new File( path );
            if ( file != null && !file.exists() ) {
                file = null;
            }
        } else {
            file = null;
        }
        return file;
    }

    public static String queryDataPath(Context context, Intent data) {
        if (data != null) {
            Logger.print("[getReturnFilePath] data:" + data.toString());
        }
        ContentResolver cr = context.getContentResolver();
        String[] ewcolumns = { MediaStore.Images.Media.DATA };
        Cursor cursor = cr.query(data.getData(), ewcolumns, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor
                        .getColumnIndex(ewcolumns[0]);
                path = cursor.getString(index);
                // When the data column is empty, the column just before it is read, but only when the
                // data column's index is at least 2.
                if ( CommonUtils.isEmptyValue(path) && index - 1 > 0) {
                    path = cursor.getString(index - 1);
                }
                Logger.print("File:" + path);
            }
            cursor.close();
        }
        return path;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;

        // Only content and file URIs produce a path. Any other scheme, or a cursor with no rows,
        // gives null.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        projection, null, null, null);

                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;

        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 获取文件夹大小(递归)
     * 文件夹的路径
     * @return 总大小
     */
    public static long getFolderSize( File file ) throws Exception{
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for ( int i = 0; i < fileList.length; i++ ) {
                // 如果下面还有文件,递归
                if ( fileList[i].isDirectory() ) {
                    size = size + getFolderSize( fileList[i] );
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return size;
    }

    public static String buildBookFilePath(Context ctx, int subjectId, int version, String bookName, String fileExtension, String mode) {
        // For example, subjectId 12, version 3, bookName "abc 小王子 1" and fileExtension "book.epub"
        // give "12_3_小王子.epub". A fileExtension of "epub" without a dot is appended whole, giving
        // "12_3_小王子epub".
        String bookFileName = subjectId + "_" + version + "_" +
                filterChineseChars(bookName) + substringFromLast(".", fileExtension);
        Logger.printTagged("bookFileName---", bookFileName);
        File dirPath = new File(StorageUtils.getBaseDir(ctx), mode);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        return dirPath.getAbsolutePath().concat("/").concat(bookFileName);
    }

    public static String filterChineseChars(String src) {
        // Only characters in U+4E00 to U+9FA5 survive, so a name without any of them leaves ""
        // between the underscores, as in "12_3_.epub".
        String rex = "[^\\u4e00-\\u9fa5]";
        String afterReplace = src.replaceAll(rex, "");
        char[] cArr = afterReplace.toCharArray();
        for (int i = 0; i < afterReplace.length(); i++) {
            if (cArr[i] < 0xFF) {
                cArr[i] = ' ';
            }
        }
        return String.copyValueOf(cArr).trim();
    }

    public static String substringFromLast(String symbol, String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        // Returns the text from the last occurrence of symbol onwards, including symbol. Text
        // without the symbol is returned unchanged.
        if (src.contains(symbol)) {
            return src.substring(src.lastIndexOf(symbol), src.length());
        }
        return src;
    }

    /**
     * Save a bitmap as JPEG into a folder of the app's external files directory.
     *
     * @param context the context
     * @param bitmap the bitmap to save
     * @param folderPath the folder name
     * @param pNameNoExt the file name
     */
    public static void saveBitmapAsJpeg(Context context, Bitmap bitmap, String folderPath, String pNameNoExt) {
        File dirFile = null;
        try{
            // getExternalFilesDir can return null. The resulting exception is caught, and the
            // folder is then placed under the external storage root instead, where it is not
            // created.
            dirFile = new File(context.getExternalFilesDir(null).getAbsolutePath(), folderPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(dirFile != null) {
            if (!dirFile.exists()) {
                // mkdir creates only one level, so folderPath must name a single folder under an
                // existing parent.
                dirFile.mkdir();
            }
        } else {
            dirFile = new File(Environment.getExternalStorageDirectory(), folderPath);
        }
        File file = null;
        FileOutputStream fos = null;
        try {
            // The file name is used exactly as given; no ".jpg" is added.
            file = new File(dirFile, pNameNoExt);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Logger.print("保存图片->地址："+file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(fos != null){
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getPhotoNameWithoutExt(String path){
        if(path.contains("/")){
            Logger.log("have / ");
            int index = path.lastIndexOf("/");
            Logger.log("index=" +index);
            if(path.length() > index+1){
                path = path.substring(index+1);
                if(path.contains(".")){
                    // The name is cut at its first dot, so "a/photo.v1.jpg" gives "photo". A path
                    // with no "/", or one ending in "/", is returned unchanged, dots and all.
                    int index1 = path.indexOf(".");
                    Logger.log( "index1=" +index1);
                    path = path.substring(0,index1);
                }
            }
        }
        Logger.log( "photo=" +path);
        return path;
    }

    public static String getPhotoName(String path){
        if(path.contains("/")){
            Logger.log("have / ");
            int index = path.lastIndexOf("/");
            Logger.log("index=" +index);
            // A path ending in "/" is returned whole.
            if(path.length() > index+1){
                path = path.substring(index+1);
            }
        }
        Logger.log( "photo=" +path);
        return path;
    }
}
