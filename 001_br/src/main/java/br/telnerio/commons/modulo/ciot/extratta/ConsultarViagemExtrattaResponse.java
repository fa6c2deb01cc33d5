/*
 * Response of a trip query: success flag, message, the trips found and any faults.
 */
package br.telnerio.commons.modulo.ciot.extratta;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.ciot.extratta.json.FaultExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.ViagemConsultadaExtratta;

import com.fasterxml.jackson.annotation.JsonAlias;

import java.util.List;

public class ConsultarViagemExtrattaResponse extends UniRestResponse {
    /**
     * The aliases let these bind from lowercase English keys as well as from the field names.
     */
    @JsonAlias("success")
    public boolean sucesso;

    @JsonAlias("message")
    public String mensagem;

    public List<ViagemConsultadaExtratta> objeto;

    public List<FaultExtratta> faults;

    /**
     * Returns the message only; unlike the other responses, faults and trips are not folded in.
     */
    @Override
    public String getMensagemUsuario() {
        return mensagem;
    }
}
