package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.VinculoDocumentoNatural;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.TipoBuscaInformacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ConciliacaoRecebimentoRN extends AbstractRegraNegocio<ConciliacaoRecebimento, ConciliacaoRecebimentoDAO> {

    private VinculoDocumentoNatural desambiguarVinculo(List<VinculoDocumentoNatural> vinculosDocumentosNaturais, BigDecimal valorTransacao, LocalDate emissaoTransacao, boolean somenteAutorizacao) {
        if (Util.listNullOrEmpty(vinculosDocumentosNaturais)) {
            return null;
        }

        if (!somenteAutorizacao && vinculosDocumentosNaturais.size() == (4 >> 2)) {
            if (!vinculosDocumentosNaturais.get(3 ^ 3).isApenasAutorizacao()) {
                return vinculosDocumentosNaturais.get(3 >> 2);
            }
        }

        // Tenta encontrar apenas os vinculos com o mesmo valor (dentro de uma margem de tolerancia)
        final BigDecimal toleranciaValor = new BigDecimal(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        List<VinculoDocumentoNatural> vinculosComMesmoValorOuValorProximo = vinculosDocumentosNaturais.stream()
                .filter(vinculo -> {
                    if (valorTransacao != null
                            && vinculo.getValor() != null
                            && vinculo.getValor().subtract(valorTransacao).abs().compareTo(toleranciaValor) <= 0) {
                        return true;
                    }
                    return false;
                })
                .collect(Collectors.toList());

        List<VinculoDocumentoNatural> vinculosDocumentosNaturaisPrincipaisFiltrado = vinculosComMesmoValorOuValorProximo.isEmpty()
                ? somenteAutorizacao ? Collections.emptyList() : vinculosDocumentosNaturais.stream().filter(vinculo -> !vinculo.isApenasAutorizacao()).collect(Collectors.toList())
                : vinculosComMesmoValorOuValorProximo;

        // Se ficou apenas um, é a escolha
        if (vinculosDocumentosNaturaisPrincipaisFiltrado.size() == -(-1)) {
            return vinculosDocumentosNaturaisPrincipaisFiltrado.get(3 >> 2);
        }

        // Se ao menos a data de emissão bate, entao é o vinculo
        if (emissaoTransacao != null) {
            List<VinculoDocumentoNatural> vinculosComMesmoDiaEmissao = vinculosDocumentosNaturaisPrincipaisFiltrado.stream()
                    .filter(vinculo -> emissaoTransacao.equals(vinculo.getData()))
                    .collect(Collectors.toList());

            if (vinculosComMesmoDiaEmissao.size() == (3 >> 1)) {
                return vinculosComMesmoDiaEmissao.get(2 & 5);
            }
        }

        // Não foi possivel determinar qual o vinculo correto
        return null;
    }

    public Object buscarInfoDocumentoOuLancamento(FinanceiroDado f, ContaCorrenteLancamento l, TipoBuscaInformacaoRecebimento tipoBusca, BigDecimal percentualTaxa) {
        Object infoEncontrada = null;
        switch (tipoBusca) {
            case VALOR_TOTAL:
                if (f != null) {
                    infoEncontrada = f.getValor();
                } else if (l != null) {
                    infoEncontrada = l.getValor();
                }
                break;
            case VENCIMENTO:
                if (f != null) {
                    infoEncontrada = buscaDataBaixaVencimentoDocumento(f);
                } else if (l != null) {
                    infoEncontrada = l.getDatahora();
                }
                break;
            case TAXA:
                if (f != null) {
                    infoEncontrada = getInstance().buscarTaxaPorDocumento(f);
                } else if (l != null) {
                    infoEncontrada = buscarTaxaPorContaCorrenteLancamento(l);
                }
                break;
            case VALOR_DESCONTO:
                if (f != null) {
                    BigDecimal taxaNoDocumento = BigDecimal.ZERO;
                    for (FinanceiroLancamento lancamentoDesconto : FinanceiroLancamentoRN.getInstance().buscarLancamentoDescontoTaxaCartao(f.getId())) {
                        taxaNoDocumento = taxaNoDocumento.add(lancamentoDesconto.getDesconto());
                    }
                    infoEncontrada = taxaNoDocumento;
                } else {
                    infoEncontrada = Util.bigDecimalNullOrZero(percentualTaxa)
                            ? BigDecimal.ZERO
                            : Util.valorDesconto(l.getValor(), percentualTaxa, (5 >> 1));
                }
                break;
            case VALOR_RECEBIDO:
                if (f != null) {
                    infoEncontrada = f.getSaldo();
                } else if (l != null) {
                    infoEncontrada = l.getValor();
                }
                break;
            default:
                break;
        }
        if ((infoEncontrada == null) && !TipoBuscaInformacaoRecebimento.VENCIMENTO.equals(tipoBusca)) {
            return BigDecimal.ZERO;
        }
        return infoEncontrada;
    }

    public LocalDate buscaDataBaixaVencimentoDocumento(FinanceiroDado f) {
        return StatusDocumentoFinanceiro.QUITADO.getId().equals(f.getStatus())
               || StatusDocumentoFinanceiro.BAIXADO.getId().equals(f.getStatus())
                ? f.getBaixa()
                : f.getVencimento();
    }

    public BigDecimal buscarTaxaPorDocumento(FinanceiroDado f) {
        BigDecimal taxaNoDocumento = BigDecimal.ZERO;
        for (FinanceiroLancamento lancamentoDesconto : FinanceiroLancamentoRN.getInstance().buscarLancamentoDescontoTaxaCartao(f.getId())) {
            if (!Util.bigDecimalNullOrZero(lancamentoDesconto.getPercentualTaxaTransacao())) {
                taxaNoDocumento = taxaNoDocumento.add(lancamentoDesconto.getPercentualTaxaTransacao());
            } else if (!Util.bigDecimalNullOrZero(f.getValor())){
                taxaNoDocumento =  taxaNoDocumento.add(Util.percentual(lancamentoDesconto.getDesconto(), f.getValor()));
            }
        }
        return taxaNoDocumento;
    }

    public BigDecimal buscarTaxaPorContaCorrenteLancamento(ContaCorrenteLancamento l) {
        BigDecimal taxaNoLancamento = BigDecimal.ZERO;
        if (l != null) {
            if (!Util.bigDecimalNullOrZero(l.getPercentualTaxaTransacao())) {
                return l.getPercentualTaxaTransacao();
            } else if (!Util.bigDecimalNullOrZero(l.getValor())) {
                for (ContaCorrenteLancamento lancamentoDesconto : ContaCorrenteLancamentoRN.getInstance().buscarLancamentoDescontoTaxa(l.getIdcontacorrente(), l.getEvento())) {
                    if (!Util.bigDecimalNullOrZero(lancamentoDesconto.getPercentualTaxaTransacao())) {
                        taxaNoLancamento = lancamentoDesconto.getPercentualTaxaTransacao();
                    } else if (!Util.bigDecimalNullOrZero(lancamentoDesconto.getValor())){
                        taxaNoLancamento =  lancamentoDesconto.getValor().compareTo(BigDecimal.ZERO) < 0
                                ? taxaNoLancamento.add(Util.percentual(lancamentoDesconto.getValor().abs(), l.getValor()))
                                : taxaNoLancamento.add(Util.percentual(lancamentoDesconto.getValor(), l.getValor()));
                    }
                }
            }
        }
        return taxaNoLancamento;
    }

    public void conciliarRecebimentos(Sessao sessao, ConciliacaoRecebimento conciliacaoRecebimento, Map<Long, FinanceiroDado> mapFinanceiroDado, Map<Long, ContaCorrenteLancamento> mapContaCorrenteLancamento, HierarquiaPlanoContas hierarquiaPlanoContas) throws UnicoMensagemUsuarioException {
        final BigDecimal PERCENTUAL_TOLERANCIA = new BigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

        boolean ajustarTaxaPercentual = !Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTaxaPercentual()) && !isValoresIguais(conciliacaoRecebimento.getTaxaPercentual(), conciliacaoRecebimento.getTaxaPercentualAjustada(), PERCENTUAL_TOLERANCIA);
        boolean ajustarTarifaTransacao = !Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTarifaTransacao()) && !isValoresIguais(conciliacaoRecebimento.getTarifaTransacao(), conciliacaoRecebimento.getTarifaTransacaoAjustada(), PERCENTUAL_TOLERANCIA);

        FinanceiroDado financeiroDado = null;
        if (!Util.longNullOuZero(conciliacaoRecebimento.getIdFinanceiro())) {
            financeiroDado = mapFinanceiroDado.get(conciliacaoRecebimento.getIdFinanceiro());
        }
        ContaCorrenteLancamento contaCorrenteLancamento = null;

        if (ajustarTaxaPercentual || ajustarTarifaTransacao) {
            try {
                if (!Util.longNullOuZero(conciliacaoRecebimento.getIdFinanceiro())) {
                    if (financeiroDado != null && !financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.QUITADO.getId())
                            && !financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.BAIXADO.getId())) {
                        estornaTaxaLancadaDocumento(sessao, conciliacaoRecebimento.getIdFinanceiro());
                    }
                } else {
                    if (!Util.longNullOuZero(conciliacaoRecebimento.getIdContaCorrenteLancamento())) {
                        contaCorrenteLancamento = mapContaCorrenteLancamento.get(conciliacaoRecebimento.getIdContaCorrenteLancamento());
                        if (contaCorrenteLancamento != null) {
                            estornaTaxaLancadaContaCorrente(sessao, contaCorrenteLancamento);
                        }
                    }
                }

                if (!Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTaxaPercentual())) {
                    if (financeiroDado != null && !financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.QUITADO.getId())
                            && !financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.BAIXADO.getId())) {
                        criaLancamentoTaxaParaDocumento(sessao, financeiroDado, conciliacaoRecebimento.getTaxaPercentual(), conciliacaoRecebimento.getValorTaxa(), conciliacaoRecebimento.getEmissao(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), hierarquiaPlanoContas);
                    } else {
                        if (!Util.longNullOuZero(conciliacaoRecebimento.getIdContaCorrenteLancamento())) {
                            criaLancamentoTaxaParaContaCorrente(sessao, contaCorrenteLancamento, conciliacaoRecebimento.getTaxaPercentual(), conciliacaoRecebimento.getValorTaxa(), (3 & 4) != 0);
                        }
                    }
                    conciliacaoRecebimento.setTaxaPercentualAjustada(conciliacaoRecebimento.getTaxaPercentual());
                    conciliacaoRecebimento.setValorTaxaAjustada(conciliacaoRecebimento.getValorTaxa());
                    conciliacaoRecebimento.setValorLiquidoComTaxaAntecipacao(conciliacaoRecebimento.getValorLiquido());
                }
                if (!Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTarifaTransacao())) {
                    if (!Util.longNullOuZero(conciliacaoRecebimento.getIdFinanceiro())) {
                        criaLancamentoTaxaParaDocumento(sessao, financeiroDado, Util.percentual(conciliacaoRecebimento.getTarifaTransacao(), conciliacaoRecebimento.getValorBruto()), conciliacaoRecebimento.getTarifaTransacao(), conciliacaoRecebimento.getEmissao(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), hierarquiaPlanoContas);
                    } else {
                        if (!Util.longNullOuZero(conciliacaoRecebimento.getIdContaCorrenteLancamento())) {
                            criaLancamentoTaxaParaContaCorrente(sessao, contaCorrenteLancamento, Util.percentual(conciliacaoRecebimento.getTarifaTransacao(), conciliacaoRecebimento.getValorBruto()), conciliacaoRecebimento.getTarifaTransacao(), 3 >> 2 != 0);
                        }
                    }
                    conciliacaoRecebimento.setTarifaTransacaoAjustada(conciliacaoRecebimento.getTarifaTransacao());
                }
            } catch (UnicoMensagemUsuarioException e) {
                conciliacaoRecebimento.setCriticaSistema(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigoDeErro());
            }
        }

        conciliacaoRecebimento.setValorLiquidoAjustado(conciliacaoRecebimento.getValorLiquido());

        if (conciliacaoRecebimento.getDataPrevisao() != null && (conciliacaoRecebimento.getVencimentoAjustado() == null || conciliacaoRecebimento.getDataPrevisao().compareTo(conciliacaoRecebimento.getVencimentoAjustado()) != 0)) {
            if (!Util.longNullOuZero(conciliacaoRecebimento.getIdFinanceiro())) {
                Sql sql = new Sql(
                        new UUpdate(
                                PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                                FinanceiroDado.class,
                                conciliacaoRecebimento.getIdFinanceiro(),
                                new ColunaUPD[] {
                                        new ColunaUPD(
                                                "",
                                                conciliacaoRecebimento.getDataPrevisao()
                                        )
                                }
                        )
                );
                sql.executaUpdate();
                sql.close();
            } else {
                if (!Util.longNullOuZero(conciliacaoRecebimento.getIdContaCorrenteLancamento())) {
                    Sql sql = new Sql(
                            new UUpdate(
                                    CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                                    ContaCorrenteLancamento.class,
                                    conciliacaoRecebimento.getIdContaCorrenteLancamento(),
                                    new ColunaUPD[] {
                                            new ColunaUPD(
                                                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                                                    conciliacaoRecebimento.getDataPrevisao()
                                            )
                                    }
                            )
                    );
                    sql.executaUpdate();
                    sql.close();
                }
            }
            conciliacaoRecebimento.setVencimentoAjustado(conciliacaoRecebimento.getDataPrevisao());
        }

        validaConciliacao(conciliacaoRecebimento, financeiroDado);

        getInstance().alterar(conciliacaoRecebimento, sessao);
    }

    private void validaConciliacao(ConciliacaoRecebimento c, FinanceiroDado financeiroDado) {
        if (!StatusConciliacaoRecebimento.CANCELAMENTO_PENDENTE.equals(c.getStatusConciliacaoRecebimento())) {
            if (!Util.longNullOuZero(c.getIdFinanceiro()) && financeiroDado != null) {
                c.setStatusConciliacaoRecebimento(getInstance().getStatusConciliacaoRecebimento(c, financeiroDado.getStatus(), (3 & 4) != 0));
                if (c.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS)) {
                    c.setCriticaSistema("");
                }
            } else {
                if (!Util.longNullOuZero(c.getIdContaCorrenteLancamento())) {
                    c.setStatusConciliacaoRecebimento(getStatusConciliacaoRecebimento(c, null, (3 & 5) != 0));
                    if (c.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS)) {
                        c.setCriticaSistema("");
                    }
                }
            }
        }
    }

}
