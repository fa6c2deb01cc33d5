package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseDifal;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

    /**
     * Used as the starting total instead of valorTotalItem when usaTotalQueNaoCompoeNota is set.
     * It starts at zero.
     */
    @AnotacaoItemTributavel(vincularItemTributavel = false)
    private BigDecimal totalItemQuandoNaoCompoeTotalNota = BigDecimal.ZERO;

    private void calcularValorDiferencialAliquotaIcmsEntrada(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean ehIsento, NaturezaOperacao naturezaOperacao, Long idUf, String siglaEstado, BigDecimal baseAliquota) {
        ModalidadeBaseDifal modalidadeBase = null;
        BigDecimal percentualReducaoCfop = BigDecimal.ZERO;
        // The CFOP lookup only happens when DIFAL applies, so items that do not qualify never
        // touch the cache.
        if (isCalcularDIFA(considerarDifal, tipoNotaFiscal, tipoEmissaoNotaFiscal, ehIsento, naturezaOperacao.isAbatericmsst30())) {
            CfopTributacao cfopEstadoIncentivado;
            // An incentive CFOP for the UF takes precedence over the plain state CFOP. If neither
            // exists, the modality stays null and the reduction stays zero, so the default base is
            // used.
            if ((cfopEstadoIncentivado = getCache().getCfopIncentivoFiscal(idUf, naturezaOperacao.getId())) == null) {
                cfopEstadoIncentivado = getCache().getCfopEstado(siglaEstado, naturezaOperacao.getId());
            }

            if (cfopEstadoIncentivado != null) {
                percentualReducaoCfop = cfopEstadoIncentivado.getPercIcmsDestino();
                modalidadeBase = cfopEstadoIncentivado.getModalidadeBaseDifal();
            }
        }

        calcularValorDiferencialAliquotaIcmsEntrada(considerarDifal, tipoNotaFiscal, tipoEmissaoNotaFiscal, ehIsento, naturezaOperacao.isAbatericmsst30(), modalidadeBase, percentualReducaoCfop, baseAliquota);
    }

    private void calcularValorDiferencialAliquotaIcmsEntrada(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean ehIsento, boolean abaterIcmsSt30, ModalidadeBaseDifal modalidadeBase, BigDecimal percentualReducaoCfop, BigDecimal baseAliquota) {
        // The value is reset first so a recalculation that no longer qualifies never keeps an
        // earlier DIFAL. Only a strictly positive result replaces the zero.
        setValorIcmsDiferencialEntrada(BigDecimal.ZERO);
        if (isCalcularDIFA(considerarDifal, tipoNotaFiscal, tipoEmissaoNotaFiscal, ehIsento, abaterIcmsSt30)) {
            // The total-item modality applies the DIFAL rate to baseAliquota. Any other modality,
            // or none, uses the calculated ICMS base.
            BigDecimal valorDifal = modalidadeBase != null && modalidadeBase.isTotalItem() ? Util.valorDesconto(baseAliquota, getAliquotaIcmsDiferencialEntrada(), 2) : Util.valorDesconto(getBaseCalculoIcmsCalculado(abaterIcmsSt30), getAliquotaIcmsDiferencialEntrada(), 2);
            // The null-or-zero check comes before compareTo in the && chain, so compareTo is only
            // reached when that check has passed.
            if (modalidadeBase != null && modalidadeBase.isDupla() && !Util.bigDecimalNullOrZero(percentualReducaoCfop) && percentualReducaoCfop.compareTo(BigDecimal.ZERO) > 0) {
                // The dupla modality recomputes DIFAL from the ICMS base net of the ICMS value,
                // grossed up by (100 - percentage) / 100 rounded to two places. It then applies
                // the percentage through Util.valorDesconto and subtracts the ICMS value. Example:
                // base 1000, ICMS 120, percentage 18 gives a divisor of 0.82 and 880 / 0.82 =
                // 1073.17. At a percentage of 100 the divisor is zero and divide throws, so the
                // value must stay below 100.
                valorDifal = Util.valorDesconto(getBaseCalculoIcmsCalculado(abaterIcmsSt30).subtract(getValorIcmsCalculado(abaterIcmsSt30)).divide(Util.CEM.subtract(percentualReducaoCfop).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN), percentualReducaoCfop, 2).subtract(getValorIcmsCalculado(abaterIcmsSt30));
            }
            if (valorDifal.compareTo(BigDecimal.ZERO) > 0) {
                setValorIcmsDiferencialEntrada(valorDifal);
            }
        }

        if (isRecalculoCompleto() && !Util.bigDecimalNullOrZero(getValorIcmsDiferencialEntrada()) && Util.bigDecimalNullOrZero(getAliquotaIcmsDiferencialEntrada())) {
            setAliquotaIcmsDiferencialEntrada(BigDecimal.ZERO);
        }

    }

    /**
     * DIFAL applies only to third-party inbound invoices when DIFAL is requested, the item is not
     * exempt, and both the calculated ICMS and the DIFAL rate are non-zero.
     */
    private boolean isCalcularDIFA(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean ehIsento, boolean abaterIcmsSt30) {
        return tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS) && considerarDifal && !ehIsento && !Util.bigDecimalNullOrZero(getValorIcmsCalculado(abaterIcmsSt30)) && !Util.bigDecimalNullOrZero(getAliquotaIcmsDiferencialEntrada());
    }

    private void calcularTabelasSpedDiferencialIcmsEntrada(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, NaturezaOperacao naturezaOperacao, Long idUf, String siglaEstado, boolean ehIsento) {
        Long idAjusteDocumentoFiscal = null;
        Long idObservacaoLancamentoFiscal = null;
        CfopTributacao cfopEstadoIncentivado;
        // This is the same lookup precedence as the DIFAL calculation: the UF incentive CFOP
        // first, then the state CFOP.
        if ((cfopEstadoIncentivado = getCache().getCfopIncentivoFiscal(idUf, naturezaOperacao.getId())) == null) {
            cfopEstadoIncentivado = getCache().getCfopEstado(siglaEstado, naturezaOperacao.getId());
        }

        if (cfopEstadoIncentivado != null) {
            idAjusteDocumentoFiscal = cfopEstadoIncentivado.getIdAjusteDocumentoFiscal();
            idObservacaoLancamentoFiscal = cfopEstadoIncentivado.getIdObservacaoLancamentoFiscal();
        }

        calcularTabelasSpedDiferencialIcmsEntrada(considerarDifal, tipoNotaFiscal, tipoEmissaoNotaFiscal, ehIsento, idAjusteDocumentoFiscal, idObservacaoLancamentoFiscal);
    }

    private void calcularTabelasSpedDiferencialIcmsEntrada(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean ehIsento, Long idAjusteDocumentoFiscal, Long idObservacaoLancamentoFiscal) {
        // Both ids are cleared first so items that no longer qualify lose ids from an earlier
        // calculation.
        setIdObservacaoLancamentoFiscal(null);
        setIdAjusteDocumentoFiscal(null);
        // Unlike isCalcularDIFA, this does not require a non-zero ICMS value. The SPED ids are
        // kept even when no DIFAL amount results.
        if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS) && considerarDifal && !ehIsento && !Util.bigDecimalNullOrZero(getAliquotaIcmsDiferencialEntrada())) {
            setIdObservacaoLancamentoFiscal(idObservacaoLancamentoFiscal);
            setIdAjusteDocumentoFiscal(idAjusteDocumentoFiscal);
        }
    }

    private void calcularTotalItem(NaturezaOperacao naturezaOperacao, BigDecimal valorTotalItem, BigDecimal valorDespesasAduaneirasTotal, BigDecimal valorIITotalProduto, BigDecimal valorSiscomex, boolean calculaIcmsSt, TipoNotaFiscal tipoNotaFiscalAtual, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean subtraiDescontoFreteNoTotal, BigDecimal valorDesconto, BigDecimal valorAfrmmTotalProduto, boolean usaTotalQueNaoCompoeNota) {
        calcularTotalItem(valorTotalItem, naturezaOperacao.isSomarIcmsTotal(), naturezaOperacao.isSomarPisTotal(), naturezaOperacao.isSomarCofinsTotal(), naturezaOperacao.isSomarDespesasAduaneirasTotal(), naturezaOperacao.isSomarIITotalProduto(), valorDespesasAduaneirasTotal, valorIITotalProduto, naturezaOperacao.isSomarSiscomexTotal(), valorSiscomex, calculaIcmsSt, TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscalAtual), TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissaoNotaFiscal), naturezaOperacao.isNaoSomarFreteNoTotal(), subtraiDescontoFreteNoTotal, valorDesconto, naturezaOperacao.isSomarAfrmmTotal(), valorAfrmmTotalProduto, naturezaOperacao.isAbatericmsst30(), usaTotalQueNaoCompoeNota);
    }

    private void calcularTotalItem(BigDecimal valorTotalItem, boolean somarIcmsTotalProduto, boolean somarPisTotal, boolean somarCofinsTotal, boolean somarDespesasAduaneirasTotal, boolean somarIITotalProduto, BigDecimal valorDespesasAduaneirasTotal, BigDecimal valorIITotalProduto, boolean somarSiscomexTotal, BigDecimal valorSiscomex, boolean calculaIcmsSt, boolean entradaAtual, boolean lancamentoRecebidoTerceiros, boolean naoSomarFreteNoTotal, boolean subtraiDescontoFreteNoTotal, BigDecimal valorDesconto, boolean somarAfrmmTotalProduto, BigDecimal valorAfrmmTotalProduto, boolean abatericmsst30, boolean usaTotalQueNaoCompoeNota) {

        // This must run before the total is built, because the total subtracts the incentivized
        // sum set here.
        setValorImpostosIncentivados(getValorIcmsIncentivado().add(getValorPisIncentivado()).add(getValorCofinsIncentivado()));

        // O ICMS ST só não compõe o total em entradas de terceiros sem cálculo de ICMS ST
        boolean somarIcmsSTNoTotal = calculaIcmsSt || !entradaAtual || !lancamentoRecebidoTerceiros;

        // The base total plus IPI, minus incentivized taxes, plus monophasic ICMS retention. The
        // optional parcels below are added on top of this value.
        setTotalItem((usaTotalQueNaoCompoeNota ? totalItemQuandoNaoCompoeTotalNota : valorTotalItem).add(getValorIpi()).subtract(getValorImpostosIncentivados()).add(getValorIcmsMonoRetencao()));

        if (somarIcmsSTNoTotal) {
            somaTotalItem(getValorIcmsSt());
            somaTotalItem(getValorIcmsFundoPobrezaST());
        }
        if (somarIcmsTotalProduto) {
            // The same abatericmsst30 flag used by the DIFAL calculation selects which ICMS value
            // is summed.
            somaTotalItem(getValorIcmsCalculado(abatericmsst30));
        }

        if (somarPisTotal) {
            somaTotalItem(getValorPis());
        }

        if (somarCofinsTotal) {
            somaTotalItem(getValorCofins());
        }

        if (somarDespesasAduaneirasTotal) {
            somaTotalItem(valorDespesasAduaneirasTotal);
        }

        if (somarSiscomexTotal) {
            somaTotalItem(valorSiscomex);
        }

        if (somarAfrmmTotalProduto) {
            somaTotalItem(valorAfrmmTotalProduto);
        }

        if (!somarIITotalProduto) {
            somaTotalItem(valorIITotalProduto);
        }

        // The discount is subtracted only when both flags are set.
        if (subtraiDescontoFreteNoTotal && naoSomarFreteNoTotal) {
            subtraiTotalItem(valorDesconto);
        }

    }

    /**
     * Calcula o total do item tributável quando se tratar de uma transferência de crédito de ICMS.
     */
    public void calcularTotalItemTransferenciaCreditoIcms(ItemTributavelInterface itemTributavel, BigDecimal valorTotalNota) {
        // Items flagged not to count toward the invoice total get zero instead of the invoice
        // total.
        itemTributavel.setTotal(itemTributavel.isNaoConsiderarValorTotalNota() ? BigDecimal.ZERO : valorTotalNota);
    }

    private void calcularCstServicoProvedoresDiversos(NaturezaOperacao naturezaOperacao) {
        calcularCstServicoProvedoresDiversos(naturezaOperacao.getCstServico());
    }

    private void calcularCstServicoProvedoresDiversos(String cstServico) {
        setCstServicoProvedoresDiversos(cstServico);
    }

    private void calcularBaseImpostoRenda(NaturezaOperacao naturezaOperacao, BigDecimal baseTotalSemDesconto, BigDecimal baseTotalComDesconto) {
        calcularBaseImpostoRenda(baseTotalSemDesconto, baseTotalComDesconto, naturezaOperacao.isNaoConsidDescontoImpostoRenda());
    }

    private void calcularBaseImpostoRenda(BigDecimal baseTotalSemDesconto, BigDecimal baseTotalComDesconto, boolean isNaoConsidDescontoImpostoRenda) {
        setBaseImpostoRenda(isNaoConsidDescontoImpostoRenda ? baseTotalComDesconto : baseTotalSemDesconto);
    }

    private void calcularAliquotaImpostoRenda(NaturezaOperacao naturezaOperacao) {
        calcularAliquotaImpostoRenda(naturezaOperacao.getPercImpostoRenda());
    }

    private void calcularAliquotaImpostoRenda(BigDecimal percentualImpostoRenda) {
        setAliquotaImpostoRenda(percentualImpostoRenda);
    }

    private void calcularPisCofinsRetido(NaturezaOperacao naturezaOperacao, BigDecimal baseTotalSemDesconto, BigDecimal baseTotalComDesconto) {
        calcularPisCofinsRetido(naturezaOperacao.getAliquotaPisRetido(), naturezaOperacao.getAliquotaCofinsRetido(), baseTotalSemDesconto, baseTotalComDesconto, naturezaOperacao.isNaoConsidDescPisCofinsRetido());
    }

    private void calcularPisCofinsRetido(BigDecimal aliquotaPisRetido, BigDecimal aliquotaCofinsRetido, BigDecimal baseTotalSemDesconto, BigDecimal baseTotalComDesconto, boolean naoConsidDescPisCofinsRetido) {
        // All six fields are zeroed first, so a null or zero rate leaves that tax's base and value
        // at zero. PIS and COFINS are decided independently.
        setBasePisRetido(BigDecimal.ZERO);
        setBaseCofinsRetido(BigDecimal.ZERO);
        setAliquotaPisRetido(BigDecimal.ZERO);
        setAliquotaCofinsRetido(BigDecimal.ZERO);
        setPisRetido(BigDecimal.ZERO);
        setCofinsRetido(BigDecimal.ZERO);
        // Both retained taxes share one base, chosen once by the discount flag.
        BigDecimal baseCalculoPisCofinsRetido = naoConsidDescPisCofinsRetido ? baseTotalComDesconto : baseTotalSemDesconto;
        if (!Util.bigDecimalNullOrZero(aliquotaPisRetido)) {
            setBasePisRetido(baseCalculoPisCofinsRetido);
            setAliquotaPisRetido(aliquotaPisRetido);
            setPisRetido(Util.valorDesconto(baseCalculoPisCofinsRetido, aliquotaPisRetido, 2));
        }

        if (!Util.bigDecimalNullOrZero(aliquotaCofinsRetido)) {
            setBaseCofinsRetido(baseCalculoPisCofinsRetido);
            setAliquotaCofinsRetido(aliquotaCofinsRetido);
            setCofinsRetido(Util.valorDesconto(baseCalculoPisCofinsRetido, aliquotaCofinsRetido, 2));
        }
    }

    private Long buscarSugestaoContribuicaoSocialApuradaPis(CstPisCofins cstPisCofins, BigDecimal baseCalculo, BigDecimal aliquota, Filial filial) throws UnicoMensagemUsuarioException {
        ContribuicaoSocialApurada contribuicaoSocialApurada;
        // The incidence regime comes from the SPED PIS/COFINS parameters of the branch's head
        // office, not of the branch itself. Returns null when no entry matches.
        if ((contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscaContribuicaoSocialPis(FilialCommonRN.getInstance().getMatrizDaFilialAtual(filial).getParametroSpedPisCofins().getIncidenciaTributaria(), cstPisCofins, baseCalculo)) != null) {
            return contribuicaoSocialApurada.getId();
        }
        return null;
    }

    private Long buscarSugestaoContribuicaoSocialApuradaCofins(CstPisCofins cstPisCofins, BigDecimal baseCalculo, BigDecimal aliquota, Filial filial) throws UnicoMensagemUsuarioException {
        ContribuicaoSocialApurada contribuicaoSocialApurada;
        // The same lookup as for PIS, against the COFINS entries.
        if ((contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscaContribuicaoSocialCofins(FilialCommonRN.getInstance().getMatrizDaFilialAtual(filial).getParametroSpedPisCofins().getIncidenciaTributaria(), cstPisCofins, baseCalculo)) != null) {
            return contribuicaoSocialApurada.getId();
        }
        return null;
    }

    private Long buscarSugestaoTipoCredito(CstPisCofins cstPisCofins, BigDecimal baseCalculo, BigDecimal aliquota) {
        TipoCredito tipoCredito;
        // Returns null when no credit type is suggested for the CST, base and rate.
        if ((tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(cstPisCofins, baseCalculo, aliquota)) != null) {
            return tipoCredito.getId();
        }
        return null;
    }

    private boolean isCSTCalculaIcms(boolean considerarVirtualTributado) {
        // Either the regular CST or the Simples Nacional CST is enough. The virtual check can
        // still return true when both are null.
        boolean calculaIcms = getCstIcms() != null && getCstIcms().isPossuiCalculoIcms() ||
            getCstSNIcms() != null && getCstSNIcms().isPossuiCalculoIcms();
        boolean calculaIcmsVirtual = isCSTCalculaIcmsVirtual(considerarVirtualTributado);
        if (calculaIcms || calculaIcmsVirtual) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isCSTCalculaFCPInterno() {
        if (getCstIcms() != null && getCstIcms().isPossuiCalculoFcpInterno()) {
            return true;
        } else {
            return false;
        }
    }

}
