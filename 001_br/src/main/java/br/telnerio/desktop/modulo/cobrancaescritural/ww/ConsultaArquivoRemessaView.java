/*
 * Shows the remittance files found for a period and account, and the collection documents inside
 * the selected file. The Filter button asks the ConsultaArquivoRemessa given to the constructor
 * for remittance rows and loads them into the upper table. Selecting a row there fetches that
 * file's documents, fills in default interest and fine percentages, caches the list by file id and
 * shows it in the lower table. Documents whose financial-data id is null or zero cannot be
 * checked, get a yellow cell and are always left unchecked by the mark-all and unmark-all buttons.
 * Each Swing component is built lazily by its getter on first use and then kept in its field.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.IntegerBooleanCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ConsultaArquivoRemessaView extends UnicoFormPanel<ArquivoRemessa> {

  /**
   * Renderer and editor instances are shared by every column that uses them, so both column lists
   * reuse these same objects.
   */
  private final TableCellRenderer           localDateRenderer                   = new LocalDateCellRenderer("");
  private final TableCellRenderer           bigDecimalRenderer                  = new BigDecimalCellRenderer(2);
  private final TableCellRenderer           booleanCheckBoxRenderer             = new BooleanCheckBoxCellRenderer();
  private final TableCellRenderer           integerBooleanRenderer              = new IntegerBooleanCellRenderer();
  private final TableCellEditor             booleanCheckBoxEditor               = new BooleanCheckBoxCellEditor();

  /**
   * Data source for both queries on this screen: buscarArquivosRemessa for the upper table and
   * buscarDocumentosCobranca for a single file.
   */
  private final ConsultaArquivoRemessa      trabalharCom;

  /**
   * Keyed by remittance file id. An entry is added only when a fetch returns a non-empty list, and
   * nothing in this class removes entries, so lists stay cached for the life of the view.
   */
  private final Map<Long, List<DocumentoCobranca>> cacheDocumentosCobranca = new HashMap<>();

  private UnicoButton                             btnFiltrar;
  private UnicoAutoCompletionComboBox             cbxContaCorrente;
  private UnicoDateField                          cbxPeriodoFinal;

  private UnicoDateField                          cbxPeriodoInicial;
  private UnicoTable<DocumentoCobranca>           tableDocumentos;
  private UnicoTable<MapResultSet>                tableRemessa;
  private UnicoButton                             desmarcarTodosAction;
  private UnicoButton                             marcarTodosAction;
  private UnicoFormPanel<?>                        panelGeral;
  private UnicoPanel                              panelFiltro;
  private UnicoTableBotoesPanel                   panelDocumentos;

  /**
   * The layout must be set before the general panel is added, because that add relies on
   * BorderLayout placement.
   */
  public ConsultaArquivoRemessaView(final ConsultaArquivoRemessa ww) {
    super();
    setLayout(new BorderLayout());
    this.trabalharCom = ww;
    this.add(this.getPanelGeral());
  }

  /**
   * Creates the outer panel on first call: the filter area with the remittance table, then the
   * documents panel, at a preferred size of 1024x500.
   */
  private UnicoFormPanel<?> getPanelGeral() {
    if (this.panelGeral == null) {
      this.panelGeral = new UnicoFormPanel<>();
      this.panelGeral.setLayout(new BorderLayout());
      this.panelGeral.add(this.getPanelFiltro(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
      this.panelGeral.add(this.getPanelDocumentos(), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
      this.panelGeral.setPreferredSize(new Dimension(1024, 500));
    }
    return this.panelGeral;
  }

  /**
   * Builds the filter form with the initial date, the final date, the account combo and the filter
   * button, and places it above a titled panel that holds the remittance table. The preferred
   * height of 150 keeps that table short, which leaves room for the documents table.
   */
  private UnicoPanel getPanelFiltro() {
    if (this.panelFiltro == null) {
      this.panelFiltro = new UnicoPanel(new BorderLayout());

      final UnicoForm unicoForm = new UnicoForm(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
      unicoForm.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
          ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), this.getCbxPeriodoInicial(), 15, false);
      unicoForm.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
          ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), this.getCbxPeriodoFinal(), 15, true);
      unicoForm.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
          ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), this.getCbxContaCorrente(), 40, false);
      unicoForm.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "",
          this.getBtnFiltrar(), 10, true);
      unicoForm.pack();

      final UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
      panel.setTitulo(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
      panel.setTable(this.getTableRemessa());
      panel.setPreferredSize(new Dimension(100, 150));

      this.panelFiltro.add(unicoForm, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
      this.panelFiltro.add(panel, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
    }
    return this.panelFiltro;
  }

  /**
   * Builds a footer that pairs a yellow swatch with a label. The swatch uses the same
   * UnicoPaletaCor.YELLOW that prepareRenderer in the documents table paints on rows without
   * financial data.
   */
  private UnicoTableBotoesPanel legenda() {
    // FlowLayout alignment 2 is FlowLayout.RIGHT.
    final UnicoPanel cor = new UnicoPanel(new FlowLayout(2));
    cor.setBackground(UnicoPaletaCor.YELLOW.getCor());
    final int legendamanho = 50;
    cor.setSize(new Dimension(legendamanho, legendamanho));

    // FlowLayout(0, 5, 1) means left alignment, 5 pixels of horizontal gap and 1 pixel of vertical
    // gap.
    final UnicoPanel painelLegenda = new UnicoPanel(new FlowLayout(0, 5, 1));
    painelLegenda.add(cor);
    painelLegenda.add(new JLabel(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));
    final UnicoTableBotoesPanel rodapeDocumentos = new UnicoTableBotoesPanel();
    rodapeDocumentos.setRodape(painelLegenda);
    return rodapeDocumentos;
  }

  /**
   * Wraps the documents table with a footer form holding the mark-all button, the unmark-all
   * button and the colour legend, in that order.
   */
  private UnicoTableBotoesPanel getPanelDocumentos() {
    if (this.panelDocumentos == null) {
      this.panelDocumentos = new UnicoTableBotoesPanel();
      this.panelDocumentos.setTitulo(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
      this.panelDocumentos.setTable(this.getTableDocumentos());
      final UnicoForm unicoForm = new UnicoForm();
      unicoForm.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
          this.getMarcarTodosAction(), null, 6, false);
      unicoForm.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
          this.getDesmarcarTodosAction(), null, 6, false);
      unicoForm.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), this.legenda(), null,
          50, false);
      unicoForm.pack();
      this.panelDocumentos.setRodape(unicoForm);
    }
    return this.panelDocumentos;
  }

  private UnicoButton getBtnFiltrar() {
    if (this.btnFiltrar == null) {
      this.btnFiltrar = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
          IconesFactory.Botoes.FILTRO);
      this.btnFiltrar.setText(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
      // Each click runs a fresh query. The documents table and the document cache are left as they
      // were.
      this.btnFiltrar.addActionListener(event -> this.filtrarDados());
    }
    return this.btnFiltrar;
  }

  /**
   * The combo fills itself through the loader listener set below, which uses the current session's
   * account list.
   */
  protected UnicoAutoCompletionComboBox getCbxContaCorrente() {
    if (this.cbxContaCorrente == null) {
      this.cbxContaCorrente = new UnicoAutoCompletionComboBox(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
          null);
      this.cbxContaCorrente.setCarregarComboboxListener(() -> ContaCorrenteRN.getInstance()
          .getComboContaCorrente(Contexto.getInstance().getSessao()));
      // The item listener skips null and zero ids, so setbotoesVisiveis only ever receives a real
      // account id.
      this.cbxContaCorrente.addItemListener(event -> {
        final Long valor = this.cbxContaCorrente.getValorLong();
        if (!Util.longNullOuZero(valor)) {
          this.setbotoesVisiveis(valor);
        }
      });
      // The initial account id is read as a long property of the current branch, using property
      // key 0x3de.
      this.cbxContaCorrente.setValor(PropriedadeRN.getInstance()
          .getPropriedadeLong(Contexto.getInstance().getFilial(), 0x3de));
    }
    return this.cbxContaCorrente;
  }

  public void setbotoesVisiveis(final Long valor) {
  }

  protected UnicoDateField getCbxPeriodoFinal() {
    if (this.cbxPeriodoFinal == null) {
      this.cbxPeriodoFinal = new UnicoDateField(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
      this.cbxPeriodoFinal.setLocalDate(DataHoraFactory.getLocalDateFimMes());
    }
    return this.cbxPeriodoFinal;
  }

  /**
   * The initial date comes from DataHoraFactory.getLocalDateInicioMes. The final-date field uses
   * getLocalDateFimMes in the same way.
   */
  protected UnicoDateField getCbxPeriodoInicial() {
    if (this.cbxPeriodoInicial == null) {
      this.cbxPeriodoInicial = new UnicoDateField(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
      this.cbxPeriodoInicial.setLocalDate(DataHoraFactory.getLocalDateInicioMes());
    }
    return this.cbxPeriodoInicial;
  }

  private UnicoTable<DocumentoCobranca> getTableDocumentos() {
    if (this.tableDocumentos == null) {
      // An anonymous subclass adds two per-row rules, both keyed on
      // DocumentoCobranca.getIdFinanceiroDado being null or zero.
      this.tableDocumentos = new UnicoTable<DocumentoCobranca>(this.getColunasTableDocumentos()) {
        @Override
        public boolean isCellEditable(final int row, final int column) {
          // only documents with financial data may be checked
          if (column == 0) {
            // Column 0 is the checkbox column defined first in getColunasTableDocumentos. A
            // document qualifies only when its financial-data id is neither null nor zero; every
            // other column keeps the base editability.
            if (!Util.longNullOuZero(this.getFonteDados().get(row).getIdFinanceiroDado())) {
              return true;
            } else
              return false;
          } else
            return super.isCellEditable(row, column);
        }

        @Override
        public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {

          // Only column 1 is recoloured, and only when its row is not selected, so selected rows
          // keep the table's normal selection background.
          final Component c = super.prepareRenderer(renderer, row, column);
          // highlights documents without financial data
          if (!this.isRowSelected(row) && column == 1) {
            // Both branches set a background because renderer components are reused between cells.
            // Without the explicit white, a yellow cell would carry its colour into later rows.
            if (Util.longNullOuZero(this.getFonteDados().get(row).getIdFinanceiroDado())) {
              c.setBackground(UnicoPaletaCor.YELLOW.getCor());
            } else {
              c.setBackground(Color.WHITE);
            }
          }
          // The foreground is forced to black on every cell in every state, including selected
          // rows.
          c.setForeground(Color.BLACK);
          return c;
        }
      };
      this.tableDocumentos.setFillsViewportHeight(true);
      // 0 is JTable.AUTO_RESIZE_OFF, so the fixed column widths from the column list are kept and
      // the table scrolls horizontally.
      this.tableDocumentos.setAutoResizeMode(0);
      // 0 is ListSelectionModel.SINGLE_SELECTION, so only one document row can be selected at a
      // time.
      this.tableDocumentos.setSelectionMode(0);
      this.tableDocumentos.setSortable(true);
      this.tableDocumentos.configurarColunas();
    }
    return this.tableDocumentos;
  }

  protected UnicoTable<MapResultSet> getTableRemessa() {
    if (this.tableRemessa == null) {
      this.tableRemessa = new UnicoTable<MapResultSet>(this.getColunasTableRemessa());
      this.tableRemessa.setFillsViewportHeight(true);
      this.tableRemessa.setSelectionMode(0);
      this.tableRemessa.setAutoResizeMode(0);
      this.tableRemessa.setSortable(true);
      this.tableRemessa.configurarColunas();
      // Every selection change, including one that clears the selection, reloads the documents
      // table through carregarDocumentosCobranca.
      this.tableRemessa.getSelectionModel().addListSelectionListener(event -> this.carregarDocumentosCobranca());
    }
    return this.tableRemessa;
  }

  /**
   * Returns the cached list for that file id. The result is null if the file was never selected
   * here or if its fetch came back empty.
   */
  public List<DocumentoCobranca> getDocumentoCobranca(final Long idArquivoRemessa) {
    return this.cacheDocumentosCobranca.get(idArquivoRemessa);

  }

  private UnicoButton getMarcarTodosAction() {
    if (this.marcarTodosAction == null) {
      this.marcarTodosAction = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
          IconesFactory.Botoes.ATIVAR_SISTEMA);
      this.marcarTodosAction.setText("");
      // Passes true, but selecionaDocumentos checks only the documents that have a financial-data
      // id.
      this.marcarTodosAction.addActionListener(event -> this.selecionaDocumentos(true));
    }
    return this.marcarTodosAction;
  }

  private UnicoButton getDesmarcarTodosAction() {
    if (this.desmarcarTodosAction == null) {
      this.desmarcarTodosAction = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
          IconesFactory.Botoes.LIMPAR);
      this.desmarcarTodosAction.setText("");
      this.desmarcarTodosAction.addActionListener(event -> this.selecionaDocumentos(false));
    }
    return this.desmarcarTodosAction;
  }

  /**
   * Builds 15 columns for the remittance table. A 16th column is added only when the BANCO_ONLINE
   * feature is active, so the column count depends on the license.
   */
  private List<UnicoTableModelTwoColuna> getColunasTableRemessa() {
    final List<UnicoTableModelTwoColuna> unicoTableModelTwoColuna = new ArrayList<>(19);
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 90, this.localDateRenderer));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 70));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 160));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 125));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 140));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 75));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 65));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 75));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 110));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 150));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 160, this.bigDecimalRenderer));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 150));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 150));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 150));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 225));
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.BANCO_ONLINE)) {
      unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
          ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 250));
    }

    return unicoTableModelTwoColuna;
  }

  private List<UnicoTableModelTwoColuna> getColunasTableDocumentos() {
    final List<UnicoTableModelTwoColuna> unicoTableModelTwoColuna = new ArrayList<>(20);
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
        "", 50, this.booleanCheckBoxRenderer, this.booleanCheckBoxEditor));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 110));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 260));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 85, this.localDateRenderer));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 85, this.localDateRenderer));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 90, this.bigDecimalRenderer));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 100));

    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 110));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 100));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 110, this.bigDecimalRenderer));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 110, this.bigDecimalRenderer));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 140));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 200));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 100));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 170));
    unicoTableModelTwoColuna.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
        ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 75));
    return unicoTableModelTwoColuna;
  }

  private void filtrarDados() {
    // Replaces the whole data source of the remittance table. The fire call that follows is what
    // makes the table redraw with the new rows.
    this.getTableRemessa().getModelo().setFonteDados(this.trabalharCom.buscarArquivosRemessa());
    this.getTableRemessa().getModelo().fireTableDataChanged();
  }

  /**
   * Sets every document that has a non-null, non-zero financial-data id to the given flag. All
   * other documents are forced to false, so the unmark action deselects everything. With an empty
   * list nothing is changed, but the table is still refreshed.
   */
  private void selecionaDocumentos(final boolean selecionado) {
    for (final DocumentoCobranca documento : this.getTableDocumentos().getModelo()
        .getFonteDados()) {
      if (!Util.longNullOuZero(documento.getIdFinanceiroDado())) {
        documento.setSelecionado(selecionado);
      } else {
        documento.setSelecionado(false);
      }
    }
    this.getTableDocumentos().getModelo().fireTableDataChanged();
  }

  /**
   * Reads the file id of the selected remittance row and loads that file's documents into the
   * lower table. It takes the list from the cache or, on the first visit, fetches and prepares it.
   */
  private void carregarDocumentosCobranca() {
    final Sessao sessao = Contexto.getInstance().getSessao();
    
    // getSelectedRow returns -1 when nothing is selected. In that case the documents table keeps
    // whatever it last showed.
    final int linha = this.getTableRemessa().getSelectedRow();
    if (linha > -1) {
      // The selected view row is mapped through getSortedRowAt before the model is read, so the id
      // comes from the right row after the user sorts the table.
      final int sortedRow = this.getTableRemessa().getSortedRowAt(linha);
      // The cell value is converted to text and then to a Long. That Long is the key for both the
      // cache and the document query.
      final Long idArquivoRemessa = Util.string2Long(Util.all2Atring(this.getTableRemessa().getModelo()
          .getValor(sortedRow, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))));
      // documents are loaded once per remittance file and then kept in the cache
      List<DocumentoCobranca> documentosCobranca = this.cacheDocumentosCobranca.get(idArquivoRemessa);
      // The assignment inside the condition runs only on a cache miss. A cached list skips this
      // whole block and goes straight to the table. A fetch that returns null or an empty list is
      // neither prepared nor cached, so the next selection of that file queries again.
      if (documentosCobranca == null && !Util.collectionNullOrEmpty(
          documentosCobranca = this.trabalharCom.buscarDocumentosCobranca(idArquivoRemessa))) {
        // Only the first document's account is looked up, and its settings decide the default
        // percentages for the whole list.
        final ContaCorrente contaCorrente = ContaCorrenteRN.getInstance()
            .buscarPorId(documentosCobranca.get(0).getIdContaCorrente());
        BigDecimal percJuros = BigDecimal.ZERO;
        BigDecimal percMulta = BigDecimal.ZERO;
        // Each default stays zero when the account is not found or its matching flag is set.
        // Otherwise the interest default comes from branch property 23 and the fine default from
        // property 24.
        if (contaCorrente != null) {
          if (!contaCorrente.isNaoGerarMensagemJuros()) {
            percJuros = PropriedadeRN.getInstance().getPropriedadeBigDecimal(sessao.getFilial(), 23);
          }
          if (!contaCorrente.isNaoGerarMensagemMulta()) {
            percMulta = PropriedadeRN.getInstance().getPropriedadeBigDecimal(sessao.getFilial(), 24);
          }
        }
        for (final DocumentoCobranca documentoCobranca : documentosCobranca) {
          // The fine default replaces only a null or zero percentage, so a document that carries
          // its own fine keeps it.
          if (Util.bigDecimalNullOrZero(documentoCobranca.getPercMultaAtraso())) {
            documentoCobranca.setPercMultaAtraso(percMulta);
          }
          // The monthly and daily rates are filled together, and only when the monthly rate is
          // null or zero. A document with its own monthly rate keeps its existing daily rate
          // untouched. For example, a default of 2 gives a monthly rate of 2 and a daily rate of
          // 0.067.
          if (Util.bigDecimalNullOrZero(documentoCobranca.getPercJurosMes())) {
            documentoCobranca.setPercJurosMes(percJuros);
            documentoCobranca.setPercJurosAoDia(this.calculaJurosDiarios(percJuros));
          }

          // Documents that cannot be checked are forced to unselected, which matches the rule in
          // isCellEditable.
          if (Util.longNullOuZero(documentoCobranca.getIdFinanceiroDado())) {
            documentoCobranca.setSelecionado(false);
          }

        }
        // The list is cached only after the defaults above have been applied, so later selections
        // of this file reuse the adjusted objects and any checkbox changes made to them.
        this.cacheDocumentosCobranca.put(idArquivoRemessa, documentosCobranca);
      }
      // The model shares the same list object stored in the cache, so checking a box changes the
      // cached document as well.
      this.getTableDocumentos().getModelo().setFonteDados(documentosCobranca);
      this.getTableDocumentos().getModelo().fireTableDataChanged();
    }
  }

  /**
   * Turns a monthly percentage into a daily one by dividing by 30, keeping 3 decimal places and
   * rounding HALF_DOWN. For example, 2 / 30 = 0.0666… gives 0.067, and a tie such as 0.045 / 30 =
   * 0.0015 rounds down to 0.001.
   */
  private BigDecimal calculaJurosDiarios(final BigDecimal percJurosMes) {
    BigDecimal percDia = BigDecimal.ZERO;
    // Zero and negative rates skip the division and return BigDecimal.ZERO.
    if (percJurosMes.compareTo(BigDecimal.ZERO) > 0) {
      percDia = percJurosMes.divide(new BigDecimal(30), 3, RoundingMode.HALF_DOWN);
    }
    return percDia;
  }

}
