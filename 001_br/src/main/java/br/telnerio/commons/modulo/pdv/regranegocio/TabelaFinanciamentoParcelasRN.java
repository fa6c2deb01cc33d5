/*
 * Builds the payment options offered for a sale from a financing table. The financed amount is
 * valorTotal minus valorEntrada. One option is produced per usable instalment row of the table,
 * then one per payment condition linked to the table's code. Instances come from PoolRegraNegocio,
 * and getDao narrows the DAO type set in the constructor.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoParcela;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoCondicoesPagamento;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoParcelas;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TabelaFinanciamentoParcelasCommonRN;
import br.telnerio.commons.modulo.pdv.dao.TabelaFinanciamentoParcelasDAO;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class TabelaFinanciamentoParcelasRN extends TabelaFinanciamentoParcelasCommonRN {

    public TabelaFinanciamentoParcelasRN() {
        super(new TabelaFinanciamentoParcelasDAO());
    }

	/**
	 * The instalment rows returned by buscarParcelasPorFinanciamento are filled in place and
	 * returned, not copied. A row is dropped when: it is hidden (unless extornoTroca), its parcela
	 * is 0 or less, it is COM_ENTRADA while an entrada was given, its instalment is at or below
	 * the table minimum, or the table requires an entrada and the row has none.
	 */
	public List<TabelaFinanciamentoParcelas> buscaParcelasFinanciamento(Long idTabelaFinanciamento, BigDecimal valorEntrada, BigDecimal valorTotal, boolean extornoTroca) {
        List<TabelaFinanciamentoParcelas> condicoes = new ArrayList<>();
        // The table must exist, because getCodigo is called on the result without a null check.
        TabelaFinanciamento tabela = TabelaFinanciamentoRN.getInstance().buscarPorId(idTabelaFinanciamento);
        List<TabelaFinanciamentoParcelas> tabelaParcelas = buscarParcelasPorFinanciamento(idTabelaFinanciamento);
        List<TabelaFinanciamentoCondicoesPagamento> tabelaCondicoes = TabelaFinanciamentoCondicoesPagamentoRN.getInstance().buscarCondicoesPagamentoPorFinanciamento(tabela.getCodigo());
        
        BigDecimal valorFinanciado = valorTotal.subtract(valorEntrada);
        // Any positive entrada turns every kept instalment row into ENTRADA_INFORMADA, whatever
        // its stored type.
        boolean tabelaFinanciamentoComEntrada = valorEntrada.compareTo(BigDecimal.ZERO) > 0;
        int parcela;
        TipoParcela tipoParcela;
        TabelaFinanciamentoParcelas parcelaEx;
        TipoParcela tipoFinanciamento;
        BigDecimal valor;
        BigDecimal acrescimo;
        BigDecimal desconto;
        BigDecimal valorEntradaEx;
        
        for (TabelaFinanciamentoParcelas tabelaParcela : tabelaParcelas) {
            if (!extornoTroca && tabelaParcela.isEscondida()) {
                continue;
            }
            parcela = tabelaParcela.getParcela();
            if(parcela <= 0) {
            } else {
                tipoParcela = TipoParcela.ENTRADA_INFORMADA;
                if(!tabelaFinanciamentoComEntrada) {
                    tipoParcela = tabelaParcela.getTipo();
                }
                if(tabelaFinanciamentoComEntrada
                        && tabelaFinanciamentoComEntrada && tabelaParcela.getTipo() == TipoParcela.COM_ENTRADA) {
                } else {
                    valor = tabelaParcela.getTaxa();
                    // For COM_ENTRADA the first payment serves as the entrada, so the prestacao is
                    // computed over one extra payment with consideraEntrada true. For example, a
                    // row of 3 becomes 4 payments.
                    parcela = tipoParcela == TipoParcela.COM_ENTRADA ? parcela + 1 : parcela;
                    boolean consideraEntrada = tipoParcela == TipoParcela.COM_ENTRADA;
                    valor = Util.valorPrestacao(valorFinanciado, valor, parcela, consideraEntrada);
                    
                    // Here acrescimo receives the amount from the row's desconto percentage, and
                    // desconto the amount from its acrescimo percentage. The next step adds the
                    // latter and subtracts the former, and the stored fields are swapped back to
                    // match.
                    acrescimo = Util.valorDesconto(valor, tabelaParcela.getDesconto(), 2);
                    desconto = Util.valorDesconto(valor, tabelaParcela.getAcrescimo(), 2);
                    valor = (valor.add(desconto)).subtract(acrescimo);
                    // Uses <= 0, so an instalment exactly equal to the minimum is excluded too.
                    if (valor.compareTo(tabela.getValorMinimoParcela()) <= 0) {
                    } else {
                        switch (tipoParcela) {
                            case ENTRADA_INFORMADA:
                                valorEntradaEx = valorEntrada; 
                                parcelaEx = tabelaParcela;
                                break;
                            case COM_ENTRADA:
                                parcelaEx = tabelaParcela;
                                valorEntradaEx = valor; 
                                break;
                            default:
                                // continue moves on to the next row, so tables that require an
                                // entrada drop every option without one.
                                if (tabela.isRequerEntrada()) {
                                    continue;
                                }
                                valorEntradaEx = BigDecimal.ZERO; 
                                parcelaEx = tabelaParcela;
                                break;
                        }
                        // The description uses the stored parcela, not the value raised by one for
                        // COM_ENTRADA.
                        parcelaEx.setDescricao(tipoParcela.getDescricao() + ConversorGarconREST.IiIIiiiiiiIiiI("") + Integer.toString(tabelaParcela.getParcela()));
                        parcelaEx.setTipo(tipoParcela);
                        // setScale(2) with no rounding mode throws ArithmeticException if rounding
                        // would be needed, so valorEntrada must have at most two decimals.
                        parcelaEx.setValorEntrada(valorEntradaEx.setScale(2));
                        parcelaEx.setValorPrestacao(valor);
                        // Total is prestacao times the stored parcela plus the entrada. For
                        // COM_ENTRADA with 4 payments of 25, this gives 25×3 + 25 = 100.
                        parcelaEx.setValorTotal((valor.multiply(new BigDecimal(tabelaParcela.getParcela()))).add(valorEntradaEx));
                        parcelaEx.setValorEntradaOriginal(parcelaEx.getValorEntrada());
                        parcelaEx.setValorPrestacaoOriginal(parcelaEx.getValorPrestacao());
                        parcelaEx.setValorTotalOriginal(valorFinanciado);
                        parcelaEx.setCondicaoPagamento("");
                        parcelaEx.setPrazoCondicaoPagamento("");
                        parcelaEx.setMotivoDesconto(3 >> 3);
                        parcelaEx.setDiferenca(BigDecimal.ZERO);
                        parcelaEx.setValorEntradaInformado(tabelaFinanciamentoComEntrada);
                        parcelaEx.setValorAcrescimo(desconto);
                        parcelaEx.setValorDesconto(acrescimo);
                        
                        // The rounding shortfall is absorbed only when no surcharge or discount
                        // applied. For example, valorTotal 100 with three payments of 33.33 gives
                        // 99.99, so diferenca is 0.01 and the total becomes 100.00.
                        if(desconto.compareTo(BigDecimal.ZERO) == 0 && acrescimo.compareTo(BigDecimal.ZERO) == 0 && 
                                parcelaEx.getValorTotal().compareTo(valorTotal) < 0) {
                            parcelaEx.setDiferenca(valorTotal.subtract(parcelaEx.getValorTotal()));
                        }
                        parcelaEx.setValorTotal(parcelaEx.getValorTotal().add(parcelaEx.getDiferenca()));
                        condicoes.add(parcelaEx);
                    }
                }
            }
        }
        for(TabelaFinanciamentoCondicoesPagamento tabelaCondicao : tabelaCondicoes) {
            // Condition options take their type only from whether an entrada was given.
            tipoFinanciamento = tabelaFinanciamentoComEntrada ? TipoParcela.ENTRADA_INFORMADA : TipoParcela.SEM_ENTRADA;
            valor = tabelaCondicao.getTaxa();
            // A rate below 1 is read as a reduction: 0.05 becomes factor 0.95, so 200 financed
            // gives 190.00. A rate of 1 or more is used directly, so 1.10 gives 220.00.
            if(valor.compareTo(BigDecimal.ONE) < 0) {
                valor = BigDecimal.ONE.subtract(valor);
            }
            valor = valorFinanciado.multiply(valor);
            // Truncated to cents, never rounded up.
            valor = valor.setScale(2, RoundingMode.DOWN);
            String prazos = tabelaCondicao.getPrazosCondicaoPagamento() + GenericMercaFacilResponse.IiIIiiiiiiIiiI("");
            BigDecimal valorParcela = Util.calculaValorParcelaCondicaoPgmto(valor, tabelaCondicao.getPrazosCondicaoPagamento());
            
            desconto = Util.valorDesconto(valorParcela, tabelaCondicao.getDesconto(), 2);
            acrescimo = Util.valorDesconto(valorParcela, tabelaCondicao.getAcrescimo(), 2);
            // In this loop desconto and acrescimo follow their own percentages, unlike the
            // instalment loop above.
            valorParcela = (valorParcela.add(acrescimo)).subtract(desconto);
            if(tipoFinanciamento == TipoParcela.ENTRADA_INFORMADA) {
                valorEntradaEx = valorEntrada;
            } else {
                valorEntradaEx = BigDecimal.ZERO;
            }
            TabelaFinanciamentoParcelas condicao = new TabelaFinanciamentoParcelas();
            condicao.setIdTabelaCondicaoPgmto(tabelaCondicao.getId());
            condicao.setDescricao(prazos);
            // The count is the number of pieces from splitting the prazos text. String.split drops
            // trailing empty pieces, so a trailing separator adds nothing.
            parcela = tabelaCondicao.getPrazosCondicaoPagamento().split(ConversorGarconREST.IiIIiiiiiiIiiI("")).length;
            condicao.setParcela(parcela);
            condicao.setTipo(tipoFinanciamento);
            condicao.setValorEntrada(valorEntradaEx);
            condicao.setValorPrestacao(valorParcela);
            // No diferenca adjustment is made for condition options; diferenca stays zero.
            condicao.setValorTotal((valorParcela.multiply(new BigDecimal(condicao.getParcela()))).add(valorEntradaEx));
            condicao.setValorEntradaOriginal(condicao.getValorEntrada());
            condicao.setValorPrestacaoOriginal(condicao.getValorPrestacao());
            condicao.setValorTotalOriginal(valorFinanciado);
            condicao.setCondicaoPagamento(tabelaCondicao.getCondicaoPagamento());
            condicao.setPrazoCondicaoPagamento(tabelaCondicao.getPrazosCondicaoPagamento());
            condicao.setTaxa(tabelaCondicao.getTaxa());
            // 3 - 3 is 0, the same motivoDesconto given to instalment rows.
            condicao.setMotivoDesconto(3 - 3);
            condicao.setDiferenca(BigDecimal.ZERO);
            condicoes.add(condicao);
        }
        return condicoes;
    }

    /**
     * Shared instance looked up in the pool by class.
     */
    public static TabelaFinanciamentoParcelasRN getInstance() {
        return PoolRegraNegocio.getInstance().
                            getRegraNegocio(TabelaFinanciamentoParcelasRN.class);
    }

    @Override
    public TabelaFinanciamentoParcelasDAO getDao() {
        // Narrows the DAO passed to super in the constructor, so callers reach its specific
        // queries without casting.
        return (TabelaFinanciamentoParcelasDAO) super.getDao();
    }

}
