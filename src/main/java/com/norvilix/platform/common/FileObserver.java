package com.norvilix.platform.common;

import java.io.File;

/*
 * 한개의 thread만 이 class를 listener로 등록한 객체들간에 충돌이 있지 않도록 주의를 기울인다.
 */
public class FileObserver extends Thread {
  	private File file;
  	private boolean isExist;
  	// 파일이 수정된 시간
  	private long lastModifyTime;
  	// Property를 Check할 주기
  	private long checkPeriod;
  	// 파일이벤트 listener
  	private FileWatchListner listener;

	public interface FileWatchListner {
		/**
		 * 파일이 수정되었을때 발생하는 이벤트
		 */
		public void onModify();
		/**
		 * 파일이 만들어졌을때 발생하는 이벤트
		 */
		public void onCreate();
		/**
		 * 파일이 삭제되었을때 발생하는 이벤트
		 */
		public void onDelete();
	}

	/**
	 * FileObserver를 생성한다
	 * @param file 특정파일
	 * @param period 주기(밀리세컨드)
	 * @param listener 파일변경사항이 발생했을때 통보받을 listener
	 */
	public FileObserver( File file, long period, FileWatchListner listener ){
		if ( file == null ){
			throw new IllegalArgumentException( "File is null" );
		}
		if ( listener == null ){
			throw new IllegalArgumentException( "Listener is null" );
		}

		this.file = file;
		this.checkPeriod = period;
		if( this.file.exists() ){
			// 기본값 설정
			this.isExist = true;
			this.lastModifyTime = file.lastModified();
		}else{
			// 기본값 설정
			this.isExist = false;
			// With no file yet, the current time is a placeholder. onCreate later replaces it with
			// the file's real timestamp.
			this.lastModifyTime = System.currentTimeMillis();
		}

		this.listener = listener;
	}

	public void run(){
		while ( true ){
			// An existence change is reported instead of a modification. The timestamp is then
			// reloaded, so a new file does not also fire onModify on the next pass. Any timestamp
			// change, even one moving backwards, counts as a modification.
			if( this.file.exists() != this.isExist ){
				if(this.isExist){
					this.listener.onDelete();
				}else{
					this.listener.onCreate();
				}
				this.isExist = this.file.exists();
				this.lastModifyTime = this.isExist ? this.file.lastModified() : System.currentTimeMillis();
			}else if( this.isExist && this.lastModifyTime != this.file.lastModified() ){
				// 기존 파일을 수정하는 경우
				listener.onModify();
				this.lastModifyTime = this.file.lastModified();
			}

			// 주기만큼 시간을 쉰다.
			try {
				// Listeners run on this thread. A period of 0 polls without pause, and a negative
				// period makes sleep throw IllegalArgumentException. An interrupt raised at any
				// point ends the loop at this call.
				sleep(checkPeriod);
			} catch (InterruptedException e) {
				// interrupt stops the observer
				break;
			}
		}
	}
}
