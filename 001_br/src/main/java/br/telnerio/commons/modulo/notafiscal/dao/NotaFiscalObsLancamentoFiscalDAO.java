/*
 * Extends NotaFiscalObsLancamentoFiscalCommonDAO with a single delete that removes the rows whose
 * column matches idNotaFiscal with Operador.IGUAL, working through the caller's Sessao.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.NotaFiscalObsLancamentoFiscalCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

public class NotaFiscalObsLancamentoFiscalDAO extends NotaFiscalObsLancamentoFiscalCommonDAO {

    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        this.excluir(sessao, new Condicao(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }
}
