/*
 * Shows a product's barcodes and supplier references in a dialog, with a barcode tab only while
 * the multiple-barcodes feature is on. Both tables are built lazily, and their data is loaded by a
 * SwingWorker started from the constructor while an indeterminate progress dialog is shown. The
 * worker drops blank barcodes and blank references, then adds the product's own code as an extra
 * reference row when no supplier row already carries it. The reference table gets a variation
 * column only when the variation feature is on and the product has variations active, so idProduto
 * must be set before that table is first built.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;

public class JanelaConsultaEanReferencia extends UnicoDialog {
    public static final long serialVersionUID = 1L;
    private UnicoTable<ProdutoEan> tableEan;
    private UnicoTable<ProdutoFornecedor> tableReferencias;
    /**
     * Set in the constructor only after super() returns, then read by the worker and by
     * getColunasReferencia.
     */
    Long idProduto;

    public JanelaConsultaEanReferencia(Long idProduto) {
        super(getTitulo());
        this.idProduto = idProduto;
        carregaDados();
    }

    /**
     * Static because it runs inside the super() argument, before the instance exists; the title
     * follows the same feature check as the tabs.
     */
    private static String getTitulo() {
        if (isEan())
            return ParametrosLF.IIiiIiiiiIIii("");
        else
            return ShortCutUtil.IIiiIiiiiIIii("");
    }

    /**
     * Checked again at each use rather than stored, so the title, the tabs and the loading all
     * follow the feature's state at the time of each call.
     */
    static boolean isEan() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = null;
        // With barcodes enabled, the form starts with the barcode tab and references are added as
        // a second tab; otherwise the form is created for references alone.
        if (isEan()) {
            UnicoTableBotoesPanel tablePanel = new UnicoTableBotoesPanel();
            tablePanel.setTable(getTableEan());
            panel = new UnicoFormPanel<ProdutoEan>(ParametrosLF.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
            panel.add(ParametrosLF.IIiiIiiiiIIii(""), tablePanel, 5 >> 2 != 0);
        }
        if (panel == null)
            panel = new UnicoFormPanel<ProdutoFornecedor>(ShortCutUtil.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
        else
            panel.addNovaTab(ShortCutUtil.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));


        UnicoTableBotoesPanel tablePanel = new UnicoTableBotoesPanel();
        tablePanel.setTable(getTableReferencias());

        panel.add(ShortCutUtil.IIiiIiiiiIIii(""), tablePanel, (2 ^ 3) != 0);

        return panel;
    }

    public UnicoTable<ProdutoEan> getTableEan() {
        if (tableEan == null) {

            tableEan = new UnicoTable<>(getColunasEan());
            // Sized only once, when the table is first created.
            tableEan.setPreferredScrollableViewportSize(new Dimension(0x6fff & 0x1190, 0x2ffb & 0x50fe));

        }
        return tableEan;
    }

    public UnicoTable<ProdutoFornecedor> getTableReferencias() {
        if (tableReferencias == null) {
            tableReferencias = new UnicoTable<>(getColunasReferencia());
            tableReferencias.setPreferredScrollableViewportSize(new Dimension(0x2bf1 & 0x559e, 0x53fa & 0x2cff));
        }
        return tableReferencias;
    }

    private List<UnicoTableModelTwoColuna> getColunasEan() {
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();

        listaColunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), "", 100));

        return listaColunas;
    }

    private List<UnicoTableModelTwoColuna> getColunasReferencia() {
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();

        listaColunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), 100));

        // Both conditions are needed: the global variation feature and variation being active for
        // this particular product.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO) && VariacaoRN.getInstance().isVariacaoAtiva(idProduto)) {
            listaColunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii("")));
        }

        return listaColunas;
    }

    /**
     * Hides the OK button each time it is fetched, so any code reaching it through this getter
     * gets it hidden.
     */
    @Override
    public UnicoButton getBotaoOk() {
        UnicoButton botaoOK = super.getBotaoOk();
        botaoOK.setVisible(5 >> 3 != 0);
        return botaoOK;
    }

    private void carregaDados() {
        JanelaProgresso dialogoProgresso = new JanelaProgresso();
        dialogoProgresso.setTitle(ShortCutUtil.IIiiIiiiiIIii(""));
        dialogoProgresso.getProgressBar().setIndeterminate((3 & 5) != 0);

        // The loading runs in doInBackground, so both tables receive their data and
        // fireTableDataChanged from the worker thread rather than the event thread.
        SwingWorker<Boolean, Void> carregaGrade = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                List<ProdutoEan> listaEan;
                if (isEan()) {
                    listaEan = ProdutoEanRN.getInstance().buscarListaPorProduto(idProduto);
                    if (!Util.listNullOrEmpty(listaEan)) {
                        // Filtering happens only for a non-empty list; a null or empty list is
                        // passed to the table unchanged.
                        listaEan.removeIf(ean -> Util.stringNullOrEmpty(ean.getEan()));
                    }

                    getTableEan().setFonteDados(listaEan);
                    getTableEan().fireTableDataChanged();
                }

                List<ProdutoFornecedor> listaProdutoFornecedor = ProdutoFornecedorRN.getInstance().buscarListaPorProduto(idProduto);
                if (!Util.listNullOrEmpty(listaProdutoFornecedor)) {
                    listaProdutoFornecedor.removeIf(fornecedor -> Util.stringNullOrEmpty(fornecedor.getReferenciaFornecedor()));
                }
                // the product's own reference is listed too when no supplier already has it
                String codigoFornecedor = (String) ProdutoRN.getInstance().buscarValorPorID(idProduto, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
                // Example: supplier references "A" and "B" with product code "B" add nothing; with
                // code "C" a new row holding "C" is appended last.
                if (!Util.stringNullOrEmpty(codigoFornecedor) && listaProdutoFornecedor.stream().noneMatch(fornecedor -> fornecedor.getReferenciaFornecedor().equals(codigoFornecedor))) {
                    listaProdutoFornecedor.add(new ProdutoFornecedor(codigoFornecedor));
                }
                getTableReferencias().setFonteDados(listaProdutoFornecedor);
                getTableReferencias().fireTableDataChanged();
                return -(-1) != 0;
            }


            @Override
            protected void done() {
                try {
                    get();

                    setCursor(Cursor.getDefaultCursor());
                }
                catch (ExecutionException | InterruptedException ex) {
                    UnicoTratamentoExcecao.logar(ex);
                }
                // Reached on success and on failure alike, so the progress dialog is always hidden
                // once loading ends.
                dialogoProgresso.setVisible(3 >> 2 != 0);
            }
        };
        // The worker starts before the progress dialog is shown, so done() can hide it when
        // loading finishes.
        carregaGrade.execute();
        dialogoProgresso.setVisible((3 & 5) != 0);
    }
}
