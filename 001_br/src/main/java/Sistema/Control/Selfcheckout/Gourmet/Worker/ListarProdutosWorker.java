/*
 * Lists the products of one product group in the sale list model, with a price attached to each,
 * using background work. doInBackground clears the model on the event thread, fetches the group's
 * products for the session's company, prices each one and publishes it as a ProdutoVenda. process
 * wraps each in a PanelItemVenda and resolves its image from the cache or through a thumbnail
 * worker. done refreshes the list only if the background work succeeded.
 */
package Sistema.Control.Selfcheckout.Gourmet.Worker;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.CacheImagem;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;
import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutVendaPanel;
import Sistema.View.SelfCheckout.Gourmet.PanelItemVenda;

import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ListarProdutosWorker extends SwingWorker<Void, ProdutoVenda> {

    private static final PdvControl PC = PdvControl.getPdvControl();

    private GourmetSelfCheckoutVendaPanel.ItemVendaListModel listModel;
    private Long idGrupoProdutoEvlarix;
    private String nomeGrupo;

    public ListarProdutosWorker(GourmetSelfCheckoutVendaPanel.ItemVendaListModel listModel, Long idGrupoProdutoEvlarix, String nomeGrupo) {
        this.listModel = listModel;
        this.idGrupoProdutoEvlarix = idGrupoProdutoEvlarix;
        this.nomeGrupo = nomeGrupo;
    }

    @Override
    protected Void doInBackground() {
        try {
            // Waits for the clear on the event thread so that published products are not erased by
            // it. A failure is only logged.
            SwingUtilities.invokeAndWait(() -> {
                listModel.clear();
            });
        } catch (InvocationTargetException | InterruptedException ex) {
            PC.getLog().escreveErro(ImpressoraChequeFactory.IIiiIiiIIiIi(""), ex);
        }

        // With no group id, nothing is fetched and the list stays empty.
        if (idGrupoProdutoEvlarix == null) {
            return null;
        }

        // Products are filtered by the company of the branch in the current session.
        Long idEmpresa = PC.getSessao().getFilial().getIdEmpresa();
        for (Produto produto : ProdutoRN.getInstance().buscarListaPorGrupoEvlarix(idGrupoProdutoEvlarix, idEmpresa)) {
            ProdutoVenda venda = new ProdutoVenda(produto, nomeGrupo);
            // Pricing runs here on the background thread, one price query per product, before the
            // item is published, so each panel receives a price.
            venda.setPreco(getPrecoProduto(produto.getId()));
            publish(venda);
        }

        return null;
    }

    @Override
    protected void process(List<ProdutoVenda> chunks) {
        for (ProdutoVenda venda : chunks) {
            listModel.addElement(new PanelItemVenda(venda));
            carregarImagem(venda);
        }
    }

    private void carregarImagem(ProdutoVenda venda) {
        final CacheImagem cacheImagem = CacheImagem.getInstance();
        // A cache hit sets the image immediately. Otherwise a CarregarThumbnailProdutoWorker loads
        // it later and is given the model.
        if (cacheImagem.containsKey(venda.getKeyImagem())) {
            venda.setImagem(cacheImagem.get(venda.getKeyImagem()));
        } else {
            CarregarThumbnailProdutoWorker worker = new CarregarThumbnailProdutoWorker(venda, listModel);
            worker.execute();
        }
    }

    @Override
    protected void done() {
        // get rethrows any exception from doInBackground, so the refresh happens only on success
        // and a failure is logged.
        try {
            get();
            listModel.atualizarLista();
        } catch (InterruptedException | ExecutionException ex) {
            PC.getLog().escreveErro(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ex);
        }
    }

    // Retorna o preço de promoção quando houver, senão o preço normal
    private BigDecimal getPrecoProduto(long idProduto) {
        ProdutoPreco preco = null;
        // Stays zero when the query finds no price record.
        BigDecimal precoFinal = BigDecimal.ZERO;

        // The query uses the session's branch and the product id, with null passed as the third
        // argument.
        ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(PC.getSessao().getFilial(), Long.valueOf(idProduto), (Long) null);
        preco = ProdutoRN.getInstance().getPreco(consultaPreco);
        if (preco != null) {
            // A promotion counts only when it is strictly above zero. For example, a promotion of
            // 8.50 against a price of 10.00 gives 8.50, while a promotion of 0 gives 10.00.
            // getPrecoPromocao is dereferenced here, so it must not be null.
            if (preco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
                precoFinal = preco.getPrecoPromocao();
            } else {
                precoFinal = preco.getPreco();
            }
        }
        return precoFinal;
    }

}
