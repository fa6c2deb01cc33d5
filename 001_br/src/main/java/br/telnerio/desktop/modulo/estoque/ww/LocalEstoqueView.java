/*
 * Builds the edit form for a stock location and returns the edited object stamped with the current
 * branch. initComponents lays out code, inactive flag, description, type, possession and
 * stock-alert fields in one UnicoForm. Each field is created lazily by its getter, so the layout
 * code and every later caller share the same instance. getObjeto lets the base class fill the
 * LocalEstoque from those fields, then overwrites its branch id.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoLocalEstoque;
import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class LocalEstoqueView extends UnicoFormPanel<LocalEstoque> {
	
	public static final long serialVersionUID = -7445053569109260085L;
	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoEnumComboBox<TipoLocalEstoque> comboTipo;
	private UnicoEnumComboBox<PosseItem> comboPosse;
	private UnicoCheckBox chkInativo;
	private UnicoCheckBox chkAlertarEstoque;
	

	LocalEstoqueView(){
		initComponents();
	}
	
	private void initComponents(){
		UnicoForm form = new UnicoForm("");
		
		// The code field is the sequencing component and, further down, also the default
		// component, so both roles point at the same lazily built text field.
		setComponenteSequenciador(getTxtCodigo());
		
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigo(), 8 , false);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getChkInativo(), 25, true);
		
		form.addFormComponente("", PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtDescricao(), 50 , true);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboTipo(), 25, true);
		
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboPosse(), 50 , true);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getChkAlertarEstoque(), 50, true);
		
		setComponentDefault(getTxtCodigo());
		
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}
	
	@Override
	public LocalEstoque getObjeto() throws UnicoMensagemUsuarioException {
		// The base class builds the object from the form and may throw
		// UnicoMensagemUsuarioException before the branch is set. The branch id always comes from
		// the Contexto singleton, so a saved location belongs to the branch currently in context
		// whatever the object held before.
		LocalEstoque objeto = super.getObjeto();
		objeto.setIdFilial(Contexto.getInstance().getFilial().getId());
		return objeto;
	}

	public UnicoEnumComboBox<TipoLocalEstoque> getComboTipo() {
		// Built once on first call and marked mandatory, like the code and description fields.
		if (comboTipo == null) {
			comboTipo = new UnicoEnumComboBox<TipoLocalEstoque>(TipoLocalEstoque.class, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			comboTipo.setObrigatorio(true);
		}
		return comboTipo;
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField("");
			txtCodigo.setObrigatorio(true);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoEnumComboBox<PosseItem> getComboPosse() {
		if (comboPosse == null) {
			// Unlike type, code and description, the possession combo is not marked mandatory.
			comboPosse = new UnicoEnumComboBox<PosseItem>(PosseItem.class, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return comboPosse;
	}
	
	/**
	 * Kept private: other code reads the checkbox state through isInativoSelecionado instead of
	 * getting the component.
	 */
	private UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}
	
	public boolean isInativoSelecionado() {
		// Going through the getter means the box is never null here, even if called before the
		// form is laid out.
		return getChkInativo().isSelected();
	}
	
	public UnicoCheckBox getChkAlertarEstoque() {
		if(this.chkAlertarEstoque == null) {
			this.chkAlertarEstoque = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return this.chkAlertarEstoque;
	}
}
