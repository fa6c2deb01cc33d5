/*
 * Validates an e-mail form field by structure alone, with the separators it tests for taken from
 * IIiiIiiiiIIii calls on other classes. Null or empty values pass without checks; otherwise each
 * failed check throws a user-facing exception.
 */
package br.telnerio.desktop.modulo.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ValidadorEmail implements UnicoValidadorListener {

    @Override
    public void validaCampo(UnicoFormComponent field, String value) throws UnicoMensagemUsuarioException {
        // A value of only spaces is not treated as empty and goes through all checks.
        if (value != null && !value.equalsIgnoreCase("")) {

            if (!value.contains(TesteImpressao.IIiiIiiiiIIii(""))) {
                throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
            }

            // split takes a regular expression and drops trailing empty strings, so a value ending
            // in the separator yields fewer parts.
            String[] vector = value.split(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

            // Requires a non-empty part before the separator and at least one after it; parts past
            // the second are not examined.
            if (vector.length < 2 || vector[0].equalsIgnoreCase("")) {
                throw new UnicoMensagemUsuarioException(TesteImpressao.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            }

            String dominio = vector[1];

            // The part after the first separator must itself split into at least two pieces.
            if (dominio.split(TesteImpressao.IIiiIiiiiIIii("")).length < 2) {
                throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
            }
        }
    }
}
