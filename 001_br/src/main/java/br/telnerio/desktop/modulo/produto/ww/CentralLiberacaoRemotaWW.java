/*
 * Opens a work-with window over LiberacaoRemotaRN records with the include, duplicate and delete
 * buttons hidden. One column is drawn by a TempoPendenteRenderer, the window is assembled and its
 * table filled during construction, and criaTransacaoFilha supplies the
 * CentralLiberacaoRemotaTransacao opened from it.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.regranegocio.LiberacaoRemotaRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CentralLiberacaoRemotaWW extends JanelaTrabalharCom<LiberacaoRemotaRN> {

    public CentralLiberacaoRemotaWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        setRegraNegocio(LiberacaoRemotaRN.getInstance());
        setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));

        setBtnIncluirVisible(false);
        setBtnDuplicarVisible(false);
        setBtnExcluirVisible(false);

        // tempo decorrido desde a solicitacao, apenas para as pendentes
        getTablePanel().getMapRenderer().put(ChamadaMenu.IIiiIiiiiIIii(""), new TempoPendenteRenderer(this));

        // Assembled only after the rule, description column, hidden buttons and renderer are set,
        // and only then is the table loaded.
        montaJanela();
        atualizaTabela();
    }

    @Override
    protected JanelaTransacao<CentralLiberacaoRemotaView> criaTransacaoFilha() {
        // The child transaction is created with this window's id.
        return new CentralLiberacaoRemotaTransacao(getId(), ChamadaMenu.IIiiIiiiiIIii(""));
    }

}
