package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoDocumentoTransporteAnterior;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

/**
 * Previous transport document on paper, identified by type, series, sub-series, number and issue
 * date rather than by an access key.
 */
public class DocumentoTransporteAnteriorPapel {
	
	/**
	 * The mapping between the tpDoc text and the enum constant belongs to XStreamEnumConverter.
	 */
	@XStreamAlias("tpDoc")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoDocumentoTransporteAnterior tipoDocumento;
	
	@XStreamAlias("serie")
	private String serie;
	
	@XStreamAlias("subser")
	private String subSerie;
	
	/**
	 * Kept as text so the number is stored exactly as written, including any leading zeros.
	 */
	@XStreamAlias("nDoc")
	private String numero;
	
	/**
	 * Date only, with no time part. Parsing and formatting are left to XStreamLocalDateConverter.
	 */
	@XStreamAlias("dEmi")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dataEmissao;

	/**
	 * @return the tipoDocumento
	 */
	public TipoDocumentoTransporteAnterior getTipoDocumento() {
		return tipoDocumento;
	}

	/**
	 * @param tipoDocumento the tipoDocumento to set
	 */
	public void setTipoDocumento(TipoDocumentoTransporteAnterior tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	/**
	 * @return the serie
	 */
	public String getSerie() {
		return serie;
	}

	/**
	 * @param serie the serie to set
	 */
	public void setSerie(String serie) {
		this.serie = serie;
	}

	/**
	 * @return the subSerie
	 */
	public String getSubSerie() {
		return subSerie;
	}

	/**
	 * @param subSerie the subSerie to set
	 */
	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	/**
	 * @return the numero
	 */
	public String getNumero() {
		return numero;
	}

	/**
	 * @param numero the numero to set
	 */
	public void setNumero(String numero) {
		this.numero = numero;
	}

	/**
	 * @return the dataEmissao
	 */
	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	/**
	 * @param dataEmissao the dataEmissao to set
	 */
	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
