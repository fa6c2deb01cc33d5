/*
 * Finds InventarioSped records for a calendar month and company. Each method builds a USelect with
 * one selected column, Referencia entries and YEAR/MONTH function references, then compares them
 * with localDate's year and month and with id_empresa. The ids read back are turned into entities
 * through the inherited buscarPorId or buscarLista, which costs a second round trip. The
 * single-result methods return the first row's entity or null. The list method returns an empty
 * list when nothing matches.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.sped.fiscal.MotivoInventario;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.unimobile.pojo.ContainerDav;

public class InventarioSpedDAO extends AbstractDAO<InventarioSped> {

    /**
     * Only the year and month of localDate reach the query, so two dates in the same month, such
     * as the 2nd and the 28th, produce identical conditions.
     */
    public InventarioSped buscaInventarioPorPeriodo(LocalDate localDate, Long id_empresa) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new Referencia(ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        // The YEAR and MONTH references let the conditions below compare plain integers, for
        // example localDate.getYear() against the year part and getMonthValue(), 1 to 12, against
        // the month part.
        select.add(new Referencia(Funcao.YEAR, ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Referencia(Funcao.MONTH, ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDate.getYear()));
        select.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDate.getMonthValue()));
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, id_empresa));

        InventarioSped inventarioSped = null;
        Sql sql = new Sql(select);
        sql.executaQuery();
        // Uses only the first row. No ordering is set here, so if several rows match, which one
        // wins depends on the database.
        if (sql.next()) {
            // The query returns just an id, and the full entity is loaded separately by that id.
            inventarioSped = this.buscarPorId(sql.getLong(""));
        }

        sql.close();

        // Null means no row matched the period and company.
        return inventarioSped;
    }

    /**
     * Adds two conditions to the period lookup: the motivo's id and the cascade flag.
     * motivoInventario must not be null because getId is called on it.
     */
    public InventarioSped buscaInventarioPorPeriodoMotivo(LocalDate localDate, Long id_empresa, MotivoInventario motivoInventario, boolean cascade) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new Referencia(TpNFe.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TpNFe.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TpNFe.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TpNFe.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Funcao.YEAR, TpNFe.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Referencia(Funcao.MONTH, TpNFe.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, motivoInventario.getId()));
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDate.getYear()));
        select.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDate.getMonthValue()));
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, id_empresa));
        // The boolean is compared as an integer: true becomes 1 and false becomes 0.
        select.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, cascade ? 1 : 0));

        InventarioSped inventarioSped = null;
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            inventarioSped = this.buscarPorId(sql.getLong(""));
        }

        sql.close();

        return inventarioSped;
    }

    /**
     * Gathers every matching id first, then loads all the entities in one CONTIDO_EM query rather
     * than one buscarPorId call per id.
     */
    public List<InventarioSped> buscaListaPorPeriodo(LocalDate localDate, Long id_empresa, boolean cascade) {

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new Referencia(ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Funcao.YEAR, ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Referencia(Funcao.MONTH, ContainerDav.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDate.getYear()));
        select.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDate.getMonthValue()));
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, id_empresa));
        select.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, cascade ? 1 : 0));

        List<Long> ids_inventario = new ArrayList<>();

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each row contributes one id, and repeated ids are kept in the list.
        while(sql.next()) {
            ids_inventario.add(sql.getLong(""));
        }
        sql.close();

        // When the first query finds nothing, the method returns a new empty ArrayList and the
        // second query is never built.
        if(!Util.listNullOrEmpty(ids_inventario)) {

            // The array is sized to the list, so CONTIDO_EM gets exactly the collected ids. The
            // order of the returned entities comes from buscarLista, not from the id list.
            return this.buscarLista(new Condicao[]{
                    new Condicao("", Operador.CONTIDO_EM, ids_inventario.toArray(new Long[ids_inventario.size()]))
            });

        }
        return new ArrayList<>();

    }

}
