/*
 * Builds the Infisc request for the PDF of NFS-e notes. It holds the issuer CNPJ, an issue date
 * range, a note number range and the series, each renamed to its Infisc element through an alias.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import java.time.LocalDate;

@XStreamAlias("pedidoNFSePDF")
public class PedidoImpressaoNfseInfisc {

	/**
	 * There is no default value here. Unless a caller sets it, XStream writes no xmlns attribute,
	 * unlike the Gefisco requests, which start with one.
	 */
	@XStreamAsAttribute
	private String xmlns;

	private String CNPJ;

	/**
	 * Both dates pass through XStreamLocalDateConverter, and a null date is simply omitted.
	 * Nothing here checks that the start date is not after the end date.
	 */
	@XStreamAlias("dtEmiIni")
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate emissaoInicial;

	@XStreamAlias("dtEmiFin")
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate emissaoFinal;

	/**
	 * The note numbers are text, so the range bounds are sent exactly as set, with no numeric
	 * ordering check.
	 */
	@XStreamAlias("notaIni")
	private String notaInicial;

	@XStreamAlias("notaFin")
	private String notaFinal;

	/**
	 * The alias includes a hyphen, which is a legal XML name character, so the element name is
	 * serieNFS-e.
	 */
	@XStreamAlias("serieNFS-e")
	private String serieNotaFiscal;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getCNPJ() {
		return CNPJ;
	}

	public void setCNPJ(String CNPJ) {
		this.CNPJ = CNPJ;
	}

	public LocalDate getEmissaoInicial() {
		return emissaoInicial;
	}

	public void setEmissaoInicial(LocalDate emissaoInicial) {
		this.emissaoInicial = emissaoInicial;
	}

	public LocalDate getEmissaoFinal() {
		return emissaoFinal;
	}

	public void setEmissaoFinal(LocalDate emissaoFinal) {
		this.emissaoFinal = emissaoFinal;
	}

	public String getNotaInicial() {
		return notaInicial;
	}

	public void setNotaInicial(String notaInicial) {
		this.notaInicial = notaInicial;
	}

	public String getNotaFinal() {
		return notaFinal;
	}

	public void setNotaFinal(String notaFinal) {
		this.notaFinal = notaFinal;
	}

	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
	}
}
