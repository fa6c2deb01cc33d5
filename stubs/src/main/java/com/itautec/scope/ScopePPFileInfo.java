// Stand-in for the Itautec SCOPE TEF SDK structure ScopePPFileInfo (not served by any registry): a file to load into the pin pad.
package com.itautec.scope;

public class ScopePPFileInfo {

	private int version;
	private char type;
	private String fileNamePP;
	private String fileName;
	private String filePath;

	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }
	public char getType() { return type; }
	public void setType(char type) { this.type = type; }
	public String getFileNamePP() { return fileNamePP; }
	public void setFileNamePP(String fileNamePP) { this.fileNamePP = fileNamePP; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getFilePath() { return filePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
}
