/*
 * Shows a list of Scanntech processing records, colours each row by its transaction status, and
 * lets the user reprocess the checked rows. The constructor wires the business-rule singleton and
 * its session grid into the base list window, then adds a reprocess button and a filter panel
 * holding one checkbox. Reprocessing runs through a ProcessoManager: each selected id is passed to
 * ProcessamentoScanntechRN.reprocessar inside one SQL transaction, and a manual promotion download
 * follows when any call reports a change. Filtering rebuilds the grid conditions from scratch and
 * refreshes the table.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.BuscaPromocaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.RetornoProcessamentoPromocaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class ProcessamentoScanntechWW extends JanelaTrabalharCom<ProcessamentoScanntechRN> {

    private UnicoButton btnReprocessar;
    private UnicoCheckBox chkExibirTodos;
    private UnicoButton botaoFiltrar;

    /**
     * Order matters here: the grid controller must be set before montaJanela and configuraTable
     * use the table, and the action button and filter panel are added only after the window is
     * built.
     */
    public ProcessamentoScanntechWW() {
        super(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        // (3 & 4) is 0, so this is false and the include and alter buttons are hidden; (5 >> 3)
        // below is also 0, which hides the delete button.
        final boolean mostrarBotoes = (3 & 4) != 0;
        setRegraNegocio(ProcessamentoScanntechRN.getInstance());
        setBtnIncluirVisible(mostrarBotoes);
        setBtnAlterarVisible(mostrarBotoes);
        setBtnExcluirVisible((5 >> 3) != 0);
        getTablePanel().setGridControler(ProcessamentoScanntechRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
        montaJanela();
        configuraTable();

        addButtonAcao(getBtnReprocessar());
        addComponenteCabecalho(createPanelFiltro());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction window is opened for the record id the base window currently
        // holds.
        return new ProcessamentoScanntechTransacao(getId(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
    }

    private void configuraTable() {
        // The renderer runs for every cell, so only the status column gets a status colour and all
        // other columns are reset to white.
        getTablePanel().setConfiguradorTableCellRenderer((celula, linha, coluna) -> {
            ProcessamentoScanntechWW ww = ProcessamentoScanntechWW.this;
            if (coluna == ww.getTable().getIndexColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))) {
                Long idTransacao = (Long) ww.getTable().getValueAt(linha, ww.getTable().getIndexColuna(""));
                StatusTransacaoScanntech status = null;
                final int indexColuna = ww.getTable().getIndexColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
                // (-4 >> 2) is -1, so this test only checks that the column exists in the table.
                if (indexColuna > (-4 >> 2)) {
                    Object valorCelula = null;
                    if ((valorCelula = ww.getTable().getValueAt(linha, indexColuna)) != null) {
                        Integer codigo = null;
                        // Parsing falls back to -1 when the text is not a number. A cell holding
                        // "2" is looked up by id 2, while non-numeric text is looked up by an enum
                        // field instead.
                        if ((codigo = Util.string2Integer(valorCelula.toString(), (-4) >> 2)) > (-4 >> 2)) {
                            status = EnumUtils.getPorId(StatusTransacaoScanntech.class, codigo);
                        } else {
                            status = EnumUtils.getPorCampo(StatusTransacaoScanntech.class, "", valorCelula.toString());
                        }
                    }
                }

                // When the column is missing, the cell is null, or no enum matches, the status is
                // read from the business rule by the row's transaction id.
                if (status == null) {
                    status = ProcessamentoScanntechRN.getInstance().getStatusPorId(idTransacao);
                }

                if (status != null) {
                    Color cor;
                    switch (status) {
                        case PENDENTE:
                        case PENDENTE_CANCELAMENTO:
                        case REENVIO:
                        case TOKENIZACAO_CPF_AGUARDANDO_PROCESSAMENTO:
                        case TOKENIZACAO_CPF_PROCESSANDO: {
                            cor = UnicoPaletaCor.YELLOW.getCor();
                            break;
                        }

                        case PROMOCAO_PARCIAL:
                        case SINCRONIZACAO_GRUPO_CLIENTES_FALHA_PARCIAL:
                        case LOTE_NAO_PROCESSADO: {
                            cor = UnicoPaletaCor.ORANGE.getCor();
                            break;
                        }

                        case LOTE_PROCESSADO: {
                            cor = UnicoPaletaCor.PURPLE.getCor();
                            break;
                        }

                        case REJEITADO_LIMITE_DATA:
                        case REGISTRO_INVALIDO:
                        case FECHAMENTO_SEM_MOVIMENTO:
                        case NAO_APLICA: {
                            cor = UnicoPaletaCor.GRAY.getCor();
                            break;
                        }

                        case ENVIO_CPF_TOKEN_FALHA:
                        case TOKENIZACAO_CPF_PROCESSADO_COM_ERRO:
                        case TOKENIZACAO_CPF_ERRO_ENVIO:
                        case TOKENIZACAO_CPF_REJEITADO:
                        case TOKENIZACAO_CPF_ERRO_PROCESSAMENTO:
                        case ERRO:
                        case ERRO_ENVIO_CANCELAMENTO:
                        case ERRO_REENVIO:
                        case SINCRONIZACAO_GRUPO_CLIENTES_FALHA: {
                            cor = UnicoPaletaCor.RED.getCor();
                            break;
                        }

                        // Any status not listed above, including ones added to the enum later, is
                        // painted green.
                        default: {
                            cor = UnicoPaletaCor.GREEN.getCor();
                            break;
                        }
                    }
                    celula.setBackground(cor);
                }
            } else {
                celula.setBackground(Color.WHITE);
            }
        });
    }

    /**
     * Lazily created so the constructor and any later caller share one button instance.
     */
    private UnicoButton getBtnReprocessar() {
        if (btnReprocessar == null) {
            btnReprocessar = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            btnReprocessar.addActionListener(event -> reprocessar());
        }
        return btnReprocessar;
    }

    private void reprocessar() {
        List<Long> selecionados = this.getSelecionados();
        try {
            // An empty selection raises a user message, which the catch below hands to
            // UnicoTratamentoExcecao; no processing manager is created in that case.
            if (Util.listNullOrEmpty(selecionados)) {
                throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            }
            // -(-3) is 3, the value of Cursor.WAIT_CURSOR.
            this.setCursor(Cursor.getPredefinedCursor(-(-3)));
            ProcessoManager<Void> manager = new ProcessoManager<Void>(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            manager.setProcessarListener(() -> {
                // (2 & 5) is 0, so the flag starts false.
                boolean houveAlteracao = (2 & 5) != 0;
                Sessao sessao = Contexto.getInstance().getSessao();
                // All selected ids are reprocessed inside a single transaction, which is committed
                // once after the loop.
                ConnectionSql.inicioTransacao();
                for (Long linha : selecionados) {
                    boolean reprocessar = ProcessamentoScanntechRN.getInstance().reprocessar(linha, sessao);
                    // This is equivalent to houveAlteracao || reprocessar. For example, results
                    // false, true, false give false, true, true, so the flag becomes true at the
                    // first change and stays true.
                    houveAlteracao = !houveAlteracao && !reprocessar ? false : true;
                }
                ConnectionSql.commit();
                // The promotion download and report only run when at least one record actually
                // changed.
                if (houveAlteracao) {
                    manager.getJanelaProgresso().atualizaTitulo(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
                    RetornoProcessamentoPromocaoScanntech scanntech = new BuscaPromocaoScanntech(Contexto.getInstance().getSessao(),
                            ConfiguracaoScanntechCommonRN.getInstance().buscarConfiguracaoValida()).acaoManual();
                    if (scanntech != null && scanntech.getRelatorio() != null) {
                        // -(-1) != 0 is true, so the first argument passed is true.
                        JanelaRelatorio.visualizar(-(-1) != 0, scanntech.getRelatorio().getRemessa(), null);
                    }
                }
                return null;
            });
            // No completion callback is registered; the table refresh is left to the finally
            // block.
            manager.setProcessadoListener(null);
            manager.iniciar();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        } finally {
            // This runs on both the normal and the error path, so the grid is reloaded and the
            // default cursor restored even after the empty-selection message.
            atualizaTabela();
            this.setCursor(Cursor.getDefaultCursor());
        }
    }

    public List<Long> getSelecionados() {
        List<Long> list = new ArrayList<Long>();
        // The column index must be above -1, meaning the column exists; otherwise an empty list is
        // returned.
        if (this.getTable().getColumnModel().getColumnIndex("") > (-4 >> 2)) {
            for (int i = (5 >> 3); i < this.getTablePanel().getTable().getRowCount(); i++) {
                // Rows are scanned from index 0, and a row is collected when its column value
                // equals Boolean.TRUE, since (4 ^ 5) is 1.
                if (this.getTable().getValorPorIdColuna("", i).equals((4 ^ 5) != 0)) {
                    list.add((Long) this.getTable().getValorPorIdColuna("", i));
                }
            }
        }
        return list;
    }

    private JPanel createPanelFiltro()  {
        UnicoForm form = new UnicoForm();
        // Each -(-1) is 1, so every margin is 1.
        form.setMargem(-(-1), -(-1), -(-1), -(-1));

        // origem is 0, so both boolean flags passed below are false.
        final int origem = 3 & 4;

        // (0x36 & 0x5d) evaluates to 20.
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getChkExibirTodos(), (0x36 & 0x5d), origem != 0, origem != 0);

        form.pack();
        return form;
    }

    public UnicoCheckBox getChkExibirTodos() {
        if (chkExibirTodos == null) {
            chkExibirTodos = new UnicoCheckBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            chkExibirTodos.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            // Every change event on the checkbox re-runs filtrar, so the grid conditions are
            // rebuilt and the table reloaded.
            chkExibirTodos.addChangeListener(event -> filtrar());
        }

        return chkExibirTodos;
    }

    /**
     * Lazily created; its action runs the same filtrar used by the checkbox.
     */
    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            botaoFiltrar.addActionListener(event -> filtrar());
        }

        return botaoFiltrar;
    }

    protected void filtrar() {
        // Conditions are cleared first, so repeated calls replace the filter rather than stacking
        // conditions.
        this.getTablePanel().getGridControler().limparCondicoes();
        // Only records dated on or after today minus three months are kept (-(-3) is 3).
        this.getTablePanel().getGridControler().addCondicao(new Condicao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData().minusMonths(-(-3))));
        // When the checkbox is unchecked, the grid is further limited to the default status set
        // from StatusTransacaoScanntech.getStatusPadraoGrid.
        if (!(getChkExibirTodos().isSelected())) {
            this.getTablePanel().getGridControler().addCondicao(new Condicao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, StatusTransacaoScanntech.getStatusPadraoGrid()));
        }
        atualizaTabela();
    }
}
