/*
 * Reads and deletes customer block history rows through the generic AbstractDAO helpers, filtering
 * with equality conditions on a customer id or a block reason id. Each loaded row passes through
 * getObjeto, which fills in the responsible user's name, so every search below costs one extra
 * user lookup per row returned.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.vendas.HistoricoBloqueioCliente;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import java.util.List;

public class HistoricoBloqueioClienteCommonDAO extends AbstractDAO<HistoricoBloqueioCliente> {

    @Override
    protected HistoricoBloqueioCliente getObjeto(Sql sql) {
        // The base class maps the columns first, and the name lookup below reads the user id from
        // that mapped object, so this order is needed.
        HistoricoBloqueioCliente objeto = super.getObjeto(sql);
        objeto.setUsuarioResponsavel(UsuarioRN.getInstance().buscarPorId(objeto.getIdUsuarioResponsavel()).getNome());
        return objeto;
    }

    public List<HistoricoBloqueioCliente> buscaPorCliente(Long idCliente) {
        return buscarLista(new Ordem("", true), new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
    }

    public void excluiPorIdCliente(Sessao sessao, Long idCliente) {
        excluir(sessao, new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
    }

    /**
     * Returns at most one row under the given ordering and also requires a second column to be
     * non-null, so rows lacking it are skipped even if they would come first in that order.
     */
    public HistoricoBloqueioCliente buscarUltimoHistoricoParaEcommercePorIdCliente(Long idCliente) {
        return buscarPor(1, new Ordem("", true),
                new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente),
                new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
    }

    public List<HistoricoBloqueioCliente> buscarListaPorIdMotivoBloqueio(Long idMotivoBloqueio) {
        return buscarLista(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMotivoBloqueio));
    }

}
