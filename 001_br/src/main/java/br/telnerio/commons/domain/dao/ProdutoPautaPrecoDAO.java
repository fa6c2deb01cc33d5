/*
 * Queries and deletes ProdutoPautaPreco rows. Most methods pass Condicao filters to the
 * AbstractDAO helpers. Two methods build a USelect by hand instead.
 * buscarListaPorIdProdutoFilialParaPDV selects a fixed set of columns across joined references and
 * turns the result maps into objects. isPossuiQuantidadeMinima sums a column and reports whether
 * the total is non-zero.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

import java.math.BigDecimal;
import java.util.List;

public class ProdutoPautaPrecoDAO extends AbstractDAO<ProdutoPautaPreco> {

    public List<ProdutoPautaPreco> buscarListaPorIdProduto(final Long idProduto) {
        return this.buscarLista(new Condicao(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    public List<ProdutoPautaPreco> buscarListaPorIdProdutoFilial(final Long idFilial, final Long idProduto) {
        // Both conditions must hold: the row belongs to idFilial and to idProduto.
        return this.buscarLista(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
                new Condicao(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * The query selects only the listed columns, so the returned objects carry just those fields.
     * The Referencia entries join the related tables. Rows are also restricted to a flag column
     * equal to the SIM id.
     */
    public List<ProdutoPautaPreco> buscarListaPorIdProdutoFilialParaPDV(final Long idFilial, final Long idProduto) {
        final USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), new String[]{ClienteMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        select.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        // The Long id of EnumSimNao.SIM is passed as an int for this comparison.
        select.add(new Condicao(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        // The query runs into a list of column maps, and each map is then converted into a
        // ProdutoPautaPreco.
        return this.transformarListaMapResultParaListObjeto(this.transformarSqlParaListaMap(select));
    }

    /**
     * Returns the single row matching all three ids: product, pauta and vigencia.
     */
    public ProdutoPautaPreco buscarPorIdProdutoPauta(final Long idProduto, final Long idPauta, final Long idVigencia) {
        return this.buscarPor(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta), new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVigencia));
    }

    /**
     * Returns true only when the summed column is neither null nor zero. If no rows match, SUM
     * gives null and the result is false. Rows summing to 0 also give false, while a total of 2.5
     * gives true.
     */
    public boolean isPossuiQuantidadeMinima(final Long idProduto, final Long idFinalidade) {
        boolean retorno = false;
        final USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        select.add(new Referencia(TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinalidade));
        final Sql sql = new Sql(select);
        sql.executaQuery();
        // An aggregate query yields at most one row. If next finds none, retorno stays false.
        if (sql.next()) {
            final BigDecimal quantidade = sql.getBigDecimal("");
            retorno = !Util.bigDecimalNullOrZero(quantidade);
        }
        sql.close();
        return retorno;
    }

    /**
     * Removes every row whose product column equals idProduto, within the caller's sessao, using
     * excluirLista.
     */
    public void excluirPorIdProduto(final Sessao sessao, final Long idProduto) {
        this.excluirLista(sessao, new Condicao(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

}
