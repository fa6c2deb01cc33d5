/*
 * List window for Cardapio records backed by the CardapioRN singleton, opening a CardapioTransacao
 * to edit them.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.regranegocio.uniplusgo.CardapioRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CardapioWW extends JanelaTrabalharCom<CardapioRN> {

    public CardapioWW() {
        super(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        setRegraNegocio(CardapioRN.getInstance());

        setColunaDescricao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new CardapioTransacao(getId(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }
}
