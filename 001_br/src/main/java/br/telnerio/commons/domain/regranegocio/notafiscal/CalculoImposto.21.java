package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Computes the COFINS base and rate for one item and stores them through the inherited setters
 * instead of returning them.
 */
@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem "
        + "break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

    /**
     * Picks the base reduction and CSTs from the applied fiscal rule if there is one, otherwise
     * from the product. In the fiscal-rule case the entry and exit values are the same. The
     * product's PIS CSTs are reused for COFINS.
     */
    private void calcularBaseCofins(Filial filial, TipoNotaFiscal tipoNotaFiscal,
            NaturezaOperacao naturezaOperacao, Produto produto, BigDecimal valorItem, BigDecimal valorDesconto, 
            BigDecimal valorUnidade, BigDecimal valorOutrasDesp, BigDecimal valorFrete,
            BigDecimal valorSeguro, BigDecimal vDespImp, boolean limiteVlrUnidadeVeiculo,
            boolean icmsStNaoConsiderado, BigDecimal valorDescontoSemDespesas, Long idPlanoPagamento,
            String cfopInformado, BigDecimal limiteValorUnidadeVeiculo,
            BigDecimal abatimentoIcmsPisConfins) {
        NaturezaOperacao operacao = naturezaOperacao;
        boolean naoConsidOutDespBasePisCofins = operacao.isNaoConsidOutDespBasePisCofins();
        boolean naoConsidFreteBasePisCofins = operacao.isNaoConsidFreteBasePisCofins();
        boolean naoConsidSegBasePisCofins = operacao.isNaoConsidSegBasePisCofins();
        boolean somarCofinsOutrasDesp = operacao.isSomarCofinsOutrasDesp();
        boolean somarPisOutrasDesp = operacao.isSomarPisOutrasDesp();
        boolean abaterIcmsDesonBasePisCofins = operacao.isAbaterIcmsDesonBasePisCofins();
        boolean considerarDespImpBasePisCof = operacao.isConsiderarDespImpBasePisCof();
        TipoProdutoEspecifico produtoEspecifico = produto.getProdutoEspecifico();
        boolean consideraIpiBasePisCofins = operacao.isConsideraIpiBasePisCofins();
        boolean consideraIcmsStBasePisCofins = operacao.isConsideraIcmsStBasePisCofins();
        boolean naoConsidDescontoBasePisCofins = operacao.isNaoConsidDescontoBasePisCofins();
        boolean naoConsideraPisCofinsProduto = operacao.isNaoConsideraPisCofinsProduto();
        boolean abaterIcmsBasePisCofins = operacao.isAbaterIcmsBasePisCofins();
        boolean abaterIcmsNaoAproBasePisCofins = operacao.isAbaterIcmsNaoAproBasePisCofins();
        boolean abaterIcmsDifalBasePisCofins =operacao.isAbaterIcmsDifalBasePisCofins();

        BigDecimal percRedBasePisCofinsEntrada;
        BigDecimal percRedBasePisCofinsSaida;
        
        CstPisCofins cstPisCofinsSaida;
        CstPisCofins cstPisCofinsEntrada;

        if (isAplicouRegraFiscalPisCofins()) {
            percRedBasePisCofinsEntrada = getRegraFiscal().getPercRedPisCofinsAplicacao();
            percRedBasePisCofinsSaida = getRegraFiscal().getPercRedPisCofinsAplicacao();

            cstPisCofinsSaida = getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsEntrada = getRegraFiscal().getCstPisCofinsAplicacao();
        } else {
            percRedBasePisCofinsEntrada = produto.getPercRedBasePisCofinsEntrada();
            percRedBasePisCofinsSaida = produto.getPercRedBasePisCofinsSaida();

            cstPisCofinsSaida = produto.getCstPis();
            cstPisCofinsEntrada = produto.getCstPisEntrada();
        }
    
        calcularBaseCofins(tipoNotaFiscal, produtoEspecifico, valorItem, valorDesconto, valorUnidade,
                naoConsidOutDespBasePisCofins, naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins, 
                somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDesp, valorFrete, valorSeguro, 
                considerarDespImpBasePisCof, vDespImp, limiteVlrUnidadeVeiculo, consideraIpiBasePisCofins, 
                consideraIcmsStBasePisCofins, icmsStNaoConsiderado, valorDescontoSemDespesas, naoConsidDescontoBasePisCofins, 
                percRedBasePisCofinsEntrada, percRedBasePisCofinsSaida, naoConsideraPisCofinsProduto,
                cstPisCofinsSaida, cstPisCofinsEntrada, abaterIcmsDesonBasePisCofins, 
                limiteValorUnidadeVeiculo, abaterIcmsBasePisCofins, abaterIcmsNaoAproBasePisCofins,
                abatimentoIcmsPisConfins, abaterIcmsDifalBasePisCofins );
        
    }

    private void calcularBaseCofins(TipoNotaFiscal tipoNotaFiscal, TipoProdutoEspecifico produtoEspecifico,
            BigDecimal valorItem, BigDecimal valorDesconto,
            BigDecimal valorUnidade, boolean naoConsidOutDespBasePisCofins, boolean naoConsidFreteBasePisCofins,
            boolean naoConsidSegBasePisCofins, boolean somarCofinsOutrasDesp, boolean somarPisOutrasDesp,
            BigDecimal valorOutrasDesp,
            BigDecimal valorFrete, BigDecimal valorSeguro, boolean considerarDespImpBasePisCof, BigDecimal vDespImp,
            boolean limiteVlrUnidadeVeiculo, boolean consideraIpiBasePisCofins,
            boolean consideraIcmsStBasePisCofins, boolean icmsStNaoConsiderado, BigDecimal valorDescontoSemDespesas,
            boolean naoConsidDescontoBasePisCofins, BigDecimal percRedBasePisCofinsEntrada,
            BigDecimal percRedBasePisCofinsSaida, boolean naoConsideraPisCofinsProduto,
            CstPisCofins cstPisCofinsSaida, CstPisCofins cstPisCofinsEntrada, boolean abaterIcmsDesonBasePisCofins,
            BigDecimal limiteValorUnidadeVeiculo, boolean abaterIcmsBasePisCofins,
            boolean abaterIcmsNaoAproBasePisCofins, BigDecimal abatimentoIcmsPisConfins, boolean abaterIcmsDifal) {
        
        // The outputs are reset first, so an item whose CST is not taxable ends with base,
        // reduction and deduction all zero.
        setBaseCalculoCofins(BigDecimal.ZERO);
        setPercentualReducaoBasePisCofins(BigDecimal.ZERO);
        setDeducaoIcmsBaseCofins(BigDecimal.ZERO);
        
        // A CST whose taxable flag is null counts as taxable. A zero-rate PIS CST also lets the
        // COFINS base be computed.
        boolean istTrb = getCstCofins() != null && getCstCofins().getTributado() == null;
        boolean tributadoCofins = getCstCofins() != null && getCstCofins().getTributado() != null
                && getCstCofins().getTributado();
        boolean tributadoAliquotaZeroPis = getCstPis() != null && getCstPis().isAliquotaZero();

        if (tributadoCofins || istTrb || tributadoAliquotaZeroPis) {

            // For a per-unit CST the base is the unit quantity value. It returns before the
            // additions, abatements, reduction and rounding below.
            if (getCstCofins().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                setBaseCalculoCofins(valorUnidade);
                return;
            }

            // Outras despesas somadas à parte no PIS/COFINS não entram na base
            if (somarCofinsOutrasDesp || somarPisOutrasDesp) {
                // This overwrites the parameter, so the later check sees the forced value.
                naoConsidOutDespBasePisCofins = true;
            }

            // With the discount flag on, the caller's discount-without-expenses value replaces
            // item minus discount as the starting base.
            if (!naoConsidDescontoBasePisCofins) {
                setBaseCalculoCofins(valorItem.subtract(valorDesconto));
            } else {
                setBaseCalculoCofins(valorDescontoSemDespesas);
            }
            
            // All additions run before the abatements below, so the abatements and the zero floor
            // act on the full sum.
            if (!naoConsidOutDespBasePisCofins) {
                somaBaseCalculoCofins(valorOutrasDesp);
            }
            if (!naoConsidFreteBasePisCofins) {
                somaBaseCalculoCofins(valorFrete);
            }
            if (!naoConsidSegBasePisCofins) {
                somaBaseCalculoCofins(valorSeguro);
            }
            if (consideraIpiBasePisCofins) {
                somaBaseCalculoCofins(getValorIpi());
            }
            if (!icmsStNaoConsiderado && consideraIcmsStBasePisCofins) {
                somaBaseCalculoCofins(getValorIcmsSt());
            }

            // This subtraction has no zero floor.
            if (abaterIcmsDesonBasePisCofins) {
                diminuiBaseCalculoCofins(getValorIcmsIncentivado());
            }
            
            if (considerarDespImpBasePisCof) {
                somaBaseCalculoCofins(vDespImp);
            }
            
            // This applies only to entry notes with a nonzero abatement amount and no ICMS on the
            // item. The base is floored at zero, but the full amount is still added to the
            // deduction. For example, a base of 100 and an abatement of 150 leave a base of 0 and
            // a deduction of 150.
            if (!icmsStNaoConsiderado && abaterIcmsNaoAproBasePisCofins && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)
                    && !Util.bigDecimalNullOrZero(abatimentoIcmsPisConfins)
                    && Util.bigDecimalNullOrZero(getValorIcms())) {
                diminuiBaseCalculoCofins(abatimentoIcmsPisConfins);
                if (getBaseCalculoCofins().compareTo(BigDecimal.ZERO) < 0) {
                    setBaseCalculoCofins(BigDecimal.ZERO);
                }
                somaDeducaoIcmsBaseCofins(abatimentoIcmsPisConfins);
            }

            // The DIFAL destination ICMS is subtracted without a zero floor, so the base can go
            // negative here until a later floor or reduction runs.
            if (abaterIcmsDifal && !Util.bigDecimalNullOrZero(getValorIcmsDestino())) {
                diminuiBaseCalculoCofins(getValorIcmsDestino());
                somaDeducaoIcmsBaseCofins(getValorIcmsDestino());
            }
            
            // The same ICMS-ST flag that skips the ST addition also skips this ICMS abatement. The
            // deduction records the full ICMS even when the floor clips the base.
            if (!icmsStNaoConsiderado && abaterIcmsBasePisCofins) {
                diminuiBaseCalculoCofins(getValorIcms());
                if (getBaseCalculoCofins().compareTo(BigDecimal.ZERO) < 0) {
                    setBaseCalculoCofins(BigDecimal.ZERO);
                }
                somaDeducaoIcmsBaseCofins(getValorIcms());
            }
            
            // Any type other than ENTRADA counts here, not only SAIDA.
            boolean naoEntrada = !tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
            boolean produtoVeiculo = produtoEspecifico != null && produtoEspecifico.equals(TipoProdutoEspecifico.VEICULO);
            // The vehicle limit runs only on non-entry notes when the flag is off. If the base
            // reaches the limit, the limit is subtracted: 50000 with a limit of 30000 gives 20000.
            // Otherwise the base becomes zero: 20000 gives 0.
            if (naoEntrada && produtoVeiculo && !limiteVlrUnidadeVeiculo) {
                if (getBaseCalculoCofins().compareTo(limiteValorUnidadeVeiculo) >= 0) {
                    diminuiBaseCalculoCofins(limiteValorUnidadeVeiculo);
                } else {
                    setBaseCalculoCofins(BigDecimal.ZERO);
                }
            }
            
            boolean percentualReducaoBasePisCofinsEntrada =
                    !Util.bigDecimalNullOrZero(percRedBasePisCofinsEntrada);
            boolean percentualReducaoBasePisCofinsSaida =
                    !Util.bigDecimalNullOrZero(percRedBasePisCofinsSaida);
            // The reduction only applies when a CST exists for the note's direction and the
            // operation does not ignore product PIS/COFINS. Any type other than SAIDA is checked
            // against the entry CST.
            boolean usaCstDefinidoProduto =
                    !naoConsideraPisCofinsProduto
                            && (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaida != null : cstPisCofinsEntrada != null);
            
            // Only ENTRADA and SAIDA can take a reduction, each with its own percentage. Every
            // other note type falls through to plain rounding.
            if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)
                    && percentualReducaoBasePisCofinsEntrada && usaCstDefinidoProduto) {
                setBaseCalculoCofins(
                        Util.valorComDesconto(getBaseCalculoCofins(), percRedBasePisCofinsEntrada, 2));
                setPercentualReducaoBasePisCofins(percRedBasePisCofinsEntrada);
            } else if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) && percentualReducaoBasePisCofinsSaida
                    && usaCstDefinidoProduto) {
                setBaseCalculoCofins(
                        Util.valorComDesconto(getBaseCalculoCofins(), percRedBasePisCofinsSaida, 2));
                setPercentualReducaoBasePisCofins(percRedBasePisCofinsSaida);
            } else {
                // Without a reduction, the base is rounded to 2 places with banker's rounding:
                // 10.125 becomes 10.12 and 10.135 becomes 10.14.
                setBaseCalculoCofins(getBaseCalculoCofins().setScale(2, RoundingMode.HALF_EVEN));
            }
        }

    }

    /**
     * With a fiscal rule applied, the operation CSTs and the earlier taxation stay null and the
     * operation flag stays false. Only the rule's rate can then be chosen.
     */
    private void calcularAliquotaCofins(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao, 
            Produto produto, TributacaoAnteriorProduto tributacaoAnterior) {
        NaturezaOperacao operacao = naturezaOperacao;
        CstPisCofins cstPisCofinsOperacaoEntrada = null;
        CstPisCofins cstPisCofinsOperacaoSaida = null;
        BigDecimal aliquotaCofinsEntadaOperacao = BigDecimal.ZERO;
        BigDecimal aliquotaCofinsSaidaOperacao = BigDecimal.ZERO;
        boolean naoConsideraPisCofinsProduto = false;
        CstPisCofins cstPisCofinsProdutoEntrada = null;
        CstPisCofins cstPisCofinsProdutoSaida = null;
        CstPisCofins cstPisCofinsAnterior = null;
        BigDecimal aliquotaCofinsProdutoEntrada = BigDecimal.ZERO;
        BigDecimal aliquotaCofinsProdutoSaida = BigDecimal.ZERO;
        BigDecimal aliquotaAnterior = BigDecimal.ZERO;
        
        if (isAplicouRegraFiscalPisCofins()) {
            cstPisCofinsProdutoEntrada = getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsProdutoSaida = getRegraFiscal().getCstPisCofinsAplicacao();
            
            aliquotaCofinsProdutoSaida = getRegraFiscal().getAliquotaCofinsAplicacao();
            aliquotaCofinsProdutoEntrada = getRegraFiscal().getAliquotaCofinsAplicacao();
        } else {
            cstPisCofinsProdutoEntrada = produto.getCstPisEntrada();
            cstPisCofinsProdutoSaida = produto.getCstPis();
            
            cstPisCofinsOperacaoEntrada = operacao.getCstPisEntrada();
            cstPisCofinsOperacaoSaida = operacao.getCstpis();

            naoConsideraPisCofinsProduto = operacao.isNaoConsideraPisCofinsProduto();
            
            aliquotaCofinsSaidaOperacao = operacao.getAliquotacofins();
            aliquotaCofinsEntadaOperacao = operacao.getAliquotaCofinsEntrada();
            
            aliquotaCofinsProdutoSaida = produto.getAliquotaCofins();
            aliquotaCofinsProdutoEntrada = produto.getAliquotaCofinsEntrada();
            
            if (tributacaoAnterior != null) {
                cstPisCofinsAnterior = tributacaoAnterior.getCstPisCofins();
                aliquotaAnterior = tributacaoAnterior.getAliquotaCofins();
            }
        }
    
        calcularAliquotaCofins(tipoNotaFiscal, aliquotaCofinsProdutoSaida, aliquotaCofinsProdutoEntrada,
                aliquotaCofinsSaidaOperacao, aliquotaCofinsEntadaOperacao, aliquotaAnterior,
                cstPisCofinsProdutoEntrada, cstPisCofinsProdutoSaida, cstPisCofinsOperacaoEntrada,
                cstPisCofinsOperacaoSaida, cstPisCofinsAnterior, naoConsideraPisCofinsProduto);

    }

    /**
     * The rate starts at zero and is set only when the PIS CST is taxable, whatever the COFINS
     * CST. The order of precedence is: earlier taxation (exit only), then product, then operation.
     * If none of these applies, the rate stays zero.
     */
    private void calcularAliquotaCofins(TipoNotaFiscal tipoNotaFiscal, BigDecimal aliquotaCofinsProdutoSaida,
            BigDecimal aliquotaCofinsProdutoEntrada, BigDecimal aliquotaCofinsSaidaOperacao,
            BigDecimal aliquotaCofinsEntadaOperacao, BigDecimal aliquotaAnterior,
            CstPisCofins cstPisCofinsProdutoEntrada, CstPisCofins cstPisCofinsProdutoSaida,
            CstPisCofins cstPisCofinsOperacaoEntrada, CstPisCofins cstPisCofinsOperacaoSaida,
            CstPisCofins cstPisCofinsAnterior, boolean naoConsideraPisCofinsProduto) {
        setAliquotaCofins(BigDecimal.ZERO);
        boolean istTrbPis = getCstPis() != null && getCstPis().getTributado() == null;
        boolean tributadoPis = getCstPis() != null && getCstPis().getTributado() != null
                && getCstPis().getTributado();
        if (istTrbPis || tributadoPis) {
            
            // An earlier CST takes over only on SAIDA notes when product PIS/COFINS is not
            // ignored. Its rate is used even if the product or operation define another.
            boolean tributado = !naoConsideraPisCofinsProduto 
                    && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) && cstPisCofinsAnterior != null;            
            boolean usaCstDadoProduto = !naoConsideraPisCofinsProduto 
                    && (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsProdutoSaida != null : cstPisCofinsProdutoEntrada != null);
            // The operation CST is checked even when product PIS/COFINS is ignored, so it serves
            // as the fallback in that case.
            boolean cstDdefinidoPorOperacao = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)
                    ? cstPisCofinsOperacaoSaida != null : cstPisCofinsOperacaoEntrada != null;
            
            if (tributado) {
                setAliquotaCofins(aliquotaAnterior);
                return;
            }
            if (usaCstDadoProduto) {
                setAliquotaCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? aliquotaCofinsProdutoSaida : aliquotaCofinsProdutoEntrada);
                return;
            }
            if (cstDdefinidoPorOperacao) {
                setAliquotaCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? aliquotaCofinsSaidaOperacao : aliquotaCofinsEntadaOperacao);
            }
        }

    }

}
