/*
 * Work-with window over the VasilhameRN business rule; its child transaction is a
 * VasilhameTransacao built with the id from getId().
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.modulo.estoque.regranegocio.VasilhameRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class VasilhameWW extends JanelaTrabalharCom<VasilhameRN> {

    public VasilhameWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        setRegraNegocio(VasilhameRN.getInstance());
        setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new VasilhameTransacao(getId(), ChamadaMenu.IIiiIiiiiIIii(""));
    }

}
