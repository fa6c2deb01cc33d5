/*
 * Response of a trip cancellation call, holding a success flag, a message and a list of faults. It
 * merges the message and the faults into one user-facing text.
 */
package br.telnerio.commons.modulo.ciot.extratta;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.ciot.extratta.json.FaultExtratta;

import java.util.List;
import java.util.stream.Collectors;

public class CancelarViagemExtrattaResponse extends UniRestResponse {
    public boolean sucesso;

    public String mensagem;

    public List<FaultExtratta> faults;

    @Override
    public String getMensagemUsuario() {
        StringBuilder retorno = new StringBuilder();

        // The message comes first; a null or empty message adds nothing.
        if (!Util.stringNullOrEmpty(mensagem)) {
            retorno.append(mensagem);
        }

        // Faults are added only when the list has entries. The newline goes in only if a message
        // came first, so with no message the text starts at the first fault.
        if (!Util.listNullOrEmpty(faults)) {
            if (retorno.length() > 0) {
                retorno.append("\n");
            }

            // Faults with an empty message are skipped. A kept fault with a code gives the code
            // framed by two fixed strings, then the message; without a code it gives the message
            // alone. Lines are joined by newlines. For example, message A with faults (E1, x) and
            // (null, y) gives A, a newline, framed E1 then x, a newline, then y.
            retorno.append(faults.stream()
                    .filter(p -> !Util.stringNullOrEmpty(p.message))
                    .map(p -> (Util.stringNullOrEmpty(p.code) ? ""
                            : (DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") + p.code
                                    + DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))) + p.message)
                    .collect(Collectors.joining("\n")));
        }
        return retorno.toString();
    }
}
