package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

public class CalculoImpostoConhecimentoTransporteEntrada
        extends AbstractRegraNegocioSimplificada {
    
    /**
     * All results are written into the given nota; this object keeps none of them.
     */
    public CalculoImpostoConhecimentoTransporteEntrada(Filial filial, NotaFiscal nota,
            TipoCalculoImpostoConhecimentoTransporteEntrada tipo) {
        super();
        calcularImpostos(filial, nota, tipo);
    }
    
    @SuppressFBWarnings(value = "SF_SWITCH_FALLTHROUGH",
            justification = "Os switches para cálculo de impostos não possuem break, pois devem "
                    + "executar a partir do tipo enviado até o último.")
    private void calcularImpostos(Filial filial, NotaFiscal nota,
            TipoCalculoImpostoConhecimentoTransporteEntrada tipo) {
        NotaFiscal notaFiscal = nota;
        
        // The ICMS is subtracted from the PIS/COFINS base only when the SPED_CONTRIBUICOES module
        // is active and a head-office branch is found. The flag comes from the head office's
        // parameters, not from the branch passed in.
        boolean abaterIcms = false;
        if (ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES)) {
            
            Filial filialMatriz = FilialRN.getInstance().buscaMatriz(filial);
            if (filialMatriz != null) {
                abaterIcms = filialMatriz.getParametroSpedPisCofins().isAbaterICMSPisCofinsConhecEnt();
            }
        }
        
        // Each case deliberately falls through, so every step from the chosen type to VALOR_COFINS
        // runs in this order. Later steps read what earlier ones wrote: the base uses the
        // reduction percentage, the ICMS value uses base and rate, and the PIS/COFINS base
        // subtracts the ICMS value.
        switch (tipo) {
            case REDUCAO_BASE_ICMS:
                calcularReducaoBaseIcms(notaFiscal);
            case BASE_ICMS:
                calcularBaseIcms(notaFiscal);
            case ALIQUOTA_ICMS:
                calcularAliquotaIcms(notaFiscal);
            case VALOR_ICMS:
                calcularValorIcms(notaFiscal);
            case TIPO_CREDITO_PIS_COFINS:
                calcularTipoCreditoPisCofins(notaFiscal);
            case BASE_PIS_COFINS:
                calcularBasePisCofins(notaFiscal, abaterIcms);
            case ALIQUOTA_PIS:
                calcularAliquotaPis(notaFiscal);
            case VALOR_PIS:
                calcularValorPis(notaFiscal);
            case ALIQUOTA_COFINS:
                calcularAliquotaCofins(notaFiscal);
            case VALOR_COFINS:
                calcularValorCofins(notaFiscal);
                break;
            // Types not listed above leave the nota unchanged.
            default:
                break;
        }
        
    }

    /**
     * Percentagem redução Icms = 0 ou percentual redução icms da nota caso CST suporte redução de
     * icms.
     * 
     * @param notaFiscal Nota Fiscal.
     */
    private void calcularReducaoBaseIcms(NotaFiscal notaFiscal) {
        BigDecimal percRedIcms = BigDecimal.ZERO;
        
        if (possuiReducaoIcms(notaFiscal)) {
            percRedIcms = notaFiscal.getPercentualRedBaseIcmsConhec();
        }
        // Zeroes the percentage when the CST has no base reduction, so that calcularBaseIcms never
        // applies a reduction left on the nota.
        notaFiscal.setPercentualRedBaseIcmsConhec(percRedIcms);
    }

    /**
     * Valor da base Icms = 0, se a nota não suportar ICMS. Totais de Servicos, se a Base de ICMS
     * não tiver percentual de redução. Totais de Servicos descontado o percentual de redução de
     * ICMS. ((TotalServicos - (TotalServicos * PercRedBaseIcms/100))
     * 
     * @param notaFiscal Nota Fiscal.
     */
    private void calcularBaseIcms(NotaFiscal notaFiscal) {
        BigDecimal baseIcms = BigDecimal.ZERO;
        
        if (isCstCalculaIcms(notaFiscal)) {
            baseIcms = notaFiscal.getTotalServicos();
            
            // A null or zero total, or a null or zero reduction, leaves the base as the total. By
            // the formula above, a total of 1000.00 with a reduction of 20 gives 800.00.
            if (!Util.bigDecimalNullOrZero(baseIcms)
                    && !Util.bigDecimalNullOrZero(notaFiscal.getPercentualRedBaseIcmsConhec())) {
                baseIcms =
                        Util.valorComDesconto(baseIcms,
                                notaFiscal.getPercentualRedBaseIcmsConhec(), 2);
            }
        }
        notaFiscal.setBaseIcms(baseIcms);
    }

    /**
     * Aliquota Icms = 0, se a nota fiscal não suportar ICMS, ou aliquota ICMS da nota.
     * 
     * @param notaFiscal Nota Fiscal.
     */
    private void calcularAliquotaIcms(NotaFiscal notaFiscal) {
        BigDecimal aliquotaIcms = BigDecimal.ZERO;
        
        if (isCstCalculaIcms(notaFiscal)) {
            aliquotaIcms = notaFiscal.getAliquotaIcms();
        }
        notaFiscal.setAliquotaIcms(aliquotaIcms);
    }

    /**
     * Valor Icms = 0, se a nota não suportar ICMS. Valor Icms ((BaseIcms * AliquotaIcms) / 100)
     * 
     * @param notaFiscal Nota Fiscal.
     */
    private void calcularValorIcms(NotaFiscal notaFiscal) {
        BigDecimal valorIcms = BigDecimal.ZERO;
        
        // The value stays zero when the rate or base is null or zero. By the formula above, a base
        // of 800.00 at 12 gives 96.00.
        if (isCstCalculaIcms(notaFiscal)
                && !Util.bigDecimalNullOrZero(notaFiscal.getAliquotaIcms())
                && !Util.bigDecimalNullOrZero(notaFiscal.getBaseIcms())) {
            valorIcms =
                    Util.valorDesconto(notaFiscal.getBaseIcms(), notaFiscal.getAliquotaIcms(), 2);
        }
        notaFiscal.setIcms(valorIcms);
        
        // Clears base and rate again because a run that starts at VALOR_ICMS skips the earlier
        // steps. Otherwise values already on the nota would survive for a CST without ICMS.
        if (!isCstCalculaIcms(notaFiscal)) {
            notaFiscal.setBaseIcms(BigDecimal.ZERO);
            notaFiscal.setAliquotaIcms(BigDecimal.ZERO);
        }
    }

    /**
     * Usa o tipo de crédito PIS e COFINS da nota ou, se não houver, o tipo de crédito de código
     * 101.
     * 
     * @param notaFiscal Nota Fiscal.
     */
    private void calcularTipoCreditoPisCofins(NotaFiscal notaFiscal) {
        Long tipoPisCofins = null;
        
        if (isCstCalculaPisCofins(notaFiscal)) {
            tipoPisCofins = notaFiscal.getIdTipoCredito();
            
            // Null or zero both count as no credit type, and the type with code "101" is used
            // instead. If that code is not found, the value read from the nota is kept.
            if (Util.longNullOuZero(tipoPisCofins)) {
                TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscarPorCodigo("101");
                
                if (tipoCredito != null) {
                    tipoPisCofins = tipoCredito.getId();
                }
            }
        }
        // Sets null when the CST does not calculate PIS/COFINS, which clears any credit type
        // already on the nota.
        notaFiscal.setIdTipoCredito(tipoPisCofins);
    }

    /**
     * Calcula Base PIS e COFINS. Se o CST permitir o cálculo de PIS e COFINS, a base é o total de
     * serviços, diminuído do valor do ICMS quando for indicado o abatimento do ICMS da base.
     * 
     * @param nota Nota Fiscal.
     * @param abaterValorIcms Abater valor do ICMS?
     */
    private void calcularBasePisCofins(NotaFiscal nota, boolean abaterValorIcms) {
        NotaFiscal notaFiscal = nota;
        BigDecimal basePisCofins = BigDecimal.ZERO;
        
        if (isCstCalculaPisCofins(notaFiscal)) {
            basePisCofins = notaFiscal.getTotalServicos();
            
            // Uses the ICMS value currently on the nota. It was computed by the VALOR_ICMS step,
            // or it is the stored value when the run starts at BASE_PIS_COFINS. For example, total
            // 1000.00 with ICMS 120.00 gives a base of 880.00.
            if (abaterValorIcms) {
                if (!Util.bigDecimalNullOrZero(notaFiscal.getIcms())) {
                    basePisCofins = basePisCofins.subtract(notaFiscal.getIcms());
                }
            }
        }
        notaFiscal.setBasePisCofinsConhecimento(basePisCofins);
    }

    /**
     * Calcula Aliquota PIS Se CST suportar cálculo de PIS seta Aliquota de PIS (nota) Se não seta
     * Zero Se nota não ter PIS, seta Zero
     * 
     * @param nota Nota Fiscal.
     */
    private void calcularAliquotaPis(NotaFiscal nota) {
        NotaFiscal notaFiscal = nota;
        // Zero instead of the nota's rate when the CST does not calculate PIS, so calcularValorPis
        // skips the calculation.
        BigDecimal aliquotaPisCofins = BigDecimal.ZERO;
        
        if (isCstCalculaPisCofins(nota)) {
            aliquotaPisCofins = notaFiscal.getAliquotaPisConhecimento();
        }
        notaFiscal.setAliquotaPisConhecimento(aliquotaPisCofins);
    }

    /**
     * Calculo Valor PIS Se o CST suportar PIS, calcule Se Aliquota PIS <> 0 e Base PIS <> 0
     * Calcule o valor do pis [(basePis * aliquotaPis) / 100] Se a nota (NF) não suportar PIS, seta
     * Zero Nota não tem pis, seta Zero
     * 
     * @param nota Nota Fiscal.
     */
    private void calcularValorPis(NotaFiscal nota) {
        NotaFiscal notaFiscal = nota;
        BigDecimal ValorPis = BigDecimal.ZERO;
        
        if (isCstCalculaPisCofins(notaFiscal)
                && !Util.bigDecimalNullOrZero(notaFiscal.getAliquotaPisConhecimento())
                && !Util.bigDecimalNullOrZero(notaFiscal.getBasePisCofinsConhecimento())) {
            ValorPis =
                    Util.valorDesconto(notaFiscal.getBasePisCofinsConhecimento(),
                            notaFiscal.getAliquotaPisConhecimento(), 2);
        }
        notaFiscal.setPis(ValorPis);
        
        // Clears base and rate when the run starts at VALOR_PIS, for the same reason as in
        // calcularValorIcms.
        if (!isCstCalculaPisCofins(notaFiscal)) {
            notaFiscal.setBasePisCofinsConhecimento(BigDecimal.ZERO);
            notaFiscal.setAliquotaPisConhecimento(BigDecimal.ZERO);
        }
    }

    /**
     * Calculo Aliquota COFINS. Se CST suportar Cofins setar Aliquota COFINS (nota) NFe não suporta
     * Cofins setar 0.
     * 
     * @param nota Nota Fiscal.
     */
    private void calcularAliquotaCofins(NotaFiscal nota) {
        NotaFiscal notaFiscal = nota;
        // Zero instead of the nota's rate when the CST does not calculate COFINS, so
        // calcularValorCofins skips the calculation.
        BigDecimal aliquotaCofins = BigDecimal.ZERO;
        
        if (isCstCalculaPisCofins(nota)) {
            aliquotaCofins = notaFiscal.getAliquotaCofinsConhecimento();
        }
        notaFiscal.setAliquotaCofinsConhecimento(aliquotaCofins);
    }

    /**
     * Calculo Valor COFINS. Se o CST suportar COFINS, calcule Se Aliquota COFINS <> 0 e Base PIS e
     * COFINS <> 0 Calcule o valor do cofins [(basePisCofins * aliquotaCofins) / 100] Se a nota (NF)
     * não suportar COFINS, seta Zero Nota não tem cofins, seta Zero
     * 
     * @param nota Nota Fiscal.
     */
    private void calcularValorCofins(NotaFiscal nota) {
        NotaFiscal notaFiscal = nota;
        BigDecimal valorCofins = BigDecimal.ZERO;
        
        if (isCstCalculaPisCofins(notaFiscal)
                && !Util.bigDecimalNullOrZero(notaFiscal.getAliquotaCofinsConhecimento())
                && !Util.bigDecimalNullOrZero(notaFiscal.getBasePisCofinsConhecimento())) {
            valorCofins =
                    Util.valorDesconto(notaFiscal.getBasePisCofinsConhecimento(),
                            notaFiscal.getAliquotaCofinsConhecimento(), 2);
        }
        notaFiscal.setCofins(valorCofins);
        
        // Clears base and rate when the run starts at VALOR_COFINS. The base is shared with PIS.
        if (!isCstCalculaPisCofins(notaFiscal)) {
            notaFiscal.setBasePisCofinsConhecimento(BigDecimal.ZERO);
            notaFiscal.setAliquotaCofinsConhecimento(BigDecimal.ZERO);
        }
    }

    /**
     * Pega o CST do PIS / COFINS da nota fiscal. Se for tributado retorna true, senão retorna
     * false.
     * 
     * @param nota Nota Fiscal.
     * @return Tributado.
     */
    private boolean isCstCalculaPisCofins(NotaFiscal nota) {
        NotaFiscal notaFiscal = nota;
        
        CstPisCofins cstPisCofinsEntrada = notaFiscal.getCstPisCofinsConhecimento();
        
        // A CST whose taxed flag is null counts as taxed. Only a missing CST or an explicit false
        // stops the PIS/COFINS calculation.
        return (cstPisCofinsEntrada != null) && ((cstPisCofinsEntrada.getTributado() == null)
                || cstPisCofinsEntrada.getTributado());
    }

    /**
     * Verifica se nota fiscal conhcimento calcula ICMS.
     * 
     * @param nota Nota fiscal.
     * @return Calcula ICMS.
     */
    private boolean isCstCalculaIcms(NotaFiscal nota) {
        NotaFiscal notaFiscal = nota;
        
        CstICMS cstIcms = notaFiscal.getCstIcmsConhecimento();
        CstSNICMS cstSnIcms = notaFiscal.getCstIcmsSnConhecimento();
        
        // ICMS is calculated when either the regular CST or the CstSNICMS qualifies. A CST marked
        // as virtual ICMS or prior ST ICMS never qualifies, even if it has an ICMS calculation.
        boolean calculaIcms = (cstIcms != null)
                && (cstIcms.isPossuiCalculoIcms() && !cstIcms.isPossuiCalculoIcmsVirtual()
                        && !cstIcms.isIcmsStAnterior());
        
        boolean calculaIcmsSn = (cstSnIcms != null)
                && (cstSnIcms.isPossuiCalculoIcms() && !cstSnIcms.isPossuiCalculoIcmsVirtual()
                        && !cstSnIcms.isIcmsStAnterior());
        
        return calculaIcms || calculaIcmsSn;
    }

    /**
     * Verifica se o CST de ICMS da nota fiscal possui redução da base de ICMS.
     * 
     * @param nota Nota.
     * @return possui redução.
     */
    private boolean possuiReducaoIcms(NotaFiscal nota) {
        NotaFiscal notaFiscal = nota;
        
        CstICMS cstIcms = notaFiscal.getCstIcmsConhecimento();
        CstSNICMS cstIcmsSn = notaFiscal.getCstIcmsSnConhecimento();
        
        boolean possuiReducaoIcms = (cstIcms != null) && (cstIcms.isPossuiReducaoBaseIcms());
        
        boolean possuiReducaoIcmsSn = (cstIcmsSn != null) && (cstIcmsSn.isPossuiReducaoBaseIcms());
        
        return possuiReducaoIcms || possuiReducaoIcmsSn;
    }
}
