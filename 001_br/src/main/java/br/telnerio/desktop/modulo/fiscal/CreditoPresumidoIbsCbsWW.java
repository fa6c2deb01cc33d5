/*
 * Builds the work-with window for CreditoPresumidoIbsCbsRN and opens
 * CreditoPresumidoIbsCbsTransacao as its child transaction. The constructor sets the business rule
 * before montaJanela and sets the description column after it.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.modulo.fiscal.regranegocio.CreditoPresumidoIbsCbsRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CreditoPresumidoIbsCbsWW extends JanelaTrabalharCom<CreditoPresumidoIbsCbsRN> {

    public static final long serialVersionUID = 1L;

    public CreditoPresumidoIbsCbsWW(){
        super(null, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        setRegraNegocio(CreditoPresumidoIbsCbsRN.getInstance());
        montaJanela();
        setColunaDescricao(ControleFactory.IIiiIiiiiIIii(""));
    }

    /**
     * Each call returns a new transaction and passes this window's getId() to it.
     */
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new CreditoPresumidoIbsCbsTransacao(getId(), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
    }
}
