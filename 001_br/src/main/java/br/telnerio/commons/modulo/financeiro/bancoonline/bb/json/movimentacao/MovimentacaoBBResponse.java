package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao;

import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

import java.util.List;
public class MovimentacaoBBResponse extends BBResponse {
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
