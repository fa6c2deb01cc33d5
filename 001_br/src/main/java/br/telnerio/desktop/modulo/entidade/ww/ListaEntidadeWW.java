/*
 * Browse window for entity lists that uses ListaEntidadeRN for its table and opens a
 * ListaEntidadeTransacao to edit a record.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

public class ListaEntidadeWW extends JanelaTrabalharCom<ListaEntidadeRN> {

    public ListaEntidadeWW() {
        super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        // The business rule is set on the table panel before montaJanela builds the window.
        getTablePanel().setRegraNegocio(ListaEntidadeRN.getInstance());
        montaJanela();
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        // Passes this window's getId() as the child's titulo argument.
        return new ListaEntidadeTransacao(getId(), MainPvDav.IIiiIiiiiIIii(""));
    }
}
