/*
 * Plain bean for one earlier transport document: an access key, an issue date, a number, serie and
 * subserie, and its kind given both as a TipoDocumentoTransporteAnterior and as the text
 * descTipoDocumento. idConhecEmissorDocAnterior holds the id of a related record. Every field
 * starts null and the class derives nothing, so which fields are filled depends on the caller.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoDocumentoTransporteAnterior;
import java.time.LocalDate;

public class ConhecimentoTransporteDocumentoAnterior extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The access key is kept as a String, with no length or digit check, so its exact characters
	 * reach whoever reads it.
	 */
	private String chaveAcesso;
	private LocalDate dataEmissao;
	/**
	 * This is the text form of the kind and is set apart from tipoDocumento. setTipoDocumento does
	 * not update it, so the two can disagree unless the caller sets both.
	 */
	private String descTipoDocumento;
	private Long idConhecEmissorDocAnterior;
	private String numeroDocumento;
	private String serie;
	private String subserie;
	private TipoDocumentoTransporteAnterior tipoDocumento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getDescTipoDocumento() {
		return descTipoDocumento;
	}

	public void setDescTipoDocumento(String descTipoDocumento) {
		this.descTipoDocumento = descTipoDocumento;
	}

	public Long getIdConhecEmissorDocAnterior() {
		return idConhecEmissorDocAnterior;
	}

	public void setIdConhecEmissorDocAnterior(Long idConhecEmissorDocAnterior) {
		this.idConhecEmissorDocAnterior = idConhecEmissorDocAnterior;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSubserie() {
		return subserie;
	}

	public void setSubserie(String subserie) {
		this.subserie = subserie;
	}

	public TipoDocumentoTransporteAnterior getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoDocumentoTransporteAnterior tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
}
