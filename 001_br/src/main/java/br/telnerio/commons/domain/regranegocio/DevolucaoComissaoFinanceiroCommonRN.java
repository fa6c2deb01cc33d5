/*
 * Business rules for commission-return records, each holding an amount to deduct from a
 * representative's commission on a financial entry. New records are built from ids and a value and
 * then inserted. Removals go through processaExclusaoRegistros, which gives each amount back to
 * the commission fields of the financial entry before deleting the record. Unless isOpedev is set,
 * the entry's commissions are then deleted and recalculated from its settlements through
 * ComissaoVendedorCommonRN, and when isNFAvulsa is set the removal also recurses over related
 * event and return-note records.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DevolucaoComissaoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.DevolucaoComissaoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Abstração para regras de negócio da entidade
 * <strong>DevolucaoComissaoFinanceiro</strong>
 */
 
public class DevolucaoComissaoFinanceiroCommonRN extends
        AbstractRegraNegocio<DevolucaoComissaoFinanceiro, DevolucaoComissaoFinanceiroCommonDAO> {

    public DevolucaoComissaoFinanceiroCommonRN() {
        super(new DevolucaoComissaoFinanceiroCommonDAO());
    }

    public DevolucaoComissaoFinanceiroCommonRN(
            DevolucaoComissaoFinanceiroCommonDAO dao) {
        super(dao);
    }

    public BigDecimal buscarValorComissaoSubstituidoPorDocumento(Long idEventoFinanceiro, Long idParticipante,
                                                                 Long idDocumento) {
        return getDao().buscarValorComissaoSubstituidoPorDocumento(idEventoFinanceiro, idParticipante, idDocumento);
    }

    public List<DevolucaoComissaoFinanceiro> buscarPorIdEventoFinanceiro(Long idEventoFinanceiro) {
        return getDao().buscarPorIdEventoFinanceiro(idEventoFinanceiro);
    }

    /**
     * Only the event, financial entry, representative and value are filled in. The record is
     * inserted as is, with no check on the amount or the ids.
     */
    public void incluirValorParaAbaterDaComissao(Sessao sessao, Long idParticipante, Long idFinanceiro, Long idEventoFinanceiro, BigDecimal valor) throws UnicoMensagemUsuarioException {
        DevolucaoComissaoFinanceiro devolucaoComissao = new DevolucaoComissaoFinanceiro();
        devolucaoComissao.setIdEventoFinanceiro(idEventoFinanceiro);
        devolucaoComissao.setIdfinanceiro(idFinanceiro);
        devolucaoComissao.setIdRepresentante(idParticipante);
        devolucaoComissao.setValor(valor);
        incluir(devolucaoComissao, sessao);
    }

    public void excluirPorIdNotaFiscalDevolucao(Sessao sessao, Long idNotaFiscal, boolean isOpedev, boolean isNFAvulsa, Long eventoFiscal) throws UnicoMensagemUsuarioException {
        processaExclusaoRegistros(sessao, getDao().buscarPorIdNotaFiscalDevolucao(idNotaFiscal), isOpedev, isNFAvulsa, eventoFiscal);
    }

    /**
     * A null list does nothing. One CacheLocal is shared by every recalculation in this call,
     * while the recursive calls below build their own.
     */
    public void processaExclusaoRegistros(Sessao sessao, List<DevolucaoComissaoFinanceiro> devolucoesComissao, boolean isOpedev, boolean isNFAvulsa, Long eventoFiscal) throws UnicoMensagemUsuarioException {
        CacheLocal cache = new CacheLocal();
        if (devolucoesComissao != null) {
            for (DevolucaoComissaoFinanceiro devolucao : devolucoesComissao) {
                // The record is deleted at the end of its iteration even when its financial entry
                // is not found, and in that case the deletion is the only thing that happens.
                FinanceiroDado financeiroDado = FinanceiroDadoCommonRN.getInstance().buscarPorId(devolucao.getIdfinanceiro());
                if (financeiroDado != null) {
                    financeiroDado.setVerificaFinanceiroCliente(false);
                    // The value goes back to the first representative when the record has no
                    // representative or matches the first one, and otherwise to the second when it
                    // matches. For example, saldoComissao 40.00 plus a record of 12.50 becomes
                    // 52.50. A representative matching neither one changes no amounts, but the
                    // entry is still saved.
                    if (Util.longNullOuZero(devolucao.getIdRepresentante()) || devolucao.getIdRepresentante().equals(financeiroDado.getIdRepresentante())) {
                        financeiroDado.setValorOriginalComissao(financeiroDado.getValorOriginalComissao().add(devolucao.getValor()));
                        financeiroDado.setSaldoComissao(financeiroDado.getSaldoComissao().add(devolucao.getValor()));
                    } else if (devolucao.getIdRepresentante().equals(financeiroDado.getIdRepresentante2())) {
                        financeiroDado.setValorOriginalComissao2(financeiroDado.getValorOriginalComissao2().add(devolucao.getValor()));
                        financeiroDado.setSaldoComissao2(financeiroDado.getSaldoComissao2().add(devolucao.getValor()));
                    }
                    FinanceiroDadoCommonRN.getInstance().alterar(financeiroDado, sessao);

                    // With isOpedev set, only the amounts are restored: no commission is
                    // recalculated and no recursion happens.
                    if (!isOpedev) {
                        List<FinanceiroLancamento> baixas = FinanceiroLancamentoCommonRN.getInstance().buscarLancamentosPorIdFinanceiroComComissaoGerada(financeiroDado.getId());
                        if (!Util.listNullOrEmpty(baixas)) {
                            // Settlements are sorted by ascending id, so the recalculation
                            // processes them in that order.
                            Collections.sort(baixas, new Comparator<FinanceiroLancamento>() {
                                @Override
                                public int compare(FinanceiroLancamento f1, FinanceiroLancamento f2) {
                                    return f1.getId().compareTo(f2.getId());
                                }
                            });

                            // Existing commissions of the entry are removed before the
                            // recalculation, and only when the entry has settlements with
                            // generated commission.
                            ComissaoVendedorCommonRN.getInstance().excluirComissoesPorIdFinanceiro(sessao, financeiroDado.getId(), eventoFiscal);

                            ComissaoVendedorCommonRN.getInstance().recalculaComissoesBaixas(sessao, baixas, eventoFiscal, cache);
                        }

                        // For isNFAvulsa, all return records on the entry's event are removed
                        // recursively, then those of this record's return note, and after that
                        // verificaGeraEstornoDevolucaoComissao runs on that note.
                        if (isNFAvulsa) {
                            if (!Util.listNullOrEmpty(buscarPorIdEventoFinanceiro(financeiroDado.getEvento()))) {
                                excluirPorIdEventoFinanceiro(sessao, financeiroDado.getEvento(), isOpedev, isNFAvulsa);
                                if (!Util.longNullOuZero(devolucao.getIdNotaFiscalDevolucao())) {
                                    excluirPorIdNotaFiscalDevolucao(sessao, devolucao.getIdNotaFiscalDevolucao(), isOpedev, isNFAvulsa, eventoFiscal);
                                    ComissaoVendedorCommonRN.getInstance().verificaGeraEstornoDevolucaoComissao(sessao, NotaFiscalCommonRN.getInstance().buscarPorId(devolucao.getIdNotaFiscalDevolucao()), isNFAvulsa, null, cache, false);
                                }
                            }
                        }
                    }
                }
                excluir(devolucao, sessao);
            }
        }
    }

    /**
     * The fiscal event is always passed as null on this path, so the commission deletion and
     * recalculation in processaExclusaoRegistros receive null for it.
     */
    public void excluirPorIdEventoFinanceiro(Sessao sessao, Long idEventoFinanceiro, boolean isOpedev, boolean isNFAvulsa) throws UnicoMensagemUsuarioException {
        processaExclusaoRegistros(sessao, getDao().buscarPorIdEventoFinanceiro(idEventoFinanceiro), isOpedev,isNFAvulsa, null);
    }


    public static DevolucaoComissaoFinanceiroCommonRN getInstance() {
        return (PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoComissaoFinanceiroCommonRN.class));
    }

}
