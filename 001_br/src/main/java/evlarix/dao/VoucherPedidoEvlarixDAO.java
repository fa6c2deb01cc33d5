package evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

import java.util.List;
import java.util.UUID;

import evlarix.pojo.VoucherPedidoEvlarix;

public class VoucherPedidoEvlarixDAO extends AbstractDAO<VoucherPedidoEvlarix> {

    /**
     * Método para buscar voucher pelo hash do pedido.
     *
     * @param hashPedido Hash do pedido.
     * @return Lista de vouchers do pedido.
     */
    public List<VoucherPedidoEvlarix> buscarPorHashPedido(final UUID hashPedido) {
        return buscarLista(new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashPedido.toString()));
    }

    /**
     * Método para excluir um ou uma lista de voucher pedido evlarix pelo hash do pedido.
     *
     * @param hashPedido Hash do pedido que será excluido.
     * @param sessao     Sessão
     */
    public void excluirPorHashPedido(final UUID hashPedido, final Sessao sessao) {
        excluirLista(sessao, new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashPedido.toString()));
    }
}
