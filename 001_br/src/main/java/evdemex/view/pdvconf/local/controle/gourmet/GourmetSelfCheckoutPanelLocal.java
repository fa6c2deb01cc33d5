/*
 * Lays out the self-checkout settings as a single form. It holds an enable check box, two combo
 * boxes, a path field with select and delete buttons, and a numeric field. Each component is
 * created by its public getter on first use and then cached, so this form and the controller work
 * on the same instances. The controller fills and clears the path field; this class only builds
 * and places it.
 */
package evdemex.view.pdvconf.local.controle.gourmet;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

public class GourmetSelfCheckoutPanelLocal extends UnicoFormPanel
{
	private UnicoCheckBox chkHabilitar;
	private UnicoComboBox cmbModoConsumo;
	private UnicoComboBox cmbTamanhoTela;
	private UnicoTextField txtCaminho;
	private UnicoButton btnSelecionar;
	private UnicoButton btnExcluir;
	private UnicoNumberField txtNumLinhasProduto;

	public GourmetSelfCheckoutPanelLocal()
	{
		add(ConfiguracaoVendas.IIiiIiiiiIIii(""), getFormGeral(), true);
	}

	private UnicoForm getFormGeral()
	{
		UnicoForm form = new UnicoForm();
		// The calls run in display order. The path field and both buttons are the only rows that
		// pass a sixth boolean, false, false and then true. The buttons also pass empty text and
		// false as the fifth argument.
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getChkHabilitar(), 30, true);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getCmbModoConsumo(), 50, true);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtCaminho(), 30, true, false);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getBtnSelecionar(), 15, false, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getBtnExcluir(), 15, false, true);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getCmbTamanhoTela(), 50, true);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtNumLinhasProduto(), 10, true);
		return form;
	}

	public UnicoCheckBox getChkHabilitar()
	{
		if (chkHabilitar == null)
			chkHabilitar = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), "");
		return chkHabilitar;
	}

	public UnicoTextField getTxtCaminho()
	{
		if (txtCaminho == null)
		{
			// The field is disabled, so the user cannot type a path. Its text changes only through
			// code, such as the controller's select and delete actions.
			txtCaminho = new UnicoTextField(1024, "");
			txtCaminho.setEnabled(false);
		}
		return txtCaminho;
	}

	public UnicoButton getBtnExcluir()
	{
		if (btnExcluir == null)
		{
			// The clear icon is set in the constructor, and the visible text is set afterwards
			// with setText.
			btnExcluir = new UnicoButton("", IconesFactory.Botoes.LIMPAR);
			btnExcluir.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return btnExcluir;
	}

	public UnicoButton getBtnSelecionar()
	{
		if (btnSelecionar == null)
		{
			// Mirrors the delete button, but uses the search icon and a different text.
			btnSelecionar = new UnicoButton("", IconesFactory.Botoes.PESQUISAR);
			btnSelecionar.setText(ConfiguracaoVendas.IIiiIiiiiIIii(""));
		}
		return btnSelecionar;
	}

	public UnicoComboBox getCmbModoConsumo()
	{
		if (cmbModoConsumo == null)
		{
			// Items are added in a fixed order, which sets their positions in the list: four items
			// here, three in the screen-size combo.
			cmbModoConsumo = new UnicoComboBox("");
			cmbModoConsumo.addItem(GeraDocumentacao.IIiiIiiiiIIii(""));
			cmbModoConsumo.addItem(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			cmbModoConsumo.addItem(GeraDocumentacao.IIiiIiiiiIIii(""));
			cmbModoConsumo.addItem(ConfiguracaoVendas.IIiiIiiiiIIii(""));
		}
		return cmbModoConsumo;
	}

	public UnicoComboBox getCmbTamanhoTela()
	{
		if (cmbTamanhoTela == null)
		{
			cmbTamanhoTela = new UnicoComboBox("");
			cmbTamanhoTela.addItem(GeraDocumentacao.IIiiIiiiiIIii(""));
			cmbTamanhoTela.addItem(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			cmbTamanhoTela.addItem(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return cmbTamanhoTela;
	}

	public UnicoNumberField getTxtNumLinhasProduto()
	{
		if (txtNumLinhasProduto == null)
			txtNumLinhasProduto = new UnicoNumberField("", ConfiguracaoVendas.IIiiIiiiiIIii(""));
		return txtNumLinhasProduto;
	}
}
