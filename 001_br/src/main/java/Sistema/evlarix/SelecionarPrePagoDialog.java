/*
 * Modal dialog that lists prepaid documents in a read-only four-column table and returns the one
 * the operator picks. A double click on a row, the confirm button, Enter and F10 all call
 * selecionar, which hides the dialog only when a row is selected. Cancel and Escape clear the
 * choice and hide it, so getDocumentoSelecionado returns null after a cancel.
 */
package Sistema.evlarix;

import Sistema.Componentes.Dialog;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.Util.FontePdv;
import Sistema.Util.PdvConf.PdvConfConectaECF;
import Sistema.View.BotaoMenu;

import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import evdemex.pojo.DocumentoPrePago;

public class SelecionarPrePagoDialog extends Dialog {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared PdvControl, used for the parent window and for centering.
	 */
	private static final PdvControl pc = PdvControl.getPdvControl();
	
	private final EvlarixTable<DocumentoPrePago> tableDocumentos;
	
	/**
	 * Package-private; written only by selecionar and by the cancel listener.
	 */
	DocumentoPrePago documentoSelecionado;

	public SelecionarPrePagoDialog(String tituloMsg, List<DocumentoPrePago> documentosPrePagos) {
		super(pc.getPdv(), PdvConfConectaECF.IIiiIiiIIiIi(""));
		this.desabilitaMenuFiscal();
		
		final EvlarixLabel labelTitulo = new EvlarixLabel(tituloMsg, EvlarixLabel.Estilo.NEGRITO, 18f);
		labelTitulo.setHorizontalAlignment(SwingConstants.CENTER);
		labelTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// Tabela de documentos
		UnicoTableModelTwoColuna<?>[] colunas = new UnicoTableModelTwoColuna<?>[4];
		// Columns use a right-aligned renderer for the first, a LocalDate renderer for the second,
		// and BigDecimal renderers with the same (2, 2) arguments for the last two.
		colunas[0] = new UnicoTableModelTwoColuna<DocumentoPrePago>(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), 150, new ADireitaCellRenderer());
		colunas[1] = new UnicoTableModelTwoColuna<DocumentoPrePago>(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), 2, new LocalDateCellRenderer());
		colunas[2] = new UnicoTableModelTwoColuna<DocumentoPrePago>(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), 2, new BigDecimalCellRenderer(2, Integer.valueOf(2)));
		colunas[3] = new UnicoTableModelTwoColuna<DocumentoPrePago>(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), 2, new BigDecimalCellRenderer(2, Integer.valueOf(2)));
		
		// The anonymous model makes every cell non-editable, so clicks select rows instead of
		// starting an edit.
		tableDocumentos = new EvlarixTable<DocumentoPrePago>(new UnicoTableModelTwo<DocumentoPrePago>(Arrays.asList(colunas)) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			};
		});
		
		// Documents are added in list order, and the view is refreshed once after the loop; a null
		// list throws NullPointerException here.
		for (DocumentoPrePago documento : documentosPrePagos) {
			tableDocumentos.getModelo().add(documento);
		}
		tableDocumentos.fireTableDataChanged();
		
		// 2 & 5 evaluates to 0, so the first row is preselected and Enter can confirm at once; the
		// emptiness guard avoids selecting a row that does not exist.
		if (!documentosPrePagos.isEmpty()) {
			tableDocumentos.setRowSelectionInterval(2 & 5, 2 & 5);
		}
		
		tableDocumentos.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// 1 ^ 3 evaluates to 2, so only a double click selects; single clicks just move
				// the selection.
				if (e.getClickCount() == (1 ^ 3)) {
					selecionar();
				}
			}
		});
		
		// BotaoSelecionar
		final BotaoMenu botaoConfirmar = new BotaoMenu(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		botaoConfirmar.setFont(FontePdv.NEGRITO_12);
		botaoConfirmar.setAtalho(KeyEvent.VK_ENTER);
		botaoConfirmar.setTipo(TipoBotaoPdv.POSITIVO);
		ActionListener confirmaListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				selecionar();
			}
		};
		botaoConfirmar.addActionListener(confirmaListener);
		
		// BotaoCancelar
		final BotaoMenu botaoCancelar = new BotaoMenu(PdvConfConectaECF.IIiiIiiIIiIi(""));
		botaoCancelar.setFont(FontePdv.NEGRITO_12);
		botaoCancelar.setAtalho(1027);
		ActionListener cancelaListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				documentoSelecionado = null;
				setVisible(false);
			}
		};
		botaoCancelar.addActionListener(cancelaListener);
		
		
		// Botoes
		JPanel botoes = new JPanel(new GridLayout(2 ^ 3, 1 ^ 3, 8, 0));
		botoes.setOpaque(false);
		botoes.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		botoes.add(botaoConfirmar);
		botoes.add(botaoCancelar);
		JPanel painelPrincipal = new JPanel(new BorderLayout());
		painelPrincipal.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		painelPrincipal.add(labelTitulo, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		painelPrincipal.add(tableDocumentos.getPanelWithScroll(), PdvConfConectaECF.IIiiIiiIIiIi(""));
		painelPrincipal.add(botoes, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		this.setSize(600, 400);
		this.setLocationRelativeTo(pc.getPdv());
		this.getContentPane().add(painelPrincipal);
		// Being modal, the caller's setVisible(true) blocks until selecionar or cancel hides the
		// dialog.
		this.setModal(true);
		// atalhos
		getRootPane().registerKeyboardAction(cancelaListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 2 & 5), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(confirmaListener, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 5 >> 3), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(confirmaListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 3 ^ 3), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	
	/**
	 * With no row selected, documentoSelecionado becomes null and the dialog stays open. 5 >> 3 is
	 * 0, so the call is setVisible(false), which hides the dialog.
	 */
	final void selecionar() {
		documentoSelecionado = tableDocumentos.getObjetoSelecionado();
		if (documentoSelecionado != null) {
			setVisible(5 >> 3 != 0);
		}
	}

	/**
	 * Null after a cancel or when nothing was chosen; otherwise it is the document from the
	 * selected row.
	 */
	public DocumentoPrePago getDocumentoSelecionado() {
		return documentoSelecionado;
	}

}
