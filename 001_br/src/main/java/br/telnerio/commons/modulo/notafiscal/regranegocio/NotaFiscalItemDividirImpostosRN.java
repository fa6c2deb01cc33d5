/*
 * Copies the taxes of one NF-e item detail, read from its parsed XML, onto a NotaFiscalItem,
 * either as they are or apportioned to the item's share of the original quantity.
 * dividirImpostosXML runs IPI, ICMS, ICMS ST and prior-retained ST in that order, and the later
 * steps can overwrite fields the earlier ones wrote. In most of these steps one overload reads a
 * tax group from the DetalheNFE into locals defaulting to zero and a second overload writes them
 * onto the item. Apportioning divides an XML total by the source quantity times packaging at scale
 * 20, multiplies by the target's quantity times packaging, and rounds half-even to two decimals.
 * ajustarPisCofinsDevolucao separately rebuilds PIS and COFINS for pairs of items, calling
 * CalculoImposto for CSTs and for the item total.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.cofins.DetalheImpostoCofinsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms51NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms61NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsDesoneradoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsFcpInterno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsSTAnteriorNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn900NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ipi.DetalheImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EnquadramentoIPI;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGeracaoAutomaticaNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static br.telnerio.commons.core.util.Util.bigDecimalNullOrZero;
import static br.telnerio.commons.core.util.Util.getOrElse;
import static br.telnerio.commons.core.util.Util.stringNullOrEmpty;
import static br.telnerio.commons.core.util.Util.verificaSePercentualMaiorQue1000;

/**
 * Holds no fields of its own beyond two scale constants, so each call works only on the objects
 * passed in; the tax fields it writes live on the target NotaFiscalItem.
 */
public class NotaFiscalItemDividirImpostosRN extends AbstractRegraNegocioSimplificada {

    /**
     * Final scale of every apportioned amount and per-unit product; rounding is always HALF_EVEN.
     */
    private static final int DUAS_CASAS_DECIMAIS = 2;
    /**
     * Scale of the intermediate quotient total / quantidadeTotal, kept high so the later multiply
     * does not magnify rounding error: 1000.00 / 120 at scale 20 is 8.33333333333333333333, and
     * times 36 gives 300.00 after the final rounding, where a two-decimal quotient of 8.33 would
     * give 299.88.
     */
    private static final int ESCALA_OPERACOES_INTERNAS = 20;

    /**
     * itemNfe is the item being filled, and item supplies only the quantity that the XML totals
     * cover. detalheNfe must carry a non-null imposto, because each step dereferences getImposto()
     * directly. natureza is read only when the item ends up with IPI or ICMS ST.
     */
    public void dividirImpostosXML(Filial filial, DetalheNFE detalheNfe, NotaFiscalItem itemNfe, boolean proporcional, boolean simplesNacional, NotaFiscalItem item, boolean considerarDesonerado, NaturezaOperacao natureza) {
        // Denominator of every proportional split below, e.g. 10 × 12 = 120 units. It must be
        // non-zero when proporcional is true, because BigDecimal.divide throws ArithmeticException
        // on a zero divisor.
        BigDecimal quantidadeTotal = item.getQuantidade().multiply(item.getEmbalagem());

        dividirIPI(filial, detalheNfe, proporcional, itemNfe, quantidadeTotal, natureza);
        dividirICMS(detalheNfe, proporcional, itemNfe, simplesNacional, quantidadeTotal, considerarDesonerado);
        // Runs after dividirICMS because its devolution branch can replace the ICMS CST that
        // dividirICMS set, and like the IPI step it adds to outrasDespesas, so the item must
        // already hold a non-null outrasDespesas.
        dividirICMSST(filial, detalheNfe, proporcional, itemNfe, quantidadeTotal, natureza);
        dividirICMSSTAnterior(detalheNfe, proporcional, itemNfe, quantidadeTotal);
    }

    /**
     * Extracts the IPI group of the XML into plain values and hands them to the writing overload;
     * the icms-prefixed locals hold IPI figures.
     */
    private void dividirIPI(Filial filial, DetalheNFE detalheNfe, boolean proporcional, NotaFiscalItem itemNfe, BigDecimal quantidadeTotal, NaturezaOperacao natureza) {

        ImpostoIpiNFE ipi = detalheNfe.getImposto().getIpi();

        BigDecimal icmsPercentual = BigDecimal.ZERO;
        BigDecimal icmsValorPorUnidade = BigDecimal.ZERO;
        BigDecimal quantidadeUnidade = BigDecimal.ZERO;
        BigDecimal icmsValorBase = BigDecimal.ZERO;
        BigDecimal icmsValor = BigDecimal.ZERO;
        CstIPI cstIpi = null;
        String codigoEnquadramento = null;

        // With no IPI group every value stays zero and the CST null, so the writing overload
        // clears the item's IPI CST and skips all base and value calculation.
        if (ipi != null) {
            codigoEnquadramento = ipi.getCodigoEnquadramento();
            DetalheImpostoIpiNFE detalheImpostoIpiNFE = ipi.getDetalheImpostoIpiNFE();
            // A present IPI group is expected to carry its detail object, since it is dereferenced
            // without a check.
            icmsPercentual = detalheImpostoIpiNFE.getPercentual();
            icmsValorPorUnidade = detalheImpostoIpiNFE.getValorUnidade();
            quantidadeUnidade = detalheImpostoIpiNFE.getQuantidadeUnidade();
            icmsValorBase = detalheImpostoIpiNFE.getValorBase();
            icmsValor = detalheImpostoIpiNFE.getValor();
            cstIpi = detalheImpostoIpiNFE.getCstIpi();
        }

        dividirIPI(filial, itemNfe, proporcional, icmsPercentual, icmsValorPorUnidade, quantidadeUnidade, icmsValorBase, icmsValor, quantidadeTotal, cstIpi, codigoEnquadramento, natureza);
    }

    private void dividirIPI(Filial filial, NotaFiscalItem itemNfe, boolean proporcional, BigDecimal icmsPercentual, BigDecimal icmsValorPorUnidade, BigDecimal quantidadeUnidade, BigDecimal icmsValorBase, BigDecimal icmsValor, BigDecimal quantidadeTotal, CstIPI cstIpi, String codigoEnquadramento, NaturezaOperacao natureza) {
        // Only a non-zero IPI value triggers writing base, rate and value; otherwise the item
        // keeps whatever IPI base and value it already had.
        boolean temIpi = !bigDecimalNullOrZero(icmsValor);

        // An IPI CST is kept only when it is an output code; any other CST, or none, leaves the
        // item with null.
        itemNfe.setSituacaoTributariaIPI(cstIpi != null && cstIpi.isSaida() ? cstIpi : null);
        // An empty enquadramento code leaves the item's current enquadramento id untouched, while
        // a code that the lookup cannot find sets it to null.
        if(!stringNullOrEmpty(codigoEnquadramento)) {
            EnquadramentoIPI enquadramentoIPI = EnquadramentoIPIRN.getInstance().buscarPorCodigo(codigoEnquadramento);
            itemNfe.setIdEnquadramentoIPI(enquadramentoIPI != null? enquadramentoIPI.getId() : null);
        }

        if (temIpi) {
            // The mode follows from the XML: no percentage means IPI charged per unit, otherwise
            // charged on the base at a rate.
            ModoCalculoIPI modoCalculoIPI = bigDecimalNullOrZero(icmsPercentual) ? ModoCalculoIPI.UNIDADE : ModoCalculoIPI.ALIQUOTA;
            itemNfe.setModoCalculoIPI(modoCalculoIPI);
            itemNfe.setTipoValorIPI(0);

            if (ModoCalculoIPI.UNIDADE.equals(modoCalculoIPI)) {
                // The per-unit proportional branch uses the item's quantity alone, without
                // packaging, as the base. The per-unit amount is stored in the percentage field.
                if (proporcional) {
                    BigDecimal quantidade = itemNfe.getQuantidade();
                    itemNfe.setBaseIpi(quantidade);
                    itemNfe.setPercentualIpi(icmsValorPorUnidade);
                    // e.g. 4 units × 0.50 per unit gives an IPI of 2.00.
                    itemNfe.setIpi(quantidade.multiply(icmsValorPorUnidade).setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
                } else {
                    // Without apportioning, the XML unit quantity, per-unit amount and total are
                    // copied as they are.
                    itemNfe.setBaseIpi(quantidadeUnidade);
                    itemNfe.setPercentualIpi(icmsValorPorUnidade);
                    itemNfe.setIpi(icmsValor);
                }
            } else {
                if (proporcional) {
                    // Splits the XML base by quantity: a base of 1000.00 over 120 units with a
                    // target of 3 × 12 = 36 gives 300.00.
                    BigDecimal baseCalculada = icmsValorBase
                        .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                        .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                        .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN);
                    itemNfe.setBaseIpi(baseCalculada);
                    itemNfe.setPercentualIpi(icmsPercentual);
                    // The IPI value is recomputed from the apportioned base and the XML rate
                    // through Util.valorDesconto at two decimals, not split from the XML total, so
                    // per-item values can differ from the XML by rounding.
                    itemNfe.setIpi(Util.valorDesconto(baseCalculada, icmsPercentual, DUAS_CASAS_DECIMAIS));
                } else {
                    itemNfe.setBaseIpi(icmsValorBase);
                    itemNfe.setPercentualIpi(icmsPercentual);
                    itemNfe.setIpi(icmsValor);
                }
            }

            // For an operation nature flagged to book returned IPI as other expenses, and only at
            // an industrial branch, the IPI moves into outrasDespesas. Base and value are saved to
            // the devolution-origin fields before they are zeroed, so this order must be kept, and
            // the CST becomes the one configured on the nature.
            if (natureza.isGravarIpiDevOutrasDesp() && IndicadorAtividade.INDUSTRIAL.equals(filial.getIndicadorAtividadeSpedFiscal())) {
                itemNfe.setBaseIpiOrigemDevolucao(itemNfe.getBaseIpi());
                itemNfe.setIpiOrigemDevolucao(itemNfe.getIpi());
                itemNfe.setOutrasDespesas(itemNfe.getOutrasDespesas().add(itemNfe.getIpi()));
                itemNfe.setBaseIpi(BigDecimal.ZERO);
                itemNfe.setPercentualIpi(BigDecimal.ZERO);
                itemNfe.setIpi(BigDecimal.ZERO);
                itemNfe.setSituacaoTributariaIPI(natureza.getCstIpiDevOutrasDesp());
            }
        }
    }

    /**
     * Reads either the regular ICMS group or the Simples Nacional group of the XML, translating
     * its CST to the regime named by simplesNacional, and passes the collected values to the
     * writing overload.
     */
    private void dividirICMS(DetalheNFE detalheNfe, boolean proporcional, NotaFiscalItem itemNfe, boolean simplesNacional, BigDecimal quantidadeTotal, boolean considerarDesonerado) {
        ImpostoIcmsNFE icms = detalheNfe.getImposto().getIcms();
        // The XML item holds one ICMS representation or the other. The regular group is checked
        // first and the Simples Nacional group only when it is absent.
        IcmsNFE icmsNormal = icms != null ? icms.getiIcmsNFE() : null;
        IcmsSnNFE icmsSN = icms != null ? icms.getIcmsSnNFE() : null;

        OrigemProduto origem = null;
        CstICMS cstIcms = null;
        CstSNICMS cstSNICMS = null;
        BigDecimal icmsValorBase = BigDecimal.ZERO;
        BigDecimal icmsPercentual = BigDecimal.ZERO;
        BigDecimal icmsPercentualReducaoBase = BigDecimal.ZERO;
        BigDecimal icmsValor = BigDecimal.ZERO;
        BigDecimal percentualDiferimento = BigDecimal.ZERO;
        BigDecimal icmsDiferido = BigDecimal.ZERO;
        BigDecimal icmsDesonerado = BigDecimal.ZERO;
        MotivoDesoneracaoIcms motivoDesoneracao = null;
        BigDecimal percentualFcpInterno = BigDecimal.ZERO;
        BigDecimal baseFcpInterno = BigDecimal.ZERO;
        BigDecimal valorFcpInterno = BigDecimal.ZERO;
        BigDecimal incidenciaIcmsMonofasicoRetidoAnteriormente = BigDecimal.ZERO;
        BigDecimal aliquotaIcmsMonofasicoRetidoAnteriormente = BigDecimal.ZERO;
        BigDecimal valorIcmsMonofasicoRetidoAnteriormente = BigDecimal.ZERO;

        if (icmsNormal != null) {
            origem = icmsNormal.getOrigem();
            // Under the regular regime the XML CST is used directly. Under Simples Nacional the
            // code first tries the same id as a CstSNICMS and, failing that, maps it through the
            // CST conversion table. With no table entry cstSNICMS stays null.
            if (!simplesNacional) {
                cstIcms = icmsNormal.getSituacaoTributaria();
            } else if ((cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, icmsNormal.getSituacaoTributaria().getId())) == null) {
                TabelaConversaoCst ov = TabelaConversaoCstRN.getInstance().buscarTabelaConversaoCstPorCstDe(icmsNormal.getSituacaoTributaria().getId());
                if (ov != null) {
                    cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, ov.getCstPara());
                }
            }

            // Taxed groups get zero defaults through getOrElse. The deferred (51) group copies its
            // values as they come and also supplies the deferral percentage and the deferred
            // amount.
            if (icmsNormal instanceof IcmsTributadoNFE) {
                IcmsTributadoNFE icmsTributado = (IcmsTributadoNFE) icmsNormal;
                icmsValorBase =  getOrElse(icmsTributado.getValorBase(), BigDecimal.ZERO);
                icmsPercentual = verificaSePercentualMaiorQue1000(getOrElse(icmsTributado.getAliquota(), BigDecimal.ZERO));
                icmsPercentualReducaoBase = verificaSePercentualMaiorQue1000(getOrElse(icmsTributado.getPercentualReducaoBase(), BigDecimal.ZERO));
                icmsValor = getOrElse(icmsTributado.getValor(), BigDecimal.ZERO);
            } else if (icmsNormal instanceof Icms51NFE) {
                Icms51NFE icmsDiferidoNfe = (Icms51NFE) icmsNormal;
                icmsValorBase = icmsDiferidoNfe.getValorBase();
                icmsPercentual = icmsDiferidoNfe.getAliquota();
                icmsPercentualReducaoBase = icmsDiferidoNfe.getPercentualReducaoBase();
                icmsValor = icmsDiferidoNfe.getValor();
                percentualDiferimento = icmsDiferidoNfe.getPercentualDiferimento();
                icmsDiferido = icmsDiferidoNfe.getValorDiferido();
            }

            // Exempted ICMS is read only when the caller asks for it, and a SUFRAMA reason is
            // recorded as OUTROS.
            if (considerarDesonerado && icmsNormal instanceof IcmsDesoneradoNFE) {
                IcmsDesoneradoNFE icmsDesoneradoNfe = (IcmsDesoneradoNFE) icmsNormal;
                icmsDesonerado = getOrElse(icmsDesoneradoNfe.getValorIcmsDesonerado(), BigDecimal.ZERO);
                motivoDesoneracao = icmsDesoneradoNfe.getMotivoDesoneracao();

                if (MotivoDesoneracaoIcms.SUFRAMA.equals(motivoDesoneracao)) {
                    motivoDesoneracao = MotivoDesoneracaoIcms.OUTROS;
                }
            }

            // FCP interno must be read before the deferred-group adjustment below, because
            // buscarValorFcpEfetivo starts from this value.
            if (icmsNormal instanceof IcmsFcpInterno) {
                IcmsFcpInterno icmsFcpInterno = (IcmsFcpInterno) icmsNormal;
                valorFcpInterno = icmsFcpInterno.getValorFCPInterno();
                baseFcpInterno = icmsFcpInterno.getBaseFCPInterno();
                percentualFcpInterno = icmsFcpInterno.getAliquotaFCPInterno();
            }

            if(icmsNormal instanceof Icms51NFE) {
                valorFcpInterno = buscarValorFcpEfetivo((Icms51NFE)icmsNormal, valorFcpInterno);
            }

            // Group 61 brings the monophasic ICMS retained earlier. Its retained quantity travels
            // on as the base of that tax.
            if (icmsNormal instanceof Icms61NFE) {
                Icms61NFE icmsRetido = (Icms61NFE) icmsNormal;
                valorIcmsMonofasicoRetidoAnteriormente = icmsRetido.getValorRetido();
                aliquotaIcmsMonofasicoRetidoAnteriormente = icmsRetido.getAliquotaRetida();
                incidenciaIcmsMonofasicoRetidoAnteriormente = icmsRetido.getQuantidadeRetida();
            }

        } else if (icmsSN != null) {
            origem = icmsSN.getOrigem();
            if (simplesNacional) {
                cstSNICMS = icmsSN.getSituacaoTributariaSN();
            } else {
                TabelaConversaoCst ov = TabelaConversaoCstRN.getInstance().buscarTabelaConversaoCstPorCstDe(icmsSN.getSituacaoTributariaSN().getId());
                if (ov != null) {
                    cstIcms = EnumUtils.getPorId(CstICMS.class, ov.getCstPara());
                }
            }

            if (icmsSN instanceof IcmsSn900NFE) {
                IcmsSn900NFE icmsSn900NFE = (IcmsSn900NFE) icmsSN;
                icmsValorBase = icmsSn900NFE.getValorBase();
                icmsPercentual = verificaSePercentualMaiorQue1000(icmsSn900NFE.getAliquota());
                icmsPercentualReducaoBase = verificaSePercentualMaiorQue1000(icmsSn900NFE.getPercentualReducaoBase());
                icmsValor = icmsSn900NFE.getValor();
            }
        }

        dividirICMS(itemNfe, quantidadeTotal, proporcional, cstIcms, cstSNICMS, origem, icmsPercentual, icmsPercentualReducaoBase,
            icmsValorBase, icmsValor, percentualDiferimento, icmsDiferido, icmsDesonerado, motivoDesoneracao, percentualFcpInterno,
            baseFcpInterno, valorFcpInterno, valorIcmsMonofasicoRetidoAnteriormente, aliquotaIcmsMonofasicoRetidoAnteriormente,
            incidenciaIcmsMonofasicoRetidoAnteriormente, simplesNacional);
    }

    /**
     * Picks the FCP amount actually due for a deferred item. With no deferred FCP the interno
     * value stands, and an explicit effective value wins. Otherwise the deferred part is
     * subtracted and the result floored at zero: 10.00 − 4.00 gives 6.00, and 10.00 − 12.00 gives
     * 0.
     */
    private BigDecimal buscarValorFcpEfetivo(Icms51NFE icmsDiferidoNfe, BigDecimal valorFcpInterno) {
        if(bigDecimalNullOrZero(icmsDiferidoNfe.getValorFCPDiferido())) {
            return valorFcpInterno;
        } else if(!bigDecimalNullOrZero(icmsDiferidoNfe.getValorFCPEfetivo())) {
            return icmsDiferidoNfe.getValorFCPEfetivo();
        }
        return getOrElse(valorFcpInterno, BigDecimal.ZERO).subtract(icmsDiferidoNfe.getValorFCPDiferido()).max(BigDecimal.ZERO);
    }

    private void dividirICMS(NotaFiscalItem itemNfe, BigDecimal quantidadeTotal, boolean proporcional, CstICMS cstIcms, CstSNICMS cstSNICMS, OrigemProduto origem,
                             BigDecimal icmsPercentual, BigDecimal icmsPercentualReducaoBase, BigDecimal icmsValorBase, BigDecimal icmsValor,
                             BigDecimal percentualDiferimento, BigDecimal icmsDiferido, BigDecimal icmsDesonerado, MotivoDesoneracaoIcms motivoDesoneracao,
                             BigDecimal percentualFcpInterno, BigDecimal baseFcpInterno, BigDecimal valorFcpInterno, BigDecimal valorIcmsMonofasicoRetidoAnteriormente, BigDecimal aliquotaIcmsMonofasicoRetidoAnteriormente,
                             BigDecimal incidenciaIcmsMonofasicoRetidoAnteriormente, boolean simplesNacional) {

        // CST, origin and all rates are written unconditionally, so absent values overwrite
        // earlier ones with null or zero. A missing origin is stored as 0.
        itemNfe.setSituacaotributaria(cstIcms != null ? cstIcms.getId() : null);
        itemNfe.setSituacaotributariaSN(cstSNICMS != null ? cstSNICMS.getId() : null);
        itemNfe.setOrigem(origem != null ? origem.getId() : 0);
        itemNfe.setPercentualIcms(icmsPercentual);
        itemNfe.setPercentualReducaoIcms(icmsPercentualReducaoBase);
        itemNfe.setPercentualIcmsDiferido(percentualDiferimento);
        itemNfe.setMotivoDesoneracaoIcms(motivoDesoneracao);
        itemNfe.setPercIcmsFundoPobrezaInterno(percentualFcpInterno);
        itemNfe.setAliquotaIcmsMonoRetAnterior(aliquotaIcmsMonofasicoRetidoAnteriormente);

        // In this branch an amount whose XML total is null or zero is skipped entirely, so the
        // item keeps its previous value there, whereas the non-proportional branch overwrites
        // every field.
        if (proporcional) {
            // A zero base skips base, deferred amount and ICMS together, even if the XML reports a
            // value.
            if(bigDecimalNullOrZero(icmsValorBase)) {
                //Nada a fazer.
            } else {
                BigDecimal baseCalculada = icmsValorBase
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN);
                itemNfe.setBaseIcms(baseCalculada);

                // The deferred amount is split by quantity before the ICMS line, which reads it
                // back from the item.
                if (!bigDecimalNullOrZero(icmsDiferido)) {
                    itemNfe.setIcmsDiferido(icmsDiferido
                        .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                        .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                        .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
                }

                if(!bigDecimalNullOrZero(icmsValor)) {
                    // ICMS is recomputed from the apportioned base and rate, less the deferred
                    // ICMS the item now holds. That deferred figure is one set just above only
                    // when the XML deferral is non-zero, and is otherwise whatever the item
                    // already carried.
                    BigDecimal icmsCalculado = Util.valorDesconto(baseCalculada, icmsPercentual, DUAS_CASAS_DECIMAIS).subtract(itemNfe.getIcmsDiferido());
                    itemNfe.setIcms(icmsCalculado);
                }
            }

            // Exempted ICMS, FCP base and value, and the retained monophasic base and value are
            // each split the same way, e.g. 50.00 over 120 units gives 15.00 for a 36-unit item.
            if (!bigDecimalNullOrZero(icmsDesonerado)) {
                itemNfe.setValorIcmsIncentivado(icmsDesonerado
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

            if (!bigDecimalNullOrZero(baseFcpInterno)) {
                itemNfe.setBaseFundoPobrezaInterno(baseFcpInterno
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

            if (!bigDecimalNullOrZero(valorFcpInterno)) {
                itemNfe.setIcmsFundoPobrezaInterno(valorFcpInterno
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

            if (!bigDecimalNullOrZero(incidenciaIcmsMonofasicoRetidoAnteriormente)) {
                itemNfe.setBaseIcmsMonoRetAnterior(incidenciaIcmsMonofasicoRetidoAnteriormente
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

            if (!bigDecimalNullOrZero(valorIcmsMonofasicoRetidoAnteriormente)) {
                itemNfe.setValorIcmsMonoRetAnterior(valorIcmsMonofasicoRetidoAnteriormente
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

        } else {
            // Without apportioning, every XML amount is copied as is, zeros included.
            itemNfe.setBaseIcms(icmsValorBase);
            itemNfe.setIcms(icmsValor);
            itemNfe.setIcmsDiferido(icmsDiferido);
            itemNfe.setValorIcmsIncentivado(icmsDesonerado);
            itemNfe.setBaseFundoPobrezaInterno(baseFcpInterno);
            itemNfe.setIcmsFundoPobrezaInterno(valorFcpInterno);
            itemNfe.setValorIcmsMonoRetAnterior(valorIcmsMonofasicoRetidoAnteriormente);
            itemNfe.setBaseIcmsMonoRetAnterior(incidenciaIcmsMonofasicoRetidoAnteriormente);
        }

        // Under Simples Nacional an FCP interno rate is folded into the ICMS rate (12 + 2 = 14)
        // and its value added to the ICMS value. The separate FCP fields are then zeroed, so this
        // must run after both branches above.
        if(simplesNacional && !bigDecimalNullOrZero(percentualFcpInterno)) {
            itemNfe.setPercentualIcms(itemNfe.getPercentualIcms().add(percentualFcpInterno));
            if(!bigDecimalNullOrZero(itemNfe.getIcmsFundoPobrezaInterno())) {
                itemNfe.setIcms(itemNfe.getIcms().add(itemNfe.getIcmsFundoPobrezaInterno()));
            }
            itemNfe.setBaseFundoPobrezaInterno(BigDecimal.ZERO);
            itemNfe.setIcmsFundoPobrezaInterno(BigDecimal.ZERO);
            itemNfe.setPercIcmsFundoPobrezaInterno(BigDecimal.ZERO);
        }
    }

    /**
     * Reads ICMS ST from whichever ICMS group the XML holds and forwards it. When the group has no
     * ST all values stay zero, and the writing overload then changes nothing.
     */
    private void dividirICMSST(Filial filial, DetalheNFE detalheNfe, boolean proporcional, NotaFiscalItem itemNfe, BigDecimal quantidadeTotal, NaturezaOperacao natureza) {
        ImpostoIcmsNFE icms = detalheNfe.getImposto().getIcms();
        IcmsNFE icmsNormal = icms != null ? icms.getiIcmsNFE() : null;
        IcmsSnNFE icmsSN = icms != null ? icms.getIcmsSnNFE() : null;

        BigDecimal icmsSubstituicaoPercentualMargemValoAgregado = BigDecimal.ZERO;
        BigDecimal icmsSubstituicaoPercentual = BigDecimal.ZERO;
        BigDecimal icmsSubstituicaoPercentualReducaoBase = BigDecimal.ZERO;
        BigDecimal icmsSubstituicaoValorBase = BigDecimal.ZERO;
        BigDecimal icmsSubstituicaoPercentualFundoPobreza = BigDecimal.ZERO;
        BigDecimal icmsSubstituicaoValorBaseFundoPobreza = BigDecimal.ZERO;
        BigDecimal icmsSubstituicaoValorFundoPobreza = BigDecimal.ZERO;
        BigDecimal icmsSubstituicaoValor = BigDecimal.ZERO;
        ModalidadeDeterminacaoBcIcmsSt modalidadeDeterminacaoBcIcmsSt = null;

        if (icmsNormal != null) {
            // Só considera o ICMS ST quando ele compõe o total da NF-e.
            if (icmsNormal instanceof IcmsStNFE && ((IcmsStNFE) icmsNormal).isIcmsStCompoeTotalNFe()) {
                IcmsStNFE icmsSt = (IcmsStNFE) icmsNormal;

                // A missing modality is left null here and defaulted by the writing overload.
                if (icmsSt.getModalidadeBaseST() != null)
                    modalidadeDeterminacaoBcIcmsSt = icmsSt.getModalidadeBaseST();

                icmsSubstituicaoPercentualMargemValoAgregado = getOrElse(icmsSt.getPercentualMargemValorAdicionado(), BigDecimal.ZERO);
                icmsSubstituicaoPercentual = verificaSePercentualMaiorQue1000(getOrElse(icmsSt.getAliquotaST(), BigDecimal.ZERO));
                icmsSubstituicaoPercentualReducaoBase = verificaSePercentualMaiorQue1000(getOrElse(icmsSt.getPercentualReducaoBaseST(), BigDecimal.ZERO));
                icmsSubstituicaoValorBase =getOrElse(icmsSt.getValorBaseST(), BigDecimal.ZERO);
                icmsSubstituicaoValor = getOrElse(icmsSt.getValorST(), BigDecimal.ZERO);
                icmsSubstituicaoPercentualFundoPobreza = icmsSt.getPercentualFcpSt();
                icmsSubstituicaoValorBaseFundoPobreza = icmsSt.getBaseFcpSt();
                icmsSubstituicaoValorFundoPobreza = icmsSt.getValorFcpSt();
            }
        } else if (icmsSN != null) {
            // The Simples Nacional path has no composes-total check and no zero defaults, so null
            // XML fields reach the writing overload as null.
            if (icmsSN instanceof IcmsStNFE) {
                IcmsStNFE icmsSt = (IcmsStNFE) icmsSN;

                if (icmsSt.getModalidadeBaseST() != null) {
                    modalidadeDeterminacaoBcIcmsSt = icmsSt.getModalidadeBaseST();
                }

                icmsSubstituicaoPercentualMargemValoAgregado = icmsSt.getPercentualMargemValorAdicionado();
                icmsSubstituicaoPercentual = verificaSePercentualMaiorQue1000(icmsSt.getAliquotaST());
                icmsSubstituicaoPercentualReducaoBase = verificaSePercentualMaiorQue1000(icmsSt.getPercentualReducaoBaseST());
                icmsSubstituicaoValorBase = icmsSt.getValorBaseST();
                icmsSubstituicaoValor = icmsSt.getValorST();
                icmsSubstituicaoPercentualFundoPobreza = icmsSt.getPercentualFcpSt();
                icmsSubstituicaoValorBaseFundoPobreza = icmsSt.getBaseFcpSt();
                icmsSubstituicaoValorFundoPobreza = icmsSt.getValorFcpSt();
            }
        }

        dividirICMSST(filial, itemNfe, quantidadeTotal, proporcional, icmsSubstituicaoValor, modalidadeDeterminacaoBcIcmsSt,
            icmsSubstituicaoPercentual, icmsSubstituicaoPercentualReducaoBase, icmsSubstituicaoPercentualFundoPobreza,
            icmsSubstituicaoValorBase, icmsSubstituicaoValorBaseFundoPobreza, icmsSubstituicaoValorFundoPobreza,
            icmsSubstituicaoPercentualMargemValoAgregado, natureza);
    }

    private void dividirICMSST(Filial filial, NotaFiscalItem itemNfe, BigDecimal quantidadeTotal, boolean proporcional, BigDecimal icmsSubstituicaoValor,
                               ModalidadeDeterminacaoBcIcmsSt modalidadeDeterminacaoBcIcmsSt, BigDecimal icmsSubstituicaoPercentual,
                               BigDecimal icmsSubstituicaoPercentualReducaoBase, BigDecimal icmsSubstituicaoPercentualFundoPobreza,
                               BigDecimal icmsSubstituicaoValorBase, BigDecimal icmsSubstituicaoValorBaseFundoPobreza,
                               BigDecimal icmsSubstituicaoValorFundoPobreza, BigDecimal icmsSubstituicaoPercentualMargemValoAgregado, NaturezaOperacao natureza) {
        // Nothing is written unless there is an ST value, so an item without ST keeps any ST
        // fields it already had.
        if (!bigDecimalNullOrZero(icmsSubstituicaoValor)) {
            // Without an explicit modality the base is treated as determined by value-added
            // margin.
            if (modalidadeDeterminacaoBcIcmsSt == null)
                modalidadeDeterminacaoBcIcmsSt = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO;
            itemNfe.setModalidadeIcmsSt(modalidadeDeterminacaoBcIcmsSt);

            itemNfe.setPercentualIcmsSubstituicao(icmsSubstituicaoPercentual);
            itemNfe.setPercReducaoIcmsSubstituicao(icmsSubstituicaoPercentualReducaoBase);
            itemNfe.setPercentualIcmsFundoPobrezaST(icmsSubstituicaoPercentualFundoPobreza);

            if (proporcional) {
                // Unlike per-unit IPI, the ST split uses quantity times packaging.
                BigDecimal quantidade = itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem());

                // Under margin modality the percentage is copied as is. Under pauta value the
                // margin field is split by quantity like an amount (50.00 over 120 units gives
                // 15.00 for 36 units). Any other modality leaves the margin untouched.
                if (ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(modalidadeDeterminacaoBcIcmsSt)) {
                    itemNfe.setMargemValorAdicionado(icmsSubstituicaoPercentualMargemValoAgregado);
                } else if (ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(modalidadeDeterminacaoBcIcmsSt)) {
                    itemNfe.setMargemValorAdicionado(icmsSubstituicaoPercentualMargemValoAgregado
                        .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                        .multiply(quantidade)
                        .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
                }
                itemNfe.setBaseIcmsSubstituicao(icmsSubstituicaoValorBase
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(quantidade)
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));

                itemNfe.setIcmsSubstituicao(icmsSubstituicaoValor
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(quantidade)
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
                // FCP ST base and value are split only when the XML reports an FCP ST value, and
                // otherwise keep their previous values.
                if (!bigDecimalNullOrZero(icmsSubstituicaoValorFundoPobreza)) {
                    itemNfe.setBaseFundoPobrezaST(icmsSubstituicaoValorBaseFundoPobreza
                        .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                        .multiply(quantidade)
                        .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));

                    itemNfe.setIcmsFundoPobrezaST(icmsSubstituicaoValorFundoPobreza
                        .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                        .multiply(quantidade)
                        .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
                }
            } else {
                // Without apportioning, margin, base, value and FCP ST are copied verbatim.
                itemNfe.setMargemValorAdicionado(icmsSubstituicaoPercentualMargemValoAgregado);
                itemNfe.setBaseIcmsSubstituicao(icmsSubstituicaoValorBase);
                itemNfe.setIcmsSubstituicao(icmsSubstituicaoValor);
                itemNfe.setBaseFundoPobrezaST(icmsSubstituicaoValorBaseFundoPobreza);
                itemNfe.setIcmsFundoPobrezaST(icmsSubstituicaoValorFundoPobreza);
            }

            // When the nature books ST as other expenses, the computed ST value and base move to
            // the devolution-origin fields and the ST value is added to outrasDespesas. Every ST
            // rate, base and value is then zeroed, in that order, so the saved amounts are the
            // real ones.
            if (natureza.isGravarIcmsStDevOutrasDesp()) {
                itemNfe.setIcmsStOrigemDevolucao(itemNfe.getIcmsSubstituicao());
                itemNfe.setBaseIcmsStOrigemDevolucao(itemNfe.getBaseIcmsSubstituicao());
                itemNfe.setOutrasDespesas(itemNfe.getOutrasDespesas().add(itemNfe.getIcmsSubstituicao()));
                itemNfe.setPercentualIcmsSubstituicao(BigDecimal.ZERO);
                itemNfe.setPercReducaoIcmsSubstituicao(BigDecimal.ZERO);
                itemNfe.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
                itemNfe.setMargemValorAdicionado(BigDecimal.ZERO);
                itemNfe.setBaseIcmsSubstituicao(BigDecimal.ZERO);
                itemNfe.setIcmsSubstituicao(BigDecimal.ZERO);
                itemNfe.setBaseFundoPobrezaST(BigDecimal.ZERO);
                itemNfe.setIcmsFundoPobrezaST(BigDecimal.ZERO);
                // The nature's devolution CST replaces the ICMS CST only for a branch outside
                // Simples Nacional with such a CST configured.
                if (!filial.isSimplesNacional() && natureza.getCstIcmsDevOutrasDesp() != null) {
                    itemNfe.setSituacaotributaria(natureza.getCstIcmsDevOutrasDesp().getId());
                }
            }
        }
    }

    /**
     * Looks for ST retained in an earlier stage in the regular ICMS group, falling back to the
     * Simples Nacional group. A group of any other type leaves the item unchanged.
     */
    private void dividirICMSSTAnterior(DetalheNFE detalheNfe, boolean proporcional, NotaFiscalItem itemNfe, BigDecimal quantidadeTotal) {
        ImpostoIcmsNFE icmsImposto = detalheNfe.getImposto().getIcms();
        Object icms = icmsImposto != null ? icmsImposto.getiIcmsNFE() : null;
        if (icms == null && icmsImposto != null) {
            icms = icmsImposto.getIcmsSnNFE();
        }

        if (icms instanceof IcmsSTAnteriorNFE) {
            IcmsSTAnteriorNFE icmsSTAnterior = (IcmsSTAnteriorNFE) icms;
            dividirICMSSTAnterior(itemNfe, proporcional, icmsSTAnterior.getValorBaseStRetido(), icmsSTAnterior.getValorStRetido(),
                icmsSTAnterior.getBaseFcpStAnterior(), icmsSTAnterior.getValorFcpStAnterior(),
                icmsSTAnterior.getAliquotaST(), icmsSTAnterior.getAliquotaFcpStAnterior(), quantidadeTotal,
                icmsSTAnterior.getValorIcmsSubstituto());
        }
    }

    /**
     * Rates are copied as they are. The amounts are either split by quantity times packaging or
     * copied, as in the other taxes.
     */
    private void dividirICMSSTAnterior(NotaFiscalItem itemNfe, boolean proporcional, BigDecimal valorBCStRet, BigDecimal valorICMSSTRet,
                                       BigDecimal valorBaseFcpSt, BigDecimal valorIcmsFcpSt,  BigDecimal aliquotaIcmsStAnterior, BigDecimal aliquotaFcpStAnterior,
                                       BigDecimal quantidadeTotal, BigDecimal valorIcmsSubstituto) {

        itemNfe.setAliquotaICMSSTAnterior(aliquotaIcmsStAnterior);
        itemNfe.setAliquotaFcpSTAnterior(aliquotaFcpStAnterior);

        if (proporcional) {
            BigDecimal quantidade = itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem());

            // Each retained amount is split only when non-zero, so a zero XML amount leaves the
            // item's earlier value in place.
            if (!bigDecimalNullOrZero(valorBCStRet)) {
                itemNfe.setBaseICMSSTAnterior(valorBCStRet
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(quantidade).setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

            if (!bigDecimalNullOrZero(valorICMSSTRet)) {
                itemNfe.setValorICMSSTAnterior(valorICMSSTRet
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(quantidade).setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

            if (!bigDecimalNullOrZero(valorBaseFcpSt)) {
                itemNfe.setBaseFcpSTAnterior(valorBaseFcpSt
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(quantidade).setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

            if (!bigDecimalNullOrZero(valorIcmsFcpSt)) {
                itemNfe.setValorFcpSTAnterior(valorIcmsFcpSt
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(quantidade).setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }

            if (!bigDecimalNullOrZero(valorIcmsSubstituto)) {
                itemNfe.setValorIcmsSubstituto(valorIcmsSubstituto
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(quantidade).setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            }
        } else {
            // Non-proportional copying writes all five amounts, nulls included.
            itemNfe.setBaseICMSSTAnterior(valorBCStRet);
            itemNfe.setValorICMSSTAnterior(valorICMSSTRet);
            itemNfe.setBaseFcpSTAnterior(valorBaseFcpSt);
            itemNfe.setValorFcpSTAnterior(valorIcmsFcpSt);
            itemNfe.setValorIcmsSubstituto(valorIcmsSubstituto);
        }
    }

    /**
     * Each map entry pairs the item being adjusted (key) with its source item (value). The source
     * must hold serialized DetalheNFE bytes, which are turned back into an object with XStream.
     */
    public void ajustarPisCofinsDevolucao(HashMap<NotaFiscalItem, NotaFiscalItem> ajustesMap, NotaFiscal notaFiscal, Entidade entidade, ParametrosNotaFiscalInterface parametrosCliente,
                                          Filial filial, TipoGeracaoAutomaticaNotaFiscal tipoGeracaoAutomatica) throws UnicoMensagemUsuarioException{
        // A plain iterator walks the entries. Nothing is removed, so iteration order follows the
        // HashMap.
        for (Iterator<Map.Entry<NotaFiscalItem, NotaFiscalItem>> iterator = ajustesMap.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<NotaFiscalItem, NotaFiscalItem> ajuste = iterator.next();
            NotaFiscalItem itemNfe = ajuste.getKey();
            NotaFiscalItem item = ajuste.getValue();

            String detalheNfeString= Util.byteArrayToString(item.getDetalheNfe());
            DetalheNFE detalheNfe = (DetalheNFE) XStreamUtil.toObject(detalheNfeString, new Class[]{DetalheNFE.class});

            // Same denominator rule as dividirImpostosXML: the source quantity times packaging
            // must be non-zero when a split is needed.
            BigDecimal quantidadeTotal = item.getQuantidade().multiply(item.getEmbalagem());
            // A split is needed only when the quantities differ: a source of 10 × 1 and a target
            // of 4 × 1 give dividir true, and equal totals copy the source values.
            boolean dividir = itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()).compareTo(quantidadeTotal) != 0;
            ajustarPisCofins(detalheNfe, dividir, itemNfe, quantidadeTotal, item, notaFiscal, entidade, parametrosCliente, filial, tipoGeracaoAutomatica);
        }
    }

    /**
     * Amounts, bases and rates come from the stored source item. The XML is used only for its CSTs
     * and to tell whether a tax was reported. Four combinations of XML value and item value are
     * handled separately for PIS and for COFINS.
     */
    private void ajustarPisCofins(DetalheNFE detalheNfe, boolean dividir, NotaFiscalItem itemNfe, BigDecimal quantidadeTotal, NotaFiscalItem item, NotaFiscal notaFiscal, Entidade entidade, ParametrosNotaFiscalInterface parametrosCliente,
                                  Filial filial, TipoGeracaoAutomaticaNotaFiscal tipoGeracaoAutomatica) throws UnicoMensagemUsuarioException {
        BigDecimal pis = item.getPis();
        BigDecimal basePis = item.getBasePis();
        BigDecimal aliquotaPis = item.getAliquotaPis();
        BigDecimal cofins = item.getCofins();
        BigDecimal baseCofins = item.getBaseCofins();
        BigDecimal aliquotaCofins = item.getAliquotaCofins();

        // An XML item without a PIS or COFINS group yields null here, which the cases below treat
        // as a zero value.
        DetalheImpostoPisNFE pisNfe = detalheNfe.getImposto().getPis() != null ? detalheNfe.getImposto().getPis().getImpostoPisNFE() : null;
        DetalheImpostoCofinsNFE cofinsNfe = detalheNfe.getImposto().getCofins() != null ? detalheNfe.getImposto().getCofins().getImpostocoCofinsNFE() : null;

        // With neither group in the XML, both taxes and their CSTs are cleared and the calculator
        // recomputes the item total alone.
        if(pisNfe == null && cofinsNfe == null) {
            //zera pis e cofins
            zerarPis(itemNfe);
            zerarCofins(itemNfe);
            itemNfe.setCstPis(null);
            itemNfe.setCstCofins(null);
            //CALCULADORA PIS e COFINS
            new CalculoImposto().calcularImpostos(itemNfe, entidade, TipoCalculoImposto.TOTAL_ITEM, notaFiscal.getTipoDocumento(),
                notaFiscal.getEmissao(), notaFiscal.getEstado(), TipoEmissaoNotaFiscal.PROPRIA, parametrosCliente, filial, tipoGeracaoAutomatica.getOrigem());
            // Returning here skips the case analysis and the second total calculation at the end.
            return;
        }

        BigDecimal pisValor = pisNfe != null ? pisNfe.getValor() : null;
        BigDecimal pisValorItem = item.getPis();
        BigDecimal cofinsValor = cofinsNfe != null ? cofinsNfe.getValor() : null;
        BigDecimal cofinsValorItem = item.getCofins();

        // Neither source reports PIS. The CST is asked of the calculator on a clone so the zeroed
        // item is not recalculated. A missing or taxed CST from the calculator falls back to the
        // XML CST, if any.
        if (bigDecimalNullOrZero(pisValor) && bigDecimalNullOrZero(pisValorItem)) {
            //zera pis
            zerarPis(itemNfe);
            // The clone is taken after zeroing, so the calculator sees an item without PIS.
            NotaFiscalItem itemClone = (NotaFiscalItem) itemNfe.clonar();
            //CALCULADORA PIS para obter o Cst
            new CalculoImposto().calcularImpostos(itemClone, entidade, TipoCalculoImposto.CST_PIS, notaFiscal.getTipoDocumento(),
                notaFiscal.getEmissao(), notaFiscal.getEstado(), TipoEmissaoNotaFiscal.PROPRIA, parametrosCliente, filial, tipoGeracaoAutomatica.getOrigem());
            CstPisCofins cstPis = EnumUtils.getPorId(CstPisCofins.class, itemClone.getCstPis());
            if(cstPis == null || (cstPis.getTributado() != null && cstPis.getTributado())){
                if (pisNfe != null) {
                    itemNfe.setCstPis(pisNfe.getCstPis().getId());
                }
            }else{
                itemNfe.setCstPis(cstPis.getId());
            }
            // The revenue-without-contribution id also comes from the clone's calculation.
            itemNfe.setIdReceitaSemContribuicao(itemClone.getIdReceitaSemContribuicao());

        } else if (!bigDecimalNullOrZero(pisValor) && !bigDecimalNullOrZero(pisValorItem)) {
            // Both report PIS, so the XML CST is used and the source amounts are copied or split.
            itemNfe.setCstPis(pisNfe.getCstPis().getId());
            dividirPis(dividir, itemNfe, quantidadeTotal, pisNfe.getCstPis(), pis, basePis, aliquotaPis);
        } else if(bigDecimalNullOrZero(pisValor) && !bigDecimalNullOrZero(pisValorItem)) {
            // Only the source item reports PIS. The calculator supplies the CST, which also
            // selects per-unit or rate-based splitting.
            NotaFiscalItem itemClone = (NotaFiscalItem) itemNfe.clonar();
            //CALCULADORA PIS para obter o Cst
            new CalculoImposto().calcularImpostos(itemClone, entidade, TipoCalculoImposto.CST_PIS, notaFiscal.getTipoDocumento(),
                notaFiscal.getEmissao(), notaFiscal.getEstado(), TipoEmissaoNotaFiscal.PROPRIA, parametrosCliente, filial, tipoGeracaoAutomatica.getOrigem());
            itemNfe.setCstPis(itemClone.getCstPis());
            dividirPis(dividir, itemNfe, quantidadeTotal, EnumUtils.getPorId(CstPisCofins.class, itemClone.getCstPis()), pis, basePis, aliquotaPis);

        } else if(!bigDecimalNullOrZero(pisValor) && bigDecimalNullOrZero(pisValorItem)) {
            //zera pis
            NotaFiscalItem itemClone = (NotaFiscalItem) itemNfe.clonar();
            //CALCULADORA PIS para obter o Cst
            new CalculoImposto().calcularImpostos(itemClone, entidade, TipoCalculoImposto.CST_PIS, notaFiscal.getTipoDocumento(),
                notaFiscal.getEmissao(), notaFiscal.getEstado(), TipoEmissaoNotaFiscal.PROPRIA, parametrosCliente, filial, tipoGeracaoAutomatica.getOrigem());
            // Only the XML reports PIS. The calculator supplies the CST and the item's PIS amounts
            // are zeroed.
            itemNfe.setCstPis(itemClone.getCstPis());
            zerarPis(itemNfe);
            itemNfe.setIdReceitaSemContribuicao(itemClone.getIdReceitaSemContribuicao());
        }

        // Neither reports COFINS. The XML CST is kept when present, and the clone's SPED-table
        // calculation is used only for the revenue-without-contribution id.
        if (bigDecimalNullOrZero(cofinsValor) && bigDecimalNullOrZero(cofinsValorItem)) {
            if (cofinsNfe != null) {
                itemNfe.setCstCofins(cofinsNfe.getCstCofins().getId());
            }
            //zera cofins
            zerarCofins(itemNfe);
            NotaFiscalItem itemClone = (NotaFiscalItem) itemNfe.clonar();
            //CALCULADORA para obter o Cst
            new CalculoImposto().calcularImpostos(itemClone, entidade, TipoCalculoImposto.TABELAS_SPED_PIS_COFINS, notaFiscal.getTipoDocumento(),
                notaFiscal.getEmissao(), notaFiscal.getEstado(), TipoEmissaoNotaFiscal.PROPRIA, parametrosCliente, filial, tipoGeracaoAutomatica.getOrigem());
            itemNfe.setIdReceitaSemContribuicao(itemClone.getIdReceitaSemContribuicao());
        } else if (!bigDecimalNullOrZero(cofinsValor) && !bigDecimalNullOrZero(cofinsValorItem)) {
            // Both report COFINS, so the XML CST is used and the source amounts are copied or
            // split.
            itemNfe.setCstCofins(cofinsNfe.getCstCofins().getId());
            dividirCofins(dividir, itemNfe, quantidadeTotal, cofinsNfe.getCstCofins(), cofins, baseCofins, aliquotaCofins);
        } else if(bigDecimalNullOrZero(cofinsValor) && !bigDecimalNullOrZero(cofinsValorItem)) {
            // Only the source item reports COFINS. The COFINS CST is read from a clone calculated
            // with the CST_PIS calculation type and then drives the split.
            NotaFiscalItem itemClone = (NotaFiscalItem) itemNfe.clonar();
            //CALCULADORA COFINS
            new CalculoImposto().calcularImpostos(itemClone, entidade, TipoCalculoImposto.CST_PIS, notaFiscal.getTipoDocumento(),
                notaFiscal.getEmissao(), notaFiscal.getEstado(), TipoEmissaoNotaFiscal.PROPRIA, parametrosCliente, filial, tipoGeracaoAutomatica.getOrigem());
            itemNfe.setCstCofins(itemClone.getCstCofins());
            dividirCofins(dividir, itemNfe, quantidadeTotal, EnumUtils.getPorId(CstPisCofins.class, itemClone.getCstCofins()), cofins, baseCofins, aliquotaCofins);

        } else if(!bigDecimalNullOrZero(cofinsValor) && bigDecimalNullOrZero(cofinsValorItem)) {
            //zera cofins
            NotaFiscalItem itemClone = (NotaFiscalItem) itemNfe.clonar();
            //CALCULADORA COFINS
            new CalculoImposto().calcularImpostos(itemClone, entidade, TipoCalculoImposto.CST_PIS, notaFiscal.getTipoDocumento(),
                notaFiscal.getEmissao(), notaFiscal.getEstado(), TipoEmissaoNotaFiscal.PROPRIA, parametrosCliente, filial, tipoGeracaoAutomatica.getOrigem());
            // Only the XML reports COFINS. The calculated CST is kept and the item's COFINS
            // amounts are zeroed. A TOTAL_ITEM calculation on the real item follows every case.
            itemNfe.setCstCofins(itemClone.getCstCofins());
            zerarCofins(itemNfe);
            itemNfe.setIdReceitaSemContribuicao(itemClone.getIdReceitaSemContribuicao());
        }

        //CALCULADORA TOTAL ITEM para calcular o total do item
        new CalculoImposto().calcularImpostos(itemNfe, entidade, TipoCalculoImposto.TOTAL_ITEM, notaFiscal.getTipoDocumento(),
            notaFiscal.getEmissao(), notaFiscal.getEstado(), TipoEmissaoNotaFiscal.PROPRIA, parametrosCliente, filial, tipoGeracaoAutomatica.getOrigem());
    }

    /**
     * Clears rate, base and value but leaves the PIS CST to the caller.
     */
    private void zerarPis(NotaFiscalItem itemNfe) {
        itemNfe.setAliquotaPis(BigDecimal.ZERO);
        itemNfe.setBasePis(BigDecimal.ZERO);
        itemNfe.setPis(BigDecimal.ZERO);
    }

    /**
     * Clears rate, base and value but leaves the COFINS CST to the caller.
     */
    private void zerarCofins(NotaFiscalItem itemNfe) {
        itemNfe.setAliquotaCofins(BigDecimal.ZERO);
        itemNfe.setBaseCofins(BigDecimal.ZERO);
        itemNfe.setCofins(BigDecimal.ZERO);
    }

    /**
     * The rate is always copied. Without a split, base and value are copied from the source item.
     */
    private void dividirPis(boolean dividir, NotaFiscalItem itemNfe, BigDecimal quantidadeTotal, CstPisCofins cstPis, BigDecimal vlPis, BigDecimal basePis, BigDecimal aliquotaPis) {
        itemNfe.setAliquotaPis(aliquotaPis);
        if (dividir) {
            // A per-unit CST takes the item's quantity without packaging as base, e.g. 3 × 0.80 =
            // 2.40.
            if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.equals(cstPis)) {
                BigDecimal quantidade = itemNfe.getQuantidade();
                itemNfe.setBasePis(quantidade);
                itemNfe.setPis(quantidade.multiply(aliquotaPis).setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            } else {
                // Other CSTs split the source base by quantity times packaging and recompute PIS
                // from it through Util.valorDesconto, e.g. 1000.00 over 120 units with a 36-unit
                // target gives a base of 300.00.
                BigDecimal baseCalculada = basePis
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN);

                itemNfe.setBasePis(baseCalculada);
                itemNfe.setPis(Util.valorDesconto(baseCalculada, aliquotaPis, DUAS_CASAS_DECIMAIS));
            }

        } else {
            itemNfe.setBasePis(basePis);
            itemNfe.setPis(vlPis);
        }
    }

    /**
     * Same rules as dividirPis, applied to the COFINS fields.
     */
    private void dividirCofins(boolean dividir, NotaFiscalItem itemNfe, BigDecimal quantidadeTotal, CstPisCofins cstCofins, BigDecimal vlCofins, BigDecimal baseCofins, BigDecimal aliquotaCofins) {
        itemNfe.setAliquotaCofins(aliquotaCofins);
        if (dividir) {
            // A per-unit CST uses the item's quantity as base, multiplied by the rate and rounded
            // to two decimals.
            if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.equals(cstCofins)) {
                BigDecimal quantidade = itemNfe.getQuantidade();
                itemNfe.setBaseCofins(quantidade);
                itemNfe.setCofins(quantidade.multiply(aliquotaCofins).setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN));
            } else {
                // Rate-based COFINS splits the source base by quantity times packaging, then
                // derives the value from it.
                BigDecimal baseCalculada = baseCofins
                    .divide(quantidadeTotal, ESCALA_OPERACOES_INTERNAS, RoundingMode.HALF_EVEN)
                    .multiply(itemNfe.getQuantidade().multiply(itemNfe.getEmbalagem()))
                    .setScale(DUAS_CASAS_DECIMAIS, RoundingMode.HALF_EVEN);

                itemNfe.setBaseCofins(baseCalculada);
                itemNfe.setCofins(Util.valorDesconto(baseCalculada, aliquotaCofins, DUAS_CASAS_DECIMAIS));
            }

        } else {
            // Equal quantities copy the source base and value unchanged.
            itemNfe.setBaseCofins(baseCofins);
            itemNfe.setCofins(vlCofins);
        }
    }
}
