package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

public class PedidoComplementoDTO {

	private String tipo;
	private String unidadeMedida;
	private String uuid;
	private String nome;
	private String quantidade;
	private String precoUnitario;
	private String descontoTotal;
	private String precoOriginal;
	private String precoTotal;
	private String tipoAssociacao;
	private String codigoProduto;
	private String idItem;
	private String idProduto;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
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

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(String precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public String getDescontoTotal() {
		return descontoTotal;
	}

	public void setDescontoTotal(String descontoTotal) {
		this.descontoTotal = descontoTotal;
	}

	public String getPrecoOriginal() {
		return precoOriginal;
	}

	public void setPrecoOriginal(String precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	public String getPrecoTotal() {
		return precoTotal;
	}

	public void setPrecoTotal(String precoTotal) {
		this.precoTotal = precoTotal;
	}

	public String getTipoAssociacao() {
		return tipoAssociacao;
	}

	public void setTipoAssociacao(String tipoAssociacao) {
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
