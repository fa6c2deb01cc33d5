/*
 * Groups an output File with the FileOutputStream and ZipOutputStream written to it; nothing here
 * opens or closes them, so the caller owns their lifecycle. It also offers static helpers that
 * turn an Object into a String.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

public class ArquivoExportacaoXML {

	private File file;

	private ZipOutputStream zipOut;
	
	private FileOutputStream fileOutputStream;

	public ArquivoExportacaoXML() { 
		super();
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public ZipOutputStream getZipOut() {
		return zipOut;
	}

	public void setZipOut(ZipOutputStream zipOut) {
		this.zipOut = zipOut;
	}

	public FileOutputStream getFileOutputStream() {
		return fileOutputStream;
	}

	public void setFileOutputStream(FileOutputStream fileOutputStream) {
		this.fileOutputStream = fileOutputStream;
	}

	// Walks the text from its last character, XOR-ing characters alternately with two masks
	public static String decifrarTexto(Object object) {
		// A non-String argument throws ClassCastException and null throws NullPointerException on
		// length().
		String text = (String) object;
		int length = text.length();
		char[] chars = new char[length];

		int oddMask = (5 << 4) ^ (1 << 1);
		int evenMask = (((5 >> 1) ^ 5) << 4) ^ ((5 >> 1) << 1);
		
		for (int i = length - (4^5); i >= 0;) { 
			chars[i] = (char) ((text.charAt(i--) ^ (evenMask)));
			// Stops once the first character has been written, which happens on odd lengths;
			// without it the next write would use index -1 and throw
			// ArrayIndexOutOfBoundsException.
			if (i < 0) break;  
			chars[i] = (char) ((text.charAt(i--) ^ (oddMask)));
		}
		return new String(chars);
	}


	/**
	 * Returns its argument cast to String unchanged, exactly like decodificar and getTexto; null
	 * passes through as null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String getTexto(Object texto) {
		return (String) texto;
	}
}
