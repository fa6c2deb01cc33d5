/*
 * Converts an imported item row into an Item, fills in its product data from the product catalog,
 * and appends it to the operation held under key 0 of the import model. A matching product
 * overwrites the row's code, name and unit. An unknown code falls back to the product with code
 * "0" but keeps the row's own name and unit. When the model has no operation at that key, the
 * built item is not added anywhere.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import unico.importacao.TabelaItem;

public class ProcessamentoLayoutItem extends ProcessamentoLayout<TabelaItem> {

    @Override
    public void processarLayout(Sessao sessao, TabelaItem o, int linha, boolean copiarDados) {
        Item i = new Item();
        i.setArredondamento(o.getArredondamento());
        // A counter above zero becomes true; zero or a negative value becomes false. The same rule
        // applies to digitado.
        i.setCancelado(o.getCancelado() > 0);
        i.setContador(o.getContador());
        i.setDescontoItem(o.getDescontoItem());
        i.setDigitado(o.getDigitado() > 0);
        i.setMotivoDescontoItem(o.getMotivoDescontoItem());
        i.setNumeroDav(o.getNumeroDav());
        i.setNumeroSerie(o.getNumeroSerie());
        i.setPrecoLiquido(o.getPrecoLiquido());
        i.setPrecoUnitario(o.getPrecoUnitario());
        i.setProduto(o.getProduto());
        i.setQuantidade(o.getQuantidade());
        i.setSinonimo(o.getSinonimo());
        i.setTributacao(o.getTributacao());
        i.setUnidadeMedida(o.getUnidadeMedida());
        i.setUsuarioDescontoItem(o.getUsuarioDescontoItem());
        i.setVariacoes(o.getVariacoes());
        i.setVendedor(o.getVendedor());

        Produto p = ProdutoRN.getInstance().buscarPorCodigo(i.getProduto());
        if (p != null) {
            i.setProduto(p.getCodigo());
            i.setNomeProduto(p.getNome());
            i.setUnidadeMedida(p.getUnidadeMedida());
        } else {
            Produto padrao = ProdutoRN.getInstance().buscarPorCodigo("0");
            i.setProduto(padrao.getCodigo());
            i.setNomeProduto(o.getNomeProduto());
            i.setUnidadeMedida(o.getUnidadeMedida());
        }

        // 3 & 4 evaluates to 0, so every item is offered to the operation at key 0.
        Operacao operacao = getModel().getOperacoes().get(3 & 4);
        if (operacao != null) {
            operacao.addItem(i);
        }
    }
}
