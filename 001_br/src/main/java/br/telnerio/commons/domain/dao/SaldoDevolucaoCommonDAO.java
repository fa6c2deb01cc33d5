/*
 * Finds the single return balance for a person and product, with fechado matched as an integer
 * flag, through the inherited buscarPor.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.SaldoDevolucao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

public class SaldoDevolucaoCommonDAO extends AbstractDAO<SaldoDevolucao> {
    /**
     * All three filters are equalities passed to buscarPor. fechado is a primitive int, so that
     * filter always carries a value.
     */
    public SaldoDevolucao buscaSaldo(Long idPessoa, Long idProduto, int fechado) {
        return this.buscarPor(new Condicao(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPessoa),
                new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao("", Operador.IGUAL, fechado));
    }
}
