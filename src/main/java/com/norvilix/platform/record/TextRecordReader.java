/*
 * Reads lines from a reader and turns each line into a Properties map. It splits the line on the
 * delimiter characters, a space by default, and pairs the tokens with the field names in order.
 * hasNext reads one line ahead into currentLine, and next takes that buffered line before reading
 * further, so no line is lost between the two calls. Read errors surface as UncheckedIOException.
 */
package com.norvilix.platform.record;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class TextRecordReader implements RecordReader {
	BufferedReader reader;
	String currentLine;	
	
	String delimiter=" ";
	List<String> fieldNames;

	public TextRecordReader (Reader reader) throws FileNotFoundException {
		this.reader = new BufferedReader(reader);
	}
	
	public TextRecordReader(String filename) throws FileNotFoundException {
		this.reader = new BufferedReader(new FileReader(filename));
	}

	public TextRecordReader(String filename, List<String> fieldNames) throws FileNotFoundException {
		this.reader = new BufferedReader(new FileReader(filename));
		this.setFieldNames(fieldNames);
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public List<String> getFieldNames() {
		return fieldNames;
	}

	public void setFieldNames(List<String> fieldNames) {
		this.fieldNames = fieldNames;
	}

	/**
	 * Fills the one-line lookahead only when it is empty, so repeated hasNext calls read nothing
	 * more.
	 */
	private String checkNext() throws IOException {
		if (currentLine != null) 
			return currentLine;
		
		return currentLine = readNext();
	}
	
	/**
	 * Hands back the buffered line and clears the buffer; only when nothing is buffered does it
	 * read a new line from the stream.
	 */
	private String readNext() throws IOException {
		String line = currentLine;
		currentLine = null;
		if (line != null)
			return line;
		
		return reader.readLine();
	}
	
	public boolean hasNext() {
		try {
			if (checkNext() != null)
				return true;
			else
				return false;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Call this only after hasNext returns true, with fieldNames set: at end of input the line is
	 * null and tokenizing it fails.
	 */
	public Properties next() {
		try {
			String line = readNext();
			
			// Each character of delimiter separates tokens, and runs of separators yield no empty
			// tokens.
			StringTokenizer scanner = new StringTokenizer(line, delimiter);
			Properties property = new Properties();
			
			int count =0;
			while (scanner.hasMoreTokens()) {
				String propertyValue = scanner.nextToken();
				// Tokens beyond the number of field names are skipped, so a line with extra
				// columns still gives one entry per field name.
				if (count < fieldNames.size()) {
					String propertyName = fieldNames.get(count);
					property.put(propertyName, propertyValue);
					count++;
				}
			}
			
			// A blank line, or one made only of delimiter characters, returns null instead of an
			// empty map.
			if (count > 0) {
				return property;
			}
			
			return null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String args[]) throws FileNotFoundException {
		String [] fieldName = {"aa","bb","cc","dd","ee","ff","hh"};

		// Prints two records: first aa=1 through hh=7, then aa=11 through hh=17.
		StringReader sr = new StringReader ("1 2 3 4 5 6 7\n11 12 13 14 15 16 17");
		TextRecordReader reader = new TextRecordReader (sr);
		reader.setFieldNames(Arrays.asList(fieldName));
		
		while (reader.hasNext()) {
			System.out.println(reader.next());
		}
	}
}
