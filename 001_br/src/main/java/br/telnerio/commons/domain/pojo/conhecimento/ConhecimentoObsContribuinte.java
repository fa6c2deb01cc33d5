/*
 * Mutable data holder pairing one value with one field definition for a transport document:
 * idConhecimentoTransporte and idCampoObsContribuinte hold the links, and valorCampo holds the
 * value. No accessor copies, converts or checks anything.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConhecimentoObsContribuinte extends AbstractPojo {

	private Long id;

	private Long idConhecimentoTransporte;

	private Long idCampoObsContribuinte;

	private String valorCampo;

	/**
	 * campoObs and nomeCampo carry the BDTransient annotation and stay null until set; nothing
	 * keeps them in step with idCampoObsContribuinte, so a caller that changes one must update the
	 * others.
	 */
	@BDTransient
	private CampoObsContribuinteCTE campoObs;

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

	public Long getIdConhecimentoTransporte() {
		return idConhecimentoTransporte;
	}

	public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
		this.idConhecimentoTransporte = idConhecimentoTransporte;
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

	public CampoObsContribuinteCTE getCampoObs() {
		return campoObs;
	}

	public void setCampoObs(CampoObsContribuinteCTE campoObs) {
		this.campoObs = campoObs;
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}

}
