/*
 * Complement within an order: what was chosen (tipo, nome, codigoProduto, idItem, idProduto,
 * uuid), how many, and its prices. Money is held in double, whereas the menu DTOs use BigDecimal,
 * so converting between them can add binary rounding; in double, 0.1 + 0.2 is 0.30000000000000004.
 * Unset numbers read as 0.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;

public class PedidoComplementoDTO {

	private GrupoComplementoTipo tipo;
	private String unidadeMedida;
	private String uuid;
	private String nome;
	/**
	 * Only whole units fit in this int; a fractional quantity cannot be represented.
	 */
	private int quantidade;
	private double precoUnitario;
	private double descontoTotal;
	private double precoOriginal;
	/**
	 * Nothing derives precoTotal. With quantidade 2, precoUnitario 3.5 and descontoTotal 1.0, the
	 * object still returns whatever total was last set, so the caller must compute it.
	 */
	private double precoTotal;
	private TipoAssociacao tipoAssociacao;
	private String codigoProduto;
	/**
	 * These ids are Strings, unlike the Long ids in ItemDTO, so values must be converted when
	 * matched against menu data.
	 */
	private String idItem;
	private String idProduto;

	public GrupoComplementoTipo getTipo() {
		return tipo;
	}

	public void setTipo(GrupoComplementoTipo tipo) {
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

	public double getPrecoOriginal() {
		return precoOriginal;
	}

	public void setPrecoOriginal(double precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	public double getPrecoTotal() {
		return precoTotal;
	}

	public void setPrecoTotal(double precoTotal) {
		this.precoTotal = precoTotal;
	}

	public TipoAssociacao getTipoAssociacao() {
		return tipoAssociacao;
	}

	public void setTipoAssociacao(TipoAssociacao tipoAssociacao) {
		this.tipoAssociacao = tipoAssociacao;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getIdItem() {
		return idItem;
	}

	public void setIdItem(String idItem) {
		this.idItem = idItem;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}
}
