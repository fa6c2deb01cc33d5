/*
 * Lists and deletes the MetaVendasVendedor rows linked to one MetaVendas id, each by a single
 * equality Condicao handed to the AbstractDAO helpers.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasVendedor;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.util.List;

public class MetaVendasVendedorCommonDAO extends AbstractDAO<MetaVendasVendedor> {
    public List<MetaVendasVendedor> buscaListaPorMetaVendas(Long id) {
        // Returns every seller row for the id, with no ordering or further filter.
        return buscarLista(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public void excluirPorMetaVenda(Sessao sessao, Long id) {
        // Deletion runs through excluir using the caller's Sessao.
        excluir(sessao, new Condicao(TcFaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }
}
