/*
 * Shows a list of traceability records in a dialog table and opens the document behind the chosen
 * row in its own transaction window. Rows are passed to a constructor and set as the table's data
 * source. Picking a row enables OK only when that row's type reports a transaction. OK maps the
 * row's pojo, by its runtime class, to a matching JanelaTransacao, binds it to the pojo id and
 * hands it to TrabalharComFrame. The isOrigemFinanceiro flag adds one column, so it must be set
 * before the column list is built, or the table must be reconfigured after it is set.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;
import br.telnerio.commons.domain.pojo.gnre.Gnre;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.compras.ww.CotacaoCompraTransacao;
import br.telnerio.desktop.modulo.compras.ww.PedidoCompraTransacao;
import br.telnerio.desktop.modulo.compras.ww.RequisicaoCompraTransacao;
import br.telnerio.desktop.modulo.conhecimento.ww.ConhecimentoTransporteTransacao;
import br.telnerio.desktop.modulo.desmontagem.DesmontagemTransacao;
import br.telnerio.desktop.modulo.devolucao.ww.DevolucaoTransacao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.OrcamentoFaturamentoTransacao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.PedidoTransacao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.VendaNfceTransacao;
import br.telnerio.desktop.modulo.expedicao.ww.CargaTransacao;
import br.telnerio.desktop.modulo.gnre.ww.GeracaoGnreTransacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoTransacao;
import br.telnerio.desktop.modulo.pdv.ww.OperacaoNfceTransacao;
import br.telnerio.desktop.modulo.pdv.ww.OperacaoSatTransacao;
import br.telnerio.desktop.modulo.pdv.ww.OperacaoTransacao;
import br.telnerio.desktop.modulo.pdv.ww.fechamento.FechamentoPdvTransacao;
import br.telnerio.desktop.modulo.producao.ww.ProducaoViewFactory;
import br.telnerio.desktop.modulo.pvdav.ww.DavTransacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * Dialog that lists RastreabilidadeDocumento rows and opens the document of the selected row when
 * OK is pressed.
 */
public class JanelaRastreabilidade extends UnicoDialog {

    /**
     * Created lazily by getTable, so every access goes through that getter instead of reading this
     * field directly.
     */
    private UnicoTable<RastreabilidadeDocumento> table;

    /**
     * Read by getColunasTableModel. When true, the column list gains a fifth column of width 80,
     * placed before the last one.
     */
    private boolean isOrigemFinanceiro;

    /**
     * Keeps isOrigemFinanceiro false, so the table shows the five base columns. The list is used
     * as the table data without being filtered.
     */
    public JanelaRastreabilidade(List<RastreabilidadeDocumento> list) {
        super(ConsultaPreco.IIiiIiiiiIIii(""));
        this.getTable().setFonteDados(list);
        this.getTable().fireTableDataChanged();
    }

    /**
     * The flag is set before reconfigurarTable. If the table already exists at this point, its
     * columns were built while the flag was still false, and this call rebuilds them with the
     * extra column.
     */
    public JanelaRastreabilidade(List<RastreabilidadeDocumento> lista, boolean possuiPdvFinanceiro) {
        super(Desconto.IIiiIiiiiIIii(""));
        isOrigemFinanceiro = possuiPdvFinanceiro;
        this.getTable().reconfigurarTable(getColunasTableModel());
        this.getTable().setFonteDados(lista);
        this.getTable().fireTableDataChanged();
    }

    @Override
    protected JPanel criarContentPanel() {
        JPanel contentPanel;
        contentPanel = new UnicoPanel(new BorderLayout());
        // Puts an empty margin of 5 pixels on each side of the content.
        contentPanel.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));

        // The table goes inside a scroll pane. Its preferred viewport of 750 by 200 sets the
        // visible area, and longer lists scroll.
        contentPanel.add(new JScrollPane(getTable()));

        getBotaoOk().setText(ConsultaPreco.IIiiIiiiiIIii(""));
        // OK starts disabled, and only the selection listener in getTable enables it again.
        getBotaoOk().setEnabled(false);
        getBotaoCancelar().setText(Desconto.IIiiIiiiiIIii(""));

        return contentPanel;
    }


    /**
     * Builds the table on the first call with the columns current at that moment, then returns the
     * same instance on every later call.
     */
    public UnicoTable<RastreabilidadeDocumento> getTable() {
        if (table == null) {
            table = new UnicoTable<RastreabilidadeDocumento>(getColunasTableModel());
            table.setPreferredScrollableViewportSize(new Dimension(750, 200));
            // The listener acts only when some row is selected. When the selection is cleared the
            // row index is -1 and the OK button keeps its last state. For example, picking a row
            // whose type has no transaction disables OK until a row with one is picked.
            table.getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
                if (getTable().getSelectedRow() > -1) {
                    getBotaoOk().setEnabled(getTable().getFonteDados()
                            .get(getTable().getSelectedRow()).getTipo().isPossuiTransacao());
                }
            });

        }
        return table;
    }

    /**
     * Opens the selected row's document as a new transaction window. It does nothing when no row
     * is selected or when no window type matches the pojo.
     */
    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        if (getTable().getSelectedRow() < 0) {
            return;
        }

        // The parent OK action runs before the lookup. It runs even when the pojo later turns out
        // to have no matching window.
        super.acaoOk();

        try {

            final RastreabilidadeDocumento documento = getTable().getFonteDados()
                    .get(getTable().getSelectedRow());

            JanelaTransacao transacao = null;

            // A null result means the pojo's class matched none of the branches in
            // buscarTransacaoParaVisualizar, so no window is opened.
            if ((transacao = buscarTransacaoParaVisualizar(documento)) == null) {
                return;
            }
            // Sets mode 4, then fires the form panel's show event and the display event, in that
            // order, before the window is bound to an id.
            transacao.setModo(4);
            transacao.getFormPanel().eventoMostraFormPanel(transacao);
            transacao.eventoExibirTransacao();
            // The complement title is read before setIdBinding and written back after it, so the
            // title chosen during the lookup is still set afterwards.
            String titulo = transacao.getComplementoTitulo();
            transacao.setIdBinding(documento.getPojo().getId());
            transacao.setComplementoTitulo(titulo);

            // Only windows that were fully set up reach this line. An exception thrown in any
            // earlier step skips the add.
            TrabalharComFrame.addDocument(transacao);


        }
        catch (final UnicoMensagemUsuarioException e1) {
            // Only UnicoMensagemUsuarioException is caught here, and it is passed to the shared
            // error handler. Other exceptions propagate to the caller.
            UnicoTratamentoExcecao.tratarErro(e1);
        }
    }

    /**
     * Tests the pojo against each supported class in turn, and the first match wins. Each branch
     * builds the matching window and sets a complement title, usually the document's code or
     * number. It returns null for any other class.
     */
    private JanelaTransacao buscarTransacaoParaVisualizar(RastreabilidadeDocumento documento)
            throws UnicoMensagemUsuarioException {

        JanelaTransacao transacao = null;
        if (documento.getPojo() instanceof NotaFiscal) {
            final NotaFiscal nf = (NotaFiscal) documento.getPojo();

            // getTipoDocumento must be non-null because equals is called on it. A
            // transport-document invoice opens the conhecimento package window, unlike the
            // ConhecimentoTransporte pojo branch further down.
            if (nf.getTipoDocumento().equals(TipoNotaFiscal.CONHECIMENTO_TRANSPORTE)) {
                transacao =
                        new ConhecimentoTransporteTransacao(
                                null, ConsultaPreco.IIiiIiiiiIIii(""),
                                null);
            }
            else {
                // Passes the invoice's document type, transfer flag, MEI check and financial
                // transaction id. The invoice number becomes the title.
                transacao =
                        new NotaFiscalTransacao2(null, documento.getTipo().getDescricao(),
                                nf.getTipoDocumento(), nf.isTransferencia(),
                                NotaFiscalRN.getInstance().isNotaMei(nf),
                                nf.getIdTransacaoFinanceira());
                transacao.setComplementoTitulo(nf.getNumeroNotaFiscal());
            }

        }
        else if (documento.getPojo() instanceof Devolucao) {
            final Devolucao d = (Devolucao) documento.getPojo();

            // The third argument evaluates to false, because 2 & 5 is 0.
            transacao = new DevolucaoTransacao(null, documento.getTipo().getDescricao(),
                    (2 & 5) != 0);
            transacao.setComplementoTitulo(d.getCodigo().toString());
        }
        else if (documento.getPojo() instanceof Gnre) {
            final Gnre g = (Gnre) documento.getPojo();
            transacao = new GeracaoGnreTransacao(null, Desconto.IIiiIiiiiIIii(""));
            // The title is the value EstadoRN finds for the GNRE's state id. It is cast to String,
            // so that lookup must return a String or null.
            transacao.setComplementoTitulo((String) EstadoRN.getInstance().buscarValorPorID(
                    g.getIdEstado(), ConsultaPreco.IIiiIiiiiIIii("")));
        }
        else if (documento.getPojo() instanceof Dav) {
            final Dav d = (Dav) documento.getPojo();

            // The fourth argument evaluates to false, because 5 >> 3 is 0.
            transacao = new DavTransacao(null, documento.getTipo().getDescricao(), d
                    .getTipodocumento(), 5 >> 3 != 0, null, null);
            transacao.setComplementoTitulo(d.getCodigo().toString());
        }
        else if (documento.getPojo() instanceof OrdemServico) {
            final OrdemServico os = (OrdemServico) documento.getPojo();

            transacao = new OrdemServicoTransacao(null, documento.getTipo().getDescricao());
            transacao.setComplementoTitulo(os.getCodigo().toString());
        }
        else if (documento.getPojo() instanceof PedidoCompra) {
            final PedidoCompra p = (PedidoCompra) documento.getPojo();

            transacao = new PedidoCompraTransacao(null, documento.getTipo().getDescricao());
            transacao.setComplementoTitulo(p.getCodigo().toString());
        }
        else if (documento.getPojo() instanceof Pedido) {
            final Pedido p = (Pedido) documento.getPojo();

            // Passes the order's financial transaction id. The boolean argument is false, because
            // 2 & 5 is 0.
            transacao = new PedidoTransacao(null, documento.getTipo().getDescricao(), p
                    .getIdTransacaoFinanceira(), (2 & 5) != 0, null);
            transacao.setComplementoTitulo(p.getCodigo().toString());
        }
        else if (documento.getPojo() instanceof OrcamentoFaturamento) {
            final OrcamentoFaturamento p = (OrcamentoFaturamento) documento.getPojo();

            transacao = new OrcamentoFaturamentoTransacao(null, documento.getTipo().getDescricao());
            transacao.setComplementoTitulo(p.getCodigo().toString());

        }
        else if (documento.getPojo() instanceof CotacaoCompra) {
            // Unlike most branches, the window title comes from the quotation's own description
            // and not from the row type.
            transacao =
                    new CotacaoCompraTransacao(null, ((CotacaoCompra) documento.getPojo())
                            .getDescricao());
            transacao.setComplementoTitulo(documento.getPojo().getCodigo().toString());
        }
        else if (documento.getPojo() instanceof RequisicaoCompra) {
            transacao =
                    new RequisicaoCompraTransacao(null, Desconto.IIiiIiiiiIIii(""));
            transacao.setComplementoTitulo(documento.getPojo().getCodigo().toString());
        }
        else if (documento.getPojo() instanceof Operacao) {
            final Operacao o = (Operacao) documento.getPojo();
            // getModeloNfce must be non-null. The NFC-e and SAT models are titled by the NFC-e
            // number. Any other model opens the generic operation window, titled by the COO, which
            // must then be non-null.
            if (o.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId
                    ())) {
                transacao =
                        new OperacaoNfceTransacao(null, ConsultaPreco.IIiiIiiiiIIii(""));
                transacao.setComplementoTitulo(o.getNumeroNfce());
            }
            else if (o.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                transacao =
                        new OperacaoSatTransacao(null, Desconto.IIiiIiiiiIIii(""));
                transacao.setComplementoTitulo(o.getNumeroNfce());
            }
            else {
                transacao = new OperacaoTransacao(null, ConsultaPreco.IIiiIiiiiIIii(""));
                transacao.setComplementoTitulo(o.getCoo().toString());
            }
        }
        else if (documento.getPojo() instanceof ConhecimentoTransporte) {
            final ConhecimentoTransporte c = (ConhecimentoTransporte) documento.getPojo();

            // Uses the cte package window, fully qualified to tell it apart from the imported
            // conhecimento one, and passes the CTe type.
            transacao =
                    new br.telnerio.desktop.modulo.cte.ww.ConhecimentoTransporteTransacao(
                            null, Desconto.IIiiIiiiiIIii(""), c.getTipoCte(),
                            null);
            transacao.setComplementoTitulo(c.getNumeroConhecimento());

        }
        else if (documento.getPojo() instanceof VendaNfce) {
            final VendaNfce p = (VendaNfce) documento.getPojo();

            transacao = new VendaNfceTransacao(null, documento.getTipo().getDescricao());
            transacao.setComplementoTitulo(p.getCodigo().toString());
        }
        else if (documento.getPojo() instanceof Desmontagem) {
            final Desmontagem p = (Desmontagem) documento.getPojo();

            transacao =
                    new DesmontagemTransacao(null, ConsultaPreco.IIiiIiiiiIIii(""), p);
            transacao.setComplementoTitulo(p.getCodigo());
        }
        else if (documento.getPojo() instanceof Carga) {
            final Carga p = (Carga) documento.getPojo();

            // The third argument is false, because 3 >> 2 is 0. The fourth is true only when the
            // load's status is BAIXADA.
            transacao = new CargaTransacao(null, Desconto.IIiiIiiiiIIii(""), 3 >> 2 != 0,
                    StatusCarga.BAIXADA.equals(p.getStatus()), null);
            transacao.setComplementoTitulo(p.getCodigo());
        }
        else if (documento.getPojo() instanceof RegistroProducao) {
            final RegistroProducao registro = (RegistroProducao) documento.getPojo();
            // The production windows come from ProducaoViewFactory. Their title is the row's
            // document code, not a field of the pojo.
            transacao = ProducaoViewFactory.getRegistroProducaoTransacao(null, registro);
            transacao.setComplementoTitulo(documento.getCodigoDocumento());
        }
        else if (documento.getPojo() instanceof ProducaoOrdem) {
            final ProducaoOrdem producaoOrdem = (ProducaoOrdem) documento.getPojo();
            transacao = ProducaoViewFactory.getProducaoOrdemTransacao(null, producaoOrdem);
            transacao.setComplementoTitulo(documento.getCodigoDocumento());
        }
        else if (documento.getPojo() instanceof FechamentoPdv) {
            // The closing is not cast, since the window takes no field from it and the title comes
            // from the row.
            transacao = new FechamentoPdvTransacao(null, ConsultaPreco.IIiiIiiiiIIii(""));
            transacao.setComplementoTitulo(documento.getCodigoDocumento());

        }

        return transacao;

    }

    /**
     * Builds the columns in a fixed order with widths 80, 50, 10, 10 and 200. The date column and
     * the amount column get their own renderers, and the optional column sits fifth when
     * isOrigemFinanceiro is set.
     */
    @SuppressWarnings("rawtypes")
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // The raw ArrayList is returned as a list of UnicoTableModelTwoColuna, which is why
        // rawtypes is suppressed. The initial capacity of 2 only sizes the first allocation, and
        // the list grows to hold five or six columns.
        final List colunas = new ArrayList(2);
        colunas.add(new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""),
                ConsultaPreco.IIiiIiiiiIIii(""),
                80));
        colunas.add(new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""),
                ConsultaPreco.IIiiIiiiiIIii(""),
                50));
        colunas.add(new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""),
                ConsultaPreco.IIiiIiiiiIIii(""),
                10,
                new DateCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""),
                ConsultaPreco.IIiiIiiiiIIii(""),
                10,
                bigDecimalCellRenderer()));
        // The flag is read on every call, so the result depends on when this method runs relative
        // to the second constructor.
        if (isOrigemFinanceiro) {
            colunas.add(new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""),
                    ConsultaPreco.IIiiIiiiiIIii(""),
                    80));
        }
        colunas.add(new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""),
                ConsultaPreco.IIiiIiiiiIIii(""),
                200));
        return colunas;
    }

    /**
     * Makes a fresh renderer for the amount column. It shows strictly positive BigDecimal values
     * with a two-decimal price mask and leaves every other value blank.
     */
    @SuppressWarnings("serial")
    private BigDecimalCellRenderer bigDecimalCellRenderer() {
        return new BigDecimalCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                // The parent renderer runs first so that selection and focus styling apply. The
                // padding and the text set below then override its output.
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                        column);
                final int padding = -(-1);
                // Wraps the current border in an empty inset of 1 pixel at top and bottom and 4
                // pixels at left and right.
                setBorder(new CompoundBorder(new EmptyBorder(new Insets(padding, -(-4), padding,
                        -(-4))), getBorder()));
                // Valores zerados ou negativos ficam em branco
                String txt = "";
                // The cell is formatted only when ZERO compareTo value is below 0, which means the
                // value is positive. For example, 12.5 is formatted with the mask, while 0, -3,
                // null and non-BigDecimal values all give "".
                if (value != null && value instanceof BigDecimal &&
                        BigDecimal.ZERO.compareTo((BigDecimal) value) < 0) {
                    // Builds the mask with 2 decimal places from Util.getMascaraPreco and applies
                    // it through the renderer's getFormat.
                    txt = this.getFormat(Util.getMascaraPreco(-(-2))).format(value);
                }
                // The text is set through setValue, so a blank cell replaces whatever the parent
                // rendered.
                setValue(txt);
                return this;
            }
        };

    }

}
