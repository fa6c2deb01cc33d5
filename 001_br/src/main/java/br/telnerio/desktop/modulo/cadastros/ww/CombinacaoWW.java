/*
 * Shows Combinacao records in a generic JanelaTrabalharCom window backed by CombinacaoRN. Its
 * child transaction window is a CombinacaoTransacao that receives this window's id.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.CombinacaoRN;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CombinacaoWW extends JanelaTrabalharCom<CombinacaoRN> {


    public CombinacaoWW() {
        super(null,  AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        // The business rules are assigned before montaJanela runs, so they are already set while
        // the window is built.
        setRegraNegocio(CombinacaoRN.getInstance());
        montaJanela();
        setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new CombinacaoTransacao(this.getId(), MdfeManagerView.IIiiIiiiiIIii(""));
    }

}
