/*
 * Builds a dialog with one filter field per usable column of the given grid, choosing the field
 * kind from the column's enum class or, failing that, from the table's column class. The
 * constructor fills and sizes the form, then puts the clear button first in the button bar. Every
 * created field is kept in listaFormCampos, and getCondicoes, getItensFiltro, populaFiltros and
 * limparFiltros all walk that list in the same column order. populaFormPanel writes into
 * formPanel, which only criarContentPanel assigns.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.sistema.Janela;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class JanelaFiltroAvancadoGrid2 extends UnicoDialog {

	public static final long serialVersionUID = -7444640889538198442L;
	private UnicoTablePanel<?> tablePanel;
	private UnicoFormPanel<?> formPanel;
	/**
	 * Filter fields in grid column order; its current size also supplies each field's form key
	 * suffix.
	 */
	private List<FormCamposFiltro<?>> listaFormCampos = new ArrayList<FormCamposFiltro<?>>();
	private UnicoButton btnLimparFiltro;

	public JanelaFiltroAvancadoGrid2(UnicoTablePanel<?> tablePanel) {
		super(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		this.tablePanel = tablePanel;

		populaFormPanel();

		// Index 0 places the clear button ahead of the buttons the panel already holds.
		getPanelBotoes().add(getBtnLimparFiltro(), 0);
	}

	@Override
	protected JPanel criarContentPanel() {
		formPanel = new UnicoFormPanel<>();
		return formPanel;
	}

	public UnicoButton getBtnLimparFiltro() {
		// Created once; later calls return the same button and do not register the F5 shortcut
		// again, which fires the same action as a click.
		if (btnLimparFiltro == null) {

			btnLimparFiltro = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);

			btnLimparFiltro.addActionListener((ActionEvent event) -> limparFiltros());
			Janela.configuraTeclaAtalho((JComponent) getContentPane(), KeyEvent.VK_F5, 0, btnLimparFiltro.getActionPerformed());
		}
		return btnLimparFiltro;
	}

	private void populaFormPanel() {

		UnicoForm ufGeral = new UnicoForm("");

		FormCamposFiltro<?> formCampo;

		for (Iterator<ColunaSQL> iterator = tablePanel.getGridControler().getColunas().iterator(); iterator.hasNext();) {

			ColunaSQL colunaSQL = iterator.next();

			// Only visible columns that are not selection columns are offered as filters.
			if (colunaSQL.isVisivel() && !colunaSQL.isSelecao()) {

				// colunas virtuais não entram no filtro avançado
				if (colunaSQL.isVirtual()) {
					continue;
				}

				String alias = colunaSQL.getAlias();

				formCampo = null;

				// An enum class on the column takes precedence over the table's column class.
				if (colunaSQL.getClasseEnum() != null) {
					formCampo = new FormCamposFiltroEnum(alias, colunaSQL.getDescricao(), colunaSQL.getClasseEnum(), false);
				} else {

					int iSql = tablePanel.getTable().getIndexColuna(alias);
					// The column class is only looked up for an index above zero; otherwise the
					// column gets no field.
					if (iSql > 0) {
						Class<?> tipoColuna = tablePanel.getTable().getColumnClass(iSql);

						if (tipoColuna != null) {

							if (tipoColuna.equals(String.class)) {
								formCampo = new FormCamposFiltroString(alias, colunaSQL.getDescricao(), false);

							} else if (tipoColuna.equals(LocalDate.class) || tipoColuna.equals(Date.class) || tipoColuna.equals(java.sql.Date.class)) {
								formCampo = new FormCamposFiltroData(alias, colunaSQL.getDescricao(), false);

							} else if (tipoColuna.equals(Integer.class) || tipoColuna.equals(Long.class) || tipoColuna.equals(BigDecimal.class)) {
								// The flag tells the number field whether the column holds
								// BigDecimal values; a column of any other class ends with no
								// field.
								formCampo = new FormCamposFiltroNumero(alias, colunaSQL.getDescricao(), tipoColuna.equals(BigDecimal.class), false);
							}

						}

					}

				}

				if (formCampo != null) {
					// The key is a fixed prefix plus the list size before adding, so the first
					// field gets suffix 0, the second 1, and keys stay unique.
					ufGeral.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") + listaFormCampos.size(), formCampo, true);
					listaFormCampos.add(formCampo);
				}

			}
		}

		formPanel.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ufGeral, true);
		formPanel.packAllForms();
		// The window is the form's preferred size plus 10 pixels of width and 70 of height.
		this.setBounds(0, 0, formPanel.getPreferredSize().width + 10, formPanel.getPreferredSize().height + 70);
		setLocationRelativeTo(null);
	}

	/**
	 * Fields whose condition is null are skipped, so a form with nothing filled in yields an empty
	 * list.
	 */
	public List<Condicao> getCondicoes() {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		for (FormCamposFiltro<?> formCampo : listaFormCampos) {
			if (formCampo.getCondicao() != null) {
				condicoes.add(formCampo.getCondicao());
			}
		}
		return condicoes;
	}
	
	/**
	 * Each saved item goes to the first field whose campo matches ignoring case; items with no
	 * matching field and a null list are ignored.
	 */
	public void populaFiltros(List<ItemFiltro> filtros) {
		if (filtros != null) {
			for (ItemFiltro itemFiltro: filtros) {
				for (FormCamposFiltro<?> formCampo : listaFormCampos) {
					if (formCampo.getCampo().equalsIgnoreCase(itemFiltro.getCampo())) {
						formCampo.carregarFiltro(itemFiltro);
						break;
					}
				}
			}	
		}
	}

	/**
	 * Unlike getCondicoes, this returns one item per field, filled or not.
	 */
	public List<ItemFiltro> getItensFiltro() {
		List<ItemFiltro> itemFiltros = new ArrayList<ItemFiltro>();
		for (FormCamposFiltro<?> formCampo : listaFormCampos) {
			itemFiltros.add(formCampo.getItemFiltro());
		}
		return itemFiltros;
	}

	private void limparFiltros() {

		for (FormCamposFiltro<?> formCampo : listaFormCampos) {

			// Sets each field's enum combo to the constant EnumUtils returns for id -1.
			formCampo.getEnumComboBox().setValor(EnumUtils.getPorId(formCampo.getEnumComboBox().getClasse(), Integer.valueOf(-1)));
		}

	}

}
