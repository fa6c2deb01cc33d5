package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

    @AnotacaoItemTributavel(nomeAtributo = "baseIcmsSubstituicao", zerarAtributoNumericoParaRateio = true)
    private BigDecimal baseCalculoIcmsSt;

    // Zera alíquota, MVA e carga média quando o ICMS ST ficou sem valor ou base, e ajusta a modalidade da base do ICMS ST.
    private void ajustarIcmsSubstituicaoManual(boolean ignorarModalidadeObrigatoria) {
        if (TipoCalculoImposto.ICMS_ST.equals(this.getTipoCalculoImpostoAcionado())
                || TipoCalculoImposto.AJUSTAR_ICMS_ST_MANUAL.equals(this.getTipoCalculoImpostoAcionado())
                || TipoCalculoImposto.BASE_ICMS_ST_PRESUMIDO.equals(this.getTipoCalculoImpostoAcionado())) {
            // A missing value or base also clears rate, MVA and average tax burden, so no rate is
            // left without a tax.
            if (Util.bigDecimalNullOrZero(this.getValorIcmsSt()) || Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsSt())) {
                this.setAliquotaIcmsSt(BigDecimal.ZERO);
                this.setAliquotaReducaoMVA(BigDecimal.ZERO);
                this.setValorMVAPauta(BigDecimal.ZERO);
                this.setCargaTributariaMedia(BigDecimal.ZERO);
            }
            // CST OUTROS with neither value nor base drops the modality; otherwise an empty
            // modality is restored from the original.
            if ((CstICMS.OUTROS.equals(this.getCstIcms()) || CstSNICMS.OUTROS.equals(this.getCstSNIcms()))
                    && Util.bigDecimalNullOrZero(this.getValorIcmsSt())
                    && Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsSt())) {
                this.setModalidadeBaseCalculoIcmsSt(null);
            } else if (this.getModalidadeBaseCalculoIcmsSt() == null) {
                this.setModalidadeBaseCalculoIcmsSt(this.getModalidadeBaseCalculoIcmsStOriginal());
            }
        }
        // Outside those triggers as well, a mandatory modality left empty is restored unless the
        // caller asks to ignore it.
        if (this.getModalidadeBaseCalculoIcmsSt() == null && !ignorarModalidadeObrigatoria
                && this.isModalidadeBaseCalculoIcmsSTObrigatoria()) {
            this.setModalidadeBaseCalculoIcmsSt(this.getModalidadeBaseCalculoIcmsStOriginal());
        }
    }

    private void calcularAliquotaFCPST(NaturezaOperacao naturezaOperacao, String ufCliente, Long idCfopIncentivoFiscalEmitente, Produto produto) {
        BigDecimal aliquotaICMS = BigDecimal.ZERO;
        // The incentive CFOP takes precedence; the customer state's CFOP is the fallback, and with
        // neither the rate stays zero.
        CfopTributacao cfopTributacao = this.getCache().getCfopIncentivoFiscal(idCfopIncentivoFiscalEmitente, naturezaOperacao.getId());
        if (cfopTributacao == null) {
            cfopTributacao = this.getCache().getCfopEstado(ufCliente, naturezaOperacao.getId());
        }
        if (cfopTributacao != null) {
            aliquotaICMS = cfopTributacao.getPercIcmsFundoPobrezaST();
        }
        calcularAliquotaFCPST(produto.isPossuiAliquotaCombatePobreza(), aliquotaICMS);
    }

    private void calcularAliquotaFCPST(boolean valorCombatePobreza, BigDecimal percIcmsFundoPobrezaST) {
        // Reset first; only a CST that computes FCP ST and a product flagged for it get the rate.
        this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);

        if (this.isCSTCalculaFCPST()) {
            if (valorCombatePobreza) {
                this.setPercentualIcmsFundoPobrezaST(percIcmsFundoPobrezaST);
            }
        }
    }

    private void calcularValorFCPST(final TipoEnquadramentoFilial regimeEmpresa, NaturezaOperacao naturezaOperacao, BigDecimal valorIcmsDesonerado) {
        calcularValorFCPST(regimeEmpresa, naturezaOperacao.isNaoAbaterFcpInternoFcpST(), valorIcmsDesonerado, naturezaOperacao.isDesconsiderarRedIcmsStFcpSt());
    }

    private void calcularValorFCPST(final TipoEnquadramentoFilial regimeEmpresa, boolean naoAbaterFcpInterno, BigDecimal valorIcmsDesonerado, boolean percentualReducaoIcmsST) {
        // Cleared first so skipped branches leave zeros instead of values from an earlier run.
        this.setBaseFundoPobrezaST(BigDecimal.ZERO);
        this.setValorIcmsFundoPobrezaST(BigDecimal.ZERO);

        // FCP ST is computed only with a nonzero ICMS ST base and a percentage above zero and
        // below 100; otherwise base and value stay at the zeros set just above.
        if (!Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsSt()) && !Util.bigDecimalNullOrZero(this.getPercentualIcmsFundoPobrezaST()) && this.getPercentualIcmsFundoPobrezaST().compareTo(Util.CEM) < 0) {
            BigDecimal baseCalculo = this.getBaseCalculoIcmsSt();
            if (percentualReducaoIcmsST && !Util.bigDecimalNullOrZero(this.getAliquotaReducaoIcmsSt())) {
                // Expects a reduction below 100; at 100 the divisor is zero and BigDecimal.divide
                // throws ArithmeticException. The divisor is kept at 10 decimals and the result
                // rounded to 2, so a base of 80 with a reduction of 20 becomes 80 / 0.8 = 100.00.
                baseCalculo = baseCalculo.divide(BigDecimal.ONE.subtract(this.getAliquotaReducaoIcmsSt().divide(Util.CEM, 10, RoundingMode.HALF_EVEN)), 2, RoundingMode.HALF_EVEN);
                baseCalculo.subtract(valorIcmsDesonerado).abs();
            }
            this.setBaseFundoPobrezaST(baseCalculo);
            BigDecimal valorIcmsFundoPobrezaST = Util.valorDesconto(baseCalculo, this.getPercentualIcmsFundoPobrezaST(), 2);
            // The internal FCP is subtracted unless the operation nature says not to.
            if (!naoAbaterFcpInterno) {
                valorIcmsFundoPobrezaST = valorIcmsFundoPobrezaST.subtract(this.getValorIcmsFundoPobrezaInternoCalculado(regimeEmpresa));
            }
            // When the internal FCP exceeds the FCP ST the result is clamped to zero.
            if (valorIcmsFundoPobrezaST.compareTo(BigDecimal.ZERO) < 0) {
                valorIcmsFundoPobrezaST = BigDecimal.ZERO;
            }
            this.setValorIcmsFundoPobrezaST(valorIcmsFundoPobrezaST);
        }

        // With no FCP ST value the percentage and base are cleared too, so an item never keeps a
        // rate or base without a value.
        if (Util.bigDecimalNullOrZero(this.getValorIcmsFundoPobrezaST())) {
            this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
            this.setBaseFundoPobrezaST(BigDecimal.ZERO);
        }
    }

    private void ajustarFcpSubstituicaoManual(NaturezaOperacao naturezaOperacao, Entidade entidade, TipoNotaFiscal tipoNotaFiscal) {
        ajustarFcpSubstituicaoManual(verificarSePossuiIcmsST(entidade, naturezaOperacao, tipoNotaFiscal, this.getAliquotaIcmsSt()));
    }

    private void ajustarFcpSubstituicaoManual(boolean possuiIcmsSt) {
        // Acts only when the trigger is the manual FCP ST adjustment.
        if (TipoCalculoImposto.AJUSTAR_FCP_ST_MANUAL.equals(this.getTipoCalculoImpostoAcionado())) {
            if (Util.bigDecimalNullOrZero(this.getValorIcmsFundoPobrezaST())) {
                this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
            } else {
                // The percentage is derived from the typed FCP ST value and the ICMS ST base.
                this.setPercentualIcmsFundoPobrezaST(Util.percentual(this.getValorIcmsFundoPobrezaST(), this.getBaseCalculoIcmsSt()));
            }
        }
    }

    private void calcularIcmsStRetidoAnterior(NaturezaOperacao naturezaOperacao, Produto produto, Embalagem embalagem, BigDecimal quantidade, TipoNotaFiscal tipoNotaFiscal, IcmsSTAnterior icmsStAnterior, TipoEmissaoNotaFiscal tipoEmissaoNota) {
        BigDecimal qtde;
        // The package factor applies only when it is 1 or more; null or fractional factors keep
        // the typed quantity. For example, 3 packages with factor 12 give 36, which scales the
        // product's last ST values below.
        if (embalagem != null) {
            BigDecimal conversao = embalagem.getFatorConversao();
            if (conversao != null && conversao.compareTo(BigDecimal.ONE) >= 0)
                qtde = quantidade.multiply(conversao);
            else
                qtde = quantidade;
        } else {
            qtde = quantidade;
        }

        calcularIcmsStRetidoAnterior(naturezaOperacao.isTipoCalculoICMSRetAnt(), produto.getUltimaBaseICMSST(), produto.getUltimoValorICMSST(), qtde, tipoNotaFiscal,
                produto.getUltimaBaseFcpST(), produto.getUltimoValorFcpST(), icmsStAnterior, produto.getUltimaAliquotaICMSST(), produto.getUltimaAliquotaFcpST() ,produto.getUltimoValorICMSSubstituto(), naturezaOperacao.isAbatericmsst30(), tipoEmissaoNota);
    }

    private void calcularIcmsStRetidoAnterior(boolean tipoCalculoRetAnt, BigDecimal baseSt, BigDecimal valorSt, BigDecimal quantidadeMercadoria, TipoNotaFiscal tipoNotaFiscal, BigDecimal baseFcpSt, BigDecimal valorFcpSt, IcmsSTAnterior icmsStAnterior, BigDecimal pctIcmsSt, BigDecimal pctFcpSt, BigDecimal valorIcmsSubstitutoAnterior, boolean abaterIcmsSt30, TipoEmissaoNotaFiscal tipoEmissaoNota) {
        // All previously withheld fields are reset first, so items outside the branches below end
        // with zeros.
        this.setBaseCalculoIcmsStAnterior(BigDecimal.ZERO);
        this.setValorIcmsStAnterior(BigDecimal.ZERO);
        this.setAliquotaICMSSTAnterior(BigDecimal.ZERO);
        this.setBaseFcpSTAnterior(BigDecimal.ZERO);
        this.setValorFcpSTAnterior(BigDecimal.ZERO);
        this.setAliquotaFCPSTAnterior(BigDecimal.ZERO);
        this.setValorIcmsSubstituto(BigDecimal.ZERO);
        this.setBaseSTUFDestino(BigDecimal.ZERO);
        this.setValorSTUFDestino(BigDecimal.ZERO);

        if (this.isCstIcmsStRetidoAnteriormente() && TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissaoNota)) {
            if (tipoCalculoRetAnt) {
                // A stored previous calculation takes precedence over the product's last ST
                // values.
                if (icmsStAnterior.possuiCalculoIcmsSt()) {
                    this.setBaseCalculoIcmsStAnterior(icmsStAnterior.getBaseIcmsSt());
                    this.setValorIcmsStAnterior(icmsStAnterior.getValorIcmsSt());
                    this.setAliquotaICMSSTAnterior(icmsStAnterior.getPercentualIcmsST());
                    this.setBaseFcpSTAnterior(icmsStAnterior.getBaseFcpST());
                    this.setValorFcpSTAnterior(icmsStAnterior.getValorFcpST());
                    this.setAliquotaFCPSTAnterior(icmsStAnterior.getPercentualFcpST());
                    this.setValorIcmsSubstituto(icmsStAnterior.getValorIcmsProprio());
                    this.setBaseSTUFDestino(icmsStAnterior.getValorBaseStDestinoRepasse());
                    this.setValorSTUFDestino(icmsStAnterior.getValorIcmsStDestinoRepasse());
                } else {
                    // This fallback needs both last base and last value nonzero; the FCP and
                    // substitute values are then multiplied without a null check, so they must be
                    // non-null.
                    if (!Util.bigDecimalNullOrZero(baseSt) && !Util.bigDecimalNullOrZero(valorSt)) {
                        this.setBaseCalculoIcmsStAnterior(baseSt.multiply(quantidadeMercadoria));
                        this.setValorIcmsStAnterior(valorSt.multiply(quantidadeMercadoria));
                        this.setAliquotaICMSSTAnterior(pctIcmsSt);
                        this.setBaseFcpSTAnterior(baseFcpSt.multiply(quantidadeMercadoria));
                        this.setValorFcpSTAnterior(valorFcpSt.multiply(quantidadeMercadoria));
                        this.setAliquotaFCPSTAnterior(pctFcpSt);
                        this.setValorIcmsSubstituto(valorIcmsSubstitutoAnterior.multiply(quantidadeMercadoria));
                    }
                }
            }

            // In own emission the own ICMS and current ST and FCP ST are zeroed even when no
            // previous values were loaded.
            this.zerarBaseCalculoIcms();
            this.zerarAliquotaIcms();
            this.zerarValorIcms();
            this.zerarPercentualReducaoBaseCalculoIcms();
            this.setBaseCalculoIcmsSt(BigDecimal.ZERO);
            this.setAliquotaIcmsSt(BigDecimal.ZERO);
            this.setAliquotaReducaoIcmsSt(BigDecimal.ZERO);
            this.setValorIcmsSt(BigDecimal.ZERO);
            this.setValorMVAPauta(BigDecimal.ZERO);
            this.setAliquotaReducaoMVA(BigDecimal.ZERO);
            this.setBaseFundoPobrezaST(BigDecimal.ZERO);
            this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
            this.setValorIcmsFundoPobrezaST(BigDecimal.ZERO);
        } else if (this.isCstIcmsStRetidoAnteriormente() && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)) {
            this.zerarBaseCalculoIcms();
            this.zerarAliquotaIcms();
            this.zerarValorIcms();
            this.zerarPercentualReducaoBaseCalculoIcms();

            if (Util.bigDecimalNullOrZero(this.getValorIcmsSt()) && this.isRecalculoCompletoIcms()) {
                this.setBaseCalculoIcmsSt(BigDecimal.ZERO);
                this.setAliquotaIcmsSt(BigDecimal.ZERO);
                this.setAliquotaReducaoIcmsSt(BigDecimal.ZERO);
                this.setValorMVAPauta(BigDecimal.ZERO);
                this.setAliquotaReducaoMVA(BigDecimal.ZERO);
            }
            if (Util.bigDecimalNullOrZero(this.getValorIcmsFundoPobrezaST()) && this.isRecalculoCompletoIcms()) {
                this.setBaseFundoPobrezaST(BigDecimal.ZERO);
                this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
                this.setValorIcmsFundoPobrezaST(BigDecimal.ZERO);
            }
        }
    }

    private void calcularReducaoBaseIcmsEfetivo(NaturezaOperacao naturezaOperacao, String ufFilial, Long idCfopIncentivoFiscal, Produto produto) {
        BigDecimal percentualReducaoBaseCalculo = BigDecimal.ZERO;
        BigDecimal percentualBaseCalculoICMSCompra = BigDecimal.ZERO;
        // A applied fiscal rule overrides the CFOP lookup, and the product's purchase reduction
        // then stays zero.
        if (isAplicouRegraFiscalIcms()) {
            percentualReducaoBaseCalculo = this.getRegraFiscal().getPercentualReducaoIcmsAplicacao();
        } else {
            percentualBaseCalculoICMSCompra = produto.getPercentualReducaoICMS();
            CfopTributacao cfopTributacao = null;

            // The incentive CFOP is looked up only for a nonzero id; the filial state's CFOP is
            // the fallback.
            if (!Util.longNullOuZero(idCfopIncentivoFiscal)) {
                cfopTributacao = this.getCache().getCfopIncentivoFiscal(idCfopIncentivoFiscal, naturezaOperacao.getId());
            }
            if (cfopTributacao == null) {
                cfopTributacao = this.getCache().getCfopEstado(ufFilial, naturezaOperacao.getId());
            }
            if (cfopTributacao != null) {
                percentualReducaoBaseCalculo = cfopTributacao.getPercRedicms();
            }
        }
        calcularReducaoBaseIcmsEfetivo(naturezaOperacao.isCalcularIcmsEfetivo(), percentualReducaoBaseCalculo, percentualBaseCalculoICMSCompra);
    }

    private void calcularReducaoBaseIcmsEfetivo(boolean calcularIcmsEfetivo, BigDecimal percentualReducaoBaseCalculo, BigDecimal percentualBaseCalculoICMSCompra) {
        this.setPercentualRedBaseIcmsEfetivo(BigDecimal.ZERO);
        if (calcularIcmsEfetivo) {
            // A nonzero reduction wins; otherwise the product's purchase reduction is used.
            if (!Util.bigDecimalNullOrZero(percentualReducaoBaseCalculo)) {
                this.setPercentualRedBaseIcmsEfetivo(percentualReducaoBaseCalculo);
            } else {
                this.setPercentualRedBaseIcmsEfetivo(percentualBaseCalculoICMSCompra);
            }
        }
    }

    private void calcularBaseIcmsEfetivo(NaturezaOperacao naturezaOperacao, BigDecimal vlrTotal, BigDecimal ICMSBaseTotal, BigDecimal vlrOutrasDespesas, BigDecimal vlrFrete) {
        boolean naoConsidDescontoBaseICMS = naturezaOperacao.isNaoConsidDescontoBaseICMS();
        boolean naoConsideraOutDespBaseICMS = naturezaOperacao.isNaoConsideraOutDespBaseICMS();
        boolean naoConsideraFreteBaseICMS = naturezaOperacao.isNaoConsideraFreteBaseICMS();
        calcularBaseIcmsEfetivo(naturezaOperacao.isCalcularIcmsEfetivo(), naoConsidDescontoBaseICMS, vlrTotal, ICMSBaseTotal, naoConsideraOutDespBaseICMS, vlrOutrasDespesas, naoConsideraFreteBaseICMS, vlrFrete);
    }

    private void calcularBaseIcmsEfetivo(boolean calcularIcmsEfetivo, boolean naoConsidDescontoBaseICMS, BigDecimal vlrTotal, BigDecimal ICMSBaseTotal, boolean naoConsideraOutDespBaseICMS, BigDecimal vlrOutrasDespesas, boolean naoConsideraFreteBaseICMS, BigDecimal vlrFrete) {
        // Reset first so a nature without effective ICMS leaves the base at zero.
        this.setBaseIcmsEfetivo(BigDecimal.ZERO);
        if (calcularIcmsEfetivo) {
            // With discounts excluded the base starts from the gross total; otherwise from the
            // ICMS base total.
            if (naoConsidDescontoBaseICMS) {
                this.setBaseIcmsEfetivo(vlrTotal);
            } else {
                this.setBaseIcmsEfetivo(ICMSBaseTotal);
            }

            // Other expenses and freight are subtracted only when the nature excludes them from
            // the ICMS base.
            if (naoConsideraOutDespBaseICMS) {
                this.diminuiBaseCalculoIcmsEfetivo(vlrOutrasDespesas);
            }

            if (naoConsideraFreteBaseICMS) {
                diminuiBaseCalculoIcmsEfetivo(vlrFrete);
            }

            // The reduction is applied last, after the deductions, rounded to 2 decimals.
            if (!Util.bigDecimalNullOrZero(this.getPercentualRedBaseIcmsEfetivo())) {
                this.setBaseIcmsEfetivo(Util.valorComDesconto(this.getBaseIcmsEfetivo(), this.getPercentualRedBaseIcmsEfetivo(), 2));
            }
        }
    }
}
