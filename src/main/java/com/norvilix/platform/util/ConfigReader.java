/*
 * Reads and edits a text file split into sections, each starting with a "[name]" header line. One
 * reader acts as a cursor: findSection reopens the file, stops just after the header and sets
 * inSection. The read methods then return lines until a line starting with '[' or the end of the
 * file, close the reader and return null from then on. addLine and deleteRecord instead copy the
 * whole file, with their change, into a ".tmp" file and rename it over the original.
 */
package com.norvilix.platform.util;

import com.norvilix.platform.exception.NotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * /etc/passwd 스타일의 config 파일을 헤더 단위로 읽어들이기 위한 class <br>
 * "new Section Member\t아이디\t이름 전화번호" <br>
 * "delete Section Member 0 ko_portal2" <br>
 * " 아이디, 이름, 전화번호는 헤더정보 입니다. <br>
 * <br>
 * 
 * 1. new ConfigReader(configfilename) 으로 화일열기 <br>
 * 2. findSection() 함수를 써서 section 찾기. 해당이름의 세션이 없을경우 NotFoundException() <br>
 * 3. readLine() 함수로 현재 세션의 data 읽어들이기. section 끝에 도달하면 null 리턴 <br>
 */
public class ConfigReader {

	/**
	 * Null means closed, and every read method then returns null until findSection,
	 * getSectionNames or an edit method reopens the file.
	 */
	private BufferedReader reader;
	private PrintWriter writer;
	private final String configFileName;
	/**
	 * A line starting with '[' ends a read only when this is true; the constructor leaves it
	 * false, so reads made straight after construction run past headers.
	 */
	private boolean inSection = false;

	int lineno = 0;

	public ConfigReader(String configFileName) throws FileNotFoundException {
		reader = new BufferedReader(new FileReader(configFileName));
		this.configFileName = configFileName;
	}

	public ConfigReader(File confFile) throws FileNotFoundException {
		reader = new BufferedReader(new FileReader(confFile));
		this.configFileName = confFile.getPath();
	}

	private void closeFile() {
		if (reader == null) {
			return;
		}

		try {
			reader.close();
			reader = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets lineno and inSection so that each scan starts at the top of the file, outside any
	 * section.
	 */
	private void openFile() throws FileNotFoundException {
		reader = new BufferedReader(new FileReader(configFileName));
		lineno = 0;
		inSection = false;
	}

	private void openTmpFile() throws IOException {
		writer = new PrintWriter(new FileWriter(configFileName + ".tmp"));
	}

	/**
	 * renameTo reports failure only by returning false, so that result is turned into an
	 * IOException here.
	 */
	private void renameTmpFile() throws IOException {
		File f = new File(configFileName + ".tmp");
		if (!f.renameTo(new File(configFileName)))
			throw new IOException("cannot rename " + f.getPath() + " to " + configFileName);
	}

	/**
	 * Scans the whole file and closes it afterwards, so a later readLine returns null until
	 * findSection is called.
	 */
	public String[] getSectionNames() throws NotFoundException, IOException {
		ArrayList<String> ret = new ArrayList<String>();
		String[] temp = null;

		closeFile();
		if (reader == null) {
			try {
				openFile();
			} catch (FileNotFoundException e) {
				throw new NotFoundException(e);
			}
		}

		String line;
		while ((line = reader.readLine()) != null) {
			lineno++;
			if (line.length() > 0 && line.charAt(0) == '[' && line.trim().endsWith("]")) {
				// The name runs from the second character to the first ']', so "[Member]  " gives
				// "Member"; the '[' must be in the first column.
				ret.add(line.substring(1, line.indexOf(']')));
			}
		}

		closeFile();

		temp = new String[ret.size()];
		for (int i = 0; i < ret.size(); i++) {
			temp[i] = ret.get(i);
		}
		return temp;
	}

	/** Section 해당이름의 section 찾기. 못찾을 경우 NotFoundException */
	public void findSection(String sectionName) throws NotFoundException {
		closeFile();
		if (reader == null)
			try {
				openFile();
			} catch (FileNotFoundException e) {
				throw new NotFoundException(e);
			}

		String line;
		String section = "[" + sectionName + "]";

		try {
			while ((line = reader.readLine()) != null) {
				lineno++;
				// The line is trimmed before the comparison, so indented headers match, but spaces
				// inside the brackets must match exactly.
				if (section.equals(line.trim())) {
					inSection = true;
					return;
				}
			}
		} catch (IOException e) {
			closeFile();
			e.printStackTrace();
			throw new NotFoundException("no such section : " + sectionName + " at " + configFileName);
		}
		// On a miss the reader is closed, so later reads return null.
		closeFile();
		throw new NotFoundException("no such section : " + sectionName + " at " + configFileName);
	}

	/** Section 해당이름의 section의 멤버들 읽기 */
	public Properties readSectionProperties(String sectionName) throws NotFoundException {
		findSection(sectionName);

		Properties ret = new Properties();

		String line;
		while ((line = readLine()) != null) {
			// The split is at the first '=', so "a = b=c" gives key "a" and value "b=c". A
			// repeated key keeps its last value, and lines with no '=' are skipped.
			if (line.indexOf('=') >= 0) {
				ret.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
			}
		}
		return ret;
	}

	/** Section 끝부분에서 null */
	public String readLineIncludeEmptyLine() {
		if (reader == null)
			return null;
		try {
			String line;
			if ((line = reader.readLine()) != null) {
				lineno++;
				// Unlike readLine, this returns blank lines as empty strings and keeps '#' text.
				line = line.trim();
				if (inSection && line.startsWith("["))
					 {
					closeFile();
					return null;
				}
				return line;
			}
			closeFile();
			return null;
		} catch (IOException e) {
			closeFile();
		}
		return null; // for compiler
	}

	public String readWholeLine() {
		if (reader == null)
			return null;
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				lineno++;
				line = line.trim();
				// Skips blank lines but keeps '#' text as part of the line.
				if (inSection && line.startsWith("[")) {
					closeFile();
					return null;
				}
				if (line.length() <= 0)
					continue;
				return line;
			}
			closeFile();
			return null;
		} catch (IOException e) {
			closeFile();
		}
		return null; // for compiler
	}

	/** comments, 빈줄 무시 */
	public String readLine() {
		if (reader == null)
			return null;
		try {
			String line;
			while ((line = reader.readLine()) != null) {

				lineno++;

				// Text from the first '#' on is cut and the rest trimmed, so "a=b # note" gives
				// "a=b". A line without '#' keeps its surrounding spaces.
				if (line.indexOf('#') >= 0) {
					line = line.substring(0, line.indexOf('#')).trim();
				}
				// The header test runs after comment stripping, so "[next] # note" still ends the
				// section, but an indented header with no '#' does not.
				if (inSection && line.startsWith("["))
					 {
					closeFile();
					return null;
				}
				if (line.length() <= 0)
					continue;
				return line;
			}
			closeFile();
			return null;
		} catch (IOException e) {
			closeFile();
		}
		return null; // for compiler
	}

	/** readLine의 결과를 default separator(" \t\n\r\f")로 분리된 Array로 반환 */
	public String[] readRecord() {
		return readRecord(" \t\n\r\f");
	}

	/** readLine의 결과를 delim string으로 분리된 Array로 반환 */
	public String[] readRecord(String seperator) {
		String line = readLine();
		if (line != null) {
			// StringTokenizer treats a run of separators as one, so "a\t\tb" gives two fields, not
			// three.
			StringTokenizer tokenizer = new StringTokenizer(line, seperator);
			String[] ret = new String[tokenizer.countTokens()];
			int i = 0;
			while (tokenizer.hasMoreTokens())
				ret[i++] = tokenizer.nextToken();
			return ret;
		}
		return null;
	}

	/** string의 default separator(" \t\n\r\f")를 분리자로 String Array로 반환 */
	private String[] splitString(String string) {
		StringTokenizer tokenizer = new StringTokenizer(string, " \t\n\r\f");
		String[] ret = new String[tokenizer.countTokens()];
		int i = 0;
		while (tokenizer.hasMoreTokens())
			ret[i++] = tokenizer.nextToken();
		return ret;
	}

	/** new 명령어, Section 헤더 바로 다음 줄에 line2add 추가 */
	public void addLine(String sectionName, String line2add) throws NotFoundException, IOException {
		String line;
		boolean added = false;

		closeFile();
		try {
			openFile();
			openTmpFile();

			String section = "[" + sectionName + "]";

			// Every line is copied unchanged, and the new line goes right after the first line
			// exactly equal to "[name]". Unlike in findSection, the line is not trimmed here.
			while ((line = reader.readLine()) != null) {
				lineno++;
				writer.println(line);
				if (!added && section.equals(line)) {
					added = true;
					writer.println(line2add);
				}
			}

			writer.close();
			closeFile();

			// The rename comes before the not-found check, so a missing section still rewrites the
			// file with the same content before the exception.
			renameTmpFile();

			if (!added)
				throw new NotFoundException("section not found");
		} catch (FileNotFoundException e) {
			throw new NotFoundException(e);
		}
	}

	/** new 명령어, Section 헤더 바로 다음 줄에 record 추가 */
	public void addRecord(String sectionName, String[] record) throws NotFoundException, IOException {
		StringBuilder buf = new StringBuilder();

		// Fields are joined with tabs, so {"a","b"} becomes "a\tb", which readRecord's default
		// separators split back apart.
		for (int i = 0; i < record.length; i++) {
			buf.append(record[i]);
			if (i < (record.length - 1))
				buf.append("\t");
		}
		addLine(sectionName, buf.toString());
	}

	/** delete 명령어 columnIdx번째 columnValue가 매칭된 레코드를 삭제 */
	public void deleteRecord(String sectionName, int columnIdx, String columnValue) throws NotFoundException,
			IOException {
		// Tracks sections itself: inside the named section each line is split on whitespace and
		// dropped when field columnIdx equals columnValue. For example, index 0 with "name"
		// removes "name\tsampleuser". Every matching line is dropped, and all other lines are
		// copied.
		String line;
		boolean deleted = false;
		closeFile();
		try {
			openFile();
			openTmpFile();

			String section = "[" + sectionName + "]";
			while ((line = reader.readLine()) != null) {
				lineno++;
				if (!inSection) {
					if (section.equals(line)) {
						inSection = true;
					}
				} else {
					if (line.startsWith("[")) {
						inSection = false;
					} else {
						String[] record = splitString(line);
						// Lines with too few fields, blank ones included, are kept rather than
						// indexed past their end.
						if (columnIdx < record.length && record[columnIdx].equals(columnValue)) {

							deleted = true;
							continue;

						}

					}
				}
				writer.println(line);
			}

			writer.close();
			closeFile();

			renameTmpFile();

			if (!deleted)
				throw new NotFoundException("record not found");

		} catch (FileNotFoundException e) {
			throw new NotFoundException(e);
		}
	}

	/**
	 * File.lastModified returns 0 when the file does not exist.
	 */
	public long getLastModifyTime() {
		File file = new File(configFileName);
		return file.lastModified();
	}

	public int getLineNumber() {
		return lineno;
	}

	/** properties type file을 읽음... section으로 엮었다면 읽기 힘들겠죠 */
	public Properties readProperties() {
		Properties ret = new Properties();

		String line;
		while ((line = readLine()) != null) {
			if (line.indexOf('=') >= 0) {
				ret.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
			}
		}
		return ret;
	}

	public static void main(String[] args) throws IOException {
		try {
			ConfigReader cr = new ConfigReader("/home/user/data/test.conf");
			cr.addRecord("Section", new String[] { "name", "sampleuser", "이름" });
			cr.deleteRecord("Section", 0, "name");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		}

	}

}
