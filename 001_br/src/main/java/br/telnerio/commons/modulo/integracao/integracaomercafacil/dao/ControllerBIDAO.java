/*
 * Looks up ControllerBI records through the inherited buscarLista, filtered by a set of ids, the
 * pending status and a date earlier than the current one, and ordered by the data field.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.ControllerBICommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusBI;
import br.telnerio.commons.domain.pojo.integracao.ControllerBI;

import java.util.List;

public class ControllerBIDAO extends ControllerBICommonDAO {

  public List<ControllerBI> buscaControlesPendentes(Long... ids) {
    // Three conditions go to buscarLista: membership of a field in the ids varargs, a status field
    // equal to the integer id of PENDENTE, and data strictly below DataHoraFactory.getData(), so a
    // record dated at the current instant is left out.
    return buscarLista(new Ordem("data"), new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids),
        new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusBI.PENDENTE.getId().intValue()),
        new Condicao("data", Operador.MENOR_QUE, DataHoraFactory.getData()));
  }
}
