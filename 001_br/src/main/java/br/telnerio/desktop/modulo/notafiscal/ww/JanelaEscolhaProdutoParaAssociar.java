/*
 * Dialog that lets the user pick a registered product to associate with a product description that
 * has no registration, limited to one TipoRegistroProduto. The constructor stores the type, builds
 * the form through criarContentPanel and then leaves filling the fields to the Swing event queue.
 * The form shows the description as read-only, next to a product prompt and that prompt's display
 * text. gravarObjeto is the acceptance check. It marks the dialog as not ok when nothing valid is
 * chosen, and it rejects a product of another type with a user message.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import evdemex.view.ImplantarHashPafNfce;

public class JanelaEscolhaProdutoParaAssociar extends UnicoDialog {

	public static final long serialVersionUID = -2695810392907644147L;
	
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoTextField editDescricaoProduto;
	private final TipoRegistroProduto tipoRegistroProduto;
	
	
	public JanelaEscolhaProdutoParaAssociar(String descricaoProdutoSemCadastro, TipoRegistroProduto tipoRegistroProduto, Long idProdutoAnteriormente) {
		super(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		// Must be assigned before criarContentPanel runs, because getEditProduto passes this type
		// to the prompt it creates.
		this.tipoRegistroProduto = tipoRegistroProduto;
		// The window's close button is ignored, so the dialog has to be ended through its own
		// controls.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		criarContentPanel();
		
		// Runs later on the event dispatch thread, after the constructor returns. The description
		// is locked so only the product choice can be edited, and the previous id preselects a
		// product.
		SwingUtilities.invokeLater(() -> {
			getEditDescricaoProduto().setValor(descricaoProdutoSemCadastro);
			getEditDescricaoProduto().setEnabled(false);
			getEditProduto().setValor(idProdutoAnteriormente);
		});
	}
	
	
	
	
	/**
	 * Left empty. The layout is built only in criarContentPanel.
	 */
	@Override
	public void montaComponentesNaTela(JFrame arg0) {
		
		
	}
	
	@Override
	public void montaComponentesNaTela(JFrame arg0, boolean arg1) {
		
		
	}

	
	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panelPrincipal = new UnicoFormPanel();
		UnicoForm formDados = new UnicoForm("");
		formDados.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getEditDescricaoProduto(), 70,
 				false, true);
		formDados.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getEditProduto(), 25, false,  false);
		// Shows the prompt's display text beside the code field, with an empty caption.
		formDados.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),"",  getEditProduto().getTextDisplay(), 44, false, true);
		panelPrincipal.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), formDados, true);
		panelPrincipal.packAllForms();
		
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelPrincipal, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		panel.add(getPanelBotoes(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		// Installs the panel as the content pane, sizes the window to its contents and centers it
		// on screen.
		setContentPane(panel);
		pack();
		setLocationRelativeTo(null);
		
		return panel;
	}
	
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// A failed validation or an empty selection clears the ok flag and stops without raising
		// any message.
		if (!getEditProduto().validar() || getEditProduto().getValor() == null) {
			setOk(false);
			return;
		}
		
		// Rejects a product whose type differs from the one the dialog was opened for. The message
		// includes the expected type's description in lower case.
		if (!getEditProduto().getValor().getTipo().equals(tipoRegistroProduto)) {
			String descricao = tipoRegistroProduto.getDescricao().toLowerCase();
			throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + descricao + ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
	}


	/**
	 * Created once on the first call, bound to tipoRegistroProduto and marked as required.
	 */
	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(tipoRegistroProduto);
			editProduto.setObrigatorio(true);
		}
		return editProduto;
	}
	
	public UnicoTextField getEditDescricaoProduto() {
		if (editDescricaoProduto == null) {
			editDescricaoProduto = new UnicoTextField(150, "");
		}
		return editDescricaoProduto;
	}


}
