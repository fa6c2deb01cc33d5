/*
 * One operation on a cash tape: header values, its ItemFitaCaixa lines in a list, and
 * FinalizadorFitaCaixa payment totals in a map keyed by Integer. Both collections start empty and
 * are returned live, so callers add to them in place; the two emptiness checks also treat a
 * collection replaced by null as empty.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OperacaoFitaCaixa {

	/** Payment methods of the operation by their id, with the amount paid in each. */
	private Map<Integer, FinalizadorFitaCaixa> finalizadores = new LinkedHashMap<>();
	/**
	 * The header figures are boxed and start null; valorLiquido is stored, not computed from
	 * valorBruto, descontos and acrescimos.
	 */
	private Integer tipo;
	private Integer pdv;
	private String usuario;
	private LocalDate data;
	private LocalDateTime horaInicial;
	private String documento;
	private BigDecimal valorBruto;
	private BigDecimal descontos;
	private BigDecimal acrescimos;
	private BigDecimal valorLiquido;
	private Integer cancelado;
	/**
	 * Starts as an empty ArrayList so items can be added through getItens without calling the
	 * setter.
	 */
	private List<ItemFitaCaixa> itens = new ArrayList<>();
	private Long id;

	/**
	 * Returns true for a null or empty map, since setFinalizadores accepts null.
	 */
	public boolean isFinalizadoresVazios() {
		return finalizadores == null || finalizadores.isEmpty();
	}


	/**
	 * Returns the live map, not a copy, so puts through it change this operation. While the
	 * default LinkedHashMap is kept, iteration follows insertion order.
	 */
	public Map<Integer, FinalizadorFitaCaixa> getFinalizadores() {
		return finalizadores;
	}

	/**
	 * Stores the caller's map itself, so later changes to that map show here too.
	 */
	public void setFinalizadores(Map<Integer, FinalizadorFitaCaixa> finalizadores) {
		this.finalizadores = finalizadores;
	}

	/**
	 * Returns true for a null or empty list, matching isFinalizadoresVazios.
	 */
	public boolean isItensVazios() {
		return itens == null || itens.isEmpty();
	}


	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public Integer getPdv() {
		return pdv;
	}

	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getHoraInicial() {
		return horaInicial;
	}

	public void setHoraInicial(LocalDateTime horaInicial) {
		this.horaInicial = horaInicial;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getDescontos() {
		return descontos;
	}

	public void setDescontos(BigDecimal descontos) {
		this.descontos = descontos;
	}

	public BigDecimal getAcrescimos() {
		return acrescimos;
	}

	public void setAcrescimos(BigDecimal acrescimos) {
		this.acrescimos = acrescimos;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public Integer getCancelado() {
		return cancelado;
	}

	public void setCancelado(Integer cancelado) {
		this.cancelado = cancelado;
	}

	/**
	 * Returns the live list, just as getFinalizadores returns the live map.
	 */
	public List<ItemFitaCaixa> getItens() {
		return itens;
	}

	public void setItens(List<ItemFitaCaixa> itens) {
		this.itens = itens;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * A plain cast: null passes through, and a non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
