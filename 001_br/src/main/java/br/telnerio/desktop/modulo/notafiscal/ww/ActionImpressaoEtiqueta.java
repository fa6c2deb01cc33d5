/*
 * Swing action that takes one invoice item row from the product table of a NotaFiscalView2 and
 * turns it into a product label entry on a label model this action holds. actionPerformed chooses
 * the row and the requested label count by mode. imprimirEtiqueta loads the label model configured
 * for the branch, checks that its layout is PRODUTO, looks the product up in CacheSistema and
 * stores one EtiquetaProduto in the lazily built ModeloEtiquetaProduto. User-message exceptions
 * from these steps are handled by UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;

public class ActionImpressaoEtiqueta
extends AbstractAction {
    /**
     * The mode is fixed at construction; any value other than 0 to 3 makes actionPerformed return
     * without doing anything.
     */
    private final int acao;
    private ModeloEtiquetaProduto modeloEtiquetaProduto;
    private NotaFiscalView2 notaFiscalView;
    private Filial filial;

    public ActionImpressaoEtiqueta(int acao2, NotaFiscalView2 notaFiscalView, Filial filial) {
        this.acao = acao2;
        this.notaFiscalView = notaFiscalView;
        this.filial = filial;
    }

    // acao 0 e 1 usam o ultimo item, 2 e 3 o item selecionado; 0 e 2 pedem uma etiqueta, 1 e 3 a quantidade do item
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (this.acao == 0 || this.acao == 1) {
                // The row-count check stops getRowCount() - 1 from becoming -1 on an empty table;
                // with 5 rows, for example, row index 4 is used.
                if (this.getNotaFiscalView().getPanelProduto().getTableProduto().getRowCount() > 0) {
                    this.imprimirEtiqueta(this.getNotaFiscalView().getPanelProduto().getTableProduto().getRowCount() - 1, this.acao == 0 ? BigDecimal.ONE : BigDecimal.ZERO);
                } else {
                    MensagemSistema.showMensagemAtencao(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""));
                }
                return;
            }
            if (this.acao != 2 && this.acao != 3) {
                return;
            }
            int linha = this.getNotaFiscalView().getPanelProduto().getTableProduto().getSelectedRow();
            // A selection of -1 counts as no selection and shows the same warning as an empty
            // table.
            if (linha > -1) {
                this.imprimirEtiqueta(linha, this.acao == 2 ? BigDecimal.ONE : BigDecimal.ZERO);
            } else {
                MensagemSistema.showMensagemAtencao(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""));
            }
        }
        catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    private void imprimirEtiqueta(int linha, BigDecimal qtdEtiquetas) throws UnicoMensagemUsuarioException {
        // The label model id is read from property 87 of the branch given to the constructor.
        Long id = PropriedadeRN.getInstance().getPropriedadeLong(this.filial, 87);
        ModeloEtiqueta modelo = ModeloEtiquetaRN.getInstance().buscarPorId(id, true);
        // A missing model, or a model whose layout is not PRODUTO, aborts with a user message that
        // includes the id, and nothing is stored.
        if (modelo == null) {
            StringBuilder stringBuilder = new StringBuilder().insert(0, Controle.IIiiIiiiiIIii(""));
            throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), stringBuilder.append(id).append(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")).toString());
        }
        if (modelo.getTipoLayout() != LayoutEtiqueta.PRODUTO) {
            StringBuilder stringBuilder = new StringBuilder().insert(0, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")).append(id);
            throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), stringBuilder.append(Controle.IIiiIiiiiIIii("")).toString());
        }
        // The row's object is cast to NotaFiscalItem, and its product id is resolved through
        // CacheSistema.
        NotaFiscalItem notaItem = (NotaFiscalItem)this.getNotaFiscalView().getPanelProduto().getTableProduto().getObjeto(linha);
        Produto produto = CacheSistema.getInstance().getProduto(notaItem.getIdProduto());
        // When the cache has no product, the method ends without a message and without touching
        // the label model.
        if (produto != null) {
            EtiquetaProduto etiquetaProduto = new EtiquetaProduto();
            etiquetaProduto.setProduto(produto);
            // A weighable product always gets one label that carries the item quantity as its
            // weight, whatever count was requested. Otherwise a positive count is used, which is 1
            // from modes 0 and 2. Zero, from modes 1 and 3, falls back to the item quantity, so an
            // item of 12 units gives 12 labels.
            if (produto.isPesavel()) {
                etiquetaProduto.setPeso(notaItem.getQuantidade());
                etiquetaProduto.setQtdEtiquetas(BigDecimal.ONE);
            } else if (qtdEtiquetas.compareTo(BigDecimal.ZERO) > 0) {
                etiquetaProduto.setQtdEtiquetas(qtdEtiquetas);
            } else {
                etiquetaProduto.setQtdEtiquetas(notaItem.getQuantidade());
            }
            // Each run sets the model and a one-element label array on the same
            // ModeloEtiquetaProduto instance.
            this.getModeloEtiquetaProduto().setModeloEtiqueta(modelo);
            this.getModeloEtiquetaProduto().setEtiquetas(new EtiquetaProduto[]{etiquetaProduto});
        }
    }

    public ModeloEtiquetaProduto getModeloEtiquetaProduto() {
        // The label model is created on first use and reused for the life of this action.
        if (this.modeloEtiquetaProduto == null) {
            this.modeloEtiquetaProduto = new ModeloEtiquetaProduto();
        }
        return this.modeloEtiquetaProduto;
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return this.notaFiscalView;
    }
}
