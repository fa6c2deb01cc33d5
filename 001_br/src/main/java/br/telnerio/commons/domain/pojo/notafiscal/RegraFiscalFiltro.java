/*
 * Holds optional criteria for matching fiscal rules. They cover operation type, branch, entity,
 * origin and destination states, contributor and product types, the two ICMS situation codes, the
 * origin enquadramento, document type, product or product group, ncm, exNcm and cest, plus CFOP
 * and CST strings. Every field is a reference type, so an unset criterion reads as null. Only
 * accessors are defined, and none of them checks, converts or combines what it is given.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoOperacaoRegraFiscal;

public class RegraFiscalFiltro extends AbstractPojoSimplificado {

	/**
	 * Null until setTipoOperacao stores a value; the setter accepts null as well.
	 */
	private TipoOperacaoRegraFiscal tipoOperacao;

	private Long idFilial;
	private Long idEntidade;
	/**
	 * Origin and destination states can be given by id here and by code just below. The two forms
	 * are independent fields, so setting one never fills or clears the other.
	 */
	private Long idEstadoOrigem;
	private Long idEstadoDestino;
	private String codigoEstadoOrigem;
	private String codigoEstadoDestino;
	private Long idTipoEntidade;
	private TipoContribuinte tipoContribuinte;
	private TipoProduto tipoProduto;
	/**
	 * cstICMS and cstSNICMS are separate fields of different enum types. Both may be set at once,
	 * and nothing here chooses between them.
	 */
	private CstICMS cstICMS;
	private CstSNICMS cstSNICMS;
	private TipoEnquadramentoFilial enquadramentoOrigem;
	/**
	 * Typed TipoNotaFiscal even though its accessors are named tipoDocumento.
	 */
	private TipoNotaFiscal tipoDocumento;
	
	/**
	 * Product id and product group id are kept apart; a caller may set either, both or neither.
	 */
	private Long idProduto;
	private Long idGrupoProduto;
	/**
	 * ncm, exNcm and cest are stored as raw strings with no format or length check, so padding or
	 * punctuation is kept exactly as given.
	 */
	private String ncm;
	private String exNcm;
	private String cest;
	
	/**
	 * cfopXml and cstXml are plain strings held alongside the enum-typed cstICMS and cstSNICMS.
	 * Nothing here converts between the string and enum forms.
	 */
	private String cfopXml;
	private String cstXml;

	public TipoOperacaoRegraFiscal getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoRegraFiscal tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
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

	public Long getIdTipoEntidade() {
		return idTipoEntidade;
	}

	public void setIdTipoEntidade(Long idTipoEntidade) {
		this.idTipoEntidade = idTipoEntidade;
	}

	public TipoContribuinte getTipoContribuinte() {
		return tipoContribuinte;
	}

	public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
		this.tipoContribuinte = tipoContribuinte;
	}

	public TipoProduto getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(TipoProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public CstICMS getCstICMS() {
		return cstICMS;
	}

	public void setCstICMS(CstICMS cstICMS) {
		this.cstICMS = cstICMS;
	}

	public CstSNICMS getCstSNICMS() {
		return cstSNICMS;
	}

	public void setCstSNICMS(CstSNICMS cstSNICMS) {
		this.cstSNICMS = cstSNICMS;
	}

	public TipoEnquadramentoFilial getEnquadramentoOrigem() {
		return enquadramentoOrigem;
	}

	public void setEnquadramentoOrigem(TipoEnquadramentoFilial enquadramentoOrigem) {
		this.enquadramentoOrigem = enquadramentoOrigem;
	}

	public TipoNotaFiscal getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoNotaFiscal tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdGrupoProduto() {
		return idGrupoProduto;
	}

	public void setIdGrupoProduto(Long idGrupoProduto) {
		this.idGrupoProduto = idGrupoProduto;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getExNcm() {
		return exNcm;
	}

	public void setExNcm(String exNcm) {
		this.exNcm = exNcm;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getCfopXml() {
		return cfopXml;
	}

	public void setCfopXml(String cfopXml) {
		this.cfopXml = cfopXml;
	}

	public String getCstXml() {
		return cstXml;
	}

	public void setCstXml(String cstXml) {
		this.cstXml = cstXml;
	}
	

}
