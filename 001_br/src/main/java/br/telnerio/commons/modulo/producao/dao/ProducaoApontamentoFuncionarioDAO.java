/*
 * Loads the employee entries of a production appointment. It uses the inherited buscarLista with a
 * single equality condition on the appointment id, so every row that points to that appointment is
 * returned.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoFuncionario;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import java.util.List;

public class ProducaoApontamentoFuncionarioDAO extends AbstractDAO<ProducaoApontamentoFuncionario> {

   public List<ProducaoApontamentoFuncionario> buscarPorIdProducaoApontamento(Long idProducaoApontamento) {
      // An appointment with no employees gives whatever buscarLista returns for no matches.
      return buscarLista(new Condicao(ECommerceWSClient.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoApontamento));
   }
}
