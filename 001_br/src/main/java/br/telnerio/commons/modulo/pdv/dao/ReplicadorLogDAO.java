/*
 * Reads the replication log forward in batches. getUltimoId gives the current highest id, and
 * buscarPorIdMaiorQue returns the rows after a given id.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ReplicadorLogCommonDAO;
import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;

import java.util.List;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class ReplicadorLogDAO extends ReplicadorLogCommonDAO {
   /**
    * Returns at most 200 rows whose id is above the given one. No ordering is added here, so the
    * order within the batch is left to the database.
    */
   public List<ReplicadorLog> buscarPorIdMaiorQue(Long idMaxReplicadorLog) {
      USelect sql = new USelect(this.getTabela(), new Condicao[]{new Condicao("", Operador.MAIOR_QUE, idMaxReplicadorLog)});
      sql.setLimit(200);
      return this.buscarLista(sql);
   }

   /**
    * Returns 0 both when the table is empty and when no row comes back. For example, with ids 1 to
    * 50 it returns 50.
    */
   public long getUltimoId() {
      Long ultimoId = 0L;
      USelect sql = new USelect(this.getTabela());
      sql.add(new ColunaSQL(Funcao.MAX, "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new Object[0]));
      Sql query = new Sql(sql);
      query.executaQuery();
      if (query.next()) {
         ultimoId = query.getLong(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
         // MAX on an empty table yields null
         if (ultimoId == null) {
            ultimoId = 0L;
         }
      }

      query.close();
      return ultimoId;
   }
}
