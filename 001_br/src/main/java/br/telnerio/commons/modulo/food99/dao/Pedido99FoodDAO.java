/*
 * Queries and deletes Pedido99Food rows through AbstractDAO and the USelect builder. Two status
 * sets drive the queries: STATUS_PENDENTE_USUARIO holds the two states waiting on the user, and
 * STATUS_PENDENTE adds the two states waiting on 99Food. buscarPedidosPendentes builds its SQL
 * text through SGBDManager. existePedidoPendenteUsuario runs Sql directly and only tests whether a
 * row exists. The remaining methods use the condition overloads of buscarLista, buscarPor and
 * excluir.
 */
package br.telnerio.commons.modulo.food99.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Pedido99Food;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.StatusPedido99Food;

public class Pedido99FoodDAO extends AbstractDAO<Pedido99Food> {

    /**
     * A subset of STATUS_PENDENTE, used by the existence check and by the recent-days listing.
     */
    private static final Integer[] STATUS_PENDENTE_USUARIO
            = new Integer[]{
            StatusPedido99Food.AGUARDANDO_CONFIRMACAO_USUARIO.getId(),
            StatusPedido99Food.CRITICADO.getId()
    };

    private static final Integer[] STATUS_PENDENTE
            = new Integer[]{
            StatusPedido99Food.AGUARDANDO_CONFIRMACAO_USUARIO.getId(),
            StatusPedido99Food.CRITICADO.getId(),
            StatusPedido99Food.AGUARDANDO_CONFIRMACAO_99FOOD.getId(),
            StatusPedido99Food.AGUARDANDO_CANCELAMENTO_99FOOD.getId()
    };

    public Pedido99Food buscarPorOrderId(final String s) {
        final String s1 = s;
        final Pedido99FoodDAO pedido99FoodDAO = this;
        return pedido99FoodDAO.buscarPor(new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.IGUAL, s1));
    }

    public List buscarPedidosPendentes() {
        final Pedido99FoodDAO pedido99FoodDAO = this;
        final String tabela = pedido99FoodDAO.getTabela();
        // 4^5 is 1, so the array has one slot; 2&5 is 0, so the single condition fills index 0 and
        // no slot is left empty.
        final Condicao[] condicoes = new Condicao[4 ^ 5];
        final int n = 2 & 5;
        condicoes[n] = new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Pedido99FoodDAO.STATUS_PENDENTE);
        final USelect uSelect = new USelect(tabela, condicoes);
        final Ordem e = new Ordem(Chave.IiIIiiiiiiIiiI(""));
        // 5>>3 is 0, so the second ordering is added with a false flag.
        final int n2 = 5 >> 3;
        uSelect.add(e);
        uSelect.add(new Ordem("", n2 != 0));
        // 0x6F & 0x74 is 0x64, which is 100, so at most 100 rows are returned.
        final int n3 = 0x6F & 0x74;
        uSelect.setLimit(n3);
        // The USelect is turned into SQL text by SGBDManager and that text is passed to
        // buscarLista, which is why the result is a raw List.
        return pedido99FoodDAO.buscarLista(SGBDManager.getInstance().geraSql(uSelect));
    }

    /**
     * Checks existence by selecting with a limit of one row and reporting whether a first row came
     * back; the Sql resource is closed by try-with-resources on both return and exception.
     */
    public boolean existePedidoPendenteUsuario() {
        try {
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(""));
            select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Chave.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
            // 3>>1 is 1, so this condition compares against 1, and the limit below is also 1.
            select.add(new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 >> 1));
            select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, STATUS_PENDENTE_USUARIO));
            select.setLimit(3 >> 1);

            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                return sql.next();
            }
        } catch (Throwable t) {
            // Any throwable, including checked exceptions raised by Sql, propagates as is rather
            // than wrapped.
            throw rethrow$(t);
        }
    }

    public List<Pedido99Food> buscarPedidosUltimosDias(final int i) {
        final int n = i;
        final Pedido99FoodDAO pedido99FoodDAO = this;
        // (2&5) is 0, so the ordering flag is false. The date condition keeps rows from the
        // current DataHoraFactory time minus i days onward, and the OU joins it to the status
        // test, so a row matches if it is recent or waiting on the user, whatever its age.
        // Example: i = 7 returns the last seven days plus older user-pending orders.
        return pedido99FoodDAO.buscarLista(Arrays.asList(new Ordem("", (2 & 5) != 0)), new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusDays(n)) , new Condicao(OperadorLogico.OU), new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, STATUS_PENDENTE_USUARIO));
    }

    public void excluirPorHashConta(final UUID randomUUID, final Sessao sessao) {
        final UUID uuid = randomUUID;
        final Sessao sessao2 = sessao;
        final Pedido99FoodDAO pedido99FoodDAO = this;
        // Deletes, within the caller's session, every row whose column equals the UUID's string
        // form; a null UUID fails at toString before any deletion.
        pedido99FoodDAO.excluir(sessao2, new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid.toString()));
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow$(t) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
