/*
 * Fetches the single CalculadoraFechamentoPdv linked to an operation id through the inherited
 * buscarPor, using an equality test against that id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;

public class CalculadoraFechamentoPdvCommonDAO extends AbstractDAO<CalculadoraFechamentoPdv> {

   public CalculadoraFechamentoPdv buscarPorIdOperacao(Long idOperacao) {
      return buscarPor(new Condicao(IcmsCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
   }
}
