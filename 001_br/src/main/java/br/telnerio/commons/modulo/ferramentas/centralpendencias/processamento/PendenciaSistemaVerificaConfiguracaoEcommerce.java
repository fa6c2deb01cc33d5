/*
 * Flags active e-commerce configurations whose configuration key matches another active
 * configuration of the same integration type, and reports them as one CADASTRO pendency for the
 * session's branch. verificar calls resolvePendencias for ECOMMERCE_DUPLICADO on the session's
 * branch, then runs getPendenciasConfiguracaoEcommece on the first list entry only. With an empty
 * list, no check runs. The event comes from buscaGeraEventoPendenciaSistema and is attached to
 * that entry. It carries a text naming each flagged configuration and takes the session's branch
 * id as its only parameter.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class PendenciaSistemaVerificaConfiguracaoEcommerce implements PendenciaSistema {

   @Override
   public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaConfiguracaoEcommerce verificacao = this;
      // Resolution sits before the loop, so it runs even when the list is empty and no check
      // follows.
      this.resolvePendencias(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdFilial());
      Iterator<PendenciaSistemaFilial> iterator;
      // only the first entry is checked; the event refers to the session's branch
      for(Iterator<PendenciaSistemaFilial> atual = (iterator = filiais.iterator()); atual.hasNext(); atual = iterator) {
         final PendenciaSistemaFilial filial = iterator.next();
         verificacao.getPendenciasConfiguracaoEcommece(filial);
         return;
      }

   }

   @Override
   public CategoriaEventoSistema getCategoria() {
      return CategoriaEventoSistema.CADASTRO;
   }

   @Override
   public void resolvePendencias(final Sessao sessao, final Long idFilial) throws UnicoMensagemUsuarioException {
      this.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.ECOMMERCE_DUPLICADO, PendenciaSistemaTipoEnum.CADASTRO);
   }

   private void getPendenciasConfiguracaoEcommece(final PendenciaSistemaFilial pendenciaFilial) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaConfiguracaoEcommerce eventoPendenciaSistema = this;
      // A null or empty result from buscarListaAtivos skips the scan and leaves pendentes empty,
      // so no event is created.
      final List<ConfiguracaoEcommerce> ativos = ConfiguracaoEcommerceCommonRN.getInstance().buscarListaAtivos();
      final List<ConfiguracaoEcommerce> pendentes = new ArrayList<ConfiguracaoEcommerce>();
      if (!Util.listNullOrEmpty(ativos)) {
         for (final ConfiguracaoEcommerce configuracaoEcommerce : ativos) {
            // chave is dereferenced by compareTo below, so getChaveConfiguracao must return a
            // non-null key for every active configuration.
            final String chave = ConfiguracaoEcommerceCommonRN.getInstance().getChaveConfiguracao(configuracaoEcommerce);
            // other active configurations of the same integration type
            final List<ConfiguracaoEcommerce> mesmoTipo = new ArrayList<ConfiguracaoEcommerce>(ativos.stream().filter(item -> {
               // Comparing ids with compareTo keeps the configuration itself out of its own group.
               // getTipoIntegracao and getId are dereferenced here, so neither may be null on an
               // active entry.
               if (item.getTipoIntegracao().equals(configuracaoEcommerce.getTipoIntegracao()) && item.getId().compareTo(configuracaoEcommerce.getId()) != 0) {
                  return true;
               }
               return false;
            }).collect(Collectors.toList()));
            if (!Util.listNullOrEmpty(mesmoTipo)) {
               for (final ConfiguracaoEcommerce configuracaoEcommerce2 : mesmoTipo) {
                  // A configuration is added once for each other same-type configuration with an
                  // equal key. Example: three active configurations A, B and C of one type share a
                  // key. Each one matches the other two, so each is added twice and pendentes
                  // holds six entries.
                  if (chave.compareTo(ConfiguracaoEcommerceCommonRN.getInstance().getChaveConfiguracao(configuracaoEcommerce2)) == 0) {
                     pendentes.add(configuracaoEcommerce);
                  }
               }
            }
         }
      }
      if (!Util.listNullOrEmpty(pendentes)) {
         // The event is fetched or created only when something is pending. It is tied to the
         // session's branch, not to pendenciaFilial's own branch.
         final EventoSistema eventoSistema = eventoPendenciaSistema.buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdFilial(), PendenciaSistemaAcaoEnum.ECOMMERCE_DUPLICADO, PendenciaSistemaTipoEnum.CADASTRO, TipoEventoSistema.PENDENCIA, true);
         // Sorting by integration type makes the solution text list the entries grouped by type.
         pendentes.sort((primeira, segunda) -> Util.compararObjetos(primeira.getTipoIntegracao(), segunda.getTipoIntegracao()));
         final StringBuilder solucao = new StringBuilder();
         for (final ConfiguracaoEcommerce configuracaoEcommerce3 : pendentes) {
            // Each entry contributes its integration type description and its name, joined by a
            // hyphen.
            solucao.append(configuracaoEcommerce3.getTipoIntegracao().getDescricao()).append("-").append(configuracaoEcommerce3.getNome()).append(Autorizadora.IiIIiiiiiiIiiI(""));
         }
         eventoSistema.setSolucaoPersonalizada(solucao.toString());
         final Object[] parametros = new Object[1];
         // The single parameter is the session's branch id, the same id the event was created for.
         parametros[0] = Contexto.getInstance().getSessao().getIdFilial();
         eventoSistema.setParametros(parametros);
         pendenciaFilial.addDetalhe(eventoSistema);
      }
   }
}
