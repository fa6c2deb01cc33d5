package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao;

import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

import java.util.List;
/**
 * Reply for a movements query: a continuity indicator, the MovimentacaoBB records and the last
 * register number, filled only by reflective field access.
 */
public class MovimentacaoBBResponse extends BBResponse {
    private String indicadorContinuidade;
    private List<MovimentacaoBB> listaRegistro;
    private Integer numeroUltimoRegistro;

    public String getIndicadorContinuidade() {
        return indicadorContinuidade;
    }

    /**
     * Returns the held list itself, null when absent; edits through it change this response.
     */
    public List<MovimentacaoBB> getListaRegistro() {
        return listaRegistro;
    }

    public Integer getNumeroUltimoRegistro() {
        return numeroUltimoRegistro;
    }
}
