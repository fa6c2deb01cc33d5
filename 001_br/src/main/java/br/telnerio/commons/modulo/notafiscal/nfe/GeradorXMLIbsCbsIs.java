/*
 * Builds the IBS/CBS tax objects of an electronic invoice (NF-e) from taxable items and their
 * document, at two levels: one IBSCBS per item and one GrupoTotalIbsCbs for the whole invoice. For
 * each item, the detailed CST and the tax classification decide which subgroups are filled:
 * general IBS/CBS with state, municipal and CBS parts, credit transfer, credit reversal,
 * competence adjustment and previously retained monophasic tax. The totals are then computed from
 * the document's values, less the reversal, transfer and adjustment amounts summed over the items
 * already built, so item objects must exist before totals are asked for. Subclasses supply the
 * document, the emission year and the layout-version switch; the same emission year also decides
 * whether IBS and CBS enter an item's calculation base.
 */
package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EstornoCredito;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesCBSMonofasico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesCBSMonofasicoRetidoAnteriormente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesDiferimento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBSMonofasico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSMonofasico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSMonofasicoRetidoAnteriormente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesReducaoAliquota;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalCbs;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbs;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalMonofasia;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTributacaoRegular;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IBSCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransferenciaCredito;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.domain.pojo.fiscal.CSTIbsCbsDetalhada;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.CstIbsCbsDetalhadaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * Abstract generator whose helpers all read the taxable document through getDocumento(), so a
 * subclass must return the document matching the items being processed for the totals and the
 * competence period to agree.
 */
public abstract class GeradorXMLIbsCbsIs extends AbstractRegraNegocioSimplificada {


    /**
     * From this emission year on, getValorBaseItemDfe adds the item's IBS and CBS to its base
     * value.
     */
    protected static final int ANO_INICIO_SOMA_IBS_CBS_IS = 2027;
    /**
     * From this emission year on, the newer layout puts monophasic IBS in the ad rem group instead
     * of the ad valorem group.
     */
    protected static final int ANO_INICIO_IBS_MONOFASICO_AD_REM = 2029;
    /**
     * From this emission year on, the newer layout puts monophasic CBS in the ad rem group. The
     * CBS threshold is lower than the IBS one, so in the years between them CBS is ad rem while
     * IBS is still ad valorem.
     */
    protected static final int ANO_INICIO_CBS_MONOFASICO_AD_REM = 2027;



    /**
     * Convenience entry point that loads the detailed CST and the classification from their
     * business-rule singletons and then delegates to the three-argument overload.
     */
    protected IBSCBS getImpostoIbsCbsNFE(ItemTributavelIbsCbsIs item) throws UnicoMensagemUsuarioException {
        // An item without a CST gets no IBS/CBS tag at all. This null is what later makes the item
        // invisible to the total calculations.
        if(item.getCstIbsCbs() == null) return null;

        // buscarPorCSTValidando may throw the checked user-message exception. The classification
        // lookup may yield null, and the overload tolerates that by skipping every group that
        // depends on the classification.
        return getImpostoIbsCbsNFE(
                item,
                CstIbsCbsDetalhadaRN.getInstance().buscarPorCSTValidando(item.getCstIbsCbs().getId()),
                ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorId(item.getIdClassificacaoTributaria()));
    }

    /**
     * Assembles the item's IBS/CBS tag, always with CST and classification code set, and adds each
     * optional subgroup only when its flag is set. Flags for the general group, transfer,
     * adjustment and monophasic come from the CST, while the reversal flag comes from the
     * classification. The monophasic group needs two conditions: the CST must allow monophasic tax
     * and the classification must mark it as previously retained. A monophasic CST whose
     * classification is null or not retained gets no monophasic group.
     */
    protected IBSCBS getImpostoIbsCbsNFE(ItemTributavelIbsCbsIs item, CSTIbsCbsDetalhada cst, ClassificacaoTributariaIbsCbs classificacao) throws UnicoMensagemUsuarioException {
        IBSCBS  ibscbs =  new IBSCBS();
        ibscbs.setCst(item.getCstIbsCbs());
        ibscbs.setCodigoClassificacao(item.getCodigoClassificacaoTributaria());


        //b) <gIBSCBS>: Grupo de tributos IBS e CBS do item
        if(cst.isGrupoIbsCbs())
            ibscbs.setGrupoInformacoesIBSCBS(getGrupoInformacoesIbsCbs(item, cst));

        //c) <gTransfCred>: Grupo Transferência de Crédito
        if(cst.isGrupoTransferenciaCredito())
            ibscbs.setTransferenciaCredito(getTransferenciaCredito(item));

        //d) <gEstornoCred>: Grupo de Estorno de Crédito
        if(classificacao != null && classificacao.isGrupoEstornoCredito())
            ibscbs.setEstornoCredito(getEstornoCredito(item));

        //e) <gAjusteCompet>: Grupo de Ajuste de Competência
        if(cst.isGrupoAjusteCompetencia())
            ibscbs.setAjusteCompetencia(getAjusteCompetencia(item));

        //f) <gIBSCBSMono>: Grupo de tributos IBS e CBS da sistemática monofásica
        if(cst.isGrupoIbsMonofasico())
            //f.3) <gMonoReten>: Grupo Tributação Monofásica sobre operações com combustíveis cujo imposto já tenha sido retido
            if(classificacao != null && classificacao.isMonofasicoRetidoAnteriormente())
                //f.3.1) <qBCMonoRet>: Quantidade tributada Monofásica para o IBS e CBS
                //f.3.2) <adRemIBSMonoRet>: Alíquota ad rem do IBS
                //f.3.3) <vIBSMonoRet>:  Valor do IBS Monofásica da sistemática retida anteriormente
                //f.3.4) <adRemCBSMonoRet>: Alíquota ad rem da CBS
                //f.3.5) <vCBSMonoRet>: Valor do CBS Monofásica da sistemática monofásica retido anteriormente
                ibscbs.setGrupoInformacoesIBSCBSMonofasico(getGrupoInformacoesIBSCBSMonofasico(item));

        // The returned object is what getGrupoTotalIbsCbs later reads through InformacaoNFE items,
        // so any group left unset here contributes zero to the totals.
        return ibscbs;
    }

    /**
     * Copies the item's full IBS and CBS values into the transfer group, and a null value is
     * written as zero so the summing in the totals never meets a null here.
     */
    private TransferenciaCredito getTransferenciaCredito(ItemTributavelIbsCbsIs item) {
        TransferenciaCredito credito = new TransferenciaCredito();
        credito.setValorIbs(item.getValorIbs() != null ? item.getValorIbs() : BigDecimal.ZERO);
        credito.setValorCbs(item.getValorCbs() != null ? item.getValorCbs() : BigDecimal.ZERO);
        return credito;
    }

    /**
     * Same null-to-zero copy as the transfer group. These reversal values are both summed into the
     * invoice-level reversal group and subtracted from the IBS/CBS totals.
     */
    private EstornoCredito getEstornoCredito(ItemTributavelIbsCbsIs item) {
        EstornoCredito credito = new EstornoCredito();
        credito.setValorIbs(item.getValorIbs() != null ? item.getValorIbs() : BigDecimal.ZERO);
        credito.setValorCbs(item.getValorCbs() != null ? item.getValorCbs() : BigDecimal.ZERO);
        return credito;
    }

    /**
     * Builds the competence-adjustment group from the document's assessment period and the item's
     * IBS/CBS values, with nulls written as zero.
     */
    private AjusteCompetencia getAjusteCompetencia(ItemTributavelIbsCbsIs item) {
        AjusteCompetencia competencia = new AjusteCompetencia();
        DocumentoTributavelIbsCbsIs documento = getDocumento();
        LocalDate periodoApuracao;
        // The period text is set only when the document has an assessment period, and is otherwise
        // left unset. The year and then the month value are passed as arguments to String.format,
        // using the pattern returned by ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI.
        if((periodoApuracao = documento.getPeriodoApuracao()) != null)
            competencia.setPeriodo(String.format(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), periodoApuracao.getYear(), periodoApuracao.getMonthValue()));
        competencia.setValorIbs(item.getValorIbs() != null ? item.getValorIbs() : BigDecimal.ZERO);
        competencia.setValorCbs(item.getValorCbs() != null ? item.getValorCbs() : BigDecimal.ZERO);
        return competencia;
    }

    /**
     * Fills the general IBS/CBS group. The state, municipal and CBS subgroups are always created,
     * with each one's reduction and deferral parts controlled by the same CST flags. The
     * regular-taxation group may end up null.
     */
    private GrupoInformacoesIBSCBS getGrupoInformacoesIbsCbs(ItemTributavelIbsCbsIs item, CSTIbsCbsDetalhada cst) {
        GrupoInformacoesIBSCBS grupo = new GrupoInformacoesIBSCBS();
        grupo.setBaseCalculo(item.getBaseCalculoIbsCbs());
        grupo.setGrupoIBSUF(getGrupoIbsUf(item, cst));
        grupo.setGrupoIBSMunicipio(getGrupoIbsMunicipio(item, cst));
        // This is the item's combined IBS value, not a sum of the state and municipal values
        // computed here. getValorIbsCbsItem later reads it back to raise the calculation base.
        grupo.setValorIbs(item.getValorIbs());
        grupo.setGrupoCBS(getGrupoCbs(item, cst));
        grupo.setGrupoTributacaoRegular(getGrupoTributacaoRegular(item));
        return grupo;
    }

    /**
     * Returns null unless the item has a non-empty regular-taxation classification code. When
     * present, all eight regular-taxation fields are copied as they are, nulls included.
     */
    private GrupoTributacaoRegular getGrupoTributacaoRegular(ItemTributavelIbsCbsIs item) {
        GrupoTributacaoRegular gTributacaoRegular = null;
        if(!Util.stringNullOrEmpty(item.getCodigoClassificacaoTribReg())) {
            gTributacaoRegular = new GrupoTributacaoRegular();
            gTributacaoRegular.setCst(item.getCstIbsCbsReg());
            gTributacaoRegular.setCodigoClassificacao(item.getCodigoClassificacaoTribReg());
            gTributacaoRegular.setAliquotaIBSUF(item.getAliquotaEfetIbsUfReg());
            gTributacaoRegular.setValorIBSUF(item.getValorIbsUfReg());
            gTributacaoRegular.setAliquotaIBSMunicipio(item.getAliquotaEfetIbsMunReg());
            gTributacaoRegular.setValorIBSMunicipio(item.getValorIbsMunReg());
            gTributacaoRegular.setAliquotaCBS(item.getAliquotaEfetivaCbsReg());
            gTributacaoRegular.setValorCBS(item.getValorCbsReg());
        }
        return gTributacaoRegular;
    }

    /**
     * State IBS rate and value are copied as they are. The reduction group (effective rate and
     * reduction percentage) and the deferral group (percentage and deferred value) are added only
     * when the CST allows each of them.
     */
    private GrupoIBSUF getGrupoIbsUf(ItemTributavelIbsCbsIs item, CSTIbsCbsDetalhada cst) {
        GrupoIBSUF ibsuf = new GrupoIBSUF();
        ibsuf.setAliquota(item.getAliquotaIbsUf());
        ibsuf.setValorIBS(item.getValorIbsUf());
        //<gRed>: Grupo de Redução de IBS da UF
        if(cst.isGrupoReducaoAliquota()) {
            GrupoInformacoesReducaoAliquota grupo = new GrupoInformacoesReducaoAliquota();
            grupo.setAliquotaEfetiva(item.getAliquotaEfetivaIbsUf());
            grupo.setPercentualReducaoAliquota(item.getReducaoAliquotaIbsUf());
            ibsuf.setGrupoInformacoesReducaoAliquota(grupo);
        }
        //<gDif>: Grupo de Informações de Diferimento da UF
        if(cst.isGrupoInformacoesDiferimento()) {
            GrupoInformacoesDiferimento grupo = new GrupoInformacoesDiferimento();
            grupo.setPercentual(item.getPercentualIbsUfDiferido());
            grupo.setValor(item.getValorIbsUfDiferido());
            ibsuf.setGrupoInformacoesDiferimento(grupo);
        }
        return ibsuf;
    }

    /**
     * Mirrors getGrupoIbsUf field for field, but reads the municipal rates, reductions and
     * deferrals of the item.
     */
    private GrupoIBSMunicipio getGrupoIbsMunicipio(ItemTributavelIbsCbsIs item, CSTIbsCbsDetalhada cst) {
        GrupoIBSMunicipio municipio = new GrupoIBSMunicipio();
        municipio.setAliquota(item.getAliquotaIbsMun());
        municipio.setValorIBS(item.getValorIbsMun());
        //<gRed>: Grupo de Redução de IBS do Município
        if(cst.isGrupoReducaoAliquota()) {
            GrupoInformacoesReducaoAliquota grupo = new GrupoInformacoesReducaoAliquota();
            grupo.setAliquotaEfetiva(item.getAliquotaEfetivaIbsMun());
            grupo.setPercentualReducaoAliquota(item.getReducaoAliquotaIbsMun());
            municipio.setGrupoInformacoesReducaoAliquota(grupo);
        }
        //<gDif>: Grupo de Informações de Diferimento do Município
        if(cst.isGrupoInformacoesDiferimento()) {
            GrupoInformacoesDiferimento grupo = new GrupoInformacoesDiferimento();
            grupo.setPercentual(item.getPercentualIbsMunDiferido());
            grupo.setValor(item.getValorIbsMunDiferido());
            municipio.setGrupoInformacoesDiferimento(grupo);
        }
        return municipio;
    }

    /**
     * Same structure as the state and municipal IBS builders, applied to the CBS rate, value,
     * reduction and deferral fields of the item.
     */
    private GrupoCBS getGrupoCbs(ItemTributavelIbsCbsIs item, CSTIbsCbsDetalhada cst) {
        GrupoCBS cbs = new GrupoCBS();
        cbs.setAliquota(item.getAliquotaCbs());
        cbs.setValorCBS(item.getValorCbs());
        //<gRed>: Grupo de Redução da CBS
        if(cst.isGrupoReducaoAliquota()) {
            GrupoInformacoesReducaoAliquota grupo = new GrupoInformacoesReducaoAliquota();
            grupo.setAliquotaEfetiva(item.getAliquotaEfetivaCbs());
            grupo.setPercentualReducaoAliquota(item.getReducaoAliquotaCbs());
            cbs.setGrupoInformacoesReducaoAliquota(grupo);
        }
        //<gDif>: Grupo de Informações de Diferimento da CBS
        if(cst.isGrupoInformacoesDiferimento()) {
            GrupoInformacoesDiferimento grupo = new GrupoInformacoesDiferimento();
            grupo.setPercentual(item.getPercentualCbsDiferido());
            grupo.setValor(item.getValorCbsDiferido());
            cbs.setGrupoInformacoesDiferimento(grupo);
        }
        return cbs;
    }

    /**
     * Returns null when no item of the invoice carries an IBSCBS tag, so callers must tolerate a
     * missing total group. Otherwise every amount comes from the document, except the reversal,
     * transfer and adjustment sums, which are read from the item tags built earlier.
     */
    protected GrupoTotalIbsCbs getGrupoTotalIbsCbs(InformacaoNFE nfe){
        GrupoTotalIbsCbs total = null;

        if(nfe.getItens().stream().anyMatch(item -> item.getImposto().getIbsCbs() != null)) {
            //Valor do Estorno
            BigDecimal valorIbsEstorno = somarValorItem(nfe, IBSCBS::getEstornoCredito, EstornoCredito::getValorIbs);
            BigDecimal valorCbsEstorno = somarValorItem(nfe, IBSCBS::getEstornoCredito, EstornoCredito::getValorCbs);
            //Valor da Transferência
            BigDecimal valorIbsTransferencia = somarValorItem(nfe, IBSCBS::getTransferenciaCredito, TransferenciaCredito::getValorIbs);
            BigDecimal valorCbsTransferencia = somarValorItem(nfe, IBSCBS::getTransferenciaCredito, TransferenciaCredito::getValorCbs);
            //Valor do Ajuste
            BigDecimal valorIbsAjuste = somarValorItem(nfe, IBSCBS::getAjusteCompetencia, AjusteCompetencia::getValorIbs);
            BigDecimal valorCbsAjuste = somarValorItem(nfe, IBSCBS::getAjusteCompetencia, AjusteCompetencia::getValorCbs);

            total = new GrupoTotalIbsCbs();
            total.setBase(getDocumento().getBaseCalculoIbsCbs());
            // Total IBS equals document IBS minus the sum of reversal, transfer and adjustment.
            // For example, a document IBS of 100.00 with item reversals of 5.00, transfers of 3.00
            // and adjustments of 2.00 gives 90.00.
            total.setGrupoTotalIbs(getGrupoTotalIbs(valorIbsEstorno.add(valorIbsTransferencia).add(valorIbsAjuste)));
            total.setGrupoTotalCbs(getGrupoTotalCbs(valorCbsEstorno.add(valorCbsTransferencia).add(valorCbsAjuste)));
            // The monophasic total and the reversal total may each be null. The reversal total
            // reuses the same reversal sums that were already subtracted above.
            total.setGrupoTotalMonofasia(getGrupoTotalMonofasia(nfe));
            total.setEstornoCredito(getEstornoCreditoTotal(valorIbsEstorno, valorCbsEstorno));
        }
        return total;
    }

    /**
     * Sums one BigDecimal over all item tags in two steps: the first getter picks a subgroup and
     * the second picks a value from it. Items without a tag, without that subgroup, or with a null
     * value are skipped. With no matches the result is BigDecimal.ZERO, never null.
     */
    private <T> BigDecimal somarValorItem(InformacaoNFE nfe, Function<IBSCBS, T> getter, Function<T, BigDecimal> valorGetter) {
        return nfe.getItens().stream()
                .map(item -> item.getImposto().getIbsCbs())
                .filter(Objects::nonNull)
                .map(getter)
                .filter(Objects::nonNull)
                .map(valorGetter)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Omits the invoice reversal group when both sums are zero. signum() is used so that values
     * with any scale, such as 0.00, count as zero.
     */
    private EstornoCredito getEstornoCreditoTotal(BigDecimal valorIbs, BigDecimal valorCbs) {
        if(valorIbs.signum() == 0 && valorCbs.signum() == 0) return null;

        EstornoCredito credito = new EstornoCredito();
        credito.setValorIbs(valorIbs);
        credito.setValorCbs(valorCbs);
        return credito;
    }

    /**
     * Requires the document's CBS value to be non-null. Tax-total and presumed-credit fields are
     * always written as zero, and the deferral total comes straight from the document.
     */
    private GrupoTotalCbs getGrupoTotalCbs(BigDecimal creditosCbs) {
        GrupoTotalCbs grupoTotalCbs = new GrupoTotalCbs();
        grupoTotalCbs.setTotalCbs(getDocumento().getValorCbs().subtract(creditosCbs));
        grupoTotalCbs.setTotalTributos(BigDecimal.ZERO);
        grupoTotalCbs.setTotalDiferimento(getDocumento().getValorCbsDiferido());
        grupoTotalCbs.setCreditoPresumido(BigDecimal.ZERO);
        grupoTotalCbs.setCreditoPresumidoCondicaoSuspensiva(BigDecimal.ZERO);
        return grupoTotalCbs;
    }

    /**
     * Requires the document's IBS value to be non-null. The state and municipal subtotals are
     * taken from the document without subtracting any credits. Only the overall IBS total has the
     * summed credits removed, so it can differ from the sum of the two subtotals.
     */
    private GrupoTotalIbs getGrupoTotalIbs(BigDecimal creditosIbs) {
        GrupoTotalIbs grupoTotalIbs = new GrupoTotalIbs();
        grupoTotalIbs.setGrupoTotalIbsUF(getGrupoTotalIbsUF());
        grupoTotalIbs.setGrupoTotalIbsMunicipio(getGrupoTotalIbsMunicipio());
        grupoTotalIbs.setCreditoPresumido(BigDecimal.ZERO);
        grupoTotalIbs.setCreditoPresumidoCondicaoSuspensiva(BigDecimal.ZERO);
        grupoTotalIbs.setTotalIbs(getDocumento().getValorIbs().subtract(creditosIbs));
        return grupoTotalIbs;
    }

    /**
     * State IBS subtotal, with the value and the deferred value taken from the document and other
     * taxes fixed at zero.
     */
    private GrupoTotalIbsUF getGrupoTotalIbsUF(){
        GrupoTotalIbsUF grupoTotalIbsUF = new GrupoTotalIbsUF();
        grupoTotalIbsUF.setTotalIbsUf(getDocumento().getValorIbsUf());
        grupoTotalIbsUF.setTotalTributos(BigDecimal.ZERO);
        grupoTotalIbsUF.setTotalDiferimento(getDocumento().getValorIbsUfDiferido());
        return grupoTotalIbsUF;
    }

    /**
     * Municipal IBS subtotal, built the same way as the state subtotal.
     */
    private GrupoTotalIbsMunicipio getGrupoTotalIbsMunicipio(){
        GrupoTotalIbsMunicipio grupoTotalIbsMunicipio = new GrupoTotalIbsMunicipio();
        grupoTotalIbsMunicipio.setTotalIbsMunicipio(getDocumento().getValorIbsMun());
        grupoTotalIbsMunicipio.setTotalTributos(BigDecimal.ZERO);
        grupoTotalIbsMunicipio.setTotalDiferimento(getDocumento().getValorIbsMunDiferido());
        return grupoTotalIbsMunicipio;
    }

    /**
     * Created only when at least one item tag has a monophasic group. All fields are zero except
     * the retained IBS and CBS, which are read from the document rather than summed over the
     * items.
     */
    private GrupoTotalMonofasia getGrupoTotalMonofasia(InformacaoNFE nfe) {
        GrupoTotalMonofasia gMono = null;
        boolean temMonofasicoRetido = nfe.getItens().stream().anyMatch(item ->
                item.getImposto().getIbsCbs() != null && item.getImposto().getIbsCbs().getGrupoInformacoesIBSCBSMonofasico() != null
        );
        if (temMonofasicoRetido) {
            gMono = new GrupoTotalMonofasia();
            gMono.setIbsMono(BigDecimal.ZERO);
            gMono.setCbsMono(BigDecimal.ZERO);
            gMono.setIbsMonoReten(BigDecimal.ZERO);
            gMono.setCbsMonoReten(BigDecimal.ZERO);
            gMono.setIbsMonoRet(getDocumento().getValorIbsMonofasicoRetido());
            gMono.setCbsMonoRet(getDocumento().getValorCbsMonofasicoRetido());
        }
        return gMono;
    }

    /**
     * Chooses the item's monophasic layout. The newer layout splits IBS and CBS into separate
     * groups, while the older layout uses a single retained group that also carries quantity and
     * rates.
     */
    private GrupoInformacoesIBSCBSMonofasico getGrupoInformacoesIBSCBSMonofasico(ItemTributavelIbsCbsIs item) {
        return isVersaoNT2025_002_V150OuSuperior()
                ? getGrupoInformacoesIBSCBSMonofasicoV150(item)
                : getGrupoInformacoesIBSCBSMonofasicoLeiauteAnterior(item);
    }

    private GrupoInformacoesIBSCBSMonofasico getGrupoInformacoesIBSCBSMonofasicoLeiauteAnterior(ItemTributavelIbsCbsIs item) {
        // Missing quantity and values become zero. The quantity is rounded to 4 decimals and the
        // values to 2, using banker's rounding, before they are used to derive the rates.
        BigDecimal quantidade = Util.getOrElse(item.getQuantidadeMonoRetIbsCbs(), BigDecimal.ZERO).setScale(4, RoundingMode.HALF_EVEN);
        BigDecimal valorIbs = Util.getOrElse(item.getValorMonoRetIbs(), BigDecimal.ZERO).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal valorCbs = Util.getOrElse(item.getValorMonoRetCbs(), BigDecimal.ZERO).setScale(2, RoundingMode.HALF_EVEN);
        GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente anteriormente = new GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente();
        anteriormente.setQuantidadeTributadaMonofasicaRetidoAnteriormente(quantidade);
        // The IBS and CBS rates are derived separately from their own values, but both are divided
        // by the same rounded quantity.
        anteriormente.setAliquotaAdRemIbsRetidoAnteriormente(getAliquotaAdRemRetida(item.getAliquotaMonoRetIbs(), valorIbs, quantidade));
        anteriormente.setValorIbsMonofasicoRetidoAnteriormente(valorIbs);
        anteriormente.setAliquotaAdRemCbsRetidoAnteriormente(getAliquotaAdRemRetida(item.getAliquotaMonoRetCbs(), valorCbs, quantidade));
        anteriormente.setValorCbsMonofasicoRetidoAnteriormente(valorCbs);
        GrupoInformacoesIBSCBSMonofasico monofasico = new GrupoInformacoesIBSCBSMonofasico();
        monofasico.setRetidoAnteriormente(anteriormente);
        monofasico.setValorIbsMonofasicoAposDiferimento(BigDecimal.ZERO);
        monofasico.setValorCbsMonofasicoAposDiferimento(BigDecimal.ZERO);
        return monofasico;
    }

    // Usa a alíquota informada; sem ela, deriva a alíquota do valor retido pela quantidade
    private static BigDecimal getAliquotaAdRemRetida(BigDecimal aliquota, BigDecimal valor, BigDecimal quantidade) {
            if(!Util.bigDecimalNullOrZero(aliquota))
                return aliquota;
            if(Util.bigDecimalNullOrZero(quantidade))
                return BigDecimal.ZERO;

            // Only reached with a null or zero rate and a non-zero quantity. For example, a value
            // of 12.50 over a quantity of 5.0000 gives a rate of 2.5000, kept to 4 decimals.
            return valor.divide(quantidade, 4, RoundingMode.HALF_EVEN);
    }

    /**
     * The newer layout carries only the retained IBS and CBS values, null becoming zero and
     * rounded to 2 decimals, and the emission year then decides whether each group is filled as ad
     * rem or ad valorem.
     */
    private GrupoInformacoesIBSCBSMonofasico getGrupoInformacoesIBSCBSMonofasicoV150(ItemTributavelIbsCbsIs item) {
        int anoEmissao = getAnoEmissao();

        GrupoInformacoesIBSMonofasicoRetidoAnteriormente anteriormente = new GrupoInformacoesIBSMonofasicoRetidoAnteriormente();
        anteriormente.setValorIbsRetidoAnteriormente(Util.getOrElse(item.getValorMonoRetIbs(), BigDecimal.ZERO).setScale(2, RoundingMode.HALF_EVEN));
        GrupoInformacoesIBSMonofasico monofasico = new GrupoInformacoesIBSMonofasico();
        monofasico.setRetidoAnteriormente(anteriormente);

        GrupoInformacoesCBSMonofasicoRetidoAnteriormente anteriormenteCbs = new GrupoInformacoesCBSMonofasicoRetidoAnteriormente();
        anteriormenteCbs.setValorCbsRetidoAnteriormente(Util.getOrElse(item.getValorMonoRetCbs(), BigDecimal.ZERO).setScale(2, RoundingMode.HALF_EVEN));
        GrupoInformacoesCBSMonofasico monofasicoCbs = new GrupoInformacoesCBSMonofasico();
        monofasicoCbs.setRetidoAnteriormente(anteriormenteCbs);

        GrupoInformacoesIBSCBSMonofasico resultado = new GrupoInformacoesIBSCBSMonofasico();
        // Exactly one of the two IBS slots is set: ad rem from ANO_INICIO_IBS_MONOFASICO_AD_REM
        // on, and ad valorem before that.
        if(anoEmissao >= ANO_INICIO_IBS_MONOFASICO_AD_REM)
            resultado.setIbsAdRem(monofasico);
        else
            resultado.setIbsAdValorem(monofasico);

        // CBS switches to ad rem from the earlier ANO_INICIO_CBS_MONOFASICO_AD_REM, independently
        // of the IBS choice above.
        if(anoEmissao >= ANO_INICIO_CBS_MONOFASICO_AD_REM)
            resultado.setCbsAdRem(monofasicoCbs);
        else
            resultado.setCbsAdValorem(monofasicoCbs);


        // The post-deferral monophasic values are always zero in this layout, as they are in the
        // older layout.
        resultado.setValorIbsMonofasicoAposDiferimento(BigDecimal.ZERO);
        resultado.setValorCbsMonofasicoAposDiferimento(BigDecimal.ZERO);

        return resultado;
    }

    /**
     * Emission year supplied by the subclass. It controls the choice between ad rem and ad valorem
     * monophasic groups.
     */
    protected abstract int getAnoEmissao();

    /**
     * Layout switch supplied by the subclass. It selects which monophasic builder
     * getGrupoInformacoesIBSCBSMonofasico uses.
     */
    protected abstract boolean isVersaoNT2025_002_V150OuSuperior();

    /**
     * Item base equals the net value, plus IPI when present, plus returned IPI when present, plus
     * IBS and CBS from ANO_INICIO_SOMA_IBS_CBS_IS on. For example, a net value of 100.00 with IPI
     * of 10.00 and IBS+CBS of 5.00 gives 115.00 in such a year and 110.00 before it. The item tags
     * must already be built for the IBS/CBS part to be non-zero.
     */
    protected BigDecimal getValorBaseItemDfe(DetalheNFE detalhe, int ano) {
        BigDecimal vBC = detalhe.getValorLiquido();
        if(detalhe.possuiIpi())
            vBC = vBC.add(detalhe.getImposto().getIpi().getDetalheImpostoIpiNFE().getValor());

        if(detalhe.possuiIpiDevolvido())
            vBC = vBC.add(detalhe.getTributosDevolvidos().getInformacaoIPIDevolvidoNFE().getValorIpiDevolvido());

        if(ano >= ANO_INICIO_SOMA_IBS_CBS_IS)
            vBC = vBC.add(getValorIbsCbsItem(detalhe));

        return vBC;
    }

    /**
     * Sums the non-null item totals and rounds the result to 2 decimals. It returns null when the
     * list is empty, when all totals are null, or when the rounded sum is zero; a sum of 0.004,
     * for instance, rounds to 0.00 and gives null.
     */
    protected BigDecimal getValorTotalComIbsCbsIs(List<DetalheNFE> itens) {
        return itens.stream().map(DetalheNFE::getValorTotalItem)
                .filter(Objects::nonNull)
                .reduce(BigDecimal::add)
                    .map(valor -> valor.setScale(2, RoundingMode.HALF_EVEN))
                    .filter(valor -> !Util.bigDecimalNullOrZero(valor))
                .orElse(null);
    }
    /**
     * Adds the general group's combined IBS value and its CBS value, each null treated as zero. It
     * returns zero when the item has no tax, no IBSCBS tag or no general group, so monophasic-only
     * items add nothing to the base.
     */
    private BigDecimal getValorIbsCbsItem(DetalheNFE item) {
        if(item.getImposto() != null && item.getImposto().getIbsCbs() != null) {
            GrupoInformacoesIBSCBS gInfos;
            if ((gInfos = item.getImposto().getIbsCbs().getGrupoInformacoesIBSCBS()) == null)
                return BigDecimal.ZERO;

            BigDecimal valor = Util.getOrElse(gInfos.getValorIbs(), BigDecimal.ZERO);
            if (gInfos.getGrupoCBS() != null)
                valor = valor.add(Util.getOrElse(gInfos.getGrupoCBS().getValorCBS(), BigDecimal.ZERO));

            return valor;
        }

        return BigDecimal.ZERO;
    }

    /**
     * The taxable document supplied by the subclass. Item groups and all totals read their
     * document-level values from it, so it must be set before any builder here runs.
     */
    protected abstract DocumentoTributavelIbsCbsIs getDocumento();
}
