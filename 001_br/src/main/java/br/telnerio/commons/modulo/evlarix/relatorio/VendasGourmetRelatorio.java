package br.telnerio.commons.modulo.evlarix.relatorio;

import java.util.List;

public class VendasGourmetRelatorio {

	private String relatorio;
	private List<Object> pedidos;
	private boolean imprimirItens;
	private List<Object> itensPedidos;

	public String getRelatorio() {
		return relatorio;
	}

	public void setRelatorio(String relatorio) {
		this.relatorio = relatorio;
	}

	public List<Object> getPedidos() {
		return pedidos;
	}

	public void setPedidos(List<Object> pedidos) {
		this.pedidos = pedidos;
	}

	public boolean isImprimirItens() {
		return imprimirItens;
	}

	public void setImprimirItens(boolean imprimirItens) {
		this.imprimirItens = imprimirItens;
	}

	public List<Object> getItensPedidos() {
		return itensPedidos;
	}

	public void setItensPedidos(List<Object> itensPedidos) {
		this.itensPedidos = itensPedidos;
	}
	public String AgrupamentoRelatorioVendasGourmet;
}
