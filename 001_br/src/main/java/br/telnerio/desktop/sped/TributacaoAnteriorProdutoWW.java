/*
 * Browse window backed by the TributacaoAnteriorProdutoRN singleton. The constructor sets the
 * rule, calls montaJanela and then sets the description column. criaTransacaoFilha builds a new
 * TributacaoAnteriorProdutoTransacao with this window's id whenever it is asked.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TributacaoAnteriorProdutoWW extends JanelaTrabalharCom<TributacaoAnteriorProdutoRN> {

    public TributacaoAnteriorProdutoWW() {
        super(null, WindowListenerBuilder.IIiiIiiiiIIii(""));
        setRegraNegocio(TributacaoAnteriorProdutoRN.getInstance());
        montaJanela();
        setColunaDescricao(WindowListenerBuilder.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new TributacaoAnteriorProdutoTransacao(getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
    }

}
