/*
 * Browse window backed by the TipoCreditoRN singleton. The constructor sets the rule before
 * montaJanela and sets the description column after it. criaTransacaoFilha returns a fresh
 * TipoCreditoTransacao with this window's id on each call.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoCreditoWW extends JanelaTrabalharCom<TipoCreditoRN> {

    public TipoCreditoWW() {
        super(null, WindowListenerBuilder.IIiiIiiiiIIii(""));
        setRegraNegocio(TipoCreditoRN.getInstance());
        montaJanela();
        setColunaDescricao(WindowListenerBuilder.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new TipoCreditoTransacao(getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
    }

}
