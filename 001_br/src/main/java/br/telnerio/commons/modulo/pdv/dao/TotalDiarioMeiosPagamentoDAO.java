/*
 * Looks up daily payment-method totals in two ways: one row by filial, total type, payment method
 * and date, or every row for an operation id.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TotalDiarioMeiosPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTotalMeioPagamento;
import br.telnerio.commons.domain.pojo.pafecf.TotalDiarioMeiosPagamento;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

import java.time.LocalDate;
import java.util.List;

public class TotalDiarioMeiosPagamentoDAO extends TotalDiarioMeiosPagamentoCommonDAO {
   /**
    * All four conditions are passed to buscarPor, which yields a single object. tipo must not be
    * null, because its id is read for the second condition.
    */
   public TotalDiarioMeiosPagamento buscarPorFilialTipoMeioData(String filial, TipoTotalMeioPagamento tipo, String meio, LocalDate data) {
      return this.buscarPor(new Condicao[]{new Condicao("filial", Operador.IGUAL, filial), new Condicao(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()), new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.IGUAL, meio), new Condicao("data", Operador.IGUAL, data)});
   }

   /**
    * Returns a list, since several rows can share one operation id.
    */
   public List<TotalDiarioMeiosPagamento> buscarPorOperacao(Long idOperacao) {
      return this.buscarLista(new Condicao[]{new Condicao(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao)});
   }
}
