/*
 * Builds a dialog where the user sets six font sizes (label, button, input fields, tabs, table
 * rows, table header) and sees each size applied at once to sample widgets. Each size has a
 * spinner limited to 8–72. Its first value comes from the stored user preference when that is at
 * least 8, and otherwise from the sample widget's current font. A spinner change rebuilds the
 * sample's font with the new size. The shared increase and decrease buttons step all six spinners
 * together. gravarObjeto copies the six spinner values into the current user's preference object
 * and persists it.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoSpinner;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Each sample widget and spinner lives in a field built lazily by its getter. Layout,
 * font-applying and saving code therefore all work on the same instance, whichever of them runs
 * first.
 */
public class ConfiguradorFontes extends UnicoDialog  {


	
		public static final long serialVersionUID = -3225983450702570268L;
		private UnicoLabel label;
		private UnicoTextField txtTexto;
		private UnicoNumberField txtNumero;
		private UnicoCheckBox chkBox;
		private UnicoTable table;
		private JTabbedPane tabbedPane;
		private UnicoButton botao;
		/**
		 * One spinner per font category; each value is a point size and is the number gravarObjeto
		 * stores.
		 */
		private UnicoSpinner spLabel;
		private UnicoSpinner spCampos;
		private UnicoSpinner spLinhasTable;
		private UnicoSpinner spTituloTable;
		private UnicoSpinner spTab;
		private UnicoSpinner spBotao;
		private UnicoButton btnIncrementaFonte;
		private UnicoButton btnDecrementaFonte;
		
		

		public ConfiguradorFontes() {
			super(ItemFiltro.IIiiIiiiiIIii(""));
		}

		@Override
		protected JPanel criarContentPanel() {
			// Groups the dialog into five sections, each pairing a preview panel with the spinner
			// form that drives it. The first section also holds the increase and decrease buttons.
			UnicoFormPanel rootPanel = new UnicoFormPanel();
			
			final UnicoFormPanel panelEsquerda = new UnicoFormPanel(1);
			panelEsquerda.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanelLabels(), true);
			panelEsquerda.add(ItemFiltro.IIiiIiiiiIIii(""), getPanelSpinnerLabel(), true);
			panelEsquerda.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanelBotoesAjuste(), true);
			
			final UnicoFormPanel panelBotao = new UnicoFormPanel(1);
			panelBotao.add(ItemFiltro.IIiiIiiiiIIii(""), getPanelBotao(), true);
			panelBotao.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanelSpinnerBotao(), true);
			
			final UnicoFormPanel panelCampos = new UnicoFormPanel(1);
			panelCampos.add(ItemFiltro.IIiiIiiiiIIii(""), getPanelCampos(), true);
			panelCampos.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanelSpinnerCampos(), true);
			
			final UnicoFormPanel panelTab = new UnicoFormPanel(1);
			panelTab.add(ItemFiltro.IIiiIiiiiIIii(""), getPanelTab(), true);
			panelTab.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanelSpinnerTab(), true);
			
			final UnicoFormPanel panelTable = new UnicoFormPanel(1);
			panelTable.add(ItemFiltro.IIiiIiiiiIIii(""), getPanelTable(), true);
			panelTable.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanelSpinnerTable(), true);
			
			rootPanel.add(ItemFiltro.IIiiIiiiiIIii(""), panelEsquerda, true);
			rootPanel.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), panelBotao, true);
			rootPanel.add(ItemFiltro.IIiiIiiiiIIii(""), panelCampos, true);
			rootPanel.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), panelTab, true);
			rootPanel.add(ItemFiltro.IIiiIiiiiIIii(""), panelTable, true);
			
			// Runs after every section is built so the previews start at the spinner values, which
			// already hold any stored preference, rather than at the widgets' default fonts.
			aplicaFontes();
			return rootPanel;
		}

		@Override
		public void gravarObjeto() throws UnicoMensagemUsuarioException {
		
			// Copies each spinner value into the user's preference object held by Contexto before
			// persisting. A failure in the later save still leaves these in-memory values changed.
			Contexto.getInstance().getUsuario().getPreferenciaUsuario().setTamanhoFonteLabel(getSpLabel().getValor());
			Contexto.getInstance().getUsuario().getPreferenciaUsuario().setTamanhoFonteBotao(getSpBotao().getValor());
			Contexto.getInstance().getUsuario().getPreferenciaUsuario().setTamanhoFonteCampo(getSpCampos().getValor());
			Contexto.getInstance().getUsuario().getPreferenciaUsuario().setTamanhoFonteTab(getSpTab().getValor());
			Contexto.getInstance().getUsuario().getPreferenciaUsuario().setTamanhoFonteLinhasTable(getSpLinhasTable().getValor());
			Contexto.getInstance().getUsuario().getPreferenciaUsuario().setTamanhoFonteTituloTable(getSpTituloTable().getValor());			
			
			// Persists the whole preference object, including the six sizes just set, using the
			// current session from Contexto.
			PreferenciaUsuarioCommonRN.getInstance().salvaPreferenciasUsuario(Contexto.getInstance().getSessao(), Contexto.getInstance().getUsuario().getPreferenciaUsuario());
		
		}
		
		
		private JPanel getPanelLabels() {
			final UnicoPanel panel = new UnicoPanel();
			panel.setTitulo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			panel.add(getLabel());
			panel.setPreferredSize(new Dimension(340, 100));
			return panel;
		}

		private UnicoForm getPanelSpinnerLabel() {
			final UnicoForm panel = new  UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));
			panel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),"", getSpLabel(), 27, true);
			return panel;
		}

		private UnicoForm getPanelSpinnerBotao() {
			final UnicoForm panel = new  UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));
			panel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),"", getSpBotao(), 27, true);
			return panel;
		}

		private UnicoForm getPanelSpinnerCampos() {
			final UnicoForm panel = new  UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));
			panel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),"", getSpCampos(), 27, true);
			return panel;
		}
		
		private UnicoForm getPanelSpinnerTab() {
			final UnicoForm panel = new  UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));
			panel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),"", getSpTab(), 27, true);
			return panel;
		}
		
		/**
		 * The table section has two spinners in one form: the header size first, then the row
		 * size.
		 */
		private UnicoForm getPanelSpinnerTable() {
			final UnicoForm panel = new  UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));
			panel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),"", getSpTituloTable(), 27, true);
			panel.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""),"", getSpLinhasTable(), 27, true);
			return panel;
		}		
		
		private JPanel getPanelBotao() {
			final UnicoPanel panel = new UnicoPanel();
			panel.setTitulo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			panel.add(getBotao());
			panel.setPreferredSize(new Dimension(340, 100));
			return panel;
		}

		private JPanel getPanelCampos() {
			final UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
			
			panel.setTitulo(ItemFiltro.IIiiIiiiiIIii(""));
			
			final UnicoForm panelForm = new UnicoForm();
			
			// These three sample inputs all take their size from spCampos through
			// aplicaFonteCampo.
			panelForm.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getTxtTexto(), 30, true);
			panelForm.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getTxtNumero(), 20, true);
			panelForm.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getChkBox(), 30, true);
			
			panel.add(panelForm);
			panel.setPreferredSize(new Dimension(340, 120));
			return panel;
		}

		private JPanel getPanelTab() {
			final UnicoPanel panel = new UnicoPanel(new BorderLayout());
			panel.setTitulo(ItemFiltro.IIiiIiiiiIIii(""));
			// The tabbed pane is added to the BorderLayout with a constraint string taken from
			// ConfiguracaoTicketMedio.IIiiIiiiiIIii.
			panel.add(getTabbedPane(), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			panel.setPreferredSize(new Dimension(340, 100));
			return panel;
		}
		
		private JPanel getPanelTable() {
			final UnicoPanel panel = new UnicoPanel();
			panel.setTitulo(ItemFiltro.IIiiIiiiiIIii(""));
			// Swing shows a JTable's header only when the table sits in a JScrollPane, so the
			// header-size preview depends on this wrapper.
			final JScrollPane scrollPane = new JScrollPane(getTable());
			panel.add(scrollPane);
			return panel;
		}
		
		
		/**
		 * Every spinner shares these bounds with a step of 1. SpinnerNumberModel throws
		 * IllegalArgumentException when valorInit lies outside 8–72. For example, a stored
		 * preference of 80 passes the >= 8 check in the getters but fails here.
		 */
		private SpinnerNumberModel getSpinnerModel(final int valorInit)  {
			return new SpinnerNumberModel(valorInit,getTamanhoMinimoFonte(), getTamanhoMaximoFonte(), 1);
		}

		/**
		 * Also serves as the test for whether a stored preference counts as set: values below 8,
		 * such as 0, fall back to the widget's own size.
		 */
		private int getTamanhoMinimoFonte() {
			return 8;
		}

		private int getTamanhoMaximoFonte() {
			return 72;
		}	

		/**
		 * Each call goes through the spinner getter, so any spinner not yet built is created here
		 * with its initial size.
		 */
		private void aplicaFontes() {
			aplicaFonteBotao();
			aplicaFonteCampo();
			aplicaFonteLabel();
			aplicaFonteLinhasTable();
			aplicaFonteTab();
			aplicaFonteTituloTable();
		}
		
		
		/**
		 * Lazily builds the button-size spinner. The initial size is the stored button preference
		 * when it is at least 8, otherwise the sample button's current font size.
		 */
		public UnicoSpinner getSpBotao() {
			if (spBotao == null) {
				spBotao = new UnicoSpinner(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
				
				int tam = getBotao().getFont().getSize();
				if(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteBotao() >= getTamanhoMinimoFonte())
					tam = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteBotao();
				
				spBotao.setModel(getSpinnerModel(tam));
				// Every spinner change, whether typed, clicked or set by incDecCampo, resizes the
				// sample button immediately.
				spBotao.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						aplicaFonteBotao();
					}
				});
			}
			return spBotao;
		}

		private void aplicaFonteBotao() {
			// Keeps the current font's name and style and replaces only the size, so repeated
			// changes never alter the family.
			final Font fonte = getBotao().getFont();
			getBotao().setFont(new Font(fonte.getName(), fonte.getStyle(),  getSpBotao().getValor().intValue()));
		}

		/**
		 * Follows the same pattern as getSpBotao, with the sample text field's font as the
		 * fallback size.
		 */
		public UnicoSpinner getSpCampos() {
			if (spCampos == null) {
				spCampos = new UnicoSpinner(ItemFiltro.IIiiIiiiiIIii(""));
				
				int tam = getTxtTexto().getFont().getSize();
				if(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteCampo() >= getTamanhoMinimoFonte())
					tam = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteCampo();
				
				spCampos.setModel(getSpinnerModel(tam));
				spCampos.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						aplicaFonteCampo();
					}
				});
			}
			return spCampos;
		}

		/**
		 * Family and style come from the text field's font, so the number field and checkbox end
		 * up sharing that family and style, not their own.
		 */
		private void aplicaFonteCampo() {
			final Font fonte = getTxtTexto().getFont();
			getTxtNumero().setFont(new Font(fonte.getName(), fonte.getStyle(), getSpCampos().getValor().intValue()));
			getTxtTexto().setFont(new Font(fonte.getName(), fonte.getStyle(), getSpCampos().getValor().intValue()));
			getChkBox().setFont(new Font(fonte.getName(), fonte.getStyle(), getSpCampos().getValor().intValue()));
		}
		
		/**
		 * Follows the same pattern, but the fallback size is read from the sample button's font,
		 * not the label's.
		 */
		public UnicoSpinner getSpLabel() {
			if (spLabel == null) {
				spLabel = new UnicoSpinner(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

				int tam = getBotao().getFont().getSize();
				if(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteLabel() >= getTamanhoMinimoFonte())
					tam = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteLabel();
				
				spLabel.setModel(getSpinnerModel(tam));
				spLabel.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						aplicaFonteLabel();
					}
				});
			}
			return spLabel;
		}

		private void aplicaFonteLabel() {
			final Font fonte = getLabel().getFont();
			getLabel().setFont(new Font(fonte.getName(), fonte.getStyle(), getSpLabel().getValor().intValue()));
		}
		

		/**
		 * The row-size spinner falls back to the table body's font size when no row preference of
		 * at least 8 exists.
		 */
		public UnicoSpinner getSpLinhasTable() {
			if (spLinhasTable == null) {
				spLinhasTable = new UnicoSpinner(ItemFiltro.IIiiIiiiiIIii(""));

				int tam = getTable().getFont().getSize();
				if(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteLinhasTable() >= getTamanhoMinimoFonte())
					tam = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteLinhasTable();
				
				spLinhasTable.setModel(getSpinnerModel(tam));
				spLinhasTable.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						aplicaFonteLinhasTable();
					}
				});
			}
			return spLinhasTable;
		}
		
		private void aplicaFonteLinhasTable() {
			// Changes only the table's own font; the header font is set separately by
			// aplicaFonteTituloTable.
			final Font fonte = getTable().getFont();
			getTable().setFont(new Font(fonte.getName(), fonte.getStyle(), getSpLinhasTable().getValor().intValue()));
		}
		
		/**
		 * The fallback size is the tabbed pane's current font size.
		 */
		public UnicoSpinner getSpTab() {
			if (spTab == null) {
				spTab = new UnicoSpinner(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

				int tam = getTabbedPane().getFont().getSize();
				if(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteTab() >= getTamanhoMinimoFonte())
					tam = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteTab();
				
				spTab.setModel(getSpinnerModel(tam));
				spTab.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						aplicaFonteTab();
					}
				});
			}
			return spTab;
		}

		private void aplicaFonteTab() {
			final Font fonte = getTabbedPane().getFont();
			getTabbedPane().setFont(new Font(fonte.getName(), fonte.getStyle(), getSpTab().getValor().intValue()));
		}


		/**
		 * The header spinner reads its fallback from the table header's font, which is separate
		 * from the table body font.
		 */
		public UnicoSpinner getSpTituloTable() {
			if (spTituloTable == null) {
				spTituloTable = new UnicoSpinner(ItemFiltro.IIiiIiiiiIIii(""));
				
				int tam = getTable().getTableHeader().getFont().getSize();
				if(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteTituloTable() >= getTamanhoMinimoFonte())
					tam = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteTituloTable();
				
				spTituloTable.setModel(getSpinnerModel(tam));
				spTituloTable.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						aplicaFonteTituloTable();
					}
				});
			}
			return spTituloTable;
		}
		
		private void aplicaFonteTituloTable() {
			// Rebuilds the header font from its own name and style, keeping the header independent
			// of the row font.
			final Font fonte = getTable().getTableHeader().getFont();
			getTable().getTableHeader().setFont(new Font(fonte.getName(), fonte.getStyle(), getSpTituloTable().getValor().intValue()));
		}
		
		public UnicoLabel getLabel() {
			if (label == null) {
				label = new UnicoLabel();
				label.setText(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			}
			return label;
		}

		/**
		 * Besides being the button preview, this button's font is the size fallback for both
		 * getSpBotao and getSpLabel.
		 */
		public UnicoButton getBotao() {
			if (botao == null) {
				botao = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
				botao.setPreferredSize(new Dimension(180, 30));
			}
			return botao;
		}

		public UnicoCheckBox getChkBox() {
			if (chkBox == null) {
				chkBox = new UnicoCheckBox(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			}
			return chkBox;
		}

		/**
		 * The four tabs exist only to show tab titles at the chosen size; their panels are empty.
		 */
		public JTabbedPane getTabbedPane() {
			if (tabbedPane == null) {
				tabbedPane = new JTabbedPane();
				tabbedPane.addTab(ItemFiltro.IIiiIiiiiIIii(""), new JPanel());
				tabbedPane.addTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), new JPanel());
				tabbedPane.addTab(ItemFiltro.IIiiIiiiiIIii(""), new JPanel());
				tabbedPane.addTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), new JPanel());
			}
			return tabbedPane;
		}

		public UnicoTable getTable() {
			if (table == null) {
				// The model is declared with two columns and five rows, but getValueAt ignores
				// stored cells and computes each value from the row index.
				table = new UnicoTable(new DefaultTableModel(new String[]{"", ItemFiltro.IIiiIiiiiIIii("") }, 5) {
					public static final long serialVersionUID = 5694841767110598334L;

					@Override
					public Object getValueAt(int row, int column) {
						// The first column passes row + 1 and 5 to Util.zeroEsquerda, so row 0
						// shows the value derived from 1.
						if (column == 0)
							return Util.zeroEsquerda(Integer.valueOf(row + 1), 5);
						// The second column appends the 1-based row number to a fixed text, so row
						// 2 ends in 3.
						if (column == 1)
							return NfseManagerView.IIiiIiiiiIIii("") + (row + 1);
						return "";
					}
				});

				// Keeps the visible area small so the five sample rows fit in the section.
				table.setPreferredScrollableViewportSize(new Dimension(300, 70));
			}
			return table;
		}

		public UnicoNumberField getTxtNumero() {
			if (txtNumero == null) {
				txtNumero = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
				// A fixed sample value, so the number field shows its font change on real content.
				txtNumero.setValor(new BigDecimal(100));
			}
			return txtNumero;
		}

		public UnicoTextField getTxtTexto() {
			if (txtTexto == null) {
				txtTexto = new UnicoTextField(256, ItemFiltro.IIiiIiiiiIIii(""));
				txtTexto.setValor(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			}
			return txtTexto;
		}	

		
		private JPanel getPanelBotoesAjuste() {
			final UnicoPanel panel = new UnicoPanel();
			panel.add(getBtnIncrementaFonte());
			panel.add(getBtnDecrementaFonte());
			return panel;
		}
		
		/**
		 * Steps all six spinners by incremento. Each spinner is skipped only when the step is not
		 * positive and its value is already at or below 8. For example, with -1 a spinner at 9
		 * becomes 8 and one at 8 stays 8, while with +1 every spinner grows. Each setValor fires
		 * that spinner's listener, so the previews update too.
		 */
		private void incDecCampo(int incremento) {
			Integer corrente;
			if ((corrente = getSpBotao().getValor()).compareTo(getTamanhoMinimoFonte()) > 0 || incremento > 0) 
				getSpBotao().setValor(corrente+incremento);
			if ((corrente = getSpCampos().getValor()).compareTo(getTamanhoMinimoFonte()) > 0 || incremento > 0) 
				getSpCampos().setValor(corrente+incremento);
			if ((corrente = getSpLabel().getValor()).compareTo(getTamanhoMinimoFonte()) > 0 || incremento > 0) 
				getSpLabel().setValor(corrente+incremento);
			if ((corrente = getSpLinhasTable().getValor()).compareTo(getTamanhoMinimoFonte()) > 0 || incremento > 0) 
				getSpLinhasTable().setValor(corrente+incremento);
			if ((corrente = getSpTituloTable().getValor()).compareTo(getTamanhoMinimoFonte()) > 0 || incremento > 0) 
				getSpTituloTable().setValor(corrente+incremento);
			if ((corrente = getSpTab().getValor()).compareTo(getTamanhoMinimoFonte()) > 0 || incremento > 0) 
				getSpTab().setValor(corrente+incremento);
		}
		
		
		public UnicoButton getBtnIncrementaFonte() {
			if(btnIncrementaFonte==null){
				btnIncrementaFonte=new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""),ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),IconesFactory.Botoes.MAIS);
				// Gives the increase button a 15-point font, larger than the 8-point font on the
				// decrease button, as a visual cue.
				btnIncrementaFonte.setFont(new Font(btnIncrementaFonte.getFont().getName(), btnIncrementaFonte.getFont().getStyle(), 15)); 
				btnIncrementaFonte.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						// Raises every font by Incrementa points through incDecCampo.
						incDecCampo(Incrementa);
					}
				});
				
			}
			return btnIncrementaFonte;
		}

		
		public UnicoButton getBtnDecrementaFonte() {
			if(btnDecrementaFonte==null){
				btnDecrementaFonte=new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""),ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),IconesFactory.Botoes.MENOS);
				btnDecrementaFonte.setFont(new Font(btnDecrementaFonte.getFont().getName(), btnDecrementaFonte.getFont().getStyle(), 8)); 
				btnDecrementaFonte.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						// Lowers every font by one point; incDecCampo keeps spinners already at or
						// below 8 from being lowered further.
						incDecCampo(-1);
					}
				});
			}
			return btnDecrementaFonte;
		}
		
		/**
		 * Step size used by the increase button; the decrease button passes -1 directly.
		 */
		private static final int Incrementa = 1;
	
		/**
		 * Opens the dialog on its own. Building the spinners dereferences the Contexto user and
		 * its preferences, so the context must already hold a user with preferences or a
		 * NullPointerException follows.
		 */
		public static void main(String[] args) {

			try {
				// Applies the platform look and feel before any component is created, so the
				// previews show the fonts that look and feel provides.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (final IllegalAccessException | ClassNotFoundException | InstantiationException
					| UnsupportedLookAndFeelException cause) {
				// Wraps any look-and-feel failure in UnicoException with a message from
				// ItemFiltro, so the dialog is never shown after such a failure.
				throw new UnicoException(ItemFiltro.IIiiIiiiiIIii(""), cause);
			}
	
			final ConfiguradorFontes dialog = new ConfiguradorFontes();
			dialog.setVisible(true);
		}
	}
