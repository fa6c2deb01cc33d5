/*
 * Loads the machine entries of a production appointment. It uses the inherited buscarLista with a
 * single equality condition on the appointment id.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoMaquina;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

import java.util.List;

public class ProducaoApontamentoMaquinaDAO extends AbstractDAO<ProducaoApontamentoMaquina> {

   public List<ProducaoApontamentoMaquina> buscarPorIdProducaoApontamento(Long idProducaoApontamento) {
      // Every machine row pointing to the given appointment is returned, with no extra filter and
      // no ordering.
      return buscarLista(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoApontamento));

   }

}
