/*
 * Deletes and looks up serial-number rows of a product, and lists serial numbers with their stock
 * balance through a native SQL query. The listing builds its SQL text from fixed fragments plus
 * the parameter values and runs it. It maps each result row into a ProdutoNumeroSerie whose status
 * is derived from numeric columns, closes the query, and only then filters by the requested status
 * in memory. Deletion and the single lookup use equality conditions through the inherited
 * ProdutoNumeroSerieCommonDAO helpers.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoNumeroSerieCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ProdutoNumeroSerieDAO extends ProdutoNumeroSerieCommonDAO {

    /**
     * Removes every serial-number row whose product column equals idProduto, within the caller's
     * session.
     */
    public void excluirNumeroSeriePorIdProduto(Sessao sessao, Long idProduto) {
        this.excluir(sessao, new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * Product, serial number and filial are all matched by equality; idFilial is an int here,
     * unlike the Long used by the listing.
     */
    public ProdutoNumeroSerie buscarPorIdProdutoNumeroSerie(Long idProduto, String numeroSerie, int idFilial) {
       return this.buscarPor(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") ,Operador.IGUAL, idProduto), new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") ,Operador.IGUAL, numeroSerie), new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") ,Operador.IGUAL, idFilial));
    }

    public List<ProdutoNumeroSerie> buscarListaPorProdutoFilialLocalEstoque(Long idProduto, Long idFilial,
                                                                            Long idLocalDeEstoque, LocalDate dtEstoque, StatusProdutoNumeroSerie status) {
        // Filial, stock-location and product fragments are added only when the id is neither null
        // nor zero, per Util.longNullOuZero, so passing 0 drops that filter instead of matching 0.
        // The date fragment is added only when dtEstoque is not null. The ids and the formatted
        // date are written straight into the SQL text.
        final StringBuilder sb = new StringBuilder();
        sb.insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                .append(!Util.longNullOuZero(idFilial) ? CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") : "")
                .append(!Util.longNullOuZero(idLocalDeEstoque) ? PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") : "")
                .append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""))
                .append(!Util.longNullOuZero(idProduto) ? new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(idProduto).toString() : "")
                .append((dtEstoque != null ? new StringBuilder().insert(0, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dtEstoque, "")).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString() : ""))
                .append(!Util.longNullOuZero(idFilial) ? new StringBuilder().insert(0, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(idFilial).toString() : "")
                .append(!Util.longNullOuZero(idLocalDeEstoque) ? new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(idLocalDeEstoque).toString() : "")
                .append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""))
                .append(!Util.longNullOuZero(idFilial) ? PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") : "")
                .append(!Util.longNullOuZero(idLocalDeEstoque) ? CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") : "")
                .append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        SqlNativo sql = new SqlNativo(sb.toString());
        sql.executaQuery();

        List<ProdutoNumeroSerie> lista = new ArrayList<>();
        while (sql.next()) {
            ProdutoNumeroSerie produtoNumeroSerie = new ProdutoNumeroSerie();
            produtoNumeroSerie.setIdproduto(sql.getLong(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
            produtoNumeroSerie.setNumeroserie(sql.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            produtoNumeroSerie.setSaldo(sql.getBigDecimal(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));

            // Status comes from the first rule that holds: a positive value in the first column
            // gives EM_ESTOQUE; otherwise zero in the second column gives BAIXADO; anything else
            // gives NEGATIVO. For example, values 0 and 0 give BAIXADO, and 0 and -1 give
            // NEGATIVO.
            if (sql.getBigDecimal(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0) {
                produtoNumeroSerie.setStatus(StatusProdutoNumeroSerie.EM_ESTOQUE);
            } else if (sql.getBigDecimal(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) == 0) {
                produtoNumeroSerie.setStatus(StatusProdutoNumeroSerie.BAIXADO);
            } else {
                produtoNumeroSerie.setStatus(StatusProdutoNumeroSerie.NEGATIVO);
            }

            lista.add(produtoNumeroSerie);
        }
        // The query is closed before filtering, so the status filter works only on the list
        // already mapped.
        sql.close();

        // A null status keeps every row; otherwise rows whose derived status differs are removed,
        // so asking for EM_ESTOQUE drops BAIXADO and NEGATIVO entries.
        if (status != null) {
            lista.removeIf((produtoNumero) -> {
                if (!produtoNumero.getStatus().equals(status)) {
                    return true;
                }
                return false;
            });
        }
        return lista;
    }

}
