/*
 * Holds one per-store entry of a product: the store id plus the product's code, name and
 * description in that store. Entries of this type make up listaLojas in ProdutoMagazordEcommerce,
 * and all fields start as null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos;

public class ProdutoLojaMagazordEcommerce {

	private Long loja;
	private String descricao;
	private String codigo;
	private String nome;

	public Long getLoja() {
		return loja;
	}

	public void setLoja(Long loja) {
		this.loja = loja;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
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
}
