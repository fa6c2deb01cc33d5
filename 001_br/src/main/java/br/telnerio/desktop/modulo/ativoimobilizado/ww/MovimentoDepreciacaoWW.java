/*
 * A read-only window listing depreciation movements, built by one of two constructors. One shows
 * the movements of a single calculation record, and the other shows those of a single asset. Both
 * constructors hide the include, alter, delete, view and audit buttons before building the window
 * with montaJanela. The permission overrides all answer false, and no child transaction is
 * offered, so nothing in the list can be edited from here.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.MovimentoDepreciacaoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.ProcessoManager;

public class MovimentoDepreciacaoWW extends JanelaTrabalharCom<MovimentoDepreciacaoRN> {

    public MovimentoDepreciacaoWW(String parentIdGrid, RegistroAtivoImobilizado registroAtivoImobilizado) {
        // The window id is a fixed prefix followed by parentIdGrid, so it differs for each parent
        // grid.
        super(null, ProcessoManager.IIiiIiiiiIIii("") + parentIdGrid);

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnVisualizarVisible(false);

        setBtnAuditoriaVisible(false);

        // Rows are loaded by calculation record id in the current session, so
        // registroAtivoImobilizado must not be null.
        getTablePanel().setGridControler(MovimentoDepreciacaoRN.getInstance().getGridPorCalculo(Contexto.getInstance().getSessao(), registroAtivoImobilizado.getId()));

        // Only the per-calculation constructor sets a description column.
        setColunaDescricao(CompatibilidadeMacOs.IIiiIiiiiIIii(""));

        montaJanela();
    }

    public MovimentoDepreciacaoWW(String parentIdGrid, AbstractAtivoImobilizado ativoImobilizado) {
        super(null, ProcessoManager.IIiiIiiiiIIii("") + parentIdGrid);

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnVisualizarVisible(false);

        setBtnAuditoriaVisible(false);

        // Rows are loaded by asset id in the current session, and ativoImobilizado must not be
        // null.
        getTablePanel().setGridControler(MovimentoDepreciacaoRN.getInstance().getGridPorAtivo(Contexto.getInstance().getSessao(), ativoImobilizado.getId()));

        montaJanela();

        // The totals row is switched on after montaJanela, and only in the per-asset view.
        getTablePanel().doUseTotalizador(true);
    }

    /**
     * Each of the three permission checks returns false, matching the hidden buttons.
     */
    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }
}
