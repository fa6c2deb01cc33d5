/*
 * Work-with window for ContribuicaoSocialApurada records using the ContribuicaoSocialApuradaRN
 * singleton. The constructor sets the rule, calls montaJanela and then sets the description
 * column. criaTransacaoFilha returns a new ContribuicaoSocialApuradaTransacao tied to this
 * window's id.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ContribuicaoSocialApuradaWW extends JanelaTrabalharCom<ContribuicaoSocialApuradaRN> {

    public static final long serialVersionUID = 1645078611386455336L;

    public ContribuicaoSocialApuradaWW() {
        super(null, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        setRegraNegocio(ContribuicaoSocialApuradaRN.getInstance());
        montaJanela();
        setColunaDescricao(FormUtil.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ContribuicaoSocialApuradaTransacao(getId(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
    }
}
