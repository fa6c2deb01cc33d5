/*
 * Queries and deletes iFood order rows on behalf of PedidoIfoodRN. Conditions, orderings and
 * limits are built with the USelect and Condicao builders and then passed to the inherited
 * buscarLista, buscarPor or excluir. The existence check is the exception: it runs its generated
 * query directly through Sql. STATUS_PENDENTE_USUARIO is filled once by the static block and holds
 * the two status ids shared by the pending-user check and the recent-orders query.
 */
package br.telnerio.commons.modulo.ifood.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PedidoIfood;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.StatusPedidoIfood;

public class PedidoIfoodDAO extends AbstractDAO<PedidoIfood> {
    /**
     * Length is 1 ^ 3 = 2. Class initialization runs the static block below before any method can
     * read the array, so both slots are always set by then.
     */
    private static final Integer[] STATUS_PENDENTE_USUARIO = new Integer[1 ^ 3];
    
    /**
     * Returns the single match from buscarPor, or null when no row matches; PedidoIfoodRN turns
     * that null into its existence test.
     */
    public PedidoIfood buscarPorOrderId(String orderId) {
        return buscarPor(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, orderId));
    }
    
    public List buscarPedidosPendentes() {
        // Matches four status ids, more than STATUS_PENDENTE_USUARIO holds, because it also takes
        // the two states waiting on iFood confirmation or cancellation.
        USelect uSelect = new USelect(getTabela(), new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {
                StatusPedidoIfood.AGUARDANDO_CONFIRMACAO_USUARIO.getId(),
                StatusPedidoIfood.CRITICADO.getId(),
                StatusPedidoIfood.AGUARDANDO_CONFIRMACAO_IFOOD.getId(),
                StatusPedidoIfood.AGUARDANDO_CANCELAMENTO_IFOOD.getId()}));
        uSelect.add(new Ordem(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem("", 5 >> 3 != 0));
        // 0x66 & 0x7d is 0x64, so at most 100 rows are returned after both orderings are applied.
        uSelect.setLimit(0x66 & 0x7d);
        SGBDManager sgbdManager = SGBDManager.getInstance();
        return buscarLista(sgbdManager.geraSql(uSelect));
    }
    
    public boolean existePedidoPendenteUsuario() {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
        // Equality with 1 is combined with the two-status filter, and setLimit(3 & 5) sets a limit
        // of 1, since a single row is enough to answer the question.
        uSelect.add(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, -(-1)));
        uSelect.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, STATUS_PENDENTE_USUARIO));
        uSelect.setLimit(3 & 5);
        // existe starts false (3 >> 2 is 0) and becomes true only when the cursor yields a row;
        // the Sql is closed before either result is returned.
        boolean existe = 3 >> 2 != 0;
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        if (sql.next())
            existe = (3 & 5) != 0;
        sql.close();
        return existe;
    }
    
    /**
     * Retorna os pedidos ifood criados nos últimos dias informados, ou com o status
     * Aguardando Confirmação do Usuário ou Criticado.
     *
     * @param dias quantidade de dias a considerar
     * @return pedidos encontrados
     */
    public List<PedidoIfood> buscarPedidosUltimosDias(int dias) {
        return buscarLista(Arrays.asList(
                new Ordem("", 5 >> 3 != 0)),
                new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusDays(dias)),
                new Condicao(OperadorLogico.OU),
                new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, STATUS_PENDENTE_USUARIO)
        );
    }
    
    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        // hashConta.toString() runs before the delete, so a null hashConta throws
        // NullPointerException and nothing is removed.
        excluir(sessao, new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
    }
    
    static {
        // 3 >> 2 is index 0 and 3 >> 1 is index 1, filling both slots of the two-element array.
        STATUS_PENDENTE_USUARIO[3 >> 2] = StatusPedidoIfood.AGUARDANDO_CONFIRMACAO_USUARIO.getId();
        STATUS_PENDENTE_USUARIO[3 >> 1] = StatusPedidoIfood.CRITICADO.getId();
    }
}
