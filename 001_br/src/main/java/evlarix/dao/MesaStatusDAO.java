/*
 * Stores blocked-table markers keyed by table number, order type and, optionally, branch. Each
 * query builds a list of conditions and adds the branch condition only when the branch id is
 * neither null nor zero. It then passes the list as an array to the inherited buscarPor,
 * buscarLista or excluir. bloqueiaDesbloqueiaMesa toggles a table by calling isMesaBloqueada
 * first, then either deleting the table's rows or inserting a new BLOQUEADA row.
 */
package evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.EnumMesaStatus;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.MesaStatus;

public class MesaStatusDAO extends AbstractDAO<MesaStatus> {
  /**
   * Returns the matching row whatever its status. tipoPedido must be non-null, since its id is
   * unboxed.
   */
  public MesaStatus buscarPorNumeroDaMesa(final Long nroMesa,
      final TipoPedidoEvlarix tipoPedido, final Long idFilial) {
    final List<Condicao> acoes = new ArrayList<>();
    acoes.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, nroMesa));
    acoes.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
        tipoPedido.getId().intValue()));

    // A null or zero branch id adds no branch condition, so rows are not narrowed by branch.
    if (!Util.longNullOuZero(idFilial)) {
      acoes.add(new Condicao("", Operador.IGUAL, idFilial));
    }

    return buscarPor(acoes.toArray(new Condicao[acoes.size()]));
  }

  /**
   * Uses the same table and order-type conditions as buscarPorNumeroDaMesa, plus one that matches
   * the BLOQUEADA status id. It returns true only when buscarPor finds a row.
   */
  public boolean isMesaBloqueada(final Long nroMesa, final TipoPedidoEvlarix tipoPedido,
      final Long idFilial) {
    final List<Condicao> acoes = new ArrayList<>();
    acoes.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, nroMesa));
    acoes.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
        tipoPedido.getId().intValue()));
    acoes.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL,
        EnumMesaStatus.BLOQUEADA.getId().intValue()));

    if (!Util.longNullOuZero(idFilial)) {
      acoes.add(new Condicao("", Operador.IGUAL, idFilial));
    }

    return buscarPor(acoes.toArray(new Condicao[acoes.size()])) != null;
  }

  /**
   * Takes the branch from the session instead of a parameter. A session whose branch id is null or
   * zero deletes without a branch condition.
   */
  public void excluirPorNumeroDaMesa(final Long nroMesa, final TipoPedidoEvlarix tipoPedido,
      final Sessao sessao) {
    final List<Condicao> acoes = new ArrayList<>();
    acoes.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, nroMesa));
    acoes.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL,
        tipoPedido.getId().intValue()));

    if (!Util.longNullOuZero(sessao.getIdFilial())) {
      acoes.add(new Condicao("", Operador.IGUAL, sessao.getIdFilial()));
    }

    excluir(sessao, acoes.toArray(new Condicao[acoes.size()]));
  }

  /**
   * The check must run before the insert to decide the direction. Calling this twice on a free
   * table first inserts a BLOQUEADA row, and the second call finds that row and deletes it, so the
   * table is free again.
   */
  public void bloqueiaDesbloqueiaMesa(final Long nroMesa, final TipoPedidoEvlarix tipoPedido,
      final Sessao sessao) throws UnicoMensagemUsuarioException {
    final Long idFilial = sessao.getIdFilial();

    if (isMesaBloqueada(nroMesa, tipoPedido, idFilial)) {
      excluirPorNumeroDaMesa(nroMesa, tipoPedido, sessao);
      return;
    }

    final MesaStatus mesa = new MesaStatus();
    mesa.setNumeroMesa(nroMesa);
    mesa.setStatus(EnumMesaStatus.BLOQUEADA);
    mesa.setIdFilial(idFilial);
    mesa.setTipoPedido(tipoPedido);

    incluir(sessao, mesa);
  }

  /**
   * Lists every row of one order type, narrowed to a branch only when a non-zero branch id is
   * given.
   */
  public List<MesaStatus> buscarLista(final TipoPedidoEvlarix tipoPedido, final Long idFilial) {
    final List<Condicao> acoes = new ArrayList<>();
    acoes.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
        tipoPedido.getId().intValue()));

    if (!Util.longNullOuZero(idFilial)) {
      acoes.add(new Condicao("", Operador.IGUAL, idFilial));
    }

    return buscarLista(acoes.toArray(new Condicao[acoes.size()]));
  }
}
