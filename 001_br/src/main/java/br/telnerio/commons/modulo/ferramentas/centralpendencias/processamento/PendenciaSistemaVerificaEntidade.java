/*
 * Reports drivers with an expired CNH as a CADASTRO pendency, but only when a boolean branch
 * property enables the check. verificar resolves MOTORISTA_CNH_VENCIDA for the session's branch,
 * then examines only the first list entry. The event carries the driver names as its solution
 * text, their count as its quantity and the session's branch id. Its parameters depend on whether
 * the system runs as web.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.util.Iterator;
import java.util.List;

public class PendenciaSistemaVerificaEntidade implements PendenciaSistema {

   @Override
   public void verificar(final List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaEntidade verificacao = this;
      verificacao.resolvePendencias(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdFilial());
      Iterator<PendenciaSistemaFilial> iterator;
      // only the first entry is checked; the event refers to the session's branch
      for(Iterator<PendenciaSistemaFilial> atual = (iterator = filiais.iterator()); atual.hasNext(); atual = iterator) {
         final PendenciaSistemaFilial filial = iterator.next();
         verificacao.verificarPendenciaMotorista(filial);
         return;
      }

   }

   @Override
   public CategoriaEventoSistema getCategoria() {
      return CategoriaEventoSistema.CADASTRO;
   }

   private void verificarPendenciaMotorista(final PendenciaSistemaFilial pendenciaFilial) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaEntidade verificacao = this;
      // Property 901 is read for the entry's own branch, while the event below is tied to the
      // session's branch.
      final boolean validaCnhMotorista = PropriedadeRN.getInstance().getPropriedadeBoolean(pendenciaFilial.getFilial(), 901);
      if (validaCnhMotorista) {
         final List<String> motoristas = EntidadeRN.getInstance().buscaMotoristaCnhVencida();
         // A null or empty name list creates no event.
         if (!Util.listNullOrEmpty(motoristas)) {
            final EventoSistema eventoSistema = verificacao.buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdFilial(), PendenciaSistemaAcaoEnum.MOTORISTA_CNH_VENCIDA, PendenciaSistemaTipoEnum.CADASTRO, TipoEventoSistema.PENDENCIA, true);
            final StringBuilder solucao = new StringBuilder();
            for (final String nomeMotoristas : motoristas) {
               // Each name is followed by a newline, so the text ends with one.
               solucao.append(nomeMotoristas.concat("\n"));
            }
            eventoSistema.setSolucaoPersonalizada(solucao.toString());
            eventoSistema.setIdFilial(Contexto.getInstance().getSessao().getIdFilial());
            // The quantity counts the names returned by buscaMotoristaCnhVencida, not the ids used
            // in web mode.
            eventoSistema.setQuantidade(motoristas.size());
            // In web mode the parameters are the driver ids from a second, separate query,
            // buscarIdsMotoristaCnhVencida. Otherwise the single parameter is the list of names
            // itself.
            if (UnicoSistema.isWeb()) {
               eventoSistema.setParametros(EntidadeRN.getInstance().buscarIdsMotoristaCnhVencida().toArray());
            }
            else {
               final Object[] parametros = new Object[1];
               parametros[0] = motoristas;
               eventoSistema.setParametros(parametros);
            }
            pendenciaFilial.addDetalhe(eventoSistema);
         }
      }
   }

   @Override
   public void resolvePendencias(final Sessao sessao, final Long idFilial) throws UnicoMensagemUsuarioException {
      this.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.MOTORISTA_CNH_VENCIDA, PendenciaSistemaTipoEnum.CADASTRO);
   }
}
