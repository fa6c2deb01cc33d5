package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {
    @AnotacaoItemTributavel(nomeAtributo = "ipi", zerarAtributoNumericoParaRateio = true)
    private BigDecimal valorIpi;

    /**
     * Both non-destacado fields are zeroed first, so a false flag leaves them at zero. The rate
     * and value must be copied before the IPI fields are cleared below, or zeros would be copied.
     */
    private void calcularIpiNaoDestacado(boolean ipiNaoDestacado) {
        setAliquotaIpiNaoDestacado(BigDecimal.ZERO);
        setValorIpiNaoDestacado(BigDecimal.ZERO);
        if (ipiNaoDestacado) {
            setAliquotaIpiNaoDestacado(getAliquotaIpi());
            // Reads the field directly rather than through getValorIpi().
            setValorIpiNaoDestacado(valorIpi);
            setBaseCalculoIpi(BigDecimal.ZERO);
            setValorIpi(BigDecimal.ZERO);
            setAliquotaIpi(BigDecimal.ZERO);
            setCstIpi(null);
            setModoCalculoIpi(null);
            setIdEnquadramentoIPI(null);
        }
    }

    /**
     * Picks the ICMS CST candidates. When a fiscal rule was applied, its CST for the branch's
     * regime is the only candidate ahead of the product's. Otherwise the incentive entry and the
     * state entry supply the candidates.
     */
    private void calcularCstIcms(NaturezaOperacao operacao, String uf, Long idIncentivoFiscal, Produto produto, TipoNotaFiscal tipoNotaFiscal,
                                 TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        String cstCfop = null;
        String cstIcms = null;

        if (isAplicouRegraFiscalIcms()) {
            if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramentoFilial)) {
                cstIcms = getRegraFiscal().getCstSNICMSAplicacao().getId();
            } else {
                cstIcms = getRegraFiscal().getCstICMSAplicacao().getId();
            }
        } else {
            CfopIncentivoFiscal cfopIncentivoFiscal = null;
            // The incentive entry is looked up only for a non-null, non-zero incentive id.
            if (!Util.longNullOuZero(idIncentivoFiscal)) {
                cfopIncentivoFiscal = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, operacao.getId());
            }

            CfopEstado cfopEstado = null;
            if ((cfopEstado = getCache().getCfopEstado(uf, operacao.getId())) != null) {
                cstCfop = cfopEstado.getSt();
            }

            calcularCstIcms(tipoEnquadramentoFilial, cfopIncentivoFiscal != null ? cfopIncentivoFiscal.getSt() : null, cstCfop, produto.getIdSituacaoTributaria(tipoNotaFiscal),
                    produto.getIdSituacaoTributariaSN(tipoNotaFiscal));
            // Returns so that the rule-based call below runs only when a fiscal rule was applied.
            return;
        }

        calcularCstIcms(tipoEnquadramentoFilial, null, cstIcms, produto.getIdSituacaoTributaria(tipoNotaFiscal), produto.getIdSituacaoTributariaSN(tipoNotaFiscal));
    }

    /**
     * Priority is incentive CST, then operation or rule CST, then the product CST for the filial's
     * regime. A candidate counts only if it is non-empty and has 2 characters, or 3 under Simples
     * Nacional. Under Simples Nacional, any id that CstSNICMS recognises also counts. The product
     * CST is taken without that check.
     */
    private void calcularCstIcms(TipoEnquadramentoFilial tipoEnquadramentoFilial, String cstIncentivo, String cstAplicadoNatureza, String cstProduto, String cstProdutoSN) {
        // Both fields are cleared so that only the field for the current regime can end up set.
        setCstIcms(null);
        setCstSNIcms(null);

        boolean simplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramentoFilial);
        String cst = null;
        // CST do Simples Nacional tem 3 dígitos, o CST normal tem 2
        int tamanho = simplesNacional ? 3 : 2;
        boolean isCstIncentivoValido =
                !Util.stringNullOrEmpty(cstIncentivo) && (cstIncentivo.length() == tamanho || simplesNacional && EnumUtils.getPorId(CstSNICMS.class, cstIncentivo) != null);
        boolean isCstAplicadoNaturezaValido =
                !Util.stringNullOrEmpty(cstAplicadoNatureza) && (cstAplicadoNatureza.length() == tamanho || simplesNacional && EnumUtils.getPorId(CstSNICMS.class, cstAplicadoNatureza) != null);

        if (isCstIncentivoValido) {
            cst = cstIncentivo;
        } else if (isCstAplicadoNaturezaValido) {
            cst = cstAplicadoNatureza;
        } else {
            if (simplesNacional) {
                cst = cstProdutoSN;
            } else {
                cst = cstProduto;
            }
        }

        // A null or empty CST leaves both fields null.
        if (!Util.stringNullOrEmpty(cst)) {
            if (simplesNacional) {
                setCstSNIcms(EnumUtils.getPorId(CstSNICMS.class, cst));
            } else {
                setCstIcms(EnumUtils.getPorId(CstICMS.class, cst));
            }
        }
    }

    private void calcularOrigemProduto(Produto produto) {
        calcularOrigemProduto(produto != null ? produto.getOrigem() : null);
    }

    private void calcularOrigemProduto(OrigemProduto origemProduto) {
        // A missing product or origin is stored as 0.
        setOrigem(origemProduto != null ? origemProduto.getId().intValue() : 0);
    }

    /**
     * The incentive entry wins, then the state entry. The product's percentage is used only when
     * neither entry exists, even if the entry's own percentage is null.
     */
    private void calcularReducaoBaseIcms(NaturezaOperacao operacao, String uf, Long idIncentivoFiscal, Produto produto) {
        BigDecimal percentualReducaoBaseIcms = null;
        if (isAplicouRegraFiscalIcms()) {
            percentualReducaoBaseIcms = getRegraFiscal().getPercentualReducaoIcmsAplicacao();
        } else {
            CfopTributacao cfopTributacao = null;
            if (!Util.longNullOuZero(idIncentivoFiscal)) {
                cfopTributacao = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, operacao.getId());
            }

            if (cfopTributacao == null) {
                cfopTributacao = getCache().getCfopEstado(uf, operacao.getId());
            }

            if (cfopTributacao != null) {
                percentualReducaoBaseIcms = cfopTributacao.getPercRedicms();
            } else {
                percentualReducaoBaseIcms = produto.getPercentualReducaoICMS();
            }
        }

        calcularReducaoBaseIcms(percentualReducaoBaseIcms, operacao.isAbatericmsst30());
    }

    /**
     * The percentage is zeroed first and kept only when the CST reduces the base.
     */
    private void calcularReducaoBaseIcms(BigDecimal percentualReducaoBaseIcms, boolean abaterIcmsSt) {
        zerarPercentualReducaoBaseCalculoIcms();

        if (isCstReduzBaseIcms()) {
            setPercentualReducaoBaseCalculoIcmsCalculado(percentualReducaoBaseIcms, abaterIcmsSt);
        }
    }

    private void calcularBaseIcms(NaturezaOperacao operacao, BigDecimal descontos, BigDecimal frete, BigDecimal outrasDespesas, BigDecimal valorImpostoImportacao,
                                  BigDecimal despesasAduaneiras, BigDecimal valorIof, boolean calculouPisCofins, BigDecimal valorComImpostos) {
        // The self-inclusion flag reaches the base calculation only when PIS/COFINS were
        // calculated.
        calcularBaseIcms(descontos, frete, outrasDespesas, valorImpostoImportacao, despesasAduaneiras, valorIof, operacao.isCalculaBaseICMSParaEleMesmo() && calculouPisCofins,
                operacao.isConsideraIPIBaseICMS(), operacao.getTipoEnquadramento(), operacao.isConsiderarPisBaseIcms(), operacao.isConsiderarCofinsBaseIcms(),
                operacao.isNaoConsideraOutDespBaseICMS(), operacao.isNaoConsideraFreteBaseICMS(), operacao.getMultiplicadorBaseICMS(), operacao.isConsideraImpImportacaoBaseICMS(),
                operacao.isConsideraDespAduanBaseICMS(), operacao.isConsideraIOFBaseICMS(), operacao.isAbatericmsst30(), calculouPisCofins, valorComImpostos,
                operacao.isNaoConsidDescontoBaseICMS());
    }

    /**
     * Order matters. The starting value gets IPI, PIS and COFINS added, then other expenses and
     * freight removed. Only this subtotal is scaled by the multiplier. Import tax, customs
     * expenses and IOF are added after that, so they are not scaled. The reduction then applies to
     * everything, and self-inclusion comes last.
     */
    private void calcularBaseIcms(BigDecimal descontos, BigDecimal frete, BigDecimal outrasDespesas, BigDecimal valorImpostoImportacao, BigDecimal despesasAduaneiras, BigDecimal valorIof,
                                  boolean calculaBaseParaEleMesmo, boolean considerarIpi, TipoEnquadramentoFilial tipoEnquadramentoFilial, boolean considerarPis, boolean considerarCofins,
                                  boolean naoConsiderarOutrasDespesas, boolean naoConsiderarFrete, BigDecimal multiplicadorBaseIcms, boolean considerarImpostoImportacao,
                                  boolean considerarDespesasAduaneiras, boolean considerarIof, boolean abaterIcmsSt, boolean calculouPisCofins, BigDecimal valorComImpostos,
                                  boolean naoConsiderarDesconto) {
        zerarBaseCalculoIcms();
        if (isCSTCalculaIcms(abaterIcmsSt)) {
            if (naoConsiderarDesconto) {
                setBaseCalculoIcmsCalculado(valorComImpostos, abaterIcmsSt);
            } else {
                setBaseCalculoIcmsCalculado(descontos, abaterIcmsSt);
            }
            if (considerarIpi) {
                // The non-destacado IPI is used only under Simples Nacional, and only when the
                // destacado IPI is null or zero. That is the state left by
                // calcularIpiNaoDestacado(true).
                if (!Util.bigDecimalNullOrZero(getValorIpi())) {
                    somaBaseCalculoIcmsCalculado(getValorIpi(), abaterIcmsSt);
                } else if (tipoEnquadramentoFilial == TipoEnquadramentoFilial.SIMPLESNACIONAL && !Util.bigDecimalNullOrZero(getValorIpiNaoDestacado())) {
                    somaBaseCalculoIcmsCalculado(getValorIpiNaoDestacado(), abaterIcmsSt);
                }
            }
            if (calculouPisCofins) {
                if (considerarPis) {
                    somaBaseCalculoIcmsCalculado(getValorPis(), abaterIcmsSt);
                }

                if (considerarCofins) {
                    somaBaseCalculoIcmsCalculado(getValorCofins(), abaterIcmsSt);
                }
            }
            if (naoConsiderarOutrasDespesas) {
                diminuiBaseCalculoIcmsCalculado(outrasDespesas, abaterIcmsSt);
            }
            if (naoConsiderarFrete) {
                diminuiBaseCalculoIcmsCalculado(frete, abaterIcmsSt);
            }
            // The multiplier must not be null. Zero or negative values skip this step. Example:
            // 100.00 × 1.5 = 150.00, rounded HALF_DOWN to 2 places.
            if (multiplicadorBaseIcms.compareTo(BigDecimal.ZERO) > 0) {
                setBaseCalculoIcmsCalculado(getBaseCalculoIcmsCalculado(abaterIcmsSt).multiply(multiplicadorBaseIcms).setScale(2, RoundingMode.HALF_DOWN),
                        abaterIcmsSt);
            }
            if (considerarImpostoImportacao && valorImpostoImportacao != null) {
                somaBaseCalculoIcmsCalculado(valorImpostoImportacao, abaterIcmsSt);
            }
            if (considerarDespesasAduaneiras && despesasAduaneiras != null) {
                somaBaseCalculoIcmsCalculado(despesasAduaneiras, abaterIcmsSt);
            }
            if (considerarIof && valorIof != null) {
                somaBaseCalculoIcmsCalculado(valorIof, abaterIcmsSt);
            }

            if (isCstReduzBaseIcms() && !Util.bigDecimalNullOrZero(getPercentualReducaoBaseCalculoIcmsCalculado(abaterIcmsSt))) {
                setBaseCalculoIcmsCalculado(Util.valorComDesconto(getBaseCalculoIcmsCalculado(abaterIcmsSt), getPercentualReducaoBaseCalculoIcmsCalculado(abaterIcmsSt), 2),
                        abaterIcmsSt);
            }

            // This needs the ICMS rate already set, so calcularAliquotaIcms must run before this
            // step. Example: base 100.00 at 18% gives 100 / 0.82 = 121.95.
            if (calculaBaseParaEleMesmo && calculouPisCofins) {
                if (getAliquotaIcmsCalculado(abaterIcmsSt).compareTo(BigDecimal.ZERO) > 0) {
                    // Embute o próprio ICMS na base: base / ((100 - alíquota) / 100)
                    setBaseCalculoIcmsCalculado(getBaseCalculoIcmsCalculado(abaterIcmsSt).divide(
                            Util.CEM.subtract(getAliquotaIcmsCalculado(abaterIcmsSt)).divide(Util.CEM, 10, RoundingMode.HALF_EVEN), 10,
                            RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN), abaterIcmsSt);
                } else {
                    // A zero rate zeroes the base instead of dividing.
                    setBaseCalculoIcmsCalculado(BigDecimal.ZERO, abaterIcmsSt);
                }
            }
        }
    }

    /**
     * Falls back from the incentive entry to the state entry. With neither entry and no rule, the
     * deferred percentage stays zero.
     */
    private void calcularAliquotaIcmsDiferido(NaturezaOperacao operacao, String uf, Long idIncentivoFiscal) {
        BigDecimal percentualIcmsDiferido = BigDecimal.ZERO;
        if (isAplicouRegraFiscalIcms()) {
            percentualIcmsDiferido = getRegraFiscal().getPercIcmsDiferidoAplicacao();
        } else {
            CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, operacao.getId());
            if (cfopTributacao == null) {
                cfopTributacao = getCache().getCfopEstado(uf, operacao.getId());
            }

            if (cfopTributacao != null) {
                percentualIcmsDiferido = cfopTributacao.getPercIcmsDiferido();
            }
        }

        calcularAliquotaIcmsDiferido(percentualIcmsDiferido);
    }

    private void calcularAliquotaIcmsDiferido(BigDecimal aliquotaIcmsDiferido) {
        setAliquotaIcmsDiferido(BigDecimal.ZERO);

        boolean cstDiferimentoIcms = CstICMS.DIFERIMENTO.equals(getCstIcms());
        boolean cstOutrosIcms = CstICMS.OUTROS.equals(getCstIcms()) || CstSNICMS.OUTROS.equals(getCstSNIcms());

        // && binds tighter than ||. DIFERIMENTO always takes the percentage, even if null or zero.
        // OUTROS takes it only when it is non-zero.
        if (cstDiferimentoIcms || cstOutrosIcms && !Util.bigDecimalNullOrZero(aliquotaIcmsDiferido)) {
            setAliquotaIcmsDiferido(aliquotaIcmsDiferido);
        }
    }

    /**
     * The imported-product rate only comes from an incentive or state entry. On the rule path it
     * stays zero.
     */
    private void calcularAliquotaIcms(NaturezaOperacao operacao, String uf, Long idIncentivoFiscal, Produto produto) {
        BigDecimal aliquotaIcms = BigDecimal.ZERO;
        BigDecimal aliquotaIcmsImportado = BigDecimal.ZERO;

        if (isAplicouRegraFiscalIcms()) {
            aliquotaIcms = getRegraFiscal().getAliquotaIcmsAplicacao();
        } else {
            CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, operacao.getId());
            if (cfopTributacao == null) {
                cfopTributacao = getCache().getCfopEstado(uf, operacao.getId());
            }

            if (cfopTributacao != null) {
                aliquotaIcms = cfopTributacao.getPercIcms();
                aliquotaIcmsImportado = cfopTributacao.getPercIcmsImportado();
            } else {
                aliquotaIcms = produto.getAliquotaIcmsNf();
            }
        }

        calcularAliquotaIcms(aliquotaIcms, operacao.isAbatericmsst30(), aliquotaIcmsImportado);
    }

    private void calcularAliquotaIcms(BigDecimal aliquotaIcms, boolean abaterIcmsSt, BigDecimal aliquotaIcmsImportado) {
        // Whether the CST allows ICMS is read before the rates are zeroed.
        boolean isSituacaoCalculoValido = isCSTCalculaIcms(abaterIcmsSt);
        zerarAliquotaIcms();

        if (isSituacaoCalculoValido) {
            OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(getOrigem()));
            // The imported rate replaces the normal one only when the origin calls for it and that
            // rate is non-zero.
            if (origem != null && origem.isUsaAliquotaProdutoImportado() && !Util.bigDecimalNullOrZero(aliquotaIcmsImportado)) {
                aliquotaIcms = aliquotaIcmsImportado;
            }
            // A null rate from any source is stored as zero.
            if (aliquotaIcms == null) {
                aliquotaIcms = BigDecimal.ZERO;
            }
            setAliquotaIcmsCalculado(aliquotaIcms, abaterIcmsSt);
        }
    }

    /**
     * This does nothing unless the operation includes ICMS in its own base. It always passes
     * calculouPisCofins as true, so PIS/COFINS can be added and the self-inclusion runs.
     */
    private void calcularBaseIcmsParaEleMesmo(NaturezaOperacao operacao, BigDecimal descontos, BigDecimal frete, BigDecimal valorOutrasDespesas, BigDecimal valorImpostoImportacao,
            BigDecimal despesasAduaneiras, BigDecimal valorIof, BigDecimal valorTotalComImpostos) {
        boolean calculaBaseParaEleMesmo = operacao.isCalculaBaseICMSParaEleMesmo();
        if (calculaBaseParaEleMesmo) {
            calcularBaseIcms(descontos, frete, valorOutrasDespesas, valorImpostoImportacao, despesasAduaneiras, valorIof, calculaBaseParaEleMesmo,
                    operacao.isConsideraIPIBaseICMS(), operacao.getTipoEnquadramento(), operacao.isConsiderarPisBaseIcms(), operacao.isConsiderarCofinsBaseIcms(),
                    operacao.isNaoConsideraOutDespBaseICMS(), operacao.isNaoConsideraFreteBaseICMS(), operacao.getMultiplicadorBaseICMS(), operacao.isConsideraImpImportacaoBaseICMS(),
                    operacao.isConsideraDespAduanBaseICMS(), operacao.isConsideraIOFBaseICMS(), operacao.isAbatericmsst30(), true, valorTotalComImpostos, operacao.isNaoConsidDescontoBaseICMS());
        }
    }

    private void calcularValorIcms(NaturezaOperacao operacao, FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP) {
        calcularValorIcms(operacao.isAbatericmsst30(), finalidadeEmissaoNfeCFOP);
    }

}
