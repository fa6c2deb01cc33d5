/*
 * Lists recent sale operations that can be recovered, in a paged and filterable table, and starts
 * the recovery of the one the operator picks. executa builds the menu and the table, with a date
 * cutoff of today minus a configured number of days, then opens a numeric prompt. The listener
 * that iniciarTabela installs on the input panel reloads the model whenever the filter text
 * changes. Arrow keys and mouse clicks keep linhaAtual in step with the selected row, and
 * getOperacaoSelecionada reads it. Function key 1 or a double click validates the operation,
 * begins a new sale operation and runs the recovery in a SwingWorker that opens VendaAcao when it
 * finishes. Modelo fetches rows from the database 30 at a time, loading the next page when the
 * last loaded row is rendered.
 */
package Sistema.Control;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.OperacaoParaRecuperar;
import Sistema.Model.PromocaoItemKit;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.RN.RecuperaVenda;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.Tef.Tef;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.MouseClickedListener;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoDateTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;

import evdemex.pojo.DavPdv;

public class SelecaoVendaParaRecuperarAcao extends AbstractAcao {

    /**
     * Evaluated once when the class loads. It picks the document column header and decides whether
     * the filter matches documents by text containment or by integer equality.
     */
    private static final boolean IS_NFCE_OU_SAT = getPC().isNfceOuSat();
    private static final String COLUNA_CONSUMIDOR = RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("");
    /**
     * Used both as a Modelo column header and in the filter prompt, so the prompt and the column
     * always name the document the same way.
     */
    private static final String COLUNA_DOCUMENTO = IS_NFCE_OU_SAT ? Tef.IIiiIiiIIiIi("") : RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("");

    /**
     * Function number that executa registers in the menu and that trataRequisicaoFuncao matches.
     */
    private static final int TECLA_RECUPERAR = 1;
    /**
     * Index into Modelo.linhas of the highlighted row. Every reload resets it to 0, clicks and
     * arrow keys change it, and getOperacaoSelecionada bounds-checks it before use.
     */
    private int linhaAtual = 0;
    private Tabela tabela;

    @Override
    public void executa() {
        getPC().getLog().escreve(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(Tef.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(TECLA_RECUPERAR, RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
        getPC().mostraPainelProdutoVendido(false);
        // Example: a configured value of 7 on the 10th gives a cutoff of the 3rd. The query keeps
        // only rows whose compared date is on or after that day.
        int diasRecuperacao = getPC().getConfiguracao().getInt(Tef.IIiiIiiIIiIi(""));
        // iniciarTabela also loads the first page with an empty filter and installs the filter
        // listener, so it must run before lerFiltro opens the prompt.
        iniciarTabela(DataHoraFactory.getData().minusDays(diasRecuperacao));
        lerFiltro();
    }

    private void lerFiltro() {
        // Opens the prompt again on each call. The filter is not applied here; it reaches the
        // model through the output listener set in iniciarTabela.
        getPC().getPainelEntradaSaida().leituraNumerica(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("") + COLUNA_DOCUMENTO, 20, 0, false, false, false);
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) {
        switch (tecla) {
            case TECLA_RECUPERAR:
                recuperarOperacaoSelecionada();
                break;
            default:
        }
    }

    /**
     * The confirmed value is ignored, because the filtering already happened as the text was
     * written. Confirming only reopens the prompt.
     */
    @Override
    public void trataEntradaDados(String entrada) {
        lerFiltro();
    }

    /**
     * Up and down move the selection within the loaded rows, and ESC leaves for StandbyAcao. Any
     * other key does nothing.
     */
    @Override
    public void trataRequisicaoControle(int tecla) {
        switch (tecla) {
            case KeyEvent.VK_UP:
                moveParaCima();
                break;
            case KeyEvent.VK_DOWN:
                moveParaBaixo();
                break;
            case KeyEvent.VK_ESCAPE:
                getPC().executaAcao(new StandbyAcao());
                break;
        }
    }

    /**
     * Flow: find the selected row, ask for confirmation, begin a new VENDA operation, validate,
     * then recover in the background. A validation failure is shown by resuming input with the
     * exception's message.
     */
    private void recuperarOperacaoSelecionada() {
        OperacaoParaRecuperar operacao = getOperacaoSelecionada();

        // Null when the table is empty or linhaAtual is out of range, for example -1 after a
        // double click with nothing selected.
        if (operacao == null) {
            getPC().exibeMensagem(Tef.IIiiIiiIIiIi(""), RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
            return;
        }
        String msg;
        // In NFC-e/SAT mode the confirmation text is fixed; otherwise it includes the selected
        // row's document.
        if (IS_NFCE_OU_SAT) {
            msg = Tef.IIiiIiiIIiIi("");
        } else {
            msg = RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("") + operacao.getDocumento() + Tef.IIiiIiiIIiIi("");
        }

        if (!getPC().confirma(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""), msg)) {
            return;
        }

        InicioOperacao inicioOperacao = new InicioOperacao();
        // Runs before validaRecuperacaoVenda, so the new operation is already begun when the
        // checks run.
        inicioOperacao.iniciaNovaOperacao(TipoOperacao.VENDA);

        try {
            validaRecuperacaoVenda(operacao.getId());

            getPC().limpaVisor();
            getPC().getPainelInfo().setaMensagem(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
            // doInBackground locks the keyboard and loads the DavPdv off the event thread. done
            // runs on the event thread: it unlocks the keyboard, clears the info message and opens
            // VendaAcao with the loaded DAV, or with an empty string when recuperar returned null.
            // A failure inside recuperar comes out of get() as an ExecutionException and is
            // rethrown as an unchecked UnicoException.
            class TarefaRecuperaVenda extends SwingWorker<DavPdv, Void> {

                @Override
                protected DavPdv doInBackground() throws UnicoMensagemUsuarioException {
                    getPC().bloqueiaTeclado(false);
                    return new RecuperaVenda().recuperar(operacao.getId());
                }

                @Override
                protected void done() {
                    try {
                        DavPdv dav = get();
                        getPC().desbloqueiaTeclado();
                        getPC().getPainelInfo().setaMensagem("");

                        if (dav != null) {
                            getPC().executaAcao(new VendaAcao(dav, true));
                        } else {
                            getPC().executaAcao(new VendaAcao("", true));
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        throw new UnicoException(LancaCashBackMercafacil.IIiiIiiIIiIi(""), e);
                    }
                }
            }

            TarefaRecuperaVenda tarefaRecuperaVenda = new TarefaRecuperaVenda();
            tarefaRecuperaVenda.execute();
        } catch (UnicoMensagemUsuarioException e) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(e.getMessage(), true);
        }
    }

    /**
     * Builds the Modelo, the table and the panel. A page query reads filtroBusca.isEmpty(), so the
     * filter must be set through setFiltro, via carregarTabelaComFiltro, before rows are fetched.
     */
    private void iniciarTabela(LocalDate dataBase) {
        Modelo modelo = new Modelo(dataBase);
        tabela = new Tabela(modelo);
        Scroll scroll = new Scroll();

        scroll.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both scroll bars are hidden; the view follows the selection through scrollRectToVisible
        // calls instead.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scroll.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroll.setOpaque(false);

        tabela.setFont(FontePdv.NEGRITO_16);
        tabela.setFocusable(false);
        tabela.setOpaque(false);
        tabela.setRowHeight(30);
        // Mode 0 is single selection, so exactly one row matches linhaAtual.
        tabela.setSelectionMode(0);

        // Renderers are chosen per column class, and Modelo.getColumnClass reports the class of
        // row 0's value. A price or date column therefore gets these renderers only if its first
        // row holds a BigDecimal or a LocalDateTime.
        tabela.setDefaultRenderer(BigDecimal.class, new PrecoCellRenderer());
        tabela.setDefaultRenderer(LocalDateTime.class, new UnicoDateTableCellRenderer(Tef.IIiiIiiIIiIi("")));

        // The column is looked up by its header text; Swing's getColumnIndex throws
        // IllegalArgumentException if no column has that identifier.
        int indexColunaConsumidor = tabela.getColumnModel().getColumnIndex(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
        tabela.getColumnModel().getColumn(indexColunaConsumidor).setPreferredWidth(200);

        scroll.setViewportView(tabela);
        // A single click syncs linhaAtual with the row the table selected and scrolls to it. A
        // double click recovers the operation under the selection.
        tabela.addMouseListener((MouseClickedListener) evento -> {
            if (evento.getClickCount() == 1) {
                linhaAtual = tabela.getSelectedRow();
                tabela.setRowSelectionInterval(linhaAtual, linhaAtual);
                tabela.scrollRectToVisible(tabela.getCellRect(linhaAtual, 0, false));
            } else if (evento.getClickCount() == 2) {
                linhaAtual = tabela.getSelectedRow();
                recuperarOperacaoSelecionada();
            }
        });

        carregarTabelaComFiltro(modelo, "");
        RoundedPanel roundedPanel = new RoundedPanel();
        roundedPanel.setLayout(new BorderLayout());
        roundedPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        roundedPanel.add(scroll, Tef.IIiiIiiIIiIi(""));
        roundedPanel.setTitle(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), 32);

        getPC().setaAreaDisplay(roundedPanel);
        // Every text the input panel writes replaces the model's filter, and with it the loaded
        // rows.
        getPC().getPainelEntradaSaida().setEscreveSaidaListener(filtro -> carregarTabelaComFiltro(modelo, filtro));
    }

    /**
     * setFiltro discards the loaded pages and fetches page 0 again. The selection then goes back
     * to row 0, but only if that page returned rows.
     */
    private void carregarTabelaComFiltro(Modelo modelo, String filtro) {
        modelo.setFiltro(filtro);
        tabela.revalidate();
        linhaAtual = 0;

        if (tabela.getRowCount() > 0) {
            tabela.setRowSelectionInterval(0, 0);
            tabela.scrollRectToVisible(tabela.getCellRect(linhaAtual, 0, false));
        }
    }

    public void moveParaCima() {
        if (linhaAtual > 0) {
            linhaAtual -= 1;
            tabela.setRowSelectionInterval(linhaAtual, linhaAtual);
            tabela.scrollRectToVisible(tabela.getCellRect(linhaAtual, 0, false));
        }
    }

    /**
     * The limit grows as the list scrolls: rendering row 29 of 30 loaded rows fetches the next
     * page, so getRowCount becomes 60 and moving down can continue.
     */
    public void moveParaBaixo() {
        if (linhaAtual < tabela.getRowCount() - 1) {
            linhaAtual += 1;
            tabela.setRowSelectionInterval(linhaAtual, linhaAtual);
            tabela.scrollRectToVisible(tabela.getCellRect(linhaAtual, 0, false));
        }
    }

    /**
     * Reads Modelo.linhas directly at linhaAtual rather than asking the table for its selection.
     * Returns null when the index is outside the loaded rows.
     */
    public OperacaoParaRecuperar getOperacaoSelecionada() {
        // Retorna o objeto da linha atualmente selecionada
        if (linhaAtual >= 0 && linhaAtual < tabela.getRowCount()) {
            return ((Modelo) tabela.getModel()).linhas.get(linhaAtual);
        }
        return null;
    }

    /**
     * Throws UnicoMensagemUsuarioException to block recovery. The message used for a null id
     * depends on the NFC-e/SAT mode.
     */
    private void validaRecuperacaoVenda(Long id) throws UnicoMensagemUsuarioException {
        // The configured flag counts only when it equals exactly 1; any other value leaves
        // tentarNovamente at 0.
        int tentarNovamente = getPC().getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) == 1 ? 1 : 0;

        if (id == null) {
            if (getPC().isNfceOuSat()) {
                throw new UnicoMensagemUsuarioException(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""));
            } else {
                throw new UnicoMensagemUsuarioException(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""));
            }
        }

        Operacao operacaoOriginal = OperacaoRN.getInstance().buscarPorId(id);
        // Example: an operation that is not cancelled passes this check only when the flag is 1; a
        // cancelled one always passes.
        boolean permiteRecuperacao = operacaoOriginal.isCancelado() || tentarNovamente != 0;
        if (!permiteRecuperacao) {
            throw new UnicoMensagemUsuarioException(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""));
        }

        boolean tipoPositivo = operacaoOriginal.getTipo().getId().compareTo(0) > 0;
        // Example: type id 5 and not cancelled gives liberado true, so the next check passes
        // whatever the account hash. A cancelled operation that has a hash is rejected.
        boolean liberado = tipoPositivo && !operacaoOriginal.isCancelado();

        if (!liberado && operacaoOriginal.getHashContaCliente() != null) {
            throw new UnicoMensagemUsuarioException(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""));
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.RECUPERAR_VENDA;
    }

    /**
     * Lazy paging model. linhas holds every page loaded so far, and paginaAtual is the next page
     * to query, advanced by every fetch. The five headers in colunas follow the order of the
     * getValueAt switch.
     */
    private static class Modelo extends AbstractTableModel {

        private List<OperacaoParaRecuperar> linhas = new ArrayList<>();
        private String[] colunas = {PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), COLUNA_DOCUMENTO, PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")};
        private String filtroBusca;
        private OperacaoParaRecuperar ultimaLinha;
        private int quantidadeRegistroPorPagina = 30;
        private int paginaAtual = 0;
        private LocalDate dataBase;

        public Modelo(LocalDate dataBase) {
            this.dataBase = dataBase;
        }

        @Override
        public int getRowCount() {
            return linhas.size();
        }

        @Override
        public int getColumnCount() {
            return colunas.length;
        }

        @Override
        public String getColumnName(int columnIndex) {
            return colunas[columnIndex];
        }

        /**
         * Reads row 0's value, so the reported class depends on the data in the first row.
         */
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }

        /**
         * Any column of the last loaded row, or of a higher row, triggers a query for the next
         * page. Example: with 30 rows, asking for row 29 queries offset 30 with limit 30 and
         * appends rows 30 to 59. Once a query returns nothing, paginaAtual still advances and
         * later calls query again.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Carrega a próxima página ao chegar na última linha
            boolean indefinido = rowIndex >= linhas.size() - 1;

            if (indefinido) {
                List<OperacaoParaRecuperar> paginaAtual = getPaginaDoBancoDeDados();

                if (!paginaAtual.isEmpty()) {
                    linhas.addAll(paginaAtual);
                    fireTableDataChanged();
                }
            }

            // For a rowIndex past linhas, ultimaLinha keeps the row read last, so that row's
            // values are returned. The result is null only after setFiltro has cleared it and no
            // row has been read since.
            if (rowIndex < linhas.size()) {
                ultimaLinha = linhas.get(rowIndex);
            }
            if (ultimaLinha == null) {
                return null;
            }

            switch (columnIndex) {
                case 0:
                    return ultimaLinha.getTipo();
                case 1:
                    return ultimaLinha.getDataHora();
                case 2:
                    return ultimaLinha.getDocumento();
                case 3:
                    return ultimaLinha.getValorLiquido();
                case 4:
                    return ultimaLinha.getConsumidorNome();
                default:
                    return null;
            }
        }

        /**
         * Loads page 0 at once, which leaves paginaAtual at 1. It fires no table event itself.
         */
        public void setFiltro(String filtro) {
            this.filtroBusca = filtro;
            this.paginaAtual = 0;

            ultimaLinha = null;
            linhas.clear();
            linhas = getPaginaDoBancoDeDados();
        }

        /**
         * Builds one page of the query: ten selected columns and one computed column, filtered by
         * the current filial code, the configured terminal number, the date cutoff, four operation
         * types and not KIT_PAI. An empty result gives an empty list.
         */
        public List<OperacaoParaRecuperar> getPaginaDoBancoDeDados() {
            List<OperacaoParaRecuperar> listagem = new ArrayList<>();

            USelect consulta = new USelect(PromocaoItemKit.IIiiIiiIIiIi(""));
            consulta.add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            consulta.add(new ColunaSQL(PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi("")));
            // Computed column chosen case by case: one case when a status equals
            // AGUARDANDO_RECUPERACAO, two by the sign of a column, plus a fallback constant.
            Escolha escolha = new Escolha(
                    new Caso(
                            new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, StatusAguardarVenda.AGUARDANDO_RECUPERACAO.getId().intValue()),
                            new Constante(PromocaoItemKit.IIiiIiiIIiIi(""))
                    ),
                    new Constante(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))
            );
            escolha.add(
                    new Caso(
                            new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, 0),
                            new Constante(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))
                    )
            );
            escolha.add(
                    new Caso(
                            new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.MENOR_QUE, 0),
                            new Constante(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))
                    )
            );
            consulta.add(new ColunaSQL(escolha, PromocaoItemKit.IIiiIiiIIiIi("")));
            consulta.add(new Referencia(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            consulta.add(new Referencia(PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi("")));
            consulta.add(new Referencia(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            consulta.add(new Referencia(PromocaoItemKit.IIiiIiiIIiIi("")));
            consulta.add(new Referencia(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            consulta.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.DIFERENTE, 1));
            consulta.add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, Contexto.getInstance().getFilial().getCodigo()));
            consulta.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.IGUAL, getPC().getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))));
            consulta.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, dataBase));
            consulta.add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.EMISSAO_NFE.getId(), TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.EMISSAO_NFE_NAO_CONCLUIDO.getId()}));
            consulta.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
            // The explicit E and the parentheses confine the OU to the two status tests. A row
            // passes when its status is not RECUPERADA or the compared column is null, and every
            // other filter still applies.
            consulta.add(new Condicao(OperadorLogico.E));
            consulta.add(new Condicao(Separador.ABRE_PARENTESIS));
            consulta.add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.DIFERENTE, StatusAguardarVenda.RECUPERADA.getId().intValue()));
            consulta.add(new Condicao(OperadorLogico.OU));
            consulta.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.IS_NULL));
            consulta.add(new Condicao(Separador.FECHA_PARENTESIS));

            // Requires filtroBusca to be non-null. In NFC-e/SAT mode the text is matched by
            // containment; otherwise it is converted with Util.string2int and compared for
            // equality.
            if (!filtroBusca.isEmpty()) {
                if (IS_NFCE_OU_SAT) {
                    consulta.add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.CONTEM, filtroBusca));
                } else {
                    consulta.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.IGUAL, Util.string2int(filtroBusca)));
                }
            }

            consulta.add(new Ordem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), true));
            consulta.add(new Ordem(PromocaoItemKit.IIiiIiiIIiIi(""), true));
            consulta.add(new Agrupamento(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            // The offset is computed before the increment. Example: the third call after setFiltro
            // uses paginaAtual 2, so offset 60 with limit 30.
            consulta.setOffset(paginaAtual * quantidadeRegistroPorPagina);
            paginaAtual++;
            consulta.setLimit(quantidadeRegistroPorPagina);

            Sql sql = new Sql(consulta);

            for (sql.executaQuery(); sql.next(); ) {
                int valorCupomFiscal = sql.getInt(PromocaoItemKit.IIiiIiiIIiIi(""));
                String valorNotaFiscal = sql.getString(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
                String serie = sql.getString(PromocaoItemKit.IIiiIiiIIiIi(""));
                // The operation type is resolved to a TipoOperacao so that getDocumento can check
                // its id.
                TipoOperacao tipoOperacao = EnumUtils.getPorId(TipoOperacao.class, Integer.valueOf(sql.getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))));

                OperacaoParaRecuperar operacao = new OperacaoParaRecuperar();
                operacao.setId(sql.getLong(PromocaoItemKit.IIiiIiiIIiIi("")));
                operacao.setDataHora(sql.getDateTime(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
                operacao.setValorLiquido(sql.getBigDecimal(PromocaoItemKit.IIiiIiiIIiIi("")));
                operacao.setDocumento(getDocumento(valorCupomFiscal, serie, valorNotaFiscal, tipoOperacao));
                operacao.setTipo(sql.getString(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
                operacao.setConsumidorNome(sql.getString(PromocaoItemKit.IIiiIiiIIiIi("")));

                listagem.add(operacao);
            }

            sql.close();

            return listagem;
        }

        /**
         * Keeps the default text when tipoOperacao is null or its id is negative. Otherwise: a
         * non-empty serie gives serie, separator and note value; a positive coupon gives the
         * coupon number, for example 1234 becomes "1234"; anything else gives the note value as it
         * is.
         */
        private String getDocumento(int valorCupomFiscal, String serie, String valorNotaFiscal, TipoOperacao tipoOperacao) {
            String documento = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");

            if (tipoOperacao != null && tipoOperacao.getId().intValue() >= 0) {
                if (!Util.stringNullOrEmpty(serie)) {
                    documento = serie + PromocaoItemKit.IIiiIiiIIiIi("") + valorNotaFiscal;
                } else if (valorCupomFiscal > 0) {
                    documento = Integer.toString(valorCupomFiscal);
                } else {
                    documento = valorNotaFiscal;
                }
            }

            return documento;
        }
    }
}
