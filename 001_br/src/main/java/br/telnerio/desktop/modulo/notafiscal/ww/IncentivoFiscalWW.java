/*
 * List window for IncentivoFiscal backed by IncentivoFiscalRN, which opens an
 * IncentivoFiscalTransacao as its child edit window.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.IncentivoFiscalRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class IncentivoFiscalWW extends JanelaTrabalharCom<IncentivoFiscalRN> {

    public IncentivoFiscalWW() {
        super(null, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        // The business rule is set before montaJanela builds the window, and the description
        // column is set after it.
        super.setRegraNegocio(IncentivoFiscalRN.getInstance());
        super.montaJanela();
        super.setColunaDescricao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
    }


    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // getId() is passed as the child window's caminho argument.
        return new IncentivoFiscalTransacao(getId(), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
    }

}
