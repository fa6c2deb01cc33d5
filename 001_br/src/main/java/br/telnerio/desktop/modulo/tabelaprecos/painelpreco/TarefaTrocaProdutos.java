/*
 * Runs on the products timer and pages through the current table's products, one screenful per
 * tick. lidos counts the products already shown from tabelaProdutos. When no unshown products
 * remain, the table is fetched again from the panel's catalog and paging restarts at the first
 * product. Each product's code is switched to its EAN when the settings ask for it.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoPainelPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoProduto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;

class TarefaTrocaProdutos extends TimerTask {


    final PainelDePreco painel;

    TarefaTrocaProdutos(PainelDePreco painel) {

        Objects.requireNonNull(painel);
		this.painel = painel;
    }   

    int lidos = 0;
    CatalogoTabelaPrecos.TabelaProdutos tabelaProdutos = new CatalogoTabelaPrecos.TabelaProdutos();
    
    

    @Override
    public void run() {
    	
        // The page size is the smaller of what fits on screen and the custom count when that is
        // enabled. With 15 fitting and a custom count of 10, the page holds 10. Without a custom
        // count, it holds 15.
        final int max = Math.min(this.painel.view.calcularNumeroMaximoDeProdutosVisiveis(),
               !this.painel.configuracao.isNumProdutosPersonalizado() ? Integer.MAX_VALUE :
                this.painel.configuracao.getNumProdutosPorPagina().intValue());

        int temProximos = tabelaProdutos.getProdutos().size() - this.lidos;

        // Reached when the last page is done, or when a table has no products left to show.
        if (temProximos <= 0) {
            this.tabelaProdutos = this.painel.catalogo.getTabela(1 != 0);
            temProximos = tabelaProdutos.getProdutos().size();
            lidos = 0;
        }

        // With 23 products and a page size of 10, successive runs show 10, 10 and 3, and the
        // fourth run fetches the table again.
        final int mostrar = temProximos >= max ? max : temProximos;
        final List<ProdutoPainelPreco> produtos = new ArrayList<>(mostrar);

        for (int i = lidos; i < lidos + mostrar; i++) {
            ProdutoPainelPreco produto = this.tabelaProdutos.getProdutos().get(i);

            String codigo = produto.getCodigo();
            // The internal code is kept when the EAN mode is on but the product has no EAN.
            if (this.painel.configuracao.getTipoCodigoProduto().equals(TipoCodigoProduto.CODIGO_EAN)) {
                if (!Util.stringNullOrEmpty(produto.getEan())) {
                    codigo = produto.getEan();
                }
            }
            // setCodigo writes the chosen code back into the product object held by the table.
            produto.setCodigo(codigo);
            produtos.add(produto);
        }

        this.painel.view.exibirProdutos(produtos);
        this.painel.view.setTituloTabela(tabelaProdutos.getNomeTabela());
        lidos += mostrar;
    }
}
