/*
 * Finds reservations of one order type whose status is not FECHADA, in two ways. One matches by
 * name with an optional date, using a hand-built partial USelect rendered into SQL text. The other
 * matches by date and optional branch, using the inherited condition-array lookup.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.agrupador.AgrupamentoContaHelper;
import evlarix.pojo.ReservaConta;
import evlarix.pojo.StatusReservaConta;

public class ReservaContaDAO extends AbstractDAO<ReservaConta> {
  /**
   * Builds the select by hand so it can add two orderings, applied in the order they are added.
   * The name uses CONTEM, so a fragment of the name is enough to match. tipoPedido must be
   * non-null.
   */
  public List<ReservaConta> buscarReservasDoDia(final String nome, final LocalDate dataReserva,
      final TipoPedidoEvlarix tipoPedido) {
    final USelect select = new USelect(getTabela());
    select.setParcial(true);

    select.add(
        new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoPedido.getId().intValue()));
    select.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
        StatusReservaConta.FECHADA.getId().intValue()));
    select.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.CONTEM, nome));

    // A null date drops the date filter, so open reservations of any date that match the name are
    // returned.
    if (dataReserva != null) {
      select.add(new Condicao("", Operador.IGUAL, dataReserva));
    }

    select.add(new Ordem(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new Ordem(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));

    // SGBDManager renders the select into SQL text, which goes to the String overload of
    // buscarLista.
    final String sql = SGBDManager.getInstance().geraSql(select);
    return buscarLista(sql);
  }

  /**
   * The date condition is always added, even when dataReserva is null. The branch condition is
   * added only for a non-null idFilial, so, unlike in MesaStatusDAO, a zero id still filters.
   */
  public List<ReservaConta> buscarReservasDoDia(final LocalDate dataReserva, final Long idFilial,
      final TipoPedidoEvlarix tipoPedido) {
    final List<Condicao> condicoes = new ArrayList<>();

    condicoes.add(new Condicao("", Operador.IGUAL, dataReserva));
    condicoes.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
        tipoPedido.getId().intValue()));
    condicoes.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
        StatusReservaConta.FECHADA.getId().intValue()));

    if (idFilial != null) {
      condicoes.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
    }

    return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
  }
}
