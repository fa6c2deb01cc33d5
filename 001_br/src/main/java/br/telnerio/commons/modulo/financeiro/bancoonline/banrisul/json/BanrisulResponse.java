/*
 * Base response for Banrisul calls. It treats either a non-empty occurrence list or an HTTP status
 * of 400 or more as an error, and builds the user message from those occurrences or, failing that,
 * from the status description.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.Util;

import java.util.List;
import java.util.stream.Collectors;

public class BanrisulResponse extends UniRestResponse {

    private List<OcorrenciaBanrisul> ocorrencias;

    public boolean possuiErro() {
        // && binds tighter than ||, so any occurrence means an error on its own; with none, a 404
        // code gives true and a 200 gives false.
        return !Util.listNullOrEmpty(ocorrencias) || super.getResponseCode() != null && super.getResponseCode().getCode() >= 400;
    }

    @Override
    public String getMensagemUsuario() {
        if (Util.listNullOrEmpty(ocorrencias)) {
            if (super.getResponseCode() != null) {
                return Util.trim(getResponseCode().getDescricao());
            } else return "";
        } else {
            // Each occurrence gives one line, and the lines are joined by Util.lineSeparator.
            return ocorrencias.stream()
                    .map(OcorrenciaBanrisul::getDescricaoUsuario)
                    .collect(Collectors.joining(Util.lineSeparator));
        }
    }

    public List<OcorrenciaBanrisul> getOcorrencias() {
        return ocorrencias;
    }

    public void setOcorrencias(List<OcorrenciaBanrisul> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }
}
