/*
 * Data access for external request records. One method derives the next sequence number from the
 * current maximum, and the other looks up a single record by document type and number.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pafecf.RequisicaoExterna;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

public class RequisicaoExternaDAO extends AbstractDAO<RequisicaoExterna> {
   /**
    * Reads the MAX of one column and adds 1, so a maximum of 41 gives 42. On an empty table MAX is
    * SQL NULL, and JDBC getInt turns that into 0, so the first number handed out is 1.
    */
   public int getProximoCre() {
      USelect sql = new USelect(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
      sql.add(new ColunaSQL(Funcao.MAX, TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), new Object[0]));
      Sql query = new Sql(sql);
      // reads the first (and only) column of the result
      int ultimoCre = ((Integer)query.executaValorQuery((rs) -> {
         return rs.getInt(1);
      })).intValue();
      query.close();
      return ultimoCre + 1;
   }

   public RequisicaoExterna buscarPorCodigoDav(TipoDocumentoDAV tipoDocumento, Long numCodigoDAV) {
      // tipoDocumento must not be null, since its id is read and unboxed. Both equality conditions
      // apply to the single-object lookup done by buscarPor.
      return this.buscarPor(new Condicao[]{new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumento.getId().intValue()), new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, numCodigoDAV)});
   }
}
