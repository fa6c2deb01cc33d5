/*
 * Holds the emission details from a status reply: DPS id, access key, DPS number and series,
 * invoice number and a PDF link. All are read as plain text from child elements named after the
 * fields. It also has a keyed XOR decode helper.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Emissao")
public class EmissaoBetha {
	
	  private String idDps;

	    private String chaveAcesso;

	    private String numeroDps;

	    private String serieDps;

	    private String numeroNotaFiscal;

	    /**
	     * Stored as text; nothing here checks that it is a valid link.
	     */
	    private String linkPdf;


		public String getIdDps() {
	        return idDps;
	    }

	    public void setIdDps(String idDps) {
	        this.idDps = idDps;
	    }

		public String getChaveAcesso() {
	        return chaveAcesso;
	    }

	    public void setChaveAcesso(String chaveAcesso) {
	        this.chaveAcesso = chaveAcesso;
	    }

		public String getNumeroDps() {
	        return numeroDps;
	    }

	    public void setNumeroDps(String numeroDps) {
	        this.numeroDps = numeroDps;
	    }

	    public String getSerieDps() {
	        return serieDps;
	    }

	    public void setSerieDps(String serieDps) {
	        this.serieDps = serieDps;
	    }

		public String getNumeroNotaFiscal() {
	        return numeroNotaFiscal;
	    }

	    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
	        this.numeroNotaFiscal = numeroNotaFiscal;
	    }

		public String getLinkPdf() {
	        return linkPdf;
	    }

	    public void setLinkPdf(String linkPdf) {
	        this.linkPdf = linkPdf;
	    }

	    // Decodes a string XOR-encoded with a key built from the caller's class and method names
	    public static String decode(Object str) {
			String encodingKey, encodedString;
			char[] result;
			int x, k, kln;
			StackTraceElement caller = new LinkageError().getStackTrace()[1];
			// The key is the caller's fully qualified class name then its method name, so the same
			// input decodes differently when called from a different method or class.
			encodingKey = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
			kln = encodingKey.length() - 1;
			k = kln;
			encodedString = (String) str;
			result = new char[encodedString.length()];
			// Each key character covers two input characters, moving down from the end. When k
			// drops below zero it wraps back to kln, so inputs longer than twice the key length
			// reuse the key from its last character.
			for (x = encodedString.length() - 1; x >= 0; x--) {
				result[x] = (char) (87 ^ (encodedString.charAt(x) ^ encodingKey.charAt(k)));
				if (--x < 0) {
					break;
				}
				result[x] = (char) (8 ^ (encodedString.charAt(x) ^ encodingKey.charAt(k)));
				k--;
				if (k < 0) k = kln;
			}
			return new String(result);
		}
}
