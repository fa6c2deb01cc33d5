/*
 * A dialog where the user filters open duplicates of the financial type opposite to the one it was
 * opened with, ticks some of them in a table, and reads them back through
 * getDocumentosSelecionados. Each widget is built lazily by its getter: the first call creates and
 * configures it, and later calls return the same instance. The filter button runs filtrar, which
 * loads rows into the table model. Marking all, unmarking all, or editing the checkbox column each
 * end in atualizarTotais, which recomputes both read-only totals from the rows. The financial type
 * sits in a static field that is set while the title is built, so the layout and the search use
 * the type from the most recent construction.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFilial;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SelecaoDuplicataTrocaEndosso extends UnicoDialog {

	public static final long serialVersionUID = 7554330048167457035L;

	private UnicoDateField txtVencimentoInicial;

	private UnicoDateField txtVencimentoFinal;

	private UnicoAutoCompletionComboBox comboTipoDocumento;

	private UnicoTable<MapResultSet> table;

	private UnicoPromptTextFieldEntidade editClienteFornecedor;

	private UnicoPromptTextFieldFilial editFilial;

	private UnicoButton botaoFiltrar;

	private UnicoButton botaoMarcarTodos;

	private UnicoButton botaoDesmarcarTodos;

	private UnicoNumberField editTotalDuplicatas;

	private UnicoNumberField editTotalSelecionado;

	/**
	 * Passed unchanged to the duplicate search on every filter; set once by the constructor.
	 */
	private final LocalDate dataBaixa;

	/**
	 * Static, so it is shared by every instance and holds the type given to the latest constructor
	 * call.
	 */
	private static TipoFinanceiro tipoFinanceiro;

	/**
	 * The client/supplier field is created and filled with the given id before dataBaixa is
	 * assigned, because its getter builds the widget on demand.
	 */
	public SelecaoDuplicataTrocaEndosso(TipoFinanceiro tipoFinanceiro, Long id, LocalDate dataBaixa) {
		super(getTitulo(tipoFinanceiro));
		this.getEditClienteFornecedor().setValor(id);
		this.dataBaixa = dataBaixa;
		// Deferred to the event thread, so the branch filter is only filled after construction
		// returns, and only when the session property allows it.
		SwingUtilities.invokeLater(() -> {
			// Propriedade que indica se a filial da sessão deve vir preenchida
			boolean fixarFilial;
			// PAGAR dialogs read one property number and every other type reads another. Both are
			// looked up for the session's branch.
			if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR)) {
				fixarFilial = PropriedadeRN.getInstance().getPropriedadeBoolean(
						Contexto.getInstance().getSessao().getFilial(), 933);
			} else {
				fixarFilial = PropriedadeRN.getInstance().getPropriedadeBoolean(
						Contexto.getInstance().getSessao().getFilial(), 932);
			}
			if (fixarFilial) {
				this.getTxtFilial().setValor(Contexto.getInstance().getFilial().getId());
			}
		});
	}

	/**
	 * Runs inside the super(...) argument, so the static type is already stored before any
	 * instance code of this class executes.
	 */
	static String getTitulo(TipoFinanceiro tipoFinanceiro) {
		// Guarda o tipo para a montagem da tela e para a busca das duplicatas
		SelecaoDuplicataTrocaEndosso.tipoFinanceiro = tipoFinanceiro;
		// The title has a fixed prefix, followed by a suffix chosen by whether the type is PAGAR.
		return ConfiguracaoVendas.IIiiIiiiiIIii("")
				+ (tipoFinanceiro.equals(TipoFinanceiro.PAGAR) ? ItemFiltro.IIiiIiiiiIIii("")
						: ConfiguracaoVendas.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		final UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
		panel.setPreferredSize(new Dimension(650, 300));
		panel.setTable(this.getTable());
		final UnicoForm form = new UnicoForm();
		// Bottom strip holding the mark-all and unmark-all buttons and the two total fields. The
		// first call's last flag evaluates to false.
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), null, this.getBotaoMarcarTodos(),
				-(-5), (5 >> 3) != 0);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, this.getBotaoDesmarcarTodos(),
				5, false);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
				this.getEditTotalDuplicatas(), 15, false);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
				this.getEditTotalSelecionado(), 15, false);
		final UnicoFormPanel panel1 = new UnicoFormPanel();
		panel1.setTitulo("");
		// Stacks the filter form on top, the table panel in the middle, and the button/totals form
		// at the bottom.
		panel1.add(ItemFiltro.IIiiIiiiiIIii(""), this.getPanelTopo(), -(-1) != 0);
		panel1.add(ConfiguracaoVendas.IIiiIiiiiIIii(""), panel, (2 ^ 3) != 0);
		panel1.add(ItemFiltro.IIiiIiiiiIIii(""), form, -(-1) != 0);
		return panel1;
	}

	private UnicoForm getPanelTopo() {
		final UnicoForm form = new UnicoForm();
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""),
				this.getTxtFilial(), 12, false, false);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "",
				this.getTxtFilial().getTextDisplay(), 50, false, true);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""),
				tipoFinanceiro.equals(TipoFinanceiro.PAGAR) ? "" : "",
				this.getEditClienteFornecedor(), 20, false, false);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null,
				this.getEditClienteFornecedor().getTextDisplay(), 50, false, true);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
				this.getTxtVencimentoInicial(), 16, false, false);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
				this.getTxtVencimentoFinal(), 16, false, false);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
				this.getComboTipoDocumento(), 30, false, false);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), null, this.getBotaoFiltrar(), 13,
				false, false);
		return form;
	}

	public UnicoPromptTextFieldEntidade getEditClienteFornecedor() {
		if (this.editClienteFornecedor == null) {
			// Built with an empty TipoEntidade array and set to refuse inactive records.
			this.editClienteFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[0]);
			this.editClienteFornecedor
					.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		}
		return this.editClienteFornecedor;
	}

	public UnicoPromptTextFieldFilial getTxtFilial() {
		if (this.editFilial == null) {
			this.editFilial = new UnicoPromptTextFieldFilial();
		}
		return this.editFilial;
	}

	private UnicoDateField getTxtVencimentoInicial() {
		if (this.txtVencimentoInicial == null) {
			this.txtVencimentoInicial = new UnicoDateField("");
			// The inclusive due-date range starts out from DataHoraFactory's month helpers, as the
			// user has not typed anything yet.
			this.txtVencimentoInicial.setLocalDate(DataHoraFactory.getLocalDateInicioMes());
		}
		return this.txtVencimentoInicial;
	}

	private UnicoDateField getTxtVencimentoFinal() {
		if (this.txtVencimentoFinal == null) {
			this.txtVencimentoFinal = new UnicoDateField("");
			this.txtVencimentoFinal.setLocalDate(DataHoraFactory.getLocalDateFimMes());
		}
		return this.txtVencimentoFinal;
	}

	public UnicoAutoCompletionComboBox getComboTipoDocumento() {
		if (this.comboTipoDocumento == null) {
			this.comboTipoDocumento = new UnicoAutoCompletionComboBox(
					ConfiguracaoVendas.IIiiIiiiiIIii(""), null);
			// The combo's options come from TipoDocumentoFinanceiroRN. filtrar reads its selection
			// with getValorLong.
			this.comboTipoDocumento.setRegraNegocio(TipoDocumentoFinanceiroRN.getInstance());
		}
		return this.comboTipoDocumento;
	}

	private UnicoButton getBotaoFiltrar() {
		if (this.botaoFiltrar == null) {
			this.botaoFiltrar = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.FILTRO);
			this.botaoFiltrar.setText(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			// If filtrar throws, for example because nothing matched, the message goes to
			// UnicoTratamentoExcecao and the table keeps its previous rows.
			this.botaoFiltrar.addActionListener(actionEvent -> {
				try {
					filtrar();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return this.botaoFiltrar;
	}

	private UnicoButton getBotaoMarcarTodos() {
		if (this.botaoMarcarTodos == null) {
			this.botaoMarcarTodos = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ATIVAR_SISTEMA);
			this.botaoMarcarTodos.addActionListener(actionEvent -> {
				// (2 >> 1) != 0 evaluates to true, so this button ticks every row.
				selecionarDocumentos((2>> 1) != 0);
			});
		}
		return this.botaoMarcarTodos;
	}

	private UnicoButton getBotaoDesmarcarTodos() {
		if (this.botaoDesmarcarTodos == null) {
			this.botaoDesmarcarTodos = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.LIMPAR);
			this.botaoDesmarcarTodos.addActionListener(actionEvent -> {
				selecionarDocumentos(false);
			});
		}
		return this.botaoDesmarcarTodos;
	}

	/**
	 * Writes the same flag into every loaded row, then fires a data change so the table repaints
	 * before the totals are recomputed.
	 */
	private void selecionarDocumentos(boolean selecionar) {
		for (final MapResultSet mapResultSet : this.getTable().getModelo().getFonteDados()) {
			mapResultSet.put(ItemFiltro.IIiiIiiiiIIii(""), selecionar);
		}
		this.getTable().getModelo().fireTableDataChanged();
		atualizarTotais();
	}

	/**
	 * Sums every row's value into the first total and only the ticked rows into the second. For
	 * example, rows of 100.00 ticked and 50.00 unticked give 150.00 and 100.00. With no rows, both
	 * totals are zero.
	 */
	final void atualizarTotais() {
		BigDecimal totalDuplicatas = BigDecimal.ZERO;
		BigDecimal totalSelecionado = BigDecimal.ZERO;

		for (final MapResultSet mapResultSet : this.getTable().getModelo().getFonteDados()) {
			final Boolean selecionado = (Boolean) mapResultSet.get(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			final BigDecimal valorDuplicata = (BigDecimal) mapResultSet.get("");
			totalDuplicatas = totalDuplicatas.add(valorDuplicata);

			if (selecionado) {
				totalSelecionado = totalSelecionado.add(valorDuplicata);
			}
		}

		this.getEditTotalDuplicatas().setValor(totalDuplicatas);
		this.getEditTotalSelecionado().setValor(totalSelecionado);
	}

	/**
	 * Column 0 is the checkbox column, capped at 50 pixels. Selection mode 5 >> 3 is 0, which is
	 * Swing's single-selection mode.
	 */
	private UnicoTable<MapResultSet> getTable() {
		if (this.table == null) {
			this.table = this.new BaixaMassaTable(this.getColunasTable());
			this.table.getColumnModel().getColumn(0).setMaxWidth(50);
			this.table.getColumnModel().getColumn(1).setWidth(100);
			this.table.setFillsViewportHeight(true);
			this.table.setSelectionMode(5 >> 3);
		}
		return this.table;
	}

	/**
	 * Table whose only change is that edits to column 0 refresh the totals.
	 */
	private class BaixaMassaTable extends UnicoTable<MapResultSet> {

		public static final long serialVersionUID = 275818931629465774L;

		private BaixaMassaTable(List<UnicoTableModelTwoColuna> colunas) {
			super(colunas);
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// The value is stored first, so atualizarTotais sees the new checkbox state.
			super.setValueAt(aValue, rowIndex, columnIndex);
			// A coluna 0 é a de seleção; alterá-la muda o total selecionado
			switch (columnIndex) {
				case 0:
					atualizarTotais();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Eight columns in display order. The first uses a checkbox renderer and editor so ticks can
	 * be edited in place. One column renders dates, and the last two share a single BigDecimal
	 * renderer instance.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTable() {
		final BigDecimalCellRenderer notificationCellRenderer = new BigDecimalCellRenderer(2);
		final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>(6);
		colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""),
				"", new BooleanCheckBoxCellRenderer(),
				new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""),
				ItemFiltro.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""), ""));
		colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""),
				ConfiguracaoVendas.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""),
				ConfiguracaoVendas.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""),
				ConfiguracaoVendas.IIiiIiiiiIIii(""), new LocalDateCellRenderer((""))));
		colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""),
				ConfiguracaoVendas.IIiiIiiiiIIii(""), notificationCellRenderer));
		colunas.add(new UnicoTableModelTwoColuna("", ItemFiltro.IIiiIiiiiIIii(""),
				notificationCellRenderer));
		return colunas;
	}

	/**
	 * Returns the row maps of the table model itself, in table order. A row whose flag is missing
	 * counts as unticked.
	 */
	public List<MapResultSet> getDocumentosSelecionados() {
		final List<MapResultSet> documentosSelecionados = new ArrayList<>();
		for (final MapResultSet mapResultSet : this.getTable().getModelo().getFonteDados()) {
			final Boolean selecionado = (Boolean) mapResultSet.get(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			if (selecionado != null && selecionado) {
				documentosSelecionados.add(mapResultSet);
			}
		}
		return documentosSelecionados;
	}

	/**
	 * Empty prompt fields send null ids to the search. The dates and the document type are passed
	 * as read, including when they are empty.
	 */
	private void filtrar() throws UnicoMensagemUsuarioException {
		Long clienteFornecedor = null;
		if (this.getEditClienteFornecedor().getValor() != null) {
			clienteFornecedor = this.getEditClienteFornecedor().getValor().getId();
		}
		Long filialId = null;
		if (this.getTxtFilial().getValor() != null) {
			filialId = this.getTxtFilial().getValor().getId();
		}
		final LocalDate vencimentoInicial = this.getTxtVencimentoInicial().getLocalDate();
		final LocalDate vencimentoFinal = this.getTxtVencimentoFinal().getLocalDate();
		final Long tipoDocumentoId = this.getComboTipoDocumento().getValorLong();
		// A PAGAR dialog searches RECEBER duplicates, and any other type searches PAGAR, always
		// with ABERTO status. The boolean argument evaluates to false.
		final List<MapResultSet> lista = FinanceiroDadoRN.getInstance().buscarDuplicatas(
				tipoFinanceiro.equals(TipoFinanceiro.PAGAR) ? TipoFinanceiro.RECEBER
						: TipoFinanceiro.PAGAR,
				StatusDocumentoFinanceiro.ABERTO, null, clienteFornecedor, vencimentoInicial, vencimentoFinal,
				tipoDocumentoId, dataBaixa, 5 >> 3 != 0, filialId);
		// Throws before the model is touched, so an empty result leaves the previous rows and
		// totals in place.
		if (lista.isEmpty()) {
			throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""));
		}
		// Replaces the rows, then repaints and recomputes the totals. A previous selection is lost
		// because the new rows carry their own flags.
		this.getTable().getModelo().setFonteDados(lista);
		this.getTable().getModelo().fireTableDataChanged();
		atualizarTotais();
	}

	public UnicoNumberField getEditTotalDuplicatas() {
		if (this.editTotalDuplicatas == null) {
			this.editTotalDuplicatas = new UnicoNumberField("", "");
			this.editTotalDuplicatas.setPreferredSize(new Dimension(80, 20));
			// Disabled because the value is only ever set by atualizarTotais.
			this.editTotalDuplicatas.setEnabled(false);
		}
		return this.editTotalDuplicatas;
	}

	public UnicoNumberField getEditTotalSelecionado() {
		if (this.editTotalSelecionado == null) {
			this.editTotalSelecionado = new UnicoNumberField("", "");
			this.editTotalSelecionado.setPreferredSize(new Dimension(80, 20));
			// (12 ^ 15) >> 2 is 3 >> 2, which is 0, so this field is disabled as well.
			this.editTotalSelecionado.setEnabled((12 ^ 15)>> 2 != 0);
		}
		return this.editTotalSelecionado;
	}

}
