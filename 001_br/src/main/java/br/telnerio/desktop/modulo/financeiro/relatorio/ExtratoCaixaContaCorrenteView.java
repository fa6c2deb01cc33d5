/*
 * Builds the parameter screen for ExtratoCaixaContaCorrenteRelatorio and runs the report. Its
 * inputs are lazily created widgets held in fields, so the layout rebuilt by
 * getFormPanelParametros and the reads in executar share the same state. The model combo and the
 * plan-of-accounts checkbox are coupled: any action on the combo unticks the checkbox and enables
 * it only while index 0 is selected. executar refuses to run until at least one account is
 * selected. It then passes the period, three checkbox flags, the starting page, and the model's
 * index and caption to the report.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.relatorio.ExtratoCaixaContaCorrenteRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEscolhaContaCorrente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.FlowLayout;
import java.util.Arrays;

public class ExtratoCaixaContaCorrenteView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -5768522000980264038L;

	private UnicoPeriodoComponente editPeriodo;

	private UnicoEscolhaContaCorrente cbxContaCorrente;

	private UnicoCheckBox checkConsideraSaldoDiaAnterior;

	private UnicoCheckBox checkMostrarPlanoContas;

	private UnicoCheckBox checkMostrarNomeFornecedor;

	private UnicoNumberField editNumeroPaginaInicial;

	private UnicoComboBox comboModelo;

	/**
	 * Default constructor
	 */
	public ExtratoCaixaContaCorrenteView() {
		super(null, NotaFiscalTransmissao.IIiiIiiiiIIii(""), true);
	}

	public UnicoComboBox getComboModelo() {
		if (comboModelo == null) {
			comboModelo = new UnicoComboBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			comboModelo.add(Arrays.asList(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
			// 2 & 5 is 0, so the first model starts selected. The listener is added after this
			// line, so the preset fires no action event and the checkbox keeps its initial tick
			// and enabled state.
			comboModelo.setSelectedIndex(2 & 5);
			// the chart of accounts option is only available for the first model
			comboModelo.addActionListener(event -> {
				// (2 & 5) != 0 is false. Every action on the combo, even reselecting index 0,
				// unticks the checkbox, so the user must tick it again.
				getCheckMostrarPlanoContas().setSelected((2 & 5) != 0);
				getCheckMostrarPlanoContas().setEnabled(getComboModelo().getSelectedIndex() == 0);
			});
		}
		return comboModelo;
	}

	private UnicoNumberField getEditNumeroPaginaInicial() {
		if (editNumeroPaginaInicial == null) {
			editNumeroPaginaInicial = new UnicoNumberField("", ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			// 5 >> 3 is 0, so the starting page defaults to 0. The field is required because 3 >>
			// 1 != 0 is true.
			editNumeroPaginaInicial.setValor(5 >> 3);
			editNumeroPaginaInicial.setObrigatorio(3 >> 1 != 0);
		}
		return editNumeroPaginaInicial;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the current month, from the first to the last day given by
			// DataHoraFactory.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	/**
	 * Returns the lazily built UnicoEscolhaContaCorrente held in cbxContaCorrente. executar reads
	 * getDadosSelecionados from it both for the empty check and for the report.
	 */
	private UnicoEscolhaContaCorrente getFormPanelOrigem() {
		if (cbxContaCorrente == null) {
			cbxContaCorrente = new UnicoEscolhaContaCorrente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), true);
		}
		return cbxContaCorrente;
	}

	private UnicoCheckBox getCheckConsideraSaldoDiaAnterior() {
		if (checkConsideraSaldoDiaAnterior == null) {
			checkConsideraSaldoDiaAnterior = new UnicoCheckBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			// Starts ticked, so unless the user clears it the report receives true for this flag.
			checkConsideraSaldoDiaAnterior.setSelected(true);
			checkConsideraSaldoDiaAnterior.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
		return checkConsideraSaldoDiaAnterior;
	}

	public UnicoCheckBox getCheckMostrarPlanoContas() {
		if (checkMostrarPlanoContas == null) {
			checkMostrarPlanoContas = new UnicoCheckBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			checkMostrarPlanoContas
					.setSelected(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS));
		}
		return checkMostrarPlanoContas;
	}

	public UnicoCheckBox getCheckMostrarNomeFornecedor() {
		if (checkMostrarNomeFornecedor == null) {
			checkMostrarNomeFornecedor = new UnicoCheckBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			checkMostrarNomeFornecedor.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
		return checkMostrarNomeFornecedor;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		// A new panel is built on each call, but its widgets are reused from the fields.
		UnicoFormPanel form = new UnicoFormPanel<>();

		form.setTitulo(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));

		// FlowLayout(3 >> 2) is FlowLayout(0), which is FlowLayout.LEFT.
		UnicoPanel formOrigem = new UnicoPanel(new FlowLayout(3 >> 2));

		formOrigem.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), getFormPanelOrigem());

		// -(-1) is 1, so this panel uses FlowLayout.CENTER.
		UnicoPanel pnlFiltrar = new UnicoPanel(new FlowLayout(-(-1)));
		UnicoForm formFiltrar = new UnicoForm();

		// In order, the six entries pass the ints 10, 36, 50, 30, 40 and 30 (26 & 111, 52 & 111,
		// 58 & 119, 63 & 94, 57 & 110, 31 & 126). Each has a false first boolean and a true last
		// boolean.
		formFiltrar.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
				NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.getEditNumeroPaginaInicial(), 26 & 111, 5 >> 3 != 0, true);

		formFiltrar.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
				NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.getComboModelo(), 52 & 111, 3 >> 2 != 0, 3 >> 1 != 0);

		formFiltrar.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
				NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.getEditPeriodo(), 58 & 119, 3 >> 2 != 0, 3 >> 1 != 0);
		formFiltrar.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "",
				this.getCheckConsideraSaldoDiaAnterior(), 63 & 94, 3 >> 2 != 0, 3 >> 1 != 0);
		formFiltrar.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", this.getCheckMostrarNomeFornecedor(),
				57 & 110, 3 >> 2 != 0, true);
		formFiltrar.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "",
				this.getCheckMostrarPlanoContas(), 31 & 126, 3 >> 2 != 0, 3 >> 1 != 0);
		pnlFiltrar.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), formFiltrar);

		form.add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), formOrigem, true);
		// 5 >> 2 is 1, so this flag is true, the same as for formOrigem.
		form.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), pnlFiltrar, 5 >> 2 != 0);
		return form;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Util.listNullOrEmpty rejects both a null and an empty selection. Either case stops with
		// a UnicoMensagemUsuarioException before any report work.
		if (Util.listNullOrEmpty(this.getFormPanelOrigem().getDadosSelecionados()))
			throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));

		// A blank starting page (null value) becomes 0. The model is sent both as its index and as
		// the text of its selected item.
		return new ExtratoCaixaContaCorrenteRelatorio().getRelatorio(this.getSaidaRelatorio(),
				this.getFormPanelOrigem().getDadosSelecionados(), this.getEditPeriodo().getDataInicial(),
				this.getEditPeriodo().getDataFinal(), this.getCheckConsideraSaldoDiaAnterior().isSelected(),
				this.getCheckMostrarPlanoContas().isSelected(),
				this.getCheckMostrarNomeFornecedor().isSelected(),
				(this.getEditNumeroPaginaInicial().getValor() == null) ? 0
						: this.getEditNumeroPaginaInicial().getValor().intValue(),
				this.getComboModelo().getSelectedIndex(),
				this.getComboModelo().getSelectedItem().toString());
	}

}
