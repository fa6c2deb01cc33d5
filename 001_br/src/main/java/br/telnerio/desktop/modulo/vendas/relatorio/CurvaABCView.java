/*
 * Builds the parameter window for the ABC curve sales report and turns its choices into a call to
 * CurvaABCRelatorio. Each input component is created lazily by its getter and cached in a field,
 * so the form built in getFormPanelParametros, the radio button listeners and executar all work on
 * the same instances. The customer and supplier radio buttons share one group: choosing supplier
 * clears and disables the vendor combo and the cash/term split checkbox, and choosing customer
 * enables them again. When the report runs, executar reads every component and passes the chosen
 * vendor ids as a list of Long.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.relatorio.CurvaABCRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class CurvaABCView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 589026103309240917L;

	private UnicoButtonGroup buttonGroup;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoRadioButton radCliente;

	private UnicoRadioButton radFornecedor;
	UnicoCheckBoxListComboBox<Entidade> cbxVendedor;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoCheckBox chekProduto;
	private UnicoCheckBox chekServico;
	private UnicoCheckBox checkSepararAvistaPrazo;
	private UnicoCheckBox checkExibirTelefones;

	public CurvaABCView() {
		super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), true);
	}

	/**
	 * Created once on first use and reused, so the form and executar read the same branch
	 * selection.
	 */
	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (this.cbxFilial == null) {
			this.cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	/**
	 * The period starts out as the whole current month, from its first day to its last.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
			this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return this.editPeriodo;
	}

	/**
	 * Starts selected, so the report runs in customer mode until the user picks supplier. Its
	 * listener enables again what the supplier listener disabled. It only enables and does not
	 * restore the values the supplier listener cleared.
	 */
	final UnicoRadioButton getRadCliente() {
		if (this.radCliente == null) {
			this.radCliente = new UnicoRadioButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			this.radCliente.setSelected(true);
			this.radCliente.setText("");
			this.radCliente.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The listener fires on this button's own action, and the check guards against
					// acting when the button is not the selected one.
					if (CurvaABCView.this.getRadCliente().isSelected()) {
						CurvaABCView.this.getCbxVendedor().setEnabled(true);
						CurvaABCView.this.getCheckSepararAvistaPrazo().setEnabled(true);
					}
				}
			});
		}
		return this.radCliente;
	}

	/**
	 * When supplier is chosen, the vendor selection and the split option are reset before they are
	 * disabled. This means executar sends an empty vendor list and false for the split in supplier
	 * mode.
	 */
	final UnicoRadioButton getRadFornecedor() {
		if (this.radFornecedor == null) {
			this.radFornecedor = new UnicoRadioButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			this.radFornecedor.setText("");
			this.radFornecedor.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (CurvaABCView.this.getRadFornecedor().isSelected()) {
						CurvaABCView.this.getCheckSepararAvistaPrazo().setValor(false);
						CurvaABCView.this.getCheckSepararAvistaPrazo().setEnabled(false);
						CurvaABCView.this.getCbxVendedor().setValor(null);
						CurvaABCView.this.getCbxVendedor().setEnabled(false);
					}
				}
			});
		}
		return this.radFornecedor;
	}

	/**
	 * The combo's entries come from EntidadeRN with TipoEntidade.REPRESENTANTE, supplied through
	 * the load listener the combo calls, rather than being filled here.
	 */
	public UnicoCheckBoxListComboBox<Entidade> getCbxVendedor() {
		if (this.cbxVendedor == null) {
			this.cbxVendedor = new UnicoCheckBoxListComboBox<>(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null,
					true);
			this.cbxVendedor.setCarregarComboboxListener(
					() -> EntidadeRN.getInstance()
							.getSelectCombo(TipoEntidade.REPRESENTANTE));
		}
		return this.cbxVendedor;
	}

	/**
	 * Both radio buttons go into one group, so only one of them is selected at a time. This is why
	 * executar can pass getRadCliente().isSelected() alone to tell customer mode from supplier
	 * mode. Calling the radio getters here also makes sure their listeners are attached.
	 */
	private UnicoButtonGroup getButtonGroup() {
		if (this.buttonGroup == null) {
			this.buttonGroup = new UnicoButtonGroup();
			this.buttonGroup.addRadioButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), this.getRadCliente(), 13,
					false);
			this.buttonGroup.addRadioButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), this.getRadFornecedor(), 16,
					false);
		}
		return this.buttonGroup;
	}

	private UnicoCheckBox getChekProduto() {
		if (this.chekProduto == null) {
			this.chekProduto = new UnicoCheckBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			this.chekProduto.setText(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return this.chekProduto;
	}

	private UnicoCheckBox getChekServico() {
		if (this.chekServico == null) {
			this.chekServico = new UnicoCheckBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			this.chekServico.setText(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return this.chekServico;
	}

	/**
	 * Package-private rather than private because both radio listeners reach it through
	 * CurvaABCView.this.
	 */
	final UnicoCheckBox getCheckSepararAvistaPrazo() {
		if (this.checkSepararAvistaPrazo == null) {
			this.checkSepararAvistaPrazo = new UnicoCheckBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			this.checkSepararAvistaPrazo.setText(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return this.checkSepararAvistaPrazo;
	}

	private UnicoCheckBox getCheckExibirTelefones() {
		if (this.checkExibirTelefones == null) {
			this.checkExibirTelefones = new UnicoCheckBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			this.checkExibirTelefones.setText(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return this.checkExibirTelefones;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Starts empty, so the report gets an empty list, not null, when no vendor is chosen.
		List<Long> vendedores = new ArrayList<>();
		Object[] vendedoresItem = null;
		// Every selected object must be an ItemComboBox whose id is a Long, or the casts below
		// throw ClassCastException.
		if ((vendedoresItem = this.getCbxVendedor().getSelectedObjects()) != null) {
			for (Object objItem : vendedoresItem) {
				ItemComboBox itemComboBox = (ItemComboBox) objItem;
				vendedores.add((Long) itemComboBox.getId());
			}
		}
		// The argument order must match CurvaABCRelatorio.getRelatorio: output, branches, start
		// date, end date, customer mode, product, service, cash/term split, phones, vendor ids.
		return new CurvaABCRelatorio().getRelatorio(this.getSaidaRelatorio(), this.getCbxFilial().getFiliais(),
				this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(),
				this.getRadCliente().isSelected(), this.getChekProduto().isSelected(),
				this.getChekServico().isSelected(), this.getCheckSepararAvistaPrazo().isSelected(),
				this.getCheckExibirTelefones().isSelected(), vendedores);
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		// The branch chooser is set as the default component before the form is built, using the
		// same cached instance that is added below.
		setComponenteDefault(getCbxFilial());
		UnicoForm form = new UnicoForm(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
		form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
		form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getCbxVendedor(), 36, false, true);
		form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				JanelaTransacaoImpressao.IIiiIiiiiIIii(""), this.getButtonGroup(), 20, false, true);
		form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), "", getCheckSepararAvistaPrazo(), 50,
				false, true);
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), "", getCheckExibirTelefones(), 50,
				false, true);
		// The product and service checkboxes are added to the form only when UnicoSistema.isGnio()
		// is true. Otherwise executar still creates and reads them, and they report the state they
		// were built with.
		if (UnicoSistema.isGnio()) {
			form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), "", getChekProduto(), 12, false);
			form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), "", getChekServico(), 12, true);
		}
		formPanel.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}
}
