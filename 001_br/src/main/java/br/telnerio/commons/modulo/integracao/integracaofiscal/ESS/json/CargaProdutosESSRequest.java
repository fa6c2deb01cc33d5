package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.util.List;

/**
 * Request body pairing a list of ProdutoESSEnvio entries with a token. The constructor stores the
 * list reference itself, so the caller's later edits to it are visible here.
 */
public class CargaProdutosESSRequest extends UniRestRequest {

    public List<ProdutoESSEnvio> produtos;
    public String token;

    public CargaProdutosESSRequest(List<ProdutoESSEnvio> produtos, String token) {
        this.produtos = produtos;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<ProdutoESSEnvio> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<ProdutoESSEnvio> produtos) {
        this.produtos = produtos;
    }
}
