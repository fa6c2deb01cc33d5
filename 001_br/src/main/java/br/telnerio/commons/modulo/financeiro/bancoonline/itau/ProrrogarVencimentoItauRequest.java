/*
 * Request body that carries a single new due date, written to JSON under the key data_vencimento.
 * The date is set once through the only constructor and can be replaced later through the setter.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDate;

public class ProrrogarVencimentoItauRequest extends UniRestRequest {

    @JsonProperty("data_vencimento")
    private LocalDate novaDataVencimento;

    /**
     * There is no no-argument constructor, so every instance starts with whatever date the caller
     * passes, null included.
     */
    public ProrrogarVencimentoItauRequest(final LocalDate novaDataVencimento) {
        this.novaDataVencimento = novaDataVencimento;
    }

    public LocalDate getNovaDataVencimento() {
        return novaDataVencimento;
    }

    public void setNovaDataVencimento(final LocalDate novaDataVencimento) {
        this.novaDataVencimento = novaDataVencimento;
    }
}
