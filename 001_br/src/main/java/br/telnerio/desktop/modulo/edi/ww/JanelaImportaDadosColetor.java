/*
 * Shows a dialog where the user picks a data-collector EDI model, then reads the collector's
 * output file and turns it into items of the kind named by classeOrigem. gravarObjeto builds a
 * Remessa through getRemessa inside a SwingWorker, sends it to the EDIRN lookup that matches
 * classeOrigem, and keeps the outcome in eDIProcessado, which the list getters read afterwards.
 * Critiques from the import are written to the log area and can cancel the dialog, and stock
 * adjustments with serial numbers get an extra check. tipoAjusteEstoque and
 * importarProdutosLoteSerie must be set before gravarObjeto runs, and the getters only work after
 * it, because eDIProcessado is null until then.
 */
package br.telnerio.desktop.modulo.edi.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItemLote;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.edi.EDI;
import br.telnerio.commons.domain.pojo.edi.EDIProcessado;
import br.telnerio.commons.domain.pojo.edi.TipoEDI;
import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.modulo.edi.regranegocio.EDIRN;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaResolverCriticasFaturamento;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaImportaDadosColetor<E extends AbstractPojo> extends UnicoDialog {

    public static final long serialVersionUID = -8949551594489038280L;

    private UnicoAutoCompletionComboBox comboModeloEDI;
    private UnicoTextArea editLog;

    /**
     * Result of the latest import. gravarObjeto replaces it with a fresh EDIProcessado before
     * anything else, so when no EDI model is found the later steps and getters see that fresh
     * object, not a previous run's result.
     */
    EDIProcessado<E> eDIProcessado;
    /**
     * Chooses which EDIRN lookup gravarObjeto calls. It is compared with equals against fixed
     * classes, so a subclass or an unlisted class takes no branch and leaves the fresh result in
     * place.
     */
    final Class<?> classeOrigem;
    /**
     * Passed only to the billing and DAV lookups. It is null when either of the shorter
     * constructors is used.
     */
    final Long idCondicaoPagamento;
    final Long precoPauta;

    /**
     * Only the second constructor sets this. It is read only by the stock adjustment lookup.
     */
    MovimentacaoMotivoAjusteEstoque movimentacaoMotivo;
    /**
     * Besides going to the stock adjustment lookup, it decides whether the serial-number critique
     * window runs as an exit or an entry.
     */
    TipoAjusteEstoque tipoAjusteEstoque;
    /**
     * Read only by the transfer request and product label lookups.
     */
    boolean importarProdutosLoteSerie;

    /**
     * Final, and PRECO whenever one of the two shorter constructors is used.
     */
    final TipoValorPreco tipoValorPreco;

    public JanelaImportaDadosColetor(Class<?> classeOrigem) {
        this(classeOrigem, null, null, TipoValorPreco.PRECO);
    }

    public JanelaImportaDadosColetor(Class<?> classeOrigem, MovimentacaoMotivoAjusteEstoque movimentacaoMotivo) {
        // The delegating call has to come first, so the motive can be assigned only after the full
        // constructor has run.
        this(classeOrigem, null, null, TipoValorPreco.PRECO);
        this.movimentacaoMotivo = movimentacaoMotivo;
    }

    public JanelaImportaDadosColetor(Class<?> classeOrigem, Long idCondicaoPagamento, Long precoPauta, TipoValorPreco tipoValorPreco) {
        super(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        this.classeOrigem = classeOrigem;
        this.idCondicaoPagamento = idCondicaoPagamento;
        this.precoPauta = precoPauta;
        this.tipoValorPreco = tipoValorPreco;
    }

    @Override
    protected JPanel criarContentPanel() {
        final JanelaImportaDadosColetor coletor = this;
        coletor.getBotaoOk().setText(Desconto.IIiiIiiiiIIii(""));
        coletor.getBotaoCancelar().setText(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setTitulo("");

        UnicoForm form = new UnicoForm();
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""), coletor.getComboModeloEDI(),
                50, false, true);

        panel.add(Desconto.IIiiIiiiiIIii(""), form, true);

        // The log area sits in a scroll pane so that long critique lists stay reachable. 470 by
        // 210 is only its preferred size.
        JScrollPane pane = new JScrollPane(coletor.getEditLog());

        pane.setPreferredSize(new Dimension(470, 210));

        panel.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), pane, true);

        return panel;
    }

    public UnicoAutoCompletionComboBox getComboModeloEDI() {
        // Created lazily, so the panel built in criarContentPanel and the value read in
        // gravarObjeto come from the same combo.
        if (comboModeloEDI == null) {
            comboModeloEDI = new UnicoAutoCompletionComboBox(Desconto.IIiiIiiiiIIii(""), 71);
            comboModeloEDI.setCarregarComboboxListener(
                    () -> EDIRN.getInstance().getComboPorTipoEDI(TipoEDI.COLETOR_DADOS)
            );
            comboModeloEDI.setObrigatorio(true);

            // Property 162 holds the last EDI model used for the data collector import
            long idDefault = PropriedadeRN.getInstance().getPropriedadeLong(
                    Contexto.getInstance().getFilial(), 162);

            // A model is preselected only when the stored id is nonzero. Otherwise the required
            // combo starts empty.
            if (idDefault != 0) {
                comboModeloEDI.setValor(idDefault);
            }
        }

        return comboModeloEDI;
    }

    public UnicoTextArea getEditLog() {
        if (editLog == null) {
            editLog = new UnicoTextArea("");
            editLog.setEditable(false);
            editLog.setColumns(20);
            editLog.setLineWrap(true);
            editLog.setRows(5);
        }
        return editLog;
    }

    /**
     * Like every list getter here, it reads eDIProcessado, so it must be called after
     * gravarObjeto. Which list holds data depends on the classeOrigem branch that ran.
     */
    public List<AjusteEstoqueItem> getItensAjusteEstoque() {
        return eDIProcessado.getItensAjusteEstoque();
    }

    public List<String> getProdutosNaoImportados() {
        return eDIProcessado.getProdutosNaoImportados();
    }

    public List<PedidoItem> getListaItensPedido() {
        return eDIProcessado.getPedidoItens();
    }

    public List<OrcamentoFaturamentoItem> getListaItensOrcamento() {
        return eDIProcessado.getOrcamentoItens();
    }

    public List<VendaNfceItem> getListaItensVendaNfce() {
        return eDIProcessado.getVendaNfceItens();
    }

    public List<NotaFiscalItem> getListaNotaFiscalItens() {
        return eDIProcessado.getNotaFiscalItens();
    }

    public List<DavItem> getListaItensDav() {
        return eDIProcessado.getDavItems();
    }

    public List<EtiquetaProduto> getListaItensEtiquetaMalaDireta() {
        return eDIProcessado.getItensEtiquetaMalaDireta();
    }

    public List<CargaItem> getListaCargaItens() {
        return eDIProcessado.getCargaItens();
    }

    public List<ProdutoCotacao> getListaProdutoCotacao() {
        return eDIProcessado.getProdutoCotacaos();
    }

    public List<PedidoCompraItem> getListaPedidoCompraItens() {
        return eDIProcessado.getPedidoCompraItens();
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        final JanelaImportaDadosColetor coletor = this;
        coletor.eDIProcessado = new EDIProcessado();
        // Clears critiques left from an earlier attempt before new ones are appended.
        coletor.getEditLog().setValor("");

        // Looks up the full EDI record for the id chosen in the combo. A null result skips the
        // import entirely and moves straight to the critique check with the fresh result.
        EDI edi = EDIRN.getInstance().buscarPorId(coletor.getComboModeloEDI().getValorLong());

        if (edi != null) {
            JanelaProgresso progresso = new JanelaProgresso();
            progresso.setTitle(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

            // The file reading and lookup run in doInBackground, while done closes the progress
            // window.
            SwingWorker swingWorker = new SwingWorker<Boolean, Void>() {
                @Override
                public Boolean doInBackground() {
                    try {

                        // getRemessa throws when no readable file is available. The catch below
                        // handles that, so eDIProcessado keeps its fresh value.
                        Remessa remessa = getRemessa(edi);
                        if (coletor.classeOrigem.equals(AjusteEstoqueItem.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaItensAjusteEstoque(Contexto.getInstance().getSessao(), remessa, edi, movimentacaoMotivo, tipoAjusteEstoque);
                        } else if (coletor.classeOrigem.equals(PedidoItem.class)) {
                            // One lookup serves four item types. The constructor reference tells
                            // it which item class to create for each imported line.
                            eDIProcessado = EDIRN.getInstance().buscaItensFaturamento(PedidoItem::new, Contexto.getInstance().getSessao(), remessa, edi, precoPauta, idCondicaoPagamento, tipoValorPreco);
                        } else if (coletor.classeOrigem.equals(OrcamentoFaturamentoItem.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaItensFaturamento(OrcamentoFaturamentoItem::new, Contexto.getInstance().getSessao(), remessa, edi, precoPauta, idCondicaoPagamento, tipoValorPreco);
                        } else if (coletor.classeOrigem.equals(DavItem.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaItensDav(Contexto.getInstance().getSessao(), remessa, edi, precoPauta, idCondicaoPagamento);
                        } else if (coletor.classeOrigem.equals(RequisicaoTransferenciaItem.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaItensRequisicaoTransferencia(Contexto.getInstance().getSessao(), remessa, edi, importarProdutosLoteSerie);
                        } else if (coletor.classeOrigem.equals(EtiquetaProduto.class)) {
                            // isImportaApenasQtdUm is the hook that lets a subclass change how
                            // labels are imported.
                            eDIProcessado = EDIRN.getInstance().buscaItensEtiquetaProduto(Contexto.getInstance().getSessao(), remessa, edi, importarProdutosLoteSerie, isImportaApenasQtdUm());
                        } else if (coletor.classeOrigem.equals(VendaNfceItem.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaItensFaturamento(VendaNfceItem::new, Contexto.getInstance().getSessao(), remessa, edi, precoPauta, idCondicaoPagamento, tipoValorPreco);
                        } else if (coletor.classeOrigem.equals(NotaFiscalItem.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaItensFaturamento(NotaFiscalItem::new, Contexto.getInstance().getSessao(), remessa, edi, precoPauta, idCondicaoPagamento, tipoValorPreco);
                        } else if (coletor.classeOrigem.equals(ProdutoCotacao.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaProdutoCotacaoCompra(Contexto.getInstance().getSessao(), remessa, edi);
                        } else if (coletor.classeOrigem.equals(PedidoCompra.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaItensPedidoCompra(Contexto.getInstance().getSessao(), remessa, edi);
                        } else if (coletor.classeOrigem.equals(ConferenciaDocumentoItem.class)) {
                            eDIProcessado = EDIRN.getInstance().buscaItensConferenciaDocumento(Contexto.getInstance().getSessao(), remessa, edi);
                        }
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                    // The returned value is never read. Errors are reported through tratarErro
                    // instead.
                    return true;
                }

                @Override
                protected void done() {
                    // Runs whether or not the background work threw, so the progress window is
                    // always closed.
                    super.done();
                    progresso.dispose();
                }
            };

            swingWorker.execute();

            progresso.setVisible(true);
        }

        if (!eDIProcessado.getCriticas().isEmpty()) {
            // Each critique is appended with a suffix, and the caret is moved to the end of the
            // document after each one so the newest line stays in view.
            for (String critica : eDIProcessado.getCriticas()) {
                coletor.getEditLog().append(critica + Desconto.IIiiIiiiiIIii(""));
                coletor.getEditLog().setCaretPosition(coletor.getEditLog().getDocument().getLength());
            }
            // A reply of 2 marks the dialog as not OK and returns before the model id is saved.
            // Any other reply continues the import despite the critiques.
            if (MensagemSistema.showMensagemPerguntaOKCANCEL(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii("")) == 2) {
                coletor.setOk(false);
                return;
            }
        }

        if (coletor.classeOrigem.equals(AjusteEstoqueItem.class)) {
            // Items with serial numbers whose count does not match the quantity
            List<ItemCriticaFaturamento> itens = eDIProcessado.getItensAjusteEstoque()
                    .stream()
                    .filter(ajuste -> {
                        if (ajuste.isPossuiNumeroSerie()) {
                            // Example: quantity 3 with two serial numbers is flagged, and quantity
                            // 3 with three is not. A null or zero quantity is never flagged.
                            // intValue drops any fraction, so 2.5 is compared as 2.
                            if (!Util.bigDecimalNullOrZero(ajuste.getQuantidade()) && ajuste.getListaNumeroSeries().size() != ajuste.getQuantidade().intValue()) {
                                return true;
                            }
                        }
                        return false;
                    })
                    .map(item -> {
                        // A bare Produto that carries only the serial and lot flags, which is all
                        // the critique window is given about the product here.
                        Produto produto = new Produto();
                        produto.setNumeroSerie(item.isPossuiNumeroSerie());
                        produto.setPossuiLote(item.isPossuiLote());

                        return new ItemCriticaFaturamento(item, produto);
                    })
                    .collect(Collectors.toList());

            if (!itens.isEmpty()) {
                // SAIDA and TRANSFERENCIA_LOCAL_ESTOQUE map to an exit. Every other type maps to
                // an entry, and so does a null type, because equals with a null argument is false.
                TipoMovimento tipoMovimento = TipoAjusteEstoque.SAIDA.equals(tipoAjusteEstoque)
                        || TipoAjusteEstoque.TRANSFERENCIA_LOCAL_ESTOQUE.equals(tipoAjusteEstoque)
                        ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA;

                // Lot data entered in this window is typed as AjusteEstoqueItemLote.
                JanelaResolverCriticasFaturamento janelaCriticas = new JanelaResolverCriticasFaturamento<>(itens, AjusteEstoqueItemLote.class);
                janelaCriticas.setTipoMovimento(tipoMovimento);
                janelaCriticas.setVisible(true);
                // Cancelling the critique window aborts the import the same way cancelling the
                // critique question does.
                if (!janelaCriticas.isOk()) {
                    coletor.setOk(false);
                    return;
                }
            }
        }

        // Reached only when every check passed. The saved id becomes the default that
        // getComboModeloEDI preselects next time.
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(),
                162, coletor.getComboModeloEDI().getValorLong());
    }

    /**
     * Runs on the worker thread. It returns a Remessa that wraps exactly one file, or throws a
     * user-facing exception.
     */
    final Remessa getRemessa(EDI edi) throws UnicoMensagemUsuarioException {
        Malote malote = new Malote();

        // Runs the configured batch file before reading the collector's output file
        if ((edi.getArquivoBat() != null) && !edi.getArquivoBat().trim().equals("") && new File(edi.getArquivoBat()).exists()) {
            try {
                // The whole path string is passed to exec. waitFor blocks the worker until the
                // batch ends, so it can write the output file before that file is checked. The
                // exit code is not checked.
                Process processo = Runtime.getRuntime().exec(edi.getArquivoBat());
                processo.waitFor();
            } catch (IOException | InterruptedException e) {
                throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            }
        }

        // A null return path becomes an empty path, which fails the exists check below and sends
        // the user to the file chooser.
        File file = new File(edi.getCaminhoArquivoRetorno() != null ? edi.getCaminhoArquivoRetorno() : "");

        // The chooser opens only when the configured path is missing, is a directory, or cannot be
        // read.
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // If the user cancels the chooser, file keeps the failing configured path and the
            // check below throws.
            if (fileChooser.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal()) == JFileChooser.APPROVE_OPTION) {
                file = new File(fileChooser.getSelectedFile().getAbsolutePath());
            }
        }

        if (file.exists() && file.isFile() && file.canRead()) {
            // The file is the only entry placed in the Malote, and that Malote is what the Remessa
            // wraps.
            malote.inclui(ImportarAtivacaoRN.IIiiIiiiiIIii(""), file);
        } else {
            throw new UnicoMensagemUsuarioException(Desconto.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }

        return new Remessa(malote);
    }

    public List<RequisicaoTransferenciaItem> getItensRequisicaoTransferencia() {
        return eDIProcessado.getItensRequisicaoTransferencia();
    }

    /**
     * A typed view of the imported items, subject to the same after-gravarObjeto rule as the other
     * getters.
     */
    public List<E> getItens() {
        return eDIProcessado.getItens();
    }

    /**
     * Must be set before gravarObjeto, because the worker reads the field at run time.
     */
    public void setImportarProdutosLoteSerie(boolean importarProdutosLoteSerie) {
        this.importarProdutosLoteSerie = importarProdutosLoteSerie;
    }

    public void setTipoAjusteEstoque(TipoAjusteEstoque tipoAjusteEstoque) {
        this.tipoAjusteEstoque = tipoAjusteEstoque;
    }

    /**
     * Always false here. Its result is passed only to the product label lookup, so overriding it
     * in a subclass changes only that import.
     */
    protected boolean isImportaApenasQtdUm() {
        return false;
    }
}
