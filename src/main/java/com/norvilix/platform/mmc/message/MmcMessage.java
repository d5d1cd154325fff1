/*
 * Holds one MMC frame: a 44-byte header of length, transaction id, result code, and 16-byte user
 * id and password fields, plus an optional text body. The length is derived from the body rather
 * than set directly.
 */
package com.norvilix.platform.mmc.message;

public class MmcMessage {

	/**
	 * Three 4-byte ints plus the two 16-byte fields.
	 */
	public static final int 	HEADER_SIZE = 44;
	public static final int		USER_ID_SIZE = 16;
	public static final int		PASSWORD_SIZE = 16;	
	public static final char	PADDING_CHAR = ' ';
	
	/**
	 * Total frame size in bytes, header included; e.g. body "LOGIN" gives 44+5=49. The constructor
	 * and setBody recompute it with the platform default charset, while the no-argument
	 * constructor leaves it 0.
	 */
	private int			messageLenth;
	private int			trasactionId;
	private int			resultCode;
	private String		userId;
	private String		password;
	private String 		body;
	
	public MmcMessage(){
		
	}	

	public MmcMessage(int transactionId, int resultCode, String userId, String password){
		this(transactionId, resultCode, userId, password, null);
	}
	
	public MmcMessage(int trasactionId, int resultCode, String userId, String password, String body) {
		this.trasactionId = trasactionId;
		this.userId = userId;
		this.resultCode = resultCode;
		this.password = password;
		this.body = body;
		this.messageLenth =HEADER_SIZE;
		if(body != null){
			this.messageLenth += body.getBytes().length;
		}
	}

	public int getMessageLenth() {
		return messageLenth;
	}
	
	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
		if(body != null){
			this.messageLenth = HEADER_SIZE + body.getBytes().length;
		} else{
			this.messageLenth = HEADER_SIZE;
		}		
	}
	
	public int getTrasactionId() {
		return trasactionId;
	}

	public void setTrasactionId(int trasactionId) {
		this.trasactionId = trasactionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
