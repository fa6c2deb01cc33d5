/*
 * Request body that pairs a CNPJ with a list of ProdutoRemoverDevolvidoIMendes entries, both given
 * to the constructor and exposed as public fields with getters and setters.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import java.util.List;

public class RemoverDevolvidosIMendesRequest {

    public String cnpj;
    public List<ProdutoRemoverDevolvidoIMendes> produtos;

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show up
     * in this request.
     */
    public RemoverDevolvidosIMendesRequest(String cnpj, List<ProdutoRemoverDevolvidoIMendes> produtos) {
        this.cnpj = cnpj;
        this.produtos = produtos;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public List<ProdutoRemoverDevolvidoIMendes> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<ProdutoRemoverDevolvidoIMendes> produtos) {
        this.produtos = produtos;
    }

}
