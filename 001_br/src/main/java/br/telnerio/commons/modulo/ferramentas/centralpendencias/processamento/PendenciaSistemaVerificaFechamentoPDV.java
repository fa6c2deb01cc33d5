/*
 * Records a CONFIGURACAO pendency for each listed branch whose basic PDV closing configuration
 * fails validation. For every entry, verificar resolves FECHAMENTO_PDV_NAO_CONFIGURADO for that
 * branch's id. Only when the FECHAMETNO_PDV feature is active does it validate and possibly add an
 * event. With the feature off, resolution still runs for every branch, but no event is added.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.util.List;

public class PendenciaSistemaVerificaFechamentoPDV implements PendenciaSistema {

   @Override
   public void verificar(final List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaFechamentoPDV verificacao = this;
      for (final PendenciaSistemaFilial filial : filiais) {
         verificacao.resolvePendencias(Contexto.getInstance().getSessao(), filial.getFilial().getId());
         // The feature is tested once per entry, after that entry's resolution.
         if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
            verificacao.verificaConfiguracaoFechamentoPDV(filial);
         }
      }
   }

   @Override
   public CategoriaEventoSistema getCategoria() {
      return CategoriaEventoSistema.FECHAMENTO_PDV;
   }

   @Override
   public void resolvePendencias(final Sessao sessao, final Long idFilial) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaFechamentoPDV verificacao = this;
      // The only action this class resolves, matching the single event that
      // verificaConfiguracaoFechamentoPDV can create.
      verificacao.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.FECHAMENTO_PDV_NAO_CONFIGURADO, PendenciaSistemaTipoEnum.CONFIGURACAO);
   }

   private void verificaConfiguracaoFechamentoPDV(final PendenciaSistemaFilial pendenciaFilial) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaFechamentoPDV verificacao = this;
      // Validation returns a message text for the entry's branch. A null or empty text means the
      // configuration passed, and no event is made.
      final String mensagemValidacao = FechamentoPdvCommonRN.getInstance().validarConfiguracaoBasicaFechamento(pendenciaFilial.getFilial());
      if (!Util.stringNullOrEmpty(mensagemValidacao)) {
         // No parameters, text or quantity are set on this event; adding it to the details is the
         // whole report.
         final EventoSistema pendenciaFechamentoPDV = verificacao.buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), pendenciaFilial.getFilial().getId(), PendenciaSistemaAcaoEnum.FECHAMENTO_PDV_NAO_CONFIGURADO, PendenciaSistemaTipoEnum.CONFIGURACAO, TipoEventoSistema.PENDENCIA, true);
         pendenciaFilial.getDetalhes().add(pendenciaFechamentoPDV);
      }
   }
}
