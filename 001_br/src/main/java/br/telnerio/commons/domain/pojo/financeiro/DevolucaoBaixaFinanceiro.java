/*
 * Holds one baixa entry: its own id, date, the id of the devolucao it belongs to, amount, event id
 * and a saldoDevolucaoCalculado flag. It extends AbstractPojo and overrides only the id accessors;
 * no method computes or checks anything.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DevolucaoBaixaFinanceiro extends AbstractPojo {
	
	/**
	 * An explicit, non-default serialVersionUID; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	public static final long serialVersionUID = 5924525733473522438L;
	
	private Long id;
	
	private LocalDate dataBaixa;
	
	private Long idDevolucao;
	
	private BigDecimal valorBaixa;
	
	private Long idEvento;
	
	/**
	 * A primitive boolean, so it reads as false until a caller sets it.
	 */
	private boolean saldoDevolucaoCalculado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataBaixa() {
		return dataBaixa;
	}

	public void setDataBaixa(LocalDate dataBaixa) {
		this.dataBaixa = dataBaixa;
	}

	public Long getIdDevolucao() {
		return idDevolucao;
	}

	public void setIdDevolucao(Long idDevolucao) {
		this.idDevolucao = idDevolucao;
	}

	public BigDecimal getValorBaixa() {
		return valorBaixa;
	}

	public void setValorBaixa(BigDecimal valorBaixa) {
		this.valorBaixa = valorBaixa;
	}

	public Long getIdEvento() {
		return idEvento;
	}

	public void setIdEvento(Long idEvento) {
		this.idEvento = idEvento;
	}

	public boolean isSaldoDevolucaoCalculado() {
		return saldoDevolucaoCalculado;
	}

	public void setSaldoDevolucaoCalculado(boolean saldoDevolucaoCalculado) {
		this.saldoDevolucaoCalculado = saldoDevolucaoCalculado;
	}

		
	
}
