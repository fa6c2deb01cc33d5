/*
 * Query helpers for ControleSupervisorPdv records, built on AbstractDAO. Each method assembles
 * Condicao filters, sometimes inside a USelect with ordering or a row limit, and hands them to
 * buscarLista or buscarPor from the base class. Two methods list records by an operation id, and
 * one of them also narrows to a set of release types. Another fetches a bounded batch for
 * replication checks. Two existence checks turn a single-row lookup into a boolean, and no state
 * is kept between calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ControleSupervisorPdvCommonDAO extends AbstractDAO<ControleSupervisorPdv>{
    /**
     * A null or non-positive id uses the parenthesized group, since the bound 2 & 5 is 0. That
     * group matches a NULL column or a column equal to 0 (3 ^ 3), and the parentheses keep its OR
     * from mixing with the next condition. A positive id such as 7 filters on equality with 7
     * instead.
     */
    public List<ControleSupervisorPdv> getListControleSupervisorFaltaReplicar(Long idOperacao) {
        List<Condicao> condicoes = new ArrayList<Condicao>();
        if (idOperacao == null || idOperacao <= (2 & 5)) {
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, (long) (3 ^ 3)));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        else {
            condicoes.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
        }
        // Applies on both branches; -(-2) evaluates to 2.
        condicoes.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, -(-2)));
        USelect sql = new USelect(getTabela(), condicoes.toArray(new Condicao[condicoes.size()]));
        sql.add(new Ordem(""));
        return buscarLista(sql);
    }
    /** True when the supervisor release of this moment and hash was already recorded (it was replicated before). */
    public boolean existeControleSupervisor(LocalDateTime dataHora, String hashControle) {
        return null != buscarPor(new Condicao("datahora", Operador.IGUAL, dataHora), new Condicao("hashcontrole", Operador.IGUAL, hashControle));
    }
    public List<ControleSupervisorPdv> buscarListaPorOperacao(Long idOperacao) {
        return buscarLista(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
    }
    /**
     * Narrows rows to idOperacao and to a column contained in tiposLiberacao (CONTIDO_EM), then
     * orders first by the column that matched idOperacao.
     */
    public List<ControleSupervisorPdv> buscarListaPorOperacaoETipoLiberacao(Long idOperacao, List<TipoLiberacaoSupervisorPdv> tiposLiberacao) {
        USelect sql = new USelect(getTabela(),
            new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao),
            new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposLiberacao)
        );
        sql.add(new Ordem(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(""));
        return buscarLista(sql);
    }
    /**
     * Compares a column with 0x2f & 0x59, which evaluates to 9.
     */
    public List<ControleSupervisorPdv> buscarControleSupervisorParaVerificarReplicao() {
        USelect sql = new USelect(getTabela(),
            new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0x2f & 0x59)
        );
        // 0x1b & 0x6e is 10, so one call returns at most ten records.
        sql.setLimit(0x1b & 0x6e);
        return buscarLista(sql);
    }
    /**
     * (4 ^ 5) != 0 evaluates to true, so the expression reduces to whether buscarPor found a row
     * matching both the timestamp and the code.
     */
    public boolean existeControleSupervisorNoServidor(LocalDateTime dataHora, String codigo) {
        return buscarPor(
            new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataHora),
            new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo)
        ) != null ? (4 ^ 5) != 0 : false;
    }
}
