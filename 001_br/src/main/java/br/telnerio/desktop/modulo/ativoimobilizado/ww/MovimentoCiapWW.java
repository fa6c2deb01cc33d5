/*
 * Read-only list of CIAP asset movements from MovimentoCiapRN, with the same structure as the
 * PIS/COFINS list. One constructor loads the grid by calculation record (getGridPorCalculo), adds
 * a description column and appends mesAno to the title. The other loads it by asset
 * (getGridPorAtivo), appends nomeAtivo and enables totals. Include, alter, delete, view and audit
 * are hidden, and the three pode methods refuse every change.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.MovimentoCiapRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

@SuppressWarnings("serial")
public class MovimentoCiapWW extends
        JanelaTrabalharCom<MovimentoCiapRN> {

    public MovimentoCiapWW(String mesAno,
            RegistroAtivoImobilizado registro) {
        super(null, SpoolerApp.IIiiIiiiiIIii("") + mesAno); 

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnVisualizarVisible(false);
        setBtnAuditoriaVisible(false);        

        // Uses the current session from Contexto and the record's id; registro must be non-null.
        getTablePanel().setGridControler(
        		MovimentoCiapRN.getInstance().getGridPorCalculo(Contexto
                .getInstance().getSessao(), registro.getId()));
        // The description column must be set before montaJanela builds the window.
        setColunaDescricao(ImportarAtivacaoRN.IIiiIiiiiIIii("")); 

        montaJanela();
    }
    
    public MovimentoCiapWW(String nomeAtivo,
            AbstractAtivoImobilizado ativo) {
        super(null, SpoolerApp.IIiiIiiiiIIii("") + nomeAtivo); 

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnVisualizarVisible(false);
        setBtnAuditoriaVisible(false);        

        // Grid controller keyed by the asset's id; ativo must be non-null.
        getTablePanel().setGridControler(
        		MovimentoCiapRN.getInstance().getGridPorAtivo(Contexto
                .getInstance().getSessao(), ativo.getId()));

        montaJanela();
        // The totals row is switched on after montaJanela, and only for the per-asset view.
        getTablePanel().doUseTotalizador(true);

        
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Returns null because this window never opens a child transaction.
        return null;
    }
    
    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        // Inclusion is always refused, matching the hidden include button; alteration and deletion
        // below are refused too.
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
