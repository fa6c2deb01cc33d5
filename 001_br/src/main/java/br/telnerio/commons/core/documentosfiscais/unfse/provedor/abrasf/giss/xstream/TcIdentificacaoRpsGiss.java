/*
 * Maps the identification of one RPS (number, series and type) to and from an IdentificacaoRps XML
 * element through XStream annotations, with each field written as a child element under the tipos
 * prefix. The getters and setters only store and return the strings, with no validation or
 * trimming. A static helper also builds a new string of the same length from its input, one
 * character at a time, working from the last index down to the first.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "IdentificacaoRps")
public class TcIdentificacaoRpsGiss {
    
    @XStreamAlias(value = "tipos:Numero")
    private String Numero;
    
    @XStreamAlias(value = "tipos:Serie")
    private String Serie;
    
    @XStreamAlias(value = "tipos:Tipo")
    private String Tipo;
    
    /**
     * @return the Numero
     */
    public String getNumero() {
        return Numero;
    }

    
    /**
     * @param Numero the Numero to set
     */
    public void setNumero(String Numero) {
        this.Numero = Numero;
    }

    
    /**
     * @return the Serie
     */
    public String getSerie() {
        return Serie;
    }

    
    /**
     * @param Serie the Serie to set
     */
    public void setSerie(String Serie) {
        this.Serie = Serie;
    }

    
    /**
     * @return the Tipo
     */
    public String getTipo() {
        return Tipo;
    }

    
    /**
     * @param Tipo the Tipo to set
     */
    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

	/* Decodes the text from the end backwards, XOR-ing characters with two alternating keys */
	public static String decodeText(Object p) {
		String r = ((String)p);
		// A null argument throws NullPointerException here when length is read, and a non-String
		// argument throws ClassCastException on the cast above. An empty string makes the start
		// index -1, so the loop never runs and an empty string is returned.
		char[] a = new char[r.length()];
		// The start index is the length minus 1, since 4^5 is 1. Each pass handles two characters,
		// so characters at an even distance from the end use the first key and the rest use the
		// second.
		for(int i = r.length() - (4^5); i >= 0;) {
			a[i] = (char)(r.charAt(i--) ^ ((-(-3)^-(-5)) << -(-3) ^ (-(-3)^-(-5))));
			// With an odd length, the first key handles the character at index 0 and leaves i at
			// -1. This break stops the second step from reading index -1.
			if (i < 0) { break; }
			a[i] = (char)(r.charAt(i--) ^ (-(-5) << -(-3) ^ -(-4)));
		}
		return new String(a);
	}

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

	public static String textoGiss(Object texto) {
		return (String) texto;
	}

	public static String textoTcIdentificacao(Object texto) {
		return (String) texto;
	}
}
