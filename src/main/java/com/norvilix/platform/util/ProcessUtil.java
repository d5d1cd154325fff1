/*
 * Runs an external command in a given working directory and returns its standard output, while the
 * standard error stream goes straight to this JVM's own.
 */
package com.norvilix.platform.util;

import com.norvilix.platform.log.TraceLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessUtil {
	/**
	 * args[0] is the program, args[1] the working directory and the rest are arguments, so
	 * run("ls", "/tmp", "-l") runs "ls -l" in /tmp. Output lines are joined with no separator. Any
	 * failure, including fewer than two args, is logged and the text read so far is returned.
	 */
	public static String run(String... args) {
		StringBuilder ret = new StringBuilder();
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			File dir = new File(args[1]);
			// args[1]은 작업 디렉토리일 뿐 명령의 인자가 아니다.
			List<String> command = new ArrayList<String>(Arrays.asList(args));
			command.remove(1);
			ProcessBuilder processBuilder = new ProcessBuilder(command);
			processBuilder.directory(dir);
			processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
			Process process = processBuilder.start();
			is = process.getInputStream();
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
	
			String line = "";
			// All output is read before waitFor, so the child cannot stall on a full pipe.
			while ((line = br.readLine()) != null) {
				ret.append(line);
			}
			process.waitFor();
		} catch(Exception e) {
			TraceLog.printStackTrace(e);
		} finally {
			IoUtil.close(br);
			IoUtil.close(isr);
			IoUtil.close(is);
		}
		return ret.toString();
	}


	public static void main(String[] args) throws Throwable {
		String workingDirectory = "/home/test/works/bin/";
		String shellScript = "/home/test/works/bin/test.sh";
		String args1 = "hello";
		String args2 = "world";
		System.out.println(ProcessUtil.run(shellScript, workingDirectory, args1, args2));
	}

}
