/*
 * Models a command name with ordered name/value parameters and converts it to and from the text
 * form NAME(a=1,b=2): toMmcBody writes that form and parseMmcBody reads it back, dropping
 * malformed pairs.
 */
package com.norvilix.platform.mmc.message;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MmcCommand {	
	private String command;
	private Map<String, String> parameters;
	
	public MmcCommand(String command) {
		this.command = command;
		// Insertion order is kept, so parameters are emitted in the order added; re-adding a name
		// replaces its value but keeps its first position.
		this.parameters = new LinkedHashMap<String, String>();
	}

	public String getCommand() {
		return command;
	}	

	public void addParameter(String name, String value){
		parameters.put(name, value);
	}
	
	public Set<String> getParameterNames(){
		return parameters.keySet();
	}
	
	public String getParameter(String name) {
		return parameters.get(name);
	}
	
	public String removeParameter(String name){
		return parameters.remove(name);
	}
	
	public boolean hasParameter(String name){
		return parameters.containsKey(name);
	}
	
	public String toMmcBody(){
		StringBuilder msgBuf = new StringBuilder(128);
		// A null command yields only the bracketed list, or an empty string when there are no
		// parameters.
		if(command != null){
			msgBuf.append(command);
		}

		if(parameters != null && !parameters.isEmpty()){
			msgBuf.append("(");
			Set<Map.Entry<String, String>> entrySet = parameters.entrySet();
			int count=0;
			for(Map.Entry<String, String> entry : entrySet){
				String paramName = entry.getKey();
				String paramValue = entry.getValue();
				if(count>0){
					msgBuf.append(",");
				}
				msgBuf.append(String.format("%s=%s", paramName, paramValue));
				count++;
			}
			msgBuf.append(")");
		}
		
		return msgBuf.toString();
	}
	
	public static MmcCommand parseMmcBody(String message){
		// Uses the first '(' and the first ')'; e.g. "SET ( x=1, y= 2)" gives command SET with
		// x="1" and y=" 2", since names are trimmed but values are not.
		int bracketStartIdx = message.indexOf("(");
		int bracketEndIdx = message.indexOf(")");
		if(bracketStartIdx == -1 || bracketStartIdx > bracketEndIdx){
			// no parameter list without an opening bracket before the closing one
			bracketEndIdx = -1;
		}
		String command = null;
		if(bracketEndIdx == -1){
			command = message.trim();
		} else{
			command = message.substring(0, bracketStartIdx).trim();
		}
		MmcCommand mmcRequest = new MmcCommand(command);
		
		if(bracketEndIdx == -1){
			return mmcRequest;
		}
		
		String parameterStr = message.substring(bracketStartIdx + 1, bracketEndIdx);
		
		String parameters[] = parameterStr.split(",");
		for(String parameter : parameters){
			String paramNameValue[] = parameter.split("=");
			// Pairs without exactly one '=' are dropped, such as "flag", "a=" (split discards the
			// trailing empty part) or "a=b=c".
			if(paramNameValue.length == 2){
				String paramName = paramNameValue[0].trim();
				String paramValue = paramNameValue[1];
				mmcRequest.addParameter(paramName, paramValue);
			}
		}		
		return mmcRequest;
	}
}
