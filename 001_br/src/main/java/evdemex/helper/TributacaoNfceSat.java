/*
 * Builds the ICMS tax record (Tributacao) for one product line on an NFC-e or SAT coupon.
 * getTributacao takes the per-state tax data, or builds an equivalent from the product's own
 * fields when none is given. It then picks one of two paths by the branch's regime.
 * tributacaoNormal derives a CstICMS code and fills rates per code, using the CFOP or branch
 * parameters when the product rate is zero. tributacaoSimplesNacional derives a CstSNICMS code
 * instead. Both paths end by folding any base-reduction percentage into the rate when the model is
 * the SAT coupon.
 */
package evdemex.helper;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.math.BigDecimal;

import evdemex.pojo.Tributacao;

/**
 * Holds no fields, so each call depends only on its arguments and one instance can serve any
 * number of calls.
 */
public class TributacaoNfceSat {

    /**
     * produto is read only when produtoTributacaoEstado is null, and cfopEstado is used only on
     * the normal-regime path.
     */
    public Tributacao getTributacao(Filial filial, Produto produto, ProdutoTributacaoEstado produtoTributacaoEstado, CfopEstado cfopEstado, ModeloNotaFiscal modeloNotaFiscal) {
        ProdutoTributacaoEstado pte = produtoTributacaoEstado;
        // The substitute copies the product's tax fields into a local ProdutoTributacaoEstado so
        // both paths below read a single shape; it is never stored or returned.
        if (pte == null) {
            pte = new ProdutoTributacaoEstado();
            pte.setTributacao(produto.getTributacao());
            pte.setAliquota(produto.getAliquotaIcmsInterna());
            pte.setAliquotaReducaoIcmsNfceSat(produto.getAliquotaReducaoIcmsNfceSat());
            pte.setTributacaoEspecialNfceSat(produto.getTributacaoEspecialNfceSat());
            pte.setAliquotaFcp(produto.getAliquotaFcp());
            pte.setMotivoDesoneracaoIcms(produto.getMotivoDesoneracaoIcms());
            pte.setTributacaoSN(produto.getTributacaoSN());
            pte.setPossuiIncentivoFiscal(produto.isPossuiIncentivoFiscalPdv());
            pte.setAliquotaIcmsPresu(produto.getAliquotaIcmsPresu());
        }

        // Simples Nacional branches ignore cfopEstado, so a zero product rate gets no CFOP
        // fallback on that path.
        if (filial.isSimplesNacional()) {
            return tributacaoSimplesNacional(pte, modeloNotaFiscal);
        } else {
            return tributacaoNormal(filial, pte, cfopEstado, modeloNotaFiscal);
        }
    }

    /**
     * The CST comes from the special NFC-e/SAT code when one is set, otherwise from the prefix of
     * the tributacao code. valor and aliquotaFcp are read up front because several branches
     * replace them with CFOP values before use.
     */
    private Tributacao tributacaoNormal(Filial filial, ProdutoTributacaoEstado produtoTributacaoEstado, CfopEstado cfopEstado, ModeloNotaFiscal modeloNotaFiscal) {
        Tributacao t;
        CstICMS cstICMS = null;
        BigDecimal valor = produtoTributacaoEstado.getAliquota();
        BigDecimal aliquotaFcp = produtoTributacaoEstado.getAliquotaFcp();
        cstICMS = produtoTributacaoEstado.getTributacaoEspecialNfceSat();
        // Prefixes are tested in order and the first match wins; a code matching none becomes
        // ISENTA. REDUCAO_BASE_CALCULO, OUTROS and the monophasic fuel code can only come from the
        // special code, since this mapping never yields them.
        if (cstICMS == null) {

            if (produtoTributacaoEstado.getTributacao().startsWith("")) {
                cstICMS = CstICMS.TRIBUTADO_INTEGRALMENTE;
            } else if (produtoTributacaoEstado.getTributacao().startsWith("")) {
                cstICMS = CstICMS.SUBSTITUICAO_TRIBUTARIA;
            } else if (produtoTributacaoEstado.getTributacao().startsWith("")) {
                cstICMS = CstICMS.NAO_TRIBUTADO;
            } else {
                cstICMS = CstICMS.ISENTA;
            }
        }
        // The CST set here is the only one for most branches; the reduction branch sets it again
        // to the same value.
        t = new Tributacao();
        t.setObservacao(DAVPDVFacade.IiIIiiiiiiIiiI(""));
        t.setCst(cstICMS);
        t.setAliquotaIcmsPresumido(produtoTributacaoEstado.getAliquotaIcmsPresu());
        // A zero product rate falls back to the CFOP's ICMS and destination poverty-fund
        // percentages, only when a CFOP is given: rate 0 with CFOP 18 and 2 gives aliquota 18 and
        // aliquotaFcp 2.
        if (cstICMS == CstICMS.TRIBUTADO_INTEGRALMENTE) {
            if (valor.compareTo(BigDecimal.ZERO) == 0 && cfopEstado != null) {
                valor = cfopEstado.getPercIcms();
                aliquotaFcp = cfopEstado.getPercIcmsFundoPobrezaDestino();
            }
            // The text form is the rate formatted by Util.formataNumero with one substring then
            // stripped out.
            t.setTributacaoIcms("" + Util.formataNumero(valor, DespesaPorComprovante.IiIIiiiiiiIiiI("")).replace(DAVPDVFacade.IiIIiiiiiiIiiI(""), ""));
            t.setAliquota(valor);
            t.setAliquotaFcp(aliquotaFcp);
        } else if (cstICMS == CstICMS.REDUCAO_BASE_CALCULO || cstICMS == CstICMS.OUTROS) {
            if (valor.compareTo(BigDecimal.ZERO) == 0 && cfopEstado != null) {
                valor = cfopEstado.getPercIcms();
                aliquotaFcp = cfopEstado.getPercIcmsFundoPobrezaDestino();
            }
            t.setTributacaoIcms("" + Util.formataNumero(valor, DespesaPorComprovante.IiIIiiiiiiIiiI("")).replace(DAVPDVFacade.IiIIiiiiiiIiiI(""), ""));
            t.setCst(cstICMS);
            t.setAliquota(valor);
            t.setPercentualReducao(produtoTributacaoEstado.getAliquotaReducaoIcmsNfceSat());
            t.setAliquotaFcp(aliquotaFcp);
            // Desoneration data is filled only when a non-zero reduction is set. The desonerated
            // rate is rate plus FCP, for example 12 + 2 = 14, so a non-null FCP rate is required.
            if (!Util.bigDecimalNullOrZero(produtoTributacaoEstado.getAliquotaReducaoIcmsNfceSat())) {
                t.setAliquotaDesonerada(valor.add(aliquotaFcp));
                t.setMotivoDesoneracao(produtoTributacaoEstado.getMotivoDesoneracaoIcms());
                t.setPossuiIncentivoFiscal(produtoTributacaoEstado.isPossuiIncentivoFiscal());
            }
        } else if (cstICMS == CstICMS.SUBSTITUICAO_TRIBUTARIA) {
            t.setTributacaoIcms(DespesaPorComprovante.IiIIiiiiiiIiiI(""));
            t.setAliquotaEfetiva(valor.add(aliquotaFcp));
            t.setPercentualReducaoEfetivo(produtoTributacaoEstado.getAliquotaReducaoIcmsNfceSat());
        } else if (cstICMS == CstICMS.NAO_TRIBUTADO) {
            t.setTributacaoIcms(DAVPDVFacade.IiIIiiiiiiIiiI(""));
            t.setAliquotaDesonerada(valor.add(aliquotaFcp));
            t.setMotivoDesoneracao(produtoTributacaoEstado.getMotivoDesoneracaoIcms());
            t.setPossuiIncentivoFiscal(produtoTributacaoEstado.isPossuiIncentivoFiscal());
            if (valor.compareTo(BigDecimal.ZERO) == 0) {
                t.setAliquotaDesonerada(filial.getParametroNfceSat().getAliquotaIcmsDesoneradoNfce().add(aliquotaFcp));
            }
        } else if (cstICMS == CstICMS.ISENTA) {
            t.setTributacaoIcms(DespesaPorComprovante.IiIIiiiiiiIiiI(""));
            t.setAliquotaDesonerada(valor.add(aliquotaFcp));
            t.setMotivoDesoneracao(produtoTributacaoEstado.getMotivoDesoneracaoIcms());
            t.setPossuiIncentivoFiscal(produtoTributacaoEstado.isPossuiIncentivoFiscal());
            if (valor.compareTo(BigDecimal.ZERO) == 0) {
                t.setAliquotaDesonerada(filial.getParametroNfceSat().getAliquotaIcmsDesoneradoNfce().add(aliquotaFcp));
            }
        } else if (cstICMS == CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS) {
            if (valor.compareTo(BigDecimal.ZERO) == 0 && cfopEstado != null) {
                valor = cfopEstado.getPercIcms();
            }
            t.setTributacaoIcms(DAVPDVFacade.IiIIiiiiiiIiiI(""));
            t.setAliquotaIcmsMonoRetAnterior(valor);
        }

        // For SAT the FCP is merged into aliquota and zeroed, so 18 and 2 become 20 and 0. Any
        // reduction is then applied to that sum at two decimals and cleared, so SAT output never
        // carries a separate reduction.
        if (modeloNotaFiscal == ModeloNotaFiscal.CUPOM_FISCAL_SAT) {
            t.setAliquota(t.getAliquota().add(t.getAliquotaFcp()));
            t.setAliquotaFcp(BigDecimal.ZERO);
            if (!Util.bigDecimalNullOrZero(t.getPercentualReducao())) {
                t.setAliquota(Util.valorComDesconto(t.getAliquota(), t.getPercentualReducao(), 2));
                t.setPercentualReducao(BigDecimal.ZERO);
            }
        }
        return t;
    }

    /**
     * The stored CSOSN is used only when it is present and not rejected by
     * isTributacaoSimplesNacionalNfce; otherwise it is mapped from the tributacao prefix. The
     * equivalent CstICMS's TributacaoProduto then decides how the ICMS text and rates are filled.
     */
    private Tributacao tributacaoSimplesNacional(ProdutoTributacaoEstado produtoTributacaoEstado, ModeloNotaFiscal modeloNotaFiscal) {
        Tributacao t = new Tributacao();
        t.setObservacao(DespesaPorComprovante.IiIIiiiiiiIiiI(""));

        CstSNICMS cstSN;
        // Null or rejected codes fall back to prefix matching in order; a code matching none
        // becomes the substitution-collected-earlier CSOSN.
        if (produtoTributacaoEstado.getTributacaoSN() == null || !isTributacaoSimplesNacionalNfce(produtoTributacaoEstado.getTributacaoSN())) {
            if (produtoTributacaoEstado.getTributacao().startsWith("")) {
                cstSN = CstSNICMS.TRIBUTADO_SEM_PERMISSAO_CREDITO;
            } else if (produtoTributacaoEstado.getTributacao().startsWith(DAVPDVFacade.IiIIiiiiiiIiiI(""))) {
                cstSN = CstSNICMS.ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA;
            } else if (produtoTributacaoEstado.getTributacao().startsWith("")) {
                cstSN = CstSNICMS.NAO_TRIBUTADO_SIMPLES;
            } else {
                cstSN = CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA;
            }
            t.setCstSN(cstSN);
        } else {
            cstSN = produtoTributacaoEstado.getTributacaoSN();
            t.setCstSN(cstSN);
        }

        // Every CSOSN reaching this line needs a non-null equivalent CstICMS.
        TributacaoProduto tributacaoProduto = cstSN.getCstIcmsEquivalente().getTributacaoProduto();

        // Monophasic fuel items get only the stored rate in the monophasic field; aliquota and
        // reduction stay unset.
        if (CstSNICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(t.getCstSN())) {
            t.setTributacaoIcms(DespesaPorComprovante.IiIIiiiiiiIiiI(""));
            t.setAliquotaIcmsMonoRetAnterior(produtoTributacaoEstado.getAliquota());
        } else {
            // When the product-tax id equals the tested value, the text is the formatted rate and
            // both aliquota and reduction are set. Otherwise the text is the id plus a suffix.
            if (tributacaoProduto.getId().equals("")) {
                t.setTributacaoIcms("" + Util.formataNumero(produtoTributacaoEstado.getAliquota(), DAVPDVFacade.IiIIiiiiiiIiiI("")).replace(DespesaPorComprovante.IiIIiiiiiiIiiI(""), ""));
                t.setAliquota(produtoTributacaoEstado.getAliquota());
                t.setPercentualReducao(produtoTributacaoEstado.getAliquotaReducaoIcmsNfceSat());
            } else {
                t.setTributacaoIcms(tributacaoProduto.getId() + DAVPDVFacade.IiIIiiiiiiIiiI(""));
                // Only the substitution CSOSN keeps the rate and reduction, as effective values.
                // Other CSOSNs with a non-matching id carry no rate at all.
                if (t.getCstSN() == CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA) {
                    t.setAliquotaEfetiva(produtoTributacaoEstado.getAliquota());
                    t.setPercentualReducaoEfetivo(produtoTributacaoEstado.getAliquotaReducaoIcmsNfceSat());
                }
            }
        }

        // Unlike the normal path, no FCP is merged here. Only a non-zero reduction is folded into
        // aliquota at two decimals, then cleared.
        if (modeloNotaFiscal == ModeloNotaFiscal.CUPOM_FISCAL_SAT && !Util.bigDecimalNullOrZero(t.getPercentualReducao())) {
            t.setAliquota(Util.valorComDesconto(t.getAliquota(), t.getPercentualReducao(), 2));
            t.setPercentualReducao(BigDecimal.ZERO);
        }
        return t;
    }

    /**
     * Returns false for the four CSOSN codes with credit permission or substitution, which forces
     * prefix mapping for them. Any other code, including zero-credit ones, is accepted as stored.
     */
    private boolean isTributacaoSimplesNacionalNfce(CstSNICMS snicms) {
        return (snicms == CstSNICMS.TRIBUTADO_COM_PERMISSAO_CREDITO ||
                snicms == CstSNICMS.TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA ||
                snicms == CstSNICMS.TRIBUTADO_SIMPLES_SEM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA ||
                snicms == CstSNICMS.ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA_COM_SUBSTITUICAO_TRIBUTARIA) ? false : true;
    }


}
