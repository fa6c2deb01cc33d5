/*
 * Maps the tomador identification to and from an IdentificacaoTomador XML element: a nested
 * CpfCnpj object plus municipal and state registration strings, each under the tipos prefix. It
 * also has the same backward, two-key character rebuild helper as TcIdentificacaoRpsGiss, built on
 * its own pair of constant expressions.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "IdentificacaoTomador")
public class TcIdentificacaoTomadorGiss {

	@XStreamAlias(value = "tipos:CpfCnpj")
	private TcCpfCnpjGiss CpfCnpj;
	
	@XStreamAlias(value = "tipos:InscricaoMunicipal")
	private String InscricaoMunicipal;
	
	@XStreamAlias(value = "tipos:InscricaoEstadual")
	private String InscricaoEstadual;
	
	public TcCpfCnpjGiss getCpfCnpj() {
		return CpfCnpj;
	}
	
	public void setCpfCnpj(TcCpfCnpjGiss cpfCnpj) {
		CpfCnpj = cpfCnpj;
	}
	
	public String getInscricaoMunicipal() {
		return InscricaoMunicipal;
	}
	
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		InscricaoMunicipal = inscricaoMunicipal;
	}

	public String getInscricaoEstadual() {
		return InscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		InscricaoEstadual = inscricaoEstadual;
	}
	
	/* Decodes the text from the end backwards, XOR-ing characters with two alternating keys */
	public static String decodeText(Object p) {
		// A null argument fails on the length call below, and a non-String argument fails on this
		// cast. An empty input skips the loop and returns an empty string.
		String r = ((String)p);
		char[] a = new char[r.length()];
		for(int i = r.length() - (4^5); i >= 0;) {
			a[i] = (char)(r.charAt(i--) ^ ((1^3^-(-5)) << -(-4) ^ -(-1)));
			// This break is needed for odd lengths, where the first key takes index 0 and the
			// second step would otherwise read index -1.
			if (i < 0) { break; }
			a[i] = (char)(r.charAt(i--) ^ ((1^3^-(-5)) << -(-4) ^ -(-2) << -(-1)));
		}
		return new String(a);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
