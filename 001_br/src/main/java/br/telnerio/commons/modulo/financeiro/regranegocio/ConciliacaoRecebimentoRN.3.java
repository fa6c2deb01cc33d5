package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoPagamentoConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoVendaConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.VinculoDocumentoNatural;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.TipoBuscaInformacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoDocumentoConciliacao;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;

import com.google.common.collect.Lists;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Regras de negócio da conciliação de recebimentos das conciliadoras.
 */
public class ConciliacaoRecebimentoRN extends AbstractRegraNegocio<ConciliacaoRecebimento, ConciliacaoRecebimentoDAO> {

    /** Concilia a venda já registrada e grava os pagamentos retornados pela conciliadora. */
    public void processarJsonVendaPagamento(Sessao sessao, RetornoVendaConciliadora vendaConciliadora, RetornoPagamentoConciliadora pagamentoConciliadora) throws UnicoMensagemUsuarioException {
        if(vendaConciliadora != null) {

            ConciliacaoRecebimento existente = buscarPorIdRecebimentoConciliadora(vendaConciliadora.getIdRecebimentoConciliadora());

            if(existente != null){

                Map<Long, FinanceiroDado> finPorId = new HashMap<>();
                if (!Util.longNullOuZero(existente.getIdFinanceiro())) {
                    FinanceiroDado fin = (FinanceiroDado) FinanceiroDadoRN.getInstance().buscarPorId(existente.getIdFinanceiro());
                    finPorId.put(existente.getIdFinanceiro(), fin);
                }

                Map<Long, ContaCorrenteLancamento> lancPorId = new HashMap<>();
                if (!Util.longNullOuZero(existente.getIdContaCorrenteLancamento())) {
                    ContaCorrenteLancamento lan = (ContaCorrenteLancamento) ContaCorrenteLancamentoRN.getInstance().buscarPorId(existente.getIdContaCorrenteLancamento());
                    lancPorId.put(existente.getIdContaCorrenteLancamento(), lan);
                }

                if ((!Util.longNullOuZero(existente.getIdFinanceiro()) || !Util.longNullOuZero(existente.getIdContaCorrenteLancamento()))&&StatusConciliacaoRecebimento.ADVERTENCIA.equals(existente.getStatusConciliacaoRecebimento())) {
                    conciliarRecebimentos(sessao, existente, finPorId, lancPorId, FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao));
                }
            }
        }

        if (pagamentoConciliadora != null) {
            atualizaGravaPagamentosConciliacaoRecebimento(sessao,
                    pagamentoConciliadora,
                    ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao),
                    new HashMap<>(),
                    new HashMap<>(),
                    new HashMap<>(),
                    new HashMap<>(),
                    FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao),
                    new HashMap<>());
        }
    }

    /** Localiza vendas sem vínculo e tenta achar o documento pela chave natural. */
    private void criarVinculosVendasPorChaveNatural(Sessao sessao, List<RetornoVendaConciliadora> listaVendaConciliadora, ConfiguracaoConciliadoraRecebimento cfg) throws UnicoMensagemUsuarioException {
        if (cfg == null) {
            return;
        }

        List<RetornoVendaConciliadora> semVinculo = listaVendaConciliadora.stream().filter(v -> (Util.stringNullOrEmpty(v.getIdErp()) && Util.longNullOuZero(v.getIdRecebimentoConciliadora()))).collect(Collectors.toList());
        if (Util.listNullOrEmpty(semVinculo)) {
            return;
        }

        Map<Long, String> cacheFiliais = new HashMap<>();
        List<List<RetornoVendaConciliadora>> parts = Lists.partition(semVinculo, getQuantidadeRegistrosPorTransacao());
        for (List<RetornoVendaConciliadora> part : parts) {
            try {
                UnicoTransacao.beginTransaction();
                for (RetornoVendaConciliadora v : part) {
                    vincularVendaPorChaveNatural(sessao, v, cfg, cacheFiliais);
                }
                UnicoTransacao.commit();
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(
                        PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                        CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                        e);
            }
        }
    }

    /** Cria ou atualiza a conciliação de uma venda usando a chave natural do retorno. */
    private void vincularVendaPorChaveNatural(Sessao sessao, RetornoVendaConciliadora venda, ConfiguracaoConciliadoraRecebimento cfg, Map<Long, String> cacheFiliais) throws UnicoMensagemUsuarioException {
        VinculoDocumentoNatural vinculo = resolverVinculoPorChaveNatural(venda.getNsu(), venda.getAutorizacao(), venda.getValorBruto(), venda.getDataVenda());

        ConciliacaoRecebimento existente = getDao().buscarNaoVinculadoPorChaveNatural(cfg.getId(), venda.getNsu(), venda.getAutorizacao());
        if (vinculo == null) {
            upsertVendaNaoLocalizada(sessao, venda, cfg, existente);
            return;
        }

        if (existente != null) {
            if (!StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals(existente.getStatusConciliacaoRecebimento())) {
                return;
            }
            excluir(existente, sessao);
        }

        if (!Util.longNullOuZero(vinculo.getIdFinanceiro())) {
            boolean ok = buscarPorIdFinanceiro(vinculo.getIdFinanceiro()) != null;
            if (!ok) {
                FinanceiroDado fin = FinanceiroDadoRN.getInstance().buscarPorId(vinculo.getIdFinanceiro());
                if (fin != null) {
                    ConciliacaoRecebimento novo = criarConciliacaoRecebimentoPorDocumento(venda.getNsu(), venda.getParcela(), venda.getTaxaPercentual(), fin, null, cfg, cacheFiliais);
                    gravar(0, novo, sessao);
                    ok = true;
                }
            }
            if (ok) {
                venda.setIdErp(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + vinculo.getIdFinanceiro());
            }
        } else if (!Util.longNullOuZero(vinculo.getIdContaCorrenteLancamento())) {
            boolean ok = buscarPorIdContaCorrenteLancamento(vinculo.getIdContaCorrenteLancamento()) != null;
            if (!ok) {
                ContaCorrenteLancamento lan = ContaCorrenteLancamentoRN.getInstance().buscarPorId(vinculo.getIdContaCorrenteLancamento());
                if (lan != null) {
                    ConciliacaoRecebimento novo = criarConciliacaoRecebimentoPorDocumento(venda.getNsu(), venda.getParcela(), venda.getTaxaPercentual(), null, lan, cfg, cacheFiliais);
                    gravar(0, novo, sessao);
                    ok = true;
                }
            }
            if (ok) {
                venda.setIdErp(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + vinculo.getIdContaCorrenteLancamento());
            }
        }
    }

    /** Cria ou atualiza a conciliação em estado NAO_LOCALIZADO. */
    private void upsertVendaNaoLocalizada(Sessao sessao, RetornoVendaConciliadora venda, ConfiguracaoConciliadoraRecebimento cfg, ConciliacaoRecebimento existente) throws UnicoMensagemUsuarioException {
        ConciliacaoRecebimento alvo = existente;
        // 0 para um registro novo, 1 para um registro já existente
        int alteracao;
        if (alvo == null) {
            alteracao = 0;
            alvo = new ConciliacaoRecebimento();
            alvo.setIdFilial(null);
            alvo.setIdFinanceiro(null);
            alvo.setIdContaCorrenteLancamento(null);
            alvo.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.NAO_LOCALIZADO);
            alvo.setEmissao(venda.getDataVenda());
            alvo.setLancamentoDebito(EnumSimNao.NAO);
        } else if (!StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals(alvo.getStatusConciliacaoRecebimento())) {
            return;
        } else {
            alteracao = 1;
        }

        preencherDadosConciliadora(alvo, venda, cfg);

        alvo.setNsu(Util.stringNullOrEmpty(alvo.getNsu()) ? null : alvo.getNsu());
        alvo.setAutorizacao(Util.stringNullOrEmpty(alvo.getAutorizacao()) ? null : alvo.getAutorizacao());

        gravar(alteracao, alvo, sessao);
    }

    /** Cria um registro de conciliação já vinculado a um documento financeiro. */
    private ConciliacaoRecebimento criarConciliacaoRecebimentoPorDocumento(String nsu, Integer nroParcela, BigDecimal taxaPercentual, FinanceiroDado fin, ContaCorrenteLancamento contaCorrenteLancamento, ConfiguracaoConciliadoraRecebimento cfg, Map<Long, String> cacheFiliais) {
        ConciliacaoRecebimento rec = new ConciliacaoRecebimento();

        vincularDocumento(rec, fin, contaCorrenteLancamento, taxaPercentual, cacheFiliais);

        rec.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
        rec.setLancamentoDebito(EnumSimNao.NAO);

        rec.setIdconfiguracaoconciliadora(cfg.getId());
        rec.setNsu(nsu);
        rec.setParcela(nroParcela);

        return rec;
    }

    /** Copia os dados do documento financeiro/lançamento para a conciliação. */
    private void vincularDocumento(ConciliacaoRecebimento rec, FinanceiroDado fin, ContaCorrenteLancamento contaCorrenteLancamento, BigDecimal taxaPercentual, Map<Long, String> cacheFiliais) {
        if (fin != null) {
            rec.setIdFinanceiro(fin.getId());
            rec.setDocumento(fin.getDocumento());
            rec.setIdFilial(fin.getIdFilial());
            rec.setEmissao(fin.getEmissao());
            rec.setTipoDocumentoConciliacao(getTipoDocumentoConciliacao(fin.getTipoDocumento().getAcao()));
            rec.setStatusFinanceiroConciliacao(getStatusFinanceiroConciliacao(fin));
        } else if (contaCorrenteLancamento != null) {
            rec.setIdContaCorrente(contaCorrenteLancamento.getIdcontacorrente());
            rec.setIdContaCorrenteLancamento(contaCorrenteLancamento.getId());
            rec.setDocumento(contaCorrenteLancamento.getHistorico());
            rec.setIdFilial(contaCorrenteLancamento.getIdFilial());
            rec.setEmissao(contaCorrenteLancamento.getDatahora());
            rec.setTipoDocumentoConciliacao(TipoDocumentoConciliacao.PIX);
            rec.setStatusFinanceiroConciliacao(StatusFinanceiroConciliacao.PAGO);
        }

        rec.setVencimentoSistema((LocalDate) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.VENCIMENTO, null));
        rec.setTaxaPercentualSistema((BigDecimal) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.PERCENTUAL, null));
        rec.setValorTaxaSistema((BigDecimal) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.VALOR_PERCENTUAL, taxaPercentual));
        rec.setValorBrutoSistema((BigDecimal) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.VALOR_BRUTO, null));
        rec.setValorLiquidoSistema((BigDecimal) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.VALOR_LIQUIDO, null));

        Long idFilial = rec.getIdFilial();
        if (!Util.longNullOuZero(idFilial)) {
            String filial = cacheFiliais.get(idFilial);
            if (filial == null) {
                Object value = FilialRN.getInstance().buscarValorPorID(idFilial, "");
                filial = (value != null ? value.toString() : "");
                cacheFiliais.put(idFilial, filial);
            }
            rec.setCodigoFilial(filial);
        }

        rec.setTarifaTransacaoSistema(BigDecimal.ZERO);
        rec.setTaxaPercentualAjustada(rec.getTaxaPercentualSistema());
        rec.setValorTaxaAjustada(rec.getValorTaxaSistema());
        rec.setTarifaTransacaoAjustada(BigDecimal.ZERO);
        rec.setValorLiquidoAjustado(rec.getValorLiquidoSistema());
        rec.setVencimentoAjustado(rec.getVencimentoSistema());
    }

    /** Vincula o documento informado diretamente pelo ERP no retorno. */
    private void vincularDocumentoPorIdErp(ConciliacaoRecebimento rec, RetornoVendaConciliadora venda, Long idFinanceiro, Long idContaCorrenteLancamento, Map<Long, FinanceiroDado> finPorId, Map<Long, ContaCorrenteLancamento> lancPorId, Map<Long, String> cacheFiliais) {
        FinanceiroDado fin = (idFinanceiro != null ? finPorId.get(idFinanceiro) : null);
        ContaCorrenteLancamento contaCorr = (fin == null && idContaCorrenteLancamento != null ? lancPorId.get(idContaCorrenteLancamento) : null);

        // se nenhum documento foi encontrado, ignora
        if (fin == null && contaCorr == null) {
            return;
        }

        // ignora se for um documento cancelado
        if (fin != null && StatusFinanceiroConciliacao.CANCELADO.equals(getStatusFinanceiroConciliacao(fin))) {
            return;
        }

        vincularDocumento(rec, fin, contaCorr, venda.getTaxaPercentual(), cacheFiliais);
    }

    /** Traduz o status do financeiro para o enum de conciliação. */
    private StatusFinanceiroConciliacao getStatusFinanceiroConciliacao(FinanceiroDado fin) {
        if (fin.getStatus().equals(StatusDocumentoFinanceiro.ABERTO.getId())) {
            return StatusFinanceiroConciliacao.ABERTO;
        } else if (fin.getStatus().equals(StatusDocumentoFinanceiro.QUITADO.getId()) || fin.getStatus().equals(StatusDocumentoFinanceiro.BAIXADO.getId())) {
            return StatusFinanceiroConciliacao.PAGO;
        }
        return StatusFinanceiroConciliacao.CANCELADO;
    }
}
