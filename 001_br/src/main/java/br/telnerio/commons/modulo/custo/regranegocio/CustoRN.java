/*
 * Computes a product's unit and line costs from one item of an incoming invoice, and reads a
 * product's current or date-based production cost. calcularCusto turns each money field of the
 * item into a per-unit value by dividing it by the unit quantity (quantity times package size). It
 * adds the taxes and charges that cannot be recovered and subtracts the recoverable ones. It keeps
 * three running figures: custoComposto, the unit cost after credits, stored as precoCusto;
 * custoAquisicao, the unit cost without those credit deductions; and custoTotal, the total in
 * invoice money for the whole line. Branch settings read through PropriedadeRN, FormacaoPrecoRN
 * and FuncionalidadeManager decide which taxes count. The read methods go to ProdutoRN, or to the
 * valued-inventory query when valued stock entries exist up to a date.
 */
package br.telnerio.commons.modulo.custo.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustoRN extends AbstractRegraNegocioSimplificada {

    /**
     * Shared instance, created by getInstance on its first call and reused after that.
     */
    private static CustoRN instance;

    /**
     * Returns an empty Custo without touching nfItem when ncm or cfop is null or empty. Otherwise
     * it fills the Custo and finishes by asking FormacaoPrecoRN for a break-even point. Throws
     * UnicoMensagemUsuarioException when the unit quantity is zero.
     */
    public Custo calcularCusto(NotaFiscal notaFiscal, NotaFiscalItem nfItem, Filial filial, String ncm, LocalDate dataUltimaCompra,
                               String cfop, int casasDecimaisUtilizar, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
        BigDecimal custoLiquidoUnitario;
        BigDecimal custoAquisicao;
        BigDecimal custoTotal;
        BigDecimal percentualIcmsSt;
        BigDecimal valorIcmsSt;
        BigDecimal percentualFcpSt;
        BigDecimal valorFcpSt;
        BigDecimal descontoNotaEntrada;
        BigDecimal freteUnitario;
        BigDecimal ipiUnitario;
        BigDecimal icmsUnitario;
        BigDecimal custoContabil;
        BigDecimal percIcms;
        BigDecimal percReduIcms;
        BigDecimal percIcmsDiferido;
        BigDecimal precoUltimaCompra;
        BigDecimal baseIcmsSt;
        BigDecimal baseFcpSt;
        boolean possuiIcms = true;
        BigDecimal icmsConhecimento;
        BigDecimal baseIcmsConhecimento;
        BigDecimal aliquotaPisCofins;
        BigDecimal totalPisCofins;
        BigDecimal valorPisCofins;
        BigDecimal base;
        BigDecimal aliquotaPisCofinsUnitario;
        BigDecimal valorPisConhecimento;
        BigDecimal valorCofinsConhecimento;
        boolean calculaPisCofins = false;
        BigDecimal baseCalculo;
        BigDecimal pisCofinsResultante;
        BigDecimal baseConhecimento;
        BigDecimal log;
        boolean destaquePisCofins;
        Custo custo = new Custo();
        if (!Util.stringNullOrEmpty(ncm) && !Util.stringNullOrEmpty(cfop)) {
            // Unit quantity that every per-unit value is divided by. For example, 10 boxes of 12
            // give 120 units.
            BigDecimal quantidadeItemNfe = nfItem.getQuantidade().multiply(nfItem.getEmbalagem());
            // Checked before any division, so the divisions below never see a zero unit quantity.
            // The user message carries the CFOP and the invoice number.
            if (quantidadeItemNfe.compareTo(BigDecimal.ZERO) == 0) {
                String titulo = ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("");
                StringBuilder sb = new StringBuilder();
                sb.append(Amounts.IiIIiiiiiiIiiI(""))
                        .append(cfop)
                        .append(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""))
                        .append(nfItem.getNumeroNotaFiscal())
                        .append(Amounts.IiIIiiiiiiIiiI(""));
                throw new UnicoMensagemUsuarioException(titulo, sb.toString());
            }
            // Item discount, subtotal discount and incentivised ICMS are spread per unit, divided
            // at scale 20 and then rounded to casasDecimaisUtilizar. For example, 10 + 2 + 0 over
            // 120 units at 2 decimals gives 0.10.
            descontoNotaEntrada = (nfItem.getDesconto().add(nfItem.getDescontoSubtotal()).add(nfItem.getValorIcmsIncentivado()))
                    .divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN)
                    .setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
            // Kept as a total for custoTotal and also spread per unit for freteUnitario.
            BigDecimal fretesOutros = nfItem.getFrete().add(nfItem.getOutrasDespesas()).add(nfItem.getSeguro());
            freteUnitario = fretesOutros.divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN)
                    .setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
            precoUltimaCompra = nfItem.getPrecoUnitario();
            // The unit price is per package, so dividing by embalagem gives the price of one unit.
            // For example, 24.00 for a box of 12 gives 2.00.
            precoUltimaCompra = precoUltimaCompra.divide(nfItem.getEmbalagem(), 20, RoundingMode.HALF_EVEN).
                    setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
            custoLiquidoUnitario = precoUltimaCompra.subtract(descontoNotaEntrada);
            // Line-level value (price times package count, minus both discounts), not per unit. It
            // is the starting point for custoTotal, which then gains or loses whole invoice
            // amounts rather than unit amounts.
            custoContabil = nfItem.getPrecoUnitario().multiply(nfItem.getQuantidade()).subtract(nfItem.getDesconto()).subtract(nfItem.getDescontoSubtotal());
            custoTotal = custoContabil.add(fretesOutros);
            // IPI counts as cost only when no IPI credit is taken. The same flag controls the unit
            // IPI further down.
            if (!nfItem.isGerarCreditoIPI()) {
                custoTotal = custoTotal.add(nfItem.getIpi());
            }
            percentualIcmsSt = BigDecimal.ZERO;
            valorIcmsSt = BigDecimal.ZERO;
            // Without an ST credit, ST is part of the cost. Its unit value is stored, and its
            // share of net unit cost plus unit freight is computed through Util.percentual.
            if (!nfItem.isGerarCreditoIcmsST()) {
                valorIcmsSt = nfItem.getIcmsSubstituicao().divide(nfItem.getQuantidade().multiply(nfItem.getEmbalagem()), 20, RoundingMode.HALF_EVEN).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                custoTotal = custoTotal.add(nfItem.getIcmsSubstituicao());
                percentualIcmsSt = Util.percentual(valorIcmsSt, (custoLiquidoUnitario.add(freteUnitario)));
            }
            percentualFcpSt = BigDecimal.ZERO;
            valorFcpSt = BigDecimal.ZERO;
            // Uses the same flag as the ST block, so FCP-ST is either counted or left out together
            // with ST.
            if (!nfItem.isGerarCreditoIcmsST()) {
                valorFcpSt = (nfItem.getIcmsFundoPobrezaST().divide(nfItem.getQuantidade().multiply(nfItem.getEmbalagem()), 20, RoundingMode.HALF_EVEN))
                        .setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                custoTotal = custoTotal.add(nfItem.getIcmsFundoPobrezaST());
                percentualFcpSt = Util.percentual(valorFcpSt, (custoLiquidoUnitario.add(freteUnitario)));
            }
            baseIcmsSt = nfItem.getBaseIcmsSubstituicao();
            // A base is divided only when it is non-zero, and it is rounded to 2 decimals instead
            // of casasDecimaisUtilizar. A null or zero base is kept as it is.
            if (!Util.bigDecimalNullOrZero(baseIcmsSt)) {
                baseIcmsSt = baseIcmsSt.divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            }
            baseFcpSt = nfItem.getBaseFundoPobrezaST();
            if (!Util.bigDecimalNullOrZero(baseFcpSt)) {
                baseFcpSt = baseFcpSt.divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            }
            // For Simples Nacional branches possuiIcms keeps its default of true, but every later
            // ICMS check also excludes Simples Nacional. Other branches read boolean property 177.
            if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
                possuiIcms = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 177);
            }
            percIcms = BigDecimal.ZERO;
            percReduIcms = BigDecimal.ZERO;
            percIcmsDiferido = BigDecimal.ZERO;

            // When this branch does not apply, the three ICMS percentages stay zero, and only the
            // internal FCP percentage still feeds the unit deduction below. The invoice ICMS is
            // taken off the line total as a credit.
            if ((possuiIcms && filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL)) {
                percIcms = nfItem.getPercentualIcms();
                percReduIcms = nfItem.getPercentualReducaoIcms();
                percIcmsDiferido = nfItem.getPercentualIcmsDiferido();
                custoTotal = custoTotal.subtract(nfItem.getIcms());
            }
            BigDecimal icmsDiferencialEntrada = BigDecimal.ZERO;
            BigDecimal percIcmsDiferencialEntrada = BigDecimal.ZERO;
            BigDecimal valorCustoComDiferencial = custoLiquidoUnitario;
            BigDecimal custoAquisicaoComIcmsDiferencial = custoLiquidoUnitario;
            // The explicit entry differential ICMS wins. The price-composition alternative is used
            // only when the explicit value is null or zero, and it is added as given without
            // dividing by the unit quantity. Both unit accumulators receive the same amount.
            if (!Util.bigDecimalNullOrZero(nfItem.getValorIcmsDiferencialEntrada())) {
                custoTotal = custoTotal.add(nfItem.getValorIcmsDiferencialEntrada());
                icmsDiferencialEntrada = nfItem.getValorIcmsDiferencialEntrada().divide(quantidadeItemNfe, RoundingMode.HALF_EVEN);
                valorCustoComDiferencial = valorCustoComDiferencial.add(icmsDiferencialEntrada);
                custoAquisicaoComIcmsDiferencial = custoAquisicaoComIcmsDiferencial.add(icmsDiferencialEntrada);
                percIcmsDiferencialEntrada = nfItem.getAliquotaIcmsDiferencialEntrada();
            } else if (!Util.bigDecimalNullOrZero(nfItem.getIcmsDiferencialComporPreco())) {
                custoTotal = custoTotal.add(nfItem.getIcmsDiferencialComporPreco());
                icmsDiferencialEntrada = nfItem.getIcmsDiferencialComporPreco();
                valorCustoComDiferencial = valorCustoComDiferencial.add(icmsDiferencialEntrada);
                custoAquisicaoComIcmsDiferencial = custoAquisicaoComIcmsDiferencial.add(icmsDiferencialEntrada);
                percIcmsDiferencialEntrada = nfItem.getPercIcmsDiferencialComporPreco();
            }
            ipiUnitario = BigDecimal.ZERO;
            // Holds the invoice base unless the divisions below replace it with a per-unit base.
            // Either way it is stored on Custo.
            BigDecimal baseIpi = nfItem.getBaseIpi();
            // In UNIDADE mode, percentualIpi holds an amount per package and is divided by
            // embalagem; for example, 1.20 per box of 12 gives 0.10. In other modes the base is
            // made per unit and Util.valorDesconto applies the rate to it.
            if (!nfItem.isGerarCreditoIPI()) {
                if (ModoCalculoIPI.UNIDADE.equals(nfItem.getModoCalculoIPI())) {
                    if (!Util.bigDecimalNullOrZero(nfItem.getPercentualIpi())) {
                        ipiUnitario = nfItem.getPercentualIpi().divide(nfItem.getEmbalagem(), 20, RoundingMode.HALF_EVEN).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                    }

                } else {
                    if (!Util.bigDecimalNullOrZero(nfItem.getBaseIpi())) {
                        if (!Util.bigDecimalNullOrZero(nfItem.getQuantidade())) {
                            baseIpi = nfItem.getBaseIpi().divide(nfItem.getQuantidade(), 20, RoundingMode.HALF_EVEN).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                        }
                        if (!Util.bigDecimalNullOrZero(nfItem.getEmbalagem())) {
                            baseIpi = baseIpi.divide(nfItem.getEmbalagem(), 20, RoundingMode.HALF_EVEN).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                        }
                        if (!Util.bigDecimalNullOrZero(nfItem.getPercentualIpi())) {
                            ipiUnitario = Util.valorDesconto(baseIpi, nfItem.getPercentualIpi(), casasDecimaisUtilizar);
                        }
                    }
                }
            }
            // The unit cost starts as net unit cost, plus the differential ICMS, unit IPI, unit
            // ST, unit freight and unit FCP-ST.
            BigDecimal custoComposto = ((valorCustoComDiferencial.add(ipiUnitario)).add(valorIcmsSt)).add(freteUnitario);
            // The deduction that follows takes net unit cost plus freight, applies percReduIcms to
            // it through Util.valorComDesconto, and then removes ICMS plus the internal FCP
            // percentage. Freight and the differential ICMS are part of that base only through
            // freteUnitario.
            custoComposto = custoComposto.add(valorFcpSt);

            // Abate do custo o ICMS e o FCP interno, considerando a redução da base de ICMS
            custoComposto = custoComposto.subtract(Util.valorDesconto(Util.valorComDesconto(custoLiquidoUnitario.add(freteUnitario), percReduIcms, casasDecimaisUtilizar), (percIcms.add(nfItem.getPercIcmsFundoPobrezaInterno())), casasDecimaisUtilizar));
            // Same sum as custoComposto. Later on it gets the freight-document freight, the vendor
            // value, other cost values and the additional cost, but none of the ICMS, PIS/COFINS,
            // SPED-credit or markdown deductions.
            custoAquisicao = ((custoAquisicaoComIcmsDiferencial.add(ipiUnitario)).add(valorIcmsSt)).add(freteUnitario);
            custoAquisicao = custoAquisicao.add(valorFcpSt);
            icmsUnitario = BigDecimal.ZERO;
            baseIcmsConhecimento = BigDecimal.ZERO;
            // Freight-document ICMS is a credit. Its unit value comes off custoComposto and its
            // total comes off custoTotal. Its base is divided per unit and rounded to 2 decimals
            // for storage only.
            if ((possuiIcms && !Util.bigDecimalNullOrZero(nfItem.getIcmsConhecimento())) && filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
                icmsConhecimento = nfItem.getIcmsConhecimento();
                icmsUnitario = (icmsConhecimento.divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN)).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                custoComposto = custoComposto.subtract(icmsUnitario);
                baseIcmsConhecimento = nfItem.getBaseIcmsConhecimento();
                baseIcmsConhecimento = (baseIcmsConhecimento.divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
                custoTotal = custoTotal.subtract(nfItem.getIcmsConhecimento());
            }
            aliquotaPisCofins = BigDecimal.ZERO;
            // PIS/COFINS credit applies only to non-Simples branches with boolean property 170 on.
            // The rate used is the sum of the two rates.
            calculaPisCofins = filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL &&
                    PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 170);
            if (calculaPisCofins) {
                aliquotaPisCofins = nfItem.getAliquotaCofins().add(nfItem.getAliquotaPis());
            }
            totalPisCofins = BigDecimal.ZERO;
            valorPisCofins = BigDecimal.ZERO;
            base = BigDecimal.ZERO;
            aliquotaPisCofinsUnitario = BigDecimal.ZERO;
            valorPisConhecimento = BigDecimal.ZERO;
            valorCofinsConhecimento = BigDecimal.ZERO;
            baseCalculo = BigDecimal.ZERO;
            pisCofinsResultante = BigDecimal.ZERO;
            baseConhecimento = BigDecimal.ZERO;
            if (calculaPisCofins) {
                // For example, a base of 240 with rates of 1.65 + 7.6 = 9.25 gives 22.20 in total,
                // or 0.185 per unit over 120 units. These use scale 10 and are never rounded to
                // casasDecimaisUtilizar, so precoCusto can carry more decimals.
                totalPisCofins = nfItem.getBasePis().multiply(aliquotaPisCofins.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
                valorPisCofins = totalPisCofins.divide(nfItem.getQuantidade().multiply(nfItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
                base = nfItem.getBasePis().divide(nfItem.getQuantidade().multiply(nfItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
                aliquotaPisCofinsUnitario = Util.percentual(valorPisCofins, base);
                custoComposto = custoComposto.subtract(valorPisCofins);
                // Se a base de PIS estiver zerada, utiliza o custo líquido unitário
                baseCalculo = base;
                if (Util.bigDecimalNullOrZero(baseCalculo)) baseCalculo = custoLiquidoUnitario;
                // The line total subtracts the PIS and COFINS values written on the invoice, not
                // the recomputed totalPisCofins.
                custoTotal = custoTotal.subtract(nfItem.getPis());
                custoTotal = custoTotal.subtract(nfItem.getCofins());

                // Freight-document PIS and COFINS are deducted only when both are non-zero. If
                // only one is present, neither is taken off.
                if (!Util.bigDecimalNullOrZero(nfItem.getPisConhecimento()) && !Util.bigDecimalNullOrZero(nfItem.getCofinsConhecimento())) {
                    valorPisConhecimento = nfItem.getPisConhecimento().divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorCofinsConhecimento = nfItem.getCofinsConhecimento().divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    pisCofinsResultante = valorPisConhecimento.add(valorCofinsConhecimento);
                    custoComposto = custoComposto.subtract(pisCofinsResultante);

                    baseConhecimento = nfItem.getBasePisCofinsConhecimento();
                    baseConhecimento = (baseConhecimento.divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
                    custoTotal = custoTotal.subtract(nfItem.getPisConhecimento().add(nfItem.getCofinsConhecimento()));
                }
            }
            // log holds the freight-document freight per unit. It raises both unit costs and the
            // total, and is stored as freteConhecimento.
            log = BigDecimal.ZERO;
            if ((!Util.bigDecimalNullOrZero(nfItem.getFreteConhecimento()))) {
                log = nfItem.getFreteConhecimento();
                log = (log.divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN)).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                custoComposto = custoComposto.add(log);
                custoAquisicao = custoAquisicao.add(log);
                custoTotal = custoTotal.add(nfItem.getFreteConhecimento());
            }
            BigDecimal valorMarVendor = BigDecimal.ZERO;
            // The vendor value is spread per unit the same way and added to all three figures.
            if (!Util.bigDecimalNullOrZero(nfItem.getValorVendor())) {
                valorMarVendor = nfItem.getValorVendor().divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                custoComposto = custoComposto.add(valorMarVendor);
                custoAquisicao = custoAquisicao.add(valorMarVendor);
                custoTotal = custoTotal.add(nfItem.getValorVendor());
            }

            BigDecimal valorLancamentoSpedCusto = BigDecimal.ZERO;
            // The SPED cost credit lowers custoComposto and custoTotal. The debit entry below
            // raises them. Neither one changes custoAquisicao.
            if (!Util.bigDecimalNullOrZero(nfItem.getValorLancamentoSpedCusto())) {
                valorLancamentoSpedCusto = nfItem.getValorLancamentoSpedCusto().divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                custoComposto = custoComposto.subtract(valorLancamentoSpedCusto);
                custoTotal = custoTotal.subtract(nfItem.getValorLancamentoSpedCusto());
            }

            BigDecimal valorLancamentoSpedCustoDebito = BigDecimal.ZERO;
            if (!Util.bigDecimalNullOrZero(nfItem.getValorLancamentoSpedCustoDebito())) {
                valorLancamentoSpedCustoDebito = nfItem.getValorLancamentoSpedCustoDebito().divide(quantidadeItemNfe, 20, RoundingMode.HALF_EVEN).setScale(casasDecimaisUtilizar, RoundingMode.HALF_EVEN);
                custoComposto = custoComposto.add(valorLancamentoSpedCustoDebito);
                custoTotal = custoTotal.add(nfItem.getValorLancamentoSpedCustoDebito());
            }


            // The value comes from the item's other-taxes figure applied to the net unit cost
            // through FormacaoPrecoRN.calcularValor. It is then removed as a unit amount and
            // multiplied by the package count for the total.
            if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(filial)) {
                BigDecimal valor = FormacaoPrecoRN.getInstance().calcularValor(nfItem.getOutrosImpostosCusto(), custoLiquidoUnitario, casasDecimaisUtilizar);
                custoComposto = custoComposto.subtract(valor);
                custoTotal = custoTotal.subtract(nfItem.getQuantidade().multiply(valor));
            }

            // Same computation as above, but the value is added as cost, custoAquisicao included.
            if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(filial)) {
                BigDecimal valor = FormacaoPrecoRN.getInstance().calcularValor(nfItem.getPercentualOutrosValoresCusto(), custoLiquidoUnitario, casasDecimaisUtilizar);
                custoComposto = custoComposto.add(valor);
                custoAquisicao = custoAquisicao.add(valor);
                custoTotal = custoTotal.add(nfItem.getQuantidade().multiply(valor));
            }
            // Counted only when the CUSTOS_ADICIONAIS feature is active. The item's additional
            // cost is still copied to Custo below in every case.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS)) {
                custoComposto = custoComposto.add(nfItem.getCustoAdicional());
                custoAquisicao = custoAquisicao.add(nfItem.getCustoAdicional());
                custoTotal = custoTotal.add(nfItem.getQuantidade().multiply(nfItem.getCustoAdicional()));
            }
            // The markdown lowers only custoComposto. Its amount, reason id and note are recorded
            // further down.
            if (!Util.bigDecimalNullOrZero(nfItem.getRebaixa())) {
                custoComposto = custoComposto.subtract(nfItem.getRebaixa());
            }
            custo.setBaseIcmsConhecimento(baseIcmsConhecimento);
            custo.setCustoTotal(custoTotal);
            custo.setDataPrecoCusto(DataHoraFactory.getData());
            custo.setDataUltimaCompra(dataUltimaCompra);
            custo.setUltimoDescontoNotaEntrada(descontoNotaEntrada);
            custo.setFreteConhecimento(log);
            custo.setValorVendor(valorMarVendor);
            custo.setValorLancamentoSpedCusto(valorLancamentoSpedCusto);
            custo.setValorLancamentoSpedCustoDebito(valorLancamentoSpedCustoDebito);
            custo.setFreteOutrasDespesas(freteUnitario);
            custo.setIcmsConhecimento(icmsUnitario);
            // The rate is stored only in ALIQUOTA mode without credit, because in UNIDADE mode
            // percentualIpi holds an amount rather than a rate.
            if (!nfItem.isGerarCreditoIPI() && ModoCalculoIPI.ALIQUOTA.equals(nfItem.getModoCalculoIPI())) {
                custo.setPercentualIpi(nfItem.getPercentualIpi());
            }
            custo.setIpi(ipiUnitario);
            custo.setBaseIpi(baseIpi);

            custo.setPercentualIcms(percIcms);
            custo.setPercentualReducaoIcmsEntrada(percReduIcms);
            custo.setPercentualDiferidoIcmsEntrada(percIcmsDiferido);
            custo.setPrecoCusto(custoComposto);
            custo.setPrecoUltimaCompra(precoUltimaCompra);
            custo.setPercentualFcp(nfItem.getPercIcmsFundoPobrezaInterno());
            custo.setCasasDecimais(casasDecimaisUtilizar);

            // When ST is credited, the ST and FCP-ST fields are left unset on Custo.
            if (!nfItem.isGerarCreditoIcmsST()) {
                custo.setBaseICMSST(baseIcmsSt);
                custo.setPercentualIcmsSt(percentualIcmsSt);
                custo.setValorICMSST(valorIcmsSt);
                custo.setBaseFcpST(baseFcpSt);
                custo.setPercentualFcpSt(percentualFcpSt);
                custo.setValorFcpST(valorFcpSt);
                custo.setPercentualStNotaFiscal(nfItem.getPercentualIcmsSubstituicao());
                custo.setPercentualFcpStNotaFiscal(nfItem.getPercentualIcmsFundoPobrezaST());
            }
            custo.setIdMotivoRebaixa(nfItem.getIdMotivoRebaixa());
            custo.setRebaixa(nfItem.getRebaixa());
            custo.setObservacaoRebaixa(nfItem.getObservacaoRebaixa());
            custo.setAliquotaPisCofinsUnitaria(aliquotaPisCofinsUnitario);
            custo.setBasePisCofinsUnitaria(baseCalculo);

            custo.setBasePisCofinsConhecimento(baseConhecimento);
            custo.setPisConhecimento(valorPisConhecimento);
            custo.setCofinsConhecimento(valorCofinsConhecimento);
            custo.setValorIcmsDiferencialEntradaUnitario(icmsDiferencialEntrada);
            custo.setAliquotaIcmsDiferencialEntrada(percIcmsDiferencialEntrada);

            custo.setCustoAdicional(nfItem.getCustoAdicional());
            custo.setCustoAquisicao(custoAquisicao);
            // true only for entry invoices issued by third parties. It is passed to the
            // price-formation builder whose result feeds the break-even point.
            destaquePisCofins = TipoNotaFiscal.ENTRADA.equals(notaFiscal.getTipoDocumento()) &&
                    TipoEmissaoNotaFiscal.TERCEIROS.equals(notaFiscal.getTipoEmissao());

            FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().popularFormacaoPrecoPorNotaFiscalItem(filial, nfItem, destaquePisCofins, cacheLocal);
            custo.setPontoEquilibrio(FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(formacaoPreco));
        }
        return custo;
    }

    /**
     * Resolves the session's branch and delegates to the Filial overload.
     */
    public Custo getCustoAtualProdutoFilial(Sessao sessao, Long idProduto) {
        return getCustoAtualProdutoFilial(sessao.getFilial(), idProduto);
    }

    /**
     * Uses only the branch id and delegates to ProdutoRN.
     */
    public Custo getCustoAtualProdutoFilial(Filial filial, Long idProduto) {
        return ProdutoRN.getInstance().getCustoAtualProdutoFilial(filial.getId(), idProduto);
    }

    public Custo getCustoAtualProdutoFilial(Long idFilial, Long idProduto) {
        return ProdutoRN.getInstance().getCustoAtualProdutoFilial(idFilial, idProduto);
    }

    /**
     * Enum property 975 chooses which field of the current cost is returned. Null, or a value
     * other than acquisition or average cost, returns precoCusto.
     */
    public BigDecimal getValorCustoProducao(Filial filial, Long idProduto) {
        TipoCusto tipoCusto = (TipoCusto) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 975);
        if (tipoCusto == null) {
            return ProdutoRN.getInstance().getCustoAtualProdutoFilial(filial.getId(), idProduto).getPrecoCusto();
        }
        switch (tipoCusto) {
            case CUSTO_AQUISICAO:
                return ProdutoRN.getInstance().getCustoAtualProdutoFilial(filial.getId(), idProduto).getCustoAquisicao();
            case CUSTO_MEDIO:
                return ProdutoRN.getInstance().getCustoAtualProdutoFilial(filial.getId(), idProduto).getCustoMedio();
            default:
                return ProdutoRN.getInstance().getCustoAtualProdutoFilial(filial.getId(), idProduto).getPrecoCusto();

        }
    }

    /**
     * If no valued stock entry exists up to dataBaixa, the current production cost is returned.
     * Otherwise the valued inventory for just this product and branch at dataBaixa, with costing
     * starting at dataInicioCusto, supplies the unit cost of its first row. The result is zero
     * when that query returns no rows.
     */
    public BigDecimal getValorCustoProducaoNaData(Long idProduto, Filial filial, LocalDate dataBaixa, LocalDate dataInicioCusto) throws UnicoMensagemUsuarioException {
        BigDecimal valorUnitario;
        boolean existeEntrada = MovimentoEstoqueRN.getInstance().isExisteEntradaValorizadaAteData(idProduto, filial.getId(), dataBaixa);

        if (!existeEntrada) {
            return getValorCustoProducao(filial, idProduto);
        }
        valorUnitario = BigDecimal.ZERO;
        TipoCusto tipoCusto = (TipoCusto) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 975);
        int tipoCalculoCusto = getIdTipoCalculoCusto(tipoCusto);
        List<Filial> filiais = Collections.singletonList(filial);
        List<Long> idProdutos = Collections.singletonList(idProduto);

        // The arguments are positional. This call passes the single branch, dataBaixa, the
        // calculation id from getIdTipoCalculoCusto, the single product and every TipoProduto
        // value.
        FiltroInventarioValorizado filtro = new FiltroInventarioValorizado(filial,
                filiais,
                dataBaixa,
                0,
                tipoCalculoCusto,
                idProdutos,
                true,
                false,
                Util.array2List(TipoProduto.values()),
                true,
                false,
                false
        );
        filtro.setDataInicioCusto(dataInicioCusto);
        ArrayList<InventarioValorizado> inventario = InventarioValorizadoRN.getInstance().buscaListaDados(filtro);
        if (!inventario.isEmpty()) {
            InventarioValorizado item = inventario.get(0);
            valorUnitario = item.getCustoUnitario();
        }
        return valorUnitario;
    }

    /**
     * Maps the configured cost type to the id of its date-based calculation. Null and other values
     * fall back to the last-purchase-at-date id, matching the precoCusto fallback in
     * getValorCustoProducao.
     */
    private int getIdTipoCalculoCusto(TipoCusto tipoCusto) {
        if (tipoCusto == null) {
            return TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA.getIdInt();
        }
        switch (tipoCusto) {
            case CUSTO_AQUISICAO:
                return TipoCalculoCusto.CUSTO_AQUISICAO_DATA.getIdInt();
            case CUSTO_MEDIO:
                return TipoCalculoCusto.CUSTO_MEDIO_DATA.getIdInt();

            default:
                return TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA.getIdInt();
        }
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static CustoRN getInstance() {
        if (instance == null) {
            instance = new CustoRN();
        }
        return instance;
    }
}
