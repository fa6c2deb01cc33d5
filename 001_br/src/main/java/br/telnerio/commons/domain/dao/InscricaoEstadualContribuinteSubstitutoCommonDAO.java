/*
 * Reads and deletes InscricaoEstadualContribuinteSubstituto rows through AbstractDAO, filtered by
 * a branch id. Each loaded row has its state code filled in from EstadoCommonRN, using the state
 * id already on the row.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;

import java.util.List;

public class InscricaoEstadualContribuinteSubstitutoCommonDAO extends AbstractDAO<InscricaoEstadualContribuinteSubstituto>
{
   @Override
   public String getTabela()
   {
      return ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("");
   }

   @Override
   protected InscricaoEstadualContribuinteSubstituto getObjeto(Sql sql)
   {
      // super.getObjeto builds the entity, and this override only adds the derived state code
      // afterwards, so every other field is left as the base mapping set it.
      InscricaoEstadualContribuinteSubstituto inscricao = super.getObjeto(sql);
      
      // When Util.longNullOuZero reports the id as absent, for example an idEstado of 0,
      // EstadoCommonRN is never called and the state code stays as loaded.
      if (!Util.longNullOuZero(inscricao.getIdEstado()))
      {
         Estado uf = EstadoCommonRN.getInstance().buscarPorId(inscricao.getIdEstado());
         // An id with no matching state leaves the state code unset instead of failing the load.
         if (uf != null)
         {
            inscricao.setCodigoEstado(uf.getCodigo());
         }
      }

      return inscricao;
   }

   public List<InscricaoEstadualContribuinteSubstituto> buscaListaPorFilial(final Long idFilial)
   {
      return buscarLista(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
   }

   public void excluirListaPorFilial(final Long idFilial, Sessao sessao)
   {
      // Unlike buscaListaPorFilial, this needs the caller's Sessao. It is passed straight to
      // excluir with a single equality condition on idFilial.
      excluir(sessao, new Condicao(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
   }
}
