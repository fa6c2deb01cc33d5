package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.FinanceiroREST;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    public List<HashMap<String, Object>> buscaDocumentosIntegracaoBoaVista(LocalDate dataInicio, LocalDate date) {

        List<HashMap<String, Object>> listaDocs = new ArrayList<>();

        HashMap<Long, Entidade> mapEntidades = new HashMap<>();
        HashMap<Long, NotaFiscal> mapNotas = new HashMap<>();
        HashMap<Long, Operacao> mapOperacoes = new HashMap<>();

        List<FinanceiroDado> documentosAbertosOuPagosNoPeriodo =
                this.getDao().buscaDocumentosAbertosOuPagosNoPeriodo(dataInicio, date);

        if (!Util.listNullOrEmpty(documentosAbertosOuPagosNoPeriodo)) {
            for (FinanceiroDado documento : documentosAbertosOuPagosNoPeriodo) {

                Entidade ent = mapEntidades.get(documento.getIdEntidade());
                if (ent == null) {
                    ent = EntidadeRN.getInstance().buscarPorId(documento.getIdEntidade());
                    mapEntidades.put(documento.getIdEntidade(), ent);
                }
                if (ent == null) {
                    continue;
                }

                HashMap<String, Object> dadoMap = new HashMap<>();
                dadoMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ent);
                dadoMap.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), documento);

                BigDecimal valorCredito = null;
                if (documento.getTipoOrigem().equals(2)) {

                    NotaFiscal nota = getNotaFiscal(mapNotas, documento.getIdOrigem());
                    if (nota == null) {
                        nota = NotaFiscalRN.getInstance().buscarPorId(documento.getIdOrigem());
                        mapNotas.put(documento.getIdOrigem(), nota);
                    }
                    if (nota != null) {
                        valorCredito = nota.getValorTotalNota();
                    }
                } else if (documento.getTipoOrigem().equals(1)) {
                    Operacao op = getOperacao(mapOperacoes, documento.getIdOrigem());
                    if (op != null) {
                        valorCredito = op.getValorLiquido();
                    }
                } else {

                    valorCredito = BigDecimal.ZERO;

                    List<FinanceiroDado> documentosSubstituidos = new ArrayList<>();

                    documentosSubstituidos = buscarDocumentosSubstituidosPorDocumento(documentosSubstituidos, documento);

                    for (FinanceiroDado fin : documentosSubstituidos) {
                        FinanceiroDado docFin = fin;

                        if (docFin.getTipoOrigem().equals(2)) {
                            NotaFiscal nota = getNotaFiscal(mapNotas, docFin.getIdOrigem());
                            if (nota != null) {
                                valorCredito = valorCredito.add(nota.getValorTotalNota());
                            }
                        } else if (docFin.getTipoOrigem().equals(1)) {
                            Operacao op = getOperacao(mapOperacoes, docFin.getIdOrigem());
                            if (op != null) {
                                valorCredito = valorCredito.add(op.getValorLiquido());
                            }
                        }

                    }
                }

                dadoMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valorCredito);

                listaDocs.add(dadoMap);
            }
        }

        return listaDocs;
    }

    private NotaFiscal getNotaFiscal(HashMap<Long, NotaFiscal> mapNotas, Long idOrigem) {
        NotaFiscal notaFiscal = mapNotas.get(idOrigem);
        if (notaFiscal == null) {
            notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idOrigem);
            mapNotas.put(idOrigem, notaFiscal);
        }
        return notaFiscal;
    }

    private Operacao getOperacao(HashMap<Long, Operacao> mapOperacoes, Long idOrigem) {
        Operacao op = mapOperacoes.get(idOrigem);
        if (op == null) {
            op = OperacaoRN.getInstance().buscarPorId(idOrigem);
            mapOperacoes.put(idOrigem, op);
        }
        return op;
    }

    @Override
    public Long gravar(int sessao, FinanceiroDado origem, Sessao sessaoSistema) throws UnicoMensagemUsuarioException {
        Long retorno = super.gravar(sessao, origem, sessaoSistema);

        //Centro de Custos
        if (sessao == 0) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
                if (!Util.listNullOrEmpty(origem.getRateiosCentroCusto())) {
                    List<Long> idsFinanceiroLancamento = EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro((Long) retorno).stream().map(EventoFinanceiroDestino::getIdFinanceiroLancamento).filter(Objects::nonNull).collect(Collectors.toList());
                    if (idsFinanceiroLancamento.size() > 1) {
                        for (Long l : idsFinanceiroLancamento) {
                            List<br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio> rateios = CentroCustoRateioRN.getInstance().clonar(origem.getRateiosCentroCusto());
                            CentroCustoRateioRN.getInstance().gravarRateios(sessaoSistema, rateios, OrigemRateioCentroCusto.FINANCEIRO, l);
                        }
                    } else {
                        Long idFinanceiroLancamento = idsFinanceiroLancamento.get(0);
                        CentroCustoRateioRN.getInstance().gravarRateios(sessaoSistema, origem.getRateiosCentroCusto(), OrigemRateioCentroCusto.FINANCEIRO, idFinanceiroLancamento);
                    }
                }
            }
        }
        return retorno;
    }

    @Override
    public void alterar(FinanceiroDado dado, Sessao sessaoSistema) throws UnicoMensagemUsuarioException {
        super.alterar(dado, sessaoSistema);

        //Centro de Custos
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            CentroCustoRateioRN.getInstance().gravarRateios(sessaoSistema, dado.getRateiosCentroCusto(), OrigemRateioCentroCusto.FINANCEIRO, dado.getId());
        }
    }

    @Override
    public void excluir(FinanceiroDado origem, Sessao sessaoSistema) throws UnicoMensagemUsuarioException {
        //Centro de Custos
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            CentroCustoRateioRN.getInstance().excluirRateios(sessaoSistema, OrigemRateioCentroCusto.FINANCEIRO, origem.getId());
        }
        gravarFinanceiroExcluidoEcommerce(sessaoSistema, origem);

        //ConciliacaoRecebimento
        ConciliacaoRecebimentoRN.getInstance().verificaRemoveDocumentoDaConciliacao(sessaoSistema, origem);

        super$excluir(origem, sessaoSistema);
    }
    
    /**
     * Gera um lançamento de acréscimo ou desconto para um ou vários documentos financeiros com o mesmo tipo.
     * Com tipoRateio 0 o valor é rateado conforme saldo de cada documento;
     * com tipoRateio 1 o valor é tratado como percentual sobre o saldo de cada documento.
     */
    public void gravarLancamentoAcrescimoDesconto(Sessao sessao, TipoFinanceiro tipo, List<FinanceiroDado> origens, TipoEventoFinanceiro tipoEventoFinanceiro, //
                                                  LocalDate data, BigDecimal valor, String observacao,  //
                                                  Long idPlanoContas, List<CentroCustoRateio> rateios, Integer tipoRateio) throws UnicoMensagemUsuarioException {

        BigDecimal somaSaldos = BigDecimal.ZERO;
        //Verificar soma dos saldos para dividir o valor do evento em cima
        for (FinanceiroDado dado : origens) {
            somaSaldos = somaSaldos.add(dado.getSaldo());
        }

        int count = 0;
        BigDecimal somaAcrescimoDivididos = BigDecimal.ZERO;
        Long idEntidade = null;
        boolean isDesconto = TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.equals(tipoEventoFinanceiro) || TipoEventoFinanceiro.DESCONTO.equals(tipoEventoFinanceiro);
        BigDecimal valorAcrescimoDesconto;
        for (FinanceiroDado origem : origens) {
            if (tipoRateio == 0) {
            if (idEntidade == null) {
                idEntidade = origem.getIdEntidade();
            }
                count++;
                if (count == origens.size()) {
                    valorAcrescimoDesconto = valor.subtract(somaAcrescimoDivididos);
                } else {
                    valorAcrescimoDesconto = valor.multiply(origem.getSaldo().divide(somaSaldos, 6, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
                    somaAcrescimoDivididos = somaAcrescimoDivididos.add(valorAcrescimoDesconto);
            }

                if (isDesconto) {
                    origem.setDesconto(valorAcrescimoDesconto);
        } else {
                    origem.setAcrescimo(valorAcrescimoDesconto);
                }
            } else if (tipoRateio == 1) {
                BigDecimal totalSaldoPart = origem.getSaldo().multiply(valor);
                valorAcrescimoDesconto = totalSaldoPart.divide(new BigDecimal(""), 2, RoundingMode.HALF_UP);
                if (isDesconto) {
                    origem.setDesconto(valorAcrescimoDesconto);
        } else {
                    origem.setAcrescimo(valorAcrescimoDesconto);

                }
            }
        }

        EventoFinanceiro evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), data, observacao,
                Integer.valueOf(0), valor, idEntidade,
                StatusEvento.NORMAL.getId(), null, sessao.getIdUsuario(),
                tipo.getId(), tipoEventoFinanceiro.getId());

        if (isDesconto) {
            evento.setIdPlanoContasDesconto(idPlanoContas);
            evento.setRateiosDesconto(rateios);
            evento.setLancamentoManualDesconto(true);
        } else {
            evento.setIdPlanoContasAcrescimo(idPlanoContas);
            evento.setRateiosAcrescimo(rateios);
        }

        evento.setListaDocumentos(origens);
        EventoFinanceiroRN.getInstance().grava(evento, false, sessao);
    }

    /**
     * Gera um lançamento de prorrogacao
     * Acrescentando (JUROS , MULTA)
     */
    public void gravarLancamentoProrrogacao(Sessao sessao, FinanceiroDado dado, LocalDate vencimento, BigDecimal juros,
                                            BigDecimal multa, String observacao,
                                            Long idPlanoContasJuros, List<CentroCustoRateio> rateiosJuros,
                                            Long idPlanoContasMulta, List<CentroCustoRateio> rateiosMulta
    ) throws UnicoMensagemUsuarioException {
        if (dado == null) {
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                    PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }
        FinanceiroDado dadoAnterior = (FinanceiroDado)dado.clonar();
        if (vencimento == null) {
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                    PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }

        dado.setJuros(juros);
        dado.setMulta(multa);
        dado.setVencimentoCalculoEncargos(vencimento);
        dado.setVencimento(vencimento);
        //Gera Evento Financeiro
        EventoFinanceiro evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), DataHoraFactory.getData(), observacao,
                Integer.valueOf(0), juros.add(multa), dado.getIdEntidade(),
                StatusEvento.NORMAL.getId(), null, sessao.getIdUsuario(),
                TipoFinanceiro.RECEBER.getId(), TipoEventoFinanceiro.PRORROGACAO.getId());

        evento.addDocumento(dado);
        evento.setIdPlanoContasJuros(idPlanoContasJuros);
        evento.setIdPlanoContasMulta(idPlanoContasMulta);
        evento.setRateiosJuros(rateiosJuros);
        evento.setRateiosMulta(rateiosMulta);
        evento.setGerarRegistroAuditoriaLancamentos(false);

        EventoFinanceiroRN.getInstance().grava(evento, false, sessao);
        if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro())
        {
            FinanceiroDado dadoNovo = this.buscarPorId(dado.getId());
            GravarAuditoriaUsuario.getInstance().gravar(sessao, this.getTabela(), 1, dadoAnterior, dadoNovo);
        }
    }

    public List<FinanceiroREST> buscaDocumentosAbertosMobile(String cnpj, Long... ids) {
        return this.getDao().buscaDocumentosAbertosMobile(cnpj, ids);
    }

    public FinanceiroDado buscaDocumentoEntregaFuturaProgramada(Long id) {
        return this.getDao().buscaDocumentoEntregaFuturaProgramada(id);
    }

    @Override
    public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idDocumento) {
        List<RastreabilidadeDocumento> listaRastreabilidade = new ArrayList<>();
        RastreabilidadeDocumento rastreabilidade = getRastreabilidadeOrigem(idDocumento);
        if (rastreabilidade != null) {
            if (Util.stringNullOrEmpty(rastreabilidade.getNomeEntidade()) && !Util.longNullOuZero(rastreabilidade.getIdEntidade())) {
                Object nomeEntidade = EntidadeRN.getInstance().buscarValorPorID(rastreabilidade.getIdEntidade(), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                rastreabilidade.setNomeEntidade(nomeEntidade != null ? nomeEntidade.toString() : "");
            }

            listaRastreabilidade.add(rastreabilidade);
        }

        return listaRastreabilidade;
    }
}
