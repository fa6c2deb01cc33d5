/*
 * Builds a JanelaTrabalharCom window backed by the shared CestRN instance, and supplies
 * CestTransacao as the child transaction it creates.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CestWW extends JanelaTrabalharCom<CestRN> {

    /**
     * The rule is assigned before montaJanela builds the window, and the description column is set
     * only after the window is built.
     */
    public CestWW() {
        super(null, TemaFactory.IIiiIiiiiIIii(""));
        setRegraNegocio(CestRN.getInstance());
        montaJanela();
        setColunaDescricao(TemaCorUtil.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new CestTransacao(getId(), TemaFactory.IIiiIiiiiIIii(""));
    }

}
