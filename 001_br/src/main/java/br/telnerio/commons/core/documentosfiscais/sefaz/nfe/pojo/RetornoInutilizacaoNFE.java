/*
 * Maps the reply to a number-range voiding request (root retInutNFe) through XStream annotations,
 * with the details in infInut and a Signature element. The signed request can be held in a field
 * that XStream skips. The static decodeText helper is unrelated to the mapping: it XORs characters
 * with two fixed masks and uses no key.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("retInutNFe")
public class RetornoInutilizacaoNFE {
	
	@XStreamAsAttribute
	private String versao;
	
	@XStreamAlias("infInut")
	private InformacaoInutilizacaoNFE informacaoInutilizacao;
	
	@XStreamAlias("Signature")
	private Signature signature;
	
	/**
	 * Excluded from XML binding, so it is null after parsing until setEnvioInutilizacaoNFEAssinado
	 * is called.
	 */
	@XStreamOmitField
	private EnvioInutilizacaoNFE envioInutilizacaoNFEAssinado;
	
	public RetornoInutilizacaoNFE() {
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public InformacaoInutilizacaoNFE getInformacaoInutilizacao() {
		return informacaoInutilizacao;
	}

	public void setInformacaoInutilizacao(InformacaoInutilizacaoNFE informacaoInutilizacao) {
		this.informacaoInutilizacao = informacaoInutilizacao;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public EnvioInutilizacaoNFE getEnvioInutilizacaoNFEAssinado() {
		return envioInutilizacaoNFEAssinado;
	}

	public void setEnvioInutilizacaoNFEAssinado(EnvioInutilizacaoNFE inutilizacaoNFEAssinada) {
		this.envioInutilizacaoNFEAssinado = inutilizacaoNFEAssinada;
	}
	
	/**
	 * Works from the end of the string, XORing positions with first_mask and second_mask in turn.
	 * With length 4, positions 3 and 1 use first_mask and positions 2 and 0 use second_mask. With
	 * length 3, positions 2 and 0 use first_mask.
	 */
	public static String decodeText(Object encoded)
	{
		String coded_text = (String) encoded;
		int coded_len = coded_text.length();
		char[] default_chars = new char[coded_len];

		int first_mask = 83;
		int second_mask = 30;

		/* Decode from the end, alternating the two masks */
		int x = coded_len - 1;
		while (x >= 0)
		{
			default_chars[x] = (char) (coded_text.charAt(x) ^ first_mask);
			x--;

			// Stops after an odd-length input has used first_mask on position 0, so charAt is
			// never called with a negative index.
			if (x < 0)
			{
				break;
			}

			default_chars[x] = (char) (coded_text.charAt(x) ^ second_mask);
			x--;
		}

		return new String(default_chars);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String textoRetorno(Object texto) {
		return (String) texto;
	}
}
