/*
 * Holds one MVA rule for an NCM, tied to it by idNcm and keyed by an origin state, a destination
 * state, a fiscal incentive on each side and an entity type id. It carries its own MVA percentage,
 * MVA reduction percentage and ICMS-ST base modality, the same three kinds of values Ncm holds at
 * its own level, and Ncm gathers these rows in its mvasEstado list. Each id has a matching text
 * field (state code, incentive name, entity type description) marked @BDTransient. Nothing here
 * derives the text from the id, so the two can disagree until a caller sets both.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class NcmMVAEstado extends AbstractPojo {

	private Long id;
	
	/**
	 * Refers back to Ncm.getId(). Ncm.setMvasEstado does not fill it in, so code that builds these
	 * rows must assign it itself.
	 */
	private Long idNcm;
	
	private Long idEstadoOrigem;
	
	private Long idEstadoDestino;
	
	/**
	 * Id of the origin-side incentive; its name is kept separately in nomeIncentivoFiscalOrigem
	 * and is never looked up here.
	 */
	private Long idIncentivoFiscalOrigem;
	
	private Long idIncentivoFiscalDestino;
	
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsSt;
	
	/**
	 * Has no default, so it stays null until set, unlike Ncm's PIS/COFINS rates, which fall back
	 * to zero.
	 */
	private BigDecimal percMva;
	
	private BigDecimal percRedMva;
	
	private Long idTipoEntidade;
	
	@BDTransient
	private String descricaoTipoEntidade;
	
	@BDTransient
	private String codigoEstadoOrigem;
	
	@BDTransient
	private String codigoEstadoDestino;
	
	@BDTransient
	private String nomeIncentivoFiscalOrigem;
	
	@BDTransient
	private String nomeIncentivoFiscalDestino;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNcm() {
		return idNcm;
	}

	public void setIdNcm(Long idNcm) {
		this.idNcm = idNcm;
	}

	public Long getIdEstadoOrigem() {
		return idEstadoOrigem;
	}

	public void setIdEstadoOrigem(Long idEstadoOrigem) {
		this.idEstadoOrigem = idEstadoOrigem;
	}

	public Long getIdEstadoDestino() {
		return idEstadoDestino;
	}

	public void setIdEstadoDestino(Long idEstadoDestino) {
		this.idEstadoDestino = idEstadoDestino;
	}

	public Long getIdIncentivoFiscalOrigem() {
		return idIncentivoFiscalOrigem;
	}

	public void setIdIncentivoFiscalOrigem(Long idIncentivoFiscalOrigem) {
		this.idIncentivoFiscalOrigem = idIncentivoFiscalOrigem;
	}

	public Long getIdIncentivoFiscalDestino() {
		return idIncentivoFiscalDestino;
	}

	public void setIdIncentivoFiscalDestino(Long idIncentivoFiscalDestino) {
		this.idIncentivoFiscalDestino = idIncentivoFiscalDestino;
	}

	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsSt() {
		return modalidadeBcIcmsSt;
	}

	public void setModalidadeBcIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsSt) {
		this.modalidadeBcIcmsSt = modalidadeBcIcmsSt;
	}

	public BigDecimal getPercMva() {
		return percMva;
	}

	public void setPercMva(BigDecimal percMva) {
		this.percMva = percMva;
	}

	public BigDecimal getPercRedMva() {
		return percRedMva;
	}

	public void setPercRedMva(BigDecimal percRedMva) {
		this.percRedMva = percRedMva;
	}

	public String getCodigoEstadoOrigem() {
		return codigoEstadoOrigem;
	}

	public void setCodigoEstadoOrigem(String codigoEstadoOrigem) {
		this.codigoEstadoOrigem = codigoEstadoOrigem;
	}

	public String getCodigoEstadoDestino() {
		return codigoEstadoDestino;
	}

	public void setCodigoEstadoDestino(String codigoEstadoDestino) {
		this.codigoEstadoDestino = codigoEstadoDestino;
	}

	public String getNomeIncentivoFiscalOrigem() {
		return nomeIncentivoFiscalOrigem;
	}

	public void setNomeIncentivoFiscalOrigem(String nomeIncentivoFiscalOrigem) {
		this.nomeIncentivoFiscalOrigem = nomeIncentivoFiscalOrigem;
	}

	public String getNomeIncentivoFiscalDestino() {
		return nomeIncentivoFiscalDestino;
	}

	public void setNomeIncentivoFiscalDestino(String nomeIncentivoFiscalDestino) {
		this.nomeIncentivoFiscalDestino = nomeIncentivoFiscalDestino;
	}

	public Long getIdTipoEntidade() {
		return idTipoEntidade;
	}

	public void setIdTipoEntidade(Long idTipoEntidade) {
		this.idTipoEntidade = idTipoEntidade;
	}

	public String getDescricaoTipoEntidade() {
		return descricaoTipoEntidade;
	}

	public void setDescricaoTipoEntidade(String descricaoTipoEntidade) {
		this.descricaoTipoEntidade = descricaoTipoEntidade;
	}
}
