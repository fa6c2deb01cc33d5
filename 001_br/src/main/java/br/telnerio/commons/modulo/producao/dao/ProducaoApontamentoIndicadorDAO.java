/*
 * Loads the indicator entries of a production appointment. It uses the inherited buscarLista with
 * one equality condition on the appointment id, returning every matching row.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoIndicador;

import java.util.List;

public class ProducaoApontamentoIndicadorDAO extends AbstractDAO<ProducaoApontamentoIndicador> {

   public List<ProducaoApontamentoIndicador> buscarPorIdProducaoApontamento(Long idProducaoApontamento) {
      // No ordering is applied, so rows come back in the order the query produces them.
      return buscarLista(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoApontamento));
   }
}
