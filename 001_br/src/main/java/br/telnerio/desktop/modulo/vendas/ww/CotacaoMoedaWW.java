/*
 * Lists currency quotations in the generic JanelaTrabalharCom browser, backed by the
 * CotacaoMoedaRN singleton. It registers a date renderer for one column and supplies a
 * CotacaoMoedaTransacao as the child editor window.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.modulo.vendas.regranegocio.CotacaoMoedaRN;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CotacaoMoedaWW extends JanelaTrabalharCom<CotacaoMoedaRN> {
    public static final long serialVersionUID = 5300965751587035897L;

    public CotacaoMoedaWW() {
        super(null, GoConfigCampo.IIiiIiiiiIIii(""));
        setRegraNegocio(CotacaoMoedaRN.getInstance());
        montaJanela();
        setColunaDescricao(ItemFiltro.IIiiIiiiiIIii(""));
        getTablePanel().getMapRenderer().put(GoConfigCampo.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer(""));
    }

    @Override
	protected JanelaTransacao criaTransacaoFilha() {
        // The child editor receives this window's getId() value together with a column key.
        return new CotacaoMoedaTransacao(getId(), ItemFiltro.IIiiIiiiiIIii(""));
    }
}
