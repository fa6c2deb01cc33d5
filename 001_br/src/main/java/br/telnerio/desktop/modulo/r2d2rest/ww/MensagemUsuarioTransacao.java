/*
 * Transaction window for a message-to-user record, pairing a MensagemUsuarioView form with the
 * MensagemUsuarioRN singleton as its rule.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemUsuarioRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MensagemUsuarioTransacao extends JanelaTransacao<MensagemUsuarioView> {

    public MensagemUsuarioTransacao(String imagem, String title) {
        super(imagem, title);
        setFormPanel(new MensagemUsuarioView());
        setRegraNegocio(MensagemUsuarioRN.getInstance());
    }

}
