/*
 * Request body pairing a list of FornecedorESS entries with a token. The constructor assigns the
 * list reference as passed, so later changes to that list show up in the request and a null list
 * stays null.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.util.List;

public class CargaFornecedoresESSRequest extends UniRestRequest {

    public List<FornecedorESS> fornecedores;
    public String token;

    public CargaFornecedoresESSRequest(List<FornecedorESS> fornecedores, String token) {
        this.fornecedores = fornecedores;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<FornecedorESS> getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(List<FornecedorESS> fornecedores) {
        this.fornecedores = fornecedores;
    }
}
