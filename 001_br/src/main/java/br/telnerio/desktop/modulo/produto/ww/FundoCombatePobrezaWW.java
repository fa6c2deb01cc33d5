/*
 * List window over FundoCombatePobreza records that opens FundoCombatePobrezaTransacao as its
 * child edit window. The constructor sets the FundoCombatePobrezaRN business rule, builds the
 * window and then sets the description column. criaTransacaoFilha hands this window's own id to
 * the child.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.FundoCombatePobrezaRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class FundoCombatePobrezaWW extends JanelaTrabalharCom<FundoCombatePobrezaRN> {

    public FundoCombatePobrezaWW() {
        super(null, TesteImpressao.IIiiIiiiiIIii(""));
        setRegraNegocio(FundoCombatePobrezaRN.getInstance());
        montaJanela();
        setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new FundoCombatePobrezaTransacao(
                getId(),
                ControleFactory.IIiiIiiiiIIii("")
        );
    }
}
