/*
 * Builds a two-tab Swing screen that collects report options and shows rows of
 * SaldoContabilBalancete in a table. The first tab stacks forms of check boxes and a search form
 * with company, branch, level, fiscal-year and account fields. The second tab holds a scrolling
 * table. Every widget is created on first use by its getter and cached in a field, so getters can
 * be called in any order and return the same instance each time. The company, fiscal-year and
 * account widgets are linked by focus listeners. These reload dependent lists, re-pick a year and
 * clear an account that no longer matches.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabilBalancete;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabil;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

/**
 * Fields start null and are filled only by their getters. This class overrides getTabbedPane from
 * UnicoFormPanel and builds its whole tree from the constructor through that override.
 */
public class BalanceteView extends UnicoFormPanel {

	public static final long serialVersionUID = 3632550499242343539L;

	/**
	 * Created by getCheck1 to getCheck12 and added in that order to the first form of panelGeral,
	 * followed by checkAgrupado.
	 */
	private UnicoCheckBox check1;
	private UnicoCheckBox check2;
	private UnicoCheckBox check3;
	private UnicoCheckBox check4;
	private UnicoCheckBox check5;
	private UnicoCheckBox check6;
	private UnicoCheckBox check7;
	private UnicoCheckBox check8;
	private UnicoCheckBox check9;
	private UnicoCheckBox check10;
	private UnicoCheckBox check11;
	private UnicoCheckBox check12;

	private UnicoCheckBox checkSaldoInicial;
	private UnicoCheckBox checkDebito;
	private UnicoCheckBox checkCredito;
	private UnicoCheckBox checkOrcado;
	private UnicoCheckBox checkMovimentoMes;
	private UnicoCheckBox checkSaldoFinal;
	private UnicoCheckBox checkAgrupado;
	private UnicoCheckBox checkAglutinado;

	/**
	 * Unlike most fields these have package access, and the anonymous listeners and renderer below
	 * read them directly instead of going through the getters.
	 */
	UnicoAutoCompletionComboBox comboEmpresa;
	private UnicoAutoCompletionComboBox comboFilial;
	private UnicoComboBox comboGrau;
	UnicoAutoCompletionComboBox comboExercicioContabil;
	private UnicoPromptTextFieldContaContabil editContaContabil;
	private UnicoComboBox comboTipoCodigoConta;
	private UnicoNumberField editTamanhoNomeConta;
	private UnicoTextField editTituloRelatorio;
	private UnicoNumberField editNumeroPaginaInicial;
	private UnicoCheckBox checkNaoMostraZerados;

	/**
	 * Declared with package access so the renderer subclass created in getTable can read its model
	 * through BalanceteView.this.table.
	 */
	UnicoTable<SaldoContabilBalancete> table;

	private UnicoPanel panelTable;
	private UnicoTabbedPane tabbedPane;
	private UnicoFormPanel panelGeral;

	/**
	 * Construtor
	 */
	public BalanceteView() {
		// Creating the tabbed pane here calls getPanelGeral and getPanelTable, so every form,
		// combo and the table already exist once the constructor returns.
		super();
		setLayout(new BorderLayout());
		add(this.getTabbedPane(), WindowListenerBuilder.IIiiIiiiiIIii(""));
	}

	/**
	 * 
	 * @return panelGeral
	 */
	public UnicoFormPanel getPanelGeral() {
		if (this.panelGeral == null) {
			// 4 ^ 5 is 1, so panelGeral is a one-column form panel. Every later "colunasPorLinha
			// != 0" test in this method is therefore true.
			int colunasPorLinha = 4 ^ 5;
			this.panelGeral = new UnicoFormPanel(colunasPorLinha);
			UnicoForm formPeriodoPainel = new UnicoForm(AtualizacaoBase.IIiiIiiiiIIii(""));
			// Every call in this form passes the same computed pair. For example 0x5f & 0x34 is
			// 0x14, which is 20, and each shift, xor or negation in the last argument evaluates to
			// 1, so the flag is true. All thirteen calls here, through checkAgrupado, reduce to 20
			// and true.
			formPeriodoPainel.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheck1(), 0x5f & 0x34,
					colunasPorLinha != 0);
			formPeriodoPainel.addFormComponente(
					AtualizacaoBase.IIiiIiiiiIIii(""), null, this.getCheck2(), 0x36 & 0x5d,
					(4 ^ 5) != 0);
			formPeriodoPainel.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheck3(), 0x1F & 0x74,
					(3 >> 1) != 0);
			formPeriodoPainel.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheck4(), 0x56 & 0x3d, -(-1) != 0);
			formPeriodoPainel.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheck5(), 0x7e & 0x15,
					(5 >> 2) != 0);
			formPeriodoPainel.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheck6(), 0x7e & 0x15,
					(5 >> 2) != 0);
			formPeriodoPainel.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheck7(), 0x35 & 0x5e,
					(5 >> 2) != 0);
			formPeriodoPainel.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheck8(), 0x74 & 0x1f,
					(5 >> 2) != 0);
			formPeriodoPainel.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheck9(), 0x76 & 0x1d,
					(2 ^ 3) != 0);
			formPeriodoPainel.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheck10(), 0x3C & 0x57,
					(2 ^ 3) != 0);
			formPeriodoPainel.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheck11(), 0x14 & 0x7f, -(-1) != 0);
			formPeriodoPainel.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheck12(), 0x75 & 0x1e,
					(2 ^ 3) != 0);
			formPeriodoPainel.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheckAgrupado(), 0x77 & 0x1c,
					(3 & 5) != 0);
			// (2 ^ 3) is 1, so the flag passed with this form is true.
			this.panelGeral.add(AtualizacaoBase.IIiiIiiiiIIii(""), formPeriodoPainel,
					(2 ^ 3) != 0);

			UnicoForm formPeriodoSelecao = new UnicoForm(WindowListenerBuilder.IIiiIiiiiIIii(""));

			// The masks in this form also reduce to 20. For example 0x5d & 0x36 is 0x14 and 0x37 &
			// 0x5c is 0x14. The flags all come out true.
			formPeriodoSelecao.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheckSaldoInicial(), 0x5d & 0x36,
					(4 ^ 5) != 0);
			formPeriodoSelecao.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheckDebito(), 0x7f & 0x14,
					(2 ^ 3) != 0);
			formPeriodoSelecao.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheckCredito(), 0x37 & 0x5c, (3 >> 1) != 0);
			formPeriodoSelecao.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheckOrcado(), 20, (2 ^ 3) != 0);
			formPeriodoSelecao.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheckMovimentoMes(), 20, (3 >> 1) != 0);
			formPeriodoSelecao.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
					null, this.getCheckSaldoInicial(), 20, true);
			formPeriodoSelecao.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
					null, this.getCheckSaldoFinal(), 20, true);
			this.panelGeral.add(WindowListenerBuilder.IIiiIiiiiIIii(""),
					formPeriodoSelecao, true);

			UnicoForm formPesquisa = new UnicoForm(AtualizacaoBase.IIiiIiiiiIIii(""));

			// The search form passes widths as plain literals: 40 for the company and branch
			// combos, 6 for level and name size, 12 for year and account code, 30 for the account
			// display, 15, 43 and 20.
			formPesquisa.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), this
					.getComboEmpresa(), 40, true);
			formPesquisa.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), this
					.getComboFilial(), 40, true);
			formPesquisa.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), this.getComboGrau(),
					6, true);
			formPesquisa.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), this
					.getComboExercicioContabil(), 12, true);
			// This is the only call in formPesquisa that passes false. The next call adds the
			// prompt's separate text display component, obtained from the same cached
			// editContaContabil.
			formPesquisa.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), this
					.getEditContaContabil(), 12, false);
			formPesquisa.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, this.getEditContaContabil()
					.getTextDisplay(), 30, true);
			formPesquisa.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this
					.getComboTipoCodigoConta(), 15, true);
			formPesquisa.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this
					.getEditTamanhoNomeConta(), 6, true);
			formPesquisa.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this
					.getEditTituloRelatorio(), 43, true);
			formPesquisa.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", this
					.getCheckAglutinado(), 20, true);
			this.panelGeral.add(WindowListenerBuilder.IIiiIiiiiIIii(""), formPesquisa,
					true);

			this.add(AtualizacaoBase.IIiiIiiiiIIii(""), this.panelGeral, true);

			// The footer form is built with the no-argument UnicoForm constructor. It is then
			// added to this panel with false, where the other forms were added with true.
			UnicoForm formRodape = new UnicoForm();

			formRodape.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, this
					.getCheckNaoMostraZerados(), 70, true);

			this.add(AtualizacaoBase.IIiiIiiiiIIii(""), formRodape, false);

			// Called once, after the last form has been added.
			this.packAllForms();
		}
		return this.panelGeral;
	}

	private UnicoPanel getPanelTable() {
		// Built on first call and then reused. The table is wrapped in a JScrollPane so long
		// result lists scroll inside the fixed-size panel.
		if (this.panelTable == null) {
			this.panelTable = new UnicoPanel(new BorderLayout());
			this.panelTable.setTitulo(WindowListenerBuilder.IIiiIiiiiIIii(""));
			// 0x4fd & 0x7bca keeps only the common bits 0x0c8, which is 200, so the preferred size
			// is 200 by 200.
			this.panelTable.setPreferredSize(new Dimension(0x4fd & 0x7bca,
					0x4fd & 0x7bca));
			this.panelTable.add(new JScrollPane(this.getTable()), AtualizacaoBase.IIiiIiiiiIIii(""));
		}
		return this.panelTable;
	}

	/**
	 * 
	 * @return the tabbedPane
	 */
	@Override
    public UnicoTabbedPane getTabbedPane() {
		// Tab order is fixed: the options panel goes first and the result table second.
		if (this.tabbedPane == null) {
			this.tabbedPane = new UnicoTabbedPane();
			this.tabbedPane.addTab(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getPanelGeral());
			this.tabbedPane.addTab(AtualizacaoBase.IIiiIiiiiIIii(""), this.getPanelTable());
		}
		return this.tabbedPane;
	}

	/**
	 * Each check-box getter below follows one pattern. It builds the box with a label and an empty
	 * second argument on first call, stores it, and afterwards returns the stored box.
	 */
	public UnicoCheckBox getCheck1() {
		if (this.check1 == null) {
			this.check1 = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.check1;
	}

	public UnicoCheckBox getCheck2() {
		if (this.check2 == null) {
			this.check2 = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.check2;
	}

	public UnicoCheckBox getCheck3() {
		if (this.check3 == null) {
			this.check3 = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.check3;
	}

	public UnicoCheckBox getCheck4() {
		if (this.check4 == null) {
			this.check4 = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.check4;
	}

	public UnicoCheckBox getCheck5() {
		if (this.check5 == null) {
			this.check5 = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.check5;
	}

	public UnicoCheckBox getCheck6() {
		if (this.check6 == null) {
			this.check6 = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.check6;
	}

	public UnicoCheckBox getCheck7() {
		if (this.check7 == null) {
			this.check7 = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.check7;
	}

	public UnicoCheckBox getCheck8() {
		if (this.check8 == null) {
			this.check8 = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.check8;
	}

	public UnicoCheckBox getCheck9() {
		if (this.check9 == null) {
			this.check9 = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.check9;
	}

	public UnicoCheckBox getCheck10() {
		if (this.check10 == null) {
			this.check10 = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.check10;
	}

	public UnicoCheckBox getCheck11() {
		if (this.check11 == null) {
			this.check11 = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.check11;
	}

	public UnicoCheckBox getCheck12() {
		if (this.check12 == null) {
			this.check12 = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.check12;
	}

	public UnicoCheckBox getCheckSaldoInicial() {
		if (this.checkSaldoInicial == null) {
			this.checkSaldoInicial = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.checkSaldoInicial;
	}

	public UnicoCheckBox getCheckDebito() {
		if (this.checkDebito == null) {
			this.checkDebito = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.checkDebito;
	}

	public UnicoCheckBox getCheckCredito() {
		if (this.checkCredito == null) {
			this.checkCredito = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.checkCredito;
	}

	public UnicoCheckBox getCheckOrcado() {
		if (this.checkOrcado == null) {
			this.checkOrcado = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.checkOrcado;
	}

	public UnicoCheckBox getCheckMovimentoMes() {
		if (this.checkMovimentoMes == null) {
			this.checkMovimentoMes = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.checkMovimentoMes;
	}

	public UnicoCheckBox getCheckSaldoFinal() {
		if (this.checkSaldoFinal == null) {
			this.checkSaldoFinal = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.checkSaldoFinal;
	}

	public UnicoCheckBox getCheckAgrupado() {
		if (this.checkAgrupado == null) {
			this.checkAgrupado = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return this.checkAgrupado;
	}

	public UnicoCheckBox getCheckAglutinado() {
		if (this.checkAglutinado == null) {
			this.checkAglutinado = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.checkAglutinado;
	}

	public UnicoAutoCompletionComboBox getComboEmpresa() {
		if (this.comboEmpresa == null) {
			// 0x7e & 0x37 is 0x36, which is 54. The combo starts on the company of the branch held
			// in Contexto.
			this.comboEmpresa = new UnicoAutoCompletionComboBox("", 0x7e & 0x37);
			this.comboEmpresa.setRegraNegocio(EmpresaRN.getInstance());
			this.comboEmpresa.setValor(Contexto.getInstance().getFilial().getIdEmpresa());
			// The listener sits on the editor component, not the combo itself, so it runs when the
			// typed-in text field loses focus.
			this.comboEmpresa.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
                public void focusLost(final FocusEvent e) {
					// Both reloads rely on loaders that read this combo's current value. Branch
					// and year lists therefore follow the newly chosen company.
					BalanceteView.this.getComboFilial().atualizaDados();
					BalanceteView.this.getComboExercicioContabil().atualizaDados();
					// These ids are pushed before the year is re-picked below. The prompt
					// therefore receives whatever year id the combo held at that moment.
					BalanceteView.this.getEditContaContabil().setIdEmpresa(
							BalanceteView.this.comboEmpresa.getValorLong());
					BalanceteView.this.getEditContaContabil().setIdExercicio(
							BalanceteView.this.comboExercicioContabil.getValorLong());
					// The year comes from DataHoraFactory.getData().getYear(). If no fiscal year
					// exists for it, the lookup tries one less, since (2 ^ 3) is 1. If neither is
					// found, value and default are left as atualizaDados left them.
					ExercicioContabil exercicioAtualContabil;
					if ((exercicioAtualContabil = ExercicioContabilRN.getInstance().buscaExercicioContabil(
							DataHoraFactory.getData().getYear(), BalanceteView.this.comboEmpresa.getValorLong())) != null) {
						BalanceteView.this.getComboExercicioContabil().setValor(exercicioAtualContabil.getId());
						BalanceteView.this.getComboExercicioContabil().setValorDefault(exercicioAtualContabil.getId());
					} else {
						ExercicioContabil exercicioAnterior;
						if ((exercicioAnterior = ExercicioContabilRN.getInstance().buscaExercicioContabil(
								DataHoraFactory.getData().getYear() - (2 ^ 3),
								BalanceteView.this.comboEmpresa.getValorLong())) != null) {
							BalanceteView.this.getComboExercicioContabil().setValor(exercicioAnterior.getId());
							BalanceteView.this.getComboExercicioContabil().setValorDefault(exercicioAnterior.getId());
						}
					}
					// An account chosen under another company is dropped. Both setValor overloads,
					// Long and ContaContabil, are called with null.
					if (BalanceteView.this.getEditContaContabil().getValor() != null) {
						if (!BalanceteView.this.getEditContaContabil().getValor().getIdEmpresa().equals(
								BalanceteView.this.comboEmpresa.getValorLong())) {
							BalanceteView.this.getEditContaContabil().setValor((Long) null);
							BalanceteView.this.getEditContaContabil().setValor((ContaContabil) null);
						}
					}
				}
			});
		}
		return this.comboEmpresa;
	}

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (this.comboFilial == null) {
			// 0x7f & 0x0d is 13.
			this.comboFilial = new UnicoAutoCompletionComboBox("", 0x7f & 0x0d);
			this.comboFilial.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
                public UnicoComboboxControler getCombo() {
					Long idEmpresa;
					// Util.longNullOuZero rejects both null and 0. With no company chosen the
					// loader returns null instead of a branch list.
					if (!Util.longNullOuZero(idEmpresa = BalanceteView.this.getComboEmpresa().getValorLong())) {
						return FilialRN.getInstance().getCombo(idEmpresa,
								Contexto.getInstance().getUsuario().getIdPerfil());
					} else {
						return null;
					}
				}
			});
			// A null item is added and selected, so the branch starts blank until the user picks
			// one.
			this.comboFilial.addItem(null);
			this.comboFilial.setValor(null);
		}
		return this.comboFilial;
	}

	public UnicoComboBox getComboGrau() {
		if (this.comboGrau == null) {
			// i starts at 4 ^ 5, which is 1, so the list holds null followed by 1 through 9.
			// Selecting null leaves no level preset.
			int i = 4 ^ 5;
			this.comboGrau = new UnicoComboBox("");
			this.comboGrau.addItem(null);
			while (i <= 9) {
				this.comboGrau.addItem(i++);
			}
			this.comboGrau.setSelectedItem(null);
		}
		return this.comboGrau;
	}

	public UnicoAutoCompletionComboBox getComboExercicioContabil() {
		if (this.comboExercicioContabil == null) {
			// 0x778f & 0x0bf7 keeps the common bits 0x387, which is 903.
			this.comboExercicioContabil = new UnicoAutoCompletionComboBox("", 0x778f & 0x0bf7);
			this.comboExercicioContabil.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
                public UnicoComboboxControler getCombo() {
					Long idEmpresa;
					// With a company chosen, the list comes from getSelectCombo(true, idEmpresa),
					// since (3 & 5) is 1. Otherwise it comes from the overload taking the session
					// and true, since -(-1) is 1.
					if (!Util.longNullOuZero(idEmpresa = BalanceteView.this.getComboEmpresa().getValorLong())) {
						return ExercicioContabilRN.getInstance().getSelectCombo((3 & 5) != 0, idEmpresa);
					} else {
						return ExercicioContabilRN.getInstance().getSelectCombo(
								Contexto.getInstance().getSessao(), -(-1) != 0);
					}
				}
			});
			// The first pick uses Contexto's branch company, not the combo value. It also calls
			// getEditContaContabil, so the account prompt is created here if it does not exist
			// yet. The fallback subtracts 3 >> 1, which is 1.
			ExercicioContabil exercicioAtualContabil;
			if ((exercicioAtualContabil = ExercicioContabilRN.getInstance().buscaExercicioContabil(
					DataHoraFactory.getData().getYear(),
					Contexto.getInstance().getFilial().getIdEmpresa())) != null) {
				this.comboExercicioContabil.setValorDefault(exercicioAtualContabil.getId());
				this.comboExercicioContabil.setValor(exercicioAtualContabil.getId());
				this.getEditContaContabil().setIdExercicio(exercicioAtualContabil.getId());
			} else {
				ExercicioContabil exercicioAnterior;
				if ((exercicioAnterior = ExercicioContabilRN.getInstance().buscaExercicioContabil(
						DataHoraFactory.getData().getYear() - (3 >> 1),
						Contexto.getInstance().getFilial().getIdEmpresa())) != null) {
					this.comboExercicioContabil.setValorDefault(exercicioAnterior.getId());
					this.comboExercicioContabil.setValor(exercicioAnterior.getId());
					this.getEditContaContabil().setIdExercicio(exercicioAnterior.getId());
				}
			}
			// On focus loss the account prompt is synced to the current year and company. An
			// account whose getIdExercicioContabil differs from the selected year is then cleared.
			this.comboExercicioContabil.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
                public void focusLost(final FocusEvent e) {
					BalanceteView.this.getEditContaContabil().setIdExercicio(
							BalanceteView.this.comboExercicioContabil.getValorLong());
					BalanceteView.this.getEditContaContabil()
							.setIdEmpresa(BalanceteView.this.comboEmpresa.getValorLong());
					ContaContabil contaContabilAtual;
					if ((contaContabilAtual = BalanceteView.this.getEditContaContabil().getValor()) != null) {
						if (!contaContabilAtual.getIdExercicioContabil().equals(
								BalanceteView.this.comboExercicioContabil.getValorLong())) {
							BalanceteView.this.getEditContaContabil().setValor((ContaContabil) null);
							BalanceteView.this.getEditContaContabil().setValor((Long) null);
						}
					}
				}
			});
		}
		return this.comboExercicioContabil;
	}

	public UnicoPromptTextFieldContaContabil getEditContaContabil() {
		if (this.editContaContabil == null) {
			// Created without ids. Its company and year are supplied later by the combo code
			// above.
			this.editContaContabil = new UnicoPromptTextFieldContaContabil();
		}
		return this.editContaContabil;
	}

	public UnicoComboBox getComboTipoCodigoConta() {
		if (this.comboTipoCodigoConta == null) {
			this.comboTipoCodigoConta = new UnicoComboBox("");
			// Two fixed entries are added, with no null item and no explicit selection.
			this.comboTipoCodigoConta.addItem(WindowListenerBuilder.IIiiIiiiiIIii(""));
			this.comboTipoCodigoConta.addItem(AtualizacaoBase.IIiiIiiiiIIii(""));
		}
		return this.comboTipoCodigoConta;
	}

	public UnicoNumberField getEditTamanhoNomeConta() {
		if (this.editTamanhoNomeConta == null) {
			this.editTamanhoNomeConta = new UnicoNumberField("", "");
		}
		return this.editTamanhoNomeConta;
	}

	public UnicoTextField getEditTituloRelatorio() {
		if (this.editTituloRelatorio == null) {
			// 0x2e & 0x79 is 0x28, which is 40. The field is pre-filled with a default title.
			this.editTituloRelatorio = new UnicoTextField(0x2e & 0x79, "");
			this.editTituloRelatorio.setText(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return this.editTituloRelatorio;
	}

	public UnicoNumberField getEditNumeroPaginaInicial() {
		if (this.editNumeroPaginaInicial == null) {
			this.editNumeroPaginaInicial = new UnicoNumberField("", "");
			// -(-1) is 1, so the field holds 1 and resets to 1.
			this.editNumeroPaginaInicial.setValorDefault(Integer.valueOf(-(-1)));
			this.editNumeroPaginaInicial.setValor(-(-1));
		}
		return this.editNumeroPaginaInicial;
	}

	public UnicoCheckBox getCheckNaoMostraZerados() {
		if (this.checkNaoMostraZerados == null) {
			this.checkNaoMostraZerados = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
		}
		return this.checkNaoMostraZerados;
	}

	public UnicoTable<SaldoContabilBalancete> getTable() {
		if (this.table == null) {
			// The anonymous subclass only changes the font of each rendered cell. It leaves the
			// default renderer's colours and text alone.
			this.table = new UnicoTable<SaldoContabilBalancete>() {

				public static final long serialVersionUID = -2862759907037960602L;

				@Override
                public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex,
						final int vColIndex) {
					Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

					// The row is fetched from getModelo() with the renderer's row index. When
					// there is no model, item is null and the cell keeps its default font.
					SaldoContabilBalancete item = BalanceteView.this.table.getModelo() != null ? (SaldoContabilBalancete) BalanceteView.this.table
							.getModelo().get(rowIndex) : null;
					if (item != null) {
						// (3 & 5) is 1, which is Font.BOLD, and 0x2C & 0x5F is 12. Rows with
						// children are drawn bold at size 12. The else branch uses 2 & 5, which is
						// 0 (Font.PLAIN), and 0x7C & 0x0F, which is also 12.
						if (item.isPossuiFilhos()) {
							c.setFont(new Font(GeraDocumentacao.IIiiIiiiiIIii(""),
									3 & 5, 0x2C & 0x5F));
						} else {
							c.setFont(new Font(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
									2 & 5, 0x7C & 0x0F));
						}
					}
					return c;
				}
			};
			// (2 ^ 3) is true, so the table fills the viewport's height. 3 >> 2 is 0, which is
			// JTable.AUTO_RESIZE_OFF, so columns keep their widths and the scroll pane scrolls
			// sideways. 3 & 4 is 0, which is ListSelectionModel.SINGLE_SELECTION.
			this.table.setFillsViewportHeight((2 ^ 3) != 0);
			this.table.setAutoResizeMode(3 >> 2);
			this.table.setSelectionMode(3 & 4);
		}
		return this.table;
	}
}
