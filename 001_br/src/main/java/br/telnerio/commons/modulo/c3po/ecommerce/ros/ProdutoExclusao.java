/*
 * Request body that removes a product, identified only by its import code.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.ros;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = { "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
"NM_FIELD_NAMING_CONVENTION" }, justification = "Mantido por compatibilidade")
public class ProdutoExclusao {

	public String CodigoImportacao;
	
	public ProdutoExclusao() {}

	public ProdutoExclusao(String CodigoImportacao) {
		this.CodigoImportacao = CodigoImportacao;
	}
	
}
