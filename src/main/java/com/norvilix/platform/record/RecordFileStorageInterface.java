package com.norvilix.platform.record;

import java.io.File;
import java.io.IOException;

/**
 * RecordFileStorage에서 사용될 Storage에서 구현해야 하는 인터페이스.
 */
public interface RecordFileStorageInterface {
	/**
	 * 마지막으로 생성한 파일의 경로를 전달함.
	 */
	public String getPath();
	
	/**
	 * 새로운 파일을 생성한다. 
	 * @return 생성된 File Object
	 * @throws IOException File IO 에러 발생.
	 */
	public File newFile () throws IOException;

	/**
	 * 기존 파일을 새 이름으로 옮긴다.
	 */
	public File rename(File oldFile) throws IOException;
}
