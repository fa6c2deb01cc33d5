/*
 * Work-with window over CaixaEmailRN records. The constructor sets the shared rule instance and
 * then calls montaJanela. Each transaction window it opens is a CaixaEmailTransacao that carries
 * this window's id.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class CaixaEmailWW extends JanelaTrabalharCom<CaixaEmailRN> {

    public CaixaEmailWW() throws UnicoMensagemUsuarioException {
        super(null, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        setRegraNegocio(CaixaEmailRN.getInstance());
        // Kept after setRegraNegocio so the rule instance is already in place when the window is
        // assembled.
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child receives this window's id, so it shares it with its parent.
        return new CaixaEmailTransacao(this.getId(), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
    }

}
