/*
 * Builds record writers from properties. Daily writers read the keys directory, file and
 * datePattern. Single-thread writers read home, servicename, subtypename, an optional
 * fileExtension, and the numeric keys maxFileSize, maxFileTime and checkInterval. Properties come
 * from a whole file, from one named section read through ConfigReader, or, when no argument is
 * given, from the file at the path Env.get returns for record.conf.
 */
package com.norvilix.platform.record;

import com.norvilix.platform.exception.NotFoundException;
import com.norvilix.platform.util.ConfigReader;
import com.norvilix.platform.util.Env;
import com.norvilix.platform.util.IoUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RecordFactory {
   
    /**
     * Keys used by the single-thread TextRecordWriter setup.
     */
    private final static String HOME = "home";
    private final static String SERVICE = "servicename";
    private final static String SUBSERVICE = "subtypename";
    private final static String FILEEXTENSION = "fileExtension";
    private final static String MAXFILESIZE = "maxFileSize";
    private final static String MAXFILETIME = "maxFileTime";
    private final static String CHECKINTERVAL = "checkInterval";
    
    /**
     * Keys used by the daily writer setup; a missing datePattern passes null, so the storage keeps
     * its default pattern.
     */
    private final static String DIRECTORY = "directory";
    private final static String FILE = "file";
    private final static String DATEPATTERN = "datePattern";
    
    public static RecordWriter newDailyRecordWriter(String configFile) throws IOException
    {
        Properties prop = loadProperties(configFile);
        RecordFileStorageInterface storage = new DailyRecordStorage(prop.getProperty(DIRECTORY), prop.getProperty(FILE), prop.getProperty(DATEPATTERN));
        return new DailyRecordWriter(storage);
    }
    
    public static RecordWriter newDailyRecordWriter(String configFile, String sectionName) throws NotFoundException, IOException
    {
        Properties prop = loadProperties(configFile, sectionName);
        RecordFileStorageInterface storage = new DailyRecordStorage(prop.getProperty(DIRECTORY), prop.getProperty(FILE), prop.getProperty(DATEPATTERN));
        return new DailyRecordWriter(storage);
    }
    
    /**
     * otherInfo adds both a subdirectory and a file-name suffix: directory /data/rec, file log and
     * otherInfo A give /data/rec/A and log_A. String.valueOf turns a missing key into the text
     * null instead of failing.
     */
    public static RecordWriter newDailyRecordWriter(String configFile, String sectionName, String otherInfo) throws NotFoundException, IOException
    {
        Properties prop = loadProperties(configFile, sectionName);
        
        // append the other info for the subdirectory and the file name suffix.
        String dirPath = new StringBuilder(String.valueOf(prop.getProperty(DIRECTORY))).append("/").append(otherInfo).toString();
        String fileName = new StringBuilder(String.valueOf(prop.getProperty(FILE))).append("_").append(otherInfo).toString(); 
                
        RecordFileStorageInterface storage = new DailyRecordStorage(dirPath, fileName, prop.getProperty(DATEPATTERN));
        return new DailyRecordWriter(storage);
    }
	
    public static RecordWriter newSingleThreadWriter() throws NotFoundException, IOException
    {
    	Properties prop = loadDefaultProperties();
    	return newSingleThreadWriter(prop);
    }
    
    public static RecordWriter newSingleThreadWriter(String configFile) throws NotFoundException, IOException 
    {
    	Properties prop = loadProperties(configFile);
    	return newSingleThreadWriter(prop);
    }
    
    public static RecordWriter newSingleThreadWriter(String configFile, String sectionName) throws NotFoundException, IOException
    {
    	Properties prop = loadProperties(configFile, sectionName);
    	return newSingleThreadWriter(prop);
    }

    public static RecordWriter newSingleThreadWriter(Properties prop) throws NotFoundException, IOException {
        RecordFileStorageInterface storage = null;
        // With no fileExtension key, the storage gets an empty extension through its
        // three-argument constructor.
        if (prop.getProperty(FILEEXTENSION) == null)
            storage = new SimpleRecordStorage(prop.getProperty(HOME), prop.getProperty(SERVICE), prop.getProperty(SUBSERVICE));
        else
            storage = new SimpleRecordStorage(prop.getProperty(HOME), prop.getProperty(SERVICE), prop.getProperty(SUBSERVICE), prop.getProperty(FILEEXTENSION));

        TextRecordWriter writer = new TextRecordWriter(storage);
        // Long.parseLong throws NumberFormatException when any of these three keys is missing or
        // not numeric.
        writer.setMaxFileSize(Long.parseLong(prop.getProperty(MAXFILESIZE)));
        writer.setMaxFileTimeInterval(Long.parseLong(prop.getProperty(MAXFILETIME)));
        writer.setCheckInterval(Long.parseLong(prop.getProperty(CHECKINTERVAL)));
        return writer;
    }
    
    private static Properties loadDefaultProperties() throws IOException 
    {
        Properties prop = new Properties();
        FileInputStream fis = new FileInputStream(Env.get("record.conf"));
        try {
            prop.load(fis);
        } finally {
            // Closed in finally, so the stream is released even when load fails.
            IoUtil.close(fis);
        }
        return prop;
    }

    private static Properties loadProperties(String file) throws IOException 
    {
        Properties prop = new Properties();
        FileInputStream fis = new FileInputStream(file);
        try {
            prop.load(fis);
        } finally {
            IoUtil.close(fis);
        }
        return prop;
    }

    /**
     * A missing section is reported through ConfigReader's NotFoundException.
     */
    private static Properties loadProperties(String file, String sectionName) throws NotFoundException, IOException 
    {
        ConfigReader confReader = new ConfigReader(file);
        return confReader.readSectionProperties(sectionName);
    }
    
    /**
     * Writes six sample lines through a writer built from the default configuration.
     */
    public static void main(String[] args) {
        
        try {
            RecordWriter writer = RecordFactory.newSingleThreadWriter();
            writer.write("test test test test test");
            writer.write("test test test test test");
            writer.write("test test test test test");
            writer.write("test test test test test");
            writer.write("test test test test test");
            writer.write("test test test test test");

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
    }
}
