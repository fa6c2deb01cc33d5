/*
 * Holds one row of a sales report for REST output and builds such rows from MapResultSet database
 * rows. The list overload passes each row through the single-row overload in input order, so the
 * result has the same size and order as the input. The text fields are built by string
 * concatenation of map values, so a null value shows up as the text "null" instead of failing.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

import java.math.BigDecimal;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class RelatorioVendaREST {

	private String nomeCliente;
	private String dataVenda;
	private BigDecimal valor;
	private String nomeFilial;

	public RelatorioVendaREST() {
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getDataVenda() {
		return dataVenda;
	}

	public void setDataVenda(String dataVenda) {
		this.dataVenda = dataVenda;
	}

	/**
	 * Lazily replaces a null amount with zero and stores it, so this getter never returns null,
	 * even after setValor(null).
	 */
	public BigDecimal getValor() {
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nameFilial) {
		this.nomeFilial = nameFilial;
	}

	/**
	 * An empty input gives an empty list, and a null input throws NullPointerException from the
	 * for-each loop.
	 */
	public static List<RelatorioVendaREST> getRelatorioVendaRESTT(List<MapResultSet> relatorioVendaRest) {
		List<RelatorioVendaREST> relatorioVendaRESTList = new ArrayList<RelatorioVendaREST>();
		for (MapResultSet mapResultSet : relatorioVendaRest) {
			relatorioVendaRESTList.add(getRelatorioVendaRESTT(mapResultSet));
		}
    	return relatorioVendaRESTList;
	}

	// The encoded keys are decoded against the calling class and method name, so this method must keep its name.
	public static RelatorioVendaREST getRelatorioVendaRESTT(MapResultSet mapResult) {
    	RelatorioVendaREST relatorio = new RelatorioVendaREST();
		relatorio.setNomeCliente(mapResult.get(Takeout.IiIIiiiiiiIiiI(""))+PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")+mapResult.get(Takeout.IiIIiiiiiiIiiI("")));
    	// The date value must be a java.time Temporal or the cast throws ClassCastException; the
    	// pattern passed asks for day/month/year.
    	relatorio.setDataVenda(Util.formataDataHora((Temporal) mapResult.get(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")), "dd/MM/yyyy"));
    	// A null value passes the cast and is later read back as zero through getValor.
    	relatorio.setValor((BigDecimal)mapResult.get(Takeout.IiIIiiiiiiIiiI("")));
    	// The branch part uses the literal key "filial", unlike the other lookups.
    	relatorio.setNomeFilial(mapResult.get("filial")+PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")+mapResult.get(Takeout.IiIIiiiiiiIiiI("")));
		return relatorio;
	}

}
