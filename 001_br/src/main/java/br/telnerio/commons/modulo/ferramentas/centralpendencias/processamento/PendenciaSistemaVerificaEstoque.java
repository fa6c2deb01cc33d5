/*
 * Checks the stock balances of every listed branch for three problems: products outside their
 * limits, products with a zero balance and products with a negative balance. For each entry,
 * verificar first resolves the three ESTOQUE actions for that branch's id, then runs the three
 * checks in that order. Each check adds its own event to the entry's details when its query
 * returns a non-empty map. The LOCAL_ESTOQUE feature, tested again in each check, decides whether
 * local stock balances or plain stock balances are queried. Each event takes the whole map as its
 * single parameter and, as its quantity, the total size of the map's list values.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PendenciaSistemaVerificaEstoque implements PendenciaSistema {

   @Override
   public void verificar(final List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaEstoque verificacao = this;
      Iterator<PendenciaSistemaFilial> iterator;
      for(Iterator<PendenciaSistemaFilial> atual = (iterator = filiais.iterator()); atual.hasNext(); atual = iterator) {
         final PendenciaSistemaFilial filial = iterator.next();
         // Resolution and events here use each entry's own branch id rather than the session's
         // branch.
         verificacao.resolvePendencias(Contexto.getInstance().getSessao(), filial.getFilial().getId());
         verificacao.verificarEstoqueForaDosLimites(filial);
         verificacao.verificaEstoqueZerado(filial);
         verificacao.verificaEstoqueNegativo(filial);
      }
   }

   @Override
   public CategoriaEventoSistema getCategoria() {
      return CategoriaEventoSistema.ESTOQUE_INCONSISTENTE;
   }

   @SuppressWarnings({ "rawtypes", "unchecked" })
   private void verificarEstoqueForaDosLimites(final PendenciaSistemaFilial pendenciaFilial) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaEstoque verificacao = this;
      final Filial filial = pendenciaFilial.getFilial();
      Map mapAltLimite = null;
      // The feature switch only chooses the query source. Both sources must return a map whose
      // values can be cast to List.
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
         mapAltLimite = SaldoLocalEstoqueRN.getInstance().buscaProdutosForaLimites(filial.getId());
      }
      else {
         mapAltLimite = SaldoEstoqueRN.getInstance().buscaProdutosForaLimites(filial.getId());
      }
      if (!Util.mapNullOrEmpty(mapAltLimite)) {
         final EventoSistema eventoSistema = verificacao.buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), filial.getId(), PendenciaSistemaAcaoEnum.ESTOQUE_FORA_LIMITES, PendenciaSistemaTipoEnum.ESTOQUE, verificacao.getTipoEvento(), true);
         final Object[] parametros = new Object[1];
         parametros[0] = mapAltLimite;
         eventoSistema.setParametros(parametros);
         // The quantity sums list sizes over all keys. Example: a map with two keys holding 3 and
         // 4 items gives 7. A value that is not a List throws ClassCastException.
         int itemsSizeNumber = 0;
         for (final Object alteracoesList : mapAltLimite.values()) {
            itemsSizeNumber += ((List)alteracoesList).size();
         }
         eventoSistema.setQuantidade(itemsSizeNumber);
         pendenciaFilial.getDetalhes().add(eventoSistema);
      }
   }

   @SuppressWarnings({ "rawtypes", "unchecked" })
   private void verificaEstoqueZerado(final PendenciaSistemaFilial pendenciaFilial) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaEstoque verificacao = this;
      final Filial filialPendencia = pendenciaFilial.getFilial();
      Map mapSaldoEstoque = null;
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
         // Passing true selects zero balances; verificaEstoqueNegativo calls the same method with
         // false.
         mapSaldoEstoque = SaldoLocalEstoqueRN.getInstance().buscaProdutosSaldoZeroOuNegativo(filialPendencia.getId(), true);
      }
      else {
         mapSaldoEstoque = SaldoEstoqueRN.getInstance().buscaProdutosSaldoZeroOuNegativo(filialPendencia.getId(), true);
      }
      if (!Util.mapNullOrEmpty(mapSaldoEstoque)) {
         // A separate ESTOQUE_ZERADO event is produced, independent of the limits event built
         // earlier for the same branch.
         final EventoSistema eventoSistema = verificacao.buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), filialPendencia.getId(), PendenciaSistemaAcaoEnum.ESTOQUE_ZERADO, PendenciaSistemaTipoEnum.ESTOQUE, verificacao.getTipoEvento(), true);
         final Object[] parametros = new Object[1];
         parametros[0] = mapSaldoEstoque;
         eventoSistema.setParametros(parametros);
         int itemsSizeNumber = 0;
         for (final Object saldosList : mapSaldoEstoque.values()) {
            itemsSizeNumber += ((List)saldosList).size();
         }
         eventoSistema.setQuantidade(itemsSizeNumber);
         pendenciaFilial.getDetalhes().add(eventoSistema);
      }
   }

   @SuppressWarnings({ "rawtypes", "unchecked" })
   private void verificaEstoqueNegativo(final PendenciaSistemaFilial pendenciaFilial) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaEstoque verificacao = this;
      final Filial filialPendencia = pendenciaFilial.getFilial();
      Map mapSaldoEstoque = null;
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
         // Passing false selects negative balances from the same query used for zero balances.
         mapSaldoEstoque = SaldoLocalEstoqueRN.getInstance().buscaProdutosSaldoZeroOuNegativo(filialPendencia.getId(), false);
      }
      else {
         mapSaldoEstoque = SaldoEstoqueRN.getInstance().buscaProdutosSaldoZeroOuNegativo(filialPendencia.getId(), false);
      }
      if (!Util.mapNullOrEmpty(mapSaldoEstoque)) {
         final EventoSistema eventoSistema = verificacao.buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), filialPendencia.getId(), PendenciaSistemaAcaoEnum.ESTOQUE_NEGATIVO, PendenciaSistemaTipoEnum.ESTOQUE, verificacao.getTipoEvento(), true);
         final Object[] parametros = new Object[1];
         parametros[0] = mapSaldoEstoque;
         eventoSistema.setParametros(parametros);
         int itemsSizeNumber = 0;
         // The quantity is computed the same way as in the other two checks: the sum of all list
         // sizes in the map.
         for (final Object saldosList : mapSaldoEstoque.values()) {
            itemsSizeNumber += ((List)saldosList).size();
         }
         eventoSistema.setQuantidade(itemsSizeNumber);
         pendenciaFilial.getDetalhes().add(eventoSistema);
      }
   }

   @Override
   public void resolvePendencias(final Sessao sessao, final Long idFilial) throws UnicoMensagemUsuarioException {
      final PendenciaSistemaVerificaEstoque verificacao = this;
      // Each call resolves one action of type ESTOQUE. verificar calls this for each branch before
      // the checks, so they run after all three resolutions.
      verificacao.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.ESTOQUE_NEGATIVO, PendenciaSistemaTipoEnum.ESTOQUE);
      verificacao.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.ESTOQUE_ZERADO, PendenciaSistemaTipoEnum.ESTOQUE);
      verificacao.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.ESTOQUE_FORA_LIMITES, PendenciaSistemaTipoEnum.ESTOQUE);
   }

   /**
    * The one event type shared by the three checks.
    */
   private TipoEventoSistema getTipoEvento() {
      return TipoEventoSistema.PENDENCIA;
   }
}
