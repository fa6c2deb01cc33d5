package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao;

import java.util.List;
public class MovimentacaoBBResponse {
    private String indicadorContinuidade;
    private List<Object> listaRegistro;
    private String numeroUltimoRegistro;

    public String getIndicadorContinuidade() {
        return indicadorContinuidade;
    }

    public List<Object> getListaRegistro() {
        return listaRegistro;
    }

    public String getNumeroUltimoRegistro() {
        return numeroUltimoRegistro;
    }
}
