/*
 * Computes the taxes of one sale item and writes every base and value back into the Item. calcular
 * first derives the net price and zeroes all tax fields. Unless told to skip them, it then runs
 * the state ICMS family, ISS, PIS/COFINS, the IBPT approximate tax and presumed ICMS. Last it runs
 * the IBS/CBS/IS calculation for an own-issued NFC-e dated today. The order matters: the normal
 * exempt-ICMS path reads the ICMS base set earlier, and PIS/COFINS receives the ICMS value. The
 * session supplies the branch parameters and the IBPT lookup context.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CalculoIbpt;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.IcmsDesoneradoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoItemDescontoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.IbptCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoIbsCbsIs;

import java.math.BigDecimal;
import java.util.HashMap;

public class CalculoImpostoOperacao {

    /**
     * Needed by every calculation path, since branch parameters and the IBPT lookup come from it.
     */
    private final Sessao sessao;

    /**
     * Instancia e calcula os impostos do item informado.
     * 
     * @param item the item
     * @param tipoOperacao the tipo operacao
     * @param sessao the sessao
     */
    public CalculoImpostoOperacao(final Item item, final TipoOperacao tipoOperacao, final Sessao sessao) {
        // Assigned before calcular because the calculation reads the branch from this session.
        this.sessao = sessao;
        this.calcular(item);
    }

    /**
     * Instancia calculo imposto operacao.
     * 
     * @param sessao the sessao
     */
    public CalculoImpostoOperacao(final Sessao sessao) {
        // Performs no calculation; the caller must call calcular afterwards.
        this.sessao = sessao;
    }

    /**
     * Calcular.
     * 
     * @param item the item
     */
    public void calcular(final Item item) {
        this.calcular(item, false);
    }

    /**
     * With pularAsLegadas true, only the IBS/CBS/IS step runs, so the legacy tax fields stay at
     * the zeros set below.
     */
    public void calcular(final Item item, final boolean pularAsLegadas) {
        // Net price goes first because nearly every later base is taken from it.
        item.setPrecoLiquido(item.calcularValorLiquido());
        // Zeroing before recalculating keeps a second call from leaving values of an earlier pass
        // when a tax no longer applies.
        item.setBaseIcms(BigDecimal.ZERO);
        item.setIcms(BigDecimal.ZERO);
        item.setBaseFcpInterno(BigDecimal.ZERO);
        item.setValorFcpInterno(BigDecimal.ZERO);
        item.setBaseIcmsEfetivo(BigDecimal.ZERO);
        item.setValorIcmsEfetivo(BigDecimal.ZERO);
        item.setBaseIcmsDesonerado(BigDecimal.ZERO);
        item.setValorIcmsDesonerado(BigDecimal.ZERO);
        item.setBaseIcmsMonoRetAnterior(BigDecimal.ZERO);
        item.setValorIcmsMonoRetAnterior(BigDecimal.ZERO);
        item.setBaseIss(BigDecimal.ZERO);
        item.setIss(BigDecimal.ZERO);
        item.setBasePisCofins(BigDecimal.ZERO);
        item.setPis(BigDecimal.ZERO);
        item.setCofins(BigDecimal.ZERO);
        item.setDeducaoIcmsBasePisCofins(BigDecimal.ZERO);
        item.setBaseIcmsPresumido(BigDecimal.ZERO);
        item.setValorIcmsPresumido(BigDecimal.ZERO);
        if (!pularAsLegadas) {
            // calcularIcms must precede calcularIcmsDesonerado and calcularPisCofins, which read
            // the ICMS base and the ICMS value it sets.
            this.calcularIcms(item);
            this.calcularIcmsEfetivo(item);
            this.calcularIcmsDesonerado(item);
            this.calcularIcmsMonofasico(item);
            this.calcularIss(item);
            this.calcularPisCofins(item);
            this.calcularImpostoAproximado(item);
            this.calcularIcmsPresumido(item);
        }
        try {
            new CalculoImpostoIbsCbsIs(sessao.getFilial(), DataHoraFactory.getData(), item, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, TipoEmissaoNotaFiscal.PROPRIA).calcular();
        } catch (final UnicoMensagemUsuarioException u) {
            LogSistema.escreve(Log.ERRO, u.getMessage());
        }
    }

    private void calcularIcmsDesonerado(Item item) {
        // A null or zero exempt aliquot means no exempt ICMS; the item flag then picks the subsidy
        // path or the gross-up path.
        if (Util.bigDecimalNullOrZero(item.getAliquotaIcmsDesonerado())) {
            return;
        }
        if (item.isDeduzIcmsDesonerado()) {
            this.calcularIcmsDesoneradoDeduzido(item);
        } else {
            this.calcularIcmsDesoneradoNormal(item);
        }
    }

    private void calcularIcmsPresumido(final Item item) {
        if (Util.bigDecimalNullOrZero(item.getPrecoLiquido()) || Util.bigDecimalNullOrZero(item.getAliquotaIcmsPresumido())) {
            return;
        }
        item.setBaseIcmsPresumido(item.getPrecoLiquido());
        // Base is the net price; the value is the presumed percentage of it at 2 decimals.
        item.setValorIcmsPresumido(Util.valorDesconto(item.getPrecoLiquido(), item.getAliquotaIcmsPresumido(), 2));
    }

    private void calcularIcmsDesoneradoNormal(final Item item) {
        boolean utilizarDesoneracao = true;
        // With the branch set to SIM_SEM_CST_20 and a base-reduction CST, exemption is skipped and
        // zero base and value are written.
        if (IcmsDesoneradoNfce.SIM_SEM_CST_20.equals(this.sessao.getFilial().getParametroNfceSat().getAdicionarTagIcmsDesoneradoNfce())
                && CstICMS.REDUCAO_BASE_CALCULO.equals(item.getCstIcms())) {
            utilizarDesoneracao = false;
        }
        BigDecimal baseIcmsDesonerado = BigDecimal.ZERO;
        BigDecimal valorIcmsDesonerado = BigDecimal.ZERO;
        if (utilizarDesoneracao) {
            // Calcula a Base ICMS Desoneração
            final BigDecimal aliquota = item.getAliquotaIcmsDesonerado().divide(Util.CEM, 6, BigDecimal.ROUND_HALF_EVEN);
            BigDecimal baseCalculo;
            if (Util.bigDecimalNullOrZero(item.getAliquotaReducaoIcmsNfceSat())) {
                baseCalculo = item.getPrecoLiquido();
            } else {
                // With a reduction aliquot, the base is what the net price exceeds the reduced
                // ICMS base already stored by calcularIcms.
                baseCalculo = item.getPrecoLiquido().subtract(item.getBaseIcms());
            }
            // Grosses the base up: base 82.00 at 0.18 gives 82.00 / 0.82 = 100.00, then 100.00 ×
            // 0.18 = 18.00. An aliquot of 100 makes the divisor zero, and divide throws
            // ArithmeticException.
            baseIcmsDesonerado = baseCalculo.divide((BigDecimal.ONE.subtract(aliquota)), 2, BigDecimal.ROUND_HALF_EVEN);
            valorIcmsDesonerado = baseIcmsDesonerado.multiply(aliquota).setScale(2, BigDecimal.ROUND_HALF_EVEN);
            if (Util.bigDecimalNullOrZero(valorIcmsDesonerado)) {
                // A positive aliquot never reports zero: base 0.01 at 1% rounds to 0.00 and
                // becomes 0.01.
                valorIcmsDesonerado = BigDecimal.valueOf(0.01);
            }
        }
        item.setBaseIcmsDesonerado(baseIcmsDesonerado);
        item.setValorIcmsDesonerado(valorIcmsDesonerado);
    }

    private void calcularIcmsDesoneradoDeduzido(final Item item) {
        // The exempt value is the incentive-fiscal discount itself; with no such discount both
        // fields stay zero.
        BigDecimal subsidio = item.getValorDesconto(TipoItemDescontoPdv.INCENTIVO_FISCAL);
        /*
         * Se valor desconto de subsídio (desconto incentivo fiscal) for igual a zero o ICMS Desonerado não é calculado
         */
        if (!Util.bigDecimalNullOrZero(subsidio)) {
            BigDecimal baseCalculo = item.getPrecoLiquido();
            if (!Util.bigDecimalNullOrZero(item.getAliquotaReducaoIcmsNfceSat())) {
                // Adds the subsidy back before applying the reduction: net 90 plus subsidy 10 at
                // reduction 40 gives 100 × 40 / 100 = 40. The divide keeps the product's scale.
                baseCalculo = baseCalculo.add(subsidio).multiply(item.getAliquotaReducaoIcmsNfceSat()).divide(Util.CEM, BigDecimal.ROUND_HALF_EVEN);
            }
            item.setBaseIcmsDesonerado(baseCalculo);
            item.setValorIcmsDesonerado(subsidio);
        }
    }

    private void calcularIcmsMonofasico(Item item) {
        // The monophasic aliquot is applied per unit of quantity, not to a price, and must be
        // non-null. Without a taxable quantity, e.g. quantity 2 × factor 1.5 gives base 3.0000,
        // and aliquot 1.2 gives 3.60.
        if (item.getAliquotaIcmsMonoRetAnterior().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal baseCalculo = item.getQuantidadeTributavel();
            if (Util.bigDecimalNullOrZero(baseCalculo)) {
                baseCalculo = item.getQuantidade().multiply(item.getFatorConversao()).setScale(4, BigDecimal.ROUND_HALF_EVEN);
            }
            BigDecimal valorImposto = baseCalculo.multiply(item.getAliquotaIcmsMonoRetAnterior()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
            item.setBaseIcmsMonoRetAnterior(baseCalculo);
            item.setValorIcmsMonoRetAnterior(valorImposto);
        }
    }

    private void calcularIcmsEfetivo(Item item) {
        // Runs only for a positive aliquot. The base starts at the net price, is reduced by the
        // reduction percentage when that is positive, and is taxed at 2 decimals.
        if (item.getAliquotaIcmsEfetivo().compareTo(BigDecimal.ZERO) > 0) {
            item.setBaseIcmsEfetivo(item.getPrecoLiquido());
            if (item.getPercentualRedBaseIcmsEfetivo().compareTo(BigDecimal.ZERO) > 0) {
                item.setBaseIcmsEfetivo(Util.valorComDesconto(item.getBaseIcmsEfetivo(), item.getPercentualRedBaseIcmsEfetivo(), 2));
            }
            item.setValorIcmsEfetivo(calcular(item.getBaseIcmsEfetivo(), item.getAliquotaIcmsEfetivo()));
        }
    }

    private void calcularIcms(final Item item) {
        if (item.getPercentualIcms().compareTo(BigDecimal.ZERO) > 0) {
            // Valor do subsídio.
            final BigDecimal subsidio = item.getValorDesconto(TipoItemDescontoPdv.INCENTIVO_FISCAL);
            // Financing is removed and the incentive subsidy added back, e.g. net 95, financing 0,
            // subsidy 5 gives base 100.
            final BigDecimal baseIcmsOriginal = item.getPrecoLiquido().subtract(item.getFinanciamento()).add(subsidio);
            BigDecimal baseIcms = baseIcmsOriginal;
            // Base reduction applies only for these CSTs, and only with a non-zero reduction
            // aliquot.
            if (item.getCstIcms() == CstICMS.REDUCAO_BASE_CALCULO || item.getCstIcms() == CstICMS.OUTROS || item.getCstSNIcms() == CstSNICMS.OUTROS) {
                if (!Util.bigDecimalNullOrZero(item.getAliquotaReducaoIcmsNfceSat())) {
                    baseIcms = Util.valorComDesconto(baseIcms, item.getAliquotaReducaoIcmsNfceSat(), 2);
                }
            }
            item.setBaseIcms(baseIcms);
            item.setIcms(calcular(baseIcms, item.getPercentualIcms()));
            if (item.getAliquotaFcpInterno().compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal baseFcp;
                // The FCP base follows the reduced ICMS base only when the branch enables it;
                // otherwise it uses the unreduced base.
                if (this.sessao.getFilial().getParametroNfceSat().isReduzirBaseFcpNfce()) {
                    baseFcp = baseIcms;
                } else {
                    baseFcp = baseIcmsOriginal;
                }
                item.setBaseFcpInterno(baseFcp);
                item.setValorFcpInterno(calcular(baseFcp, item.getAliquotaFcpInterno()));
            }
        }
    }

    private void calcularIss(final Item item) {
        // ISS is charged on the full net price when its percentage is positive.
        if (item.getPercentualIss().compareTo(BigDecimal.ZERO) > 0) {
            item.setBaseIss(item.getPrecoLiquido());
            item.setIss(this.calcular(item.getBaseIss(), item.getPercentualIss()));
        }
    }

    private void calcularPisCofins(final Item item) {
        // Quantity is rounded to 2 decimals, and the base excludes financing. The ICMS value
        // passed in lets CalculoPisCofins compute its ICMS deduction.
        final BigDecimal quantidade = item.getQuantidade().setScale(2, BigDecimal.ROUND_HALF_EVEN);
        final CalculoPisCofins calculoPisCofins = new CalculoPisCofins(
                item.getCstPisCofins(),
                quantidade,
                item.getPrecoLiquido().subtract(item.getFinanciamento()),
                item.getPercentualPis(),
                item.getPercentualCofins(),
                item.getIcms(),
                this.sessao.getFilial(),
                item.getPercentualReducaoPisCofins());
        item.setBasePisCofins(calculoPisCofins.getBaseCalculo());
        item.setPis(calculoPisCofins.getValorPis());
        item.setCofins(calculoPisCofins.getValorCofins());
        item.setDeducaoIcmsBasePisCofins(calculoPisCofins.getDeducaoIcmsBasePisCofins());
    }

    private void calcularImpostoAproximado(Item item) {
        // A null or empty IBPT map leaves the approximate fields as they were. Otherwise each of
        // the three shares is taken on the net price, and both the percentages and the values are
        // summed into totals.
        final HashMap<CalculoIbpt, Object> map = IbptCommonRN.getInstance().buscarDadosParaCalculoImpostoAproximado(this.sessao, item.getProduto());
        if (!Util.mapNullOrEmpty(map)) {
            item.setBaseImpostoAproximado(item.getPrecoLiquido());
            item.setPercImpostoAproximadoMunicipal((BigDecimal) map.get(CalculoIbpt.ALIQUOTA_MUNICIPAL));
            item.setPercImpostoAproximadoEstadual((BigDecimal) map.get(CalculoIbpt.ALIQUOTA_ESTADUAL));
            item.setPercImpostoAproximadoFederal((BigDecimal) map.get(CalculoIbpt.ALIQUOTA_FEDERAL));
            item.setImpostoAproximadoMunicipal(this.calcular(item.getPrecoLiquido(), item.getPercImpostoAproximadoMunicipal()));
            item.setImpostoAproximadoEstadual(this.calcular(item.getPrecoLiquido(), item.getPercImpostoAproximadoEstadual()));
            item.setImpostoAproximadoFederal(this.calcular(item.getPrecoLiquido(), item.getPercImpostoAproximadoFederal()));
            item.setChaveIbpt((String) map.get(CalculoIbpt.CHAVE));
            item.setFonteIbpt((String) map.get(CalculoIbpt.FONTE));
            item.setPercImpostoAproximado(item.getPercImpostoAproximadoMunicipal().add(item.getPercImpostoAproximadoEstadual()).add(item.getPercImpostoAproximadoFederal()));
            item.setImpostoAproximado(item.getImpostoAproximadoMunicipal().add(item.getImpostoAproximadoEstadual()).add(item.getImpostoAproximadoFederal()));
        }
    }

    /**
     * Calcular.
     * 
     * @param base the base
     * @param percentual the percentual
     * @return the big decimal
     */
    public BigDecimal calcular(BigDecimal base, final BigDecimal percentual) {
        // Shared rate helper: a null or zero percentage yields zero, otherwise Util.valorDesconto
        // at 2 decimals.
        if (!Util.bigDecimalNullOrZero(percentual)) {
            return Util.valorDesconto(base, percentual, 2);
        } else {
            return BigDecimal.ZERO;
        }
    }

}
