/*
 * Builds a titled panel holding a scrollable checkbox list of ContaCorrente entries and a row with
 * two buttons: one checks every entry and one clears the checks. The caller reads the checked
 * entries through getDadosSelecionados. Each component is created lazily by its getter on first
 * call, and initComponents makes that first call from the constructor. Because of this, descricao
 * and isObrigatorio must already be set when initComponents runs, since the list reads both when
 * it is created.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JScrollPane;

public class UnicoEscolhaContaCorrente extends UnicoFormPanel {

	private UnicoButton btnMarcarTodos;
	private UnicoButton btnLimpar;

	private UnicoContaCorrenteCheckBoxList comboOrigem;
	private boolean isObrigatorio;
	private String descricao;

	public UnicoEscolhaContaCorrente(String descricao, boolean obrigatorio) {
		super();
		// These two fields must be assigned before initComponents, because its first
		// getComboOrigem call builds the list from them.
		this.descricao = descricao;
		this.isObrigatorio = obrigatorio;
		initComponents();
	}

	private void initComponents() {
		setTitulo(descricao);
		UnicoPanel panel = new UnicoPanel();
		// Poucas contas: altura fixa; senão a altura cresce com a lista até um limite
		if (getComboOrigem().getModel().getSize() <= 3) {
			panel.setPreferredSize(new Dimension(330, 70));
		} else {
			// The height is 20 pixels per entry, up to 350: 10 entries give 200, and 18 or more
			// (18 * 20 = 360) are capped at 350.
			panel.setPreferredSize(new Dimension(330,
					Math.min(getComboOrigem().getModel().getSize() * 20,
							350)));
		}
		panel.setLayout(new BorderLayout(4, 4));
		panel.add(new JScrollPane(getComboOrigem()));
		// The scroll pane lets the list scroll once its entries exceed the panel's preferred
		// height.
		add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panel, true);

		UnicoForm form = new UnicoForm();
		form.setMargem(0, 0, 0, 0);
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getBtnMarcarTodos(), 5, false);
		form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getBtnLimparSelecao(), 5, true);
		add(SenhaMagicaDialog.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoContaCorrenteCheckBoxList getComboOrigem() {
		if (comboOrigem == null) {
			// The list is created only once, so the required flag is copied from isObrigatorio at
			// creation and is not updated afterwards.
			comboOrigem = new UnicoContaCorrenteCheckBoxList(descricao);
			comboOrigem.setObrigatorio(isObrigatorio);
		}
		return comboOrigem;
	}

	private UnicoButton getBtnMarcarTodos() {
		if (btnMarcarTodos == null) {
			btnMarcarTodos = new UnicoButton("", CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ATIVAR_SISTEMA);
			btnMarcarTodos.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// The listener goes through the getter rather than the field, so it acts on
					// the same list instance that the panel shows.
					getComboOrigem().selecionaTodos();
				}
			});
		}
		return btnMarcarTodos;
	}

	private UnicoButton getBtnLimparSelecao() {
		if (btnLimpar == null) {
			btnLimpar = new UnicoButton("", SenhaMagicaDialog.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.LIMPAR);
			btnLimpar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					getComboOrigem().limparSelecao();
				}
			});
		}
		return btnLimpar;
	}

	public List<ContaCorrente> getDadosSelecionados() {
		return getComboOrigem().getDadosSelecionados();
	}

	/**
	 * Returns the field without lazy creation; it is non-null after construction, because
	 * initComponents already built it through getComboOrigem.
	 */
	public UnicoContaCorrenteCheckBoxList getCombo() {
		return comboOrigem;
	}

}
