/*
 * Lets a load item be passed wherever ItemTributavelInterface is expected, without carrying any
 * tax data of its own. The class extends ProdutoCarga and adds no fields. It overrides the
 * interface's tax, total, freight and identifier accessors so that each getter returns null, an
 * empty string, zero or false, and each setter discards its argument. None of these methods
 * touches inherited state, so call order does not matter. A value written through a setter here is
 * never the value later read back.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;

import java.math.BigDecimal;

/**
 * Load-product data comes from ProdutoCarga. The ItemTributavelInterface side defined below holds
 * nothing, so tax figures read through this type are fixed defaults rather than computed values.
 */
public class CargaItemRelatorio extends ProdutoCarga implements ItemTributavelInterface {

    /**
     * Returns null, not zero. Calling add, multiply or compareTo on the result throws
     * NullPointerException, so arithmetic callers must null-check or substitute BigDecimal.ZERO
     * first.
     */
    @Override
    public BigDecimal getPercRedBasePisCofins() {
        return null;
    }

    /**
     * The body is empty, so the argument is dropped. Passing 10 and then calling
     * getPercRedBasePisCofins still yields null, and passing null behaves the same way.
     */
    @Override
    public void setPercRedBasePisCofins(BigDecimal percRedBasePisCofins) {
    }

    /**
     * The ICMS deduction from the PIS base is never kept, so a base derived as gross minus
     * deduction cannot be rebuilt from this item.
     */
    @Override
    public BigDecimal getDeducaoIcmsBasePis() {
        return null;
    }

    @Override
    public void setDeducaoIcmsBasePis(BigDecimal deducaoIcmsBasePis) {
    }

    /**
     * Base, rate and amount for PIS all answer null, so a check such as base × rate = amount has
     * no operands to work with here.
     */
    @Override
    public BigDecimal getBasePis() {
        return null;
    }

    /**
     * The base is discarded like every other setter in this class; assigning a computed base to
     * this item does not change what getBasePis returns.
     */
    @Override
    public void setBasePis(BigDecimal basePis) {
    }

    /**
     * The PIS rate is null rather than a zero percentage, so code that formats it as a percent
     * must treat null separately.
     */
    @Override
    public BigDecimal getAliquotaPis() {
        return null;
    }

    @Override
    public void setAliquotaPis(BigDecimal aliquotaPis) {
    }

    /**
     * The PIS amount is null, so summing item amounts into a document total needs a null guard for
     * items of this type.
     */
    @Override
    public BigDecimal getPis() {
        return null;
    }

    @Override
    public void setPis(BigDecimal pis) {
    }

    /**
     * Returns an empty string rather than null, so a null test on the PIS tax-situation code
     * passes while the code itself is blank.
     */
    @Override
    public String getCstPis() {
        return "";
    }

    /**
     * The PIS situation code passed in is not stored; the getter keeps returning the empty string.
     */
    @Override
    public void setCstPis(String cstPis) {
    }

    /**
     * The COFINS accessors mirror the PIS group above: each deduction, base, rate and amount
     * getter returns null, and each setter keeps nothing.
     */
    @Override
    public BigDecimal getDeducaoIcmsBaseCofins() {
        return null;
    }

    @Override
    public void setDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins) {
    }

    @Override
    public BigDecimal getBaseCofins() {
        return null;
    }

    /**
     * The COFINS base is dropped here, in the same way as the PIS base.
     */
    @Override
    public void setBaseCofins(BigDecimal baseCofins) {
    }

    @Override
    public BigDecimal getAliquotaCofins() {
        return null;
    }

    @Override
    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
    }

    /**
     * The COFINS amount is null, so a total that adds PIS and COFINS must guard both values.
     */
    @Override
    public BigDecimal getCofins() {
        return null;
    }

    @Override
    public void setCofins(BigDecimal cofins) {
    }

    /**
     * Like getCstPis, this returns an empty string instead of null for the COFINS situation code.
     */
    @Override
    public String getCstCofins() {
        return "";
    }

    @Override
    public void setCstCofins(String cstCofins) {
    }

    /**
     * Returns a null Long. Assigning it to a primitive long unboxes it and throws
     * NullPointerException, so callers should keep the boxed type or test for null.
     */
    @Override
    public Long getIdTipoCredito() {
        return null;
    }

    /**
     * The credit-type id is discarded, so no lookup keyed by it can be driven from this item.
     */
    @Override
    public void setIdTipoCredito(Long idTipoCredito) {
    }

    /**
     * The revenue id follows the same null-Long rule as getIdTipoCredito.
     */
    @Override
    public Long getIdReceitaSemContribuicao() {
        return null;
    }

    @Override
    public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
    }

    /**
     * Null here, so any query filtering by this contribution id receives null for items of this
     * type.
     */
    @Override
    public Long getIdContribuicaoSocialApurada() {
        return null;
    }

    @Override
    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
    }

    /**
     * The COFINS counterpart of getIdContribuicaoSocialApurada is null as well.
     */
    @Override
    public Long getIdContribuicaoSocialApurCofins() {
        return null;
    }

    @Override
    public void setIdContribuicaoSocialApurCofins(Long idContribuicaoSocialApurCofins) {
    }

    /**
     * The IPI situation enum is null. A switch statement over a null enum throws
     * NullPointerException, so a switch needs a prior null test.
     */
    @Override
    public CstIPI getSituacaoTributariaIPI() {
        return null;
    }

    @Override
    public void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI) {
    }

    /**
     * The IPI calculation mode is null, so code choosing between calculation modes has no mode to
     * branch on.
     */
    @Override
    public ModoCalculoIPI getModoCalculoIPI() {
        return null;
    }

    @Override
    public void setModoCalculoIPI(ModoCalculoIPI modoCalculoIPI) {
    }

    /**
     * The IPI base, percentage and amount getters all return null, so there is no IPI value to add
     * into an item total.
     */
    @Override
    public BigDecimal getBaseIpi() {
        return null;
    }

    @Override
    public void setBaseIpi(BigDecimal baseIpi) {
    }

    @Override
    public BigDecimal getPercentualIpi() {
        return null;
    }

    @Override
    public void setPercentualIpi(BigDecimal percentualIpi) {
    }

    /**
     * The IPI amount is null, even after setIpi has been called with a value.
     */
    @Override
    public BigDecimal getIpi() {
        return null;
    }

    @Override
    public void setIpi(BigDecimal ipi) {
    }

    /**
     * The non-highlighted IPI pair, percentage and amount, also answers null.
     */
    @Override
    public BigDecimal getPercentualIPINaoDestacado() {
        return null;
    }

    @Override
    public void setPercentualIPINaoDestacado(BigDecimal percentualIPINaoDestacado) {
    }

    @Override
    public BigDecimal getIpiNaoDestacado() {
        return null;
    }

    @Override
    public void setIpiNaoDestacado(BigDecimal ipiNaoDestacado) {
    }

    /**
     * The IPI framework id is a null Long and carries the same unboxing risk as the other id
     * getters.
     */
    @Override
    public Long getIdEnquadramentoIPI() {
        return null;
    }

    @Override
    public void setIdEnquadramentoIPI(Long idEnquadramentoIPI) {
    }

    /**
     * The ICMS reduction, base, rate and amount getters from here on answer null.
     */
    @Override
    public BigDecimal getPercentualReducaoIcms() {
        return null;
    }

    @Override
    public void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms) {
    }

    /**
     * The ICMS base is null, so a reduced-base calculation starting from it would fail on the
     * first BigDecimal call.
     */
    @Override
    public BigDecimal getBaseIcms() {
        return null;
    }

    @Override
    public void setBaseIcms(BigDecimal baseIcms) {
    }

    /**
     * The presumed-ICMS trio (base, rate, value) returns null, and its setters drop their input.
     */
    @Override
    public BigDecimal getBaseIcmsPresumido() {
        return null;
    }

    @Override
    public void setBaseIcmsPresumido(BigDecimal baseIcmsPresumido) {
    }

    @Override
    public BigDecimal getAliquotaIcmsPresumido() {
        return null;
    }

    @Override
    public void setAliquotaIcmsPresumido(BigDecimal aliquotaIcmsPresumido) {
    }

    @Override
    public BigDecimal getValorIcmsPresumido() {
        return null;
    }

    @Override
    public void setValorIcmsPresumido(BigDecimal valorIcmsPresumido) {
    }

    /**
     * The ICMS rate is null; comparing it with BigDecimal.ZERO through compareTo would throw, so
     * test for null first.
     */
    @Override
    public BigDecimal getPercentualIcms() {
        return null;
    }

    @Override
    public void setPercentualIcms(BigDecimal percentualIcms) {
    }

    /**
     * The ICMS amount is null regardless of any earlier setIcms call.
     */
    @Override
    public BigDecimal getIcms() {
        return null;
    }

    @Override
    public void setIcms(BigDecimal icms) {
    }

    /**
     * The virtual ICMS group repeats the same pattern, with a null reduction, base, rate and
     * amount.
     */
    @Override
    public BigDecimal getPercentualReducaoIcmsVirtual() {
        return null;
    }

    @Override
    public void setPercentualReducaoIcmsVirtual(BigDecimal percentualReducaoIcmsVirtual) {
    }

    @Override
    public BigDecimal getBaseIcmsVirtual() {
        return null;
    }

    @Override
    public void setBaseIcmsVirtual(BigDecimal baseIcmsVirtual) {
    }

    @Override
    public BigDecimal getPercentualIcmsVirtual() {
        return null;
    }

    @Override
    public void setPercentualIcmsVirtual(BigDecimal percentualIcmsVirtual) {
    }

    /**
     * The virtual ICMS amount is null, like the real one above.
     */
    @Override
    public BigDecimal getIcmsVirtual() {
        return null;
    }

    @Override
    public void setIcmsVirtual(BigDecimal icmsVirtual) {
    }

    /**
     * The expression 5 >> 3 shifts binary 101 right by three places, which leaves 0, so the origin
     * is always 0.
     */
    @Override
    public int getOrigem() {
        return 5 >> 3;
    }

    /**
     * The origin passed in is ignored, so getOrigem keeps returning the 0 that 5 >> 3 yields.
     */
    @Override
    public void setOrigem(int origem) {
    }

    /**
     * The tax-situation code is an empty string, so code testing only for null will not detect
     * that no code is present.
     */
    @Override
    public String getSituacaotributaria() {
        return "";
    }

    @Override
    public void setSituacaotributaria(String situacaotributaria) {
    }

    /**
     * The tributacao value is an empty string, and setTributacao does not change it.
     */
    @Override
    public String getTributacao() {
        return "";
    }

    @Override
    public void setTributacao(String tributacao) {
    }

    /**
     * The SN situation code follows the same empty-string rule as getSituacaotributaria.
     */
    @Override
    public String getSituacaotributariaSN() {
        return "";
    }

    @Override
    public void setSituacaotributariaSN(String situacaotributariaSN) {
    }

    /**
     * The ICMS credit-use percentage and value both return null.
     */
    @Override
    public BigDecimal getPercentualIcmsAproveitamento() {
        return null;
    }
    
    @Override
    public void setPercentualIcmsAproveitamento(BigDecimal percentualIcmsAproveitamento) {
    }

    @Override
    public BigDecimal getValorIcmsAproveitamento() {
        return null;
    }

    @Override
    public void setValorIcmsAproveitamento(BigDecimal valorIcmsAproveitamento) {
    }

    /**
     * The deferred-ICMS percentage, amount, reduction and base from here on all return null.
     */
    @Override
    public BigDecimal getPercentualIcmsDiferido() {
        return null;
    }

    @Override
    public void setPercentualIcmsDiferido(BigDecimal percentualIcmsDiferido) {
    }

    @Override
    public BigDecimal getIcmsDiferido() {
        return null;
    }

    @Override
    public void setIcmsDiferido(BigDecimal icmsDiferido) {
    }

    @Override
    public BigDecimal getPercentualReducaoIcmsDiferido() {
        return null;
    }

    @Override
    public void setPercentualReducaoIcmsDiferido(BigDecimal percentualReducaoIcmsDiferido) {
    }

    /**
     * The deferred base is null, so a deferred amount computed as base × percentage has no input.
     */
    @Override
    public BigDecimal getBaseIcmsDiferido() {
        return null;
    }

    @Override
    public void setBaseIcmsDiferido(BigDecimal baseIcmsDiferido) {
    }

    /**
     * The expression 2 & 5 compares binary 010 with 101, which share no set bit, so the result is
     * 0 and 0 != 0 gives false.
     */
    @Override
    public boolean isEnviarTagsDiferimentoTotal() {
        return (2 & 5) != 0;
    }

    /**
     * The flag is not stored, so isEnviarTagsDiferimentoTotal stays false whatever is passed.
     */
    @Override
    public void setEnviarTagsDiferimentoTotal(boolean enviaDiferimentoTotal) {
    }

    /**
     * The exempted-without-discount base, rate and value return null.
     */
    @Override
    public BigDecimal getBaseIcmsDesoneradoSemDesconto() {
        return null;
    }

    @Override
    public void setBaseIcmsDesoneradoSemDesconto(BigDecimal baseIcmsDesoneradoSemDesconto) {
    }

    @Override
    public BigDecimal getAliquotaIcmsDesoneradoSemDesc() {
        return null;
    }

    @Override
    public void setAliquotaIcmsDesoneradoSemDesc(BigDecimal aliquotaIcmsDesoneradoSemDesconto) {
    }

    @Override
    public BigDecimal getValorIcmsDesoneradoSemDesconto() {
        return null;
    }

    @Override
    public void setValorIcmsDesoneradoSemDesconto(BigDecimal valorIcmsDesoneradoSemDesconto) {
    }

    /**
     * The exemption reason without discount is a null enum, with the same switch caveat as
     * getSituacaoTributariaIPI.
     */
    @Override
    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc() {
        return null;
    }

    @Override
    public void setMotivoDesoneracaoIcmsSemDesc(MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesconto) {
    }

    /**
     * The NF-e presumed-ICMS trio returns null, separately from the plain presumed trio above.
     */
    @Override
    public BigDecimal getBaseIcmsPresumidoNfe() {
        return null;
    }

    @Override
    public void setBaseIcmsPresumidoNfe(BigDecimal baseIcmsPresumidoNfe) {
    }

    @Override
    public BigDecimal getAliquotaIcmsPresumidoNfe() {
        return null;
    }

    @Override
    public void setAliquotaIcmsPresumidoNfe(BigDecimal aliquotaIcmsPresumidoNfe) {
    }

    @Override
    public BigDecimal getValorIcmsPresumidoNfe() {
        return null;
    }

    @Override
    public void setValorIcmsPresumidoNfe(BigDecimal valorIcmsPresumidoNfe) {
    }

    /**
     * This is a getter with no matching setter here, and it returns null like the other ICMS
     * amounts.
     */
    @Override
    public BigDecimal getIcmsOrigem() {
        return null;
    }

    /**
     * The substitution-ICMS rate and its reduction return null.
     */
    @Override
    public BigDecimal getPercentualIcmsSubstituicao() {
        return null;
    }

    @Override
    public void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao) {
    }

    @Override
    public BigDecimal getPercReducaoIcmsSubstituicao() {
        return null;
    }

    @Override
    public void setPercReducaoIcmsSubstituicao(BigDecimal percReducaoIcmsSubstituicao) {
    }

    /**
     * The ST base-determination mode is a null enum, so no mode is available to select a
     * calculation.
     */
    @Override
    public ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsSt() {
        return null;
    }

    @Override
    public void setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidadeDeterminacaoBcIcmsSt) {
    }

    /**
     * The added-value margin is null, so an ST base built as base × (1 + margin/100) cannot be
     * formed from this item.
     */
    @Override
    public BigDecimal getMargemValorAdicionado() {
        return null;
    }

    @Override
    public void setMargemValorAdicionado(BigDecimal margemValorAdicionado) {
    }

    /**
     * The average tax burden is null and its setter keeps nothing.
     */
    @Override
    public BigDecimal getCargaTributariaMedia() {
        return null;
    }

    @Override
    public void setCargaTributariaMedia(BigDecimal cargaTributariaMedia) {
    }

    /**
     * The MVA reduction percentage is null, matching the margin itself.
     */
    @Override
    public BigDecimal getPercentualReducaoMVA() {
        return null;
    }

    @Override
    public void setPercentualReducaoMVA(BigDecimal percentualReducaoMVA) {
    }

    /**
     * The ST base is null, and setBaseIcmsSubstituicao below discards any computed base.
     */
    @Override
    public BigDecimal getBaseIcmsSubstituicao() {
        return null;
    }

    @Override
    public void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao) {
    }

    /**
     * The presumed-ST trio (base, rate, value) answers null.
     */
    @Override
    public BigDecimal getBaseIcmsSTPresumido() {
        return null;
    }

    @Override
    public void setBaseIcmsSTPresumido(BigDecimal baseIcmsSTPresumido) {
    }

    @Override
    public BigDecimal getAliquotaIcmsSTPresumido() {
        return null;
    }

    @Override
    public void setAliquotaIcmsSTPresumido(BigDecimal aliquotaIcmsSTPresumido) {
    }

    @Override
    public BigDecimal getValorIcmsSTPresumido() {
        return null;
    }

    @Override
    public void setValorIcmsSTPresumido(BigDecimal valorIcmsSTPresumido) {
    }

    /**
     * The substitution-ICMS amount is null, so ST totals must skip or null-guard items of this
     * type.
     */
    @Override
    public BigDecimal getIcmsSubstituicao() {
        return null;
    }

    @Override
    public void setIcmsSubstituicao(BigDecimal icmsSubstituicao) {
    }

    /**
     * The expression 3 >> 2 shifts binary 11 right by two places, giving 0, so the comparison
     * yields false.
     */
    @Override
    public boolean isNaoPossuiICMSSTNotaOrigem() {
        return 3 >> 2 != 0;
    }

    @Override
    public void setNaoPossuiICMSSTNotaOrigem(boolean naoPossuiICMSSTNotaOrigem) {
    }

    /**
     * The previous-ST base, rate and value getters all return null.
     */
    @Override
    public BigDecimal getBaseICMSSTAnterior() {
        return null;
    }

    @Override
    public void setBaseICMSSTAnterior(BigDecimal baseICMSSTAnterior) {
    }

    @Override
    public BigDecimal getAliquotaICMSSTAnterior() {
        return null;
    }

    @Override
    public void setAliquotaICMSSTAnterior(BigDecimal aliquotaICMSSTAnterior) {
    }

    /**
     * The substitute-ICMS value is null, separate from the previous-ST value below.
     */
    @Override
    public BigDecimal getValorIcmsSubstituto() {
        return null;
    }

    @Override
    public void setValorIcmsSubstituto(BigDecimal valorIcmsSubstituto) {
    }

    @Override
    public BigDecimal getValorICMSSTAnterior() {
        return null;
    }

    @Override
    public void setValorICMSSTAnterior(BigDecimal valorICMSSTAnterior) {
    }

    /**
     * The destination-state ST base and value return null.
     */
    @Override
    public BigDecimal getBaseSTUFDestino() {
        return null;
    }

    @Override
    public void setBaseSTUFDestino(BigDecimal baseSTUFDestino) {
    }

    @Override
    public BigDecimal getValorSTUFDestino() {
        return null;
    }

    @Override
    public void setValorSTUFDestino(BigDecimal valorSTUFDestino) {
    }

    /**
     * The Funrural percentage and amount return null, and setting them has no effect.
     */
    @Override
    public BigDecimal getPercentualFunrural() {
        return null;
    }

    @Override
    public void setPercentualFunrural(BigDecimal percentualFunrural) {
    }

    @Override
    public BigDecimal getFunrural() {
        return null;
    }

    @Override
    public void setFunrural(BigDecimal funrural) {
    }

    /**
     * The approximate-tax percentage and base are null, so a rate × base estimate cannot be
     * derived here.
     */
    @Override
    public BigDecimal getPercImpostoAproximado() {
        return null;
    }

    @Override
    public void setPercImpostoAproximado(BigDecimal percImpostoAproximado) {
    }

    @Override
    public BigDecimal getBaseImpostoAproximado() {
        return null;
    }

    @Override
    public void setBaseImpostoAproximado(BigDecimal baseImpostoAproximado) {
    }

    /**
     * The IBPT key is an empty string, not null, and setChaveIbpt does not replace it.
     */
    @Override
    public String getChaveIbpt() {
        return "";
    }

    @Override
    public void setChaveIbpt(String chaveIbpt) {
    }

    /**
     * The municipal, state and federal approximate-tax pairs that follow each return null for both
     * percentage and amount.
     */
    @Override
    public BigDecimal getPercImpostoAproximadoMunicipal() {
        return null;
    }

    @Override
    public void setPercImpostoAproximadoMunicipal(BigDecimal percImpostoAproximadoMunicipal) {
    }

    @Override
    public BigDecimal getImpostoAproximadoMunicipal() {
        return null;
    }

    @Override
    public void setImpostoAproximadoMunicipal(BigDecimal impostoAproximadoMunicipal) {
    }

    @Override
    public BigDecimal getPercImpostoAproximadoEstadual() {
        return null;
    }

    @Override
    public void setPercImpostoAproximadoEstadual(BigDecimal percImpostoAproximadoEstadual) {
    }

    @Override
    public BigDecimal getImpostoAproximadoEstadual() {
        return null;
    }

    @Override
    public void setImpostoAproximadoEstadual(BigDecimal impostoAproximadoEstadual) {
    }

    @Override
    public BigDecimal getPercImpostoAproximadoFederal() {
        return null;
    }

    @Override
    public void setPercImpostoAproximadoFederal(BigDecimal percImpostoAproximadoFederal) {
    }

    @Override
    public BigDecimal getImpostoAproximadoFederal() {
        return null;
    }

    @Override
    public void setImpostoAproximadoFederal(BigDecimal impostoAproximadoFederal) {
    }

    /**
     * Like getChaveIbpt, the IBPT source is an empty string.
     */
    @Override
    public String getFonteIbpt() {
        return "";
    }

    @Override
    public void setFonteIbpt(String fonteIbpt) {
    }

    /**
     * The overall approximate tax is null, so it is not a sum of the three partial amounts above.
     */
    @Override
    public BigDecimal getImpostoAproximado() {
        return null;
    }

    @Override
    public void setImpostoAproximado(BigDecimal impostoAproximado) {
    }

    /**
     * The incentivised-tax total and its PIS, COFINS and ICMS parts return null.
     */
    @Override
    public BigDecimal getValorImpostosIncentivados() {
        return null;
    }

    @Override
    public void setValorImpostosIncentivados(BigDecimal valorImpostosIncentivados) {
    }

    @Override
    public BigDecimal getValorPisIncentivado() {
        return null;
    }

    @Override
    public void setValorPisIncentivado(BigDecimal valorPisIncentivado) {
    }

    @Override
    public BigDecimal getValorCofinsIncentivado() {
        return null;
    }

    @Override
    public void setValorCofinsIncentivado(BigDecimal valorCofinsIncentivado) {
    }

    @Override
    public BigDecimal getValorIcmsIncentivado() {
        return null;
    }

    /**
     * The ICMS incentive amount is dropped like every other setter in this class.
     */
    @Override
    public void setValorIcmsIncentivado(BigDecimal valorIcmsIncentivando) {
    }

    /**
     * The incentivised rates for PIS, COFINS and ICMS also return null.
     */
    @Override
    public BigDecimal getAliquotaPisIncentivado() {
        return null;
    }

    @Override
    public void setAliquotaPisIncentivado(BigDecimal aliquotaPisIncentivado) {
    }

    @Override
    public BigDecimal getAliquotaCofinsIncentivado() {
        return null;
    }

    @Override
    public void setAliquotaCofinsIncentivado(BigDecimal aliquotaCofinsIncentivado) {
    }

    @Override
    public BigDecimal getAliquotaIcmsIncentivado() {
        return null;
    }

    @Override
    public void setAliquotaIcmsIncentivado(BigDecimal aliquotaIcmsIncentivado) {
    }

    /**
     * The ICMS exemption reason is null. Its setter is further down and is equally empty, so this
     * pair never holds a reason.
     */
    @Override
    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
        return null;
    }

    /**
     * The interstate ICMS rate is null, as are the destination-rate and sharing-percentage getters
     * that follow.
     */
    @Override
    public BigDecimal getPercentualIcmsInterestadual() {
        return null;
    }

    @Override
    public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) {
    }

    @Override
    public BigDecimal getPercentualIcmsDestino() {
        return null;
    }

    @Override
    public void setPercentualIcmsDestino(BigDecimal percentualIcmsDestino) {
    }

    @Override
    public BigDecimal getPercentualPartilhaIcmsEstados() {
        return null;
    }

    @Override
    public void setPercentualPartilhaIcmsEstados(BigDecimal percentualPartilhaIcmsEstados) {
    }

    /**
     * The destination and sender ICMS amounts are null, so a split of the difference between
     * states cannot be read from this item.
     */
    @Override
    public BigDecimal getIcmsDestino() {
        return null;
    }

    @Override
    public void setIcmsDestino(BigDecimal icmsDestino) {
    }

    @Override
    public BigDecimal getIcmsRemetente() {
        return null;
    }

    @Override
    public void setIcmsRemetente(BigDecimal icmsRemetente) {
    }

    /**
     * The poverty-fund percentage and amount return null.
     */
    @Override
    public BigDecimal getPercentualIcmsFundoPobreza() {
        return null;
    }

    @Override
    public void setPercentualIcmsFundoPobreza(BigDecimal percentualIcmsFundoPobreza) {
    }

    @Override
    public BigDecimal getIcmsFundoPobreza() {
        return null;
    }

    @Override
    public void setIcmsFundoPobreza(BigDecimal icmsFundoPobreza) {
    }

    /**
     * The internal poverty-fund percentage, base and amount return null.
     */
    @Override
    public BigDecimal getPercIcmsFundoPobrezaInterno() {
        return null;
    }

    @Override
    public void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno) {
    }

    @Override
    public BigDecimal getBaseFundoPobrezaInterno() {
        return null;
    }

    @Override
    public void setBaseFundoPobrezaInterno(BigDecimal baseFundoPobrezaInterno) {
    }

    @Override
    public BigDecimal getIcmsFundoPobrezaInterno() {
        return null;
    }

    /**
     * The internal poverty-fund amount is discarded; the empty body holds only a blank line.
     */
    @Override
    public void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno) {

    }
    
    /**
     * The deferred internal FCP percentage is null, and its setter below keeps nothing.
     */
    @Override
    public BigDecimal getPercFcpInternoDiferido() {
        return null;
    }
    
    @Override
    public void setPercFcpInternoDiferido(BigDecimal percentualFcpinternoDiferido) {

    }

    /**
     * The deferred and non-deferred internal FCP values are both null, so their sum is not
     * available here.
     */
    @Override
    public BigDecimal getValorFcpInternoDiferido() {
        return null;
    }
    
    @Override
    public void setValorFcpInternoDiferido(BigDecimal valorFcpInternoDiferido) {

    }

    @Override
    public BigDecimal getValorFcpInternoSemDif() {
        return null;
    }
    
    @Override
    public void setValorFcpInternoSemDif(BigDecimal valorFcpInternoSemDif) {

    }
    
    /**
     * The internal FCP reduction percentage is null.
     */
    @Override
    public BigDecimal getPercRedFcpInterno() {
        return null;
    }
    
    @Override
    public void setPercRedFcpInterno(BigDecimal percRedFcpInterno) {

    }

    /**
     * The virtual internal poverty-fund trio returns null, in the same way as the non-virtual one.
     */
    @Override
    public BigDecimal getPercIcmsFundoPobInternoVirtual() {
        return null;
    }

    @Override
    public void setPercIcmsFundoPobInternoVirtual(BigDecimal percIcmsFundoPobInternoVirtual) {
    }

    @Override
    public BigDecimal getBaseFundoPobrezaInternoVirtual() {
        return null;
    }

    @Override
    public void setBaseFundoPobrezaInternoVirtual(BigDecimal baseFundoPobrezaInternoVirtual) {
    }

    @Override
    public BigDecimal getIcmsFundoPobrezaInternoVirtual() {
        return null;
    }

    @Override
    public void setIcmsFundoPobrezaInternoVirtual(BigDecimal icmsFundoPobrezaInternoVirtual) {

    }

    /**
     * The ST poverty-fund base, percentage and amount return null.
     */
    @Override
    public BigDecimal getBaseFundoPobrezaST() {
        return null;
    }

    @Override
    public void setBaseFundoPobrezaST(BigDecimal baseFundoPobrezaST) {
    }

    @Override
    public BigDecimal getPercentualIcmsFundoPobrezaST() {
        return null;
    }

    @Override
    public void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST) {
    }

    @Override
    public BigDecimal getIcmsFundoPobrezaST() {
        return null;
    }

    @Override
    public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {
    }

    /**
     * The previous-ST FCP base, value and rate answer null.
     */
    @Override
    public BigDecimal getBaseFcpSTAnterior() {
        return null;
    }

    @Override
    public void setBaseFcpSTAnterior(BigDecimal baseFcpSTAnterior) {
    }

    @Override
    public BigDecimal getValorFcpSTAnterior() {
        return null;
    }

    @Override
    public void setValorFcpSTAnterior(BigDecimal valorFcpSTAnterior) {
    }

    @Override
    public BigDecimal getAliquotaFcpSTAnterior() {
        return null;
    }

    @Override
    public void setAliquotaFcpSTAnterior(BigDecimal aliquotaFcpSTAnterior) {
    }
    
    /**
     * The effective-ICMS base reduction, base, rate and value return null.
     */
    @Override
    public BigDecimal getPercentualRedBaseIcmsEfetivo() {
        return null;
    }

    @Override
    public void setPercentualRedBaseIcmsEfetivo(BigDecimal percentualRedBaseIcmsEfetivo) {
    }

    @Override
    public BigDecimal getBaseIcmsEfetivo() {
        return null;
    }

    @Override
    public void setBaseIcmsEfetivo(BigDecimal baseIcmsEfetivo) {
    }

    @Override
    public BigDecimal getAliquotaIcmsEfetivo() {
        return null;
    }

    @Override
    public void setAliquotaIcmsEfetivo(BigDecimal aliquotaIcmsEfetivo) {
    }

    @Override
    public BigDecimal getValorIcmsEfetivo() {
        return null;
    }

    @Override
    public void setValorIcmsEfetivo(BigDecimal valorIcmsEfetivo) {
    }

    /**
     * The DIFAL base is null and its setter ignores the argument.
     */
    @Override
    public BigDecimal getBaseCalculoIcmsDifal() {
        return null;
    }

    @Override
    public void setBaseCalculoIcmsDifal(BigDecimal value) {

    }

    /**
     * The ICMS exemption reason is discarded, so getMotivoDesoneracaoIcms above keeps returning
     * null.
     */
    @Override
    public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms value) {
    }

    /**
     * The single-phase own-ICMS base, rate and value return null.
     */
    @Override
    public BigDecimal getBaseIcmsMonoProprio() {
        return null;
    }

    @Override
    public void setBaseIcmsMonoProprio(BigDecimal baseIcmsMonoProprio) {
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoProprio() {
        return null;
    }

    @Override
    public void setAliquotaIcmsMonoProprio(BigDecimal aliquotaIcmsMonoProprio) {
    }

    @Override
    public BigDecimal getValorIcmsMonoProprio() {
        return null;
    }

    @Override
    public void setValorIcmsMonoProprio(BigDecimal valorIcmsMonoProprio) {
    }

    /**
     * The single-phase retention trio repeats the null pattern.
     */
    @Override
    public BigDecimal getBaseIcmsMonoRetencao() {
        return null;
    }

    @Override
    public void setBaseIcmsMonoRetencao(BigDecimal baseIcmsMonoRetencao) {
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoRetencao() {
        return null;
    }

    @Override
    public void setAliquotaIcmsMonoRetencao(BigDecimal aliquotaIcmsMonoRetencao) {
    }

    @Override
    public BigDecimal getValorIcmsMonoRetencao() {
        return null;
    }

    @Override
    public void setValorIcmsMonoRetencao(BigDecimal valorIcmsMonoRetencao) {
    }

    /**
     * The single-phase deferred trio returns null.
     */
    @Override
    public BigDecimal getBaseIcmsMonoDiferido() {
        return null;
    }

    @Override
    public void setBaseIcmsMonoDiferido(BigDecimal baseIcmsMonoDiferido) {
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoDiferido() {
        return null;
    }

    @Override
    public void setAliquotaIcmsMonoDiferido(BigDecimal aliquotaIcmsMonoDiferido) {
    }

    @Override
    public BigDecimal getValorIcmsMonoDiferido() {
        return null;
    }

    @Override
    public void setValorIcmsMonoDiferido(BigDecimal valorIcmsMonoDiferido) {
    }

    /**
     * The previous single-phase retention base, rate and value return null.
     */
    @Override
    public BigDecimal getBaseIcmsMonoRetAnterior() {
        return null;
    }

    @Override
    public void setBaseIcmsMonoRetAnterior(BigDecimal baseIcmsMonoRetAnterior) {
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoRetAnterior() {
        return null;
    }

    @Override
    public void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior) {
    }

    @Override
    public BigDecimal getValorIcmsMonoRetAnterior() {
        return null;
    }

    @Override
    public void setValorIcmsMonoRetAnterior(BigDecimal valorIcmsMonoRetAnterior) {
    }

    /**
     * The PIS and COFINS exemption reasons are null enums.
     */
    @Override
    public MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis() {
        return null;
    }

    @Override
    public void setMotivoDesoneracaoPis(MotivoDesoneracaoPisCofins motivoDesoneracaoPis) {
    }

    @Override
    public MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins() {
        return null;
    }

    @Override
    public void setMotivoDesoneracaoCofins(MotivoDesoneracaoPisCofins motivoDesoneracaoCofins) {
    }

    /**
     * The item total is null, so a document total summed over items of this type must skip null or
     * treat it as zero.
     */
    @Override
    public BigDecimal getTotal() {
        return null;
    }

    /**
     * The total passed in is discarded, and getTotal stays null.
     */
    @Override
    public void setTotal(BigDecimal value) {

    }

    /**
     * The ISS rate, base and reduction return null.
     */
    @Override
    public BigDecimal getPercentualIss() {
        return null;
    }

    @Override
    public void setPercentualIss(BigDecimal percentualIss) {
    }

    @Override
    public BigDecimal getBaseIss() {
        return null;
    }

    @Override
    public void setBaseIss(BigDecimal baseIss) {
    }

    @Override
    public BigDecimal getPercentualReducaoIss() {
        return null;
    }

    @Override
    public void setPercentualReducaoIss(BigDecimal percentualReducaoIss) {
    }

    /**
     * The ISS amount and ISS retention values return null.
     */
    @Override
    public BigDecimal getIss() {
        return null;
    }

    @Override
    public void setIss(BigDecimal iss) {
    }

    @Override
    public BigDecimal getPercentualRetencaoISS() {
        return null;
    }

    @Override
    public void setPercentualRetencaoISS(BigDecimal percentualRetencaoISS) {
    }

    @Override
    public BigDecimal getRetencaoISS() {
        return null;
    }

    @Override
    public void setRetencaoISS(BigDecimal retencaoISS) {
    }

    /**
     * The national ISS taxation enum is null.
     */
    @Override
    public TributacaoISS getTributacaoISSNacional() {
        return null;
    }

    @Override
    public void setTributacaoISSNacional(TributacaoISS tributacaoISSNacional) {
    }

    /**
     * The benefit number is an empty string, not null.
     */
    @Override
    public String getNumeroBeneficioISSNacional() {
        return "";
    }

    @Override
    public void setNumeroBeneficioISSNacional(String numeroBeneficioISSNacional) {
    }

    /**
     * The suspension type is a null enum.
     */
    @Override
    public TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional() {
        return null;
    }

    @Override
    public void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa tipoSuspensaoISSNacional) {
    }

    /**
     * The process number is an empty string, like the benefit number.
     */
    @Override
    public String getNumeroProcessoISSNacional() {
        return "";
    }

    @Override
    public void setNumeroProcessoISSNacional(String numeroProcessoISSNacional) {
    }

    /**
     * The immunity and retention types are null enums.
     */
    @Override
    public TipoImunidade getTipoImunidadeISSNacional() {
        return null;
    }

    @Override
    public void setTipoImunidadeISSNacional(TipoImunidade tipoImunidadeISSNacional) {
    }

    @Override
    public TipoRetencaoISS getTipoRetencaoISSNacional() {
        return null;
    }

    @Override
    public void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencaoISSNacional) {
    }

    /**
     * The social contribution percentage, base and amount return null.
     */
    @Override
    public BigDecimal getPercContribuicaoSocial() {
        return null;
    }

    @Override
    public void setPercContribuicaoSocial(BigDecimal percContribuicaoSocial) {
    }

    @Override
    public BigDecimal getBaseContribuicaoSocial() {
        return null;
    }

    @Override
    public void setBaseContribuicaoSocial(BigDecimal baseContribuicaoSocial) {
    }

    @Override
    public BigDecimal getContribuicaoSocial() {
        return null;
    }

    @Override
    public void setContribuicaoSocial(BigDecimal contribuicaoSocial) {
    }

    /**
     * The income tax base, rate and amount return null.
     */
    @Override
    public BigDecimal getBaseImpostoRenda() {
        return null;
    }

    @Override
    public void setBaseImpostoRenda(BigDecimal baseImpostoRenda) {
    }

    @Override
    public BigDecimal getPercImpostoRenda() {
        return null;
    }

    @Override
    public void setPercImpostoRenda(BigDecimal percImpostoRenda) {
    }

    @Override
    public BigDecimal getImpostoRenda() {
        return null;
    }

    @Override
    public void setImpostoRenda(BigDecimal impostoRenda) {
    }

    /**
     * The INSS base reduction, base, rate and amount return null.
     */
    @Override
    public BigDecimal getAliquotaReducaoBaseCalculoInss() {
        return null;
    }

    @Override
    public void setAliquotaReducaoBaseCalculoInss(BigDecimal aliquotaReducaoBaseCalculoInss) {
    }

    @Override
    public BigDecimal getBaseInss() {
        return null;
    }

    @Override
    public void setBaseInss(BigDecimal baseInss) {
    }

    @Override
    public BigDecimal getPercInss() {
        return null;
    }

    @Override
    public void setPercInss(BigDecimal percInss) {
    }

    @Override
    public BigDecimal getInss() {
        return null;
    }

    @Override
    public void setInss(BigDecimal inss) {
    }

    /**
     * The withheld PIS and COFINS rates, bases and amounts return null.
     */
    @Override
    public BigDecimal getAliquotaPisRetido() {
        return null;
    }

    @Override
    public void setAliquotaPisRetido(BigDecimal aliquotaPisRetido) {
    }

    @Override
    public BigDecimal getAliquotaCofinsRetido() {
        return null;
    }

    @Override
    public void setAliquotaCofinsRetido(BigDecimal aliquotaCofinsRetido) {
    }

    @Override
    public BigDecimal getBasePisRetido() {
        return null;
    }

    @Override
    public void setBasePisRetido(BigDecimal basePisRetido) {
    }

    @Override
    public BigDecimal getBaseCofinsRetido() {
        return null;
    }

    @Override
    public void setBaseCofinsRetido(BigDecimal baseCofinsRetido) {
    }

    @Override
    public BigDecimal getPisRetido() {
        return null;
    }

    @Override
    public void setPisRetido(BigDecimal pisRetido) {
    }

    @Override
    public BigDecimal getCofinsRetido() {
        return null;
    }

    @Override
    public void setCofinsRetido(BigDecimal cofinsRetido) {
    }

	/**
	 * The CFOP id is a null Long, so a lookup keyed by it must handle null.
	 */
	@Override
	public Long getIdCfop() {
		return null;
	}

    /**
     * The taxable quantity is null, so a unit price × quantity product cannot be formed here.
     */
    @Override
    public BigDecimal getQuantidadeTributavel() {
        return null;
    }

    /**
     * The subtotal discount and item discount are both null.
     */
    @Override
    public BigDecimal getDescontoSubtotal() {
        return null;
    }

    @Override
    public BigDecimal getDesconto() {
        return null;
    }

    /**
     * Freight, insurance and other expenses all return null.
     */
    @Override
    public BigDecimal getFrete() {
        return null;
    }

    @Override
    public BigDecimal getSeguro() {
        return null;
    }

    @Override
    public BigDecimal getOutrasDespesas() {
        return null;
    }

    /**
     * The import tax, its base, the customs expenses and IOF return null.
     */
    @Override
    public BigDecimal getImpostoImportacao() {
        return null;
    }

    @Override
    public BigDecimal getBaseImpostoImportacao() {
        return null;
    }

    @Override
    public BigDecimal getDespesasAduaneiras() {
        return null;
    }

    @Override
    public BigDecimal getIof() {
        return null;
    }

    /**
     * The expression 3 >> 2 evaluates to 0, so the new-vehicle flag is false.
     */
    @Override
    public boolean isVeiculoNovo() {
        return 3 >> 2 != 0;
    }

    /**
     * The taxable unit id is a null Long.
     */
    @Override
    public Long getIdUnidadeMedidaTributavel() {
        return null;
    }
    
    /**
     * The expression 3 >> 2 evaluates to 0, so the ICMS value type is always 0.
     */
    @Override
    public int getTipoValorICMS() {
        return 3 >> 2;
    }

    /**
     * The value type passed in is ignored, and the getter keeps returning 0.
     */
    @Override
    public void setTipoValorICMS(int tipoValorICMS) {

    }

    /**
     * The expression 5 >> 3 evaluates to 0, the same result as in getOrigem, so the IPI value type
     * is 0.
     */
    @Override
    public int getTipoValorIPI() {
        return 5 >> 3;
    }

    /**
     * The unit price and the XML import difference both return null.
     */
    @Override
    public BigDecimal getPrecoUnitario() {
        return null;
    }

    @Override
    public BigDecimal getValorDiferencaImportacaoXml() {
        return null;
    }

    /**
     * A value XOR-ed with itself is 0, so 3 ^ 3 makes the kit type 0.
     */
    @Override
    public int getTipoKit() {
        return 3 ^ 3;
    }

    /**
     * Since 3 ^ 3 is 0 and 0 != 0 is false, this flag is false.
     */
    @Override
    public boolean isNaoConsiderarValorTotalNota() {
        return (3 ^ 3) != 0;
    }

	/**
	 * The Siscomex fee and the AFRMM value return null.
	 */
	@Override
	public BigDecimal getTaxaSiscomex() {
		return null;
	}

	@Override
	public BigDecimal getValorAfrmm() {
		return null;
	}
	
	/**
	 * The entry-differential ICMS value and rate return null, and their setters drop their input.
	 */
	@Override
    public BigDecimal getValorIcmsDiferencialEntrada() {
		return null;
	}
	
	@Override
    public void setValorIcmsDiferencialEntrada(BigDecimal valorIcmsDiferencialEntrada) {
	}
	
	@Override
    public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		return null;
	}

	@Override
	public void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada) {

	}
	
	/**
	 * The fiscal-entry observation id is null, and the setter below does not store one.
	 */
	@Override
    public Long getIdObservacaoLancamentoFiscal() {
        return null;
    }
	
	@Override
	public void setIdObservacaoLancamentoFiscal(Long idObservacaoLancamentoFiscal) {

    }

	/**
	 * The fiscal-document adjustment id is null, and the setter below keeps nothing, just like the
	 * observation id.
	 */
	@Override
    public Long getIdAjusteDocumentoFiscal() {
        return null;
    }
	
	@Override
	public void setIdAjusteDocumentoFiscal(Long idAjusteDocumentoFiscal) {

    }

}
