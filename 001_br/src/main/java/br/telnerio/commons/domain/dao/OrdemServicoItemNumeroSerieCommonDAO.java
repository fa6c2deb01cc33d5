/*
 * Reads and removes serial numbers tied to service-order items. Simple per-item lookups and
 * deletes use the inherited buscarLista and excluir. The other queries build a USelect over this
 * DAO's table, add Referencia entries and Condicao filters, and run it through Sql. Results come
 * back either as plain strings or as mapped OrdemServicoItemNumeroSerie objects.
 * buscarNumerosSerieParaImpressao builds on buscarNumerosSeriePorIdOS and joins its strings into
 * one printable text.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.OrdemServicoItemNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OrdemServicoItemNumeroSerieCommonDAO extends AbstractDAO<OrdemServicoItemNumeroSerie> {
    /**
     * Deletes every row matching the item id under the session; a missing id simply deletes
     * nothing.
     */
    public void excluirListaPorIdOSItem(Sessao sessao, Long idOSItem) {
        OrdemServicoItemNumeroSerieCommonDAO dao = this;
        dao.excluir(sessao, new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOSItem));
    }

    public List<OrdemServicoItemNumeroSerie> buscarListaPorIdOSItem(Long idOSItem) {
        OrdemServicoItemNumeroSerieCommonDAO dao = this;
        return dao.buscarLista(new Ordem(""), new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOSItem));
    }

    public String buscarNumerosSerieParaImpressao(Long idOS) {
        // An empty list joins to an empty string, never null. Example: ["A1", "B2"] becomes "A1",
        // the separator, then "B2".
        return buscarNumerosSeriePorIdOS(idOS).stream().collect(Collectors.joining(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
    }

    /**
     * Collects one string per result row, read by column name. An order with no rows gives an
     * empty list, not null.
     */
    public List<String> buscarNumerosSeriePorIdOS(Long idOS) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOS));
        Sql sql = new Sql(select);
        sql.executaQuery();
        List<String> listaRetorno = new ArrayList<>();
        // The Sql cursor is walked by hand here and closed afterwards; the later methods use the
        // mapper overload of executaQuery instead.
        while (sql.next()) {
            listaRetorno.add(sql.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return listaRetorno;
    }

    /**
     * Matches the serial number and the order id across the chained Referencia entries. It keeps
     * only rows whose status lies in the fixed set below, and returns one string per match.
     */
    public List<String> buscarOSPorNumeroSerieEmAberto(Long idOS, String numeroSerie) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", DRECustosOperacionais.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                DRECustosOperacionais.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie));
        select.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                DRECustosOperacionais.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOS));
        select.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                DRECustosOperacionais.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                DRECustosOperacionais.IiIIiiiiiiIiiI("")));
        // A row passes only if its status id equals one of these five StatusOrdemServico ids;
        // statuses outside the array are excluded.
        select.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{
                        StatusOrdemServico.ABERTA.getId(),
                        StatusOrdemServico.AGENDADA.getId(),
                        StatusOrdemServico.EM_EXECUCAO.getId(),
                        StatusOrdemServico.FINALIZADA.getId(),
                        StatusOrdemServico.PAUSADA.getId()}));
        Sql sql = new Sql(select);
        // The lambda maps each result row to the string in the named column, so the list holds one
        // entry per matching row.
        return sql.executaQuery(rs -> rs.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
    }

    /**
     * The only filter is equality with idProduto through the three-part Referencia; no status
     * condition is added in this method.
     */
    public List<String> buscarNumeroSerieEmAbertoPorIdProduto(Long idProduto) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                DRECustosOperacionais.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        Sql sql = new Sql(select);
        return sql.executaQuery(rs -> rs.getString(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
    }

    /**
     * Selects three columns and filters on both product id and serial number. Each result row is
     * turned into an object with the OrdemServicoItemNumeroSerie constructor passed to
     * executaQueryToObject.
     */
    public List<OrdemServicoItemNumeroSerie> buscarIdProdutoNumeroSerie(Long idProduto, String numeroSerie){
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                        DRECustosOperacionais.IiIIiiiiiiIiiI(""),
                        ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie));
        Sql sql = new Sql(select);
        // Only the columns selected above are present in the rows handed to the constructor.
        return  sql.executaQueryToObject(OrdemServicoItemNumeroSerie::new);
    }
}
