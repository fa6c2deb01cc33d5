/*
 * Browse window backed by the SubApuracaoIcmsRN singleton. The constructor sets that rule, calls
 * montaJanela and only then sets the description column. criaTransacaoFilha returns a new
 * SubApuracaoIcmsTransacao carrying this window's id on every call.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.SubApuracaoIcmsRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SubApuracaoIcmsWW extends JanelaTrabalharCom<SubApuracaoIcmsRN> {

    public SubApuracaoIcmsWW() {
        super(null, WindowListenerBuilder.IIiiIiiiiIIii(""));
        setRegraNegocio(SubApuracaoIcmsRN.getInstance());
        montaJanela();
        setColunaDescricao(WindowListenerBuilder.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new SubApuracaoIcmsTransacao(getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
    }

}
