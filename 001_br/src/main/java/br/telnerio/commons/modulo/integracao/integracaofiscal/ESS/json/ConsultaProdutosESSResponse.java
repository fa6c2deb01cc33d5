/*
 * Holds a paged product query reply: a list of product results and an int cursor, both read-only
 * through getters.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;
public class ConsultaProdutosESSResponse extends UniRestResponse {
    /**
     * Being a primitive, the cursor reads 0 when never set, never null.
     */
    private int cursor;
    private List<ProdutoESSRetorno> produtos;

    public int getCursor() {
        return cursor;
    }

    public List<ProdutoESSRetorno> getProdutos() {
        return produtos;
    }

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}
