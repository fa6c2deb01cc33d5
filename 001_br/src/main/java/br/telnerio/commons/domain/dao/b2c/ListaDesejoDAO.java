/*
 * Reads and writes wish-list rows. It uses the AbstractDAO helpers and USelect/UUpdate queries
 * that it builds and runs through Sql. A row can be matched by a key or by an entity id. getItens
 * filters on the entity id when one is given and on the key otherwise. updateEntidade writes an
 * entity id onto the rows found for a key. The two delete methods follow the same split, each
 * limited to one item type. Each hand-built query opens an Sql, walks its rows with next() and
 * closes it at the end.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.ListaDesejo;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoItemCarrinhoCompras;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class ListaDesejoDAO extends AbstractDAO<ListaDesejo> {

    /**
     * Finds a single row by four equalities: key, item type id, product id and variation. tipoItem
     * must not be null, because its id is read right away and passed as an int.
     */
    public ListaDesejo buscarPorProduto(final String chave, final Long idProduto, final TipoItemCarrinhoCompras tipoItem, int variacao) {
        return this.buscarPor(
                new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
                new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoItem.getId().intValue()),
                new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacao)
        );
    }

    /**
     * Builds one select of fixed columns and a three-part Referencia, filtered by list id, then by
     * entity or key, then optionally by item types. Each row becomes a ListaDesejo with a computed
     * total.
     */
    public List<ListaDesejo> getItens(Long idLista, String chave, Long idEntidade, TipoItemCarrinhoCompras... tipoItem) {
        List<ListaDesejo> lista = new ArrayList<>();

        final USelect select = new USelect(this.getTabela());
        select
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI("")))
                .add(new Referencia(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")))
                .add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLista));

        // filtra pela entidade quando informada; senão, pela chave
        if (!Util.longNullOuZero(idEntidade)) {
            select
                    .add(new Referencia(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")))
                    .add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        } else {
            select.add(new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
        }

        // Varargs arrive as an empty array, not null, when no type is passed. So this filter is
        // skipped only on an explicit null. A call with no types still adds a CONTIDO_EM condition
        // over an empty array.
        if (tipoItem != null) {
            select.add(new Condicao(
                    RegistroZ4.IiIIiiiiiiIiiI(""),
                    Operador.CONTIDO_EM,
                    Stream.of(tipoItem).map(TipoItemCarrinhoCompras::getId).toArray(Integer[]::new))
            );
        }

        final Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            ListaDesejo listaDesejo = new ListaDesejo();
            listaDesejo.setId(sql.getLong(""));
            listaDesejo.setChave(sql.getString(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
            listaDesejo.setIdProduto(sql.getLong(RegistroZ4.IiIIiiiiiiIiiI("")));
            listaDesejo.setQuantidade(sql.getBigDecimal(""));
            listaDesejo.setTipoItem((TipoItemCarrinhoCompras) EnumUtils.getPorId(TipoItemCarrinhoCompras.class, sql.getInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""))));
            listaDesejo.setVariacao(sql.getInt(RegistroZ4.IiIIiiiiiiIiiI("")));
            listaDesejo.setNomeProduto(sql.getString(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
            listaDesejo.setPreco(sql.getBigDecimal(RegistroZ4.IiIIiiiiiiIiiI("")));
            // Quantity times price, rounded to 2 places with HALF_DOWN. Only an exact half rounds
            // down: 3 × 1.255 = 3.765 gives 3.76, while 2 × 0.3333 = 0.6666 gives 0.67. Both
            // values must be present for the multiplication.
            listaDesejo.setTotal(listaDesejo.getQuantidade().multiply(listaDesejo.getPreco()).setScale(2, RoundingMode.HALF_DOWN));
            lista.add(listaDesejo);
        }
        sql.close();

        return lista;
    }

    /**
     * Selects the row ids that have the given key through a Referencia. It then runs a separate
     * UUpdate for each id, setting one column to idEntidade, while the outer query stays open.
     */
    public void updateEntidade(String chave, Long idEntidade) {
        final USelect select = new USelect(this.getTabela());
        select
                .add(new Referencia(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")))
                .add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave))
                .add(new ColunaSQL(""));

        final Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            final Long id = sql.getLong("");
            // Updates by primary key, one row per statement, so each matching row gets its own
            // update.
            Sql sqlUpdate = new Sql(new UUpdate(this.getTabela(), this.getClazz(), id, new ColunaUPD(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), idEntidade)));
            sqlUpdate.executaUpdate();
            sqlUpdate.close();
        }
        sql.close();
    }

    /**
     * Deletes by key, limited to one item type. tipo must be non-null, since its id is read as an
     * int.
     */
    public void excluirPorChave(Sessao sessao, String chave, TipoItemCarrinhoCompras tipo) {
        this.excluir(sessao,
                new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
                new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
    }

    /**
     * The same as excluirPorChave, but it matches the entity id instead of the key.
     */
    public void excluirPorEntidade(Sessao sessao, Long idEntidade, TipoItemCarrinhoCompras tipo) {
        this.excluir(sessao,
                new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
                new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
    }
}
