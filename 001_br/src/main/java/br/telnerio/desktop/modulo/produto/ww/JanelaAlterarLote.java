/*
 * Edits a product lot's code, manufacture date and expiry date in a dialog. The constructor keeps
 * the lot and product ids in final fields and copies the lot's values into three required fields,
 * each built lazily by its getter. criarContentPanel stacks the fields in a single form. On save,
 * the base save runs first, and then the typed code is checked for duplicates within the current
 * branch.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;

import javax.swing.JPanel;

public class JanelaAlterarLote extends UnicoDialog {

	private UnicoTextField txtLote;
	private UnicoDateField txtEmissao;
	private UnicoDateField txtVencimento;
	/**
	 * Kept from the Lot passed in because the fields carry only the code and dates, while the
	 * duplicate check on save needs both ids.
	 */
	private final Long idLote;
	private final Long idProduto;

	public JanelaAlterarLote(Lote lote) {
		super(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		idLote = lote.getId();
		idProduto = lote.getIdProduto();
		getTxtLote().setValor(lote.getCodigo());
		getTxtEmissao().setValor(lote.getFabricacao());
		getTxtVencimento().setValor(lote.getVencimento());
		
	}

	/**
	 * Built on the first call and reused, so the value set in the constructor and the component
	 * placed in the form are the same object. It is marked required, as are both date fields.
	 */
	public UnicoTextField getTxtLote() {
		if (txtLote == null) {
			txtLote = new UnicoTextField(30, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			txtLote.setObrigatorio(true);
		}
		return txtLote;
	}

	public UnicoDateField getTxtEmissao() {
		if (txtEmissao == null) {
			txtEmissao = new UnicoDateField(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			txtEmissao.setObrigatorio(true);
		}
		return txtEmissao;
	}

	public UnicoDateField getTxtVencimento() {
		if (txtVencimento == null) {
			txtVencimento = new UnicoDateField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			txtVencimento.setObrigatorio(true);
		}
		return txtVencimento;
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoForm form = new UnicoForm();

		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtLote(), 28, false, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtEmissao(), 14, false, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtVencimento(), 14, false, true);
		
		UnicoFormPanel result = new UnicoFormPanel();
		result.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), form, true);
		// Packs the panel's forms only after all three fields have been added to the form.
		result.packAllForms();
		return result;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// The base save runs before the duplicate check, and a UnicoMensagemUsuarioException
		// thrown by either call propagates out to the caller.
		super.gravarObjeto();
		// The check receives the current branch from Contexto, this lot's own id, the code as
		// currently typed rather than the original, and the lot's product id.
		LoteRN.getInstance().validarLoteDuplicado(Contexto.getInstance().getFilial().getId(), idLote, getTxtLote().getValorString(), idProduto);
	}
}
