package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.PagamentoRecorrente;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDataPagamentoOnline;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.PreparacaoPagamentoOnline;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    public FinanceiroDado convertePagamentoRecorrenteParaFinanceiroDado(PagamentoRecorrente pagamentoRecorrente, FinanceiroDado financeiroDado) {
        if (financeiroDado == null) {
            financeiroDado = new FinanceiroDado();
        }

        financeiroDado.setDocumento(pagamentoRecorrente.getDocumento());
        financeiroDado.setParcela(pagamentoRecorrente.getParcela());
        financeiroDado.setEmissao(pagamentoRecorrente.getEmissao());
        financeiroDado.setEntrada(pagamentoRecorrente.getEntrada());
        financeiroDado.setVencimento(pagamentoRecorrente.getVencimento());
        financeiroDado.setDataReferencia(pagamentoRecorrente.getDataReferencia());


        if (pagamentoRecorrente.getValorParcela() != null) {
            financeiroDado.setValor(pagamentoRecorrente.getValorParcela());
        }

        if (!Util.stringNullOrEmpty(pagamentoRecorrente.getCodigoDigitadoParcela())) {
            financeiroDado.setCodigoDigitado(pagamentoRecorrente.getCodigoDigitadoParcela());
            financeiroDado.setCodigoBarras(pagamentoRecorrente.getCodigoBarrasParcela());
        }

        return financeiroDado;
    }

    private String buscaInformacaoOrigemDocumento(FinanceiroDado parcela) {
        String infOrigem = "";
        if (parcela.getTipoOrigem().intValue() == 2) {
            return NotaFiscalRN.getInstance().buscaInformacaoDaOrigem(parcela.getIdOrigem());
        } else if (parcela.getTipoOrigem().intValue() == 1) {
            return OperacaoRN.getInstance().buscaInformacaoDaOrigem(parcela.getIdOrigem());
        } else if (parcela.getTipoOrigem().intValue() == -9) {
            Map<?, ?> valores = ConhecimentoTransporteRN.getInstance().buscarValoresPorID(parcela.getIdOrigem(), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")});
            if (!Util.mapNullOrEmpty(valores)) {
                infOrigem = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + valores.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }
        }
        return infOrigem;
    }


    public List<FinanceiroDado> buscaFinanceirosDeEventosOrigem(List<Long> listaEventosOrigem) {
        return getDao().buscaFinanceirosDeEventosOrigem(listaEventosOrigem);
    }

    public List<FinanceiroDado> buscarBoletosNotasFiscais(List<Long> notasFiscais) throws UnicoMensagemUsuarioException {
        List<FinanceiroDado> boletos = new ArrayList<>();

        for (Long id : notasFiscais) {
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(id);

            if (notaFiscal == null) {
                throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("") + id + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            }

            TipoDocumentoFinanceiro tipoDocumentoFinanceiro;

            if (notaFiscal.getIdTipoDocumento() != null && (tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(notaFiscal.getIdTipoDocumento())) != null) {
                if (!tipoDocumentoFinanceiro.isPermiteGerarBoleto()) {
                    throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + tipoDocumentoFinanceiro.getDescricao() + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                }
            }

            EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(id, 2);

            if (evento == null || Util.listNullOrEmpty(evento.getListaDestinos())) {
                continue;
            }

            boletos.addAll(evento.getListaDestinos()
                    .stream()
                    .filter(dado -> {
                        if (dado.getTipoDocumento() != null && (dado.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.RECEBER) ||
                                dado.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.CARTEIRA_DIGITAL) ||
                                dado.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO) ||
                                dado.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO)) &&
                                dado.getSaldo().compareTo(BigDecimal.ZERO) > 0) {
                            return true;
                        } else {
                            return false;
                        }
                    })
                    .collect(Collectors.toList()));
        }

        if (Util.listNullOrEmpty(boletos)) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        }

        return boletos;
    }

    private void baixarDocumentoPagamentoOnline(Sessao sessao, ContaCorrente contaCorrente, FinanceiroDado financeiroDado, BancoOnlineRetornoPagamento retornoPagamento) throws UnicoMensagemUsuarioException {
        PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
        pagamentoFinanceiro.setIdFormaPagamento(getIdFormaPagamentoRetornoBancario(sessao));
        pagamentoFinanceiro.setIdDestino(contaCorrente.getId());
        pagamentoFinanceiro.setNovoDocumento(false);
        pagamentoFinanceiro.setValor(retornoPagamento.getValorPagamento());

        // Cost-center apportionment ids read from the branch properties
        Long idRateioPrincipal = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 468);
        Long idRateioMulta = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 467);
        Long idRateioDesconto = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 469);

        TipoRateioCentroCusto tipoRateio = TipoRateioCentroCusto.PERCENTUAL;

        List rateiosMulta = getRateiosParaValor(financeiroDado.getId(), idRateioMulta, retornoPagamento.getValorMultaMora());
        List rateiosDesconto = getRateiosParaValor(financeiroDado.getId(), idRateioDesconto, retornoPagamento.getValorAbatimentoDesconto());

        baixarDocumentosFinanceiro(financeiroDado.getIdFilial(), sessao, TipoFinanceiro.PAGAR, Collections.singletonList(financeiroDado), Collections.singletonList(pagamentoFinanceiro), retornoPagamento.getValorAbatimentoDesconto(), retornoPagamento.getValorMultaMora(), BigDecimal.ZERO,
                retornoPagamento.getDataPagamento(), retornoPagamento.getDataPagamento(), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), financeiroDado.getIdCodigoContabil(), false, financeiroDado.getIdEntidade(), sessao.getUsuario(),
                idRateioPrincipal, idRateioMulta, idRateioDesconto, tipoRateio, null, tipoRateio, rateiosMulta, tipoRateio, rateiosDesconto, 0, null);
    }

    private Long getIdFormaPagamentoRetornoBancario(Sessao sessao) throws UnicoMensagemUsuarioException {
        Long id;
        if (!Util.longNullOuZero(id = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 608)) && TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(id) != null) {
            return id;
        }

        TipoDocumentoFinanceiro tipoDocumentoFinanceiro;
        if ((tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().getTipoDocumentoComAcaoContaCorrente()) == null) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        }

        return tipoDocumentoFinanceiro.getId();
    }

    public BancoOnlineRetorno agendarPagamentos(Sessao sessao, ContaCorrente contaCorrente, List<FinanceiroDado> documentos, TipoDataPagamentoOnline tipoDataPagamentoOnline, LocalDate dataInformada, FornecedorBytesAnexo fornecedorAnexo) throws UnicoMensagemUsuarioException {
        IntegracaoBancoOnline integracaoBancoOnline = new IntegracaoBancoOnline(sessao, contaCorrente);

        if (!integracaoBancoOnline.possuiPagamentoOnline()) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("") + contaCorrente.getDescricao() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }

        if (TipoDataPagamentoOnline.INFORMADA.equals(tipoDataPagamentoOnline) && (dataInformada == null || dataInformada.isBefore(DataHoraFactory.getData()))) {
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }

        BancoOnlineRetorno retornoGeral = new BancoOnlineRetorno();

        List<FinanceiroDado> documentosParaAgendamento = new ArrayList<>();

        List<PreparacaoPagamentoOnline> prepararPagamento = prepararPagamentoOnline(sessao, contaCorrente, documentos, fornecedorAnexo);

        Map<Long, PreparacaoPagamentoOnline> preparacoes = prepararPagamento.stream().collect(Collectors.toMap(PreparacaoPagamentoOnline::getIdFinanceiro, pi -> pi));

        for (FinanceiroDado financeiroDado : documentos) {
            PreparacaoPagamentoOnline prep;
            String erro = (prep = preparacoes.get(financeiroDado.getId())) != null && !prep.isComCodigoBarras() ? prep.getMotivo() : prepararDocumentoParaAgendamento(financeiroDado, contaCorrente, tipoDataPagamentoOnline);

            if (Util.stringNullOrEmpty(erro)) {
                documentosParaAgendamento.add(financeiroDado);
                continue;
            }

            retornoGeral.addPagamento(getPagamentoRecusado(financeiroDado, erro));
        }

        if (Util.listNullOrEmpty(documentosParaAgendamento)) {
            return retornoGeral;
        }

        Map<LocalDate, List<FinanceiroDado>> agrupamentoPorData =
                documentosParaAgendamento.stream().collect(Collectors.groupingBy(documento -> getDataAgendamento(tipoDataPagamentoOnline, dataInformada, documento)));

        for (Map.Entry<LocalDate, List<FinanceiroDado>> grupoEntry : agrupamentoPorData.entrySet()) {
            agendarGrupoPorData(sessao, integracaoBancoOnline, contaCorrente, grupoEntry.getValue(), grupoEntry.getKey(), retornoGeral);
        }

        return retornoGeral;
    }

    private void agendarGrupoPorData(Sessao sessao, IntegracaoBancoOnline integracaoBancoOnline, ContaCorrente contaCorrente,
                                     List<FinanceiroDado> financeirosDoGrupo, LocalDate dataAgendamento, BancoOnlineRetorno retornoGeral) throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno retornoIntegracao = integracaoBancoOnline.pagarBoletos(financeirosDoGrupo, dataAgendamento);

        if (retornoIntegracao == null || Util.listNullOrEmpty(retornoIntegracao.getPagamentos())) {
            return;
        }

        for (BancoOnlineRetornoPagamento pagamento : retornoIntegracao.getPagamentos()) {
            FinanceiroDado financeiro = getDocumentoDoPagamento(financeirosDoGrupo, pagamento);

            if (pagamento.isSucesso() && Util.stringNullOrEmpty(pagamento.getIdentificadorPagamento())) {
                pagamento.setSucesso(false);
                pagamento.setMensagem(ValoresCbsIPM.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(pagamento.getMensagem()) ? "" : " " + pagamento.getMensagem()));
            }

            if (pagamento.isSucesso() && financeiro != null) {
                gravarAgendamento(sessao, contaCorrente, financeiro, pagamento, dataAgendamento);
            }
            retornoGeral.addPagamento(pagamento);
        }
    }

    private String getMotivoImpedimentoVencimento(FinanceiroDado financeiroDado, TipoDataPagamentoOnline tipoDataPagamentoOnline) {
        if (!TipoDataPagamentoOnline.VENCIMENTO.equals(tipoDataPagamentoOnline)) {
            return null;
        }

        if (financeiroDado.getVencimento() == null) {
            return PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
        }

        if (financeiroDado.getVencimento().isBefore(DataHoraFactory.getData())) {
            return ValoresCbsIPM.IiIIiiiiiiIiiI("");
        }

        return null;
    }

    private LocalDate getDataAgendamento(TipoDataPagamentoOnline tipoDataPagamentoOnline, LocalDate dataInformada, FinanceiroDado financeiroDado) {
        if (TipoDataPagamentoOnline.INFORMADA.equals(tipoDataPagamentoOnline)) {
            return dataInformada;
        } else if (TipoDataPagamentoOnline.VENCIMENTO.equals(tipoDataPagamentoOnline)) {
            return financeiroDado.getVencimento();
        } else {
            return DataHoraFactory.getData();
        }
    }

    @FunctionalInterface
    public interface FornecedorBytesAnexo {
        byte[] getBytes(FinanceiroImagem financeiroImagem);
    }
}
