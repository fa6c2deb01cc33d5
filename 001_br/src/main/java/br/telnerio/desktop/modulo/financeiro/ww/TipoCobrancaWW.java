/*
 * Browse window for charge types. The constructor binds TipoCobrancaRN and builds the window, and
 * criaTransacaoFilha opens a TipoCobrancaTransacao for this window's id.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.TipoCobrancaRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoCobrancaWW extends JanelaTrabalharCom<TipoCobrancaRN> {

    public static final long serialVersionUID = 8038189915908987950L;

    public TipoCobrancaWW() {
        super(null, VendasDAO.IIiiIiiiiIIii(""));
        // The business rule is set before montaJanela runs, and the description column is set only
        // after the window has been built.
        setRegraNegocio(TipoCobrancaRN.getInstance());
        montaJanela();
        setColunaDescricao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
    }


    
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new TipoCobrancaTransacao(getId(),VendasDAO.IIiiIiiiiIIii(""));
    }
}
