/*
 * Read-only list of PIS/COFINS asset movements. One constructor filters by a calculation record,
 * with mesAno appended to the title. The other filters by an asset, with nomeAtivo appended, and
 * turns on the totals row. Both hide the include, alter, delete, view and audit buttons.
 * podeIncluir, podeAlterar and podeExcluir each return false, so editing is blocked even if an
 * action is triggered.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.MovimentoAtivoPisCofinsRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MovimentoAtivoPisCofinsWW extends JanelaTrabalharCom<MovimentoAtivoPisCofinsRN> {

    public MovimentoAtivoPisCofinsWW(String mesAno, RegistroAtivoImobilizado registro) {
        super(null, WrapLayout.IIiiIiiiiIIii("") + mesAno); 

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnVisualizarVisible(false);
        setBtnAuditoriaVisible(false);
        // Loads the grid controller for the given record's id and the current session; a null
        // registro throws here.
        getTablePanel().setGridControler(MovimentoAtivoPisCofinsRN.getInstance().getGridPorCalculo(Contexto.getInstance().getSessao(), registro.getId()));
        // A description column is set only in the calculation-record constructor, and before
        // montaJanela.
        setColunaDescricao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")); 
        montaJanela();
    }
    
    public MovimentoAtivoPisCofinsWW(String nomeAtivo, AbstractAtivoImobilizado ativo) {
        super(null, WrapLayout.IIiiIiiiiIIii("") + nomeAtivo); 

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnVisualizarVisible(false);
        setBtnAuditoriaVisible(false);
        // Same grid controller setup as above, but keyed by the asset's id through
        // getGridPorAtivo.
        getTablePanel().setGridControler(MovimentoAtivoPisCofinsRN.getInstance().getGridPorAtivo(Contexto.getInstance().getSessao(), ativo.getId()));
        montaJanela();
        // The totals row is enabled only in this constructor, and after montaJanela.
        getTablePanel().doUseTotalizador(true);
        
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // No child transaction exists, since every edit action is disabled.
        return null;
    }
    
    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        // Returning false blocks inclusion regardless of button visibility; the same holds for
        // podeAlterar and podeExcluir.
        return false;
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        return false;
    }
}
