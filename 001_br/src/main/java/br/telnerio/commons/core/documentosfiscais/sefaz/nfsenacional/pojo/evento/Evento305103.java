/*
 * Holds an event payload with a description, an agent's CPF, written as CPFAgTrib, and a block
 * identifier. It also has a static decode that builds its key from the caller's class and method
 * name and XORs it with the input, character by character from the end. Because the key comes from
 * the call stack, decode gives a different result for each calling site.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class Evento305103 {

	private String xDesc;

	@XStreamAlias("CPFAgTrib")
	private String cpfAgTrib;

	private String idBloqOfic;

	public String getxDesc() {
		return xDesc;
	}

	public void setxDesc(String xDesc) {
		this.xDesc = xDesc;
	}

	public String getCpfAgTrib() {
		return cpfAgTrib;
	}

	public void setCpfAgTrib(String cpfAgTrib) {
		this.cpfAgTrib = cpfAgTrib;
	}

	public String getIdBloqOfic() {
		return idBloqOfic;
	}

	public void setIdBloqOfic(String idBloqOfic) {
		this.idBloqOfic = idBloqOfic;
	}

	// Decodes a string XOR-ed with the caller's class and method name and two alternating keys.
	public static String decode(Object value) {
        // -(-1) is 1, so this picks the frame of decode's caller; moving the call to another
        // method or class changes every output character.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[-(-1)];
        String trailValue = new StringBuffer()
				.append(stackTraceElement.getClassName())
        		.append(stackTraceElement.getMethodName())
				.toString();

		// 5 >> 2 is 1, so keyLen is the last index of the class-plus-method string.
		int keyLen = trailValue.length() - (5 >> 2);
        int k = -(-3) << -(-3) ^ (-(-3) ^ -(-5));
		String key = (String) value;
		char[] output = new char[key.length()];
		int k1 = -(-4) << -(-4) ^ ((1 ^ 3) << (1 ^ 3) ^ -(-3));
        int k2 = -(-5) << -(-3) ^ -(-4);
        // 2 ^ 3 is 1, so rs starts at the last index; empty input skips the loop and returns "".
        // Null input throws a NullPointerException at key.length(), and a non-String throws a
        // ClassCastException.
        int rs = output.length - (2 ^ 3);
		int cl = keyLen;
		// Each pass decodes two characters from the end, one with k2 and the next with k1, both
		// mixed with trail character cl. cl then steps back once per pair and wraps to keyLen
		// below 0.
		while (rs >= 0) {
			output[rs] = (char) (trailValue.charAt(cl) ^ key.charAt(rs--) ^ k2);
			if (rs < 0) {
				break;
			}
			output[rs] = (char) (trailValue.charAt(cl) ^ key.charAt(rs--) ^ k1);
			if (--cl < 0) {
				cl = keyLen;
			}
		}
		return new String(output);
	}
}
