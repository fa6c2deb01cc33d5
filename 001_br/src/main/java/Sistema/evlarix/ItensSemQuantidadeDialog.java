/*
 * Builds a modal dialog that lists the given ContaClienteItem rows in a five-column table and lets
 * the operator edit only the last, decimal column. The constructor gets the table from
 * criarTableItens and places a bold heading above the scrolling table, with a single button below
 * it. The button, its Enter shortcut and F10 all run the same listener, which only hides the
 * window. Because the dialog is modal, a caller's setVisible(true) blocks until that listener or a
 * window close runs.
 */
package Sistema.evlarix;

import Sistema.Componentes.Dialog;
import Sistema.Componentes.LocalDateTimeCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.EvlarixCheckBoxRenderer;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.RN.ComponenteKitUtil;
import Sistema.Util.FontePdv;
import Sistema.View.BotaoMenu;

import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import evlarix.pojo.ContaClienteItem;

public class ItensSemQuantidadeDialog extends Dialog {

	/**
	 * Shared controller read once for the class; its getPdv() window is both the dialog's owner
	 * and the anchor used for centering.
	 */
	private static final PdvControl pc = PdvControl.getPdvControl();

	public ItensSemQuantidadeDialog(final List<ContaClienteItem> itens) {
		super(pc.getPdv(), ComponenteKitUtil.IIiiIiiIIiIi(""));
		final EvlarixTable table = criarTableItens(itens);
		final RoundedPanel panelCheckboxes = new RoundedPanel();
		panelCheckboxes.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCheckboxes.setLayout(new BorderLayout(0, 20));

		final EvlarixLabel labelCheck = new EvlarixLabel(CombinacaoAplicada.IIiiIiiIIiIi(""),
				EvlarixLabel.Estilo.NEGRITO, 22F);
		panelCheckboxes.add(labelCheck, ComponenteKitUtil.IIiiIiiIIiIi(""));
		panelCheckboxes.add(table.getPanelWithScroll(), CombinacaoAplicada.IIiiIiiIIiIi(""));

		final BotaoMenu btnOk = new BotaoMenu(ComponenteKitUtil.IIiiIiiIIiIi(""));
		btnOk.setFont(FontePdv.NEGRITO_12);
		btnOk.setAtalho(KeyEvent.VK_ENTER);
		ActionListener acaoOk;
		// The listener is kept in acaoOk so that the F10 binding at the end of the constructor
		// reuses exactly the same hide action.
		btnOk.addActionListener(acaoOk = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				setVisible(false);
			}

		});
		btnOk.requestFocusInWindow();

		final JPanel panelButtons = new JPanel();
		panelButtons.setLayout(new FlowLayout(FlowLayout.CENTER));
		panelButtons.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		panelButtons.add(btnOk);

		final JPanel panelPadrao = new JPanel(new BorderLayout());
		panelPadrao.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panelPadrao.add(panelCheckboxes, CombinacaoAplicada.IIiiIiiIIiIi(""));
		panelPadrao.add(panelButtons, ComponenteKitUtil.IIiiIiiIIiIi(""));

		desabilitaMenuFiscal();
		getContentPane().add(panelPadrao);
		setModal(true);
		// The size is set before setLocationRelativeTo so that centering uses the final 800x600
		// bounds.
		setSize(800, 600);
		setLocationRelativeTo(pc.getPdv());
		// 2 is DISPOSE_ON_CLOSE, so closing from the window frame releases the dialog instead of
		// only hiding it.
		setDefaultCloseOperation(2);
		// F10 também confirma e fecha a janela
		getRootPane().registerKeyboardAction(acaoOk, KeyStroke.getKeyStroke(121, 0), 2);
	}

	/**
	 * The order of the columns added here must match isCellEditable below. Index 4 is the fifth
	 * column added, and it is the only one given both a BigDecimal renderer and an editor.
	 */
	private EvlarixTable criarTableItens(final List<ContaClienteItem> itens) {
		final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add((new UnicoTableModelTwoColuna(CombinacaoAplicada.IIiiIiiIIiIi(""),
				ComponenteKitUtil.IIiiIiiIIiIi(""), 2, new ADireitaCellRenderer())));
		colunas.add((new UnicoTableModelTwoColuna(CombinacaoAplicada.IIiiIiiIIiIi(""),
				ComponenteKitUtil.IIiiIiiIIiIi(""), 200)));
		colunas.add((new UnicoTableModelTwoColuna(CombinacaoAplicada.IIiiIiiIIiIi(""),
				ComponenteKitUtil.IIiiIiiIIiIi(""), 100, new LocalDateTimeCellRenderer())));
		// This column has a check-box renderer only. With no editor, and with isCellEditable
		// returning false for index 3, the box is for display only.
		colunas.add((new UnicoTableModelTwoColuna(CombinacaoAplicada.IIiiIiiIIiIi(""),
				ComponenteKitUtil.IIiiIiiIIiIi(""), 2, new EvlarixCheckBoxRenderer())));
		colunas.add((new UnicoTableModelTwoColuna(CombinacaoAplicada.IIiiIiiIIiIi(""),
				ComponenteKitUtil.IIiiIiiIIiIi(""), 2, new BigDecimalCellRenderer(3, Integer.valueOf(3)),
				new BigDecimalCellEditor(3, 3))));

		final EvlarixTable tabelaItens = new EvlarixTable<ContaClienteItem>(new UnicoTableModelTwo<ContaClienteItem>(colunas) {
			@Override
			public boolean isCellEditable(final int rowIndex, final int columnIndex) {
			    // somente a última coluna pode ser editada
			    if (columnIndex == 4)
			        return true;
			    return false;
			}
					});
		tabelaItens.setIntercellSpacing(new Dimension(4, 0));
		tabelaItens.setCellSelectionEnabled(false);
		tabelaItens.setFont(FontePdv.NEGRITO_14);
		tabelaItens.setRowHeight(30);
		// The item list becomes the table's data source last, after the spacing, font and 30-pixel
		// row height are set.
		tabelaItens.setFonteDados(itens);

		return tabelaItens;
	}
}
