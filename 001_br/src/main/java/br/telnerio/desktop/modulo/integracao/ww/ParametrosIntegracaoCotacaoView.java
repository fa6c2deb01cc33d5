/*
 * Builds the form panel for a ParametroIntegracaoCotacao, with name, integration type, login,
 * password and start date laid out in one UnicoForm. Each field is created lazily by its getter on
 * first use and reused afterwards. This way initComponents, which first marks the name field as
 * the default component and then adds the form, shares the same instances with getForm. Name,
 * login and password are flagged required; type and date are not.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.domain.pojo.ParametroIntegracaoCotacao;
import br.telnerio.commons.modulo.integracao.cotacaocompras.TipoIntegracaoCotacaoCompras;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.ChamadaMenu;

public class ParametrosIntegracaoCotacaoView extends UnicoFormPanel<ParametroIntegracaoCotacao> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtNome;
	private UnicoEnumComboBox<TipoIntegracaoCotacaoCompras> comboTipo;
	private UnicoTextField  txtLogin;
	private UnicoPasswordField txtSenha;
	private UnicoDateField dtDataInicio;

	public ParametrosIntegracaoCotacaoView() {
		initComponents();
	}

	private void initComponents() {
		// getTxtNome creates the field here, so the later getForm call adds this same instance
		// rather than a second one.
		setComponentDefault(getTxtNome());

		add(MdfeManagerView.IIiiIiiiiIIii(""), getForm(), true);
	}

	/**
	 * A new form is built on every call; initComponents calls it once.
	 */
	private UnicoForm getForm() {
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));

		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtNome(), 50, true);
		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboTipo(), 40, true);
		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtLogin(), 50, true);
		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtSenha(), 50, true);
		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getDtDataInicio(), 30, true);

		return form;
	}

	private UnicoTextField getTxtNome() {
		// The null check keeps one field per view, and all five getters follow this pattern.
		if(txtNome == null) {
			txtNome = new UnicoTextField(60, MdfeManagerView.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}
	
	private UnicoEnumComboBox<TipoIntegracaoCotacaoCompras> getComboTipo() {
		if(comboTipo == null) {
			// The choices come from the TipoIntegracaoCotacaoCompras enum class, and no required
			// flag is set.
			comboTipo = new UnicoEnumComboBox<TipoIntegracaoCotacaoCompras>(TipoIntegracaoCotacaoCompras.class, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return comboTipo;
	}
	
	private UnicoTextField getTxtLogin() {
		if(txtLogin == null) {
			txtLogin = new UnicoTextField(100, MdfeManagerView.IIiiIiiiiIIii(""));
			txtLogin.setObrigatorio(true);
		}
		return txtLogin;
	}
	
	private UnicoPasswordField getTxtSenha() {
		if(txtSenha == null) {
			txtSenha = new UnicoPasswordField(100, ChamadaMenu.IIiiIiiiiIIii(""));
			txtSenha.setObrigatorio(true);
		}
		return txtSenha;
	}
	
	private UnicoDateField getDtDataInicio() {
		if (dtDataInicio == null) {
			// Unlike the text and password fields, the date field is left optional.
			dtDataInicio = new UnicoDateField(MdfeManagerView.IIiiIiiiiIIii(""));
		}
		return dtDataInicio;
	}
	
}
