/*
 * Lists and deletes PrecoProdutoFilial rows by price id, passing one equality condition to
 * AbstractDAO's buscarLista or excluir.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PrecoProdutoFilial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;

import java.util.List;

public class PrecoProdutoFilialDAO extends AbstractDAO<PrecoProdutoFilial>
{
    public List<PrecoProdutoFilial> buscarListaPorPreco(Long idPreco)
    {
        return buscarLista(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPreco));
    }
    
    public void excluirPorPreco(Sessao sessao, Long idPreco)
    {
        // Matching rows are removed inside the caller's sessao, so the delete belongs to that
        // session's work.
        excluir(sessao, new Condicao(PointOfInteraction.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPreco));
    }
}
