/*
 * Maps an IdentificacaoTomador element to a CpfCnpj child and municipal and state registrations.
 * It also carries a static decrypt method that does not touch these fields. The method's key is
 * built from the name of the method that calls it, so its output depends on that caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoTomador")
public class TcIdentificacaoTomador {

    /**
     * The nested CpfCnpj element is read into a TcCpfCnpj object, and this field is null when the
     * element is missing.
     */
    private TcCpfCnpj CpfCnpj;
    private String InscricaoMunicipal;
	private String InscricaoEstadual;

    public TcCpfCnpj getCpfCnpj() {
        return CpfCnpj;
    }

    public void setCpfCnpj(TcCpfCnpj cpfCnpj) {
        this.CpfCnpj = cpfCnpj;
    }

    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.InscricaoMunicipal = inscricaoMunicipal;
    }

	public String getInscricaoEstadual() {
		return InscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.InscricaoEstadual = inscricaoEstadual;
	}

    // Decodes the text using the calling class and method names as the key
    public static String decrypt(Object msg){
		// The throwable exists only so its stack trace can be read; it is never thrown.
		Throwable th = new LinkageError();
		StackTraceElement[] stackTrace = th.getStackTrace();
		// Uses the frame just above decrypt, the direct caller. Renaming or moving that caller, or
		// wrapping the call in another method, changes the key and therefore the result.
		StackTraceElement sClass = stackTrace[5 >> 2];
		StringBuffer sb = new StringBuffer(sClass.getMethodName());
		// Puts the class name first, so class a.B with method c gives the key a.Bc.
		sb.insert(3 >> 2, sClass.getClassName());
		final String key = sb.toString();
		// Starts the key index at the key's last character, and g keeps that value for wrapping.
		int k0 = key.length() - (2^3);

	    int k1 = -(-3);
	    final int u = k1 << k1 ^ -(-5);
	    String text = (String) msg;
	    int pos = text.length();
	    final char[] c = new char[pos];
	    final int i = -(-4) << -(-3) ^ -(-4);
	    final int O = -(-5) << -(-4) ^ (-(-3) ^ -(-5)) << -(-1);
	    int g = k0;
	    // Moves the text index to its last character. Empty text skips the loop and returns an
	    // empty string, while null or a non-String argument fails on the lines above.
	    pos -= 2^3;
	    while (pos >= 0) {
			// The character at the higher index of each pair is XOR-ed with the key character and
			// O, and the lower one with the same key character and i.
			c[pos] = (char) (O ^ (text.charAt(pos) ^ key.charAt(k0)));
			pos--;
			if (pos < 0) {
			    break;
			}
			c[pos] = (char) (i ^ (text.charAt(pos) ^ key.charAt(k0)));
			pos--;
			// The key index moves back once per pair and returns to g after index 0. A
			// four-character key serves pairs at key indexes 3, 2, 1, 0, 3 and so on.
			k0--;
			if (k0 < 0) {
			    k0 = g;
			}
	    }
	    return new String(c);
	}



	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
