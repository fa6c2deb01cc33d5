/*
 * Data access for links between items and complement groups, on top of AbstractDAO's generic
 * lookups and deletes. buscarPorIdItemTipo builds its own join query and then reloads the matched
 * row by id. The other methods pass one or two conditions straight to the inherited buscarLista,
 * buscarPor or excluir helpers.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemGrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

import java.util.List;

import lombok.SneakyThrows;

public class ItemGrupoComplementoDAO extends AbstractDAO<ItemGrupoComplemento> {

    @Override
    public String getTabela() {
        return ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("");
    }

    /**
     * Takes the id column of the first matching row, then loads the full entity with buscarPorId,
     * so a hit costs two queries. Returns null when nothing matches. A null complementoTipo throws
     * when its id is read.
     */
    @SneakyThrows
    public ItemGrupoComplemento buscarPorIdItemTipo(Long idItem, GrupoComplementoTipo complementoTipo) {
        // The two references join related tables so the conditions below can filter on the item
        // and on the group's type.
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), new String[]{ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
        // The type is compared by its numeric id as an int, not by the enum itself.
        select.add(new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, complementoTipo.getId().intValue()));

        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            // Only the first row is used, so if several links match, which one is returned depends
            // on the database's row order.
            if (sql.next()) {
                return buscarPorId(sql.getLong(""));
            }
        }

        return null;
    }

    public List<ItemGrupoComplemento> buscarListPorIdItem(Long idItem) {
        return buscarLista(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
    }

    /**
     * True when at least one row links this exact item and group.
     */
    public boolean existeVinculo(Long idItem, Long idGrupo) {
        return buscarPor(
                new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem),
                new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo)
        ) != null;
    }

    /**
     * True when the group is linked to any item other than idItem, for example another item still
     * using the group when idItem's link is removed.
     */
    public boolean existeOutroVinculo(Long idItem, Long idGrupo) {
        return buscarPor(
                new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idItem),
                new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo)
        ) != null;
    }

    /**
     * Deletes every link of the item within the caller's session, whatever the group.
     */
    public void excluirPorItem(Long idItem, Sessao sessao) {
        excluir(sessao, new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
    }

    public void excluirPorGrupo(Long idGrupo, Sessao sessao) {
        excluir(sessao, new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
    }

    /**
     * Both conditions are passed together, so only the link for this item and group pair is
     * removed.
     */
    public void excluirPorItemGrupo(Long idItem, Long idGrupo, Sessao sessao) {
        excluir(sessao,
                new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem),
                new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo)
        );
    }

}
