/*
 * Converts a free-text source value into a code string for the import. The input is stripped of
 * accents and lower-cased, then matched by substring against helper-supplied markers in a fixed
 * order. Null, empty or unmatched input falls back to an empty result.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.conversor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class G5CstICMSConversor implements InterfaceConversor<String, String> {

    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(valor)) {
            String valorNormalizado = Util.removerAcentos(valor).toLowerCase();
            // The branches are tested top to bottom, so when the text contains several markers,
            // the first match decides the result.
            if (valorNormalizado.contains(Delivery.IiIIiiiiiiIiiI(""))) {
                return NfCancelamentoIPM.IiIIiiiiiiIiiI("");
            } else if (valorNormalizado.contains(Delivery.IiIIiiiiiiIiiI(""))) {
                return "";
            } else if (valorNormalizado.contains(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))) {
                return "";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
