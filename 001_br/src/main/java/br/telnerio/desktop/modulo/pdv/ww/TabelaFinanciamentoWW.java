/*
 * List window for TabelaFinanciamento records, backed by TabelaFinanciamentoRN. It opens a
 * TabelaFinanciamentoTransacao for a selected record through criaTransacaoFilha.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TabelaFinanciamentoWW extends JanelaTrabalharCom<TabelaFinanciamentoRN> {
    public static final long serialVersionUID = -5127193513421109474L;

    public TabelaFinanciamentoWW() {
        super(null, LogCampoTab.IIiiIiiiiIIii(""));

        setRegraNegocio(TabelaFinanciamentoRN.getInstance());
        setColunaDescricao(ContasPagarReceberDAO.IIiiIiiiiIIii(""));

        // The window is built last, after the business rule and description column are set.
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child window receives this window's id.
        return new TabelaFinanciamentoTransacao(getId(), LogCampoTab.IIiiIiiiiIIii(""));
    }
}
