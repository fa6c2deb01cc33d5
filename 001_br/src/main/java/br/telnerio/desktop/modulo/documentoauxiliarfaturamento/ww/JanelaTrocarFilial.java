/*
 * A dialog for choosing a different branch and, when the stock-location feature is licensed, a
 * stock location. The branch combo lists every branch except the one in the current session. When
 * the branch field loses focus, the stock-location combo is limited to the chosen branch. On
 * confirmation, gravarObjeto copies both combo values into fields, and callers read them
 * afterwards through the getters.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;

public class JanelaTrocarFilial extends UnicoDialog {
	private UnicoAutoCompletionComboBox comboFilial;
	private Long idFilialSelecionada;
	private Long idLocalEstoqueSelecionado;
	private UnicoFormPanel panelDados;
	private UnicoLocalEstoqueComboBox comboLocalEstoque;
	
	public JanelaTrocarFilial() {
		super(Fontes.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		// The panel is kept in a field as well as returned.
		panelDados = new UnicoFormPanel();
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboFilial(), 50, true);
		
		// The stock-location field only appears when the LOCAL_ESTOQUE feature is active.
		// gravarObjeto still reads that combo in every case, because its lazy getter creates it
		// even when it is not on the form.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii("")
				, this.getComboLocalEstoque(), 50, true);
		}
		
		panelDados.add(AtualizacaoBase.IIiiIiiiiIIii(""), form, true);
		return panelDados;
	}

	public UnicoAutoCompletionComboBox getComboFilial() {
		if(comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox(Fontes.IIiiIiiiiIIii(""), null);
			comboFilial.setObrigatorio(true);
			comboFilial.setRegraNegocio(FilialRN.getInstance());
			// The branch list is built when the combo loads, leaving out the session's own branch,
			// so the user cannot "switch" to the branch already in use.
			comboFilial.setCarregarComboboxListener(() ->{
				return FilialRN.getInstance().getComboSemFilialCorrente(Contexto.getInstance().getSessao().getIdFilial());
			});
			
			// Ao sair do campo, restringe os locais de estoque à filial escolhida
			comboFilial.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
	            @Override
	            public void focusLost(FocusEvent e) {
	            	getComboLocalEstoque().setIdFilial((Long) getComboFilial().getValor());
	        }});
		}
		
		return comboFilial;
	}

	/**
	 * Package-private and final; it is created lazily and marked required. Its branch filter is
	 * set only from the branch field's focus-lost handler.
	 */
	final UnicoLocalEstoqueComboBox getComboLocalEstoque() {
	    if (comboLocalEstoque == null) {
	    	comboLocalEstoque = new UnicoLocalEstoqueComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), null);
	    	comboLocalEstoque.setObrigatorio(true);
	    }

	    return comboLocalEstoque;
	}

	/**
	 * Returns null until gravarObjeto has run or the setter has been called.
	 */
	public Long getFilialSelecionada() {
		return idFilialSelecionada;
	}

	public void setFilialSelecionada(Long idFilialSelecionada) {
		this.idFilialSelecionada = idFilialSelecionada;
	}

    /**
     * Returns null until gravarObjeto has run or the setter has been called.
     */
    public Long getIdLocalEstoqueSelecionado() {
        return idLocalEstoqueSelecionado;
    }

    public void setIdLocalEstoqueSelecionado(Long idLocalEstoqueSelecionado) {
        this.idLocalEstoqueSelecionado = idLocalEstoqueSelecionado;
    }

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		idFilialSelecionada = (Long) getComboFilial().getValor();
		idLocalEstoqueSelecionado = (Long) getComboLocalEstoque().getValor();
	}
}
