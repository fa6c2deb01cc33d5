/*
 * Shows stock-adjustment reasons in a list window backed by the MotivoAjusteEstoqueRN singleton.
 * Alter, double-click alter and delete are allowed only when the selected row's id value is above
 * -1. This is the same test the selection listener uses to enable the buttons, so button state and
 * permission checks agree. Editing opens a MotivoAjusteEstoqueTransacao child window.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class MotivoAjusteEstoqueWW extends
        JanelaTrabalharCom<MotivoAjusteEstoqueRN> {

    public static final long serialVersionUID = -1044423450613756202L;

    public MotivoAjusteEstoqueWW() {
        super(null, ExceptionHandler.IIiiIiiiiIIii(""));
        setRegraNegocio(MotivoAjusteEstoqueRN.getInstance());
        setColunaDescricao("");
        montaJanela();
        
        // Registered on the table's selection model after the window is assembled, so every
        // selection change re-evaluates the alter and delete buttons.
        getTable().getSelectionModel().addListSelectionListener(new MotivoAjusteEstoqueWW$1(this));
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        // The value is boxed and then unboxed for the comparison. A row id of 5 allows the change,
        // while -1 refuses it.
        return Integer.valueOf(getValorFromLinhaSelecionadaInt(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))) > -1;
    }
    
    @Override
    protected boolean podeAlterarDuploClickGrid() throws UnicoMensagemUsuarioException {
    	// Double-click editing follows the same id rule, so double-clicking a row whose value is
    	// -1 does not open the editor.
    	return Integer.valueOf(getValorFromLinhaSelecionadaInt(ExceptionHandler.IIiiIiiiiIIii(""))) > -1;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
    	// Deletion uses the same id rule as the alter checks.
    	return Integer.valueOf(getValorFromLinhaSelecionadaInt(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))) > -1;
    }
    
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction gets this window's id and a title, and it does its own loading in
        // setIdBinding.
        return new MotivoAjusteEstoqueTransacao(getId(), ExceptionHandler.IIiiIiiiiIIii(""));
    }
}
