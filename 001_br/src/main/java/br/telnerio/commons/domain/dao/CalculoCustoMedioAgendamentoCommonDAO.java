/*
 * Scheduling data access for CalculoCustoMedioAgendamento that reuses AgendamentoCommonDAO and
 * overrides only getTabela to name this entity's table.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.domain.pojo.CalculoCustoMedioAgendamento;

public class CalculoCustoMedioAgendamentoCommonDAO extends AgendamentoCommonDAO<CalculoCustoMedioAgendamento> {

   @Override
   public String getTabela() {
      return InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("");
   }
}
