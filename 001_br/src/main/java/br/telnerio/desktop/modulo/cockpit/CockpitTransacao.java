/*
 * Builds the cockpit transaction window by handing the parent a text from FilaSMSUtil, installing
 * a CockpitView as the form panel and relabelling the save button.
 */
package br.telnerio.desktop.modulo.cockpit;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CockpitTransacao extends JanelaTransacao {

    public CockpitTransacao() throws UnicoMensagemUsuarioException {
        super(null, FilaSMSUtil.IIiiIiiiiIIii(""));

        setFormPanel(new CockpitView());
        // (2 & 5) is 0, so this passes false and the transaction is not printable.
        setTransacaoImprimivel((2 & 5) != 0);
        getBtnGravar().setText(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
    }

}
