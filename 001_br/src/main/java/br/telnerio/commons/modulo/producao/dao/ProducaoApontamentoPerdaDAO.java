/*
 * Loads the loss (perda) entries of a production appointment. It uses one equality condition on
 * the appointment id, passed to the inherited buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoPerda;

import java.util.List;

public class ProducaoApontamentoPerdaDAO extends AbstractDAO<ProducaoApontamentoPerda> {

   public List<ProducaoApontamentoPerda> buscarPorIdProducaoApontamento(Long idProducaoApontamento) {
      // Lots belonging to each loss are fetched separately by ProducaoApontamentoPerdaLoteDAO,
      // using that loss's id.
      return buscarLista(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoApontamento));
   }

}
