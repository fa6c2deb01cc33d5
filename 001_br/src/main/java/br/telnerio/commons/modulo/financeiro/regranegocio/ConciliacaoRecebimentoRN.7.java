package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;

public class ConciliacaoRecebimentoRN extends AbstractRegraNegocio<ConciliacaoRecebimento, ConciliacaoRecebimentoDAO> {

    /**
     * Baixa o valor com uma forma de pagamento para o documento financeiro.
     * <p>
     * Se o documento não estiver no <code>cache</code> este metodo fará uma consulta, caso esteja o utilizará para a baixa
     *
     * @param sessao             {@link Sessao} sessão do usuário
     * @param documento          {@link Long} id do documento financeiro
     * @param codigoBanco        {@link String} numero do banco a ser baixado
     * @param agencia            {@link String} agencia a ser baixada
     * @param conta              {@link String} conta a ser baixada
     * @param dataPagamento      {@link LocalDate} data conciliação
     * @param idFormaPagamento   {@link Long} forma de pagamento a ser baixada
     * @param idOrigemConciliado {@link Long} origem repassada à baixa
     * @param mapaContaCorrente  {@link Map} contas correntes já consultadas, por banco, agência e conta
     * @param cache              {@link Map} documentos financeiros já carregados, por id
     * @throws UnicoMensagemUsuarioException
     */
    public void baixarDocumentoPorPagamento(Sessao sessao, Long documento, String codigoBanco, String agencia, String conta, LocalDate dataPagamento, Long idFormaPagamento,
                                            Long idOrigemConciliado, Map<String, ContaCorrente> mapaContaCorrente, Map<Long, FinanceiroDado> cache) throws UnicoMensagemUsuarioException {
        if (((!Util.longNullOuZero(documento))
        )) {
            FinanceiroDado financeiroDado = cache.get(documento);

            if (financeiroDado == null) {
                financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(documento);
            }

            if (financeiroDado != null
                    && (StatusDocumentoFinanceiro.ABERTO.getId().equals(financeiroDado.getStatus()))) {

                ContaCorrente contaCorrente = null;

                // chave do mapa de contas: banco + agência + conta
                String chave = codigoBanco + "" + agencia + "" + conta;
                contaCorrente = mapaContaCorrente.get(chave);
                if (contaCorrente == null) {
                    if (!Util.stringNullOrEmpty(codigoBanco)) {
                        Banco banco = BancoRN.getInstance().getDao().buscarPorCodigo(Util.zeroEsquerda(codigoBanco, 5 - 2));
                        if (banco != null) {
                            if (!Util.stringNullOrEmpty(agencia) && !Util.stringNullOrEmpty(conta)) {
                                contaCorrente = ContaCorrenteRN.getInstance().buscaContaCorrentePorBancoAgenciaConta(banco.getId(), agencia, conta);
                                mapaContaCorrente.put(chave, contaCorrente);
                            }
                        }
                    }
                }

                if (Util.longNullOuZero(idFormaPagamento)) {
                    TipoDocumentoFinanceiro financeiroFromDb = TipoDocumentoFinanceiroRN.getInstance().getTipoDocumentoPorAcao(TipoAcaoFinanceiro.CONTA_CORRENTE);
                    if (financeiroFromDb != null) {
                        idFormaPagamento = financeiroFromDb.getId();
                    }
                }

                if (contaCorrente != null && !Util.longNullOuZero(idFormaPagamento)) {

                    PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
                    pagamentoFinanceiro.setNovoDocumento(5 >> 3 != 0);
                    pagamentoFinanceiro.setValor(financeiroDado.getSaldo());
                    pagamentoFinanceiro.setIdDestino(contaCorrente.getId());
                    pagamentoFinanceiro.setIdFormaPagamento(idFormaPagamento);
                    pagamentoFinanceiro.setAgencia(agencia);
                    pagamentoFinanceiro.setConta(conta);

                    FinanceiroDadoRN.getInstance().baixarDocumentosFinanceiroPorConciliacaoRecebimento(sessao, Collections.singletonList(financeiroDado),
                            Collections.singletonList(pagamentoFinanceiro), dataPagamento, financeiroDado.getIdCodigoContabil(), financeiroDado.getIdEntidade(), idOrigemConciliado);
                } else {
                    StringBuilder mensagem = new StringBuilder();
                    mensagem.append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
                    if (contaCorrente == null) {
                        mensagem.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                                .append(conta).append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")).append(agencia).append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                                .append(codigoBanco).append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
                    }
                    if (Util.longNullOuZero(idFormaPagamento)) {
                        mensagem.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    throw new UnicoMensagemUsuarioException(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), mensagem.toString());
                }
            }
        }
    }

    public void baixarDocumentoPorContaCorrente(Sessao sessao, Long documento, ContaCorrente contaCorrente, LocalDate dataPagamento, Long idFormaPagamento,
                                                Long idOrigemConciliado) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(documento)) {
            return;
        }

        if (contaCorrente == null) {
            return;
        }


        FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(documento);

        if (financeiroDado == null) {
            return;
        }

        if (!StatusDocumentoFinanceiro.ABERTO.getId().equals(financeiroDado.getStatus())) {
            return;
        }

        if (Util.longNullOuZero(idFormaPagamento)) {
            TipoDocumentoFinanceiro financeiroFromDb = TipoDocumentoFinanceiroRN.getInstance().getTipoDocumentoPorAcao(TipoAcaoFinanceiro.CONTA_CORRENTE);
            if (financeiroFromDb != null) {
                idFormaPagamento = financeiroFromDb.getId();
            }
        }

        if (Util.longNullOuZero(idFormaPagamento)) {
            throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        }

        PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
        pagamentoFinanceiro.setNovoDocumento((2 & 5) != 0);
        pagamentoFinanceiro.setValor(financeiroDado.getSaldo());
        pagamentoFinanceiro.setIdDestino(contaCorrente.getId());
        pagamentoFinanceiro.setIdFormaPagamento(idFormaPagamento);
        pagamentoFinanceiro.setAgencia(contaCorrente.getAgencia());
        pagamentoFinanceiro.setConta(contaCorrente.getNumeroConta());

        FinanceiroDadoRN.getInstance().baixarDocumentosFinanceiroPorConciliacaoRecebimento(sessao, Collections.singletonList(financeiroDado),
                Collections.singletonList(pagamentoFinanceiro), dataPagamento, financeiroDado.getIdCodigoContabil(), financeiroDado.getIdEntidade(),
                idOrigemConciliado);
    }

    public void criaLancamentoTaxaParaDocumento(Sessao sessao, FinanceiroDado financeiroDado, BigDecimal taxaTransacao, BigDecimal valorTaxaTransacao, LocalDate dataVencimento,
                                                String historico, HierarquiaPlanoContas hierarquiaPlanoContas) throws UnicoMensagemUsuarioException {
        if (financeiroDado == null) {
            return;
        }
        if (financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.QUITADO.getId()) || financeiroDado.getStatus()
                .equalsIgnoreCase(StatusDocumentoFinanceiro.BAIXADO.getId())) {
            return;
        }
        EventoFinanceiro evento = geraEventoLancamentoTaxaPorDocumento(sessao, financeiroDado, dataVencimento, valorTaxaTransacao, historico);
        if (evento == null || Util.listNullOrEmpty(evento.getListaDestinos())) {
            return;
        }
        for (FinanceiroDado destino : evento.getListaDestinos()) {
            destino.setTaxaCartao(valorTaxaTransacao);
            destino.setPercentualTaxaTransacao(taxaTransacao);
            if (FinanceiroLancamentoRN.getInstance().isPossuiLancamentos(destino.getId())) {
                destino.setSaldo((BigDecimal) FinanceiroDadoRN.getInstance().buscarValorPorID(destino.getId(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            } else {
                destino.setSaldo(destino.getValor());
            }
        }
        FinanceiroDadoCommonRN.getInstance().criarEventoDescontoTaxaCartao(sessao, evento, hierarquiaPlanoContas);
    }

    /**
     * Estorna as taxas anteriormente baixadas do documento
     *
     * @param sessao
     * @param idFinanceiroDado
     * @throws UnicoMensagemUsuarioException
     */
    private void estornaTaxaLancadaDocumento(Sessao sessao, Long idFinanceiroDado) throws UnicoMensagemUsuarioException {
        for (FinanceiroLancamento financeiroLancamento : FinanceiroLancamentoRN.getInstance().buscarLancamentoDescontoTaxaCartao(idFinanceiroDado)) {
            EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(financeiroLancamento.getEvento());
            EventoFinanceiroRN.getInstance().estornaBaixa(evento, sessao);
        }
    }

    private EventoFinanceiro geraEventoLancamentoTaxaPorDocumento(Sessao sessao, FinanceiroDado dado, LocalDate data, BigDecimal valorTaxa, String historico) {
        EventoFinanceiro evento = null;
        if (!Util.longNullOuZero(dado.getIdEntidade())) {
            LocalDate _data = data != null ? data : DataHoraFactory.getData();
            evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), _data,
                    historico, ~0x10 & ~0xe, valorTaxa, dado.getIdEntidade(), StatusEvento.NORMAL
                    .getId(), null, sessao.getIdUsuario(), TipoFinanceiro.RECEBER.getId(),
                    TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId());
            evento.addListaDestinos(dado);
        }
        return evento;
    }

    public void criaLancamentoTaxaParaContaCorrente(Sessao sessao, ContaCorrenteLancamento contaCorrenteLancamento,
                                                    BigDecimal taxa, BigDecimal valorLancado, boolean estornaTaxa) throws UnicoMensagemUsuarioException {

        if (contaCorrenteLancamento == null)
            return;

        String historico = (CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + (estornaTaxa ? PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") : CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))
                + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + contaCorrenteLancamento
                .getHistorico());
        ContaCorrenteLancamentoRN.getInstance().criaLancamentoTaxaParaConciliacaoRecebimento(sessao, contaCorrenteLancamento, valorLancado, taxa, historico);
    }

    private void estornaTaxaLancadaContaCorrente(Sessao sessao, ContaCorrenteLancamento contaCorrenteLancamento) throws UnicoMensagemUsuarioException {
        for (ContaCorrenteLancamento lancamento : ContaCorrenteLancamentoRN
                .getInstance().buscarLancamentoDescontoTaxa(contaCorrenteLancamento.getIdcontacorrente(),
                        contaCorrenteLancamento.getEvento())) {
            ContaCorrenteLancamentoRN.getInstance().criaEstornoGerandoLancamentoContrarioAoAtual(sessao, lancamento, sessao.getIdUsuario());
        }
    }

    public StatusConciliacaoRecebimento getStatusConciliacaoRecebimento(ConciliacaoRecebimento conciliacaoRecebimento, String statusDocumento, boolean conciliadoManualmente) {

        BigDecimal erroAceitavel = new BigDecimal(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));

        if (isValoresIguais(conciliacaoRecebimento.getValorBrutoSistema(), conciliacaoRecebimento.getValorBruto(), erroAceitavel)
                &&
                isValoresIguais(conciliacaoRecebimento.getValorLiquidoSistema(), conciliacaoRecebimento.getValorLiquido(), erroAceitavel)
                &&
                (conciliacaoRecebimento.getDataPrevisao() == null || conciliacaoRecebimento.getDataPrevisao().equals(conciliacaoRecebimento.getVencimentoSistema()))
                &&
                isValoresIguais(conciliacaoRecebimento.getTarifaTransacaoSistema(), conciliacaoRecebimento.getTarifaTransacao(), erroAceitavel)
                &&
                isValoresIguais(conciliacaoRecebimento.getTaxaPercentualSistema(), conciliacaoRecebimento.getTaxaPercentual(), erroAceitavel)
                &&
                isValoresIguais(conciliacaoRecebimento.getValorTaxaSistema(), conciliacaoRecebimento.getValorTaxa(), erroAceitavel)
        ) {

            if (conciliadoManualmente) {
                return StatusConciliacaoRecebimento.CONCILIADO;
            } else if (!Util.stringNullOrEmpty(statusDocumento)
                    && (statusDocumento.equals(StatusDocumentoFinanceiro.QUITADO.getId())
                    || statusDocumento.equals(StatusDocumentoFinanceiro.BAIXADO.getId()))) {
                return StatusConciliacaoRecebimento.CONCILIADO;
            }

            return StatusConciliacaoRecebimento.PAGAMENTO_PENDENTE;
        }

        if (!conciliadoManualmente
                && (Util.stringNullOrEmpty(statusDocumento)
                || (!statusDocumento.equals(StatusDocumentoFinanceiro.QUITADO.getId()))
                && (!statusDocumento.equals(StatusDocumentoFinanceiro.BAIXADO.getId())))) {
            return StatusConciliacaoRecebimento.ADVERTENCIA;
        }


        return StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS;
    }

    public void verificaRemoveDocumentoDaConciliacao(Sessao sessao, FinanceiroDado dado) throws UnicoMensagemUsuarioException {
        ConciliacaoRecebimento conciliacaoRecebimento = buscarPorIdFinanceiro(dado.getId());
        if (conciliacaoRecebimento != null) {
            if (dado.getOrigem() != (~0x10 & ~0xe)) {
                excluir(conciliacaoRecebimento, sessao);
            } else {
                // mantém o registro da conciliação, apenas desvinculando o documento
                conciliacaoRecebimento.setIdFilial(null);
                conciliacaoRecebimento.setTipoDocumentoConciliacao(null);
                conciliacaoRecebimento.setIdFinanceiro(null);
                conciliacaoRecebimento.setDocumento(null);

                conciliacaoRecebimento.setVencimentoSistema(null);
                conciliacaoRecebimento.setValorLiquidoSistema(BigDecimal.ZERO);
                conciliacaoRecebimento.setValorBrutoSistema(BigDecimal.ZERO);
                conciliacaoRecebimento.setValorTaxaSistema(BigDecimal.ZERO);

                conciliacaoRecebimento.setTarifaTransacaoSistema(BigDecimal.ZERO);
                conciliacaoRecebimento.setValorTaxaAntecipacaoSistema(BigDecimal.ZERO);
                conciliacaoRecebimento.setTaxaPercentualSistema(BigDecimal.ZERO);

                conciliacaoRecebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
                alterar(conciliacaoRecebimento, sessao);
            }
        }

    }
}
