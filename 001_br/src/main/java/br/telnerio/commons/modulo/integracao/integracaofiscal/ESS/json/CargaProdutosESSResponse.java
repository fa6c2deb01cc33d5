package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import java.util.List;
public class CargaProdutosESSResponse {
    private List<Object> produtos;

    public List<Object> getProdutos() {
        return produtos;
    }
}
