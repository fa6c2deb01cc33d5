/*
 * Dialog that lists, in a table, the count records of one stock adjustment item. The constructor
 * fetches the rows through AjusteEstoqueContagemRealizadaRN, builds and installs the panel itself,
 * and then sets a fixed size. Both montaComponentesNaTela overloads are empty, so the inherited
 * setup path adds nothing. The table is created lazily with eight columns, and its quantity
 * columns are formatted with the decimal places given at construction. The OK button is hidden,
 * which leaves the cancel button, with replaced text, and keyboard shortcuts.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.AjusteEstoqueContagemRealizada;
import br.telnerio.commons.domain.pojo.enuns.estoque.OrigemAjusteEstoqueContagemRealizada;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoAjusteEstoqueContagemRealizada;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueContagemRealizadaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaContagens extends UnicoDialog {

	private UnicoTable<AjusteEstoqueContagemRealizada> table;
	
	/**
	 * Scale for both quantity columns. It must be assigned before getTable first runs, because
	 * building the columns reads it.
	 */
	private final int casasDecimaisQuantidade;

	protected JanelaContagens(Long idAjuste, int casasDecimaisQuantidade) {
		super(ImportarPedidoRN.IIiiIiiiiIIii(""));
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
		// Fills the table before any panel exists. criarContentPanel later wraps this same lazily
		// built table object in its scroll pane.
		this.getTable().setFonteDados(AjusteEstoqueContagemRealizadaRN.getInstance().buscarListaPorAjusteItem(idAjuste));
		this.criarContentPanel();
		// Runs after criarContentPanel, so this fixed size replaces the size that pack() computed.
		setSize(new Dimension(0x1738 & 0x6be7, 0x47ff & 0x39f4));
	}

	/**
	 * Empty body: the constructor already builds and installs the content, so this path has
	 * nothing to add.
	 */
	@Override
	public void montaComponentesNaTela(JFrame janela) {
		// Intencionalmente vazio
	}

	@Override
	public void montaComponentesNaTela(JFrame janela, boolean windowState) {
		// Intencionalmente vazio
	}

	@Override
	protected JPanel criarContentPanel() {
		// 0x5 >> 3 is 0, so the OK button is hidden and only the cancel button is left to close
		// the dialog.
		this.getBotaoOk().setVisible(0x5 >> 3 != 0);
		this.getBotaoCancelar().setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));

		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(this.getTable()), ImportarPedidoRN.IIiiIiiiiIIii(""));
		panel.add(this.getPanelBotoes(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));

		// Installs the panel directly, then packs the window and centres it on screen, since no
		// parent component is given.
		this.setContentPane(panel);
		this.pack();
		this.setLocationRelativeTo(null);

		// Binds shortcut keys on the panel to the OK action and to the cancel action.
		Janela.configuraTeclaAtalho(panel, 0x79 & 0x7f, 0x2 & 0x5, this.getBotaoOk().getActionPerformed());
		Janela.configuraTeclaAtalho(panel, 0x1f & 0x7b, (0x3 ^ 0x3), this.getBotaoCancelar().getActionPerformed());

		return panel;
	}

	private UnicoTable<AjusteEstoqueContagemRealizada> getTable() {
		if (this.table == null) {
			this.table = new UnicoTable<>(this.getColunas());
		}
		return this.table;
	}

	/**
	 * Eight columns in display order: a date-rendered column, a plain one, enum renderers for
	 * origin and type, two quantity columns that pass casasDecimaisQuantidade twice to
	 * BigDecimalCellRenderer, and two columns with no renderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> result = new ArrayList<>();

		result.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 0x7f & 0x64, new UnicoDateTableCellRenderer("")));
		result.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 0x41f6 & 0x3e9f));
		result.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 0x6f & 0x74, new EnumCellRenderer(OrigemAjusteEstoqueContagemRealizada.class)));
		result.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 0x67 & 0x5e, new EnumCellRenderer(TipoAjusteEstoqueContagemRealizada.class)));
		result.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 0x7f & 0x64, new BigDecimalCellRenderer(this.casasDecimaisQuantidade, this.casasDecimaisQuantidade), null, ImportarPedidoRN.IIiiIiiiiIIii("")));
		result.add(new UnicoTableModelTwoColuna(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 0x65 & 0x7e, new BigDecimalCellRenderer(this.casasDecimaisQuantidade, this.casasDecimaisQuantidade), null, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")));
		result.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 0x67 & 0x5e, null, null, ImportarPedidoRN.IIiiIiiiiIIii("")));
		result.add(new UnicoTableModelTwoColuna(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 0x5f & 0x66, null, null, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")));
		return result;
	}

}
