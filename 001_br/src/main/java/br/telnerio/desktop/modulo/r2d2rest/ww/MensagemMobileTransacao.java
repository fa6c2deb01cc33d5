/*
 * Edit window for mobile messages, pairing a MensagemMobileView form with the MensagemMobileRN
 * rules and adding nothing beyond that wiring.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemMobileRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MensagemMobileTransacao extends JanelaTransacao<MensagemMobileView> {

    public MensagemMobileTransacao(String window, String titulo) {
        super(window, titulo);
        setFormPanel(new MensagemMobileView());
        setRegraNegocio(MensagemMobileRN.getInstance());
    }
}
