/*
 * Carries a batch of boleto change entries as a single UniRestRequest subtype; the list is stored
 * by reference, with no copy and no null check.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.alteracaoboletos;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.util.List;

public class AlteracaoBoletoAilosRequest extends UniRestRequest {
    private List<AlteracaoBoletoAilos> boletos;

    public List<AlteracaoBoletoAilos> getBoletos() {
        return boletos;
    }

    public void setBoletos(List<AlteracaoBoletoAilos> boletos) {
        this.boletos = boletos;
    }
}
