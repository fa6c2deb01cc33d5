/*
 * Opens the browse window for LocalRetirada records, backed by LocalRetiradaRN with a configured
 * description column, and opens a LocalRetiradaTransacao for the selected record.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.regranegocio.LocalRetiradaRN;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;

public class LocalRetiradaWW extends JanelaTrabalharCom<LocalRetiradaRN> {
    public LocalRetiradaWW() {
        super(null, UnicoStatusBar.IIiiIiiiiIIii(""));
        super.setRegraNegocio(LocalRetiradaRN.getInstance());
        super.setColunaDescricao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        // montaJanela is called only after the rules object and description column have been set.
        super.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child edit window receives this window's id.
        return new LocalRetiradaTransacao(super.getId(), UnicoStatusBar.IIiiIiiiiIIii(""));
    }
}
