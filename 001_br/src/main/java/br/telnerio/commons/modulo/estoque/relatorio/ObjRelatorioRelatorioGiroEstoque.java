/*
 * Holds per-product data for a report. That data is an id, a code, a name and an int, plus one
 * Long-to-Integer map and eight maps from String keys to BigDecimal arrays. The fields are public
 * and also have getters and setters, so code in the package can reach the same state either way.
 * No map is created here: each stays null until assigned. Because getters return the stored
 * reference, changes a caller makes to a returned map are seen by every other holder of that
 * reference.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import java.math.BigDecimal;
import java.util.Map;

class ObjRelatorioRelatorioGiroEstoque {

	/**
	 * Public fields let callers bypass the setters, so nothing here keeps the fields consistent
	 * with each other.
	 */
	public Long idProduto;
	public String codigo;
	public String nome;
	public int decimaisUnidadeMedida;

	/**
	 * This is null until setListProdutos or a direct assignment gives it a map; reading entries
	 * before that throws NullPointerException.
	 */
	public Map<Long, Integer> listProdutos;

	/**
	 * Neither the meaning of the String keys nor the length of each BigDecimal array is fixed
	 * here. Any such convention is set by the code that fills the maps, and every reader must
	 * follow it.
	 */
	public Map<String, BigDecimal[]> listaEstoqueQuantidade;
	public Map<String, BigDecimal[]> listaCustoMensal;
	public Map<String, BigDecimal[]> listaVendasValorCusto;
	public Map<String, BigDecimal[]> listaVendasValor;
	public Map<String, BigDecimal[]> listaComprasValorCusto;
	public Map<String, BigDecimal[]> listaComprasValor;
	public Map<String, BigDecimal[]> listaVendasQuantidade;
	public Map<String, BigDecimal[]> listaComprasQuantidade;

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public int getDecimaisUnidadeMedida() {
		return decimaisUnidadeMedida;
	}

	public void setDecimaisUnidadeMedida(int decimaisUnidadeMedida) {
		this.decimaisUnidadeMedida = decimaisUnidadeMedida;
	}

	public Map<Long, Integer> getListProdutos() {
		return listProdutos;
	}

	public void setListProdutos(Map<Long, Integer> listProdutos) {
		this.listProdutos = listProdutos;
	}

	/**
	 * This returns the stored map itself, so adding or replacing entries through it changes this
	 * object's state.
	 */
	public Map<String, BigDecimal[]> getListaEstoqueQuantidade() {
		return listaEstoqueQuantidade;
	}

	/**
	 * Only the reference is stored. A map later changed by the code that passed it in changes here
	 * too.
	 */
	public void setListaEstoqueQuantidade(Map<String, BigDecimal[]> listaEstoqueQuantidade) {
		this.listaEstoqueQuantidade = listaEstoqueQuantidade;
	}

	public Map<String, BigDecimal[]> getListaCustoMensal() {
		return listaCustoMensal;
	}

	public void setListaCustoMensal(Map<String, BigDecimal[]> listaCustoMensal) {
		this.listaCustoMensal = listaCustoMensal;
	}

	public Map<String, BigDecimal[]> getListaVendasValorCusto() {
		return listaVendasValorCusto;
	}

	public void setListaVendasValorCusto(Map<String, BigDecimal[]> listaVendasValorCusto) {
		this.listaVendasValorCusto = listaVendasValorCusto;
	}

	public Map<String, BigDecimal[]> getListaVendasValor() {
		return listaVendasValor;
	}

	public void setListaVendasValor(Map<String, BigDecimal[]> listaVendasValor) {
		this.listaVendasValor = listaVendasValor;
	}

	public Map<String, BigDecimal[]> getListaComprasValorCusto() {
		return listaComprasValorCusto;
	}

	public void setListaComprasValorCusto(Map<String, BigDecimal[]> listaComprasValorCusto) {
		this.listaComprasValorCusto = listaComprasValorCusto;
	}

	public Map<String, BigDecimal[]> getListaComprasValor() {
		return listaComprasValor;
	}

	public void setListaComprasValor(Map<String, BigDecimal[]> listaComprasValor) {
		this.listaComprasValor = listaComprasValor;
	}

	public Map<String, BigDecimal[]> getListaVendasQuantidade() {
		return listaVendasQuantidade;
	}

	public void setListaVendasQuantidade(Map<String, BigDecimal[]> listaVendasQuantidade) {
		this.listaVendasQuantidade = listaVendasQuantidade;
	}

	public Map<String, BigDecimal[]> getListaComprasQuantidade() {
		return listaComprasQuantidade;
	}

	public void setListaComprasQuantidade(Map<String, BigDecimal[]> listaComprasQuantidade) {
		this.listaComprasQuantidade = listaComprasQuantidade;
	}

}
