/*
 * Lets the user pick a current account and a period, load the entries that
 * buscaLancamentosSemFilial returns for them, set a branch on each entry in an editable table, and
 * save the whole list back. Fields are built lazily by their getters, and initComponents calls
 * those getters while laying out the filter forms and the table. Filtering replaces the table's
 * data source. Saving passes that same list to corrigirLancamentosSemFilial, then filters again so
 * the table shows what the query now returns. The table subclass reads
 * checkAlterarLancamentosAbaixo and tableLancamentos to copy a branch down the rows.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoAutoCompletionComboBoxCellEditor;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDescricaoRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class ContaCorrenteLancamentoSemFilial extends Janela {

	private UnicoAutoCompletionComboBox comboContaCorrente;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoButton botaoFiltrar;
	private UnicoCheckBox checkAlterarLancamentosAbaixo;
	/**
	 * Package-private so the table subclass can count its rows; it is set only by
	 * getTableLancamentos.
	 */
	UnicoTable<ContaCorrenteLancamento> tableLancamentos;
	private UnicoButton botaoGravarLancamentos;

	public ContaCorrenteLancamentoSemFilial(String titulo, String subtitulo) {
		super(titulo, subtitulo);
		
		// Builds and lays out every component, which also creates the table through its getter.
		initComponents();
		
		addButtonAcao(getBotaoGravarLancamentos());
	}

	private void initComponents() {		
		UnicoPanel pnlPrincipal = new UnicoPanel(new BorderLayout());

		// The account combo and the period each get the value 70 (0x66&0x5f), and false for both
		// flags, since 2&5 is 0.
		UnicoForm formFiltro = new UnicoForm(MouseListenerBuilder.IIiiIiiiiIIii(""));
		formFiltro.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
				MouseListenerBuilder.IIiiIiiiiIIii(""), getComboContaCorrente(), 0x66&0x5f, (2&5) != 0, (2&5) != 0);
		
		formFiltro.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")
				, MouseListenerBuilder.IIiiIiiiiIIii("")
				, getEditPeriodo(), 0x66&0x5f, (2&5) != 0, (2&5) != 0);
		
		// The filter button gets 15 (0x6f&0x1f) and false, because 3^3 is 0.
		formFiltro.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") //label
				, getBotaoFiltrar()
				, 0x6f&0x1f
				, (3^3) != 0);

		
		// The second form holds only the copy-down checkbox, with no extra component, the value 70
		// and false flags, because 3>>2 is 0.
		UnicoForm formFiltro2;
		(formFiltro2 = new UnicoForm("")).addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii("")
				, null
				, getCheckAlterarLancamentosAbaixo()
				, 0x66&0x5f, (3>>2) != 0, (3>>2) != 0);
		
		
		
		// Both forms are added with true (3&5 is 1 and -(-1) is 1), then packed together.
		UnicoFormPanel formPanel = new UnicoFormPanel<>();		
		formPanel.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), formFiltro, (3&5) != 0);
		formPanel.add(MouseListenerBuilder.IIiiIiiiiIIii(""), formFiltro2, -(-1) != 0);
		formPanel.packAllForms();
		
		UnicoTableBotoesPanel filtroPanel = new UnicoTableBotoesPanel();
		// The table goes into a buttons panel with the values 22 (0x5f&0x36) and 30 (0x5e&0x3f).
		filtroPanel.setTable(getTableLancamentos(), (0x5f&0x36), (0x5e&0x3f));
		
		pnlPrincipal.add(formPanel, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		pnlPrincipal.add(filtroPanel, MouseListenerBuilder.IIiiIiiiiIIii(""));
		addPainelTrabalho(pnlPrincipal);
	}

	public UnicoTable<ContaCorrenteLancamento> getTableLancamentos() {
		// Created once with a back-reference to this window so the copy-down logic can read the
		// checkbox; -(-4) sets auto-resize mode 4.
		if (tableLancamentos == null) {
			tableLancamentos = new ContaCorrenteLancamentoSemFilial$1(this, getColunas());
			tableLancamentos.setAutoResizeMode(-(-4));
		}
		
		return tableLancamentos;
	}
	
	/**
	 * Six columns in this order. The first is the branch column, size 400, shown through FilialRN
	 * and edited with a FilialRN combo. The rest have sizes 400, 100 with a date renderer, 600,
	 * 80, and 150 with a BigDecimal renderer given 2. Column 0 is the one the table subclass
	 * copies downward, so reordering here moves that behaviour.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
		
		lista.add(new UnicoTableModelTwoColuna(
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") //titulo
				, MouseListenerBuilder.IIiiIiiiiIIii("") //tooltip
				, 0x33db&0x4db4 //tamanho
				, new UnicoDescricaoRenderer(FilialRN.getInstance()
					, new String[] {
						ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")
						, MouseListenerBuilder.IIiiIiiiiIIii("")
						, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") })
				, new UnicoAutoCompletionComboBoxCellEditor(FilialRN.getInstance())
				));
		
		lista.add(new UnicoTableModelTwoColuna(
				MouseListenerBuilder.IIiiIiiiiIIii(""), //titulo
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), //tooltip
				0x7d90&0x3ff //tamanho
				));

		lista.add(new UnicoTableModelTwoColuna(
				MouseListenerBuilder.IIiiIiiiiIIii(""), //titulo
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), //tooltip
				0x6e&0x75, //tamanho
				new LocalDateCellRenderer("")
				));
		
		lista.add(new UnicoTableModelTwoColuna(
				MouseListenerBuilder.IIiiIiiiiIIii(""), //titulo
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), //tooltip
				0x17fe&0x6a59 //tamanho
				));
		
		lista.add(new UnicoTableModelTwoColuna(
				MouseListenerBuilder.IIiiIiiiiIIii(""), //titulo
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), //tooltip
				0x7b&0x54 //tamanho
				));
		
		lista.add(new UnicoTableModelTwoColuna(
				MouseListenerBuilder.IIiiIiiiiIIii(""), //titulo
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), //tooltip
				0x7cbf&0x3d6, //tamanho
				new BigDecimalCellRenderer(1^3) //renderer
				));
				
		return lista;
	}

	public UnicoAutoCompletionComboBox getComboContaCorrente() {
		// Built with 405 (0x3397&0x4dfd) and filled from ContaCorrenteRN; its getValorLong is the
		// account id used by filtrar.
		if (comboContaCorrente == null) {
			comboContaCorrente = new UnicoAutoCompletionComboBox(MouseListenerBuilder.IIiiIiiiiIIii("")
					,0x3397&0x4dfd);
			comboContaCorrente.setRegraNegocio(ContaCorrenteRN.getInstance());
		}
		
		return comboContaCorrente;
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
		}
		
		return editPeriodo;
	}

	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") //titulo
					, MouseListenerBuilder.IIiiIiiiiIIii("") //tooltip
					, IconesFactory.Botoes.FILTRO);
			
			// Each click reloads the table from the current combo and period values.
			botaoFiltrar.addActionListener(event -> {
				filtrar();
			});
		}
		
		return botaoFiltrar;
	}

	public UnicoCheckBox getCheckAlterarLancamentosAbaixo() {
		if (checkAlterarLancamentosAbaixo == null) {
			checkAlterarLancamentosAbaixo = new UnicoCheckBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
		}
		
		return checkAlterarLancamentosAbaixo;
	}
	
	private void filtrar() {
		// Passes the account id and the period's start and end dates to the business layer and
		// makes the result the table's data source, which drops any unsaved branch edits.
		getTableLancamentos().setFonteDados(
				ContaCorrenteLancamentoRN.getInstance().buscaLancamentosSemFilial(
						getComboContaCorrente().getValorLong()
						,getEditPeriodo().getDataInicial()
						, getEditPeriodo().getDataFinal()));
		
		// The table is refreshed before the check, so an empty result clears the old rows before
		// the warning appears.
		getTableLancamentos().fireTableDataChanged();
		
		// A null list and an empty list both trigger the warning.
		if (Util.listNullOrEmpty(getTableLancamentos().getFonteDados())) {
			MensagemSistema.showMensagemAtencao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")
					, MouseListenerBuilder.IIiiIiiiiIIii(""));
		}
		
	}

	public UnicoButton getBotaoGravarLancamentos() {
		if (botaoGravarLancamentos == null) {
			botaoGravarLancamentos = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") //titulo
					, MouseListenerBuilder.IIiiIiiiiIIii("") //tooltip
					, IconesFactory.Botoes.GRAVAR);
			
			botaoGravarLancamentos.addActionListener(event -> {
				gravarAlteracoes();
			});
			
			// Key code 121 (0x7d&0x7b) is bound to the same action as a click; this is set up only
			// when the button is first built.
			configuraTeclaAtalho((0x7d&0x7b), botaoGravarLancamentos.getActionPerformed());
		}
		
		return botaoGravarLancamentos;
	}

	private void gravarAlteracoes() {
		// Sends every loaded entry, edited or not, in one call.
		ContaCorrenteLancamentoRN.getInstance().corrigirLancamentosSemFilial(
				getTableLancamentos().getFonteDados());
		
		// Reloading replaces the saved list with a fresh query; if the query comes back empty, the
		// warning from filtrar shows before the information message below.
		filtrar();
		
		MensagemSistema.showMensagemInformacao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") //titulo
				, MouseListenerBuilder.IIiiIiiiiIIii("")); //subtitulo
	}
}
