/*
 * Dialog that asks the user to choose a registered unit of measure for a unit description, which
 * is shown read-only. The input comes either from an XML import critique item or as a description
 * and an id passed directly. The combo box takes its entries from UnidademedidaRN and is required,
 * and callers read the chosen id through getIdUnidadeMedida. Field values are filled through the
 * event queue after construction. gravarObjeto only marks the dialog as not ok when no valid unit
 * is chosen.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaEscolhaUnidadeMedidaParaAssociar extends UnicoDialog {

	public static final long serialVersionUID = 996848509384692939L;
	
	private UnicoAutoCompletionComboBox comboUnidadeMedida;
	private UnicoTextField editDescricaoUnidadeMedida;
	
	
	/**
	 * Uses the item's chave as the description to show and its idAssociado as the preselected
	 * unit.
	 */
	public JanelaEscolhaUnidadeMedidaParaAssociar(ItemCriticaImportacaoXmlNfe itemCriticaImportacaoXmlNfe) {
		this(itemCriticaImportacaoXmlNfe.getChave(), itemCriticaImportacaoXmlNfe.getIdAssociado());
	}
	
	
	public JanelaEscolhaUnidadeMedidaParaAssociar(String descricaoUnidadeMedidaCadastroPF, Long idUnidadeMedidaParaAssociar) {
		super(GeraHelpSet.IIiiIiiiiIIii(""));
		populaCampos(descricaoUnidadeMedidaCadastroPF, idUnidadeMedidaParaAssociar);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
	

	/**
	 * Deferred with invokeLater, so the values are set on the event thread after the constructor
	 * finishes. Because the getters create the fields lazily, this works whether or not the panel
	 * has been built yet.
	 */
	private void populaCampos(String descricaoUnidadeMedidaCadastroPF, Long idUnidadeMedidaParaAssociar) {
		
		
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				getEditDescricaoUnidadeMedida().setValor(descricaoUnidadeMedidaCadastroPF);
				getEditDescricaoUnidadeMedida().setEnabled(false);
				getComboUnidadeMedida().setValor(idUnidadeMedidaParaAssociar);
			}
		});
		
	}


	/**
	 * Only clears the ok flag and falls through. No message is raised and nothing else is checked.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		if (!getComboUnidadeMedida().validar() || getComboUnidadeMedida().getValor() == null) {
			setOk(false);
		}
	}
	
	
	/**
	 * Returns the combo's current value as a Long, which is how callers get the chosen unit.
	 */
	public Long getIdUnidadeMedida() {
		return getComboUnidadeMedida().getValorLong();
	}

	
	
	@Override
	protected JPanel criarContentPanel() {
		
		UnicoFormPanel panelPrincipal = new UnicoFormPanel();
		UnicoForm formDados = new UnicoForm("");
		formDados.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getEditDescricaoUnidadeMedida(), 20,
 				false, true);
		formDados.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getComboUnidadeMedida(), 40, false,  true);
		
		panelPrincipal.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), formDados, true);
		
		// Returns the panel without installing it as the content pane or sizing the window.
		return panelPrincipal;
	}

	/**
	 * Created once, with UnidademedidaRN's shared instance as the source of its entries, and
	 * marked as required.
	 */
	public UnicoAutoCompletionComboBox getComboUnidadeMedida() {
		if (comboUnidadeMedida == null) {
			comboUnidadeMedida = new UnicoAutoCompletionComboBox(GeraHelpSet.IIiiIiiiiIIii(""), null);
			comboUnidadeMedida.setRegraNegocio(UnidademedidaRN.getInstance());
			comboUnidadeMedida.setObrigatorio(true);
		}
		return comboUnidadeMedida;
	}
	
	
	
	
	
	
	
	
	
	public UnicoTextField getEditDescricaoUnidadeMedida() {
		if (editDescricaoUnidadeMedida == null) {
			editDescricaoUnidadeMedida = new UnicoTextField(150, "");
		}
		return editDescricaoUnidadeMedida;
	}

	

}
