package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoIncentivoImposto;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.NcmMVAEstado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoMVAEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoIncentivoImpostoCommonRN;
import br.telnerio.commons.domain.regranegocio.NcmMVAEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoMVAEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TabelaMVACommonRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

    private void calcularIcmsDesoneradoSemDesconto(final MotivoDesoneracaoIcms motivoDesoneracaoIcms,
                                                   final MotivoDesoneracaoIcms motivoDesoneracaoIcmsPadrao,
                                                   final BigDecimal totalDescontoPadrao,
                                                   final BigDecimal total,
                                                   final BigDecimal iss,
                                                   final boolean totalDescontoProporcional,
                                                   final TipoEnquadramentoFilial tipoEnquadramentoFilial,
                                                   final boolean calculaDescontoPorDentro) {

        // Reset first so every early exit leaves zeros and a null motive.
        setAliquotaIcmsDesoneradoSemDesc(BigDecimal.ZERO);
        setValorIcmsDesoneradoSemDesconto(BigDecimal.ZERO);
        setBaseIcmsDesoneradoSemDesconto(BigDecimal.ZERO);
        setMotivoDesoneracaoIcmsSemDesc(null);

        boolean calculaIcmsDesonerado = false;
        if (getCstIcms() != null && getCstIcms().isCalculaIcmsDesoneradoSemDesconto()) {
            calculaIcmsDesonerado = true;
        }

        // A CST with base reduction but no reduction percentage yields no relieved ICMS.
        if (calculaIcmsDesonerado && getCstIcms().isPossuiReducaoBaseIcms() && Util.bigDecimalNullOrZero(getPercentualReducaoBaseCalculoIcmsCalculado(totalDescontoProporcional))) {
            calculaIcmsDesonerado = false;
        }

        if (calculaIcmsDesonerado) {
            BigDecimal aliquotaCalculoIcms = getAliquotaIcmsCalculado(totalDescontoProporcional).add(getPercIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial));
            // If the ICMS rate plus the poverty fund rate is null or zero, the rate falls back to
            // totalDescontoPadrao, plus total when total is non-zero.
            if (Util.bigDecimalNullOrZero(aliquotaCalculoIcms)) {
                aliquotaCalculoIcms = totalDescontoPadrao;
                if (!Util.bigDecimalNullOrZero(total)) {
                    aliquotaCalculoIcms = aliquotaCalculoIcms.add(total);
                }
            }

            if (!Util.bigDecimalNullOrZero(aliquotaCalculoIcms)) {
                BigDecimal base = iss;

                if (getCstIcms().isPossuiReducaoBaseIcms()
                        && (getPercentualReducaoBaseCalculoIcmsCalculado(totalDescontoProporcional).compareTo(Util.CEM)) < 0) {
                    // Recomputes the part of the base removed by the reduction. Example: a reduced
                    // base of 60 at 40% reduction gives 60*100/60 - 60 = 40. The check that the
                    // reduction is below 100 keeps the divisor above zero. Otherwise the base
                    // stays as iss.
                    base = getBaseCalculoIcmsCalculado(totalDescontoProporcional).multiply(Util.CEM).divide(Util.CEM.subtract(getPercentualReducaoBaseCalculoIcmsCalculado(totalDescontoProporcional)),
                            10, RoundingMode.HALF_EVEN)
                            .subtract(getBaseCalculoIcmsCalculado(totalDescontoProporcional)).setScale(2, RoundingMode.HALF_EVEN);
                }
                if (!Util.bigDecimalNullOrZero(base)) {
                    BigDecimal mult = aliquotaCalculoIcms.divide(Util.CEM, 10, RoundingMode.HALF_EVEN);
                    if (!calculaDescontoPorDentro) {
                        // Grosses the base up so the tax is inside it. Example: 40 at 18% gives
                        // 40/0.82 = 48.78, and the value is 48.78*0.18 = 8.78. When
                        // calculaDescontoPorDentro is true, the base is kept as it is.
                        base = base.divide(BigDecimal.ONE.subtract(mult), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    }
                    final BigDecimal valor = base.multiply(mult).setScale(2, RoundingMode.HALF_EVEN);

                    setAliquotaIcmsDesoneradoSemDesc(aliquotaCalculoIcms);
                    setValorIcmsDesoneradoSemDesconto(valor);
                    setBaseIcmsDesoneradoSemDesconto(base);
                    // The default motive takes precedence over the one passed in.
                    if (motivoDesoneracaoIcmsPadrao != null) {
                        setMotivoDesoneracaoIcmsSemDesc(motivoDesoneracaoIcmsPadrao);
                    } else {
                        setMotivoDesoneracaoIcmsSemDesc(motivoDesoneracaoIcms);
                    }
                }
            }
        }
    }

    private void calcularCreditoPresumidoNfe(final BigDecimal baseCalculoIcms, final NaturezaOperacao natureza, final String ufDestino,
                                             final Long idFilialDestino, final Produto produto) {

        final OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(getOrigem()));

        BigDecimal aliquota = BigDecimal.ZERO;
        // The destination branch's incentive takes precedence over the state CFOP rule. The
        // product rate is used only when neither exists, and the import rate then stays zero.
        CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(idFilialDestino, natureza.getId());
        if (cfopTributacao == null) {
            cfopTributacao = getCache().getCfopEstado(ufDestino, natureza.getId());
        }
        BigDecimal aliquotaImportacao = BigDecimal.ZERO;
        if(cfopTributacao != null) {
            aliquota = cfopTributacao.getAliquotaIcmsNfPresu();
            aliquotaImportacao = cfopTributacao.getAliquotaIcmsNfPresuImportacao();
        } else {
            aliquota = produto.getAliquotaIcmsNfPresu();
        }

        calcularCreditoPresumidoNfe(baseCalculoIcms, aliquota, aliquotaImportacao, origem);
    }

    private void calcularCreditoPresumidoNfe(final BigDecimal baseCalculoIcms, final BigDecimal aliquota, final BigDecimal aliquotaImportacao,
                                             final OrigemProduto origem) {

        setBaseIcmsPresumidoNfe(BigDecimal.ZERO);
        setAliquotaIcmsPresumidoNfe(BigDecimal.ZERO);
        setValorIcmsPresumidoNfe(BigDecimal.ZERO);
        BigDecimal aliquotaUtilizada = aliquota;
        // The import rate replaces the normal one only for imported origins and only when it is
        // non-zero.
        if(origem != null && origem.isUsaAliquotaProdutoImportado() && !Util.bigDecimalNullOrZero(aliquotaImportacao)) {
            aliquotaUtilizada = aliquotaImportacao;
        }

        // Both base and rate must be non-zero; otherwise the fields keep the zeros set above.
        if (!Util.bigDecimalNullOrZero(baseCalculoIcms) &&
                !Util.bigDecimalNullOrZero(aliquotaUtilizada)) {
            setBaseIcmsPresumidoNfe(baseCalculoIcms);
            setAliquotaIcmsPresumidoNfe(aliquotaUtilizada);
            setValorIcmsPresumidoNfe(Util.valorDesconto(baseCalculoIcms, aliquotaUtilizada, 2));
        }
    }

    private void calcularIncentivosFiscaisIcms(final NaturezaOperacao naturezaOperacao, final Long idEmpresa, final String uf) {
        final CalculoImposto calculoImposto = this;

        final boolean isPossuiIncentivosFiscais = naturezaOperacao.isPossuiIncentivosFiscais();
        final boolean isAbatericmsst30 = naturezaOperacao.isAbatericmsst30();

        String cst = "";
        boolean encontrouIncentivoFiscal = false;
        MotivoDesoneracaoIcms motivoDesoneracaoIcms = null;

        NaturezaOperacaoIncentivoImposto incentivo = null;
        if (isPossuiIncentivosFiscais) {
            // The lookup runs only when the nature has incentives. Without one, the overload below
            // only resets the incentive fields.
            incentivo = NaturezaOperacaoIncentivoImpostoCommonRN.getInstance().buscarIncentivo(naturezaOperacao.getId(), idEmpresa,
                    TipoImpostoIncentivado.ICMS, uf);

            if (incentivo != null) {
                cst = incentivo.getCst();
                encontrouIncentivoFiscal = true;
                motivoDesoneracaoIcms = incentivo.getMotivoDesoneracaoIcms();
            }
        }

        calculoImposto.calcularIncentivosFiscaisIcms(encontrouIncentivoFiscal, cst, motivoDesoneracaoIcms, isAbatericmsst30);
    }

    private void calcularIncentivosFiscaisIcms(final boolean encontrouIncentivoFiscal, final String cstIcms, final MotivoDesoneracaoIcms motivoDesoneracaoIcms, final boolean isAbatericmsst30) {
        final CalculoImposto calculoImpostos = this;

        calculoImpostos.setAliquotaIcmsIncentivado(BigDecimal.ZERO);
        calculoImpostos.setValorIcmsIncentivado(BigDecimal.ZERO);
        calculoImpostos.setMotivoDesoneracaoIcms(null);

        if (encontrouIncentivoFiscal) {
            final CstICMS cst = EnumUtils.getPorId(CstICMS.class, cstIcms);

            // True when both the computed ICMS value and the reduction percentage are non-zero.
            final boolean bcIcmsIsentaOrOutros = !Util.bigDecimalNullOrZero(calculoImpostos.getValorIcmsCalculado(isAbatericmsst30))
                    && !Util.bigDecimalNullOrZero(calculoImpostos.getPercentualReducaoBaseCalculoIcmsCalculado(isAbatericmsst30));

            // OUTROS counts as base reduction only when a value and a reduction exist.
            final boolean reducaoBase = CstICMS.REDUCAO_BASE_CALCULO.equals(cst)
                    || CstICMS.REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA.equals(cst)
                    || (CstICMS.OUTROS.equals(cst) && bcIcmsIsentaOrOutros);

            // A reduction CST with a zero value or reduction matches neither branch, so the CST is
            // left as it was.
            if (reducaoBase && bcIcmsIsentaOrOutros) {
                calculoImpostos.setAliquotaIcmsIncentivado(calculoImpostos.getAliquotaIcmsCalculado(isAbatericmsst30));

                BigDecimal percentualReducao = Util.CEM.subtract(calculoImpostos.getPercentualReducaoBaseCalculoIcmsCalculado(isAbatericmsst30))
                        .divide(Util.CEM, 6, RoundingMode.HALF_EVEN);
                // Rebuilds the unreduced base from the reduced one. Example: 60 at 40% reduction
                // gives a factor of 0.6, so the base becomes 100.
                BigDecimal baseIcms = calculoImpostos.getBaseCalculoIcmsCalculado(isAbatericmsst30)
                        .divide(percentualReducao, 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

                BigDecimal valorIcmsNormal = Util.valorDesconto(baseIcms, calculoImpostos.getAliquotaIcmsCalculado(isAbatericmsst30), 2);
                // The incentive is the tax on the full base minus the tax actually computed.
                valorIcmsNormal = valorIcmsNormal.subtract(calculoImpostos.getValorIcmsCalculado(isAbatericmsst30));

                // Only a positive difference is stored; otherwise the incentive value stays zero
                // from the reset.
                if (valorIcmsNormal.compareTo(BigDecimal.ZERO) > 0) {
                    calculoImpostos.setValorIcmsIncentivado(valorIcmsNormal);
                }
                calculoImpostos.setCstIcms(cst);
                calculoImpostos.setMotivoDesoneracaoIcms(motivoDesoneracaoIcms);

            } else if (!reducaoBase) {

                // Value and rate must be read before the zerar calls below clear them.
                calculoImpostos.setValorIcmsIncentivado(calculoImpostos.getValorIcmsCalculado(isAbatericmsst30));
                calculoImpostos.setAliquotaIcmsIncentivado(calculoImpostos.getAliquotaIcmsCalculado(isAbatericmsst30));

                calculoImpostos.setCstIcms(cst);
                calculoImpostos.setMotivoDesoneracaoIcms(motivoDesoneracaoIcms);

                calculoImpostos.zerarValorIcms();
                calculoImpostos.zerarAliquotaIcms();
                calculoImpostos.zerarBaseCalculoIcms();
                calculoImpostos.zerarPercentualReducaoBaseCalculoIcms();
            }
        }
    }

    private void calcularAliquotaIcmsSt(final NaturezaOperacao natureza, final Long idIncentivoFiscal, final String ufDestino,
                                        final Entidade entidade, final TipoNotaFiscal tipoNotaFiscal) {

        BigDecimal aliquotaICMSST = BigDecimal.ZERO;
        BigDecimal aliquotaReducaoICMSST = BigDecimal.ZERO;
        CfopIncentivoFiscal incentivoFiscal = null;

        // The incentive rule is looked up only for a non-zero id; otherwise the state CFOP for the
        // destination is used. If neither exists, both rates stay zero.
        if (!Util.longNullOuZero(idIncentivoFiscal)) {
            incentivoFiscal = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, natureza.getId());
        }
        if (incentivoFiscal != null) {
            aliquotaICMSST = incentivoFiscal.getPercIcmsst();
            aliquotaReducaoICMSST = incentivoFiscal.getPercRedicmsst();
        } else {
            CfopEstado cfopEstado = getCache().getCfopEstado(ufDestino, natureza.getId());
            if (cfopEstado != null) {
                aliquotaICMSST = cfopEstado.getPercIcmsst();
                aliquotaReducaoICMSST = cfopEstado.getPercRedicmsst();
            }
        }

        calcularAliquotaIcmsSt(aliquotaICMSST, aliquotaReducaoICMSST, verificarSePossuiIcmsST(entidade, natureza, tipoNotaFiscal, aliquotaICMSST));
    }

    private void calcularAliquotaIcmsSt(final BigDecimal aliquotaIcmsSt, final BigDecimal aliquotaReducaoIcmsSt, final boolean possuiIcmsST) {
        // Reset so both rates are zero when there is no ST.
        setAliquotaIcmsSt(BigDecimal.ZERO);
        setAliquotaReducaoIcmsSt(BigDecimal.ZERO);
        if (possuiIcmsST) {
            setAliquotaIcmsSt(aliquotaIcmsSt);
            setAliquotaReducaoIcmsSt(aliquotaReducaoIcmsSt);
        }
    }

    private void calcularModalidadeICMSST(final Produto produto, final String ufDestino, final Long idFilialOrigem, final TipoNotaFiscal tipoNotaFiscal,
                                          final Entidade entidade, final NaturezaOperacao natureza, final Filial filial, final Long idEntidade) {
        ModalidadeDeterminacaoBcIcmsSt modalidade = null;

        // Depends on the ST rate already stored by calcularAliquotaIcmsSt.
        boolean possuiIcmsST = verificarSePossuiIcmsST(entidade, natureza, tipoNotaFiscal, getAliquotaIcmsSt());

        // The modality is also resolved when it is mandatory even without ST.
        if (possuiIcmsST || isModalidadeBaseCalculoIcmsSTObrigatoria()) {
            modalidade = produto.getModalidadeIcmsST();
            BigDecimal valor = produto.getValorIcmsST();

            // Fallback chain for modality and MVA: the product's own values, then the product's
            // MVA table for the destination state, then the NCM's own values, then the NCM's MVA
            // table, then the product-per-state rule, then the NCM-per-state rule. Each step runs
            // only while the modality is not by operation value and the MVA is still null or zero.
            // The MVA only steers this chain and is not stored.
            if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(valor) && !Util.longNullOuZero(produto.getIdTabelaMVA())) {
                modalidade = TabelaMVACommonRN.getInstance().getModalidadeMVA(produto.getIdTabelaMVA(), ufDestino);
                valor = TabelaMVACommonRN.getInstance().getPercentualMVA(produto.getIdTabelaMVA(), ufDestino);
            }
            Ncm ncm;
            if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(valor) && !Util.longNullOuZero(produto.getIdNcm())
                    && ((ncm = CacheSistema.getInstance().getNcm(produto.getIdNcm())) != null)) {
                modalidade = ncm.getModalidadeBcIcmsSt();
                valor = ncm.getPercentualMva();

                if (Util.bigDecimalNullOrZero(valor) && !Util.longNullOuZero(ncm.getIdTabelaMVA())) {
                    modalidade = TabelaMVACommonRN.getInstance().getModalidadeMVA(ncm.getIdTabelaMVA(), ufDestino);
                    valor = TabelaMVACommonRN.getInstance().getPercentualMVA(ncm.getIdTabelaMVA(), ufDestino);
                }
            }
            ProdutoMVAEstado produtoMVAEstado;
            if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(valor) &&
                    ((produtoMVAEstado = ProdutoMVAEstadoCommonRN.getInstance().buscarPorOrigemDestino(
                            filial, produto.getId(), idFilialOrigem, ufDestino, tipoNotaFiscal, idEntidade)) != null)) {
                modalidade = produtoMVAEstado.getModalidadeBcIcmsSt();
                valor = produtoMVAEstado.getPercMva();
            }
            NcmMVAEstado ncmMVAEstado;
            if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(valor) &&
                    ((ncmMVAEstado = NcmMVAEstadoCommonRN.getInstance().buscarPorOrigemDestino(
                            filial, produto.getIdNcm(), idFilialOrigem, ufDestino, tipoNotaFiscal, idEntidade)) != null)) {
                // Only the modality is taken here; the MVA is left unchanged.
                modalidade = ncmMVAEstado.getModalidadeBcIcmsSt();
            }
            // If the lookups ended with no modality or NENHUMA, the product's own explicit
            // modality is restored. A later lookup may have overwritten it.
            if ((modalidade == null || modalidade.equals(ModalidadeDeterminacaoBcIcmsSt.NENHUMA))
                    && produto.getModalidadeIcmsST() != null && !produto.getModalidadeIcmsST().equals(ModalidadeDeterminacaoBcIcmsSt.NENHUMA)) {
                modalidade = produto.getModalidadeIcmsST();
            }
        }

        // The nature flag is inverted: MVA applies unless the nature says not to.
        calcularModalidadeICMSST(modalidade, possuiIcmsST, !natureza.isNaoAplicarMVA());
    }

    private void calcularModalidadeICMSST(final ModalidadeDeterminacaoBcIcmsSt modalidade, final boolean possuiIcmsST, final boolean aplicarMva) {
        ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsSt = modalidade;

        setModalidadeBaseCalculoIcmsSt(null);
        // The original modality is recorded even when there is no ST; the effective one is set
        // only when ST applies.
        setModalidadeBaseCalculoIcmsStOriginal(modalidadeBcIcmsSt);

        if (possuiIcmsST) {
            // When MVA must not be applied, operation value replaces any modality that was
            // resolved. A null modality defaults to MVA, while NENHUMA is kept.
            if (!aplicarMva) {
                modalidadeBcIcmsSt = ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO;
            }
            if (modalidadeBcIcmsSt == null) {
                modalidadeBcIcmsSt = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO;
            }
            setModalidadeBaseCalculoIcmsSt(modalidadeBcIcmsSt);
        }
    }

}
