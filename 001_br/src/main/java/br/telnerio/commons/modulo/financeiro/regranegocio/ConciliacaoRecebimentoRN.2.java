package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoPagamentoConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoVendaConciliadora;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;

import com.google.common.collect.Lists;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ConciliacaoRecebimentoRN extends AbstractRegraNegocio<ConciliacaoRecebimento, ConciliacaoRecebimentoDAO> {

    public void processarVendas(Sessao sessao, List<RetornoVendaConciliadora> vendas, boolean chaveNatural) throws UnicoMensagemUsuarioException {
        List<ConciliacaoRecebimento> recebimentosAConciliar = new ArrayList<>();
        if (Util.listNullOrEmpty(vendas)) {
            return;
        }
        ConfiguracaoConciliadoraRecebimento configuracao = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
        if (chaveNatural) {
            this.criarVinculosVendasPorChaveNatural(sessao, vendas, configuracao);
            vendas = vendas.stream()
                    .filter(venda -> !Util.stringNullOrEmpty(venda.getIdErp()) || !Util.longNullOuZero(venda.getIdRecebimentoConciliadora()))
                    .collect(Collectors.toList());
        }

        List<Long> idsPedidos = new ArrayList<>();
        List<Long> idsCupons = new ArrayList<>();
        List<Long> idsRecebimentoConciliadora = new ArrayList<>();
        for (RetornoVendaConciliadora venda : vendas) {
            Long idPedido = this.extrairIdErp(venda.getIdErp(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            Long idCupom = this.extrairIdErp(venda.getIdErp(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            if (idPedido != null) {
                idsPedidos.add(idPedido);
            }
            if (idCupom != null) {
                idsCupons.add(idCupom);
            }
            if (!Util.longNullOuZero(venda.getIdRecebimentoConciliadora())) {
                idsRecebimentoConciliadora.add(venda.getIdRecebimentoConciliadora());
            }
        }

        Map<Long, ConciliacaoRecebimento> conciliacoesPorFinanceiro = new HashMap<>();
        Map<Long, ConciliacaoRecebimento> conciliacoesPorLancamento = new HashMap<>();
        Map<Long, ConciliacaoRecebimento> conciliacoesPorIdRecebimento = new HashMap<>();
        if (!Util.listNullOrEmpty(idsPedidos)) {
            conciliacoesPorFinanceiro = this.buscarListaPorIdsFinanceiro(idsPedidos).stream()
                    .collect(Collectors.toMap(ConciliacaoRecebimento::getIdFinanceiro, recebimento -> recebimento, (primeiro, segundo) -> primeiro));
        }
        if (!Util.listNullOrEmpty(idsCupons)) {
            conciliacoesPorLancamento = this.buscarListaPorIdsContaCorrenteLancamento(idsCupons).stream()
                    .collect(Collectors.toMap(ConciliacaoRecebimento::getIdContaCorrenteLancamento, recebimento -> recebimento, (primeiro, segundo) -> primeiro));
        }
        if (!Util.listNullOrEmpty(idsRecebimentoConciliadora)) {
            conciliacoesPorIdRecebimento = this.buscarListaPorIdsRecebimentoConciliadora(idsRecebimentoConciliadora).stream()
                    .collect(
                            Collectors.toMap(
                                    ConciliacaoRecebimento::getIdRecebimentoConciliadora,
                                    recebimento -> recebimento,
                                    (primeiro, segundo) -> primeiro));
        }

        Map<Long, FinanceiroDado> financeirosTemporarios = this.buscarDocumentosSemRegistro(idsPedidos, conciliacoesPorFinanceiro);
        Map<Long, ContaCorrenteLancamento> lancamentosTemporarios = this.buscarLancamentosSemRegistro(idsCupons, conciliacoesPorLancamento);

        HashMap temporarios = new HashMap<>();
        List<List<RetornoVendaConciliadora>> partes = Lists.partition(vendas, this.getQuantidadeRegistrosPorTransacao());
        for (List<RetornoVendaConciliadora> parteAtual : partes) {
            try {
                UnicoTransacao.beginTransaction();

                for (RetornoVendaConciliadora venda : parteAtual) {
                    ConciliacaoRecebimento recebimento = this.atualizaGravaVendasConciliacaoRecebimento(
                            sessao,
                            venda,
                            configuracao,
                            conciliacoesPorFinanceiro,
                            conciliacoesPorLancamento,
                            conciliacoesPorIdRecebimento,
                            financeirosTemporarios,
                            lancamentosTemporarios,
                            temporarios);
                    if (recebimento != null) {
                        recebimentosAConciliar.add(recebimento);
                    }
                }

                UnicoTransacao.commit();
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), e);
            }
        }

        if (Util.listNullOrEmpty(recebimentosAConciliar)) {
            return;
        }

        HierarquiaPlanoContas planoContasDesconto = FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao);
        List<Long> idsFinanceiro = recebimentosAConciliar.stream()
                .map(ConciliacaoRecebimento::getIdFinanceiro)
                .filter(idFinanceiro -> !Util.longNullOuZero(idFinanceiro))
                .distinct()
                .collect(Collectors.toList());
        List<Long> idsLancamentos = recebimentosAConciliar.stream()
                .map(ConciliacaoRecebimento::getIdContaCorrenteLancamento)
                .filter(idLancamento -> !Util.longNullOuZero(idLancamento))
                .distinct()
                .collect(Collectors.toList());
        Map<Long, FinanceiroDado> financeirosParaConciliar = new HashMap<>();
        Map<Long, ContaCorrenteLancamento> lancamentosParaConciliar = new HashMap<>();
        if (!Util.listNullOrEmpty(idsFinanceiro)) {
            financeirosParaConciliar = FinanceiroDadoRN.getInstance().buscarListaFinanceiroPorIds(idsFinanceiro)
                    .stream()
                    .collect(Collectors.toMap(FinanceiroDado::getId, financeiroDado -> financeiroDado));
        }
        if (!Util.listNullOrEmpty(idsLancamentos)) {
            lancamentosParaConciliar = ContaCorrenteLancamentoRN.getInstance().buscarListaLancamentosPorIds(idsLancamentos)
                    .stream()
                    .collect(Collectors.toMap(ContaCorrenteLancamento::getId, lancamento -> lancamento));
        }


        List<ConciliacaoRecebimento> recebimentosParaConciliar = recebimentosAConciliar.stream()
                .filter(recebimento ->
                        !Util.longNullOuZero(recebimento.getIdFinanceiro()) || !Util.longNullOuZero(recebimento.getIdContaCorrenteLancamento()))
                .sorted(Comparator.comparing(ConciliacaoRecebimento::getEmissao))
                .collect(Collectors.toList());

        List<List<ConciliacaoRecebimento>> partesParaBaixa = Lists.partition(recebimentosParaConciliar, this.getQuantidadeRegistrosPorTransacao());
        for (List<ConciliacaoRecebimento> listaDeItens : partesParaBaixa) {
            try {
                UnicoTransacao.beginTransaction();

                for (ConciliacaoRecebimento item : listaDeItens) {
                    this.conciliarRecebimentos(sessao, item, financeirosParaConciliar, lancamentosParaConciliar, planoContasDesconto);
                }

                UnicoTransacao.commit();
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), e);
            }
        }


        LocalDate dataInicial = recebimentosAConciliar.stream()
                .map(ConciliacaoRecebimento::getEmissao)
                .min(LocalDate::compareTo)
                .orElse(null);
        LocalDate dataFinal = recebimentosAConciliar.stream()
                .map(ConciliacaoRecebimento::getEmissao)
                .max(LocalDate::compareTo)
                .orElse(null);
        UnicoTransacao.beginTransaction();
        try {
            this.excluirRegistrosDuplicados(dataInicial, dataFinal);
            UnicoTransacao.commit();
        } catch (Throwable e) {
            UnicoTransacao.rollback();
            throw e;
        }
    }

    private Long extrairIdErp(String valorCampo, String prefixo) {
        if (Util.stringNullOrEmpty(valorCampo)) {
            return null;
        }
        Long id = this.lerIdErp(valorCampo, prefixo);
        if (id == null && valorCampo.contains("")) {
            id = this.lerIdErp(valorCampo.substring(valorCampo.lastIndexOf("") + (-(-1))), prefixo);
        }
        return id;
    }

    private Long lerIdErp(String valorCampo, String prefixo) {
        // prefix comparison ignores case
        if (!valorCampo.regionMatches(true, 0, prefixo, 0, prefixo.length())) {
            return null;
        }
        String numero = valorCampo.substring(prefixo.length());
        if (Util.isApenasNumeros(numero)) {
            return Long.valueOf(numero);
        }
        return null;
    }

    private int getQuantidadeRegistrosPorTransacao() {
        return (0x6c) & 0x77;
    }

    private Map<Long, FinanceiroDado> buscarDocumentosSemRegistro(List<Long> idsDocumentos, Map<Long, ConciliacaoRecebimento> conciliacoesExistentes) {
        List<Long> idsSemRegistro = idsDocumentos.stream()
                .filter(idDocumento -> !conciliacoesExistentes.containsKey(idDocumento))
                .distinct().collect(Collectors.toList());
        if (Util.listNullOrEmpty(idsSemRegistro)) {
            return new HashMap<>();
        }

        return FinanceiroDadoRN.getInstance().buscarListaFinanceiroPorIds(idsSemRegistro).stream()
                .collect(Collectors.toMap(FinanceiroDado::getId, documento -> documento, (primeiro, segundo) -> primeiro));
    }

    private Map<Long, ContaCorrenteLancamento> buscarLancamentosSemRegistro(List<Long> idsLancamentos, Map<Long, ConciliacaoRecebimento> conciliacoesExistentes) {
        List<Long> idsSemRegistro = idsLancamentos.stream()
                .filter(idLancamento -> !conciliacoesExistentes.containsKey(idLancamento))
                .distinct().collect(Collectors.toList());
        if (Util.listNullOrEmpty(idsSemRegistro)) {
            return new HashMap<>();
        }

        return ContaCorrenteLancamentoRN.getInstance().buscarListaLancamentosPorIds(idsSemRegistro).stream()
                .collect(Collectors.toMap(ContaCorrenteLancamento::getId, lancamento -> lancamento, (primeiro, segundo) -> primeiro));
    }

    public void processarPagamentos(Sessao sessao, List<RetornoPagamentoConciliadora> pagamentos, boolean chaveNatural) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(pagamentos)) {
            return;
        }
        ConfiguracaoConciliadoraRecebimento configuracao = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
        HierarquiaPlanoContas planoContas = FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao);
        if (chaveNatural) {
            this.conciliarPagamentosPorChaveNatural(sessao, pagamentos, configuracao);
            return;
        }

        List<Long> idsRecebimentoConciliadora = pagamentos.stream()
                .map(RetornoPagamentoConciliadora::getIdRecebimentoConciliadora)
                .filter(id -> !Util.longNullOuZero(id)).distinct().collect(Collectors.toList());
        List<Long> idsFinanceiros = pagamentos.stream()
                .map(this::_lambda$processarPagamentos$1)
                .filter(id -> id != null).distinct().collect(Collectors.toList());
        List<Long> idsContaCorrenteLancamento = pagamentos.stream()
                .map(this::_lambda$processarPagamentos$3)
                .filter(id -> id != null).distinct().collect(Collectors.toList());

        List<ConciliacaoRecebimento> conciliacoes = new ArrayList<>();
        conciliacoes.addAll(this.buscarListaPorIdsRecebimentoConciliadora(idsRecebimentoConciliadora));
        conciliacoes.addAll(this.buscarListaPorIdsFinanceiro(idsFinanceiros));
        conciliacoes.addAll(this.buscarListaPorIdsContaCorrenteLancamento(idsContaCorrenteLancamento));

        Map<Long, ConciliacaoRecebimento> conciliacoesPorRecebimento = conciliacoes.stream()
                .filter(conciliacao -> !Util.longNullOuZero(conciliacao.getIdRecebimentoConciliadora()))
                .collect(
                        Collectors.toMap(
                                ConciliacaoRecebimento::getIdRecebimentoConciliadora,
                                conciliacao -> conciliacao,
                                (conciliacao1, conciliacao2) -> conciliacao1));
        Map<Long, ConciliacaoRecebimento> conciliacoesPorFinanceiro = conciliacoes.stream()
                .filter(conciliacao -> !Util.longNullOuZero(conciliacao.getIdFinanceiro()))
                .collect(
                        Collectors.toMap(
                                ConciliacaoRecebimento::getIdFinanceiro,
                                conciliacao -> conciliacao,
                                (conciliacao1, conciliacao2) -> conciliacao1));
        Map<Long, ConciliacaoRecebimento> conciliacoesPorContaCorrente = conciliacoes.stream()
                .filter(conciliacao -> !Util.longNullOuZero(conciliacao.getIdContaCorrenteLancamento()))
                .collect(
                        Collectors.toMap(
                                ConciliacaoRecebimento::getIdContaCorrenteLancamento,
                                conciliacao -> conciliacao,
                                (conciliacao1, conciliacao2) -> conciliacao1));

        List<Long> idsFinanceirosConciliados = new ArrayList<>(conciliacoesPorFinanceiro.keySet());
        Map<Long, FinanceiroDado> financeirosPagos = FinanceiroDadoRN.getInstance().buscarListaFinanceiroPorIds(idsFinanceirosConciliados).stream()
                .collect(Collectors.toMap(FinanceiroDado::getId, documento -> documento, (primeiro, segundo) -> primeiro));

        HashMap temporarios = new HashMap<>();
        List<List<RetornoPagamentoConciliadora>> partes = Lists.partition(
                pagamentos.stream()
                        .sorted(Comparator.comparing(RetornoPagamentoConciliadora::getId))
                        .collect(Collectors.toList()),
                this.getQuantidadeRegistrosPorTransacao());

        for (List<RetornoPagamentoConciliadora> parteAtual : partes) {
            RetornoPagamentoConciliadora atual = null;
            try {
                UnicoTransacao.beginTransaction();
                for (RetornoPagamentoConciliadora pagamento : parteAtual) {
                    atual = pagamento;
                    this.atualizaGravaPagamentosConciliacaoRecebimento(
                            sessao,
                            pagamento,
                            configuracao,
                            conciliacoesPorRecebimento,
                            conciliacoesPorFinanceiro,
                            conciliacoesPorContaCorrente,
                            financeirosPagos,
                            planoContas,
                            temporarios);
                }
                UnicoTransacao.commit();
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(
                        PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                        CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + (atual != null ? atual.getIdVendaErp() : "") + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + (atual != null ? Util.formataNumero(atual.getValorBruto(), "") : "") + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                        e);
            }
        }

    }

}
