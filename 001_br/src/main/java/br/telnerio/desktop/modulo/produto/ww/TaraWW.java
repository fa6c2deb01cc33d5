/*
 * Sets up the list window for Tara records, bound to the TaraRN singleton and a description
 * column, and opens a TaraTransacao for each child transaction. montaJanela runs last, once the
 * rule and column are set.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.TaraRN;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TaraWW extends JanelaTrabalharCom<TaraRN> {

    public TaraWW() {
        super(null, GeraHelpSet.traduzir(""));
        setRegraNegocio(TaraRN.getInstance());
        setColunaDescricao(ActionCorrigeContaCorrenteLancamentoSemFilial.traduzir(""));
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new TaraTransacao(getId(), GeraHelpSet.traduzir(""));
    }
}
