/*
 * Shows a list of ObjectDialogEscolha rows and lets the operator pick one, either with the arrow
 * keys or by typing a row's first-column value into codigoField, then hands back the picked row's
 * id or code. escolha builds the table and layout, shows the dialog and returns idCodigoEscolhido
 * once setVisible(true) returns. The selection listener, the key listener and the OK button all
 * read or write that shared reference. When an InterfaceObjectEscolhaItem is supplied, a
 * background thread counts down and reloads the rows from it on the event thread, keeping the
 * previous selection where it can. dispose stops that thread and waits for it before releasing the
 * window.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Scroll;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.Util.FontePdv;
import Sistema.Util.InterfaceObjectEscolhaItem;
import Sistema.Util.UIUtil;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.pdv.ObjectDialogEscolha;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

@SuppressWarnings("serial")
public class DialogEscolhaItem extends Dialog {
	
	/**
	 * Values for tipoRetorno: RETORNAR_ID makes the result getIdObjeto() of the chosen row, and
	 * any other value makes it getCodigo().
	 */
	public static final int RETORNAR_ID = 0;
	public static final int RETORNAR_CODIGO = 1;
	final JTextField codigoField = new JTextField(7);
	final JLabel lblAviso = new JLabel("");
	private final JLabel lblContador = new JLabel("");
	private final Scroll scroll = new Scroll(false);
	/**
	 * Holds the chosen id or code, and null means no valid choice. Enter and OK refuse to close
	 * while it is null.
	 */
	final AtomicReference<Object> idCodigoEscolhido = new AtomicReference<>(null);
	private final JPanel panelCabecalho = new JPanel(new BorderLayout());
	UnicoTable<ObjectDialogEscolha> table;
	private final List<ObjectDialogEscolha> itens;
	int tipoRetorno;
	private InterfaceObjectEscolhaItem ioei;
	private Thread threadContador;
	/**
	 * Loop flag for the countdown thread; it is cleared under this dialog's monitor so the
	 * notifyAll that follows cuts the thread's one-second wait short.
	 */
	private boolean contadorAtivo;
	private Button btnOk;
	
	public DialogEscolhaItem(PdvControl pc, String titulo, List<ObjectDialogEscolha> lista, boolean dlgReajustarDialog,
			InterfaceObjectEscolhaItem interfaceObjectEscolhaItem) {
		// When dlgReajustarDialog is false, the window's close button does nothing and ESC is
		// disabled, so the dialog is left through Enter or OK.
		super(pc.getFrame(), titulo, !dlgReajustarDialog, false);
		itens = lista;
		ioei = interfaceObjectEscolhaItem;
		this.setResizable(false);
		
		if(!dlgReajustarDialog) {
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			setHabilitaESC(false);
			setTitle(titulo);
		}
	}
	
	/**
	 * tipoRetorno is stored first because selecting the initial row in configurarTabela already
	 * fires the listener that reads it.
	 */
	public Object escolha(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
		configurarTabela();
		configurarComponentes();
		exibirDialog();
		return idCodigoEscolhido.get();
	}
	
	private void configurarTabela() {
		table = new UnicoTable<>(criarTableModel());
		configurarSelecaoTabela();
		// Selecting row 0 runs the listener added just before, which fills codigoField and
		// idCodigoEscolhido, so Enter works straight away.
		table.setRowSelectionInterval(0, 0);
		table.scrollRectToVisible(new Rectangle(table.getCellRect(0, 0, true)));
		table.setBackground(Color.WHITE);
		table.setSelectionBackground(Color.LIGHT_GRAY);
	}
	
	private UnicoTableModelTwo<ObjectDialogEscolha> criarTableModel() {
		
		// Typed text and the countdown's reselection are both matched against column 0.
		UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[] {
				
				new UnicoTableModelTwoColuna(ProximaSequencia.IIiiIiiIIiIi(""), PrinterreadyResponse.IIiiIiiIIiIi(""), 50),
				new UnicoTableModelTwoColuna(ProximaSequencia.IIiiIiiIIiIi(""), PrinterreadyResponse.IIiiIiiIIiIi(""), 350) };
		
		UnicoTableModelTwo<ObjectDialogEscolha> model = new UnicoTableModelTwo<>(Arrays.asList(colunas));
		model.setFonteDados(itens);
		model.fireTableDataChanged();
		return model;
	}
	
	private void configurarSelecaoTabela() {
		table.setFont(FontePdv.NEGRITO_18);
		table.setColumnResizable(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		table.setRowHeight(40);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table never takes focus; arrows and Enter reach it through codigoField's key
		// listener instead.
		table.setFocusable(false);
		// Keeps codigoField and idCodigoEscolhido in step with the selected row, whichever path
		// changed the selection.
		table.getSelectionModel().addListSelectionListener(listSelection -> {
			//ignora quando nenhuma linha esta selecionada
			if(table.getSelectedRow() != -1) {
				codigoField.setText(table.getValueAt(table.getSelectedRow(), 0).toString());
				idCodigoEscolhido.set((tipoRetorno == DialogEscolhaItem.RETORNAR_ID) ? table.getObjetoSelecionado().getIdObjeto() : table.getObjetoSelecionado().getCodigo());
			}
		});
	}
	
	private void configurarComponentes() {
		scroll.setViewportBorder(BorderFactory.createEmptyBorder(4, 4, 1, 4));
		scroll.setViewportView(table);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		getContentPane().add(getCabecalho(),ProximaSequencia.IIiiIiiIIiIi(""));
		getContentPane().add(scroll, PrinterreadyResponse.IIiiIiiIIiIi(""));
		getContentPane().add(getPanelBtn(), ProximaSequencia.IIiiIiiIIiIi(""));
		
		UIUtil.setCorRotulos(this);
		configurarCampoCodigo();
	}
	
	private JPanel getPanelBtn() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 3));
		panel.setOpaque(false);
		panel.add(getBtnOk());
		return panel;
	}
	
	/**
	 * Code label, input field and warning share one left-aligned row; the countdown label sits in
	 * its own right-aligned panel.
	 */
	private JPanel getCabecalho() {
		JLabel lblCodigo = new JLabel(PrinterreadyResponse.IIiiIiiIIiIi(""));
		lblCodigo.setFont(FontePdv.NEGRITO_18);
		lblAviso.setFont(FontePdv.NEGRITO_18);
		lblContador.setFont(FontePdv.NEGRITO_18);
		
		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel1.add(lblCodigo);
		panel1.add(codigoField);
		panel1.add(lblAviso);
		
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel2.add(lblContador);
		
		panelCabecalho.add(panel1, ProximaSequencia.IIiiIiiIIiIi(""));
		panelCabecalho.add(panel2, PrinterreadyResponse.IIiiIiiIIiIi(""));
		return panelCabecalho;
	}
	
	private void exibirDialog() {
		setSize(600, 515);
		setLocationRelativeTo(null);
		// The countdown starts before setVisible because that call may not return until the dialog
		// is closed.
		if(ioei != null)
			dispararContador();
		transfereFocoCampoCodigo();
		repaint();
		setVisible(true);
	}
	
	private void transfereFocoCampoCodigo() {
		codigoField.selectAll();
		codigoField.requestFocus();
		codigoField.requestFocusInWindow();
	}
	
	private void configurarCampoCodigo() {
		codigoField.setFont(FontePdv.NEGRITO_18);
		codigoField.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				// N/A
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				// Any key press clears a warning left by an earlier Enter.
				lblAviso.setText("");
				int keyCode = e.getKeyCode();
				// index starts as the current row, so for keys other than the arrows the final
				// scroll simply keeps the current row in view.
				int index0 = table.getSelectedRow();
				int index = table.getSelectedRow();
				//seta baixo
				if(keyCode == 40) {
					// Down on the last row wraps: index0 becomes -1, so index is 0. With 5 rows
					// and row 4 selected, 4 + 1 == 5 and row 0 is selected.
					if(index + 1 == table.getRowCount()) {
						index0 = -1;
					}
					index = index0 + 1;
					table.setRowSelectionInterval(index, index);
				}//fim
				//seta cima
				else if(keyCode == 38) {
					// Up on row 0, or with no selection, wraps to the last row: with 5 rows index0
					// becomes 5, so index is 4.
					if(index0 <= 0) {
						index0 = table.getRowCount();
					}
					index = index0 - 1;
					table.setRowSelectionInterval(index, index);
				}//fim
				//enter
				else if(keyCode == 10) {
					//verifica se foi escolhido um item, caso contrario nao fecha
					if(idCodigoEscolhido.get() != null) {
						dispose();
					} else {
						codigoField.selectAll();
						lblAviso.setText(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
					}
				}//fim
				table.scrollRectToVisible(new Rectangle(table.getCellRect(index, 0, true)));
				table.setBackground(Color.WHITE);
				table.setSelectionBackground(Color.LIGHT_GRAY);
				table.repaint();
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				idCodigoEscolhido.set(null);
				String cod = codigoField.getText();
				if(!Util.stringNullOrEmpty(cod)) {
					for (int linha = 0; linha < table.getRowCount(); linha++) {
						if(table.getValueAt(linha, 0).toString().equals(cod)){
							table.setRowSelectionInterval(linha, linha);
							table.scrollRectToVisible(new Rectangle(table.getCellRect(linha, 0, true)));
							table.setBackground(Color.WHITE);
							table.setSelectionBackground(Color.LIGHT_GRAY);
							table.repaint();
							
							int tipoRetorno = DialogEscolhaItem.this.tipoRetorno;
							idCodigoEscolhido.set((tipoRetorno == RETORNAR_ID) ? table.getObjetoSelecionado().getIdObjeto() : table.getObjetoSelecionado().getCodigo());
							return;
						}
					}
				}
			}
		});
	}
	
	private synchronized void dispararContador() {
		
		this.contadorAtivo = true;
		threadContador = new Thread(() -> {
			// Counting trace: the label shows 10, 9, … 1. The wait that follows showing 1 leaves
			// the counter at 0, which triggers the reload, and the counter then restarts at 10.
			int tempoContador = 10;
			lblContador.setText(String.valueOf(tempoContador));
			while(contadorAtivo) {
				// Here "this" is the dialog, the same monitor that finalizarThreadContador
				// notifies, so the wait ends early once the thread is asked to stop.
				synchronized (this) {
					try {
						lblContador.setText(String.valueOf(tempoContador--));
						wait(1000);
						
						if(tempoContador == 0) {
							// New items are fetched on this background thread; only the table
							// changes are posted to the event thread.
							List<ObjectDialogEscolha> novosItens = ioei.getItens();
							SwingUtilities.invokeLater(() -> {
								lblContador.setText(PrinterreadyResponse.IIiiIiiIIiIi(""));
								// The current entry is captured before the data source is
								// replaced, so it can be looked up in the new list.
								ObjectDialogEscolha objectDialogEscolha = table.getObjetoSelecionado();
								table.getModelo().setFonteDados(novosItens);
								table.getModelo().fireTableDataChanged();
								if(objectDialogEscolha != null) {
									boolean selecOK = false;
									for (int linha = 0; linha < table.getRowCount(); linha++) {
										// Each row is tried by id, only when the old entry has
										// one, and then by column 0 against the old code. The
										// first row that matches either way is selected.
										if((objectDialogEscolha.getIdObjeto() != null && table.getObjeto(linha).getIdObjeto().compareTo(objectDialogEscolha.getIdObjeto()) == 0)) {
											table.setRowSelectionInterval(linha, linha);
											table.scrollRectToVisible(new Rectangle(table.getCellRect(linha, 0, true)));
											selecOK = true;
											break;
										}
										else if(table.getValueAt(linha, 0).toString().equals(objectDialogEscolha.getCodigo())) {
											table.setRowSelectionInterval(linha, linha);
											table.scrollRectToVisible(new Rectangle(table.getCellRect(linha, 0, true)));
											selecOK = true;
											break;
										}
									}
									// If the old entry is gone, the first row is selected so a row
									// stays highlighted.
									if(!selecOK && table.getRowCount() > 0) {
										table.setRowSelectionInterval(0, 0);
										table.scrollRectToVisible(new Rectangle(table.getCellRect(0, 0, true)));
									}
								}
								transfereFocoCampoCodigo();
							});
							tempoContador = 10;
						}
					} catch(InterruptedException ex) {
						getPC().getLog().escreve(ProximaSequencia.IIiiIiiIIiIi(""), ex);
					}
				}
			}
			lblContador.setText("");
		}, ProximaSequencia.IIiiIiiIIiIi(""));
		threadContador.start();
	}
	
	@Override
	public void dispose() {
		// The countdown thread is stopped and joined before the window is released.
		finalizarThreadContador();
		super.dispose();
	}
	
	private void finalizarThreadContador() {
		// No thread exists when the dialog was built without an InterfaceObjectEscolhaItem.
		if(threadContador == null) {
			return;
		}
		try {
			synchronized (this) {
				contadorAtivo = false;
				notifyAll();
			}
			
			// Blocks until the countdown loop has exited and cleared its label.
			threadContador.join();
		} catch(InterruptedException e) {
			getPC().getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), e);
		}
	}
	
	/**
	 * Created lazily and reused. It applies the same rule as Enter: it closes only when a choice
	 * exists, otherwise it shows a warning and returns focus to the field.
	 */
	public Button getBtnOk() {
		if(btnOk == null) {
			Dimension dimension = new Dimension(100, 43);
			btnOk = new Button(ProximaSequencia.IIiiIiiIIiIi(""));
			btnOk.setMnemonic(KeyEvent.VK_O);
			btnOk.setMaximumSize(dimension);
			btnOk.setMinimumSize(dimension);
			btnOk.setPreferredSize(dimension);
			btnOk.setFont(FontePdv.NEGRITO_14);
			btnOk.addActionListener(e -> {
				
				if(idCodigoEscolhido.get() != null) {
					dispose();
				} else {
					lblAviso.setText(PrinterreadyResponse.IIiiIiiIIiIi(""));
					codigoField.selectAll();
					codigoField.requestFocus();
					codigoField.requestFocusInWindow();
				}
			});
		}
		return btnOk;
	}
}
