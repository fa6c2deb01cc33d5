/*
 * Shows a table of operations in a chosen date period and deletes the rows the user ticks.
 * Subclasses supply the grid through getGrid, and the parent asks for it again on every refresh,
 * so the period dates feed each query. Deletion runs inside one UnicoTransacao.persistir call. For
 * each marked row, the operation is loaded, stamped as cancelled, passed to ProcessaCancelamento
 * and excluded, and any matching InutilizacaoNfce record is excluded too. The table is reloaded
 * after every delete attempt, whether it succeeded or failed.
 */
package br.telnerio.desktop.modulo.arquivomorto.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.List;

import evdemex.processa.ProcessaCancelamento;

/**
 * Abstract so that each concrete view decides which operations are listed; getGrid is the only
 * member left to subclasses.
 */
abstract class ExclusaoOperacaoHomologacaoView extends Janela {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoTablePanel tablePanel;
    private UnicoButton botaoFiltrar;
    private UnicoButton botaoExcluir;

    /**
     * getGrid is first called here, during construction through montaTable, so a subclass's
     * getGrid must not depend on fields that the subclass's own constructor assigns.
     */
    public ExclusaoOperacaoHomologacaoView(final String identificador, final String titulo) {
        super(identificador, titulo);
        initComponents();
    }

    private void initComponents() {
        final UnicoFormPanel painel = new UnicoFormPanel();
        painel.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), this.getTablePanel(), true);
        painel.packAllForms();
        this.addPainelTrabalho(painel);
        this.montaTable();
        this.addButtonAcao(this.getBotaoExcluir());
    }

    private void montaTable() {
        this.getTablePanel().setGridControler(this.getGrid());
        this.getTablePanel().createTable();
        this.getTablePanel().addComponenteCabecalho(this.getEditPeriodo());
        this.getTablePanel().addComponenteCabecalho(this.getBotaoFiltrar());
        // JTable.AUTO_RESIZE_OFF
        this.getTablePanel().getTable().setAutoResizeMode(0);
    }

    /**
     * Fetches a fresh controller from getGrid instead of reusing the old one, so the current start
     * and end dates of the period component apply to each reload.
     */
    private void atualizaTable() {
        this.getTablePanel().setGridControler(this.getGrid());
        this.getTablePanel().atualizaTabela();
    }

    /**
     * Called at construction and on each refresh; the rows it provides are the maps read later for
     * the operation id when deleting.
     */
    abstract GridControler<?> getGrid();

    /**
     * Public so that subclasses can read the chosen dates inside getGrid; created lazily with
     * DataHoraFactory's start-of-month and end-of-month dates as defaults.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return this.editPeriodo;
    }

    private UnicoButton getBotaoFiltrar() {
        if (this.botaoFiltrar == null) {
            this.botaoFiltrar = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            this.botaoFiltrar.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            // A click only re-runs atualizaTable with whatever period is currently entered.
            this.botaoFiltrar.addActionListener(e -> atualizaTable());
        }
        return this.botaoFiltrar;
    }

    private UnicoButton getBotaoExcluir() {
        if (this.botaoExcluir == null) {
            this.botaoExcluir = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluir.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            this.botaoExcluir.addActionListener(e -> {
                try {
                    // The whole loop runs in a single persistir call; an empty or null selection
                    // throws a user message before any row is touched.
                    UnicoTransacao.persistir(() -> {
                        final List<LinkedHashMap> linhasMarcadas = this.getTablePanel().getLinhasMarcadas();
                        if (Util.collectionNullOrEmpty(linhasMarcadas)) {
                            throw new UnicoMensagemUsuarioException(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                                    ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
                        }
                        final Sessao sessao = Contexto.getInstance().getSessao();
                        // Ids that no longer resolve to an operation are skipped without any
                        // message.
                        for (final LinkedHashMap item : linhasMarcadas) {
                            final Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId((Long) item.get(""));
                            if (operacao != null) {
                                // The cancellation date and user are set before
                                // ProcessaCancelamento runs, so it receives the operation already
                                // marked; the user recorded is the operation's own user, not the
                                // session's.
                                operacao.setCanceladoData(DataHoraFactory.getDataHora());
                                operacao.setCanceladoUsuario(operacao.getUsuario());
                                new ProcessaCancelamento().processar(operacao);
                                OperacaoRN.getInstance().excluir(operacao, sessao);
                                // The inutilization lookup takes the operation after it has been
                                // excluded; a record is excluded only when one is found.
                                final InutilizacaoNfce inutilizada = InutilizacaoNfceRN.getInstance().buscarPorNumero(operacao);
                                if (inutilizada != null) {
                                    InutilizacaoNfceRN.getInstance().excluir(inutilizada, sessao);
                                }
                            }
                        }
                    });
                } catch (final UnicoMensagemUsuarioException ex) {
                    // Only user-message exceptions are shown here; any other exception propagates
                    // out of the listener.
                    UnicoTratamentoExcecao.tratarErro(ex);
                } finally {
                    // Runs in finally, so the list reloads both after a successful deletion and
                    // after an error.
                    this.atualizaTable();
                }
            });
        }
        return this.botaoExcluir;
    }

    private UnicoTablePanel getTablePanel() {
        if (this.tablePanel == null) {
            this.tablePanel = new UnicoTablePanel();
            // The fixed preferred size of 1024x520 sets the table's initial area in the form.
            this.tablePanel.setPreferredSize(new Dimension(1024, 520));
        }
        return this.tablePanel;
    }
}
