/*
 * Carries four totals for a widget: open, blocked, scheduled for blocking and scheduled for
 * closing. Each total is a BigDecimal amount paired with an int count. The fields are only filled
 * and read through plain accessors, with no arithmetic between them.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class ContratoVendaWidget extends AbstractPojoSimplificado{

	/**
	 * The BigDecimal amounts start as null while the int counts start at 0, so a caller that sets
	 * only the counts leaves the amounts null; check before summing.
	 */
	private BigDecimal abertos;
	private int quantidadeAbertos;
	private BigDecimal bloqueados;
	private int quantidadeBloqueados;
	private BigDecimal agendadosBloqueio;
	/**
	 * The count names do not mirror the amount names: quantidadeAgBloqueio pairs with
	 * agendadosBloqueio and quantidadeEncerramento with agendadosEncerramento.
	 */
	private int quantidadeAgBloqueio;
	private BigDecimal agendadosEncerramento;
	private int quantidadeEncerramento;
	
	public BigDecimal getAbertos() {
		return abertos;
	}
	
	public void setAbertos(BigDecimal abertos) {
		this.abertos = abertos;
	}
	
	public int getQuantidadeAbertos() {
		return quantidadeAbertos;
	}
	
	public void setQuantidadeAbertos(int quantidadeAbertos) {
		this.quantidadeAbertos = quantidadeAbertos;
	}
	
	public BigDecimal getBloqueados() {
		return bloqueados;
	}
	
	public void setBloqueados(BigDecimal bloqueados) {
		this.bloqueados = bloqueados;
	}
	
	public int getQuantidadeBloqueados() {
		return quantidadeBloqueados;
	}
	
	public void setQuantidadeBloqueados(int quantidadeBloqueados) {
		this.quantidadeBloqueados = quantidadeBloqueados;
	}
	
	public BigDecimal getAgendadosBloqueio() {
		return agendadosBloqueio;
	}
	
	public void setAgendadosBloqueio(BigDecimal agendadosBloqueio) {
		this.agendadosBloqueio = agendadosBloqueio;
	}
	
	public int getQuantidadeAgBloqueio() {
		return quantidadeAgBloqueio;
	}
	
	public void setQuantidadeAgBloqueio(int quantidadeAgBloqueio) {
		this.quantidadeAgBloqueio = quantidadeAgBloqueio;
	}
	
	public BigDecimal getAgendadosEncerramento() {
		return agendadosEncerramento;
	}
	
	public void setAgendadosEncerramento(BigDecimal agendadosEncerramento) {
		this.agendadosEncerramento = agendadosEncerramento;
	}
	
	public int getQuantidadeEncerramento() {
		return quantidadeEncerramento;
	}
	
	public void setQuantidadeEncerramento(int quantidadeEncerramento) {
		this.quantidadeEncerramento = quantidadeEncerramento;
	}
	
}
