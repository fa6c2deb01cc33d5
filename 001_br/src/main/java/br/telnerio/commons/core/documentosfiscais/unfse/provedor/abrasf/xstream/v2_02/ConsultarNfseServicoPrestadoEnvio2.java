/*
 * Builds the query for services the provider rendered, filtering by note number, issue or
 * competence period, taker, intermediary and page, under ConsultarNfseServicoPrestadoEnvio with an
 * xmlns attribute. A static helper reverses an XOR encoding keyed by the caller's class and method
 * names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcPeriodo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarNfseServicoPrestadoEnvio")
public class ConsultarNfseServicoPrestadoEnvio2 {

	/**
	 * Serialized as an attribute of the root element, so the namespace set here appears on
	 * ConsultarNfseServicoPrestadoEnvio.
	 */
	@XStreamAsAttribute
	private String xmlns;

	private TcIdentificacaoPrestador2 Prestador;
	/**
	 * Each filter field is a separate child element, and a field left null is simply not written
	 * by XStream.
	 */
	private String NumeroNfse;
	private TcPeriodo PeriodoEmissao;
	private TcPeriodo PeriodoCompetencia;
	private TcIdentificacaoTomador Tomador;
	private TcIdentificacaoIntermediario2 Intermediario;
	private String Pagina;

	public TcIdentificacaoPrestador2 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador2 prestador) {
		this.Prestador = prestador;
	}

	public String getNumeroNfse() {
		return NumeroNfse;
	}

	public void setNumeroNfse(String numeroNfse) {
		this.NumeroNfse = numeroNfse;
	}

	public TcPeriodo getPeriodoEmissao() {
		return PeriodoEmissao;
	}

	public void setPeriodoEmissao(TcPeriodo periodoEmissao) {
		this.PeriodoEmissao = periodoEmissao;
	}

	public TcPeriodo getPeriodoCompetencia() {
		return PeriodoCompetencia;
	}

	public void setPeriodoCompetencia(TcPeriodo periodoCompetencia) {
		this.PeriodoCompetencia = periodoCompetencia;
	}

	public TcIdentificacaoTomador getTomador() {
		return Tomador;
	}

	public void setTomador(TcIdentificacaoTomador tomador) {
		this.Tomador = tomador;
	}

	public TcIdentificacaoIntermediario2 getIntermediario() {
		return Intermediario;
	}

	public void setIntermediario(TcIdentificacaoIntermediario2 intermediario) {
		this.Intermediario = intermediario;
	}

	public String getPagina() {
		return Pagina;
	}

	public void setPagina(String pagina) {
		this.Pagina = pagina;
	}

	/**
	 * @return the xmlns
	 */
	public String getXmlns() {
		return xmlns;
	}

	/**
	 * @param xmlns the xmlns to set
	 */
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	/**
	 * Decodes a string encoded with a key built from the calling class and method names.
	 */
	public static String decode(Object encoded) {
		// Index 1 of the new stack trace is the caller of decode, so the same encoded text gives
		// different output when decoded from a different class or method; the error object is
		// never thrown.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int keyStart = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int keyIndex = keyStart;
		int i = length - 1;
		// Pairs of characters from the end share one key character. The later character of each
		// pair is XORed with 43 and the earlier with 11, and the key index then steps back,
		// wrapping to the last key character after index 0. An odd-length text ends on a single
		// character at index 0.
		while (i >= 0) {
			chars[i] = (char) (43 ^ (text.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			if (i < 0) {
				break;
			}
			chars[i] = (char) (11 ^ (text.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyStart;
			}
		}
		return new String(chars);
	}

}
