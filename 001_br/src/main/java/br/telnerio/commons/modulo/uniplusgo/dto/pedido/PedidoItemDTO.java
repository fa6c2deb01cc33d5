/*
 * Order line for a menu item, carrying quantity, double-valued prices, a free-text observacao and
 * the list of PedidoComplementoDTO complements attached to it. Unlike the complement DTO, it has
 * no precoOriginal or tipoAssociacao. precoTotal is stored as set: this class neither sums the
 * complements into it nor derives it from quantidade and precoUnitario.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import java.util.List;

public class PedidoItemDTO {

	private ItemTipo tipo;
	private String unidadeMedida;
	private String uuid;
	private String nome;
	/**
	 * int, defaulting to 0, so an unset quantity cannot be told apart from zero.
	 */
	private int quantidade;
	private double precoUnitario;
	private double descontoTotal;
	private String observacao;
	/**
	 * Null until set. The list is shared by reference, so changes made through the getter affect
	 * this item.
	 */
	private List<PedidoComplementoDTO> complementos;
	private double precoTotal;
	private String codigoProduto;
	private String idProduto;

	public ItemTipo getTipo() {
		return tipo;
	}

	public void setTipo(ItemTipo tipo) {
		this.tipo = tipo;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public int getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

	public double getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(double precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public double getDescontoTotal() {
		return descontoTotal;
	}

	public void setDescontoTotal(double descontoTotal) {
		this.descontoTotal = descontoTotal;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public List<PedidoComplementoDTO> getComplementos() {
		return complementos;
	}

	public void setComplementos(List<PedidoComplementoDTO> complementos) {
		this.complementos = complementos;
	}

	public double getPrecoTotal() {
		return precoTotal;
	}

	public void setPrecoTotal(double precoTotal) {
		this.precoTotal = precoTotal;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}
}
