package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

/**
 * Describes one product specification as a name and value pair, both held as text.
 */
public class ProdutoEspecificacaoCommerceHub2bEcommerce {

	private String nome;
	private String valor;
	/**
	 * Boxed Integer, so it stays null when no type is given instead of defaulting to 0.
	 */
	private Integer tipo;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}
}
