/*
 * Swing action that shows, read-only, the serial numbers recorded against the invoice item
 * selected in a NotaFiscalWW2 items table. It reads the item id from the selected row and loads
 * the item and its product. Only when the product is flagged for serial numbers does it query
 * serial-number movements by the item id with origin type 2. The movement direction follows the
 * window's document type, and the dialog's buttons are hidden and its table disabled before rows
 * are added and it is shown.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.MovimentoNumeroSerieCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.table.DefaultTableModel;

class ActionNumeroSerie extends AbstractAction {

    final NotaFiscalWW2 notaFiscalWW2;

    ActionNumeroSerie(final NotaFiscalWW2 notaFiscal) {

        super();

        // Fails fast on a null window, because every run of the action reads that window's table
        // and document type.
        Objects.requireNonNull(notaFiscal);

        this.notaFiscalWW2 = notaFiscal;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {

        // With no row selected the action does nothing.
        if (this.notaFiscalWW2.getTableItens().isLinhaSelecionada()) {

            long id = this.notaFiscalWW2.getTableItens().getValorFromLinhaSelecionadaLong("");

            NotaFiscalItem item = NotaFiscalItemRN.getInstance().buscarPorId(id);

            // For a product not flagged for serial numbers the action ends here without opening
            // any dialog.
            if(ProdutoRN.getInstance().buscarPorId(item.getIdProduto()).isNumeroSerie()){

                // tipo de origem 2
                List<ProdutoNumeroSerie> numeroSerieList = MovimentoNumeroSerieCommonRN.getInstance()
                                                                                       .buscarPorIdOrigemTipoOrigem(
                                                                                               item.getId(),
                                                                                               new Integer[]{2});

                TipoMovimento tipoMovimento;
                // Any document type other than SAIDA maps to an ENTRADA movement.
                if(this.notaFiscalWW2.tipoDocumento.equals(TipoNotaFiscal.SAIDA)){
                    tipoMovimento = TipoMovimento.SAIDA;
                }else{
                    tipoMovimento = TipoMovimento.ENTRADA;
                }
                JanelaNumeroSerie jns = new JanelaNumeroSerie(tipoMovimento, item.getIdProduto(), item.getDescricao());
                // Hiding the exclude, include, search and OK buttons and disabling the table turns
                // the dialog into a viewer only.
                jns.getBtnExcluir().setVisible(false);
                jns.getBtnIncluir().setVisible(false);
                jns.getBtnPesquisar().setVisible(false);
                jns.getBotaoOk().setVisible(false);
                jns.getTable().setEnabled(false);


                jns.getTable().removeAll();

                // A null or empty result adds no rows, but the dialog still opens.
                if(!Util.listNullOrEmpty(numeroSerieList)) {

                    // Each serial number becomes one single-column row in the dialog's table
                    // model.
                    for (ProdutoNumeroSerie numero : numeroSerieList) {
                        ((DefaultTableModel) jns.getTable().getModel()).addRow(new Object[]{numero.getNumeroserie()});
                    }

                }

                jns.setVisible(true);
            }



        }

    }
}
