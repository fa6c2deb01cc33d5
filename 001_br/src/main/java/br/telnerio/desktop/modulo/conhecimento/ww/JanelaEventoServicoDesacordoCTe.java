/*
 * Builds a dialog that collects a document key and a justification for a service-disagreement
 * event. The caller shows it, checks isOk, then reads both fields through the getters. Each getter
 * creates its component on first call and returns that same instance afterwards, so the
 * constructor, the content panel and outside callers all share one key field and one justification
 * field.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.notafiscal.ww.ValidadorChaveDocumentoEletronico;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UtilDesktop;

import javax.swing.JPanel;

public class JanelaEventoServicoDesacordoCTe extends UnicoDialog {

	private UnicoTextField editChave;
	private UnicoFormPanel<?> panelInformacoes;
	private UnicoTextField editJustificativa;

	public JanelaEventoServicoDesacordoCTe() {
		// The list window uses this no-argument form when the user starts a new event, so the key
		// field gets no preset value.
		this(null);
	}
	
	public JanelaEventoServicoDesacordoCTe(String chave) {
		super(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		getEditChave().setValor(chave);
		// Focus goes to the justification because the key may already arrive filled in through the
		// other constructor.
		UtilDesktop.setFocoNoComponente(getEditJustificativa());
	}

	@Override
	protected JPanel criarContentPanel() {
		// Reuses the OK button inherited from the dialog base and gives it its own icon and label.
		getBotaoOk().setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INUTILIZACAO));
		getBotaoOk().setText(AtualizadorArquivos.IIiiIiiiiIIii(""));
		return getPanelInformacoes();
	}

	public UnicoFormPanel<?> getPanelInformacoes() {
		// Built once, with the key row and the justification row in one form, and reused on later
		// calls.
		if (panelInformacoes == null) {
			panelInformacoes = new UnicoFormPanel<>();
			UnicoForm form = new UnicoForm(""); //$NON-NLS-1$
			form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditChave(), 0x47 & 0x7e, (2 ^ 3) != 0); 
			form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditJustificativa(), 0x46 & 0x7f, 5 >> 2 != 0); //$NON-NLS-1$
			panelInformacoes.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), form, -(-1) != 0); 
			panelInformacoes.packAllForms();
		}
		return panelInformacoes;
	}

	public UnicoTextField getEditChave() {
		if (editChave == null) {
			// The first argument evaluates to 44 (0x3f & 0x6c). The field takes only digits, is
			// required, and is also checked by the electronic-document key validator.
			editChave = new UnicoTextField(0x3f & 0x6c, AtualizadorArquivos.IIiiIiiiiIIii("")); 
			editChave.setApenasNumeros((4 ^ 5) != 0); 
			editChave.setObrigatorio(5 >> 2 != 0); 
			editChave.addValidador(new ValidadorChaveDocumentoEletronico());
		}
		return editChave;
	}

	public UnicoTextField getEditJustificativa() {
		if (editJustificativa == null) {
			editJustificativa = new UnicoTextField(0x22ff & 0x5dff, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")); 
			editJustificativa.setObrigatorio(3 >> 1 != 0); 
			editJustificativa.addValidador((componente, valor) -> {
				// 0x3f & 0x4f is 15, so a 14-character justification throws a user-facing message
				// while 15 characters pass.
				if (valor.length() < (0x3f & 0x4f)) {
					throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")); //$NON-NLS-1$
				}
			});
		}
		return editJustificativa;
	}
}
