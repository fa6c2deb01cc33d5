package Sistema.Util.PdvConf.Aba;

import Sistema.RN.FechaCaixaSePassouMeiaNoite;

import solnovex.BemaString;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoNumberField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.DefaultComboBoxModel;

import evdemex.pdvconf.AcaoAlteracaoEvlarix;

/**
 * The getters build each Evlarix settings widget (check boxes, combo boxes
 * and a number field) on first use and return the cached instance.
 */
public class EvlarixAba extends Aba {

	UnicoCheckBox chkInformarNumeroDaMesaNaComanda;
	private UnicoCheckBox chkNumeroDaMesaNaComandaObrigatorio;
	private UnicoComboBox comboCalculoValorTotalCombinados;
	private UnicoCheckBox chkImprimirImpressoraFical;
	private UnicoComboBox comboAcaoRemoverTaxaServico;
	private UnicoAutoCompletionComboBox comboPontoImpressaoEvlarix;
	private UnicoAutoCompletionComboBox comboPontoImpressaoMicroTerminal;
	private UnicoAutoCompletionComboBox comboPontoImpressaoComprovanteDelivery;
	private UnicoCheckBox chkImprimirPedidoComanda;
	private UnicoCheckBox chkAplicarTaxaServicoPdv;
	private UnicoCheckBox chkExibirValoresProducao;
	private UnicoCheckBox chkAplicarTaxaServicoMesa;
	private UnicoCheckBox chkAplicarTaxaServicoComanda;
	private UnicoCheckBox chkAplicarTaxaServicoBalcao;
	private UnicoCheckBox chkInformaClienteObrigatorio;
	private UnicoCheckBox chkAgruparItensNaConferencia;
	private UnicoNumberField textTeclaRepique;
	private UnicoCheckBox chkObrigarLoginTermLancamento;
	private UnicoCheckBox chkPermitirFinalizarContas;
	private UnicoCheckBox chkImprimirDependencias;
	private UnicoCheckBox chkDeliverySemCep;

	public UnicoCheckBox getChkImprimirPedidoComanda() {
		if (chkImprimirPedidoComanda == null) {
			chkImprimirPedidoComanda = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirPedidoComanda.setText(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirPedidoComanda.setValorDefault(true);
		}
		return chkImprimirPedidoComanda;
	}

	public UnicoCheckBox getChkInformarNumeroDaMesaNaComanda() {
		if (chkInformarNumeroDaMesaNaComanda == null) {
			chkInformarNumeroDaMesaNaComanda = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkInformarNumeroDaMesaNaComanda.setText(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkInformarNumeroDaMesaNaComanda
					.addItemListener(new ItemListener() {

						public void itemStateChanged(ItemEvent e) {
							getChkNumeroDaMesaNaComandaObrigatorio().setEnabled(
									chkInformarNumeroDaMesaNaComanda.isSelected());
						}
					});

		}
		return chkInformarNumeroDaMesaNaComanda;
	}

	public UnicoCheckBox getChkNumeroDaMesaNaComandaObrigatorio() {
		if (chkNumeroDaMesaNaComandaObrigatorio == null) {
			chkNumeroDaMesaNaComandaObrigatorio = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkNumeroDaMesaNaComandaObrigatorio.setText(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkNumeroDaMesaNaComandaObrigatorio.setEnabled(false);
		}
		return chkNumeroDaMesaNaComandaObrigatorio;
	}

	public UnicoComboBox getComboCalculoValorTotalCombinados() {
		if (comboCalculoValorTotalCombinados == null) {
			comboCalculoValorTotalCombinados = new UnicoComboBox(""); //$NON-NLS-1$
			comboCalculoValorTotalCombinados.setModel(new DefaultComboBoxModel<String>(new String[] {
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), //$NON-NLS-1$
					BemaString.IIiiIiiIIiIi("") })); //$NON-NLS-1$
		}
		return comboCalculoValorTotalCombinados;
	}

	public UnicoComboBox getComboAcaoRemoverTaxaServico() {
		if (comboAcaoRemoverTaxaServico == null) {
			comboAcaoRemoverTaxaServico = new UnicoComboBox(""); //$NON-NLS-1$
			comboAcaoRemoverTaxaServico.setModel(new DefaultComboBoxModel<AcaoAlteracaoEvlarix>(
					AcaoAlteracaoEvlarix.values()));
		}
		return comboAcaoRemoverTaxaServico;
	}

	public UnicoAutoCompletionComboBox getComboPontoImpressaoEvlarix() {
		if (comboPontoImpressaoEvlarix == null) {
			comboPontoImpressaoEvlarix = new UnicoAutoCompletionComboBox(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 70); //$NON-NLS-1$
			comboPontoImpressaoEvlarix.setObrigatorio(false);
			comboPontoImpressaoEvlarix
					.setRegraNegocio(PontoImpressaoRN.getInstance());
		}
		return comboPontoImpressaoEvlarix;
	}

	public UnicoAutoCompletionComboBox getComboPontoImpressaoComprovanteDelivery() {
		if (comboPontoImpressaoComprovanteDelivery == null) {
			comboPontoImpressaoComprovanteDelivery = new UnicoAutoCompletionComboBox(
					BemaString.IIiiIiiIIiIi(""), 70); //$NON-NLS-1$
			comboPontoImpressaoComprovanteDelivery.setObrigatorio(false);
			comboPontoImpressaoComprovanteDelivery
					.setRegraNegocio(PontoImpressaoRN.getInstance());
		}
		return comboPontoImpressaoComprovanteDelivery;
	}

	public UnicoAutoCompletionComboBox getComboPontoImpressaoMicroTerminal() {
		if (comboPontoImpressaoMicroTerminal == null) {
			comboPontoImpressaoMicroTerminal = new UnicoAutoCompletionComboBox(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 70); //$NON-NLS-1$
			comboPontoImpressaoMicroTerminal.setObrigatorio(false);
			comboPontoImpressaoMicroTerminal
					.setRegraNegocio(PontoImpressaoRN.getInstance());
		}
		return comboPontoImpressaoMicroTerminal;
	}

	public UnicoCheckBox getChkImprimirImpressoraFical() {
		if (chkImprimirImpressoraFical == null) {
			chkImprimirImpressoraFical = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirImpressoraFical.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
		}
		return chkImprimirImpressoraFical;
	}

	public UnicoCheckBox getChkAplicarTaxaServicoMesa() {
		if (chkAplicarTaxaServicoMesa == null) {
			chkAplicarTaxaServicoMesa = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoMesa.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoMesa.setValorDefault(true);
		}
		return chkAplicarTaxaServicoMesa;
	}

	public UnicoCheckBox getChkAplicarTaxaServicoPdv() {
		if (chkAplicarTaxaServicoPdv == null) {
			chkAplicarTaxaServicoPdv = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoPdv.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoPdv.setValorDefault(true);
		}
		return chkAplicarTaxaServicoPdv;
	}

	public UnicoCheckBox getChkExibirValoresProducao() {
		if (chkExibirValoresProducao == null) {
			chkExibirValoresProducao = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkExibirValoresProducao.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkExibirValoresProducao.setValorDefault(true);
		}
		return chkExibirValoresProducao;
	}

	public UnicoCheckBox getChkAplicarTaxaServicoComanda() {
		if (chkAplicarTaxaServicoComanda == null) {
			chkAplicarTaxaServicoComanda = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoComanda.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoComanda.setValorDefault(true);
		}
		return chkAplicarTaxaServicoComanda;
	}

	public UnicoCheckBox getChkAplicarTaxaServicoBalcao() {
		if (chkAplicarTaxaServicoBalcao == null) {
			chkAplicarTaxaServicoBalcao = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoBalcao.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoBalcao.setValorDefault(true);
		}
		return chkAplicarTaxaServicoBalcao;
	}

	public UnicoCheckBox getChkInformaClienteObrigatorio() {
		if (chkInformaClienteObrigatorio == null) {
			chkInformaClienteObrigatorio = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkInformaClienteObrigatorio.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkInformaClienteObrigatorio.setEnabled(false);
		}
		return chkInformaClienteObrigatorio;
	}

	public UnicoCheckBox getChkAgruparItensNaConferencia() {
		if (chkAgruparItensNaConferencia == null) {
			chkAgruparItensNaConferencia = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAgruparItensNaConferencia.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAgruparItensNaConferencia.setValorDefault(false);
		}
		return chkAgruparItensNaConferencia;
	}

	public UnicoCheckBox getChkObrigarLoginTermLancamento() {
		if (chkObrigarLoginTermLancamento == null) {
			chkObrigarLoginTermLancamento = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkObrigarLoginTermLancamento.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkObrigarLoginTermLancamento.setValorDefault(false);
		}
		return chkObrigarLoginTermLancamento;
	}

	public UnicoCheckBox getChkPermitirFinalizarContas() {
		if (chkPermitirFinalizarContas == null) {
			chkPermitirFinalizarContas = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkPermitirFinalizarContas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkPermitirFinalizarContas.setValorDefault(true);
		}
		return chkPermitirFinalizarContas;
	}

	public UnicoCheckBox getChkImprimirDependencias() {
		if (chkImprimirDependencias == null) {
			chkImprimirDependencias = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirDependencias.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirDependencias.setValorDefault(true);
		}
		return chkImprimirDependencias;
	}

	public UnicoCheckBox getChkDeliverySemCep() {
		if (chkDeliverySemCep == null) {
			chkDeliverySemCep = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkDeliverySemCep.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkDeliverySemCep.setValorDefault(false);
		}
		return chkDeliverySemCep;
	}

	public UnicoNumberField getTextTeclaRepique() {
		if (textTeclaRepique == null) {
			textTeclaRepique = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""), //$NON-NLS-1$
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			textTeclaRepique.setText(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
		}
		return textTeclaRepique;
	}

}
