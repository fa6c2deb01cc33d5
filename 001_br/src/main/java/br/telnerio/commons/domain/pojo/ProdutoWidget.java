/*
 * Holds a product counter and a service counter, both starting at zero, with unchecked accessors,
 * so any int, negatives included, can be stored.
 */
package br.telnerio.commons.domain.pojo;

public class ProdutoWidget {
	private int quantidadeProdutos = 0;
	private int quantidadeServicos = 0;
	
	public int getQuantidadeProdutos() {
		return quantidadeProdutos;
	}
	public void setQuantidadeProdutos(int quantidadeProdutos) {
		this.quantidadeProdutos = quantidadeProdutos;
	}
	public int getQuantidadeServicos() {
		return quantidadeServicos;
	}
	public void setQuantidadeServicos(int quantidadeServicos) {
		this.quantidadeServicos = quantidadeServicos;
	}	
}
