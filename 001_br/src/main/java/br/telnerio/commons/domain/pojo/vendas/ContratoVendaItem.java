/*
 * Describes one service line of a sales contract: the service and contract ids, price, quantity
 * and total, dates of inclusion, cancellation and last adjustment, status, and data about the end
 * customer. The fields marked @BDTransient carry working values for billing and price adjustment,
 * along with lists of adjustments and billing details. Several getters fill in a default on first
 * read and keep it, so the value seen later depends on when the getter was first called.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.core.sql.NoCache;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@NoCache
public class ContratoVendaItem extends AbstractPojo {
	
	public static final long serialVersionUID = 3468478793892889378L;

	private Long id;
	private Long idServico;
	private Long idContrato;
	private BigDecimal valorTotal;
	private BigDecimal precoUnitario;
	private BigDecimal quantidade;
	private String informacaoAdicional;
	private LocalDate dataInclusao;
	private LocalDate dataCancelamento;
	private StatusContratoVendaItem status;
	private String observacao;
	private LocalDate dataUltimoReajuste;
	/**
	 * Primitive flags, so importadoSite and incluidoPorMei read false until set.
	 */
	private boolean importadoSite;	
	private String chaveAtivacao;
	
	private String razaoSocialClienteFinal;
	private String cnpjClienteFinal;
	private String variacaoCPF;
	private boolean incluidoPorMei;
			
	@BDTransient
	private String codigoServico;
	
	@BDTransient
	private String descricaoServico;
	
	@BDTransient
	private String observacaoPeriodo;
	
	@BDTransient
	private BigDecimal valorParaFaturar;
	
	@BDTransient
	private BigDecimal valorParaReajustar; 

	@BDTransient
	private BigDecimal precoUnitarioParaReajustar;	
	
	@BDTransient
	private List<ContratoVendaItemReajuste> listaReajustes;
	
	@BDTransient
	private List<ContratoVendaNotaFiscalDetalhe> listaDetalhesFaturamento;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdServico() {
		return idServico;
	}

	public void setIdServico(Long idServico) {
		this.idServico = idServico;
	}

	public Long getIdContrato() {
		return idContrato;
	}

	public void setIdContrato(Long idContrato) {
		this.idContrato = idContrato;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}

	public String getDescricaoServico() {
		return descricaoServico;
	}

	public void setDescricaoServico(String descricaoServico) {
		this.descricaoServico = descricaoServico;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public LocalDate getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(LocalDate dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public LocalDate getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(LocalDate dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public StatusContratoVendaItem getStatus() {
		// A null status is replaced with NORMAL and stored, so an item never set reports NORMAL
		// and keeps it.
		if(status==null)
			status = StatusContratoVendaItem.NORMAL;
		return status;
	}

	public void setStatus(StatusContratoVendaItem status) {
		this.status = status;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getValorParaFaturar() {
		// Defaults to valorTotal on the first call and keeps that value, so a later change to
		// valorTotal is not picked up unless setValorParaFaturar is called. For example,
		// valorTotal 100 read once and then set to 120 still returns 100. While valorTotal is null
		// the default is retried on every call.
		if(valorParaFaturar == null){
			valorParaFaturar = getValorTotal();
		}
		return valorParaFaturar;
	}

	public void setValorParaFaturar(BigDecimal valorParaFaturar) {
		this.valorParaFaturar = valorParaFaturar;
	}
	
	public BigDecimal getValorParaReajustar() {
		// Same first-read default from valorTotal as valorParaFaturar, but kept separately, so the
		// two can diverge once either is set.
		if(valorParaReajustar == null){
			valorParaReajustar = getValorTotal();
		}
		return valorParaReajustar;
	}

	public void setValorParaReajustar(BigDecimal valorParaReajustar) {
		this.valorParaReajustar = valorParaReajustar;
	}
	
	
	public String getObservacaoPeriodo() {
		return observacaoPeriodo;
	}
	
	public void setObservacaoPeriodo(String observacaoPeriodo) {
		this.observacaoPeriodo = observacaoPeriodo;
	}
	
	
	
	public BigDecimal getPrecoUnitarioParaReajustar() {
		// Defaults to precoUnitario on first read and keeps it, the unit-price counterpart of
		// valorParaReajustar.
		if(precoUnitarioParaReajustar == null){
			precoUnitarioParaReajustar=getPrecoUnitario();
		}
		return precoUnitarioParaReajustar;
	}

	public void setPrecoUnitarioParaReajustar(BigDecimal precoUnitarioParaReajustar) {
		this.precoUnitarioParaReajustar = precoUnitarioParaReajustar;
	}

	
	public List<ContratoVendaItemReajuste> getListaReajustes() {
		// Created empty on first read and returned as the live list, so callers add adjustments
		// straight into the item; setting null makes the next read start a new empty list.
		if(listaReajustes==null){
			listaReajustes = new ArrayList<>();
		}
		return listaReajustes;
	}
	
	public void setListaReajustes(List<ContratoVendaItemReajuste> listaReajustes) {
		this.listaReajustes = listaReajustes;
	}
	
	public List<ContratoVendaNotaFiscalDetalhe> getListaDetalhesFaturamento() {
		// Same lazy empty list as listaReajustes, for billing details.
		if(listaDetalhesFaturamento==null){
			listaDetalhesFaturamento = new ArrayList<>();
		}
		return listaDetalhesFaturamento;
	}
	
	public void setListaDetalhesFaturamento(List<ContratoVendaNotaFiscalDetalhe> listaDetalhesFaturamento) {
		this.listaDetalhesFaturamento = listaDetalhesFaturamento;
	}

	public LocalDate getDataUltimoReajuste() {
		return dataUltimoReajuste;
	}

	public void setDataUltimoReajuste(LocalDate dataUltimoReajuste) {
		this.dataUltimoReajuste = dataUltimoReajuste;
	}

	public boolean isImportadoSite() {
		return importadoSite;
	}

	public void setImportadoSite(boolean importadoSite) {
		this.importadoSite = importadoSite;
	}

	public String getChaveAtivacao() {
		return chaveAtivacao;
	}

	public void setChaveAtivacao(String chaveAtivacao) {
		this.chaveAtivacao = chaveAtivacao;
	}

	public String getRazaoSocialClienteFinal() {
		return razaoSocialClienteFinal;
	}

	public void setRazaoSocialClienteFinal(String razaoSocialClienteFinal) {
		this.razaoSocialClienteFinal = razaoSocialClienteFinal;
	}

	public String getCnpjClienteFinal() {
		return cnpjClienteFinal;
	}

	public void setCnpjClienteFinal(String cnpjClienteFinal) {
		this.cnpjClienteFinal = cnpjClienteFinal;
	}

	public String getVariacaoCPF() {
		return variacaoCPF;
	}

	public void setVariacaoCPF(String variacaoCPF) {
		this.variacaoCPF = variacaoCPF;
	}

	public boolean isIncluidoPorMei() {
		return incluidoPorMei;
	}

	public void setIncluidoPorMei(boolean incluidoPorMei) {
		this.incluidoPorMei = incluidoPorMei;
	}


}
