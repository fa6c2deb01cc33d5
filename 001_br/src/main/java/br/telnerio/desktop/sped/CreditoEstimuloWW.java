/*
 * List window for CreditoEstimulo records, backed by the CreditoEstimuloRN singleton. The
 * constructor wires in the rule, builds the window and then sets its description column.
 * criaTransacaoFilha supplies a new CreditoEstimuloTransacao whenever the window needs an edit
 * transaction.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.CreditoEstimuloRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ExceptionHandler;

public class CreditoEstimuloWW extends JanelaTrabalharCom<CreditoEstimuloRN> {

    public CreditoEstimuloWW() {
        super(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        setRegraNegocio(CreditoEstimuloRN.getInstance());
        montaJanela();
        setColunaDescricao(ExceptionHandler.IIiiIiiiiIIii(""));
    }


    /**
     * Returns a new transaction on every call. The transaction reuses this window's id and gets
     * its own title.
     */
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new CreditoEstimuloTransacao(getId(), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
    }
}
