/*
 * Holds one message of a Betha reply, with its code, text and correction. It also has an unkeyed
 * XOR decode helper and two identity cast helpers.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("mensagem")
public class MensagemItemBetha {
	
	 private String codigo;

	    /**
	     * The item element is itself named mensagem, so its text arrives in a nested child element
	     * that is also named mensagem.
	     */
	    @XStreamAlias("mensagem")
	    private String texto;

	    private String correcao;

		
		 // Getters e setters
		public String getCodigo() {
	        return codigo;
	    }

	    public void setCodigo(String codigo) {
	        this.codigo = codigo;
	    }

		public String getTexto() {
	        return texto;
	    }

	    public void setTexto(String texto) {
	        this.texto = texto;
	    }

		public String getCorrecao() {
	        return correcao;
	    }

	    public void setCorrecao(String correcao) {
	        this.correcao = correcao;
	    }
	    
		// Decodes a string XOR-encoded with two alternating fixed masks
		public static String decode(Object str) {
			String encodedString;
			char[] result;
			int x;
			encodedString = (String) str;
			result = new char[encodedString.length()];
			// No caller-dependent key is used, so the result depends only on the input. Applying
			// the method twice returns the original string.
			for (x = encodedString.length() - 1; x >= 0; x--) {
				result[x] = (char) (encodedString.charAt(x) ^ 115);
				if (--x < 0) {
					break;
				}
				result[x] = (char) (encodedString.charAt(x) ^ 18);
			}
			return new String(result);
		}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
