/*
 * Form panel for editing an Empresa, showing a code field and a razão social field, plus a SPED
 * accounting type combo, an order number field and an increment button only when the accounting
 * module is active. The getters build each component on first call, and initComponents calls them
 * so each field is created once and shared with the listeners. Choosing CENTRALIZADA in the combo
 * enables the order number field and its button, and any other choice disables them. The order
 * number accepts only characters from a fixed set, and the button adds one to its numeric part.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EmpresaView extends UnicoFormPanel<Empresa> {

	public static final long serialVersionUID = 1468946318290358661L;

	private UnicoNumberField editCodigo;

	private UnicoTextField editRazaoSocial;

	UnicoEnumComboBox<TipoContabilizacaoSped> comboTipoContabilizacao;

	private UnicoTextField editNumeroOrdem;

	private UnicoButton botaoIncrementaNumeroOrdem;

	/**
	 * Constructor.
	 */
	public EmpresaView() {

		// Builds and lays out the form once at construction; later getter calls return the same
		// components.
		initComponents();
	}

	public void initComponents() {
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getEditCodigo(),
				15, true);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getEditRazaoSocial(), 70, true);
		// The accounting fields are only added while the module is active; otherwise the combo,
		// order number field and button are never created, since nothing else calls their getters.
		if (ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE)) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getComboTipoContabilizacao(), 20, true);
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getEditNumeroOrdem(), 13, false);
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getBotaoIncrementaNumeroOrdem(), 6, false, true);
		}

		add(ShortCutUtil.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoNumberField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
			setComponenteSequenciador(editCodigo);
		}
		return editCodigo;
	}

	public UnicoTextField getEditRazaoSocial() {
		if (editRazaoSocial == null) {
			editRazaoSocial = new UnicoTextField(ShortCutUtil.IIiiIiiiiIIii(""));
		}
		return editRazaoSocial;
	}

	public UnicoEnumComboBox<TipoContabilizacaoSped> getComboTipoContabilizacao() {
		if (comboTipoContabilizacao == null) {
			comboTipoContabilizacao = new UnicoEnumComboBox<TipoContabilizacaoSped>(TipoContabilizacaoSped.class,
					"");
			// The order number is only editable for centralized accounting
			comboTipoContabilizacao.addActionListener(new AbstractAction() {
				public static final long serialVersionUID = -2208999937752131451L;

				@Override
				public void actionPerformed(ActionEvent evento) {
					// Putting the constant first means a null selection compares false and falls
					// into the disabling branch instead of throwing.
					if (TipoContabilizacaoSped.CENTRALIZADA.equals(comboTipoContabilizacao.getSelectedItem())) {
						getEditNumeroOrdem().setEnabled(true);
						getBotaoIncrementaNumeroOrdem().setEnabled(true);
					} else {
						getEditNumeroOrdem().setEnabled(false);
						getBotaoIncrementaNumeroOrdem().setEnabled(false);
					}

				}

			});
		}

		return comboTipoContabilizacao;
	}

	public UnicoTextField getEditNumeroOrdem() {
		if (editNumeroOrdem == null) {
			editNumeroOrdem = new UnicoTextField("");
			// Starts empty, so a first press of the increment button sets "1".
			editNumeroOrdem.setValor("");
			// Rejects any character outside the allowed set
			editNumeroOrdem.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent componente, String valor)
						throws UnicoMensagemUsuarioException {
					// Checks one character at a time as a one-character substring against the
					// allowed-set string; the first character not found throws and rejects the
					// value, while an empty value passes because the loop never runs.
					for (int idx = 0; idx < valor.length(); idx += 1) {
						String caractere = valor.substring(idx, idx + 1);
						if (!ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("").contains(caractere)) {
							throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
						}
					}
				}
			});
		}
		return editNumeroOrdem;

	}

	public UnicoButton getBotaoIncrementaNumeroOrdem() {
		if (botaoIncrementaNumeroOrdem == null) {

			botaoIncrementaNumeroOrdem = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			botaoIncrementaNumeroOrdem.addActionListener(new AbstractAction() {

				public static final long serialVersionUID = 3645677440510032008L;

				@Override
				public void actionPerformed(ActionEvent evento) {

					// getValor returns Object, so the value is cast to String before its numeric
					// part is read.
					Object numeroOrdem = getEditNumeroOrdem().getValor();

					// If Util.apenasNumeros gives "41", the field becomes "42"; if the value is
					// null or that call gives an empty string, the field restarts at "1".
					if(numeroOrdem!=null && !Util.apenasNumeros((String) numeroOrdem).isEmpty()) {
						Integer numeroOrdemSped = Integer.parseInt(Util.apenasNumeros((String) numeroOrdem)) + 1;
						getEditNumeroOrdem().setValor(numeroOrdemSped.toString());
					}else {
						getEditNumeroOrdem().setValor("1");
					}
				}
			});
		}
		return botaoIncrementaNumeroOrdem;
	}
}
