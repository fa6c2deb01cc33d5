/*
 * Queries PDV status rows in three ways: one row by filial and PDV number, a user's rows except
 * those holding one value, and the recent rows for display. The display list is sorted by filial.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

import java.util.List;

public class StatusPdvDAO extends AbstractDAO<StatusPdv> {
   /**
    * numPdv must not be null, because it is unboxed with intValue for the condition.
    */
   public StatusPdv buscarPorPdv(String filial, Integer numPdv) {
      return this.buscarPor(new Condicao[]{new Condicao("filial", Operador.IGUAL, filial), new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, numPdv.intValue())});
   }

   /**
    * Returns the user's rows in the filial except those whose column equals pdvNotRec. For
    * example, a pdvNotRec of 3 drops every row holding 3 and keeps the others.
    */
   public List<StatusPdv> buscarPorUsuario(String filial, String usuario, int pdvNotRec) {
      return this.buscarLista(new Condicao[]{new Condicao("filial", Operador.IGUAL, filial), new Condicao("usuario", Operador.IGUAL, usuario), new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, pdvNotRec)});
   }

   public List<StatusPdv> buscarListaParaExibirStatus() {
      // only entries from the last hour, by server time
      USelect sql = new USelect(this.getTabela(), new Condicao[]{new Condicao("usuario", Operador.DIFERENTE, ""), new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, SGBDManager.getInstance().buscarDataHoraServidor().minusHours(1L))});
      // Rows are sorted by filial first, then by a second column within each filial.
      sql.add(new Ordem("filial"));
      sql.add(new Ordem(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
      return this.buscarLista(sql);
   }
}
