/*
 * A Swing panel that lists scheduled delivery accounts (ConsultaConta) in a ten-column table, with
 * a filter form above it and a page label below. The panel does no querying itself. It reads the
 * filter form into a Filtros object and hands it to the AgendamentosDeliveryListener, which also
 * supplies the default filter values. Results come back through exibeLista, which replaces the
 * list that the inner Modelo reads. The selection getters share that list with Modelo, so a table
 * row index is used directly as a list index. The cursor linhaAtual, moved by moveParaCima and
 * moveParaBaixo, drives single-row keyboard selection.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.ComboBoxEnum;
import Sistema.Componentes.DateHourInput;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.FormPanelSimples;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Componentes.TextInput;
import Sistema.RN.LancaDescontoCliente;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Util.FontePdv;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.desktop.CentralizadoCellRenderer;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoDateTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import evlarix.pojo.ConsultaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * The column indexes below (0 through 9) must follow the order of the header array in Modelo and
 * the branches in getValueAt. The constructor also uses them to attach renderers, so reordering a
 * column means changing all three places.
 */
public class PainelAgendamentosDelivery extends RoundedPanel {
    
    // Colunas
    private static final int NUMERO = 0x0;
    private static final int AGENDAMENTO = 0x1;
    private static final int NOME = 0x2;
    private static final int TELEFONE = 0x3;
    private static final int VALOR = 0x4;
    private static final int ORIGEM = 0x5;
    private static final int STATUS = 0x6;
    private static final int SITUACAO = 0x7;
    private static final int ENDERECO = 0x8;
    private static final int ENTREGUE_EM = 0x9;
    
    private Scroll scroll;
    private Tabela tabela;
    private Label labelPagina;
    
    private FormPanel formFiltros;
    private DateHourInput filtroAgendamentoInicial;
    private DateHourInput filtroAgendamentoFinal;
    private TextInput filtroNome;
    private ComboBoxEnum<TipoIntegracaoEvlarix> filtroOrigem;
    private ComboBoxEnum<SituacaoEvlarix> filtroSituacao;
    private ComboBoxEnum<StatusContaCliente> filtroStatus;
    private ComboBoxEnum<EnumSimNao> filtroRetirada;
    private DateHourInput filtroEntregaInicial;
    private DateHourInput filtroEntregaFinal;
    
    /**
     * Holds the rows currently shown and is replaced as a whole by exibeLista. Row i of the table
     * is element i, so the list and the table must stay in the same order.
     */
    private List<ConsultaConta> contas;
    /**
     * -1 means there is no cursor, because the list is empty. Otherwise it is the index last
     * selected by keyboard navigation. Mouse selection does not update it, so moveParaBaixo
     * continues from this value, not from a clicked row.
     */
    private int linhaAtual;
    
    private AgendamentosDeliveryListener listener;
    
    private BotaoEvlarix btnFiltrar;
    private BotaoEvlarix btnLimparFiltro;
    
    /**
     * Build order matters. The table font is set before the address column's word-wrap renderer is
     * created from it, and construirPanelFiltros must run before limparFiltros fills those inputs.
     * limparFiltros calls the listener, so ouvinte must be non-null and able to return a default
     * filter during construction.
     */
    public PainelAgendamentosDelivery(AgendamentosDeliveryListener ouvinte) {
        this.contas = new ArrayList<>();
        this.linhaAtual = -1;
        this.listener = ouvinte;
        this.tabela = new Tabela(new Modelo());
        this.tabela.setFont(FontePdv.NEGRITO_18);
        this.tabela.setFocusable(false);
        this.tabela.setOpaque(false);
        this.tabela.setRowHeight(30);
        // selecao de multiplos intervalos
        this.tabela.setSelectionMode(2);
        // A centred date renderer for the delivered-at column; 0 is SwingConstants.CENTER, as in
        // the other setHorizontalAlignment(0) calls.
        UnicoDateTableCellRenderer rendererData;
        (rendererData = new UnicoDateTableCellRenderer(LancaDescontoCliente.IIiiIiiIIiIi(""))).setHorizontalAlignment(0);
        UnicoDateTableCellRenderer rendererAtraso;
        (rendererAtraso = new UnicoDateTableCellRenderer(LogoutSelfCheckout.IIiiIiiIIiIi("")) {
            
            @Override
            public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                final Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // Selected cells keep the selection colours the superclass set. Null values,
                // meaning no schedule, are left as the superclass drew them.
                if ((value != null) && !isSelected) {
                    // agendamento ja vencido fica destacado
                    if (DataHoraFactory.getDataHora().isAfter((LocalDateTime) value)) {
                        tableCellRendererComponent.setForeground(CronometroDelivery.TEXTO);
                        tableCellRendererComponent.setBackground(CronometroDelivery.ATRASO);
                    } else {
                        // One renderer component paints every cell of the column, so this reset is
                        // needed. Without it, the overdue colours would carry over to later rows
                        // that are on time.
                        tableCellRendererComponent.setForeground(table.getForeground());
                        tableCellRendererComponent.setBackground(table.getBackground());
                    }
                }
                return tableCellRendererComponent;
            }
        }).setHorizontalAlignment(0);
        final CentralizadoCellRenderer rendererCentralizado = new CentralizadoCellRenderer();
        this.tabela.getColumnModel().getColumn(NUMERO).setCellRenderer(rendererCentralizado);
        this.tabela.getColumnModel().getColumn(AGENDAMENTO).setCellRenderer(rendererAtraso);
        this.tabela.getColumnModel().getColumn(ENTREGUE_EM).setCellRenderer(rendererData);
        this.tabela.getColumnModel().getColumn(TELEFONE).setCellRenderer(rendererCentralizado);
        this.tabela.getColumnModel().getColumn(ORIGEM).setCellRenderer(rendererCentralizado);
        this.tabela.getColumnModel().getColumn(SITUACAO).setCellRenderer(rendererCentralizado);
        this.tabela.getColumnModel().getColumn(STATUS).setCellRenderer(rendererCentralizado);
        this.tabela.getColumnModel().getColumn(VALOR).setCellRenderer(new PrecoCellRenderer());
        this.tabela.getColumnModel().getColumn(ENDERECO).setCellRenderer(new EvlarixWordWrapCellRenderer(this.tabela.getFont()));
        // NOME has no renderer of its own and uses the table default. Name and address get a 200
        // px preferred width; the other columns keep default widths.
        this.tabela.getColumnModel().getColumn(NOME).setPreferredWidth(200);
        this.tabela.getColumnModel().getColumn(ENDERECO).setPreferredWidth(200);
        this.scroll = new Scroll();
        // barra horizontal nunca, vertical sempre
        this.scroll.setHorizontalScrollBarPolicy(31);
        this.scroll.setVerticalScrollBarPolicy(22);
        this.scroll.setOpaque(false);
        this.scroll.setViewportView(this.tabela);
        this.labelPagina = new Label();
        this.labelPagina.setFont(FontePdv.NEGRITO_16);
        // 4 is SwingConstants.RIGHT, which right-aligns the page text.
        this.labelPagina.setHorizontalAlignment(4);
        this.construirPanelFiltros();
        this.limparFiltros();
        // The filter form is wrapped in a non-opaque BorderLayout panel. That panel, the scroll
        // pane and the page label are then added to this panel, each placed by a layout constraint
        // string.
        final JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BorderLayout());
        panel.add(this.formFiltros, LancaDescontoCliente.IIiiIiiIIiIi(""));
        // The same 4 px is used for the empty border on all sides and for both layout gaps.
        final int margem = 4;
        this.setBorder(BorderFactory.createEmptyBorder(margem, margem, margem, margem));
        this.setLayout(new BorderLayout(4, 4));
        this.add(panel, LogoutSelfCheckout.IIiiIiiIIiIi(""));
        this.add(this.scroll, LancaDescontoCliente.IIiiIiiIIiIi(""));
        this.add(this.labelPagina, LogoutSelfCheckout.IIiiIiiIIiIi(""));
    }
    
    /**
     * Creates every filter input and both buttons, then lays them out in the form. The date
     * fields, the pickup combo and the buttons get a fixed 120x25 preferred size; the other inputs
     * size themselves.
     */
    private void construirPanelFiltros() {
        (this.filtroAgendamentoInicial = new DateHourInput()).setPreferredSize(new Dimension(120, 25));
        this.filtroAgendamentoInicial.setFont(FontePdv.NEGRITO_14);
        (this.filtroAgendamentoFinal = new DateHourInput()).setPreferredSize(new Dimension(120, 25));
        this.filtroAgendamentoFinal.setFont(FontePdv.NEGRITO_14);
        (this.filtroNome = new TextInput(255)).setFont(FontePdv.NEGRITO_14);
        (this.filtroOrigem = new ComboBoxEnum<TipoIntegracaoEvlarix>(TipoIntegracaoEvlarix.class, true)).setFont(FontePdv.NEGRITO_14);
        (this.filtroSituacao = new ComboBoxEnum<SituacaoEvlarix>(SituacaoEvlarix.class, true)).setFont(FontePdv.NEGRITO_14);
        (this.filtroStatus = new ComboBoxEnum<StatusContaCliente>(StatusContaCliente.class, true)).setFont(FontePdv.NEGRITO_14);
        (this.filtroRetirada = new ComboBoxEnum<EnumSimNao>(EnumSimNao.class, true)).setPreferredSize(new Dimension(120, 25));
        this.filtroRetirada.setFont(FontePdv.NEGRITO_14);
        (this.filtroEntregaInicial = new DateHourInput()).setPreferredSize(new Dimension(120, 25));
        this.filtroEntregaInicial.setFont(FontePdv.NEGRITO_14);
        (this.filtroEntregaFinal = new DateHourInput()).setPreferredSize(new Dimension(120, 25));
        this.filtroEntregaFinal.setFont(FontePdv.NEGRITO_14);
        (this.btnFiltrar = new BotaoEvlarix(LancaDescontoCliente.IIiiIiiIIiIi(""))).setPreferredSize(new Dimension(120, 25));
        // Filtrar only forwards the current form values; reloading the table is left to the
        // listener.
        this.btnFiltrar.addActionListener(event -> {
            this.aplicarFiltros();
        });
        (this.btnLimparFiltro = new BotaoEvlarix(LogoutSelfCheckout.IIiiIiiIIiIi(""))).setPreferredSize(new Dimension(120, 25));
        // Clearing first restores the listener's defaults and then applies them. The listener
        // therefore receives the default filter rather than the results staying as they were.
        this.btnLimparFiltro.addActionListener(event -> {
            this.limparFiltros();
            this.aplicarFiltros();
        });
        (this.formFiltros = new FormPanelSimples(LancaDescontoCliente.IIiiIiiIIiIi(""))).setComFundo(false);
        this.formFiltros.setComBorda(false);
        // Paired inputs share one form row, giving a start and end range.
        this.formFiltros.addComponent(this.filtroAgendamentoInicial, this.filtroAgendamentoFinal, LogoutSelfCheckout.IIiiIiiIIiIi(""));
        this.formFiltros.addComponent(this.filtroNome, LancaDescontoCliente.IIiiIiiIIiIi(""), true);
        this.formFiltros.addComponent(this.filtroOrigem, LogoutSelfCheckout.IIiiIiiIIiIi(""), true);
        this.formFiltros.addComponent(this.filtroStatus, LancaDescontoCliente.IIiiIiiIIiIi(""), true);
        this.formFiltros.addComponent(this.filtroSituacao, LogoutSelfCheckout.IIiiIiiIIiIi(""), true);
        this.formFiltros.addComponent(this.filtroEntregaInicial, this.filtroEntregaFinal, LancaDescontoCliente.IIiiIiiIIiIi(""));
        this.formFiltros.addComponent(this.filtroRetirada, LogoutSelfCheckout.IIiiIiiIIiIi(""));
        this.formFiltros.addComponent(this.btnFiltrar, this.btnLimparFiltro, "");
    }
    
    /**
     * Copies the listener's default Filtros into the inputs. Null enum defaults are passed as an
     * empty string rather than null. aplicarFiltros treats any combo selection that is not an enum
     * instance as no filter, so both methods agree on what unset means.
     */
    private void limparFiltros() {
        final AgendamentosDeliveryAcao.Filtros filtroPadrao;
        this.filtroAgendamentoInicial.setValor((filtroPadrao = this.listener.getFiltroPadrao()).getAgendamentoInicial());
        this.filtroAgendamentoFinal.setValor(filtroPadrao.getAgendamentoFinal());
        this.filtroNome.setText(filtroPadrao.getNome());
        this.filtroOrigem.setValor((filtroPadrao.getOrigem() == null) ? "" : filtroPadrao.getOrigem());
        this.filtroSituacao.setValor((filtroPadrao.getSituacao() == null) ? "" : filtroPadrao.getSituacao());
        this.filtroStatus.setValor((filtroPadrao.getStatus() == null) ? "" : filtroPadrao.getStatus());
        this.filtroEntregaInicial.setValor(filtroPadrao.getEntregaInicial());
        this.filtroEntregaFinal.setValor(filtroPadrao.getEntregaFinal());
        this.filtroRetirada.setValor((filtroPadrao.getRetiradaBalcao() == null) ? "" : filtroPadrao.getRetiradaBalcao());
    }
    
    /**
     * Reads every input into a fresh Filtros on each call, so no filter state is kept in the panel
     * between applications.
     */
    private void aplicarFiltros() {
        final LocalDateTime agendamentoInicial = this.filtroAgendamentoInicial.getValor();
        final LocalDateTime agendamentoFinal = this.filtroAgendamentoFinal.getValor();
        final String nome = this.filtroNome.getText();
        TipoIntegracaoEvlarix origem = null;
        // The instanceof check doubles as the unset test. A selection that is not a
        // TipoIntegracaoEvlarix leaves origem null, meaning no origin filter. Situation, status
        // and pickup follow the same pattern.
        if (this.filtroOrigem.getSelectedItem() instanceof TipoIntegracaoEvlarix) {
            origem = (TipoIntegracaoEvlarix)this.filtroOrigem.getSelectedItem();
        }
        SituacaoEvlarix situacao = null;
        if (this.filtroSituacao.getSelectedItem() instanceof SituacaoEvlarix) {
            situacao = (SituacaoEvlarix)this.filtroSituacao.getSelectedItem();
        }
        StatusContaCliente status = null;
        if (this.filtroStatus.getSelectedItem() instanceof StatusContaCliente) {
            status = (StatusContaCliente)this.filtroStatus.getSelectedItem();
        }
        final LocalDateTime entregaInicial = this.filtroEntregaInicial.getValor();
        final LocalDateTime entregaFinal = this.filtroEntregaFinal.getValor();
        EnumSimNao retiradaBalcao = null;
        if (this.filtroRetirada.getSelectedItem() instanceof EnumSimNao) {
            retiradaBalcao = (EnumSimNao)this.filtroRetirada.getSelectedItem();
        }
        final AgendamentosDeliveryAcao.Filtros filtros = new AgendamentosDeliveryAcao.Filtros();
        filtros.setAgendamentoInicial(agendamentoInicial);
        filtros.setAgendamentoFinal(agendamentoFinal);
        filtros.setNome(nome);
        filtros.setOrigem(origem);
        filtros.setSituacao(situacao);
        filtros.setStatus(status);
        filtros.setEntregaInicial(entregaInicial);
        filtros.setEntregaFinal(entregaFinal);
        filtros.setRetiradaBalcao(retiradaBalcao);
        this.listener.aplicarFiltros(filtros);
    }
    
    /**
     * When several rows are selected, getSelectedRow gives the lowest index, so with rows 2 and 5
     * selected this returns element 2. A result of -1, meaning nothing is selected, yields null.
     */
    public ConsultaConta getContaSelecionada() {
        final int selectedRow = this.tabela.getSelectedRow();
        if (selectedRow > -1) {
            return this.contas.get(selectedRow);
        }
        return null;
    }
    
    /**
     * Collects the hash of each selected account in ascending row order, and returns an empty list
     * when nothing is selected. Row indexes are used straight as list indexes.
     */
    public List<UUID> getContasSelecionadas() {
        final List<UUID> lista = new ArrayList<UUID>();
        final int[] selectedRows;
        final int length = (selectedRows = this.tabela.getSelectedRows()).length;
        for (int i = 0; i < length; ++i) {
            final int n = selectedRows[i];
            lista.add(this.contas.get(n).getHash());
        }
        return lista;
    }
    
    /**
     * pagina is zero-based but shown one-based: 0 displays the prefix followed by 1. Inserting at
     * position 0 of an empty builder is the same as appending the prefix.
     */
    public void atualizarLabelPaginaAtual(final int pagina) {
        this.labelPagina.setText(new StringBuilder().insert(0, LancaDescontoCliente.IIiiIiiIIiIi("")).append(pagina + 1).toString());
    }
    
    /**
     * Keeps the given list itself rather than a copy, so the table reads whatever the caller's
     * list holds. fireTableDataChanged clears the JTable selection. The cursor is therefore reset
     * to -1 and, when rows exist, row 0 is selected and scrolled into view.
     */
    public void exibeLista(final List<ConsultaConta> contas) {
        this.contas = contas;
        ((Modelo)this.tabela.getModel()).fireTableDataChanged();
        this.linhaAtual = -1;
        if (!Util.collectionNullOrEmpty(this.contas)) {
            this.linhaAtual = 0;
            this.selecionaLinhaTable();
        }
    }
    
    /**
     * Stops at row 0. With the cursor at -1, which happens only for an empty list, nothing
     * happens.
     */
    public void moveParaCima() {
        if (this.linhaAtual > 0x0) {
            this.linhaAtual -= 1;
            this.selecionaLinhaTable();
        }
    }
    
    /**
     * Bounded by the table row count. With 3 rows and the cursor at 2, the test 2 < 2 is false and
     * the cursor stays. An empty table gives -1 < -1, which is also false.
     */
    public void moveParaBaixo() {
        if (this.linhaAtual < this.tabela.getRowCount() - 1) {
            this.linhaAtual += 1;
            this.selecionaLinhaTable();
        }
    }
    
    /**
     * Replaces any multi-row selection with the single cursor row. It then scrolls the viewport so
     * that row's first cell is visible.
     */
    private void selecionaLinhaTable() {
        this.tabela.setRowSelectionInterval(this.linhaAtual, this.linhaAtual);
        this.tabela.scrollRectToVisible(this.tabela.getCellRect(this.linhaAtual, 0, false));
    }
    
    /**
     * Selects every row, after which getContasSelecionadas returns every hash; linhaAtual is left
     * unchanged.
     */
    public void selecionarTodos() {
        this.tabela.selectAll();
    }
    
    public BotaoEvlarix getBtnFiltrar() {
        return this.btnFiltrar;
    }
    
    public BotaoEvlarix getBtnLimparFiltro() {
        return this.btnLimparFiltro;
    }
    
    /**
     * A read-only table model over the outer contas list. It stores only the column headers and
     * reads row values on demand, since AbstractTableModel cells are not editable by default.
     */
    private class Modelo extends AbstractTableModel {
        
        private String[] colunas;
        
        private Modelo() {
            // Ten headers, one for each column constant; getColumnCount takes its value from this
            // array's length.
            this.colunas = new String[] { ElginTefClient.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi("") };
        }
        
        @Override
        public int getRowCount() {
            // This null check lets exibeLista receive null without errors while painting: zero
            // rows means getValueAt is never called.
            if (PainelAgendamentosDelivery.this.contas == null) {
                return 0;
            }
            return PainelAgendamentosDelivery.this.contas.size();
        }
        
        @Override
        public int getColumnCount() {
            return this.colunas.length;
        }
        
        @Override
        public String getColumnName(final int coluna) {
            return this.colunas[coluna];
        }
        
        @Override
        public Object getValueAt(final int linha, final int coluna) {
            final ConsultaConta consultaConta = PainelAgendamentosDelivery.this.contas.get(linha);
            if (coluna == NUMERO) {
                return consultaConta.getNumero();
            }
            if (coluna == AGENDAMENTO) {
                return consultaConta.getInicioAgendamento();
            }
            if (coluna == TELEFONE) {
                return consultaConta.getTelefoneCliente();
            }
            if (coluna == NOME) {
                return consultaConta.getNomeCliente();
            }
            if (coluna == VALOR) {
                return consultaConta.getValor();
            }
            if (coluna == ORIGEM) {
                return consultaConta.getTipoIntegracao();
            }
            if (coluna == SITUACAO) {
                return consultaConta.getSituacao();
            }
            if (coluna == STATUS) {
                return consultaConta.getStatus();
            }
            // Address and delivered-at are read from the account's delivery data rather than from
            // the account itself. Any column index not matched above returns null.
            if (coluna == ENDERECO) {
                return consultaConta.getDadosDelivery().getEndereco();
            }
            if (coluna == ENTREGUE_EM) {
                return consultaConta.getDadosDelivery().getHoraEntregue();
            }
            return null;
        }
    }
    
    /**
     * Implemented by the owner of the panel. getFiltroPadrao supplies the values that
     * limparFiltros restores, including during construction. aplicarFiltros receives each filter
     * built from the form.
     */
    public interface AgendamentosDeliveryListener {
        
        AgendamentosDeliveryAcao.Filtros getFiltroPadrao();
        
        void aplicarFiltros(final AgendamentosDeliveryAcao.Filtros p0);
    }
}
