/*
 * Builds a point-of-sale configuration tab with three stacked sections: order-type,
 * integration-type and print-type selectors, alert and delay numbers for two order stages, and an
 * automatic-login group. Each widget lives in a field that its public getter creates on first call
 * and returns thereafter. The private form builders obtain widgets only through those getters, so
 * the instances placed on screen are the same ones outside code reads and fills through the
 * getters. The constructor runs the three builders once, so all widgets exist by the time
 * construction finishes.
 */
package evdemex.view.pdvconf.local.gourmet;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import evlarix.pojo.TipoIntegracaoEvlarix;

import evdemex.view.pdvconf.PdvConfAba;

public class GourmetProducaoPanelLocal extends PdvConfAba {

	private UnicoTextField txtUsuarioLoginAutomatico;

	private UnicoPasswordField txtSenhaLoginAutomatico;

	private UnicoCheckBox chkHabilitarLoginAutomatico;

	private UnicoEnumCheckBoxListComboBox<TipoPedidoEvlarix> cmbTipoPedido;

	private UnicoEnumCheckBoxListComboBox<TipoIntegracaoEvlarix> cmbTipoIntegracao;

	private UnicoCheckBoxListComboBox<TipoImpressaoUCF> cmbTipoImpressao;

	private UnicoNumberField txtPedidoEfetuadoAlerta;

	private UnicoNumberField txtPedidoEfetuadoAtraso;

	private UnicoNumberField txtEmPreparoAlerta;

	private UnicoNumberField txtEmPreparoAtraso;

	public GourmetProducaoPanelLocal() {
		// The tab title comes from the string helper, and the three sections are then added in the
		// order they should be shown.
		super(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

		// Building the form here calls the combo getters, so the three selector fields are set
		// from this point on.
		add(MetaVendasFaixaView.IIiiIiiiiIIii(""), getFormFiltros(), (0x3A ^ 0x7D) != 0);

		add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getFormTimer(), (0x31 ^ 0x33) != 0);

		add(MetaVendasFaixaView.IIiiIiiiiIIii(""), getFormLogin(), (0x72 ^ 0x71) != 0);

	}

	public UnicoEnumCheckBoxListComboBox<TipoPedidoEvlarix> getCmbTipoPedido() {
		// Lazy creation: the first call builds the combo from every constant of the enum, and
		// later calls return that same instance, so the value a caller sets is the one shown on
		// screen.
		if (cmbTipoPedido == null) {
			cmbTipoPedido = new UnicoEnumCheckBoxListComboBox<>(TipoPedidoEvlarix.class,
					TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		}
		return cmbTipoPedido;
	}

	public UnicoEnumCheckBoxListComboBox<TipoIntegracaoEvlarix> getCmbTipoIntegracao() {
		if (cmbTipoIntegracao == null) {
			cmbTipoIntegracao = new UnicoEnumCheckBoxListComboBox<>(TipoIntegracaoEvlarix.class,
					MetaVendasFaixaView.IIiiIiiiiIIii(""));
		}
		return cmbTipoIntegracao;
	}

	public UnicoCheckBoxListComboBox getCmbTipoImpressao() {
		if (cmbTipoImpressao == null) {
			// No item list is passed in; the choices are supplied by the loading listener
			// registered below.
			cmbTipoImpressao = new UnicoCheckBoxListComboBox<>(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null,
					(0x34 ^ 0x31) != 0);
			// The listener asks the print-type rules for combo items using the session held in the
			// current context, so the list reflects whichever session is active when the combo
			// loads.
			cmbTipoImpressao.setCarregarComboboxListener(() -> {
				return TipoImpressaoUCFRN.getInstance().getCombo(Contexto.getInstance().getSessao());
			});
		}
		return cmbTipoImpressao;
	}

	public UnicoNumberField getTxtPedidoEfetuadoAlerta() {
		if (txtPedidoEfetuadoAlerta == null) {
			// The empty first argument is passed unchanged to the field constructor, as in every
			// number field in this class.
			txtPedidoEfetuadoAlerta = new UnicoNumberField("", MetaVendasFaixaView.IIiiIiiiiIIii(""));
		}
		return txtPedidoEfetuadoAlerta;
	}

	public UnicoNumberField getTxtPedidoEfetuadoAtraso() {
		if (txtPedidoEfetuadoAtraso == null) {
			txtPedidoEfetuadoAtraso = new UnicoNumberField("", TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		}
		return txtPedidoEfetuadoAtraso;
	}

	public UnicoNumberField getTxtEmPreparoAlerta() {
		if (txtEmPreparoAlerta == null) {
			txtEmPreparoAlerta = new UnicoNumberField("", MetaVendasFaixaView.IIiiIiiiiIIii(""));
		}
		return txtEmPreparoAlerta;
	}

	public UnicoNumberField getTxtEmPreparoAtraso() {
		if (txtEmPreparoAtraso == null) {
			txtEmPreparoAtraso = new UnicoNumberField("", TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		}
		return txtEmPreparoAtraso;
	}

	private UnicoForm getFormFiltros() {
		UnicoForm form = new UnicoForm(MetaVendasFaixaView.IIiiIiiiiIIii(""));

		// Each selector is paired with a label of width 180 added right after it, giving a 40-wide
		// control followed by its description, and the same pattern repeats for all three
		// selectors.
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
				getCmbTipoPedido(), 40, false);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "",
				new UnicoLabel(MetaVendasFaixaView.IIiiIiiiiIIii("")), 180, false, (0x2D ^ 0x28) != 0);

		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
				getCmbTipoIntegracao(), 40, false);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "",
				new UnicoLabel(MetaVendasFaixaView.IIiiIiiiiIIii("")), 180, false, (0x3E ^ 0x39) != 0);

		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
				getCmbTipoImpressao(), 40, false);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "",
				new UnicoLabel(MetaVendasFaixaView.IIiiIiiiiIIii("")), 180, false, (0x3E ^ 0x39) != 0);

		return form;
	}

	private UnicoForm getFormTimer() {
		// Each stage gets its own small form holding an alert field and a delay field of width 20.
		// Both stage forms are then nested into a single timer form at width 60.
		UnicoForm formPedidoEfetuado = new UnicoForm(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		formPedidoEfetuado.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
				TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getTxtPedidoEfetuadoAlerta(), 20, false);
		formPedidoEfetuado.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
				TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getTxtPedidoEfetuadoAtraso(), 20, (0x2C ^ 0x2D) != 0);

		UnicoForm formEmPreparo = new UnicoForm(MetaVendasFaixaView.IIiiIiiiiIIii(""));
		formEmPreparo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
				MetaVendasFaixaView.IIiiIiiiiIIii(""), getTxtEmPreparoAlerta(), 20, false);
		formEmPreparo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
				MetaVendasFaixaView.IIiiIiiiiIIii(""), getTxtEmPreparoAtraso(), 20, (0x21 ^ 0x25) != 0);

		UnicoForm formTimer = new UnicoForm(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		// The nested forms are added without a second caption because each one already carries its
		// own title.
		formTimer.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), null, formPedidoEfetuado, 60,
				(0x35 ^ 0x30) != 0);
		formTimer.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, formEmPreparo, 60,
				(0x0D ^ 0x10) != 0);
		return formTimer;
	}

	private UnicoForm getFormLogin() {
		UnicoForm form = new UnicoForm(MetaVendasFaixaView.IIiiIiiiiIIii(""));

		// The checkbox comes first, then the user and password fields, so the automatic-login
		// switch appears above the credentials it controls.
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
				getChkHabilitarLoginAutomatico(), 20, (0x1C ^ 0x1B) != 0);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
				getTxtUsuarioLoginAutomatico(), 20, (0x60 ^ 0x64) != 0);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
				getTxtSenhaLoginAutomatico(), 20, (0x6F ^ 0x79) != 0);

		return form;
	}

	public UnicoCheckBox getChkHabilitarLoginAutomatico() {
		if (chkHabilitarLoginAutomatico == null) {
			chkHabilitarLoginAutomatico = new UnicoCheckBox(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		}

		return chkHabilitarLoginAutomatico;
	}

	public UnicoTextField getTxtUsuarioLoginAutomatico() {
		if (txtUsuarioLoginAutomatico == null) {
			// The numeric argument is passed straight to the field constructor; the password field
			// below receives 256 the same way.
			txtUsuarioLoginAutomatico = new UnicoTextField(10, MetaVendasFaixaView.IIiiIiiiiIIii(""));
		}

		return txtUsuarioLoginAutomatico;
	}

	public UnicoPasswordField getTxtSenhaLoginAutomatico() {
		if (txtSenhaLoginAutomatico == null) {
			txtSenhaLoginAutomatico = new UnicoPasswordField(256, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		}

		return txtSenhaLoginAutomatico;
	}

}
