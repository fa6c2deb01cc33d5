/*
 * Holds the outcome for one guide inside a batch processing response. The status enum goes through
 * the project's XStream enum converter. The class also keeps the guide identifier, numeric
 * representation, barcode and typeable line, plus a single MotivosRejeicao object from the v2
 * package. The class itself declares no XStreamAlias. Static helpers handle strings passed as
 * Object.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.SituacaoGuia;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.MotivosRejeicao;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

public class GuiaResultadoProcessamentoLote {

	@XStreamConverter(value = XStreamEnumConverter.class)
	private SituacaoGuia situacaoGuia;
	/**
	 * identificadorGuia is a Long, so it can be null, and it is large enough for values beyond the
	 * int range.
	 */
	private Long identificadorGuia;
	private String representacaoNumerica;
	private String codigoBarras;
	private String linhaDigitavel;
	/**
	 * The rejection reasons are one object, not a list, and stay null unless set.
	 */
	private MotivosRejeicao motivosRejeicao;

	public SituacaoGuia getSituacaoGuia() {
		return situacaoGuia;
	}

	public void setSituacaoGuia(SituacaoGuia situacaoGuia) {
		this.situacaoGuia = situacaoGuia;
	}

	public Long getIdentificadorGuia() {
		return identificadorGuia;
	}

	public void setIdentificadorGuia(Long identificadorGuia) {
		this.identificadorGuia = identificadorGuia;
	}

	public String getRepresentacaoNumerica() {
		return representacaoNumerica;
	}

	public void setRepresentacaoNumerica(String representacaoNumerica) {
		this.representacaoNumerica = representacaoNumerica;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	public void setLinhaDigitavel(String linhaDigitavel) {
		this.linhaDigitavel = linhaDigitavel;
	}

	public MotivosRejeicao getMotivosRejeicao() {
		return motivosRejeicao;
	}

	public void setMotivosRejeicao(MotivosRejeicao motivosRejeicao) {
		this.motivosRejeicao = motivosRejeicao;
	}

	// XOR-decodes the string with two alternating fixed keys
	public static String decodeString(Object o) {
		// Walks from the last character to the first, XORing the characters with two alternating
		// constants and no key. For a two-character input, index 1 uses the first constant and
		// index 0 the second. An empty input returns an empty string.
		String encoded = (String) o;
		int length = encoded.length();
		char[] decoded = new char[length];
		int index = length - 1;
		while (index >= 0) {
			decoded[index] = (char) (encoded.charAt(index) ^ 50);
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (encoded.charAt(index) ^ 94);
			index--;
		}
		return new String(decoded);
	}


	/**
	 * Both helpers return the argument cast to String without changing it. A non-String argument
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String textoGuia(Object texto) {
		return (String) texto;
	}
}
