/*
 * Carries one line of a manual batch, pairing a debit account and a credit account for a single
 * amount, along with history text and, for each side, a cost-center apportionment type and list.
 * The two sides have their own id, description, apportionment type and apportionment list, kept in
 * parallel fields that never read from each other. Getters and setters are plain field access with
 * no checks.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import java.math.BigDecimal;
import java.util.List;

public class LoteManualItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricaoContaCredito;
	private String descricaoContaDebito;
	private String historicoComplemento;
	/**
	 * Object-typed while the other text fields are String, so readers must cast what the getter
	 * returns.
	 */
	private Object historicoFormatado;
	/**
	 * The credit and debit account ids are independent fields; nothing here stops both from
	 * holding the same id.
	 */
	private Long idContaCredito;
	private Long idContaDebito;
	/**
	 * Refers to a history entry by id; historicoComplemento and historicoFormatado are separate
	 * fields and are not derived from it here.
	 */
	private Long idHistorico;
	@BDTransient
	private List<CentroCustoRateio> rateiosCentrosCustoCredito;
	@BDTransient
	private List<CentroCustoRateio> rateiosCentrosCustoDebito;
	/**
	 * Set for each side, so the credit and debit sides may carry different apportionment types.
	 */
	private TipoRateioCentroCusto tipoRateioCentroCustoCredito;
	private TipoRateioCentroCusto tipoRateioCentroCustoDebito;
	/**
	 * The only amount field, so the debit and credit sides of the line share this single value.
	 */
	private BigDecimal valorLancamento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoContaCredito() {
		return descricaoContaCredito;
	}

	public void setDescricaoContaCredito(String descricaoContaCredito) {
		this.descricaoContaCredito = descricaoContaCredito;
	}

	public String getDescricaoContaDebito() {
		return descricaoContaDebito;
	}

	public void setDescricaoContaDebito(String descricaoContaDebito) {
		this.descricaoContaDebito = descricaoContaDebito;
	}

	public String getHistoricoComplemento() {
		return historicoComplemento;
	}

	public void setHistoricoComplemento(String historicoComplemento) {
		this.historicoComplemento = historicoComplemento;
	}

	public Object getHistoricoFormatado() {
		return historicoFormatado;
	}

	public void setHistoricoFormatado(Object historicoFormatado) {
		this.historicoFormatado = historicoFormatado;
	}

	public Long getIdContaCredito() {
		return idContaCredito;
	}

	public void setIdContaCredito(Long idContaCredito) {
		this.idContaCredito = idContaCredito;
	}

	public Long getIdContaDebito() {
		return idContaDebito;
	}

	public void setIdContaDebito(Long idContaDebito) {
		this.idContaDebito = idContaDebito;
	}

	public Long getIdHistorico() {
		return idHistorico;
	}

	public void setIdHistorico(Long idHistorico) {
		this.idHistorico = idHistorico;
	}

	public List<CentroCustoRateio> getRateiosCentrosCustoCredito() {
		return rateiosCentrosCustoCredito;
	}

	public void setRateiosCentrosCustoCredito(List<CentroCustoRateio> rateiosCentrosCustoCredito) {
		this.rateiosCentrosCustoCredito = rateiosCentrosCustoCredito;
	}

	public List<CentroCustoRateio> getRateiosCentrosCustoDebito() {
		return rateiosCentrosCustoDebito;
	}

	public void setRateiosCentrosCustoDebito(List<CentroCustoRateio> rateiosCentrosCustoDebito) {
		this.rateiosCentrosCustoDebito = rateiosCentrosCustoDebito;
	}

	public TipoRateioCentroCusto getTipoRateioCentroCustoCredito() {
		return tipoRateioCentroCustoCredito;
	}

	public void setTipoRateioCentroCustoCredito(TipoRateioCentroCusto tipoRateioCentroCustoCredito) {
		this.tipoRateioCentroCustoCredito = tipoRateioCentroCustoCredito;
	}

	public TipoRateioCentroCusto getTipoRateioCentroCustoDebito() {
		return tipoRateioCentroCustoDebito;
	}

	public void setTipoRateioCentroCustoDebito(TipoRateioCentroCusto tipoRateioCentroCustoDebito) {
		this.tipoRateioCentroCustoDebito = tipoRateioCentroCustoDebito;
	}

	public BigDecimal getValorLancamento() {
		return valorLancamento;
	}

	public void setValorLancamento(BigDecimal valorLancamento) {
		this.valorLancamento = valorLancamento;
	}
}
