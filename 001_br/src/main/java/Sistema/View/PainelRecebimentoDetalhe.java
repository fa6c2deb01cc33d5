/*
 * Shows a list of receivable documents in a table with a selection column and keeps three running
 * totals: how many are selected, the value to be paid and the charges. The caller moves a single
 * cursor (linhaAtual) with the move methods or a mouse click. The selection methods then change
 * the DocumentoReceber objects in the shared list and adjust the totals step by step.
 * atualizaDocumentoSelecionado then refreshes the cell and total fields and moves the cursor down.
 * The inner Modelo reads the same list on every call, so the table always shows the objects'
 * current fields.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.LocalDateCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.SelecaoCellRenderer;
import Sistema.Componentes.Tabela;
import Sistema.Componentes.TextDisplay;
import Sistema.RN.Mercafacil.TratarFluxoMensagemMercafacil;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import evdemex.AparenciaEvdeMex;
import evdemex.pojo.DocumentoReceber;

public class PainelRecebimentoDetalhe extends RoundedPanel {

    static final long serialVersionUID = 1L;

    /**
     * Index of the Boolean selection column in Modelo. atualizaDocumentoSelecionado writes the
     * selected flag into this column.
     */
    public static final int COLUNA_SELECIONADO = 0;

    /**
     * The list given to the constructor is held by reference and backs the table. Table row
     * indexes are used directly as list indexes here and in prepareRenderer, so the rows must stay
     * in list order.
     */
    List<DocumentoReceber> listaDocumentosReceber;

    /* Objetos de detalhe de itens */
    private DocumentoReceber documentoReceber;
    /* Controles de exibicao */
    int linhaAtual;
    /**
     * Running count of selected documents, changed only step by step. It matches the list only
     * while every selection change goes through this class.
     */
    private int itensSelecionados;
    /**
     * Running sum of valorPago over the selected documents. It goes down by a document's current
     * valorPago before that value is overwritten.
     */
    private BigDecimal valorSelecionado;
    /**
     * Running sum of getEncargos().getTotal() over the selected documents, kept in step with
     * valorSelecionado.
     */
    private BigDecimal encargoSelecionado;
    /* Controles visuais */
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    JTable jTabela;
    private JLabel lblEncargo;
    private JLabel lblItens;
    private JLabel lblValor;
    private JTextField textEncargo;
    private JTextField textItens;
    private JTextField textValor;

    /**
     * Totals start at zero without scanning the list. Documents that arrive already flagged as
     * selected are therefore not counted until selecionaTudo recomputes the totals.
     */
    public PainelRecebimentoDetalhe(List<DocumentoReceber> pagamentos) {
        super();
        listaDocumentosReceber = pagamentos;
        linhaAtual = 0;

        itensSelecionados = 0;
        valorSelecionado = BigDecimal.ZERO;
        encargoSelecionado = BigDecimal.ZERO;

        // Must run before the lines below, because it creates the labels and jTabela that they
        // configure.
        initComponents();

        lblItens.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        lblValor.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        lblEncargo.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        jTabela.setDefaultRenderer(LocalDate.class, new LocalDateCellRenderer());
        jTabela.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
        // The Boolean, LocalDate and BigDecimal renderers are picked through
        // Modelo.getColumnClass, so they depend on the tipos array matching the columns.
        jTabela.setDefaultRenderer(Boolean.class, new SelecaoCellRenderer());

        // The guard is needed because setRowSelectionInterval throws IllegalArgumentException when
        // the row is outside 0..rowCount-1, which includes every row of an empty table.
        if (jTabela.getRowCount() > 0) {
            jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
        }

        jTabela.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                // Keeps linhaAtual in step with the row the user clicked, so the next selection
                // call acts on that row.
                linhaAtual = jTabela.getSelectedRow();
                jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);

            }

        });

    }

    /**
     * Only stores the index. The table highlight and scroll position are not changed until a move
     * method or a selection method runs.
     */
    public void setLinhaAtual(int linhaAtual) {
        this.linhaAtual = linhaAtual;
    }

    /**
     * On an empty list, setRowSelectionInterval(0, 0) throws. selecionaTudo reaches this method on
     * every call.
     */
    public void movePrimeiro() {
        linhaAtual = 0;
        jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
        jTabela.scrollRectToVisible(jTabela.getCellRect(linhaAtual, 0, false));
    }

    /**
     * Does nothing on the first row, so repeated calls stop at row 0.
     */
    public void moveParaCima() {
        if (linhaAtual > 0) {
            linhaAtual--;
            jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
            jTabela.scrollRectToVisible(jTabela.getCellRect(linhaAtual, 0, false));
        }
    }

    /**
     * Stops at the last row. atualizaDocumentoSelecionado relies on this to decide between moving
     * and repainting.
     */
    public void moveParaBaixo() {
        if (linhaAtual < jTabela.getRowCount() - 1) {
            linhaAtual++;
            jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
            jTabela.scrollRectToVisible(jTabela.getCellRect(linhaAtual, 0, false));
        }
    }

    /**
     * Throws IndexOutOfBoundsException if the list is empty.
     */
    public DocumentoReceber getDocumentoReceberAtual() {
        return listaDocumentosReceber.get(linhaAtual);
    }

    /**
     * Overwrites the item count and value totals with the caller's numbers but keeps
     * encargoSelecionado. Example: refresh(2, 50) after three selections totalling 120 with 9 in
     * charges shows 2, 50 and 9.
     */
    public void refresh(int itens, BigDecimal valor) {
        itensSelecionados = itens;
        valorSelecionado = valor;

        jTabela.revalidate();

        atualizaValoresSelecionados();
    }

    /**
     * Selects the current document with a caller-chosen amount instead of the full value. If it
     * was already selected, its old amounts come off the totals first so nothing is counted twice.
     * Example: selected with valorPago 100 and charges 5, then called with 60: totals change by
     * -100 and -5, then by +60 and +5.
     */
    public void selecionaDocumento(BigDecimal valor, String tipoLancamento) {
        documentoReceber = listaDocumentosReceber.get(linhaAtual);

        /* Verifica se o item já foi selecionado */
        if (documentoReceber.isSelecionado()) {
            itensSelecionados--;
            valorSelecionado = valorSelecionado.subtract(documentoReceber.getValorPago());
            encargoSelecionado = encargoSelecionado.subtract(documentoReceber.getEncargos().getTotal());
        }

        /* Se teve pagamento parcial */
        if (documentoReceber.getValorPago().compareTo(documentoReceber.getValorComEncargos()) < 0) {
            // This runs after the subtraction above and before the addition below. The old charge
            // total is removed, and the total read after the discount is cleared is added.
            documentoReceber.getEncargos().setDesconto(BigDecimal.ZERO);
            documentoReceber.setDescontoManual(BigDecimal.ZERO);
        }

        /* Adiciona o item como selecionado */
        itensSelecionados++;
        documentoReceber.setValorPago(valor);
        documentoReceber.setTipoLancamento(tipoLancamento);
        documentoReceber.setSelecionado(true);
        valorSelecionado = valorSelecionado.add(documentoReceber.getValorPago());
        // valorPago was just set to valor, so the value total grows by exactly the amount passed
        // in.
        encargoSelecionado = encargoSelecionado.add(documentoReceber.getEncargos().getTotal());

        /* Atualiza itens selecionados */
        atualizaDocumentoSelecionado();
    }

    /**
     * Always ends with the current document selected. If it was selected, a silent deselection
     * takes its amounts off the totals. The discount is then set, and a normal selection adds the
     * recomputed valorComEncargos and advances the cursor.
     */
    public void descontoManual(BigDecimal desconto, String tipoLancamento) {
        documentoReceber = listaDocumentosReceber.get(linhaAtual);

        /* Verifica se o item já foi selecionado */
        if (documentoReceber.isSelecionado()) {
            mudaSelecao(tipoLancamento, false);
        }

        /* Aplica o desconto manual */
        documentoReceber.setDescontoManual(desconto);
        mudaSelecao(tipoLancamento, true);
    }

    /**
     * Toggles the current document. Deselecting resets valorPago to zero but keeps tipoLancamento.
     * Selecting pays the full valorComEncargos. With atualizahTotais false, the running totals
     * still change, but the cell, the total fields and the cursor stay as they are.
     */
    public void mudaSelecao(String tipoLancamento, boolean atualizahTotais) {
        documentoReceber = listaDocumentosReceber.get(linhaAtual);

        if (documentoReceber.isSelecionado()) {
            /* Remove o item como selecionado */
            itensSelecionados--;
            valorSelecionado = valorSelecionado.subtract(documentoReceber.getValorPago());
            encargoSelecionado = encargoSelecionado.subtract(documentoReceber.getEncargos().getTotal());
            documentoReceber.setValorPago(BigDecimal.ZERO);
        } else {
            /* Atribui valor ao item para ser pago */
            itensSelecionados++;
            documentoReceber.setValorPago(documentoReceber.getValorComEncargos());
            documentoReceber.setTipoLancamento(tipoLancamento);

            valorSelecionado = valorSelecionado.add(documentoReceber.getValorPago());
            encargoSelecionado = encargoSelecionado.add(documentoReceber.getEncargos().getTotal());
        }

        /* Alterna a opcao */
        documentoReceber.setSelecionado(!documentoReceber.isSelecionado());

        /* Atualiza itens selecionados */
        if (atualizahTotais) {
            atualizaDocumentoSelecionado();
        }
    }

    /**
     * Selects every unselected document due in the same month and year as the current one. The
     * first loop counts matching rows above and moves up once for each. That lands on the first
     * row of the month only when those rows are next to each other. Example: months Jan, Feb, Feb,
     * Feb, Mar with the cursor on row 3: rows 2 and 1 match, so the cursor moves to row 1.
     */
    public void selecionaProximoMes(String tipoLancamento) {
        documentoReceber = listaDocumentosReceber.get(linhaAtual);

        /* Guarda o mes e ano do titulo atual */
        int mes = documentoReceber.getDataVencimento().getMonthValue();
        int ano = documentoReceber.getDataVencimento().getYear();

        /* Sobe uma linha para cada titulo acima com o mesmo mes/ano */
        for (int i = linhaAtual; i > 0; i--) {
            documentoReceber = listaDocumentosReceber.get(i - 1);
            if (documentoReceber.getDataVencimento().getMonthValue() == mes
                    && documentoReceber.getDataVencimento().getYear() == ano) {
                moveParaCima();
            }
        }

        /* Marca a partir do atual os titulos do mesmo mes/ano ainda nao selecionados */
        for (int i = linhaAtual; i < jTabela.getRowCount(); i++) {
            documentoReceber = listaDocumentosReceber.get(i);
            if (documentoReceber.getDataVencimento().getMonthValue() == mes
                    && documentoReceber.getDataVencimento().getYear() == ano) {
                if (documentoReceber.isSelecionado()) {
                    moveParaBaixo();
                } else {
                    // The cursor jumps to the matching row before toggling, because mudaSelecao
                    // acts on linhaAtual. mudaSelecao then advances the cursor by itself.
                    linhaAtual = i;
                    mudaSelecao(tipoLancamento, true);
                }
            }
        }
    }

    /**
     * Recomputes all three totals from scratch instead of adjusting them, so it also clears any
     * mismatch left by refresh or by documents that were already flagged. Deselecting resets every
     * valorPago to zero, and selecting pays each one in full.
     */
    public void selecionaTudo(boolean valor) {
        itensSelecionados = 0;
        valorSelecionado = BigDecimal.ZERO;
        encargoSelecionado = BigDecimal.ZERO;

        for (DocumentoReceber documento : listaDocumentosReceber) {
            documento.setSelecionado(valor);
            documento.setValorPago(valor ? documento.getValorComEncargos() : BigDecimal.ZERO);

            if (valor) {
                itensSelecionados++;
                valorSelecionado = valorSelecionado.add(documento.getValorPago());
                encargoSelecionado = encargoSelecionado.add(documento.getEncargos().getTotal());
            }
        }

        // Needed because the DocumentoReceber setters do not notify the table model, so every row
        // must be reread.
        fireTableDataChanged();

        atualizaValoresSelecionados();

        movePrimeiro();
    }

    /**
     * The cast holds because the table is built with a Modelo, which extends AbstractTableModel.
     */
    public void fireTableDataChanged() {
        ((AbstractTableModel) jTabela.getModel()).fireTableDataChanged();
    }

    /**
     * Uses the shared documentoReceber field together with linhaAtual. Every caller reloads the
     * field from linhaAtual first, since Modelo.getValueAt overwrites it during painting.
     */
    private void atualizaDocumentoSelecionado() {
        /* Refresh da tabela */
        jTabela.setValueAt(documentoReceber.isSelecionado(), linhaAtual, PainelRecebimentoDetalhe.COLUNA_SELECIONADO);

        /* Atualiza itens selecionados */
        atualizaValoresSelecionados();

        // Moving down also changes the selection, which repaints the table. On the last row
        // nothing moves, so an explicit repaint shows the new checkbox state.
        if (linhaAtual < jTabela.getRowCount() - 1) {
            moveParaBaixo();
        } else {
            jTabela.repaint();
        }
    }

    /**
     * Only rewrites the three text fields from the counters. It recomputes nothing, so it shows
     * whatever the step-by-step totals currently hold.
     */
    private void atualizaValoresSelecionados() {
        textItens.setText(Integer.toString(itensSelecionados));
        textValor.setText(Util.formataNumero(valorSelecionado, DestaxaResult.IIiiIiiIIiIi(""), 0));
        textEncargo.setText(Util.formataNumero(encargoSelecionado, CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""), 0));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        this.jScrollPane1 = new Scroll();
        // The table is given a new Modelo, so the cast in fireTableDataChanged holds. Rendering is
        // overridden to tint rows.
        this.jTabela = new Tabela(new Modelo(), AparenciaEvdeMex.getTema().getCorTabelaFrente()) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col) {
                Component comp = super.prepareRenderer(renderer, Index_row, Index_col);

                // A fixed colour that does not depend on the theme. It is paired with black text
                // for rows flagged as separators.
                Color corSeparacao = new Color(252, 242, 206);
                Color black = Color.black;

                /* Cores padronizadas para tabela */
                Color jTableBackground = AparenciaEvdeMex.getTema().getCorTabelaFundo();
                Color jTableForeground = AparenciaEvdeMex.getTema().getCorTabelaFrente();

                // Index_row is used directly as a list index, which assumes the table shows the
                // rows in list order.
                boolean separar = listaDocumentosReceber.get(Index_row).isSeparacao();

                // Cells already painted with the selection background are left alone, so the
                // selected row keeps its highlight. Other rows get the separator colours or the
                // theme colours.
                if (!comp.getBackground().equals(getSelectionBackground())) {
                    Color cor = (separar ? corSeparacao : jTableBackground);
                    Color corF = (separar ? black : jTableForeground);
                    comp.setBackground(cor);
                    comp.setForeground(corF);
                    // cor goes out of scope right after this, so clearing it has no effect on the
                    // result.
                    cor = null;
                }
                return comp;
            }
        };
        this.jPanel1 = new JPanel();
        this.lblValor = new JLabel();
        this.lblItens = new JLabel();
        this.textItens = new TextDisplay();
        this.textValor = new TextDisplay();
        this.lblEncargo = new JLabel();
        this.textEncargo = new TextDisplay();

        this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        this.jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.jScrollPane1.setOpaque(false);

        this.jTabela.setFont(FontePdv.NEGRITO_14);
        this.jTabela.setFocusable(false);
        this.jTabela.setOpaque(false);
        this.jTabela.setRowHeight(40);
        // Single selection matches the single linhaAtual cursor that every selection method reads.
        this.jTabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column widths are recomputed on every resize of the table, not only once.
        this.jTabela.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jTabelaComponentResized(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.jTabela);

        this.jPanel1.setOpaque(false);

        this.lblValor.setText(DestaxaResult.IIiiIiiIIiIi(""));

        this.lblItens.setText(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));

        this.textItens.setFont(FontePdv.NEGRITO_24);
        this.textItens.setHorizontalAlignment(SwingConstants.RIGHT);
        this.textItens.setText(DestaxaResult.IIiiIiiIIiIi(""));
        this.textItens.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.textItens.setFocusable(false);
        this.textItens.setOpaque(false);

        this.textValor.setFont(FontePdv.NEGRITO_24);
        this.textValor.setHorizontalAlignment(SwingConstants.RIGHT);
        this.textValor.setText(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));
        this.textValor.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.textValor.setFocusable(false);
        this.textValor.setOpaque(false);

        this.lblEncargo.setText(DestaxaResult.IIiiIiiIIiIi(""));

        this.textEncargo.setFont(FontePdv.NEGRITO_24);
        this.textEncargo.setHorizontalAlignment(SwingConstants.RIGHT);
        this.textEncargo.setText(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));
        this.textEncargo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.textEncargo.setFocusable(false);
        this.textEncargo.setOpaque(false);

        // Bottom panel: labels in one row and the large text fields under them. The item count
        // sits on the left; charges and value sit on the right, each 145 pixels wide, 18 pixels
        // apart.
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(this.lblItens, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(this.textItens))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.textEncargo, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.lblEncargo, GroupLayout.Alignment.TRAILING))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.lblValor, GroupLayout.Alignment.TRAILING)
                                .addComponent(this.textValor, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.lblValor)
                                .addComponent(this.lblItens)
                                .addComponent(this.lblEncargo))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.textItens, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.textValor, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.textEncargo, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(17, Short.MAX_VALUE))
        );

        // The scrolling table takes the stretchable space on top. The totals panel below stays at
        // its preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 718, Short.MAX_VALUE)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Nine numbers, one per Modelo column in the same order, summing to 119. If a column is added
     * or removed, this array must change with it.
     */
    private void jTabelaComponentResized(ComponentEvent evt) {
        UIUtil.redimensionaTabela(this.jTabela, new int[]{
                    5,
                    25,
                    10,
                    10,
                    13,
                    10,
                    13,
                    13,
                    20
                });
    }

    /**
     * Read-only model over the shared list. It overrides neither setValueAt nor isCellEditable, so
     * all changes come from the panel's methods.
     */
    class Modelo extends AbstractTableModel {

        String[] columnNames;
        Class[] tipos;

        Modelo() {
            this.columnNames = new String[]{
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""),
                    LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""),
                    LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""),
                    LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""),
                    LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")
            };

            // These classes choose the default renderers registered in the constructor: Boolean
            // for selection, LocalDate for the two dates, BigDecimal for the four amounts.
            this.tipos = new Class[]{
                    Boolean.class,
                    String.class,
                    LocalDate.class,
                    LocalDate.class,
                    BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, String.class};
        }

        @Override
        public int getRowCount() {
            // Reread on every call, so adding to or removing from the list takes effect on the
            // next table event.
            return listaDocumentosReceber.size();
        }

        @Override
        public int getColumnCount() {
            return this.columnNames.length;
        }

        @Override
        public String getColumnName(int columnIndex) {
            return this.columnNames[columnIndex];
        }

        @Override
        public Class getColumnClass(int i) {
            return this.tipos[i];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // This writes the outer documentoReceber field, so after any repaint that field refers
            // to whichever row was rendered last.
            documentoReceber = listaDocumentosReceber.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return documentoReceber.isSelecionado();
                case 1:
                    return Util.formataDocumento(documentoReceber.getDocumento());
                case 2:
                    return documentoReceber.getDataEmissao();
                case 3:
                    return documentoReceber.getDataVencimento();
                case 4:
                    return documentoReceber.getValor();
                case 5:
                    // Shows the charges net of the manual discount. Example: a charge total of
                    // 12.50 with a manual discount of 2.50 shows 10.00. The charge total itself is
                    // used unchanged for encargoSelecionado.
                    return documentoReceber.getEncargos().getTotal().subtract(documentoReceber.getDescontoManual());
                case 6:
                    return documentoReceber.getValorComEncargos();
                case 7:
                    // The amount the selection methods set: zero after deselection, the full
                    // valorComEncargos after a normal selection, or the value given to
                    // selecionaDocumento.
                    return documentoReceber.getValorPago();
                case 8:
                    return documentoReceber.getNomeDependete();
                default:
                    // Reached only for an index of 9 or more, which getColumnCount never reports.
                    return null;
            }
        }
    }
}
