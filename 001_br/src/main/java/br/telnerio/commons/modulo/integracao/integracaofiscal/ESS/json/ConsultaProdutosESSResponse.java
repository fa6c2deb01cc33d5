package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;
public class ConsultaProdutosESSResponse extends UniRestResponse {
    private String cursor;
    private List<Object> produtos;

    public String getCursor() {
        return cursor;
    }

    public List<Object> getProdutos() {
        return produtos;
    }

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}
