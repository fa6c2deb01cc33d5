/*
 * Loads IntegracaoContabilidadeConfiguracao records through AbstractDAO, using the table named by
 * getTabela, with one lookup by company id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.contabil.IntegracaoContabilidadeConfiguracao;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

public class IntegracaoContabilidadeConfiguracaoCommonDAO extends AbstractDAO<IntegracaoContabilidadeConfiguracao>
{
   @Override
   public String getTabela()
   {
      return FechamentoCancelamento.IiIIiiiiiiIiiI("");
   }

   public IntegracaoContabilidadeConfiguracao buscaConfiguracaoPorEmpresa(Long idEmpresa)
   {
      // The equality on idEmpresa is the only filter, so the company id alone decides which single
      // configuration buscarPor returns.
      return buscarPor(new Condicao(ExecutarBackup.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
   }
}
