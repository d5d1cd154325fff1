package com.norvilix.platform.util;

import com.norvilix.platform.log.TraceLog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

public class EtcUtil {
	public EtcUtil() {
	}	
	
	public static String defaultString(String str, String defaultVal) {
		if (isNull(str)) {
			// Only null is replaced, and an empty str is returned as is.
			if (isNull(defaultVal)) {
				return "";
			}
			return defaultVal;
		}
		return str;
	}

	public static boolean isNone(Object obj) {
		if (obj == null)
			return true;
		else
			return false;
	}

	public static boolean isNone(Object[] objs) {
		if (objs == null || objs.length == 0)
			return true;
		else
			return false;
	}

	public static boolean isNull(String str) {
		if (str == null)
			return true;
		else
			return false;

	}

	public static boolean isBlank(String str) {
		if (str == null || str.trim().length() == 0)
			return true;
		else
			return false;

	}

	public static boolean isNone(String str) {
		// Whitespace-only strings are not none here, unlike isBlank.
		if (str == null || "".equals(str) || str.length() == 0)
			return true;
		else
			return false;
	}

	public static boolean isNone(Number num) {
		if (num == null)
			return true;
		else
			return false;
	}

	public static boolean isNone(List<?> list) {
		if (list == null || list.size() == 0)
			return true;
		else
			return false;
	}

	public static boolean isNone(Map<?, ?> map) {
		if (map == null || map.size() == 0)
			return true;
		else
			return false;
	}

	public static String strTrim(String str) {
		if (str == null)
			return "";
		else
			return str.trim();
	}

	/**
	 * Float를 String 형태로 반환하다. 이때 살리 너무 않나고, 짤리 너무 않게 한다.<br>
	 * 3 자리마다 , 가 붙지는 않는다.<br>
	 * 예)<br>
	 * 3.23412352346 -> 3.23412352346<br>
	 * 3.0f -> 3.0<br>
	 * 
	 * @param f 인수 float로 전달됨.( auto boxing)
	 * @return 3 자리마다 ,가 붙지 않는 문자열을 반환한다.
	 */
	protected static String toString(Float f) {
		// Output has at least one fraction digit, at most 18, and no grouping. The float is
		// widened to double, so 0.1f shows the widening digits instead of "0.1".
		DecimalFormat df = new DecimalFormat("#0.0#################");
		return df.format(f.floatValue());
	}

	/**
	 * Double을 String 형태로 반환한다. 이때 살리 너무 않나고, 짤리 너무 않게 한다.<br>
	 * 3 자리마다 , 가 붙지는 않는다.<br>
	 * 예)<br>
	 * 3.23412352346 -> 3.23412352346<br>
	 * 3.0f -> 3.0<br>
	 * 
	 * @param d 인수 Double 전달됨.( auto boxing)
	 * @return 3 자리마다 ,가 붙지 않는 문자열을 반환한다.
	 */
	protected static String toString(Double d) {
		DecimalFormat df = new DecimalFormat("#0.0#################");
		return df.format(d.doubleValue());
	}

	/**
	 * 지정위치 문자(열)값을 반환(char 타입 반환)
	 * 
	 * @param str 대상 문자열
	 * @param idx 시작위치
	 * @return
	 */
	public static char strToChar(String str, int idx) {

		if (str == null) {
			return ' ';
		}
		// Null or an index past the end gives ' '. idx must not be negative.
		if (str.length() <= idx) {
			return ' ';
		}
		return str.charAt(idx);
	}

	/**
	 * 해당 문자열(str)의 길이(len)를 지정, 앞을 지정 문자(padding)로 채움
	 * 
	 * @param str
	 * @param len
	 * @param padding
	 * @return
	 */	
	public static String lpadStr(String str, int len, char padding) {
		
		if (str == null) {
			str = "";
		}
		// The input is trimmed first, and blank input returns "" with no padding. ("12",4,'0')
		// gives "0012"; ("12345",3,'0') gives "123".
		str = str.trim();
		int strLen = str.length();
		if (strLen == 0) {
			return str;
		}
		if (strLen < len) {
			StringBuilder sb = new StringBuilder();
			for (int strIdx = len; strIdx > strLen; strIdx--) {
				sb.append(padding);
			}
			str = sb.toString() + str;
		} else if(strLen > len){
			str = str.substring(0, len);			
		}
		return str;
	}

	/**
	 * 파라미터로 전달된 길이의 랜덤 문자열을 생성 반환.(Random 클래스의 난수 이용)
	 * 
	 * @param size 만들어질 string 의 길이
	 * @return  - String
	 */
	public static String getRandomString(int size) {
		char[] salt = new char[size];
		int temp = 0;
		Random random = new Random();
		for (int i = 0; i < size; i++) {
			// Only decimal digits: size 4 gives something like "0381".
			temp = random.nextInt(10);
			salt[i] = Integer.toString(temp).charAt(0);

		}
		return new String(salt);
	}
	
	/**
	 * 문자열(str)에 존재하는 패턴(pattern)을 기준으로 이전/이후 파트로 분리 처리
	 * 
	 * @param str 원문
	 * @param pattern 패턴
	 * @return 
	 */
	public static String[] divide(String str, String pattern) {
		
		if (str == null) {
			return new String[] { "", "" };
		}

		if (pattern == null || pattern.length() == 0) {
			return new String[] { str, "" };
		}

		int idx = str.indexOf(pattern);
		if (idx < 0) {
			return new String[] { str, "" };
		} else {
			// Splits at the first occurrence only: divide("a=b=c","=") gives ["a","b=c"].
			return new String[] { str.substring(0, idx), str.substring(idx + pattern.length()) };
		}
	}
	
	/**
	 * 문자열(str)에 존재하는 패턴(pattern)을 기준으로 split
	 * 
	 * @param str 원문
	 * @param pattern 패턴
	 * @return 
	 */
	public static String[] split(String str, String pattern) {
		String[] arr;

		if (str == null)
			return new String[0];
		if (pattern == null || pattern.length() == 0) {
			return new String[] { str };
		}

		int idx = str.indexOf(pattern);
		if (idx < 0) {
			return new String[] { str };
		}

		ArrayList<String> parts = new ArrayList<String>();
		int cut_str_len = pattern.length();
		int next_idx = 0;

		// Empty parts are kept, unlike with StringTokenizer. split("a,,b,",",") gives
		// ["a","","b",""].
		while (idx >= 0) {
			parts.add(str.substring(next_idx, idx));

			next_idx = idx + cut_str_len;

			idx = str.indexOf(pattern, next_idx);
			if (idx < 0) {
				parts.add(str.substring(next_idx));
				break;
			}
		}

		arr = new String[parts.size()];
		arr = parts.toArray(arr);

		return arr;
	}

	/**
	 * 문자열배열(value)의 요소들을 메턴패턴(pattern)을 기준으로 연결 처리
	 * 
	 * @param values 원문 배열
	 * @param pattern 패턴
	 * @return 
	 */
	public static String concat(String[] values, String pattern) {

		StringBuilder sb = new StringBuilder();
		if (values == null || values.length < 1) {
			return "";
		}
		// A null element is appended as "null".
		sb.append(values[0]);
		for (int i = 1; i < values.length; i++) {
			sb.append(pattern).append(values[i]);
		}
		return sb.toString();
	}

	/**
	 * String 문자열 내에서 지정해 놓은 문자열을 입력 받은 문자열로 replace하여 return 해주는 메서드
	 * 
	 * @param str 원문(처리 대상)
	 * @param search 기존 문자(열)
	 * @param replacement 변경 문자(열)
	 * @return String
	 */
	public static String replace(String str, String search, String replacement) {
		
		StringBuilder strBuf = new StringBuilder();

		while (str.length() != 0) {
			// An empty search returns the input unchanged. Inserted text is not rescanned:
			// replace("aa","a","aa") gives "aaaa". A null str throws.
			int begin = search.isEmpty() ? -1 : str.indexOf(search);
			if (begin == -1) {
				strBuf.append(str);
				break;
			} else {
				int end = begin + search.length();
				strBuf.append(str.substring(0, begin));
				strBuf.append(replacement);
				str = str.substring(end);
			}
		}
		return strBuf.toString();
	}
	
	/**
	 * 문자열 자르기
	 * 
	 * @param str 입력문자(열)
	 * @param length 길이
	 * 
	 * @return length 길이로 잘라낸 문자열
	 */
	public static String cutString(String str, int length) {
		int len = str.length();
		if (len <= length) {
			return str;
		} else {
			return str.substring(0, length);
		}
	}

	
	/**
	 * 문자열을 왼쪽 으로 채운다. (점자리등을 0으로 채울때 쓰자)
	  *	int a = 1;
	  * String b = fillLeft(String.valueOf(a),(byte)'0',2);
	  * => 
	  * b = "01";
	  *
	 * @param str 입력문자(열)
	 * @param ch 채울문자
	 * @param len 채울길이
	 * @return len 길이 만큼 ch로 채운 문자열
	 */
	public static String fillLeft(String str, byte ch, int len) {
		if (str == null) {
			str = "";
		}
		byte ss[];

		try {
			// Lengths are counted in ksc5601 bytes, so a Hangul syllable counts 2:
			// fillLeft("가",(byte)'0',4) gives "00가". Longer input is never cut.
			ss = str.getBytes("ksc5601");
		} catch (Exception e) {
			return str;
		}
		if (len <= ss.length) {
			return str;
		}

		byte charArray[] = new byte[len];
		int j = len - 1;
		for (int i = ss.length - 1; i >= 0; i--) {
			charArray[j--] = ss[i];
		}
		for (; j >= 0; j--) {
			charArray[j] = ch;
		}

		try {
			return new String(charArray,"ksc5601");
		} catch (Exception e) {
			return str;
		}

	}
	
	/**
	 *문자열을 오른쪽으로 채운다. (점자리등을 0으로 채울때 쓰자)
	 *
	 * @param str 입력문자(열)
	 * @param ch 채울문자
	 * @param len 채울길이
	 * @return len 길이 만큼 ch로 채운 문자열
	 */
	public static String fillRight(String str, byte ch, int len) {
		if (str == null) {
			str = "";
		}
		byte ss[];

		try {
			ss = str.getBytes("ksc5601");
		} catch (Exception e) {
			return str;
		}
		if (len <= ss.length) {
			return str;
		}

		byte charArray[] = new byte[len];
		int j=0;
		
		for(byte element : ss) {
			charArray[j++]=element;
		}
		for (; j < len; j++) {
			charArray[j] = ch;
		}

		try {
			return new String(charArray,"ksc5601");
		} catch (Exception e) {
			return str;
		}
	}

	
	/**
	 * 문자(열)에서 지정된 delimiter 는 제거
	 * 
	 * @param str 입력문자(열)
	 * @param delims delimiter
	 * @return delimiter 을 제거한 문자열
	 */
	public static String strip(String str, String delims) {

		if (str == null || str.length() == 0 || delims == null) {
			return str;
		}
		StringBuilder sb = new StringBuilder();
		StringTokenizer st = new StringTokenizer(str, delims);
		while (st.hasMoreTokens()) {
			sb.append(st.nextToken());
		}
		return sb.toString();
	}
	
	
	/**
	 * 인수로 넘어온 문자열이 자릿수에 맞지 않다면 ..을 붙여서 출력하기 위한 메서드
	 * 
	 * @param str 입력문자(열)
	 * @param limit 자릿수
	 * @return limit 자리수를 넘는다면 잘라내고 ".." 붙임
	 */
	public static String toFormattedByLengthLimit(String str, int limit) {
		String ret = str;
		int len = ret.length();
		int cnt = 0;
		int index = 0;

		while (index < len && cnt < limit) {
			// Chars below 256 count as 1 and others as 2. With limit 5, "abcdefg" gives "abcde..".
			// The ".." is added beyond the limit.
			if (ret.charAt(index++) < 256) {
				cnt++;
			} else {
				// A wide char that still fits (cnt up to limit-2) is kept. One that would not fit
				// is dropped, and the loop stops.
				if (cnt >= limit - 3) {
					if (cnt > limit - 2)
						index--;
					break;
				} else {
					cnt++;
					cnt++;
				}
			}
		}

		if (index < len) {
			ret = ret.substring(0, index);
			ret += "..";
		}
		return ret;
	}

	
	/**
	 * 주어진 문자열의 길이에서 일정한 길이만큼 남기고 데이터는 버림. 건너 뜀 오른쪽부터 | 왼쪽부터 처리 부족한 부분은 패딩 문자열로 채움.
	 * 
	 * @param  str 입력문자(열)  
	 * @param  len 길이
	 * @param  fillchar 채울문자
	 * @param  right 
	 */
	public static String toFormattedByFixLenPadding(String str, int len, String fillchar, boolean right) {
		String ret = str;
		byte[] l_bytes;
		byte[] l_newstr;
		
		if (isNull(ret)) {
			ret = "";
		}
		
		// Byte lengths use the platform default charset. With right=true, padding goes on the left
		// and the last len bytes are kept; otherwise the first len bytes are kept. A cut may split
		// a multibyte char.
		for (int i = ret.getBytes().length; i < len; i++) {
			if (right) {
				ret = fillchar + ret;
			} else {
				ret += fillchar;
			}
		}
		
		l_bytes = ret.getBytes();
		l_newstr = new byte[len];
		
		if (right) {
			for (int i = 0; i < len; i++) {
				l_newstr[i] = l_bytes[i + (l_bytes.length - len)];
			}
		} else {
			System.arraycopy(l_bytes, 0, l_newstr, 0, len);
		}
		ret = new String(l_newstr);
		
		return ret;
	}
	
	/**
	 * 20040806155542 => 2004.08.06 15:55:42
	 * 
	 * @param src 입력 datetime문자(열)
	 * @return
	 */
	public static String getDateTimeStr(String src) {

		String strSrc = src;
		if (isNull(strSrc)) {
			strSrc = "";
		} else {
			strSrc = strSrc.trim();
		}

		String rtnStr = null;

		// The longest fitting form is used: 12 chars give "yyyy.MM.dd HH:mm". Characters past 14
		// are ignored, and fewer than 8 give null.
		if (strSrc.length() >= 14) {
			rtnStr = strSrc.substring(0, 4) + "." + strSrc.substring(4, 6) + "." + strSrc.substring(6, 8) + " "
					+ strSrc.substring(8, 10) + ":" + strSrc.substring(10, 12) + ":" + strSrc.substring(12, 14);
		} else if (strSrc.length() >= 12) {
			rtnStr = strSrc.substring(0, 4) + "." + strSrc.substring(4, 6) + "." + strSrc.substring(6, 8) + " "
					+ strSrc.substring(8, 10) + ":" + strSrc.substring(10, 12);
		} else if (strSrc.length() >= 10) {
			rtnStr = strSrc.substring(0, 4) + "." + strSrc.substring(4, 6) + "." + strSrc.substring(6, 8) + " "
					+ strSrc.substring(8, 10);
		} else if (strSrc.length() >= 8) {
			rtnStr = strSrc.substring(0, 4) + "." + strSrc.substring(4, 6) + "." + strSrc.substring(6, 8);
		}

		return rtnStr;
	}

	/**
	*
	* 지정한 마스크에 관한 데이터를 실제데이터에 붙인다. 
	* 틀에 자릿수 보다 데이터 자릿수가 적을 경우는 그대로 리턴한다.
*/
	public static String setFormatmask(String format, String str) {

		String ret = str;

		int formatLen = format.length();
		int strLen = str.length();
		int len = 0;
		int i;
		/*
		 * Check Mark
		 */
		for (i = 0; i < formatLen; i++)
			if (format.charAt(i) != '#')
				len++;
		/*
		 * Find Mark
		 */
		int[] maskPoint = new int[len];
		char[] mask = new char[len];

		int j = 0;
		for (i = 0; i < formatLen; i++) {
			if (format.charAt(i) != '#') {
				maskPoint[j] = i;
				mask[j] = format.charAt(i);
				j++;
			}

		}
		/*
		 * Set Mark
		 */
		StringBuilder sb = new StringBuilder();
		int idx = 0;
		if (strLen >= formatLen - len) {
			for (int k = 0; k < len; k++) {
				// Subtracting k turns a format position into a data index, because k literals come
				// before it.
				sb.append(str.substring(idx, maskPoint[k] - k));
				sb.append(mask[k]);
				idx = maskPoint[k] - k;
			}
			sb.append(str.substring(idx));
			ret = sb.toString();
		}
		return ret;
	}

	/**
	 *지정한 문자열를 지정한 delimeter로 tokenize및 해당번제 문자열를 반환.
	 *
	 * @param str 입력문자(열)
	 * @param delim 구분자
	 * @param idx 
	 * @return str 에서 delim 으로 구분된 idx 위치에 있는 문자열
	 */
	public static String token(String str, String delim, int idx) {
		
		if (str == null) {
			return null;
		}
		StringTokenizer st = new StringTokenizer(str, delim);
		
		int i=0;
		while (st.hasMoreTokens()) {
			// Adjacent delimiters merge, so token("a,,b",",",1) gives "b". An index out of range
			// gives null.
			if (i++ == idx) {
				return st.nextToken();
			} else {
				st.nextToken();
			}
		}
		return null;
	}
	
	/**
	 * 지정 길이(position) 마다 지정 문자열(value insertStr)을 붙이는 메소드(최대한도)
	 * 
	 * @param str 원문
	 * @param value insertStr
	 * @param position 지정 길이
	 * @param limit 최대한도
	 * @return 가공결과
	 */
	public static String addAtRepeatly(String str, String value, int position, int limit) {
		if (position > str.length()) return str;
		// The "..." is added before chunking, so it is split like the data.
		if (str.length() > limit) str = str.substring(0, limit) + "...";
		
        // position must be above 0. value follows every full chunk, including the last:
        // ("abcdef","-",3) gives "abc-def-", and ("abcdefg","-",3) gives "abc-def-g".
        int loop = str.length() / position;
        StringBuilder sb = new StringBuilder();
        for (int i = 1, j=0; i <= loop; i++, j++) {
            String firstPart  = str.substring(j*position, position*i);
            String secondPart = "";
            if (i == loop) {
                secondPart = str.substring(position*i, str.length());
            }
            sb.append( firstPart + value + secondPart );
        }
        return sb.toString();
    }
	
	/**
	 * 지정 길이(position) 마다 지정 문자열(value insertStr)을 붙이는 메소드
	 * 
	 * @param str 원문
	 * @param value insertStr
	 * @param position 지정 길이
	 * @return
	 */
	public static String addAtRepeatly(String str, String value, int position) {
		if (position > str.length()) return str;
		
        // Same chunking as above, with no length limit.
        int loop = str.length() / position;
        StringBuilder sb = new StringBuilder();
        for (int i = 1, j=0; i <= loop; i++, j++) {
            String firstPart  = str.substring(j*position, position*i);
            String secondPart = "";
            if (i == loop) {
                secondPart = str.substring(position*i, str.length());
            }
            sb.append( firstPart + value + secondPart );
        }
        return sb.toString();
    }
	
	/**
	 * 문자열(s)에 존재하는 {' '}를 제거하고 반환
	 * 
	 * @param s 입력문자(열)
	 * @return  {' '}이 제거된 문자열
	 */
	public static String removeSpaces(String s) {
		  // Only ' ' is removed; tabs remain. A null argument throws.
		  StringTokenizer st = new StringTokenizer(s," ",false);
		  String t="";
		  
		  while (st.hasMoreElements()) t += st.nextElement();
		  return t;
	}

	
	/**
	 * 문자열에 포함된 일부 태그를 무력화 하기 위해 치환
	 * 
	 * @param str 입력문자(열)
	 * @return
	 */
	public static String replaceXSSChar(String str){
		if(isBlank(str))
			return str;
		// '<' and '>' are escaped first, so "<iframe>" becomes "&lt;&gt;". Listed words are then
		// removed anywhere as whole words, in all-lower or all-upper case only, so "fill the form"
		// loses "form".
		return str.replaceAll("<\\s+", "&lt;").replaceAll("<", "&lt;").replaceAll("\\s+>", "&gt;").replaceAll(">", "&gt;")
			// escape for special html tag
				.replaceAll("\\bscript\\b", "").replaceAll("\\bSCRIPT\\b", "")
				.replaceAll("\\bobject\\b", "").replaceAll("\\bOBJECT\\b", "")
				.replaceAll("\\bapplet\\b", "").replaceAll("\\bAPPLET\\b", "")
				.replaceAll("\\bembed\\b", "").replaceAll("\\bEMBED\\b", "")
				.replaceAll("\\bform\\b", "").replaceAll("\\bFORM\\b", "")
				.replaceAll("\\biframe\\b", "").replaceAll("\\bIFRAME\\b", "");
	}

	public static boolean hasXSSChar(String str){
		// True when the word removal changed anything beyond the bracket escaping. A null argument
		// throws.
		return !(str.replaceAll("<\\s+", "&lt;").replaceAll("<", "&lt;")
				.replaceAll("\\s+>", "&gt;").replaceAll(">", "&gt;")).equals(replaceXSSChar(str));
	}

    private static int unsignedByteToInt(byte b)
    {
            return (int)b & 0xFF;
    }

	/**
	 * iStartPos길이부터 iByteLength까지 문자열을 Byte단위로 Substring해주는 기능
	 * 
	 * @param strData 원문
	 * @param iStartPos Byte 단위 시작 기준바이트
	 * @param iByteLength Byte 단위 문자열 길이
	 * @return ret_str
	 */
	public static String subString(
			String strData,
			int iStartPos,
			int iByteLength
	)
	{
		byte [] bytTemp = null;
		int iRealStart = 0;
		int iRealEnd = 0;
		int iLength = 0;
		int iIndex = 0;
		int iChar = 0;
		int iEndLength = 0;

		String retStr = null;

		try 
		{
		    // Offsets are EUC-KR bytes. A byte of 128 or more starts a two-byte char, and its
		    // second byte is skipped to map bytes to char indices. For "가a", start 0, length 2
		    // gives "가".
		    bytTemp = strData.getBytes("EUC-KR");
		    
		    iLength = bytTemp.length;
		    
				for(iIndex=0; iIndex < iLength && iStartPos > iIndex; iIndex++)
				{
					iChar = unsignedByteToInt(bytTemp[iIndex]);
					
					if (iChar <= 127 && iChar >=0)
					{
						iRealStart++;
					}
					else
					{
						iRealStart++;
						iIndex++;
					}
				}

				iRealEnd = iRealStart;
				iEndLength = iIndex + iByteLength;

				// A range past the last byte lands in the catch, and the method returns "FAIL"
				// instead of throwing.
				for(; iIndex < iEndLength; iIndex++)
				{
					iChar = unsignedByteToInt(bytTemp[iIndex]);
					
					if (iChar <= 127 && iChar >=0)
					{
						iRealEnd++;
					}
					else
					{
						iRealEnd++;
						iIndex++;
					}
				}

				retStr = strData.substring(iRealStart, iRealEnd).trim();

		} catch (Exception e)
		{
			TraceLog.error(e.getMessage(), e);
			retStr = "FAIL";
		}

		return retStr;
	}

	public static String byteToString(byte[] data, int srcPos, int length, String charsetName) throws UnsupportedEncodingException {
		byte[] item = new byte[length];
		System.arraycopy(data, srcPos, item, 0, length);
		
		// The result is trimmed. An out-of-range srcPos or length throws from arraycopy.
		return new String(item, charsetName).trim();
	}


	public static void main(String[] args) throws Throwable {
		System.out.println("["+ replaceXSSChar("<iframe>")+"]");
		System.out.println("["+ replaceXSSChar("<   \tiframe src=''></iframe>")+"]");
		System.out.println("["+ replaceXSSChar("<br/>")+"]");
		System.out.println("["+ replaceXSSChar("<p>")+"]");
	}

}
