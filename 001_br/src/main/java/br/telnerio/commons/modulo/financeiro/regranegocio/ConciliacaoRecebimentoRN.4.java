package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoPagamentoConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoVendaConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.MeioCapturaConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacao;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;

import com.google.common.collect.Lists;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class ConciliacaoRecebimentoRN extends AbstractRegraNegocio<ConciliacaoRecebimento, ConciliacaoRecebimentoDAO> {

    private ConciliacaoRecebimento atualizaGravaVendasConciliacaoRecebimento(Sessao sessao, RetornoVendaConciliadora vendaConciliadora, ConfiguracaoConciliadoraRecebimento configuracao, Map<Long, ConciliacaoRecebimento> concilPorIdFinanceiro, Map<Long, ConciliacaoRecebimento> concilPorIdCCL, Map<Long, ConciliacaoRecebimento> concilPorIdRecebConcil, Map<Long, FinanceiroDado> financeirosPorId, Map<Long, ContaCorrenteLancamento> ccLancamentosPorId,
            Map<Long, String> usuariosPorCnpj) throws UnicoMensagemUsuarioException {
        ConciliacaoRecebimento recebimento = null;
        // 1 for an existing record, 0 when a new one is created below
        int tipoGravacao = 1;
        Long idErp = extrairIdErp(vendaConciliadora.getIdErp(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        Long idErpCupom = extrairIdErp(vendaConciliadora.getIdErp(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        if (idErp != null) {
            recebimento = concilPorIdFinanceiro.get(idErp);
        }
        if (recebimento == null && idErpCupom != null) {
            recebimento = concilPorIdCCL.get(idErpCupom);
        }
        if (recebimento == null) {
            recebimento = concilPorIdRecebConcil.get(vendaConciliadora.getIdRecebimentoConciliadora());
        }
        if (recebimento != null && recebimento.getStatusConciliacaoRecebimento() != null && recebimento.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS, StatusConciliacaoRecebimento.DESCONSIDERADO)) {
            return null;
        }

        if (recebimento == null) {
            tipoGravacao = 0;
            recebimento = new ConciliacaoRecebimento();
            recebimento.setIdFilial(null);
            recebimento.setIdFinanceiro(null);
            recebimento.setIdContaCorrenteLancamento(null);
            recebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
            recebimento.setEmissao(vendaConciliadora.getDataVenda());
            recebimento.setLancamentoDebito(EnumSimNao.NAO);
        }
        if (Util.longNullOuZero(recebimento.getIdFinanceiro()) && Util.longNullOuZero(recebimento.getIdContaCorrenteLancamento())) {
            this.vincularDocumentoPorIdErp(recebimento, vendaConciliadora, idErp, idErpCupom, financeirosPorId, ccLancamentosPorId, usuariosPorCnpj);

        }

        preencherDadosConciliadora(recebimento, vendaConciliadora, configuracao);

        this.gravar(tipoGravacao, recebimento, sessao);
        if (!Util.longNullOuZero(recebimento.getIdFinanceiro())) {
            concilPorIdFinanceiro.putIfAbsent(recebimento.getIdFinanceiro(), recebimento);
        }
        if (!Util.longNullOuZero(recebimento.getIdContaCorrenteLancamento())) {
            concilPorIdCCL.putIfAbsent(recebimento.getIdContaCorrenteLancamento(), recebimento);
        }
        return recebimento;
    }

    private void preencherDadosConciliadora(ConciliacaoRecebimento conciliacao, RetornoVendaConciliadora vendaConciliadora, ConfiguracaoConciliadoraRecebimento configuracao) {

        conciliacao.setIdRecebimentoConciliadora(vendaConciliadora.getIdRecebimentoConciliadora());
        conciliacao.setIdconfiguracaoconciliadora(configuracao.getId());
        conciliacao.setJsonRecebimento(new JsonWrapped(vendaConciliadora.getJsonOriginal()));
        conciliacao.setDataVenda(vendaConciliadora.getDataVenda());
        conciliacao.setDataPrevisao(vendaConciliadora.getDataPrevisao());
        conciliacao.setDataCancelamento(vendaConciliadora.getDataCancelamento());
        conciliacao.setDataPagamento(vendaConciliadora.getDataVenda());
        if (!Util.longNullOuZero(vendaConciliadora.getIdOperadora())) {
            conciliacao.setIdOperadoraConciflex(vendaConciliadora.getIdOperadora());
        }
        if (!Util.longNullOuZero(vendaConciliadora.getIdBandeira())) {
            conciliacao.setIdBandeiraConciflex(vendaConciliadora.getIdBandeira());
        }
        if (vendaConciliadora.getCodigoFormaPagamento() != null) {
            conciliacao.setFormaPagamentoConciflex(EnumUtils.getPorId(FormaPagamentoConciflex.class, vendaConciliadora.getCodigoFormaPagamento()));
        }
        if (!Util.intNullOuZero(vendaConciliadora.getCodigoMeioCaptura())) {
            conciliacao.setMeioCapturaConciflex(EnumUtils.getPorId(MeioCapturaConciflex.class, vendaConciliadora.getCodigoMeioCaptura()));
        }
        conciliacao.setNsu(vendaConciliadora.getNsu());
        conciliacao.setAutorizacao(vendaConciliadora.getAutorizacao());
        conciliacao.setValorBruto(vendaConciliadora.getValorBruto());
        conciliacao.setTaxaPercentual(vendaConciliadora.getTaxaPercentual());
        conciliacao.setValorTaxa(vendaConciliadora.getValorTaxa());
        conciliacao.setTarifaTransacao(vendaConciliadora.getTarifaTransacao());
        conciliacao.setValorLiquido(vendaConciliadora.getValorLiquido());
        conciliacao.setParcela(vendaConciliadora.getParcela());
        conciliacao.setTotalParcelas(vendaConciliadora.getTotalParcelas());
        conciliacao.setObservacoes(vendaConciliadora.getObservacoes());
        conciliacao.setStatusFinanceiroConciliacao(vendaConciliadora.getStatusFinanceiro());
        conciliacao.setCodigoBanco(!Util.stringNullOrEmpty(vendaConciliadora.getCodigoBanco()) ? Util.zeroEsquerda(vendaConciliadora.getCodigoBanco(), 3) : "");
        conciliacao.setAgencia(vendaConciliadora.getAgencia());
        conciliacao.setConta(vendaConciliadora.getConta());
    }

    private ConciliacaoRecebimento localizarConciliacaoRecebimentoDoPagamento(RetornoPagamentoConciliadora pagamentoConciliadora, Map<Long, ConciliacaoRecebimento> concilPorIdRecebConcil, Map<Long, ConciliacaoRecebimento> concilPorIdFinanceiro, Map<Long, ConciliacaoRecebimento> concilPorIdCCL) {
        ConciliacaoRecebimento concilVenda = null;
        Long idErpFinanceiro;
        Long idErpCupom;
        if (!Util.longNullOuZero(pagamentoConciliadora.getIdRecebimentoConciliadora())) {
            concilVenda = concilPorIdRecebConcil.get(pagamentoConciliadora.getIdRecebimentoConciliadora());
            if (concilVenda == null) {
                concilVenda = this.buscarPorIdRecebimentoConciliadora(pagamentoConciliadora.getIdRecebimentoConciliadora());
            }
        }
        idErpFinanceiro = extrairIdErp(pagamentoConciliadora.getIdVendaErp(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        if (concilVenda == null && idErpFinanceiro != null) {
            concilVenda = concilPorIdFinanceiro.get(idErpFinanceiro);
            if (concilVenda == null) {
                concilVenda = this.buscarPorIdFinanceiro(idErpFinanceiro);
            }
        }

        idErpCupom = extrairIdErp(pagamentoConciliadora.getIdVendaErp(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        if (concilVenda == null && idErpCupom != null) {
            concilVenda = concilPorIdCCL.get(idErpCupom);
            if (concilVenda == null) {
                concilVenda = this.buscarPorIdContaCorrenteLancamento(idErpCupom);
            }
        }
        return concilVenda;
    }

    private void atualizaGravaPagamentosConciliacaoRecebimento(Sessao sessao, RetornoPagamentoConciliadora pagamentoConciliadora, ConfiguracaoConciliadoraRecebimento configuracao, Map<Long, ConciliacaoRecebimento> concilPorIdRecebConcil, Map<Long, ConciliacaoRecebimento> concilPorIdFinanceiro, Map<Long, ConciliacaoRecebimento> concilPorIdCCL,
            Map<Long, FinanceiroDado> financeirosPorId, HierarquiaPlanoContas hierarquiaPlanoContas, Map<String, ContaCorrente> mapaContasPorNumeroPorAgencia) throws UnicoMensagemUsuarioException {

        ConciliacaoRecebimento concilVenda = localizarConciliacaoRecebimentoDoPagamento(pagamentoConciliadora, concilPorIdRecebConcil, concilPorIdFinanceiro, concilPorIdCCL);
        LocalDate dataPag;
        if (concilVenda != null) {
            concilVenda.setJsonPagamento(new JsonWrapped(pagamentoConciliadora.getJsonOriginal()));
            dataPag = pagamentoConciliadora.getDataPagamento() != null ? pagamentoConciliadora.getDataPagamento() : DataHoraFactory.getData();
            if (!Util.longNullOuZero(concilVenda.getIdFinanceiro())) {
                boolean lancaAntecipacaoNaoFoiCriadoPorQuestaoDeAbatimento = verificaLancaAntecipacao(sessao, pagamentoConciliadora, concilVenda, hierarquiaPlanoContas);
                if (lancaAntecipacaoNaoFoiCriadoPorQuestaoDeAbatimento) {
                    financeirosPorId.remove(concilVenda.getIdFinanceiro());
                }
                try {
                    baixarDocumentoPorPagamento(sessao, concilVenda.getIdFinanceiro(), pagamentoConciliadora.getCodigoBanco(),
                            pagamentoConciliadora.getAgencia(), pagamentoConciliadora.getConta(), dataPag,
                            configuracao.getIdTipoDocumentoBaixa(), concilVenda.getId(), mapaContasPorNumeroPorAgencia, financeirosPorId);
                    financeirosPorId.remove(concilVenda.getIdFinanceiro());
                    concilVenda.setStatusConciliacaoRecebimento(getStatusConciliacaoRecebimento(concilVenda, (String) FinanceiroDadoRN.getInstance().buscarValorPorID(concilVenda.getIdFinanceiro(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), false));
                    if (concilVenda.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS)) {
                        concilVenda.setCriticaSistema("");
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    concilVenda.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
                    concilVenda.setCriticaSistema(ex.getMensagemSemCodigoDeErro());

                }
            }
            concilVenda.setDataPagamento(dataPag == null ? DataHoraFactory.getData() : dataPag);
            concilVenda.setCodigoBanco(!Util.stringNullOrEmpty(pagamentoConciliadora.getCodigoBanco()) ? Util.zeroEsquerda(pagamentoConciliadora.getCodigoBanco(), 3) : "");
            concilVenda.setAgencia(!Util.stringNullOrEmpty(pagamentoConciliadora.getAgencia()) ? pagamentoConciliadora.getAgencia() : "");
            concilVenda.setConta(!Util.stringNullOrEmpty(pagamentoConciliadora.getConta()) ? pagamentoConciliadora.getConta() : "");
            this.gravar(1, concilVenda, sessao);
        } else {
            if (pagamentoConciliadora.isAjusteDebito() && buscarPorIdRecebimentoConciliadora(pagamentoConciliadora.getId()) == null) {
                ConciliacaoRecebimento recebimento = new ConciliacaoRecebimento();
                recebimento.setIdFilial(null);
                recebimento.setIdFinanceiro(null);
                recebimento.setIdContaCorrenteLancamento(null);
                recebimento.setIdconfiguracaoconciliadora(configuracao.getId());
                recebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
                recebimento.setJsonPagamento(new JsonWrapped(pagamentoConciliadora.getJsonOriginal()));
                recebimento.setEmissao(pagamentoConciliadora.getDataPagamento());
                recebimento.setDataVenda(pagamentoConciliadora.getDataVenda());
                recebimento.setDataPrevisao(pagamentoConciliadora.getDataPrevisao());
                recebimento.setDataCancelamento(pagamentoConciliadora.getDataCancelamento());
                recebimento.setDataPagamento(pagamentoConciliadora.getDataPagamento());
                recebimento.setLancamentoDebito(EnumSimNao.SIM);
                if (!Util.longNullOuZero(pagamentoConciliadora.getIdOperadora())) {
                    recebimento.setIdOperadoraConciflex(pagamentoConciliadora.getIdOperadora());
                }
                if (!Util.longNullOuZero(pagamentoConciliadora.getIdBandeira())) {
                    recebimento.setIdBandeiraConciflex(pagamentoConciliadora.getIdBandeira());
                }
                if (!Util.intNullOuZero(pagamentoConciliadora.getCodigoFormaPagamento())) {
                    recebimento.setFormaPagamentoConciflex(EnumUtils.getPorId(FormaPagamentoConciflex.class, pagamentoConciliadora.getCodigoFormaPagamento()));
                }
                if (!Util.intNullOuZero(pagamentoConciliadora.getCodigoMeioCaptura())) {
                    recebimento.setMeioCapturaConciflex(EnumUtils.getPorId(MeioCapturaConciflex.class, pagamentoConciliadora.getCodigoMeioCaptura()));
                }
                recebimento.setNsu(pagamentoConciliadora.getNsu());
                recebimento.setAutorizacao(pagamentoConciliadora.getAutorizacao());
                recebimento.setValorBruto(pagamentoConciliadora.getValorBruto());
                recebimento.setTaxaPercentual(pagamentoConciliadora.getTaxaPercentual());
                recebimento.setValorTaxa(pagamentoConciliadora.getValorTaxa());
                recebimento.setTarifaTransacao(pagamentoConciliadora.getTarifaTransacao());
                recebimento.setValorLiquido(pagamentoConciliadora.getValorLiquido());
                recebimento.setParcela(pagamentoConciliadora.getParcela());
                recebimento.setTotalParcelas(pagamentoConciliadora.getTotalParcelas());
                recebimento.setObservacoes(pagamentoConciliadora.getObservacoes());
                recebimento.setStatusFinanceiroConciliacao(StatusFinanceiroConciliacao.PAGO);
                recebimento.setCodigoBanco(!Util.stringNullOrEmpty(pagamentoConciliadora.getCodigoBanco()) ? Util.zeroEsquerda(pagamentoConciliadora.getCodigoBanco(), 3) : "");
                recebimento.setAgencia(pagamentoConciliadora.getAgencia());
                recebimento.setConta(pagamentoConciliadora.getConta());
                recebimento.setIdRecebimentoConciliadora(pagamentoConciliadora.getId());
                this.gravar(0, recebimento, sessao);
            }
        }
    }

    private void conciliarPagamentosPorChaveNatural(Sessao sessaoRegraNegocio, List<RetornoPagamentoConciliadora> pagamentos, ConfiguracaoConciliadoraRecebimento configuracao) throws UnicoMensagemUsuarioException {
        if (configuracao == null) {
            return;
        }
        int qtd = getQuantidadeRegistrosPorTransacao();
        List<List<RetornoPagamentoConciliadora>> listaPapeisParticionada = Lists.partition(pagamentos, qtd);
        for (List<RetornoPagamentoConciliadora> listaPapelSPLIT : listaPapeisParticionada) {
            RetornoPagamentoConciliadora ultimoIdPagamentoDoLote = null;
            try {
                UnicoTransacao.beginTransaction();
                for (RetornoPagamentoConciliadora pagamento : listaPapelSPLIT) {
                    ultimoIdPagamentoDoLote = pagamento;
                    this.conciliarPagamentoPorChaveNatural(sessaoRegraNegocio, pagamento, configuracao);
                }
                UnicoTransacao.commit();
            } catch (Throwable t) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).append(ultimoIdPagamentoDoLote != null ? Util.formataNumero(ultimoIdPagamentoDoLote.getValorBruto(), "") : "").append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")).toString(), t);
            }
        }
    }

}
