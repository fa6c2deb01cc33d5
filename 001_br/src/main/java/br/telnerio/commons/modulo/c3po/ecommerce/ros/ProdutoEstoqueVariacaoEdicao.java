/*
 * Request body that sets stock for one variation of a product, identified by both the product and
 * variation import codes.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.ros;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = { "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
"NM_FIELD_NAMING_CONVENTION" }, justification = "Mantido por compatibilidade")
public class ProdutoEstoqueVariacaoEdicao {

	public String CodigoImportacao;
	public String VariacaoCodigoImportacao;
	// Unlike ProdutoEstoqueEdicao, stock is held here as a String.
	public String EstoqueDisponivel;
	
	public ProdutoEstoqueVariacaoEdicao() {}

	public ProdutoEstoqueVariacaoEdicao(String CodigoImportacao, String VariacaoCodigoImportacao, String EstoqueDisponivel) {
		this.CodigoImportacao = CodigoImportacao;
		this.VariacaoCodigoImportacao = VariacaoCodigoImportacao;
		this.EstoqueDisponivel = EstoqueDisponivel;
	}
	
}
