/*
 * Dialog that asks for a cancellation justification and, when a CIOT value is given, offers a
 * checkbox to cancel that too. mostrar stores the CIOT in a static field, builds and shows the
 * dialog, and returns it only if isOk holds once setVisible returns, otherwise null. The field
 * must be set before construction, because criarContentPanel, the checkbox label and
 * isCancelarCiot all read it. The justification is required and must have at least 15 characters.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import javax.swing.JPanel;

public class JanelaCancelamentoMdfe extends UnicoDialog {
	public static final long serialVersionUID = 1L;
	
	private UnicoTextField txtJustificativa;
	private UnicoCheckBox chkCancelarCiot;
	private UnicoFormPanel formDados;
	
	/**
	 * Static, so it is shared by every instance and overwritten by each mostrar call.
	 */
	private static String ciotGerado;
	
	private JanelaCancelamentoMdfe() {
		super(UnicoSistema.getTituloSistema());
		setDefaultCloseOperation(UnicoDialog.DISPOSE_ON_CLOSE);
	}
	
	public static JanelaCancelamentoMdfe mostrar(String ciotGerado) {
		JanelaCancelamentoMdfe.ciotGerado = ciotGerado;
		
		JanelaCancelamentoMdfe resultado = new JanelaCancelamentoMdfe();
		resultado.setVisible(true);
		
		if (resultado.isOk()) {
			return resultado;
		}
		
		return null;
	}

	@Override
	protected JPanel criarContentPanel() {
		// The form is built once. The checkbox row is added only when ciotGerado is non-empty.
		if (formDados == null) {
			formDados = new UnicoFormPanel<>();
			
			UnicoForm pnlFormDados = new UnicoForm("");
			pnlFormDados.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), getTxtJustificativa(), 70, true);
			if (!Util.stringNullOrEmpty(ciotGerado)) {
				pnlFormDados.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), "", getChkCancelarCiot(), 70, true);
			}
			formDados.add(CompatibilidadeMacOs.IIiiIiiiiIIii(""), pnlFormDados, true);
		}
		return formDados;
	}
	
	private UnicoTextField getTxtJustificativa() {
		if (txtJustificativa == null) {
			txtJustificativa = new UnicoTextField(255, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			txtJustificativa.setObrigatorio(true);
			txtJustificativa.addValidador((c, s) -> {
				// Example: a 14-character justification throws a UnicoMensagemUsuarioException and
				// a 15-character one passes.
				if (s.length() < 15) {
					throw new UnicoMensagemUsuarioException(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
				}
			});
		}
		return txtJustificativa;
	}
	
	private UnicoCheckBox getChkCancelarCiot() {
		if (chkCancelarCiot == null) {
			// The label puts the CIOT value between two fixed texts, and the box starts checked.
			chkCancelarCiot = new UnicoCheckBox(new StringBuilder().insert(0, CompatibilidadeMacOs.IIiiIiiiiIIii("")).append(ciotGerado).append(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")).toString(), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			chkCancelarCiot.setSelected(true);
		}
		return chkCancelarCiot;
	}
	
	public String getJustificativa() {
		return getTxtJustificativa().getValorString();
	}
	
	public boolean isCancelarCiot() {
		// The null/empty check comes first, so without a CIOT this returns false and never creates
		// the checkbox.
		return !Util.stringNullOrEmpty(ciotGerado) && getChkCancelarCiot().isSelected();
	}
}
