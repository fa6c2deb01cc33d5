package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoPagamentoConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.VinculoDocumentoNatural;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoLancamentoRecebimento;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;

import com.google.common.collect.Lists;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

// Business rules for receipt reconciliation: matching acquirer returns to receipts,
// applying their payment and fee data, and resolving the date periods used for searches.
public class ConciliacaoRecebimentoRN extends AbstractRegraNegocio<ConciliacaoRecebimento, ConciliacaoRecebimentoDAO> {

   public LocalDate buscarMenorDataParaBuscarRecebimentos(ConfiguracaoConciliadoraRecebimento config) {
      return getDao().buscarMenorDataParaBuscarRecebimentos(config);
   }

   public ConciliacaoRecebimento buscarPorIdFinanceiro(Long idFinanceiro) {
      return getDao().buscarPorIdFinanceiro(
            idFinanceiro);
   }

   public List<ConciliacaoRecebimento> buscarListaPorIdsFinanceiro(List<Long> ids) {
      List<ConciliacaoRecebimento> resultados = new ArrayList<>();
      if (!Util.listNullOrEmpty(ids)) {
         // queries in batches of 500 ids
         for (List<Long> subLista : Lists.partition(ids,
               500)) {
            resultados.addAll(getDao().buscarListaPorIdsFinanceiro(subLista));
         }
      }
      return resultados;
   }

   public ConciliacaoRecebimento buscarPorIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
      return getDao().buscarPorIdContaCorrenteLancamento(
            idContaCorrenteLancamento);
   }

   public List<ConciliacaoRecebimento> buscarListaPorIdsContaCorrenteLancamento(List<Long> ids) {
      List<ConciliacaoRecebimento> resultados = new ArrayList<>();
      if (!Util.listNullOrEmpty(ids)) {
         // queries in batches of 500 ids
         for (List<Long> subLista : Lists.partition(ids,
               500)) {
            resultados.addAll(getDao().buscarListaPorIdsContaCorrenteLancamento(subLista));
         }
      }
      return resultados;
   }

   public ConciliacaoRecebimento buscarPorIdRecebimentoConciliadora(Long idRecebimentoConciliadora) {
      return getDao().buscarPorIdRecebimentoConciliadora(
            idRecebimentoConciliadora);
   }

   public List<ConciliacaoRecebimento> buscarListaPorIdsRecebimentoConciliadora(List<Long> ids) {
      List<ConciliacaoRecebimento> resultados = new ArrayList<>();
      if (!Util.listNullOrEmpty(ids)) {
         // queries in batches of 500 ids
         for (List<Long> subLista : Lists.partition(ids,
               500)) {
            resultados.addAll(getDao()
                  .buscarListaPorIdsRecebimentoConciliadora(subLista));
         }
      }
      return resultados;
   }

   public List<ConciliacaoRecebimento> getDadosGridConciliacaoRecebimento(
         LocalDate inicio, LocalDate fim,
         StatusConciliacaoRecebimento status, List<Long> ids,
         TipoLancamentoRecebimento tipo) {
      return getDao().buscarRegistrosPorData(inicio, fim, status, ids, tipo);
   }

   public LocalDate buscarDataInicialParaBuscarPagamentos(ConfiguracaoConciliadoraRecebimento config) {
      return getDao().buscarDataInicialParaBuscarPagamentos(config);
   }

   public LocalDate[] resolverPeriodoVendas(ConfiguracaoConciliadoraRecebimento config, LocalDate dataInicio, LocalDate dataFim) {
      ConfiguracaoConciliadoraRecebimento config2 = config;
      return resolverPeriodo(config2, dataInicio, dataFim, () -> {
         return _lambda$resolverPeriodoVendas$0(config2);
      });
   }

   public LocalDate[] resolverPeriodoPagamentos(ConfiguracaoConciliadoraRecebimento config, LocalDate dataInicio, LocalDate dataFim) {
      ConfiguracaoConciliadoraRecebimento config2 = config;
      return resolverPeriodo(config2, dataInicio, dataFim, () -> {
         return _lambda$resolverPeriodoPagamentos$0(config2);
      });
   }

   private LocalDate[] resolverPeriodo(ConfiguracaoConciliadoraRecebimento config, LocalDate dataInicio, LocalDate dataFim, Supplier<LocalDate> dataPadrao) {
      if (dataInicio != null && config.getDataInicioIntegracao() != null
            && dataInicio.isBefore(config.getDataInicioIntegracao())) {
         dataInicio = config.getDataInicioIntegracao();
      }
      boolean isDataInicioNula = false;
      if (dataFim == null) {
         dataFim = DataHoraFactory.getData();
      }
      if (dataInicio == null) {
         isDataInicioNula = true;
         LocalDate padrao = dataPadrao.get();
         dataInicio = padrao == null ? DataHoraFactory.getInicioSemana() : padrao;
      }
      // a defaulted start date more than 10 days back is limited to the last 5 days
      if (isDataInicioNula && Util.getDiferencaEmDias(dataInicio, dataFim) > 10) {
         dataInicio = DataHoraFactory.getData().minusDays(5);
      }
      return new LocalDate[] { dataInicio, dataFim };
   }

   public VinculoDocumentoNatural resolverVinculoPorChaveNatural(String nsu, String autorizacao, BigDecimal valorBruto, LocalDate dataVenda) {
      VinculoDocumentoNatural vinculo = desambiguarVinculo(getDao().buscarVinculosPorChaveNatural(nsu, autorizacao), valorBruto, dataVenda, false);
      if (vinculo != null) {
         return vinculo;
      }
      if (!Util.stringNullOrEmpty(autorizacao)) {
         return desambiguarVinculo(getDao().buscarVinculosPorAutorizacao(autorizacao), valorBruto, dataVenda, true);
      }
      return null;
   }

   private void conciliarPagamentoPorChaveNatural(Sessao sessao, RetornoPagamentoConciliadora retorno, ConfiguracaoConciliadoraRecebimento config) throws UnicoMensagemUsuarioException {
      VinculoDocumentoNatural vinculo = resolverVinculoPorChaveNatural(retorno.getNsu(), retorno.getAutorizacao(), retorno.getValorBruto(), retorno.getDataVenda());
      if (vinculo == null)
         return;
      ConciliacaoRecebimento conciliacao = null;
      if (!Util.longNullOuZero(vinculo.getIdFinanceiro())) {
         conciliacao = buscarPorIdFinanceiro(vinculo.getIdFinanceiro());
      } else {
         if (!Util.longNullOuZero(vinculo.getIdContaCorrenteLancamento())) {
            conciliacao = buscarPorIdContaCorrenteLancamento(vinculo.getIdContaCorrenteLancamento());
         }
      }
      if (conciliacao == null || StatusConciliacaoRecebimento.DESCONSIDERADO.equals(conciliacao.getStatusConciliacaoRecebimento())) {
         return;
      }
      conciliacao.setJsonPagamento(new JsonWrapped(retorno.getJsonOriginal()));
      LocalDate dataFinal = retorno.getDataPagamento() != null ? retorno.getDataPagamento() : retorno.getDataPrevisao();
      if (dataFinal != null) {
         conciliacao.setDataPagamento(dataFinal);
      }
      alterar(conciliacao, sessao);
   }

   private boolean isRecebivelLiquidado(RetornoPagamentoConciliadora retorno) {
      LocalDate dataPrevisao = retorno.getDataPrevisao();
      return dataPrevisao != null && dataPrevisao.isBefore(DataHoraFactory.getData());
   }

   private void baixarRecebivelPelaAdquirente(Sessao sessao, RetornoPagamentoConciliadora retorno,
         ConciliacaoRecebimento conciliacao, ConfiguracaoConciliadoraRecebimento config) {
      try {
         FinanceiroDado documento = FinanceiroDadoRN.getInstance().buscarPorId(conciliacao.getIdFinanceiro());
         if (documento == null || !StatusDocumentoFinanceiro.ABERTO.getId().equals(documento.getStatus())) {
            return;
         }
         String apelido = retorno.getNomeAdquirente();
         Entidade adquirente = EntidadeRN.getInstance().buscarAdquirentePorApelidoOuNome(apelido);
         if (adquirente == null) {
            conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
            conciliacao.setCriticaSistema(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
                  + (apelido == null ? "" : apelido) + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            return;
         }
         if (Util.longNullOuZero(adquirente.getIdContaBaixaConciliacao())) {
            conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
            conciliacao.setCriticaSistema(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + adquirente.getNome()
                  + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            return;
         }
         ContaCorrente contaBaixa = ContaCorrenteRN.getInstance().buscarPorId(
               adquirente.getIdContaBaixaConciliacao());
         if (contaBaixa == null) {
            conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
            conciliacao.setCriticaSistema(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + adquirente.getNome()
                  + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            return;
         }
         LocalDate dataBaixa = retorno.getDataPagamento() != null ? retorno.getDataPagamento()
               : retorno.getDataPrevisao();
         baixarDocumentoPorContaCorrente(sessao, conciliacao.getIdFinanceiro(), contaBaixa, dataBaixa,
               config.getIdTipoDocumentoBaixa(), conciliacao.getId());
         String valorDocumento = (String) FinanceiroDadoRN.getInstance()
               .buscarValorPorID(conciliacao.getIdFinanceiro(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
         conciliacao.setStatusConciliacaoRecebimento(getStatusConciliacaoRecebimento(conciliacao, valorDocumento, false));
         if (!conciliacao.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO,
               StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS)) {
            return;
         }
         conciliacao.setCriticaSistema("");
      } catch (UnicoMensagemUsuarioException e) {
         conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
         conciliacao.setCriticaSistema(e.getMensagemSemCodigoDeErro());
      }
   }

   private boolean verificaLancaAntecipacao(Sessao sessao, RetornoPagamentoConciliadora retorno, ConciliacaoRecebimento conciliacao, HierarquiaPlanoContas planoContasTaxaAdquirente) {
      boolean atualizaRegistroConciliado = false;
      if (Util.bigDecimalNullOrZero(retorno.getValorTaxaAntecipacao())) {
         return atualizaRegistroConciliado;
      }
      if (Util.bigDecimalNullOrZero(conciliacao.getValorTaxaAntecipacaoSistema())) {
         try {
            if (!Util.longNullOuZero(conciliacao.getIdFinanceiro())) {
               LocalDate dataFinal = retorno.getDataPagamento() != null ? retorno.getDataPagamento() : DataHoraFactory.getData();
               FinanceiroDado documento = FinanceiroDadoRN.getInstance().buscarPorId(conciliacao.getIdFinanceiro());
               criaLancamentoTaxaParaDocumento(sessao, documento, retorno.getTaxaPercentualAntecipacao(), retorno.getValorTaxaAntecipacao(), dataFinal, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), planoContasTaxaAdquirente);
               atualizaRegistroConciliado = true;
               conciliacao.setValorLiquidoAjustado(retorno.getValorLiquido());
               conciliacao.setValorTaxaAntecipacaoSistema(retorno.getValorTaxaAntecipacao());
            } else {
               if (!Util.longNullOuZero(conciliacao.getIdContaCorrenteLancamento())) {
                  criaLancamentoTaxaParaContaCorrente(sessao, ContaCorrenteLancamentoRN.getInstance().buscarPorId(conciliacao.getIdContaCorrenteLancamento()), retorno.getTaxaPercentualAntecipacao(), retorno.getValorTaxaAntecipacao(), true);
                  conciliacao.setValorTaxaAntecipacaoSistema(retorno.getValorTaxaAntecipacao());
               }
            }
         } catch (UnicoMensagemUsuarioException e) {
            conciliacao.setCriticaSistema(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigoDeErro());
         }
      }
      conciliacao.setTaxaAntecipacao(retorno.getTaxaPercentualAntecipacao());
      conciliacao.setValorTaxaAntecipacao(retorno.getValorTaxaAntecipacao());
      conciliacao.setValorLiquidoComTaxaAntecipacao(retorno.getValorLiquido());
      conciliacao.setValorLiquido(retorno.getValorLiquido());
      return atualizaRegistroConciliado;
   }


}
