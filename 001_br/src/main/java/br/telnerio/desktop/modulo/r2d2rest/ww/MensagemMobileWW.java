/*
 * Browse window for mobile message records, bound to the MensagemMobileRN singleton. For a record
 * it opens a MensagemMobileTransacao as its child transaction, passing this window's id as the
 * first argument.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemMobileRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class MensagemMobileWW extends JanelaTrabalharCom<MensagemMobileRN> {

    public MensagemMobileWW() {
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        setRegraNegocio(MensagemMobileRN.getInstance());
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new MensagemMobileTransacao(getId(), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
    }

}
