/*
 * Shows a read-only table with one row per note passed in, holding its number, series, status text
 * and total value. The dialog offers only its confirm button.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Lista as notas fiscais da filial que ainda nao foram transmitidas, impedindo nova transmissao ate que sejam tratadas.
 */
@SuppressWarnings("serial")
public class JanelaNotasFiscaisPendentesTransmissao extends UnicoDialog {

	private JTable tabelaNotas;
	private DefaultTableModel modeloNotas;

	public JanelaNotasFiscaisPendentesTransmissao(List<NotaFiscal> notasFiscais) {
		super(NfeManagerView.decodeText(""));
		// The list must not be null; an empty list shows an empty table. The model is created
		// lazily, so the rows land in the same model the table uses, whichever of this loop or
		// criarContentPanel asks for it first.
		for (NotaFiscal notaFiscal : notasFiscais) {
			// A null status is shown as an empty cell instead of calling toString on it.
			getModeloNotas().addRow(new Object[] { notaFiscal.getNumeroNotaFiscal(), notaFiscal.getSerie(),
					notaFiscal.getStatus() == null ? "" : notaFiscal.getStatus().toString(), notaFiscal.getValorTotalNota() });
		}
		// Hiding cancel leaves confirm as the only button that closes the dialog.
		getBotaoCancelar().setVisible(false);
		pack();
		setLocationRelativeTo(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel painel = new UnicoPanel(new BorderLayout());
		JScrollPane scroll = new JScrollPane(getTabelaNotas());
		scroll.setPreferredSize(new Dimension(600, 300));
		painel.add(scroll, BorderLayout.CENTER);
		return painel;
	}

	private DefaultTableModel getModeloNotas() {
		if (modeloNotas == null) {
			modeloNotas = new DefaultTableModel(new Object[] { NfeManagerView.decodeText(""), NfeManagerView.decodeText(""),
					NfeManagerView.decodeText(""), NfeManagerView.decodeText("") }, 0) {
				@Override
				public boolean isCellEditable(int row, int column) {
					// No cell can be edited; the table is only for viewing.
					return false;
				}
			};
		}
		return modeloNotas;
	}

	private JTable getTabelaNotas() {
		if (tabelaNotas == null) {
			tabelaNotas = new JTable(getModeloNotas());
		}
		return tabelaNotas;
	}
}
