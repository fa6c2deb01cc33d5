package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

public class ItemCustomizacaoDTO {

	private Long id;
	private String idComplemento;
	private String idComplementoPai;
	private String preco;
	private String status;
	private String codigoProduto;
	private String idProduto;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIdComplemento() {
		return idComplemento;
	}

	public void setIdComplemento(String idComplemento) {
		this.idComplemento = idComplemento;
	}

	public String getIdComplementoPai() {
		return idComplementoPai;
	}

	public void setIdComplementoPai(String idComplementoPai) {
		this.idComplementoPai = idComplementoPai;
	}

	public String getPreco() {
		return preco;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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
	private String caminhoImagem;

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}
}
