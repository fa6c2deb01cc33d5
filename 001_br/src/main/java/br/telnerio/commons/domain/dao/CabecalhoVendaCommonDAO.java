/*
 * Data access for CabecalhoVenda that only overrides getTabela, pointing inherited operations that
 * use it at the table returned here.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.domain.pojo.vendas.CabecalhoVenda;

public class CabecalhoVendaCommonDAO extends AbstractDAO<CabecalhoVenda> {

   @Override
   public String getTabela() {
      return ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("");
   }
}
