package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import java.util.List;
public class ConsultaProdutosESSResponse {
    private String cursor;
    private List<Object> produtos;

    public String getCursor() {
        return cursor;
    }

    public List<Object> getProdutos() {
        return produtos;
    }
}
