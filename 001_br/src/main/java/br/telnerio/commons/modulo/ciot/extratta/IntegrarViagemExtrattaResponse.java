/*
 * Response of a trip integration call: success flag, message, the returned trip object and faults.
 * Its user message gathers up to three parts in order: the top-level message, one line per fault,
 * and the CIOT message inside the returned object. The parts are separated by newlines.
 */
package br.telnerio.commons.modulo.ciot.extratta;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.ciot.extratta.json.FaultExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.ObjetoViagemExtratta;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import com.fasterxml.jackson.annotation.JsonAlias;

import java.util.List;
import java.util.stream.Collectors;

public class IntegrarViagemExtrattaResponse extends UniRestResponse {
    /**
     * Aliases let the flag and message bind from the lowercase English keys success and message
     * too.
     */
    @JsonAlias("success")
    public boolean sucesso;

    @JsonAlias("message")
    public String mensagem;

    public ObjetoViagemExtratta objeto;

    public List<FaultExtratta> faults;

    @Override
    public String getMensagemUsuario() {
        StringBuilder retorno = new StringBuilder();

        if (!Util.stringNullOrEmpty(mensagem)) {
            retorno.append(mensagem);
        }

        if (!Util.listNullOrEmpty(faults)) {
            if (retorno.length() > 0) {
                retorno.append("\n");
            }

            // Faults are formatted as in the cancel response: empty messages are skipped, and a
            // present code is framed by two fixed strings before the message.
            retorno.append(faults.stream()
                    .filter(p -> !Util.stringNullOrEmpty(p.message))
                    .map(p -> (Util.stringNullOrEmpty(p.code) ? ""
                            : (RetencaoInfisc.IiIIiiiiiiIiiI("") + p.code
                                    + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))) + p.message)
                    .collect(Collectors.joining("\n")));
        }

        // Each link is null-checked because objeto or its ciot part may be missing. A newline is
        // added only when text already precedes it.
        if (objeto != null && objeto.ciot != null && !Util.stringNullOrEmpty(objeto.ciot.mensagem)) {
            if (retorno.length() > 0) {
                retorno.append("\n");
            }

            retorno.append(objeto.ciot.mensagem);
        }

        return retorno.toString();
    }
}
