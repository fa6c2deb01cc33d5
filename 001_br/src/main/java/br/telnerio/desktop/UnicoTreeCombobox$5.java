/*
 * Required-field validator added in the constructor: when the combo is required and the text is
 * null or empty it throws, and validar stores the exception message as dicaErro.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

class UnicoTreeCombobox$5 implements UnicoValidadorListener {
    final UnicoTreeCombobox combobox;

    UnicoTreeCombobox$5(UnicoTreeCombobox combobox) {
        this.combobox = combobox;
    }

    @Override
    public void validaCampo(UnicoFormComponent componente, String valor)
            throws UnicoMensagemUsuarioException {
        if (combobox.isObrigatorio()
                && (valor == null || valor.equalsIgnoreCase(""))) {
            // The message wraps getMsgObrigatorio(), which falls back to the hint when no required
            // message was set.
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                    (new StringBuilder(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")))
                            .append(combobox.getMsgObrigatorio())
                            .append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).toString());
        }
    }
}
