/*
 * Swing panel that loads ArquivoRetorno records for a chosen current account and shows them in two
 * linked tables. Records come either from files picked on disk or, for accounts where
 * ContaCorrenteRN reports online integration, from buscaArquivosRetornoAPI for a date range.
 * Choosing an account stores it in contaCorrenteSelecionada, saves its id as a property and
 * switches which of the two load controls is visible. Both load paths ask the user to pick a
 * document in a SelecionaDocumentoArquivoRetorno dialog for each occurrence that came back with
 * candidate documents, apply it through ProcessarArquivoRetornoRN, then fill the files table,
 * whose selected row drives the occurrences table. Components are built lazily by their getters,
 * so any getter can be the first to create one, even from a listener that fires while the form is
 * still being laid out.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.domain.regranegocio.ArquivoRetornoCommonRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.ProcessarArquivoRetornoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ParametroCobrancaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cobrancaescritural.relatorio.SelecionaDocumentoArquivoRetorno;
import br.telnerio.desktop.modulo.financeiro.cobranca.FinanceiroDadoRNDesktop;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

public class ProcessarArquivoRetornoView extends UnicoFormPanel<ArquivoRetorno> {

    private UnicoButton btnEscolherArquivo;
    private UnicoButton btnRemover;
    private UnicoAutoCompletionComboBox cbxContaCorrente;
    private UnicoTable<ArquivoRetorno> tableArquivos;
    private UnicoTable<OcorrenciaCobranca> tableOcorrencias;
    private UnicoTableBotoesPanel tablePanelArquivos;
    /**
     * Start and end of the online fetch range. Both are created hidden and shown only while the
     * selected account reports online integration.
     */
    private UnicoDateField editDataInicialArquivosAPI;
    private UnicoDateField editDataFinalArquivosAPI;
    private UnicoButton botaoBuscarArquivosAPI;
    /**
     * Set only by the combo's item listener when the combo holds a non-zero id, and read by
     * carregarArquivosAPI. The file-picking path reads the combo value directly instead.
     */
    private ContaCorrente contaCorrenteSelecionada;

    public ProcessarArquivoRetornoView() {
        initComponents();
    }

    /**
     * Builds the account/file form and the date-range form in one titled panel with the files
     * table. The occurrences table goes in a second titled panel, and both panels are added to
     * this BorderLayout panel.
     */
    private void initComponents() {
        setLayout(new BorderLayout());

        UnicoForm form = new UnicoForm();

        // Calling getCbxContaCorrente here creates the combo and applies its initial selection,
        // whose listener can already reach the date fields and fetch button. That works because
        // their getters create them on demand.
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getCbxContaCorrente(), 0x7b & 0x36, (3 ^ 3) != 0);
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), getBtnEscolherArquivo(), 0x7e & 0x15, (2 ^ 3) != 0);

        // The date fields and fetch button are placed in the form even though they start hidden.
        // The combo listener toggles their visibility and repacks.
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), getEditDataInicialArquivosAPI(), 0x4f & 0x3f, (3 ^ 3) != 0);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), getEditDataFinalArquivosAPI(), 0xf & 0x7f, 5 >> 3 != 0);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getBotaoBuscarArquivosAPI(), 0x7d & 0x16, 3 >> 1 != 0);

        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo(FormUtil.IIiiIiiiiIIii(""));
        panel.add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), form, (3 & 5) != 0);
        panel.add(FormUtil.IIiiIiiiiIIii(""), getTablePanelArquivos(), (4 ^ 5) != 0);
        // The inner panel is packed before this panel's own packAllForms, so its forms are sized
        // before the outer layout is computed.
        panel.packAllForms();

        packAllForms();

        UnicoTableBotoesPanel panel1 = new UnicoTableBotoesPanel();
        panel1.setTitulo(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        panel1.setTable(getTableOcorrencias(), 0x56 & 0x3f, 0x68 & 0x37);
        add(panel, FormUtil.IIiiIiiiiIIii(""));
        add(panel1, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
    }

    public UnicoTableBotoesPanel getTablePanelArquivos() {
        if (tablePanelArquivos == null) {
            tablePanelArquivos = new UnicoTableBotoesPanel();
            // Preferred size works out to 500 by 150 pixels (0x5df4 & 0x23ff = 0x1F4, 0x45ff &
            // 0x3a96 = 0x96).
            tablePanelArquivos.setPreferredSize(new Dimension(0x5df4 & 0x23ff, 0x45ff & 0x3a96));
            tablePanelArquivos.setTable(getTableArquivos());
            tablePanelArquivos.addBotao(getBtnRemover());
        }
        return tablePanelArquivos;
    }

    private UnicoButton getBtnEscolherArquivo() {
        if (btnEscolherArquivo == null) {
            btnEscolherArquivo = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnEscolherArquivo.setText(FormUtil.IIiiIiiiiIIii(""));
            btnEscolherArquivo.setFocusable(5 >> 3 != 0);
            // selecionaArquivos throws the checked UnicoMensagemUsuarioException, including when a
            // document dialog is not confirmed. It is caught here and shown through
            // UnicoTratamentoExcecao so it does not propagate out of the listener.
            btnEscolherArquivo.addActionListener((ActionEvent acao) -> {
                try {
                    selecionaArquivos();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnEscolherArquivo;
    }

    private UnicoButton getBtnRemover() {
        if (btnRemover == null) {
            btnRemover = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnRemover.setText(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            btnRemover.setNomeAcao(FormUtil.IIiiIiiiiIIii(""));
            btnRemover.setFocusable(3 >> 2 != 0);
            // Removes only the selected row from the in-memory table. Nothing is passed to any RN
            // class.
            btnRemover.addActionListener((ActionEvent acao) -> {
                removerArquivo();
            });
        }
        return btnRemover;
    }

    public UnicoAutoCompletionComboBox getCbxContaCorrente() {
        if (cbxContaCorrente == null) {
            cbxContaCorrente = new UnicoAutoCompletionComboBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null);
            cbxContaCorrente.setLoadDataOnFocus(5 >> 3 != 0);
            // Items come from ContaCorrenteRN for the current session whenever the combo asks its
            // loader to fill itself.
            cbxContaCorrente.setCarregarComboboxListener(() -> ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao()));
            // Recomputes contaCorrenteSelecionada and the online flag on every item event, then
            // shows either the file button or the date-range controls.
            cbxContaCorrente.addItemListener((ItemEvent event) -> {
                Long valorLong = cbxContaCorrente.getValorLong();
                // Evaluates to 0, so a null or zero combo value leaves the file button visible and
                // the online controls hidden.
                int online = 3 & 4;
                // Only a non-null, non-zero id is looked up. Otherwise contaCorrenteSelecionada
                // keeps whatever account was selected before.
                if (!Util.longNullOuZero(valorLong)) {
                    contaCorrenteSelecionada = ContaCorrenteRN.getInstance().buscarPorId(valorLong);
                    online = ContaCorrenteRN.getInstance().possuiIntegracaoOnline(contaCorrenteSelecionada) ? 1
                            : 0;

                    // The chosen id is saved under property key 0x77ff & 0xbde = 990. This is the
                    // same key the restore below reads, since 0x73df & 0xffe is also 990.
                    if (contaCorrenteSelecionada != null) {
                        try {
                            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0x77ff & 0xbde, contaCorrenteSelecionada.getId(),
                                    Util.longNullOuZero(contaCorrenteSelecionada.getIdFilial()));
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
                // Evaluates to true only when online is 0, so exactly one of the two load methods
                // is offered at a time.
                getBtnEscolherArquivo().setVisible(online == 0 ? 3 >> 1 != 0 : false);
                getEditDataInicialArquivosAPI().setVisible(online != 0);
                getEditDataFinalArquivosAPI().setVisible(online != 0);
                getBotaoBuscarArquivosAPI().setVisible(online != 0);

                // Repacking is needed because showing or hiding components changes the form's
                // layout.
                repackAllForms();

                // Focus is requested through invokeLater so it happens after the repack and
                // visibility changes have been processed on the event thread.
                if (online != 0) {
                    SwingUtilities.invokeLater(() -> {
                        getEditDataInicialArquivosAPI().requestFocus();
                    });
                }
            });

            // With exactly one account, index 0 is selected. Otherwise the id saved by the
            // listener is restored. This runs after the listener is attached, so an item event
            // raised by this initial selection reaches the listener.
            if (cbxContaCorrente.getItemCount() == -(-1)) {
                cbxContaCorrente.setSelectedIndex(2 & 5);
            } else {
                cbxContaCorrente.setValor(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 0x73df & 0xffe));
            }
        }
        return cbxContaCorrente;
    }

    /**
     * Defaults to the current date from DataHoraFactory, so an untouched range covers a single
     * day.
     */
    public UnicoDateField getEditDataInicialArquivosAPI() {
        if (editDataInicialArquivosAPI == null) {
            editDataInicialArquivosAPI = new UnicoDateField(FormUtil.IIiiIiiiiIIii(""));
            editDataInicialArquivosAPI.setLocalDate(DataHoraFactory.getData());
            editDataInicialArquivosAPI.setVisible(3 >> 2 != 0);
        }
        return editDataInicialArquivosAPI;
    }

    public UnicoDateField getEditDataFinalArquivosAPI() {
        if (editDataFinalArquivosAPI == null) {
            editDataFinalArquivosAPI = new UnicoDateField(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            editDataFinalArquivosAPI.setLocalDate(DataHoraFactory.getData());
            editDataFinalArquivosAPI.setVisible((3 & 4) != 0);
        }
        return editDataFinalArquivosAPI;
    }

    public UnicoButton getBotaoBuscarArquivosAPI() {
        if (botaoBuscarArquivosAPI == null) {
            botaoBuscarArquivosAPI = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            botaoBuscarArquivosAPI.setVisible((2 & 5) != 0);
            botaoBuscarArquivosAPI.addActionListener((ActionEvent acao) -> {
                try {
                    // Predefined cursor 3 is WAIT_CURSOR. The finally block restores the default
                    // cursor whether or not the fetch throws.
                    setCursor(Cursor.getPredefinedCursor(-(-3)));
                    carregarArquivosAPI();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                } finally {
                    setCursor(Cursor.getDefaultCursor());
                }
            });
        }
        return botaoBuscarArquivosAPI;
    }

    /**
     * Fetches records for contaCorrenteSelecionada between the two dates, resolves candidate
     * documents through dialogs, then shows the result. It returns without touching the tables
     * when no account has been chosen.
     */
    private void carregarArquivosAPI() throws UnicoMensagemUsuarioException {
        if (contaCorrenteSelecionada != null) {
            LocalDate localDate = getEditDataInicialArquivosAPI().getLocalDate();
            LocalDate localDate1 = getEditDataFinalArquivosAPI().getLocalDate();
            List list;
            if (!Util.listNullOrEmpty(list = ArquivoRetornoCommonRN.getInstance().buscaArquivosRetornoAPI(Contexto.getInstance().getSessao(), contaCorrenteSelecionada,
                    localDate, localDate1))) {
                // Read once per fetch from the account's cobrança parameters and passed unchanged
                // to every atualizaDadosDocumento call.
                boolean parametroTrue = ParametroCobrancaRN.getInstance().isParametroTrue(contaCorrenteSelecionada.getId(), FormUtil.IIiiIiiiiIIii(""));
                // Guarda o documento escolhido por vencimento e número, para não perguntar de novo
                Map map = new HashMap<>();

                for (Object item : list) {
                    for (Object key : ((ArquivoRetorno) item).getOcorrenciasCobranca()) {
                        OcorrenciaCobranca ocorrencia;
                        // Only occurrences that arrive with candidate documents need a choice.
                        // Others pass through as they came.
                        if (!Util.listNullOrEmpty((ocorrencia = (OcorrenciaCobranca) key).getDocumentosEncontrados())) {
                            StringBuilder keyBuilder = new StringBuilder(3 & 4);
                            // The key is the due date formatted with a pattern, a separator and
                            // the document number. For example, two occurrences in different
                            // records with the same due date and number build equal keys, so the
                            // second reuses the first choice.
                            String key1 = keyBuilder.append(Util.formataDataHora(ocorrencia.getDataVencimento(), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")))
                                    .append(FormUtil.IIiiIiiiiIIii("")).append(ocorrencia.getNumeroDocumento()).toString();

                            FinanceiroDado dado;
                            // A null choice is also put in the map, but map.get then returns null
                            // again, so an occurrence with that key opens the dialog anew.
                            if ((dado = (FinanceiroDado) map.get(key1)) == null) {
                                SelecionaDocumentoArquivoRetorno retorno = new SelecionaDocumentoArquivoRetorno(ocorrencia, ocorrencia.getDocumentosEncontrados());
                                SelecionaDocumentoArquivoRetorno selecao = retorno;
                                retorno.setVisible((4 ^ 5) != 0);

                                // isOk is read right after setVisible(true) returns. If it is
                                // false, the exception ends the whole fetch: occurrences already
                                // updated stay updated, and the tables keep their previous
                                // content.
                                if (!retorno.isOk()) {
                                    throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
                                }
                                dado = selecao.getDocumentoSelecionado();
                                map.put(key1, dado);
                            }

                            if (dado != null) {
                                ProcessarArquivoRetornoRN.getInstance().atualizaDadosDocumento(dado, ocorrencia, parametroTrue);
                                // Clearing the candidates marks the occurrence as resolved. With a
                                // null choice it is skipped, so its candidates remain.
                                ocorrencia.setDocumentosEncontrados(null);
                            }
                        }
                    }
                }
            }

            // The fetched list is shown as is, null or empty included.
            getTableArquivos().setFonteDados(list);
            getTableArquivos().fireTableDataChanged();
            // An empty result leaves no row to select, so the occurrences table is cleared
            // explicitly rather than left showing the previous record.
            if (Util.listNullOrEmpty(list)) {
                getTableOcorrencias().setFonteDados(null);
                getTableOcorrencias().fireTableDataChanged();
            }
            // Selecting row 0 (5 >> 3) fires the selection listener, which fills the occurrences
            // table through mostrarOcorrencias.
            if (getTableArquivos().getModelo().getRowCount() > 0) {
                UnicoTable tableArquivos = getTableArquivos();
                int indice = 5 >> 3;
                tableArquivos.setRowSelectionInterval(indice, indice);
            }
        }
    }

    public UnicoTable<ArquivoRetorno> getTableArquivos() {
        if (tableArquivos == null) {
            tableArquivos = new UnicoTable<>(getColunasTableArquivos());
            tableArquivos.setFillsViewportHeight(-(-1) != 0);
            // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow identifies the one
            // record that drives the occurrences table.
            tableArquivos.setSelectionMode(3 >> 2);
            // Any selection change, including one made in code after loading, refreshes the
            // occurrences table.
            tableArquivos.getSelectionModel().addListSelectionListener((ListSelectionEvent selecao) -> {
                mostrarOcorrencias();
            });
            tableArquivos.setRowHeight(0x55 & 0x3e);
        }
        return tableArquivos;
    }

    public UnicoTable<OcorrenciaCobranca> getTableOcorrencias() {
        if (tableOcorrencias == null) {
            tableOcorrencias = new UnicoTable<OcorrenciaCobranca>(getColunasTableOcorrencia(), (2 ^ 3) != 0) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    TableCellRenderer rendererAtual = renderer;
                    Component component = super.prepareRenderer(rendererAtual, row, column);
                    if (!isRowSelected(row)) {
                        if (column == (2 ^ 3)) {
                            if (getValueAt(row, column).equals(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
                                component.setBackground(UnicoPaletaCor.YELLOW.getCor());
                            } else if (getValueAt(row, column).equals(ProcessoManager.IIiiIiiiiIIii(""))) {
                                component.setBackground(UnicoPaletaCor.GREEN.getCor());
                            }
                        } else {
                            // A column-1 cell matching neither string keeps the background set by
                            // super.prepareRenderer.
                            component.setBackground(Color.WHITE);
                        }
                        component.setForeground(Color.BLACK);
                    }
                    return component;
                }
            };

            tableOcorrencias.setSelectionMode(3 >> 2);
            // Mode 4 is JTable.AUTO_RESIZE_ALL_COLUMNS.
            tableOcorrencias.setAutoResizeMode(-(-4));
            tableOcorrencias.setFillsViewportHeight((3 & 5) != 0);
            tableOcorrencias.setRowHeight(0x1f & 0x74);
        }
        return tableOcorrencias;
    }

    /**
     * A single column describes each loaded record in the files table.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableArquivos() {
        List list = new ArrayList<>(-(-1));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii("")));
        return list;
    }

    /**
     * Defines 17 occurrence columns. The fourth, fifth and the last seven share one
     * BigDecimalCellRenderer; the sixth to eighth share one LocalDateCellRenderer; the rest use
     * the table's default renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableOcorrencia() {
        BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(3 >> 2, Integer.valueOf(1 ^ 3));
        LocalDateCellRenderer renderer1 = new LocalDateCellRenderer("");

        List list = new ArrayList<>();
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x79 & 0x7e));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x1fe3 & 0x609e));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x2ff & 0x7dfa));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x7f & 0x6e, renderer));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x5f & 0x7a, renderer));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x7a & 0x5f, renderer1));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x7d & 0x66, renderer1));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x7f & 0x5a, renderer1));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x66 & 0x7d));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x7fdf & 0xfc));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x4b & 0x7f, renderer));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x4b & 0x7f, renderer));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x57 & 0x78, renderer));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x5c & 0x73, renderer));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x6e & 0x7f, renderer));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 0x6f & 0x7e, renderer));
        list.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 80, renderer));
        return list;
    }

    /**
     * Drops the selected record from the files table and empties the occurrences table.
     */
    private void removerArquivo() {
        int fallbackIdx;
        // -4 >> 2 is -1, the value getSelectedRow returns when no row is selected.
        if ((fallbackIdx = getTableArquivos().getSelectedRow()) > -4 >> 2) {
            getTableArquivos().getModelo().remove(fallbackIdx);
            getTableArquivos().fireTableDataChanged();
            // After the removal no row is selected, and mostrarOcorrencias ignores that case, so
            // the occurrences table is cleared here.
            getTableOcorrencias().setFonteDados(null);
            getTableOcorrencias().fireTableDataChanged();
        }
    }

    /**
     * Lets the user pick one or more files for the account in the combo, reads them through
     * FinanceiroDadoRNDesktop, resolves candidate documents, then shows the records.
     */
    private void selecionaArquivos() throws UnicoMensagemUsuarioException {
        Long valor;
        // The combo value itself is required here, not contaCorrenteSelecionada. A missing account
        // stops the method before any dialog opens.
        if ((valor = (Long) getCbxContaCorrente().getValor()) == null) {
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
        }
        boolean parametroTrue = ParametroCobrancaRN.getInstance().isParametroTrue(valor, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

        // The chooser opens in the folder remembered from the previous pick.
        String pathRetornoCobrancaEscritural = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getPathRetornoCobrancaEscritural();
        JFileChooser fileDialog = new JFileChooser();
        fileDialog.setCurrentDirectory(new File(pathRetornoCobrancaEscritural));
        // Mode 0 is JFileChooser.FILES_ONLY. Multi-selection lets several files be read in one
        // call.
        fileDialog.setFileSelectionMode(2 & 5);
        fileDialog.setMultiSelectionEnabled(-(-1) != 0);

        File[] selectedFiles;
        // 0 is JFileChooser.APPROVE_OPTION. Cancelling or selecting nothing leaves the tables
        // untouched.
        if ((fileDialog.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal()) == 0 && (selectedFiles = fileDialog.getSelectedFiles()) != null)
                && selectedFiles.length > 0) {
            // The folder of the first selected file is saved both through PreferenciaUsuarioRN and
            // in the in-memory user preference. This happens before the files are read, so it
            // persists even if reading or a later dialog fails.
            File file = selectedFiles[3 >> 2];

            HashMap map = new HashMap<>();
            map.put(FormUtil.IIiiIiiiiIIii(""), file.getParent());
            PreferenciaUsuarioRN.getInstance().alteraPreferencia(Contexto.getInstance().getUsuario().getId(), map);

            Contexto.getInstance().getUsuario().getPreferenciaUsuario().setPathRetornoCobrancaEscritural(file.getParent());
            List list = FinanceiroDadoRNDesktop.getInstance().lerArquivosRetorno(Contexto.getInstance().getSessao(), valor, selectedFiles);
            if (!Util.listNullOrEmpty(list)) {

                for (Object item : list) {
                    // Unlike the online path, there is no cache here: every occurrence with
                    // candidates opens its own dialog.
                    for (Object key : ((ArquivoRetorno) item).getOcorrenciasCobranca()) {
                        OcorrenciaCobranca ocorrencia;
                        if (!Util.listNullOrEmpty((ocorrencia = (OcorrenciaCobranca) key).getDocumentosEncontrados())) {
                            SelecionaDocumentoArquivoRetorno retorno = new SelecionaDocumentoArquivoRetorno(ocorrencia, ocorrencia.getDocumentosEncontrados());
                            SelecionaDocumentoArquivoRetorno selecao = retorno;
                            retorno.setVisible(5 >> 2 != 0);
                            // An unconfirmed dialog aborts the rest of the loop. Occurrences
                            // resolved earlier stay updated, but the files table is not refreshed.
                            if (!retorno.isOk()) {
                                throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
                            }
                            ProcessarArquivoRetornoRN.getInstance().atualizaDadosDocumento(selecao.getDocumentoSelecionado(), ocorrencia, parametroTrue);
                            ocorrencia.setDocumentosEncontrados(null);
                        }
                    }
                }
            }
            getTableArquivos().setFonteDados(list);
            getTableArquivos().fireTableDataChanged();
            // Selecting row 0 (3 & 4) triggers the selection listener, which shows that record's
            // occurrences.
            if (getTableArquivos().getModelo().getRowCount() > 0) {
                UnicoTable tableArquivos = getTableArquivos();
                int indice = 3 & 4;
                tableArquivos.setRowSelectionInterval(indice, indice);
            }
        }
    }

    /**
     * Shows the occurrences of the selected record. When no row is selected, the occurrences table
     * keeps its current content.
     */
    private void mostrarOcorrencias() {
        int fallbackIdx;
        if ((fallbackIdx = getTableArquivos().getSelectedRow()) > -4 >> 2) {
            ArquivoRetorno retorno = (ArquivoRetorno) getTableArquivos().getModelo().get(fallbackIdx);
            getTableOcorrencias().setFonteDados(retorno.getOcorrenciasCobranca());
            getTableOcorrencias().fireTableDataChanged();
        }
    }

    /**
     * Returns the files table's data source, i.e. the records loaded and not removed, with any
     * document choices already applied to their occurrences.
     */
    public List<ArquivoRetorno> getArquivosRetorno() {
        return getTableArquivos().getModelo().getFonteDados();
    }

    /**
     * Empties both tables and notifies them, so nothing stays selected and no occurrences remain
     * on screen.
     */
    public void limparModels() {
        getTableArquivos().setFonteDados(null);
        getTableArquivos().fireTableDataChanged();
        getTableOcorrencias().setFonteDados(null);
        getTableOcorrencias().fireTableDataChanged();
    }

}
