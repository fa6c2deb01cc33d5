package evdemex.servidor.facade.gourmet;

import java.math.BigDecimal;

/**
 * Componente da ficha técnica de um produto enviado ao aplicativo: o produto e a quantidade usada.
 */
public class ComponenteFichaTecnicaMobile {

	private ProdutoPdvMobile produto;
	private BigDecimal quantidade;

	public ComponenteFichaTecnicaMobile(ProdutoPdvMobile produto, BigDecimal quantidade) {
		this.produto = produto;
		this.quantidade = quantidade;
	}

	public ProdutoPdvMobile getProduto() {
		return produto;
	}

	public void setProduto(ProdutoPdvMobile produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
}
