/*
 * Stores the value that a nota fiscal gives to one contribuinte observation field, linked by
 * idNotaFiscal and idCampoObsContribuinte. campoObs and nomeCampo are marked @BDTransient, unlike
 * the ids and valorCampo, and nothing here fills them from idCampoObsContribuinte. A caller must
 * set them itself when the field definition or name is needed.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.fiscal.CampoObsContribuinteNota;

public class NotaFiscalObsContribuinte extends AbstractPojo {
	private Long id;
	private Long idNotaFiscal;
	private Long idCampoObsContribuinte;
	private String valorCampo;
	
	/**
	 * Not kept in step with idCampoObsContribuinte: setting either one leaves the other unchanged,
	 * so both can point at different fields.
	 */
	@BDTransient
	private CampoObsContribuinteNota campoObs;
	@BDTransient
	private String nomeCampo;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdCampoObsContribuinte() {
		return idCampoObsContribuinte;
	}

	public void setIdCampoObsContribuinte(Long idCampoObsContribuinte) {
		this.idCampoObsContribuinte = idCampoObsContribuinte;
	}

	public String getValorCampo() {
		return valorCampo;
	}

	public void setValorCampo(String valorCampo) {
		this.valorCampo = valorCampo;
	}

	public CampoObsContribuinteNota getCampoObs() {
		return campoObs;
	}

	public void setCampoObs(CampoObsContribuinteNota campoObs) {
		this.campoObs = campoObs;
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}
}
