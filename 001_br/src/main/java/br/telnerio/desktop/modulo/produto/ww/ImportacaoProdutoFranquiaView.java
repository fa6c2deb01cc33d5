/*
 * Swing panel that lists TabelaProduto rows in a four-column table, with one button that loads the
 * current branch's product news through a RESTClient and another that prints the table as a
 * report. Loading runs in a SwingWorker: doInBackground fills the table's data source, and done()
 * refreshes the table, restores the cursor and hides the progress window. gravarProdutos reads the
 * same rows inside one SQL transaction. It updates products that already exist by code and hands
 * the rest to the importer's gravarProdutos. All flows share tableItens, which the constructor
 * builds through initComponents before any button can fire.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.importacao.ImportacaoLeituraArquivo;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.RESTClient;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;
import com.lowagie.text.Font;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;

import unico.importacao.TabelaProduto;

public class ImportacaoProdutoFranquiaView extends UnicoFormPanel {

    public static final long serialVersionUID = -4191066069501984834L;

    /**
     * Package-private and read directly by the worker callbacks, which rely on getTableProdutos
     * having created it during construction.
     */
    UnicoTable<TabelaProduto> tableItens;
    private UnicoButton btnCarregar;
    private UnicoButton btnImprimir;

    public ImportacaoProdutoFranquiaView() {
        // The UI is built eagerly, so the table and both buttons exist as soon as the panel is
        // constructed.
        initComponents();
    }

    public void initComponents() {
        // Formulario
        UnicoFormPanel pnlPrincipal = new UnicoFormPanel<>();
        pnlPrincipal.setTitulo("");

        UnicoTableBotoesPanel pnlTabela = new UnicoTableBotoesPanel();
        pnlTabela.setTitulo("");
        // The 100 default width is in effect while both buttons are added; 70 is set only after
        // they are in place.
        pnlTabela.setLarguraPadraoBotao(100);
        pnlTabela.setTable(getTableProdutos());
        pnlTabela.addBotao(getBtnCarregar());
        pnlTabela.addBotao(getBtnImprimir());
        pnlTabela.setLarguraPadraoBotao(70);

        pnlTabela.setPreferredSize(new Dimension(900, 550));
        // The table panel is nested inside pnlPrincipal, which in turn is added to this view.
        pnlPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), pnlTabela, true);
        this.add(GoConfigCampo.IIiiIiiiiIIii(""), pnlPrincipal, true);
    }

    public UnicoTable<TabelaProduto> getTableProdutos() {
        // Lazy creation: the table and its preferred widths are set up only on the first call, and
        // later calls return the same instance.
        if (this.tableItens == null) {
            this.tableItens = new UnicoTable<TabelaProduto>(getColunasTable());
            // Column indices 0 to 3 assume the four columns built by getColunasTable, in that
            // order.
            this.tableItens.getColumnModel().getColumn(0).setPreferredWidth(40);
            this.tableItens.getColumnModel().getColumn(1).setPreferredWidth(180);
            this.tableItens.getColumnModel().getColumn(2).setPreferredWidth(10);
            this.tableItens.getColumnModel().getColumn(3).setPreferredWidth(10);

        }
        return this.tableItens;
    }

    /**
     * The list order defines the column order; only the fourth entry carries a custom renderer.
     */
    public List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

        colunas.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""), ""));
        colunas.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii("")));
        // BigDecimalCellRenderer is built with 2; the printed report fills this same fourth
        // position from getPreco.
        colunas.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));

        return colunas;
    }

    public UnicoButton getBtnCarregar() {
        // Built once, so the listener is attached only once however often the getter is called.
        if (btnCarregar == null) {
            btnCarregar = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""),
                    GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            btnCarregar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // Starts the background load and returns at once; the table is filled later by
                    // the worker.
                    atribuirFonteDados();
                }
            });
        }
        return btnCarregar;
    }

    public UnicoButton getBtnImprimir() {
        if (btnImprimir == null) {
            btnImprimir = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""),
                    GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimir.setNomeAcao(GoConfigCampo.IIiiIiiiiIIii(""));
            btnImprimir.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // User-message errors from printing are passed to
                    // UnicoTratamentoExcecao.tratarErro instead of escaping the listener.
                    try {
                        imprimir();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }

            });
        }
        return btnImprimir;
    }

    /**
     * Requires confirmation and at least one row in the table; the actual import runs in a
     * background worker inside a single transaction.
     */
    public void gravarProdutos() throws UnicoMensagemUsuarioException {
        final ImportacaoProdutoFranquiaView view = this;

        // Any answer other than YES returns without touching data or the cursor.
        if (MensagemSistema.showMensagemPerguntaYESNO(
                        GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION) {
            return;
        }

        final List<TabelaProduto> fonteDados = this.getTableProdutos().getFonteDados();

        // An empty table raises a user-message exception before the cursor changes, so nothing has
        // to be restored.
        if (fonteDados.size() <= 0) {
            throw new UnicoMensagemUsuarioException(GoConfigCampo.IIiiIiiiiIIii(""),
                    GoConfigCampo.IIiiIiiiiIIii(""));
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        //Criar janela de progresso
        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(GoConfigCampo.IIiiIiiiiIIii(""));

        // Instanciar classe de trabalho
        SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {
                try {
                    // Opens the transaction that is committed after all writes, or rolled back if
                    // a UnicoMensagemUsuarioException is thrown.
                    ConnectionSql.inicioTransacao();
                    ImportacaoLeituraArquivo importadorProdutos = new ImportacaoLeituraArquivo();
                    importadorProdutos.setSobrescreverRegistros(true);
                    // Instancia Processardor de layout
                    ProcessamentoLayoutProduto processadorProdutos = new ProcessamentoLayoutProduto();
                    processadorProdutos.setLeitorArquivo(importadorProdutos);
                    // Registers the product processor with the importer's tables so that
                    // processarLayout can route rows to it.
                    importadorProdutos.tabelasImportacao.setProcessadorLayout(MetaVendasPainelItemView.IIiiIiiiiIIii(""), processadorProdutos);

                    Iterator iteratorFonte = fonteDados.iterator();

                    while(iteratorFonte.hasNext()) {
                        TabelaProduto tabelaImportarProduto = (TabelaProduto)iteratorFonte.next();
                        Sessao sessao = Contexto.getInstance().getSessao();
                        // Each table row is fed through the layout processor, which fills the
                        // importer's product model keyed by string.
                        importadorProdutos.processarLayout(sessao, tabelaImportarProduto, processadorProdutos, 0, false);
                    }

                    // Iterates over a copy so that entries can be removed from the importer's own
                    // map inside the loop without breaking the iteration.
                    Map<String, Produto> mapa = new HashMap(importadorProdutos.getModel().getProdutos());

                    // Produtos ja cadastrados sao alterados e retirados da gravacao
                    for(Iterator iteratorMapa = mapa.entrySet().iterator(); iteratorMapa.hasNext();) {
                        Map.Entry<String, Produto> entryAux = (Map.Entry)iteratorMapa.next();
                        Produto produto = (Produto)entryAux.getValue();
                        // A lookup by code returns null for products not yet registered, which
                        // stay in the map to be inserted.
                        Produto produtoEntity = ProdutoRN.getInstance().buscarPorCodigo(produto.getCodigo());
                        if (produtoEntity != null) {
                            // With GESTAO_CUSTO_PRECO active, an existing product keeps its stored
                            // price, while its name and unit are still overwritten.
                            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                                produtoEntity.setPreco(produto.getPreco());
                            }

                            produtoEntity.setNome(produto.getNome());
                            produtoEntity.setUnidadeMedida(produto.getUnidadeMedida());
                            ProdutoRN.getInstance().alterar(produtoEntity, Contexto.getInstance().getSessao());
                            // Removing the key keeps gravarProdutos from writing the product
                            // again. For example, with 3 rows of which 2 already exist, 2 are
                            // altered here and 1 is left for insertion.
                            importadorProdutos.getModel().getProdutos().remove(entryAux.getKey());
                        }
                    }

                    importadorProdutos.gravarProdutos(Contexto.getInstance().getSessao());

                    ConnectionSql.commit();
                } catch (UnicoMensagemUsuarioException e) {
                    // Returning false makes done() show the failure message instead of refreshing
                    // the table.
                    ConnectionSql.rollback();
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                try {
                    // get() yields the value returned by doInBackground; an exception thrown in
                    // the background surfaces as ExecutionException.
                    if (this.get()) {
                        tableItens.fireTableDataChanged();
                        MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
                    } else {
                        MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
                    }
                } catch (InterruptedException | ExecutionException e) {
                    ConnectionSql.rollback();
                    MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
                } finally {
                    // The cursor is restored in finally, so it resets on success, failure and
                    // exception alike.
                    view.setCursor(Cursor.getDefaultCursor());
                }
                progresso.setVisible(false);

            }
        };

        //Executar
        swingWorker.execute();
        // The progress window is shown after the worker has started and is hidden again in done().
        progresso.setVisible(true);
    }


    /**
     * Replaces the table contents with the product list read from the REST service for the current
     * branch.
     */
    public void atribuirFonteDados() {
        final ImportacaoProdutoFranquiaView view = this;

        //Alteração do cursor
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        //Criar janela de progresso
        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(GoConfigCampo.IIiiIiiiiIIii(""));

        // Instanciar classe de trabalho
        final SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {
                try {
                    // The branch id comes from the global context, so the list depends on the
                    // branch selected in the session.
                    Long idFilial = Contexto.getInstance().getFilial().getId();
                    RESTClient client = new RESTClient();
                    List<TabelaProduto> result = client.readProdutoNovidade(idFilial);
                    // Only the data source is replaced here; the table is redrawn later in done().
                    tableItens.setFonteDados(result);
                } catch (UnicoMensagemUsuarioException usuarioException) {
                    // A failed read leaves the previous data source in place and signals done() to
                    // show a message.
                    return false;
                }
                return true;
            }

            @Override
            protected void done() {
                try {
                    boolean sucess = this.get();
                    if (!sucess) {
                        MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                                        ImportarPedidoRN.IIiiIiiiiIIii(""));
                    }
                } catch (InterruptedException | ExecutionException ex) {
                    MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                                    ImportarPedidoRN.IIiiIiiiiIIii(""));
                } finally {
                    view.setCursor(Cursor.getDefaultCursor());
                    // The table is refreshed in finally, so it is redrawn on success and on
                    // failure.
                    tableItens.fireTableDataChanged();
                }
                progresso.setVisible(false);
            }
        };

        //Executar
        swingWorker.execute();
        progresso.setVisible(true);
    }

    /**
     * Asks for the output options in a dialog and prints only when the user confirms.
     */
    final void imprimir() throws UnicoMensagemUsuarioException {
        final ImportacaoProdutoFranquiaView view = this;
        SaidaImpressaoPanel panelSaidaRelatorio = new SaidaImpressaoPanel(1);
        // The dialog is parented to the main window, and any choice other than OK skips printing.
        if (JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(), panelSaidaRelatorio,
                        GoConfigCampo.IIiiIiiiiIIii(""),
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {

            view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            view.imprimeTabela(panelSaidaRelatorio);
            view.setCursor(Cursor.getDefaultCursor());

        }
    }

    /**
     * Builds a UViewer report with the same four columns as the table, one report line per row of
     * the data source.
     */
    private void imprimeTabela(SaidaImpressaoPanel saidaPanel) throws UnicoMensagemUsuarioException {
        final ImportacaoProdutoFranquiaView view = this;
        String titulo = GoConfigCampo.IIiiIiiiiIIii("");
        int tipoSaida = saidaPanel.getSaida();
        String delimite = saidaPanel.getDelimitador();
        // One width per column, in the same order as the escreveColuna calls below.
        int[] tamanhos = new int[]{10, 30, 10, 10};
        UViewer relatorio = new UViewer(true, titulo, tipoSaida, delimite, tamanhos);
        relatorio.setFonte(new Font(1, 6.0F, 0));
        relatorio.inicioRelatorio();
        relatorio.setZebrado(true);
        relatorio.inicioTitulo();
        // The first title is blank and sits over the code column.
        relatorio.escreveTitulo("", false);
        relatorio.escreveTitulo(GoConfigCampo.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(GoConfigCampo.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(GoConfigCampo.IIiiIiiiiIIii(""), false);
        relatorio.fimTitulo();
        // Prints whatever the data source currently holds, so an empty table yields a report with
        // titles only.
        Iterator iteratorProdutos = view.getTableProdutos().getFonteDados().iterator();

        while(iteratorProdutos.hasNext()) {
            TabelaProduto produto = (TabelaProduto)iteratorProdutos.next();
            relatorio.inicioLinha();
            relatorio.escreveColuna(produto.getCodigo());
            relatorio.escreveColuna(produto.getNome());
            relatorio.escreveColuna(produto.getUnidadeMedida());
            relatorio.escreveColuna(produto.getPreco());
            relatorio.fimLinha();
        }

        relatorio.fimRelatorio();
        // For every output type other than 4, the generated report is opened in JanelaRelatorio2.
        if (saidaPanel.getSaida() != 4) {
            JanelaRelatorio2.visualizar(relatorio.getRemessa());
        }

    }
}
