/*
 * Describes one freight payment of a manifest, tied by id to the manifest and to a
 * ManifestoEventoPagFrete. It holds the responsible party, contract and advance values, an
 * IndicadorFormaPagamento, bank, branch, institution CNPJ, pix key and a high-performance flag.
 * Two child lists, of ManifestoComponentePagFrete and ManifestoInfoPagPrazoFrete, are marked
 * @BDTransient and created empty on first read, so callers can add to them without a null check.
 * An unset advance reads as zero.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.manifesto.IndicadorFormaPagamento;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ManifestoInfoPagFrete extends AbstractPojo {
	
	private Long id;
	private Long idManifesto;
	private Long idManifestoEventoPagFrete;
	private Long idResponsavel;
	
	@BDTransient
	private String nomeResponsavel;
	
	private BigDecimal valorContrato;
	private BigDecimal valorAdiantamento;
	private IndicadorFormaPagamento indicadorPagamento;
	@BDTransient
	private String descIndicadorPagamento;
	private String banco;
	private String agencia;
	private String cnpjInstituicao;
	private String pix;
	/**
	 * Primitive boolean, so it reads false until set.
	 */
	private boolean altoDesempenho;
	
	@BDTransient
	private List<ManifestoComponentePagFrete>listaComponentePagFrete;
	
	@BDTransient
	private List<ManifestoInfoPagPrazoFrete>listaInfoPagPrazo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public Long getIdManifestoEventoPagFrete() {
		return idManifestoEventoPagFrete;
	}

	public void setIdManifestoEventoPagFrete(Long idManifestoEventoPagFrete) {
		this.idManifestoEventoPagFrete = idManifestoEventoPagFrete;
	}

	public Long getIdResponsavel() {
		return idResponsavel;
	}

	public void setIdResponsavel(Long idResponsavel) {
		this.idResponsavel = idResponsavel;
	}

	public BigDecimal getValorContrato() {
		return valorContrato;
	}

	public void setValorContrato(BigDecimal valorContrato) {
		this.valorContrato = valorContrato;
	}

	public IndicadorFormaPagamento getIndicadorPagamento() {
		return indicadorPagamento;
	}

	public void setIndicadorPagamento(IndicadorFormaPagamento indicadorPagamento) {
		this.indicadorPagamento = indicadorPagamento;
	}

	public String getBanco() {
		return banco;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getCnpjInstituicao() {
		return cnpjInstituicao;
	}

	public void setCnpjInstituicao(String cnpjInstituicao) {
		this.cnpjInstituicao = cnpjInstituicao;
	}

	/**
	 * Creates and keeps an empty ArrayList on the first call, so later calls return that same list
	 * and items added through it stay on this object. A list passed to the setter is returned as
	 * given. Setting null makes the next get create a new empty list, and anything held before is
	 * dropped.
	 */
	public List<ManifestoComponentePagFrete> getListaComponentePagFrete() {
		if(listaComponentePagFrete == null) {
			listaComponentePagFrete = new ArrayList<>();
		}
		return listaComponentePagFrete;
	}

	public void setListaComponentePagFrete(List<ManifestoComponentePagFrete> listaComponentePagFrete) {
		this.listaComponentePagFrete = listaComponentePagFrete;
	}

	/**
	 * Created on first read in the same way as the component list, with the same reset after
	 * setting null.
	 */
	public List<ManifestoInfoPagPrazoFrete> getListaInfoPagPrazo() {
		if(listaInfoPagPrazo == null) {
			listaInfoPagPrazo = new ArrayList<>();
		}
		return listaInfoPagPrazo;
	}

	public void setListaInfoPagPrazo(List<ManifestoInfoPagPrazoFrete> listaInfoPagPrazo) {
		this.listaInfoPagPrazo = listaInfoPagPrazo;
	}

	public String getNomeResponsavel() {
		return nomeResponsavel;
	}

	public void setNomeResponsavel(String nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	public String getDescIndicadorPagamento() {
		return descIndicadorPagamento;
	}

	public void setDescIndicadorPagamento(String descIndicadorPagamento) {
		this.descIndicadorPagamento = descIndicadorPagamento;
	}

	public String getPix() {
		return pix;
	}

	public void setPix(String pix) {
		this.pix = pix;
	}

	public boolean isAltoDesempenho() {
		return altoDesempenho;
	}

	public void setAltoDesempenho(boolean altoDesempenho) {
		this.altoDesempenho = altoDesempenho;
	}

	/**
	 * Maps an unset advance to BigDecimal.ZERO so callers can add it without a null check. The
	 * field itself still keeps null. valorContrato has no such default, so getValorContrato can
	 * still return null.
	 */
	public BigDecimal getValorAdiantamento() {
		if(valorAdiantamento == null) {
			return BigDecimal.ZERO;
		}else {
			return valorAdiantamento;
		}
		
	}

	public void setValorAdiantamento(BigDecimal valorAdiantamento) {
		this.valorAdiantamento = valorAdiantamento;
	}
	/**
	 * Shows the responsible party's name, which is null until setNomeResponsavel is called.
	 */
	@Override
	public String toString() {
		return nomeResponsavel;
	}
}
