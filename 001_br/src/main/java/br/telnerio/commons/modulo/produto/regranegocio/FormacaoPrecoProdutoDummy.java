package br.telnerio.commons.modulo.produto.regranegocio;

public class FormacaoPrecoProdutoDummy {

	private String preco;
	private String id;
	private String idProduto;
	private Long idFilial;
	private String precoUltimaCompra;
	private String modoCalculoPreco;
	private String dataUltimaComposicaoPreco;

	public String getPreco() {
		return preco;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getPrecoUltimaCompra() {
		return precoUltimaCompra;
	}

	public void setPrecoUltimaCompra(String precoUltimaCompra) {
		this.precoUltimaCompra = precoUltimaCompra;
	}

	public String getModoCalculoPreco() {
		return modoCalculoPreco;
	}

	public void setModoCalculoPreco(String modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
	}

	public String getDataUltimaComposicaoPreco() {
		return dataUltimaComposicaoPreco;
	}

	public void setDataUltimaComposicaoPreco(String dataUltimaComposicaoPreco) {
		this.dataUltimaComposicaoPreco = dataUltimaComposicaoPreco;
	}
}
