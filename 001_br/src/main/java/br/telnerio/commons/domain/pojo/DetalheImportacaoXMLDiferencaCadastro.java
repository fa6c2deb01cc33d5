/*
 * Abstract middle layer for import details that, besides the inherited file content, keep the
 * content currently registered for the product in conteudoProduto.
 */
package br.telnerio.commons.domain.pojo;

@SuppressWarnings("serial")
public abstract class DetalheImportacaoXMLDiferencaCadastro extends DetalheImportacaoXML {

	private String conteudoProduto;

	public DetalheImportacaoXMLDiferencaCadastro() {
	}

	public String getConteudoProduto() {
		return conteudoProduto;
	}

	public void setConteudoProduto(String conteudoProduto) {
		this.conteudoProduto = conteudoProduto;
	}
}
