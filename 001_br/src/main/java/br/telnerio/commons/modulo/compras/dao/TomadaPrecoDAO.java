/*
 * Reads and deletes price-quote records of a purchase quotation through the AbstractDAO helpers,
 * and builds USelect queries run with Sql that return lists of strings or a row count. Each
 * hand-built query follows one order: columns, joins through Referencia, conditions, grouping,
 * then execution, a forward scan with next, and close. buscaPorUUID adds item records through
 * TomadaPrecoItemRN and a contact name through EntidadeContatoRN after the main lookup.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoItemRN;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;

import java.util.ArrayList;
import java.util.List;

public class TomadaPrecoDAO extends AbstractDAO<TomadaPreco> {

    /**
     * Returns the records whose column equals the given quotation id; buscarLista from AbstractDAO
     * runs the query.
     */
    public List<TomadaPreco> buscaPorIdCotacaoCompra(Long idCotacao) {
        return buscarLista(new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));
    }

    /**
     * Deletes inside the caller's Sessao, so the removal belongs to whatever unit of work that
     * session carries.
     */
    public void excluirListaPorIdCotacaoCompra(Sessao sessao, Long idCotacao) {
        excluirLista(sessao, new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));
    }

   
    /**
     * The varargs array is cast to Object[] so CONTIDO_EM receives the ids as its own varargs
     * values rather than as one array element.
     */
    public List<TomadaPreco> buscarListaPorIdsCotacao(Long... idsCotacao) {
        return buscarLista(new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) idsCotacao));
    }

  
    /**
     * Selects two columns over a join and keeps rows matching the open status id from
     * StatusCotacaoCompra.ABERTO, passed as an int, plus a not-equal condition, then groups the
     * rows; only the first selected column is read back into the list.
     */
    public List<String> buscarListaUUIDAbertos(List<Long> idsCotacao) {
        USelect query = new USelect(getTabela());

        query.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(""));

        query.add(new Referencia(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

        query.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCotacaoCompra.ABERTO.getId().intValue()));
        query.add(new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        query.add(new Agrupamento(""));

        // With a null or empty id list the second join and the CONTIDO_EM filter are left out, so
        // the query then spans every quotation instead of none.
        if (!Util.listNullOrEmpty(idsCotacao)) {
            query.add(new Referencia(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
            query.add(new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) idsCotacao.toArray(new Long[]{})));
        }
        Sql consulta = new Sql(query);

        consulta.executaQuery();

        List<String> lista = new ArrayList<>();

        while (consulta.next()) {
            lista.add(consulta.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
        }
        consulta.close();
        return lista;
    }


    /**
     * Grouping on the single selected column makes each value appear once in the returned list for
     * the given quotation.
     */
    public List<String> buscarListaUUIDTomadaPrecoPorCotacao(Long idCotacao) {
        USelect query = new USelect(getTabela());

        query.add(new ColunaSQL(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

        query.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        query.add(new Agrupamento(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

        query.add(new Referencia("", ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

        query.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));

        Sql consulta = new Sql(query);

        consulta.executaQuery();

        List<String> lista = new ArrayList<>();

        while (consulta.next()) {
            lista.add(consulta.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));
        }
        consulta.close();
        return lista;
    }

    /**
     * Finds one record by equality on the given string; items are loaded only when buscarItens is
     * true, keyed by the found record's id.
     */
    public TomadaPreco buscaPorUUID(String UUID, boolean buscarItens) {

        TomadaPreco tomadaPr = buscarPor(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, UUID));
        if (buscarItens) {
            tomadaPr.setTomadaPrecoItens(TomadaPrecoItemRN.getInstance().buscaPorIdTomadaPreco(tomadaPr.getId()));
        }
        // The contact name is looked up only for a non-null, non-zero contact id and set only when
        // the lookup returns something, whose toString becomes the name.
        if (!Util.longNullOuZero(tomadaPr.getIdEntidadeContato())) {
            Object object = EntidadeContatoRN.getInstance().buscarValorPorID(tomadaPr.getIdEntidadeContato(), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
            if (object != null) {
                tomadaPr.setNomeEntidadeContato(object.toString());
            }
        }

        return tomadaPr;
    }

    /**
     * Counts rows with the COUNT function over a join for one quotation; the count is read back by
     * the column name passed to getInt below.
     */
    public Integer buscaQuantidadeTomadaPrecoPorCotacao(Long idCotacao) {
        USelect query = new USelect(getTabela());

        query.add(new ColunaSQL(Funcao.COUNT, "", ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));

        query.add(new Referencia(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));

        query.add(new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));

        Sql consulta = new Sql(query);

        consulta.executaQuery();

        int quantidade = 0;

        // If several rows come back the last one wins; with no rows the method returns 0.
        while (consulta.next()) {
            quantidade = consulta.getInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
        consulta.close();

        return quantidade;
    }
}
