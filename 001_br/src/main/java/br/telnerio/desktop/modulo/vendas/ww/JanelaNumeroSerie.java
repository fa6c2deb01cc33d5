/*
 * Lets the user type or pick serial numbers for one product in a one-column table, checks each one
 * and hands the final list back to the caller. Typed values pass through the table model's
 * setValueAt, which runs UtilDesktop.usarNumeroDeSerie when validarNumeroSerie is set, then every
 * registered ValidadorNumeroSerieListener, then a case-insensitive duplicate check. gravarObjeto
 * copies the non-blank rows into listaNumeroSeries and sets ok only when the mandatory and
 * expected-quantity rules pass, while cancelarOperacao sets that list to null. For outgoing
 * movements a search button opens a chooser of serial numbers and appends the chosen rows after
 * the listeners accept them.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanelButton;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.produto.ww.JanelaSelecioneNumeroSerieDisponivel;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class JanelaNumeroSerie extends UnicoDialog {

	JTable table;
	/**
	 * Stays null until carregaLista fills it from the table, and is set back to null by
	 * cancelarOperacao, so callers of getListaNumeroSeries get null before confirming or after
	 * cancelling.
	 */
	private List<String> listaNumeroSeries = null;
	/**
	 * Stored only to be passed, untouched, to the serial chooser opened by abrirJanela.
	 */
	private List<String> listaNumeroSeriesParaFiltro;
	Long idProduto;
	private Long idLocalEstoque;
	TipoMovimento tipoMovimento;
	/**
	 * When true, cancelling is hidden and disabled and confirming with no filled row shows a
	 * warning instead of setting ok.
	 */
	private boolean obrigatorio = false;
	/**
	 * When false, typed values skip UtilDesktop.usarNumeroDeSerie but still go through the
	 * listeners and the duplicate check.
	 */
	boolean validarNumeroSerie = true;
	private List<ValidadorNumeroSerieListener> listaValidadorNumeroSerieListeners;
	/**
	 * Zero or less turns off both the count check in gravarObjeto and the quantity label.
	 */
	private int qtdEsperada;

	private UnicoButton btnExcluir;
	private UnicoButton btnIncluir;
	private UnicoButton btnPesquisar;
	private UnicoLabel labelQuantidade;

	public JanelaNumeroSerie(TipoMovimento tipoMovimento, Long idProduto, String titulo) {
		this(tipoMovimento, idProduto, titulo, null);
	}

	public JanelaNumeroSerie(TipoMovimento tipoMovimento, Long idProduto, String titulo, Long idLocalEstoque) {
		super(MetaVendasFaixaView.IIiiIiiiiIIii("") + (titulo == null ? "" : titulo));
		this.tipoMovimento = tipoMovimento;
		this.idProduto = idProduto;
		this.idLocalEstoque = idLocalEstoque;
		// Only an outgoing movement (SAIDA) shows the search button; the add and remove buttons
		// start hidden in their getters and are shown here for every movement type.
		if (TipoMovimento.SAIDA.equals(tipoMovimento)) {
			getBtnPesquisar().setVisible(true);
		}
		getBtnIncluir().setVisible(true);
		getBtnExcluir().setVisible(true);
		this.setSize(new Dimension(500, 500));
	}

	@Override
	protected JPanel criarContentPanel() {
		// The dialog's own button bar is turned off because the OK and cancel buttons are placed
		// in panelBotoes below, next to the quantity label.
		setUtilizaPanelBotoes(false);
		table = new JTable(createTableModel()) {
			public static final long serialVersionUID = 7733220440968078415L;

			public TableCellEditor getCellEditor(int row, int column) {
				return new UnicoTextCellEditor(40);
			}
			
			public TableCellRenderer getCellRenderer(int row, int column) {
				TableCellRenderer renderer = super.getCellRenderer(row, column);
				return renderer;
			}
		};
		table.setSurrendersFocusOnKeystroke(true);
		
		// Libera o F2 da tabela para o atalho do botão incluir
		SwingUtilities.getUIInputMap(table, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		
		UnicoPanelButton panelBotoes =  new UnicoPanelButton();
		panelBotoes.addBotaoAcao(getBtnPesquisar());
		panelBotoes.addBotaoAcao(getBtnIncluir());
		panelBotoes.addBotaoAcao(getBtnExcluir());
		
		getBotaoOk().setText(UnicoFormItem.IIiiIiiiiIIii(""));
		panelBotoes.addBotaoDefault(getBotaoOk());
		// This reads obrigatorio as it is when the panel is built; setObrigatorio repeats the same
		// two calls so a later change still takes effect.
		getBotaoCancelar().setVisible(obrigatorio ? false : true);
		getBotaoCancelar().setEnabled(obrigatorio ? false : true);
		
		panelBotoes.addBotaoDefault(getBotaoCancelar());
		// Escape is bound both on the content pane and, further down, on the form panel, so it
		// triggers cancel wherever the focus is.
		Janela.configuraTeclaAtalho((JPanel) getContentPane(), KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
		
		UnicoFormPanel painel = new UnicoFormPanel();
		painel.setLayout(new BorderLayout());

		painel.add(new JScrollPane(table), MetaVendasFaixaView.IIiiIiiiiIIii(""));
		
		JPanel painelQuantidadeBotoes = new JPanel(new BorderLayout());
		painelQuantidadeBotoes.add(getLabelQuantidade(), UnicoFormItem.IIiiIiiiiIIii(""));
		painelQuantidadeBotoes.add(panelBotoes, MetaVendasFaixaView.IIiiIiiiiIIii(""));

		painel.add(painelQuantidadeBotoes, UnicoFormItem.IIiiIiiiiIIii(""));
		// Any change to the model (row added, removed or edited) refreshes the
		// entered-versus-expected count in the label.
		table.getModel().addTableModelListener(event -> atualizarLabelQuantidade());

		atualizarLabelQuantidade();
		
		Janela.configuraTeclaAtalho(painel, KeyEvent.VK_F4, 0, getBtnExcluir().getActionPerformed());
		Janela.configuraTeclaAtalho(painel, KeyEvent.VK_F2, 0, getBtnIncluir().getActionPerformed());
		Janela.configuraTeclaAtalho(painel, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
		Janela.configuraTeclaAtalho(painel, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());

		return painel;
	}

	public UnicoButton getBtnIncluir() {
		if (btnIncluir == null) {
			btnIncluir = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), 
					UnicoFormItem.IIiiIiiiiIIii(""), 
					IconesFactory.Botoes.INCLUIR);
			btnIncluir.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
			btnIncluir.setVisible(false);
			btnIncluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					incluir();
				}
			});
		}
		return btnIncluir;
	}

	public UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), 
					MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluir.setNomeAcao(UnicoFormItem.IIiiIiiiiIIii(""));
			btnExcluir.setVisible(false);
			btnExcluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					excluir();
				}
			});
		}
		return btnExcluir;
	}

	public void addValidadorNumeroSerie(ValidadorNumeroSerieListener validador) {
		getListaValidadorNumeroSerieListeners().add(validador);
	}

	public List<ValidadorNumeroSerieListener> getListaValidadorNumeroSerieListeners() {
		if(listaValidadorNumeroSerieListeners == null) {
			listaValidadorNumeroSerieListeners = new ArrayList<>();
		}
		return listaValidadorNumeroSerieListeners;
	}
	
	private TableModel createTableModel() {
		//@format:off
		DefaultTableModel tableModel =  new DefaultTableModel(new Object[0][], new String[] { "" }) {
			public static final long serialVersionUID = 3213807874686330190L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// The model declares a single column, so in practice every cell of column 0 is
				// editable.
				if(column == 1) {
					return false;
				} else {
					return true;
				}
			}
			
			@Override
			public void setValueAt(Object aValue, int row, int column) {
				// Null or empty strings skip all checks and are stored as they are, so a blank row
				// stays blank and is later ignored by carregaLista and contarSeriesInformadas.
				if (column != 1 && aValue != null && !aValue.equals("")) {
					if(validarNumeroSerie) {
						if(!UtilDesktop.usarNumeroDeSerie(tipoMovimento, idProduto, (String) aValue)) {
							return;
						}
					}
					// A listener that returns false drops the value silently here; any message has
					// to come from the listener itself.
					if(!executarValidadores((String)aValue)) {
						return;
					}
					// Não permite número de série repetido em outra linha
					for (int i = 0; i < table.getRowCount(); i++) {
						Object valueAt = table.getValueAt(i, 0);
						if (row != i && valueAt != null && ((String) valueAt).equalsIgnoreCase((String) aValue)) {
							MensagemSistema.showMensagemErro(GerenciadorTarefas.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
							return;
						}
					}
				}
				// Writes the value only when the row still exists in the table.
				if (row < table.getRowCount()) {
					super.setValueAt(aValue, row, column);
				}
			}
		};
		//@format:on

		return tableModel;
	}

	/**
	 * Stops at the first listener that rejects the number; with no listeners registered every
	 * number passes.
	 */
	final boolean executarValidadores(String numeroSerie) {
		for (ValidadorNumeroSerieListener validador : getListaValidadorNumeroSerieListeners()) {
			if(!validador.numeroSerieValido(numeroSerie, idProduto)) {
				return false;
			}
		}
		
		return true;
	}
	
	public JTable getTable() {
		return table;
	}

	private void incluir() {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// The new row starts with a null cell, which then opens for editing and is selected so the
		// user can type straight away.
		model.addRow(new Object[1]);
		int ultimaLinha = table.getRowCount() - 1;
		table.editCellAt(ultimaLinha, 0);
		table.setRowSelectionInterval(ultimaLinha, ultimaLinha);
	}

	private void excluir() {
		// Does nothing when no row is selected (getSelectedRow returns -1).
		if (table.getSelectedRow() > -1) {
			((DefaultTableModel) table.getModel()).removeRow(table.getSelectedRow());
		}
	}

	/**
	 * Rebuilds the list from scratch on every call, keeping each non-blank value untrimmed and in
	 * row order.
	 */
	private void carregaLista() {
		listaNumeroSeries = new ArrayList<String>();
		if (table.getRowCount() > 0) {
			for (int i = 0; i < table.getRowCount(); i++) {
				String ns;
				if (((ns = (String) table.getValueAt(i, 0)) != null) && (!(ns.trim()).isEmpty())) {
					listaNumeroSeries.add(ns);
				}
			}
		}
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// ok is cleared first so that any failed check below leaves the dialog unconfirmed.
		setOk(false);
		carregaLista();
		if (obrigatorio && listaNumeroSeries.isEmpty()) {
			MensagemSistema.showMensagemAtencao(
					MetaVendasFaixaView.IIiiIiiiiIIii(""),
					UnicoFormItem.IIiiIiiiiIIii(""));
		} else if(qtdEsperada > 0 && listaNumeroSeries.size() != qtdEsperada) {
			MensagemSistema.showMensagemAtencao(
					MetaVendasFaixaView.IIiiIiiiiIIii(""),
					UnicoFormItem.IIiiIiiiiIIii("")+ qtdEsperada + MetaVendasFaixaView.IIiiIiiiiIIii(""));
		} else {
			setOk(true);
		}
	}

	@Override
	public void cancelarOperacao() throws UnicoMensagemUsuarioException {
		listaNumeroSeries = null;
	}

	public List<String> getListaNumeroSeries() {
		return listaNumeroSeries;
	}

	/**
	 * Appends rows after any already present; addRow writes directly into the model without
	 * calling setValueAt, so these values skip validation and the duplicate check. The table must
	 * already exist when this is called.
	 */
	public void setListaNumeroSeries(List<String> listaNumeroSeria) {
		if (listaNumeroSeria != null) {
			for (int i = 0; i < listaNumeroSeria.size(); i++) {
				DefaultTableModel model = (DefaultTableModel) table.getModel();
				model.addRow(new Object[] { listaNumeroSeria.get(i) });
			}
		}
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
		getBotaoCancelar().setVisible(obrigatorio ? false : true);
		getBotaoCancelar().setEnabled(obrigatorio ? false : true);
	}

	public boolean isValidarNumeroSerie() {
		return validarNumeroSerie;
	}

	public void setValidarNumeroSerie(boolean validarNumeroSerie) {
		this.validarNumeroSerie = validarNumeroSerie;
	}

	/**
	 * Refreshes the label immediately so a quantity set after the panel is built is shown without
	 * waiting for a table change.
	 */
	public void setQtdEsperada(int qtdEsperada) {
		this.qtdEsperada = qtdEsperada;
		
		atualizarLabelQuantidade();
	}

	private UnicoLabel getLabelQuantidade() {
		if (labelQuantidade == null) {
			labelQuantidade = new UnicoLabel("");
			labelQuantidade.setUtilizarSufixoLabel(false);
			labelQuantidade.setBorder(new EmptyBorder(4, 8, 4, 8));
			labelQuantidade.setVisible(false);
		}
		return labelQuantidade;
	}

	private void atualizarLabelQuantidade() {
		if (qtdEsperada > 0) {
			// The label text is built from the expected quantity followed by the number of
			// non-blank rows counted right now.
			getLabelQuantidade().setText(UnicoFormItem.IIiiIiiiiIIii("")+ qtdEsperada + MetaVendasFaixaView.IIiiIiiiiIIii("")+ contarSeriesInformadas());
			getLabelQuantidade().setVisible(true);
		} else {
			getLabelQuantidade().setVisible(false);
		}
	}

	/**
	 * Counts rows whose cell in column 0 is non-null and not blank after trimming, the same rule
	 * carregaLista uses to build the list.
	 */
	private int contarSeriesInformadas() {
		int contador = 0;
		for (int i = 0; i < table.getRowCount(); i++) {
			Object valueAt = table.getValueAt(i, 0);
			if (valueAt != null && !((String) valueAt).trim().isEmpty()) {
				contador++;
			}
		}
		return contador;
	}

	public void setListaNumeroSeriesParaFiltro(List<String> listaNumeroSeriesParaFiltro) {
		this.listaNumeroSeriesParaFiltro = listaNumeroSeriesParaFiltro;
	}

	public List<String> getListaNumeroSeriesParaFiltro() {
		return listaNumeroSeriesParaFiltro;
	}
	
	public UnicoButton getBtnPesquisar() {
		if (btnPesquisar == null) {
			btnPesquisar = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""),
					MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			btnPesquisar.setEnabled(true);
			btnPesquisar.setVisible(false);
			btnPesquisar.addActionListener((event) -> abrirJanela());
		}
		return btnPesquisar;
	}

	public void abrirJanela() {
		// Refreshes listaNumeroSeries first so the chooser receives the serial numbers currently
		// in the table.
		carregaLista();
		JanelaSelecioneNumeroSerieDisponivel janelaEscolha = new JanelaSelecioneNumeroSerieDisponivel(
				ProdutoRN.getInstance().buscarPorId(idProduto), this.idLocalEstoque, this.listaNumeroSeries,
				this.getListaNumeroSeriesParaFiltro());
		janelaEscolha.setVisible(true);
		// Reads the chooser's result once setVisible returns; only items marked as selected and
		// accepted by the listeners are appended, through addRow, so usarNumeroDeSerie and the
		// duplicate check are not applied to them.
		if (Util.listNullOrEmpty(janelaEscolha.getNumeroSerie()) == false) {
			for (ProdutoNumeroSerie ns : janelaEscolha.getNumeroSerie()) {
				if (ns.isSelecionado()) {
					if(executarValidadores(ns.getNumeroserie())) {
						DefaultTableModel model = (DefaultTableModel) table.getModel();
						model.addRow(new Object[] { ns.getNumeroserie() });
					}
				}
			}
		}
	}
	
	/**
	 * Registered through addValidadorNumeroSerie and asked, in order, about each typed or chosen
	 * serial number together with the product id; returning false keeps the number out of the
	 * table.
	 */
	public interface ValidadorNumeroSerieListener {
		boolean numeroSerieValido(String numeroSerie, Long idProduto);
	}
}
