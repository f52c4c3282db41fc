package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.sdk.modules.IModule;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Utility class to manage files.
 * 
 */
public class FilesUtils {
    
    private FilesUtils() {
    }
    
    /**
     * Get the CRC32 checksum of a file (weak version)<br>
     * <br>
     * <b>WARNING</b>: CRC32 is a weak checksum. It can collide frequently. <br>
     * Please use better checksum like CRC64, MD5 or SHA1 to validate file content.
     * 
     * @param file file use to retrieve the CRC32 checksum
     * @return crc32 value of the file
     * @throws IOException
     * 
     */
    @Deprecated
    public static Long getFileCRC32(File file) throws IOException {
        CRC32 crc32Builder = new CRC32();
        byte[] buffer = new byte[2048];
        int readByte = 0;
        
        try (BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(file))) {
            while ((readByte = fileInputStream.read(buffer)) != -1) {
                crc32Builder.update(buffer, 0, readByte);
            }
        }
        return crc32Builder.getValue();
    }
    
    /**
     * Get the Vdoc legacy checksum of a file. <br>
     * <br>
     * <b>WARNING</b>: this checksum is very weak. It can very frequently collide.<br>
     * It is recommended to use anything other than this checksum to validate files.
     * 
     * @param file file use to retrieve the crc16 checksum - the file is read byte per byte.
     * @return crc16 value of the file
     * @throws IOException
     * 
     */
    public static int getFileCRC16(File file) throws IOException {
        long lcrc = 0;
        byte[] buffer;
        int readByte = 0;
        
        try (BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(file))) {
            buffer = new byte[2048];
            while ((readByte = fileInputStream.read(buffer)) != -1) {
                for (int i = 0; i < readByte; i++) {
                    lcrc += buffer[i];
                }
            }
            lcrc = (lcrc & 0xFFFF) + (lcrc >> 16);
        }
        return (int)lcrc;
    }
    
    /**
     * Get the extension of a file<br>
     * <br>
     * The extension is the String after the last dot. "extension" doesn't contain the dot.
     * 
     * @param file the file
     * @return the extension of the file
     * @see FilenameUtils.getExtension(String)
     */
    public static String getExtension(File file) {
        return FilenameUtils.getExtension(file.getName());
    }
    
    /**
     * Get the extension of a file from a file name ex.
     * 
     * The extension is the String after the last dot (included). "extension" contain the dot.
     * 
     * @param fileName
     * @return the extension
     */
    @Deprecated
    public static String getExtension(String fileName) {
        int index = fileName.lastIndexOf('.');
        if (index > 0) {
            return fileName.substring(index);
        }
        else {
            return null;
        }
    }
    
    /**
     * Get the name without the extension for a File object.
     * 
     * @param file file from witch we want to extract the name without extension
     * @return the name without extension
     * @see FilenameUtils.removeExtension(String)
     */
    public static String getNameWithoutExtension(File file) {
        return FilenameUtils.removeExtension(file.getName());
    }
    
    /**
     * Get the name without the extension for a file name
     * 
     * @param fileName file from witch we want to extract the name without extension
     * @return the name without extension
     */
    @Deprecated
    public static String getNameWithoutExtension(String fileName) {
        int index = fileName.lastIndexOf('.');
        if (index > 0) {
            return fileName.substring(0, index);
        }
        else {
            return fileName;
        }
    }
    
    /**
     * Create a temporary file from a filename.
     * 
     * A file extension is required if defined.
     * 
     * @param fileName
     * @return temporary file
     * @throws IOException
     * @see File.createTempFile(String, String)
     */
    public static File createTempFile(String fileName) throws IOException {
        String name = getNameWithoutExtension(fileName);
        String extension = getExtension(fileName);
        if (extension == null) {
            extension = "";
        }
        // the prefix of a temporary file needs three characters at least
        return File.createTempFile(StringUtils.rightPad(name, 3, '_'), extension);
    }
    
    /**
     * Convert a size in bytes in a human readable size using the most appropriate unit (KB, MB etc.)
     * 
     * The size of a file can vary greatly from 0 bytes to several gigabytes.
     * 
     * @param sizeInByte byte from drive size
     * @param module module used to get the unit labels
     * @return human readable size
     */
    public static String byteCountToDisplaySize(long sizeInByte, IModule module) {
        
        String displaySize;
        if (sizeInByte / (1024 * 1024 * 1024) > 0) {
            displaySize = sizeInByte / (1024 * 1024 * 1024) + " " + module.getStaticString("LG_SDKCOMMONS_FILE_GB");
        }
        else
        if (sizeInByte / (1024 * 1024) > 0) {
            displaySize = sizeInByte / (1024 * 1024) + " " + module.getStaticString("LG_SDKCOMMONS_FILE_MB");
        }
        else
        if (sizeInByte / (1024) > 0) {
            displaySize = sizeInByte / (1024) + " " + module.getStaticString("LG_SDKCOMMONS_FILE_KB");
        }
        else {
            displaySize = sizeInByte + " " + module.getStaticString("LG_SDKCOMMONS_FILE_BYTES");
        }
        
        return displaySize;
        
    }
    
}
