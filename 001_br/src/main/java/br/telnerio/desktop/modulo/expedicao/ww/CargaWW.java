/*
 * Lists delivery loads (cargas) in a filterable grid and runs their lifecycle actions from buttons
 * and shortcut keys: close, settle (baixar), reopen, history, delivery receipts, MDF-e generation,
 * conference and two extra printouts. Every action reads the id from the selected row and reloads
 * the Carga through CargaRN, so decisions use the stored status rather than the values shown in
 * the grid. The selection listener enables or disables the buttons from that status, and each
 * action checks the status again before acting. Actions that open another document refresh the
 * grid when that document closes.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaItemRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ProcessaPedidoFaturamentoCargaWW;
import br.telnerio.desktop.modulo.expedicao.componentes.ComponenteConferencia;
import br.telnerio.desktop.modulo.expedicao.relatorio.ManifestoCargaView;
import br.telnerio.desktop.modulo.expedicao.relatorio.MontagemCargaView;
import br.telnerio.desktop.modulo.manifesto.ww.ManifestoDocumentoTransacao;
import br.telnerio.desktop.modulo.manifesto.ww.ManifestoDocumentoView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.event.ListSelectionEvent;
import javax.swing.JLabel;

/**
 * Grid window for Carga records backed by CargaRN; overrides alterar, excluir, visualizar and
 * incluir so status rules and view-only mode are checked before the base class behaviour runs.
 */
public class CargaWW extends JanelaTrabalharCom<CargaRN> {

    /**
     * The buttons and filter components below start null and are built on first use by their
     * getters, which also attach listeners and shortcut keys, so code should use the getters and
     * not the fields.
     */
    private UnicoButton botaoBaixar;
    private UnicoButton botaoAbrir;
    private UnicoButton botaoFechar;
    private UnicoButton botaoFiltrar;
    private UnicoButton botaoLimpar;
    private UnicoButton botaoMDFe;
    private UnicoButton botaoHistorico;
    private UnicoButton botaoComprovanteEntrega;
    private UnicoPeriodoComponente periodoData;
    private UnicoComboBox comboStatus;
    private ComponenteConferencia botaoConferencia;
    private UnicoEnumComboBox<StatusConferencia> comboConferencia;

    /**
     * Construtor
     */
    public CargaWW() {
        super(null, GeraHelpSet.IIiiIiiiiIIii(""));
        // The business rule is set before the window is assembled and before filtrar runs its
        // first grid refresh.
        setRegraNegocio(CargaRN.getInstance());

        // Header filters and table configuration are set up before filtrar, which reads the filter
        // components and loads the first rows with the renderer and selection listener already
        // attached.
        montaJanela();
        montaFiltroCabecalho();

        setColunaDescricao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

        configuraTable();
        filtrar();

        adicionaImpressoesAdicionais();

        // Each getter builds its button on first call, so these calls also register the F6 to F10
        // shortcuts that the getters configure.
        addButtonAcao(getBotaoFechar());
        addButtonAcao(getBotaoBaixar());
        addButtonAcao(getBotaoAbrir());
        addButtonAcao(getBotaoHistorico());
        addButtonAcao(getBotaoMDFe());
        addButtonAcao(getBotaoComprovanteEntrega());
        addButtonAcao(getBotaoConferencia());
    }

    @Override
    protected JanelaTransacao<CargaView> criaTransacaoFilha() {
        // If no carga can be loaded for the selection, the exception is swallowed and null is
        // passed on, which makes permiteColunaStatusDocumento return false for the child
        // transaction.
        Carga cargaSelecionada;
        try {
            cargaSelecionada = getCargaSelecionada();
        } catch (UnicoMensagemUsuarioException e) {
            cargaSelecionada = null;
        }
        return new CargaTransacao(getId(), GeraHelpSet.IIiiIiiiiIIii(""), false, permiteColunaStatusDocumento(cargaSelecionada), null);
    }

    public void montaFiltroCabecalho() {
        addComponenteCabecalho(new JLabel(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboStatus());
        addComponenteCabecalho(getPeriodoData());
        addComponenteCabecalho(new UnicoLabel(GeraHelpSet.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboConferencia());

        addComponenteCabecalho(getBotaoFiltrar());
        addComponenteCabecalho(getBotaoLimpar());
    }

    public void configuraTable() {
        // The renderer tints only the conference status column; all other cells, and rows whose
        // carga has no matching StatusConferencia, are painted white.
        getTablePanel().setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
            // Colore a célula conforme o status de conferência da carga
            if (coluna == getTable().getIndexColuna(GeraHelpSet.IIiiIiiiiIIii(""))) {
                // The carga id is read from the rendered row, and the conference value is then
                // fetched through CargaRN each time a cell of this column is painted.
                Long idCarga = (Long) getTable().getValueAt(linha, getTable().getIndexColuna(""));
                StatusConferencia status;

                // EnumUtils.getPorId maps the stored value to a StatusConferencia; null means no
                // match, which falls through to white.
                if ((status = EnumUtils.getPorId(StatusConferencia.class, CargaRN.getInstance().buscarValorPorID(idCarga, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")))) != null) {
                    componente.setBackground(status.getPaleta().getCor());

                } else {
                    componente.setBackground(Color.WHITE);
                }
            } else {
                componente.setBackground(Color.WHITE);
            }
        });

        // Runs on every selection change. Abrir is always updated from the status, but in
        // view-only mode the method returns early, so Alterar, Excluir, Baixar and Fechar keep
        // whatever enabled state they already had.
        getTable().getSelectionModel().addListSelectionListener((ListSelectionEvent listaEvento) -> {
            if (isLinhaSelecionada()) {
                try {
                    StatusCarga status = getCargaSelecionada().getStatus();

                    getBotaoAbrir().setEnabled(status.isPodeAbrir());

                    if (isApenasVisualizar()) {
                        return;
                    }

                    getBtnAlterar().setEnabled(status.isPodeAlterar());
                    getBtnExcluir().setEnabled(status.isPodeExcluir());
                    getBotaoBaixar().setEnabled(status.isPodeBaixar());
                    getBotaoFechar().setEnabled(status.isPodeFechar());

                } catch (UnicoMensagemUsuarioException e) {
                    // A selected row whose carga cannot be loaded reports the error and leaves
                    // every button state unchanged.
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }
        });
    }

    /**
     * Registers two extra print entries under the print action; each listener only gives a
     * description, no icon, and delegates to the matching print method below.
     */
    private void adicionaImpressoesAdicionais() {
        addImpressaoAdicional(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {

            @Override
            public String getDescricao() {
                return GeraDocumentacao.IIiiIiiiiIIii("");
            }

            @Override
            public String getIcone() {
                return null;
            }

            @Override
            public void imprimir() {
                imprimirManifestoCarga();
            }
        });
        addImpressaoAdicional(GeraHelpSet.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {

            @Override
            public String getDescricao() {
                return MouseListenerBuilder.IIiiIiiiiIIii("");
            }

            @Override
            public String getIcone() {
                return null;
            }

            @Override
            public void imprimir() {
                imprimirMontagemCarga();
            }
        });
    }

    /**
     * Builds the settle button, bound to F7, which opens CargaBaixaTransacao for the selected
     * carga.
     */
    public UnicoButton getBotaoBaixar() {
        if (botaoBaixar == null) {
            botaoBaixar = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);

            // The field was assigned on the line above, so this getter call returns the same
            // button instead of recursing.
            configuraTeclaAtalho(KeyEvent.VK_F7, getBotaoBaixar().getActionPerformed());
            botaoBaixar.setNomeAcao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            botaoBaixar.addActionListener((ActionEvent actionEvento) -> {
                if (isLinhaSelecionada()) {
                    try {
                        Carga cargaSelecionada = getCargaSelecionada();

                        // A carga whose status does not allow settling is ignored silently; the
                        // selection listener normally keeps the button disabled in that case.
                        if (!cargaSelecionada.getStatus().isPodeBaixar()) {
                            return;
                        }

                        CargaBaixaTransacao transacao = new CargaBaixaTransacao();
                        // The transaction is bound to the carga id and opened in mode 1, the value
                        // this class uses for settling, as opposed to mode 4 in mostrarHistorico.
                        transacao.setIdBinding(cargaSelecionada.getId());
                        transacao.setModo(1);

                        // The grid is refreshed only when the settle document is closed, so status
                        // changes made there show up afterwards.
                        TrabalharComFrame.addDocument(transacao)
                                .addDocumentComponentListener(new DocumentComponentAdapter() {

                                    @Override
                                    public void documentComponentClosed(DocumentComponentEvent evento) {
                                        atualizaTabela();
                                    }
                                });
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }

        return botaoBaixar;
    }

    public UnicoPeriodoComponente getPeriodoData() {
        if (periodoData == null) {
            periodoData = new UnicoPeriodoComponente();
        }
        return periodoData;
    }

    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.FILTRO);
            botaoFiltrar.addActionListener((ActionEvent actionEvento) -> {
                filtrar();
            });
        }

        return botaoFiltrar;
    }

    public UnicoButton getBotaoLimpar() {
        if (botaoLimpar == null) {
            botaoLimpar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.LIMPAR);

            botaoLimpar.addActionListener((ActionEvent actionEvento) -> {
                limparFiltro();
            });
        }

        return botaoLimpar;
    }

    /**
     * Rebuilds the grid filter from scratch on each call: an empty date bound, an unmatched status
     * position or an empty conference combo adds nothing, so with all filters empty both lists are
     * empty and every carga is listed.
     */
    private void filtrar() {
        List<Condicao> listaDeCondicoes = new ArrayList<>();
        List<Referencia> listaDeReferencias = new ArrayList<>();

        if (getPeriodoData().getDataInicial() != null) {
            // The period is inclusive at both ends: greater-or-equal to the start date and
            // less-or-equal to the end date.
            listaDeCondicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getPeriodoData().getDataInicial()));
        }
        if (getPeriodoData().getDataFinal() != null) {
            listaDeCondicoes.add(new Condicao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getPeriodoData().getDataFinal()));
        }

        StatusCarga statusCarga;

        // The selected combo position is used directly as a StatusCarga id, so the order of items
        // in getComboStatus must match those ids; a position with no matching id, such as the last
        // item if no status has that id, adds no status condition.
        if ((statusCarga = EnumUtils.getPorId(StatusCarga.class, Integer.valueOf(getComboStatus().getSelectedIndex()))) != null) {
            listaDeCondicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IGUAL, statusCarga.getId().intValue()));
        }

        // Filtering by conference needs an extra reference as well as the condition, so both are
        // added only when a conference status is chosen.
        if (getComboConferencia().getValor() != null) {
            listaDeReferencias.add(new Referencia(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
            listaDeCondicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IGUAL, ((StatusConferencia) getComboConferencia().getValor()).getId().intValue()));
        }

        // References and conditions replace any earlier ones on the grid controller before the
        // table reloads.
        getTablePanel().getGridControler().setReferencias(listaDeReferencias);
        getTablePanel().getGridControler().setCondicoes(listaDeCondicoes);
        getTablePanel().atualizaTabela();
    }

    /**
     * Resets the filter widgets and installs a fresh grid controller from CargaRN for the session,
     * discarding the references and conditions set by filtrar instead of rebuilding them.
     */
    private void limparFiltro() {
        getPeriodoData().setDataInicial(null);
        getPeriodoData().setDataFinal(null);
        // Position 0 is the first status item added in getComboStatus, not an empty choice.
        getComboStatus().setSelectedIndex(0);
        getComboConferencia().setValor(null);
        getTablePanel().setGridControler(CargaRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
        getTablePanel().atualizaTabela();
    }

    /**
     * Item order defines the positions read by filtrar and reset by limparFiltro: ABERTA, FECHADA,
     * BAIXADA, then one extra entry.
     */
    public UnicoComboBox getComboStatus() {
        if (comboStatus == null) {
            comboStatus = new UnicoComboBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            comboStatus.addItem(StatusCarga.ABERTA.getDescricao());
            comboStatus.addItem(StatusCarga.FECHADA.getDescricao());
            comboStatus.addItem(StatusCarga.BAIXADA.getDescricao());
            comboStatus.addItem(GeraHelpSet.IIiiIiiiiIIii(""));
        }

        return comboStatus;
    }

    /**
     * Unlike the silent checks in the button listeners, a blocked edit shows a warning; in
     * view-only mode or with no selection nothing happens.
     */
    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada() && !isApenasVisualizar()) {
            if (!getCargaSelecionada().getStatus().isPodeAlterar()) {
                MensagemSistema.showMensagemAtencao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
                return;
            }

            super.alterar();
        }
    }

    /**
     * Same guard as alterar, using the status's delete permission before handing over to the base
     * class.
     */
    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada() && !isApenasVisualizar()) {
            if (!getCargaSelecionada().getStatus().isPodeExcluir()) {
                MensagemSistema.showMensagemAtencao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
                return;
            }

            super.excluir();
        }
    }

    /**
     * Opens the selected row in mode 4 after podeVisualizar allows it; no status check is applied.
     */
    @Override
    protected void visualizar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            if (!podeVisualizar()) {
                return;
            }
            mostraTransacao(4);
        }
    }

    /**
     * Reads the id column of the selected row; it can be null or zero when the grid has no usable
     * selection.
     */
    private Long getIdCargaSelecionada() {
        return getValorFromLinhaSelecionadaLong("");
    }

    /**
     * Always reloads the carga from CargaRN, so callers see the stored status even if the grid is
     * out of date; a missing record becomes a user-facing exception that callers report through
     * UnicoTratamentoExcecao.
     */
    private Carga getCargaSelecionada() throws UnicoMensagemUsuarioException {
        Carga carga = CargaRN.getInstance().buscarPorId(getIdCargaSelecionada());
        if (carga == null) {
            throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return carga;
    }

    /**
     * Builds the close button, bound to F6. A carga with no linked order ids is closed directly
     * after confirmation; otherwise, after confirmation, ProcessaPedidoFaturamentoCargaWW is
     * opened with the order ids, the carga items and the carga code, and the grid is refreshed
     * when that window closes.
     */
    public UnicoButton getBotaoFechar() {
        if (botaoFechar == null) {
            botaoFechar = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            configuraTeclaAtalho(KeyEvent.VK_F6, getBotaoFechar().getActionPerformed());
            botaoFechar.setNomeAcao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            botaoFechar.addActionListener((ActionEvent actionEvento) -> {
                if (isLinhaSelecionada()) {
                    try {
                        // The wait cursor is reset in the finally block, so it is restored on
                        // every early return and on errors too.
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        Carga cargaSelecionada = getCargaSelecionada();

                        if (!cargaSelecionada.getStatus().isPodeFechar()) {
                            return;
                        }

                        // Fetches only the ids of the orders linked to this carga; a null or empty
                        // result decides which of the two close paths runs.
                        List<Long> listaIdDocumentos = CargaDocumentoRN.getInstance().buscarListaIdPedidos(cargaSelecionada.getId());

                        if (Util.listNullOrEmpty(listaIdDocumentos)) {
                            // A dialog result of 0 counts as confirmation; the direct close runs
                            // inside a database transaction that is committed before the grid
                            // refresh.
                            if (MensagemSistema.showMensagemPerguntaYESNO(GeraHelpSet.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) == 0) {

                                ConnectionSql.inicioTransacao();

                                CargaRN.getInstance().fecharCarga(Contexto.getInstance().getSessao(), cargaSelecionada.getId());
                                ConnectionSql.commit();
                                atualizaTabela();
                            }

                            // Return even when the user declines, so a carga without orders never
                            // reaches the billing window.
                            return;
                        }

                        // Any answer other than 0 cancels closing a carga that has orders.
                        if (MensagemSistema.showMensagemPerguntaYESNO(GeraHelpSet.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) != 0) {
                            return;
                        }

                        TrabalharComFrame.addDocument(new ProcessaPedidoFaturamentoCargaWW(
                                listaIdDocumentos,
                                CargaItemRN.getInstance().buscarListaPorIdCarga(cargaSelecionada.getId()),
                                cargaSelecionada.getCodigo()))
                                .addDocumentComponentListener(new DocumentComponentAdapter() {

                                    @Override
                                    public void documentComponentClosed(DocumentComponentEvent evento) {
                                        super.documentComponentClosed(evento);
                                        atualizaTabela();
                                    }

                                });
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    } finally {
                        setCursor(Cursor.getDefaultCursor());
                    }
                }

            });
        }

        return botaoFechar;
    }

    /**
     * Builds the reopen button, bound to F8. After the status check and a confirmation, CargaRN
     * reopens the carga for the session and the grid is refreshed straight away, since no other
     * window is opened.
     */
    public UnicoButton getBotaoAbrir() {
        if (botaoAbrir == null) {
            botaoAbrir = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ABRIRPASTA);

            configuraTeclaAtalho(KeyEvent.VK_F8, getBotaoAbrir().getActionPerformed());
            botaoAbrir.setNomeAcao(GeraHelpSet.IIiiIiiiiIIii(""));
            botaoAbrir.addActionListener((ActionEvent actionEvento) -> {
                if (isLinhaSelecionada()) {
                    try {
                        Carga cargaSelecionada = getCargaSelecionada();

                        if (!cargaSelecionada.getStatus().isPodeAbrir()) {
                            return;
                        }

                        if (MensagemSistema.showMensagemPerguntaYESNO(GeraHelpSet.IIiiIiiiiIIii(""),
                                RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) != 0) {
                            return;
                        }

                        CargaRN.getInstance().abrirCarga(cargaSelecionada, Contexto.getInstance().getSessao());

                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoAbrir;
    }

    /**
     * Prints the loading report for the selected row; a null or zero id does nothing, and the view
     * also gets a text column read from the same row.
     */
    private void imprimirMontagemCarga() {
        Long idCarga = getValorFromLinhaSelecionadaLong("");

        if (Util.longNullOuZero(idCarga)) {
            return;
        }

        try {
            TrabalharComFrame.addDocument(new MontagemCargaView(idCarga, getValorFromLinhaSelecionadaString(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Same flow as imprimirMontagemCarga, but opens the load manifest report.
     */
    private void imprimirManifestoCarga() {
        Long idCarga = getValorFromLinhaSelecionadaLong("");

        if (Util.longNullOuZero(idCarga)) {
            return;
        }

        try {
            TrabalharComFrame.addDocument(new ManifestoCargaView(idCarga, getValorFromLinhaSelecionadaString(GeraHelpSet.IIiiIiiiiIIii(""))));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * The conference component is created with this window's id and asks back for what to check:
     * always a one-element array holding the carga reloaded by the selected id, and the program id
     * of this window.
     */
    public UnicoSplitButton getBotaoConferencia() {
        if (botaoConferencia == null) {
            botaoConferencia = new ComponenteConferencia(getId()) {

                @Override
                public DocumentoConferidoInterface[] getDocumentoConferenciaSelecionado() {
                    DocumentoConferidoInterface[] documentos = new DocumentoConferidoInterface[1];
                    // buscarPorId is called without a null check here, so the single element is
                    // whatever CargaRN returns for that id.
                    documentos[0] = CargaRN.getInstance().buscarPorId(CargaWW.this.getIdCargaSelecionada());
                    return documentos;
                }

                @Override
                public int getIdProgramaJanela() {
                    return CargaWW.this.getIdPrograma();
                }

            };
        }

        return botaoConferencia;
    }

    /**
     * Only PENDENTE, CONFERIDO and CONFERIDO_COM_DIVERGENCIA are offered; an empty value is what
     * filtrar treats as no conference filter.
     */
    public UnicoEnumComboBox<StatusConferencia> getComboConferencia() {
        if (comboConferencia == null) {
            comboConferencia = new UnicoEnumComboBox<StatusConferencia>(StatusConferencia.class,
                    Arrays.asList(StatusConferencia.PENDENTE,
                            StatusConferencia.CONFERIDO,
                            StatusConferencia.CONFERIDO_COM_DIVERGENCIA),
                    true,
                    "");
        }
        return comboConferencia;
    }

    /**
     * Builds the MDF-e button, bound to F9, which runs gerarMDFe.
     */
    public UnicoButton getBotaoMDFe() {
        if (botaoMDFe == null) {
            botaoMDFe = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.OPERACOES);
            botaoMDFe.addActionListener((ActionEvent actionEvento) -> {
                gerarMDFe();
            });
            botaoMDFe.setNomeAcao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            configuraTeclaAtalho(KeyEvent.VK_F9, botaoMDFe.getActionPerformed());
        }
        return botaoMDFe;
    }

    /**
     * Checks the carga's documents, gathers two error lists, shows them, and generates an MDF-e
     * from the valid documents only. Example: with three documents, one lacking an invoice, one
     * whose invoice content is empty and one valid, the user sees both problems and
     * CargaRN.gerarMDFe receives a list of one.
     */
    private void gerarMDFe() {
        // The id is read before the selection check, and the method leaves when there is no
        // selection or the id is null or zero.
        Long idCargaSelecionada = getTablePanel().getValorFromLinhaSelecionadaLong("");

        // Valida se há linha selecionada
        if (!isLinhaSelecionada() || Util.longNullOuZero(idCargaSelecionada)) {
            return;
        }

        List<CargaDocumento> listaDocumentoPedido = CargaDocumentoRN.getInstance().buscarListaPorIdCarga(idCargaSelecionada);
        List<CargaDocumento> listaDocumentos = new ArrayList<>();
        StringBuilder erroCero = new StringBuilder();
        StringBuilder erroXml = new StringBuilder();

        // Separa os erros e adiciona em uma lista os registros sem erros
        for (CargaDocumento cargaDocumento : listaDocumentoPedido) {
            // Verifica se existe uma nota fiscal vinculada
            if (Util.longNullOuZero(cargaDocumento.getIdNotaFiscal())) {
                // The first missing-invoice entry adds a header line, later entries add a
                // separator, so the text reads as a header followed by one list.
                erroCero.append((Util.stringNullOrEmpty(erroCero.toString()))
                        ? new StringBuilder().insert(0, GeraHelpSet.IIiiIiiiiIIii("")).append(Util.lineSeparator).toString()
                        : RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
                // Each document is named by its order number, or by its operation number when the
                // order number is null or zero.
                erroCero.append((Util.longNullOuZero(cargaDocumento.getNumeroPedido()))
                        ? new StringBuilder().insert(0, GeraHelpSet.IIiiIiiiiIIii("")).append(cargaDocumento.getNumeroOperacao()).toString()
                        : new StringBuilder().insert(0, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")).append(cargaDocumento.getNumeroPedido()).toString());
                continue;
            }

            Long idNotaFiscal = cargaDocumento.getIdNotaFiscal();
            // Only the invoice's content field is fetched, to check that something can be sent in
            // the manifest.
            Map<String, Object> valores = NotaFiscalRN.getInstance().buscarValoresPorID(idNotaFiscal, new String[] { GeraHelpSet.IIiiIiiiiIIii("") });

            // Verifica se a nota fiscal tem conteúdo nulo ou vazio
            if (valores.get(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) == null
                    || ((byte[]) valores.get(GeraHelpSet.IIiiIiiiiIIii(""))).length == 0) {
                erroXml.append((Util.stringNullOrEmpty(erroXml.toString()))
                        ? new StringBuilder().insert(0, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")).append(Util.lineSeparator).toString()
                        : GeraHelpSet.IIiiIiiiiIIii(""));
                erroXml.append((cargaDocumento.getNumeroNotaFiscal()));
                continue;
            }

            listaDocumentos.add(cargaDocumento);
        }

        // Verifica se a carga possui algum documento para gerar o MDF-e
        if (Util.listNullOrEmpty(listaDocumentos)) {
            MensagemSistema.showMensagemAtencao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""));
            return;
        }

        // Apresenta os erros encontrados
        if (erroCero.length() > 0 || erroXml.length() > 0) {
            // The two lists are joined by two line separators and trimmed, so when only one list
            // has entries the blank lines disappear; this message is informational and generation
            // still goes ahead.
            MensagemSistema.showMensagemInformacaoComDescricao(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""),
                    erroCero.append(Util.lineSeparator).append(Util.lineSeparator).append(erroXml).toString().trim());
        }

        try {
            // A null manifest ends the method without opening a window.
            ManifestoDocumento manifestoDocumento = CargaRN.getInstance().gerarMDFe(idCargaSelecionada, listaDocumentos);

            // Sai do método sem chamar a janela
            if (manifestoDocumento == null) {
                return;
            }

            // Instancia componente de manifesto de documento
            JanelaTransacao transacao = new ManifestoDocumentoTransacao(getId(), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            JanelaTransacao transacaoExibida = transacao;
            transacaoExibida.setIdPrograma(getIdPrograma());

            transacao.setModo(0);
            transacaoExibida.eventoExibirTransacao();
            ((ManifestoDocumentoView) transacao.getFormPanel()).eventoMostraFormPanel(transacaoExibida);
            transacaoExibida.setIdBinding(null);
            ((ManifestoDocumentoView) transacaoExibida.getFormPanel()).populaView(manifestoDocumento);

            // Adiciona JanelaTransacao
            TrabalharComFrame.addDocument(transacaoExibida);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Builds the history button, bound to F10, which opens the settle transaction read-only for
     * the selected carga.
     */
    public UnicoButton getBotaoHistorico() {
        if (botaoHistorico == null) {
            botaoHistorico = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    IconesFactory.CommandBarMenu.ORCAMENTO);
            botaoHistorico.addActionListener((ActionEvent actionEvento) -> {
                mostrarHistorico();

            });
            botaoHistorico.setNomeAcao(GeraHelpSet.IIiiIiiiiIIii(""));
            configuraTeclaAtalho(KeyEvent.VK_F10, botaoHistorico.getActionPerformed());
        }

        return botaoHistorico;
    }

    private void mostrarHistorico() {
        try {
            Long idCarga = getIdCargaSelecionada();

            // CargaRN validates first and throws a user message when history cannot be shown, so
            // no window is opened in that case.
            CargaRN.getInstance().validaExibicaoHistorico(idCarga);

            CargaBaixaTransacao transacao = new CargaBaixaTransacao();

            // Unlike the settle button, this sets mode 4 and fires the show event before binding
            // the id.
            transacao.setModo(4);
            transacao.eventoExibirTransacao();
            transacao.setIdBinding(idCarga);

            TrabalharComFrame.addDocument(transacao);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Builds the delivery-receipt button; it has no shortcut key.
     */
    public UnicoButton getBotaoComprovanteEntrega() {
        if (botaoComprovanteEntrega == null) {
            botaoComprovanteEntrega = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.VISUALIZAR);
            botaoComprovanteEntrega.setNomeAcao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            botaoComprovanteEntrega.addActionListener((ActionEvent actionEvento) -> {
                mostrarComprovantesEntrega();

            });
        }
        return botaoComprovanteEntrega;
    }

    /**
     * Opens the receipts window for the selected carga id with this window's program id; errors
     * from building the window are reported to the user.
     */
    private void mostrarComprovantesEntrega() {
        try {
            Long idCarga = getIdCargaSelecionada();

            CargaComprovanteEntregaWW comprovante = new CargaComprovanteEntregaWW(idCarga);
            comprovante.setIdPrograma(getIdPrograma());

            TrabalharComFrame.addDocument(comprovante);

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);

        }
    }

    /**
     * True when at least one document of the carga has a status other than PENDENTE; a null carga
     * or a carga without documents gives false. The result is passed to CargaTransacao by
     * criaTransacaoFilha.
     */
    private boolean permiteColunaStatusDocumento(Carga carga) {
        boolean existePedidoBaixado = false;

        if (carga != null) {
            List<CargaDocumento> listaCargaDocumento = CargaDocumentoCommonRN.getInstance().buscarListaPorIdCarga(carga.getId());
            existePedidoBaixado = listaCargaDocumento.stream()
                    .anyMatch(cargaDocumento -> !StatusCargaDocumento.PENDENTE.equals(cargaDocumento.getStatus()));

        }

        return existePedidoBaixado;
    }

    /**
     * Clears the grid selection before opening mode 0, so the new-record transaction is created
     * without a selected row.
     */
    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        if (podeIncluir() && !isApenasVisualizar()) {
            getTablePanel().getTable().clearSelection();
            mostraTransacao(0);
        }
    }
}
