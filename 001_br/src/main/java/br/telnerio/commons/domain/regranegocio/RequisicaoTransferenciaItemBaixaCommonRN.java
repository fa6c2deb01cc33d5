/*
 * Business rules for baixa records tied to transfer-request items. Queries and the quantity lookup
 * pass straight to the DAO. Inserts build a record from loose values and save it through the
 * inherited incluir. Deletions either go record by record through excluir or are handed whole to
 * the DAO. Shared access goes through getInstance, which fetches the instance from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RequisicaoTransferenciaItemBaixaCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItemBaixa;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class RequisicaoTransferenciaItemBaixaCommonRN extends AbstractRegraNegocio<RequisicaoTransferenciaItemBaixa, RequisicaoTransferenciaItemBaixaCommonDAO> {

  /**
   * Builds its own DAO, while the other constructor uses the one the caller supplies.
   */
  public RequisicaoTransferenciaItemBaixaCommonRN() {
    super(new RequisicaoTransferenciaItemBaixaCommonDAO());
  }

  public RequisicaoTransferenciaItemBaixaCommonRN(RequisicaoTransferenciaItemBaixaCommonDAO translator) {
    super(translator);
  }

  public List<RequisicaoTransferenciaItemBaixa> buscaMovimentacoesPorItemRequisicao(TipoMovimento tipoMovimento, Long idItemRequisicao, boolean filtrarSomenteBaixasDoItemRequisicao) {
    return getDao().buscaMovimentacoesPorItemRequisicao(tipoMovimento, idItemRequisicao, filtrarSomenteBaixasDoItemRequisicao);
  }

  /**
   * Copies each argument onto a new record without checking it, so null values are stored as
   * given; any UnicoMensagemUsuarioException raised by incluir reaches the caller.
   */
  public void incluirLancamentoEntradaSaida(Sessao sessao, Long idItemRequisicao, TipoMovimento tipoMovimento, Long idNotaItem, Long idRequisicaoCompraItem, BigDecimal quantidade, String variacoes) throws UnicoMensagemUsuarioException {
    RequisicaoTransferenciaItemBaixa lancamento = new RequisicaoTransferenciaItemBaixa();
    lancamento.setIdRequisicaoTransferenciaItem(idItemRequisicao);
    lancamento.setTipoMovimento(tipoMovimento);
    lancamento.setIdNotaFiscalItem(idNotaItem);
    lancamento.setIdRequisicaoCompraItem(idRequisicaoCompraItem);
    lancamento.setQuantidade(quantidade);
    lancamento.setVariacoes(variacoes);
    incluir(lancamento, sessao);
  }

  /**
   * A null list is ignored and ids with no matching records are skipped; every match is deleted
   * one at a time through excluir, unlike the excluiBaixaPor methods below, which leave the
   * deletion to a single DAO call.
   */
  public void excluirBaixasPorIdsItensRequisicaoCompra(Sessao sessao, List<Long> idsRequisicoesItensCompra) throws UnicoMensagemUsuarioException {
    if (idsRequisicoesItensCompra == null)
      return;

    List<RequisicaoTransferenciaItemBaixa> baixas;
    for (Long idRequisicaoCompraItens : idsRequisicoesItensCompra) {
      baixas = getDao().buscaListaPorIdRequisicaoCompraItem(idRequisicaoCompraItens);
      if (Util.listNullOrEmpty(baixas)) {
        continue;
      }
      for (RequisicaoTransferenciaItemBaixa requisicaoTransferenciaItemBaixa : baixas) {
        excluir(requisicaoTransferenciaItemBaixa, sessao);
      }
    }
  }

  /**
   * Wraps the single id in a one-element list for the list overload; the Boolean is unboxed on
   * that call, so passing null throws NullPointerException.
   */
  public BigDecimal buscaQuantidadePorItemRequisicao(TipoMovimento tipoMovimento, Long idItemRequisicao, Boolean filtrarSomenteBaixasDoItemRequisicao) {
    return buscaQuantidadePorItemRequisicao(tipoMovimento, Arrays.asList(idItemRequisicao), filtrarSomenteBaixasDoItemRequisicao);
  }

  public BigDecimal buscaQuantidadePorItemRequisicao(TipoMovimento tipoMovimento, List<Long> idItemRequisicao, boolean filtrarSomenteBaixasDoItemRequisicao) {
    return getDao().buscaQuantidadePorItemRequisicao(tipoMovimento, idItemRequisicao, filtrarSomenteBaixasDoItemRequisicao);
  }

  public void excluiBaixaPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
    getDao().excluiBaixaPorIdNotaFiscalItem(sessao, idNotaFiscalItem);
  }

  public void excluiBaixaPorIdRequisicaoTransferenciaItem(Sessao sessao,
      Long idRequisicaoTransferenciaItem) {
    getDao().excluiBaixaPorIdRequisicaoTransferenciaItem(sessao, idRequisicaoTransferenciaItem);
  }

  public static RequisicaoTransferenciaItemBaixaCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoTransferenciaItemBaixaCommonRN.class);
  }

}
