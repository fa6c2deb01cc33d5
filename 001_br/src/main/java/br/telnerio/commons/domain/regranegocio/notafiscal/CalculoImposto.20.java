package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.", value = {"SF_SWITCH_NO_DEFAULT"})
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

    private void calcularAliquotaPis(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao, Produto produto, TributacaoAnteriorProduto tributacaoAnterior) {
        CstPisCofins cstPisCofinsEntradaNatureza = null;
        CstPisCofins cstPisCofinsSaidaNatureza = null;
        boolean naoConsideraPisCofinsProduto;
        BigDecimal aliquotaPisNatureza = BigDecimal.ZERO;
        BigDecimal aliquotaPisEntradaNatureza = BigDecimal.ZERO;

        CstPisCofins cstPisCofinsSaidaEntradaTributacaoAnterior = null;
        BigDecimal aliquotaPisTributacaoAnterior = BigDecimal.ZERO;

        CstPisCofins cstPisCofinsEntradaAplicacao;
        CstPisCofins cstPisCofinsSaidaAplicacao;
        BigDecimal aliquotaPisSaidaAplicacao;
        BigDecimal aliquotaPisEntradaAplicacao;
        if (this.isAplicouRegraFiscalPisCofins()) {
            cstPisCofinsEntradaAplicacao = this.getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsSaidaAplicacao = this.getRegraFiscal().getCstPisCofinsAplicacao();
            aliquotaPisSaidaAplicacao = this.getRegraFiscal().getAliquotaPisAplicacao();
            aliquotaPisEntradaAplicacao = this.getRegraFiscal().getAliquotaPisAplicacao();
            naoConsideraPisCofinsProduto = false;
        } else {
            cstPisCofinsEntradaAplicacao = produto.getCstPisEntrada();
            cstPisCofinsSaidaAplicacao = produto.getCstPis();
            cstPisCofinsEntradaNatureza = naturezaOperacao.getCstPisEntrada();
            cstPisCofinsSaidaNatureza = naturezaOperacao.getCstpis();
            naoConsideraPisCofinsProduto = naturezaOperacao.isNaoConsideraPisCofinsProduto();
            aliquotaPisNatureza = naturezaOperacao.getAliquotapis();
            aliquotaPisEntradaNatureza = naturezaOperacao.getAliquotaPisEntrada();
            aliquotaPisSaidaAplicacao = produto.getAliquotaPis();
            aliquotaPisEntradaAplicacao = produto.getAliquotaPisEntrada();

            if (tributacaoAnterior != null) {
                cstPisCofinsSaidaEntradaTributacaoAnterior = tributacaoAnterior.getCstPisCofins();
                aliquotaPisTributacaoAnterior = tributacaoAnterior.getAliquotaPis();
            }
        }

        this.calcularAliquotaPis(tipoNotaFiscal, aliquotaPisSaidaAplicacao, aliquotaPisEntradaAplicacao, aliquotaPisNatureza, aliquotaPisEntradaNatureza, aliquotaPisTributacaoAnterior, cstPisCofinsEntradaAplicacao, cstPisCofinsSaidaAplicacao, cstPisCofinsEntradaNatureza, cstPisCofinsSaidaNatureza, cstPisCofinsSaidaEntradaTributacaoAnterior, naoConsideraPisCofinsProduto);
    }

    private void calcularAliquotaPis(TipoNotaFiscal tipoNotaFiscal, BigDecimal aliquotaPisSaidaProduto, BigDecimal aliquotaPisEntradaProduto, BigDecimal aliquotaPisSaidaNatureza, BigDecimal aliquotaPisEntradaNatureza, BigDecimal aliquotaPisSaidaEntradaTributacaoAnterior, CstPisCofins cstPisCofinsEntradaProduto, CstPisCofins cstPisCofinsSaidaProduto, CstPisCofins cstPisCofinsEntradaNatureza, CstPisCofins cstPisCofinsSaidaNatureza, CstPisCofins cstPisCofinsSaidaEntradaTributacaoAnterior, boolean naoConsideraPisCofinsProduto) {
        this.setAliquotaPis(BigDecimal.ZERO);
        if ((this.getCstPis() != null && this.getCstPis().getTributado() == null)
                || (this.getCstPis() != null && this.getCstPis().getTributado() != null && this.getCstPis().getTributado())) {
            boolean aplicarAliquotaPisSaidaEntradaTributacaoAnterior = !naoConsideraPisCofinsProduto
                    && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)
                    && cstPisCofinsSaidaEntradaTributacaoAnterior != null;
            boolean aplicarAliquotaPisSaidaEntradaProduto = !naoConsideraPisCofinsProduto
                    && (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaidaProduto != null
                    : cstPisCofinsEntradaProduto != null);
            boolean aplicarAliquotaPisSaidaEntradaNatureza = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)
                    ? cstPisCofinsSaidaNatureza != null
                    : cstPisCofinsEntradaNatureza != null;

            if (aplicarAliquotaPisSaidaEntradaTributacaoAnterior) {
                this.setAliquotaPis(aliquotaPisSaidaEntradaTributacaoAnterior);
            } else if (aplicarAliquotaPisSaidaEntradaProduto) {
                this.setAliquotaPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? aliquotaPisSaidaProduto : aliquotaPisEntradaProduto);
            } else if (aplicarAliquotaPisSaidaEntradaNatureza) {
                this.setAliquotaPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? aliquotaPisSaidaNatureza : aliquotaPisEntradaNatureza);
            }
        }
    }

    private void calcularValorPis(Filial filial, TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao, Produto produto, BigDecimal valorProdutoOriginal, BigDecimal valorFrete, BigDecimal valorSeguro, BigDecimal valorOutrasDespesas, BigDecimal valorDesconto, BigDecimal valorIpi, BigDecimal valorIcmsSt, boolean considerarDescontoIcms, boolean considerarIcmsDesonerado, BigDecimal valorBaseAdicionalPisCofinsItemNota, Long idProdutoEspecifico, String cstPisCofinsEntradaNatureza, BigDecimal valorIcmsAbatido, BigDecimal valorAbatimentoIcmsDIFAL) {
        boolean naoConsidOutDespBasePisCofins = naturezaOperacao.isNaoConsidOutDespBasePisCofins();
        boolean naoConsidFreteBasePisCofins = naturezaOperacao.isNaoConsidFreteBasePisCofins();
        boolean naoConsidSegBasePisCofins = naturezaOperacao.isNaoConsidSegBasePisCofins();
        boolean somarCofinsOutrasDesp = naturezaOperacao.isSomarCofinsOutrasDesp();
        boolean somarPisOutrasDesp = naturezaOperacao.isSomarPisOutrasDesp();
        boolean habilitaBasePisCofinsItemNota = naturezaOperacao.isHabilitaBasePisCofinsItemNota();
        boolean abaterIcmsBasePisCofins = naturezaOperacao.isAbaterIcmsBasePisCofins();
        boolean abaterIcmsDesonerado = naturezaOperacao.isAbaterIcmsDesonBasePisCofins();
        boolean considerarDespesaImportacaoBasePisCofins = naturezaOperacao.isConsiderarDespImpBasePisCof();

        TipoProdutoEspecifico tipoProdutoEspecifico = produto.getProdutoEspecifico();
        boolean consideraIpiBasePisCofins = naturezaOperacao.isConsideraIpiBasePisCofins();
        boolean consideraIcmsStBasePisCofins = naturezaOperacao.isConsideraIcmsStBasePisCofins();
        boolean naoConsidDescontoBasePisCofins = naturezaOperacao.isNaoConsidDescontoBasePisCofins();
        boolean naoConsideraPisCofinsProduto = naturezaOperacao.isNaoConsideraPisCofinsProduto();
        boolean abaterIcmsNaoAprovBasePisCofins = naturezaOperacao.isAbaterIcmsNaoAproBasePisCofins();
        boolean abaterIcmsDIFALBasePisCofins = naturezaOperacao.isAbaterIcmsDifalBasePisCofins();

        CstPisCofins cstPisCofinsEntradaProduto;
        CstPisCofins cstPisCofinsSaidaProduto;
        BigDecimal percRedBasePisCofinsEntradaProduto;
        BigDecimal percRedBasePisCofinsSaidaProduto;
        if (this.isAplicouRegraFiscalPisCofins()) {
            cstPisCofinsEntradaProduto = this.getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsSaidaProduto = this.getRegraFiscal().getCstPisCofinsAplicacao();
            percRedBasePisCofinsEntradaProduto = this.getRegraFiscal().getPercRedPisCofinsAplicacao();
            percRedBasePisCofinsSaidaProduto = this.getRegraFiscal().getPercRedPisCofinsAplicacao();
        } else {
            cstPisCofinsEntradaProduto = produto.getCstPis();
            cstPisCofinsSaidaProduto = produto.getCstPisEntrada();
            percRedBasePisCofinsEntradaProduto = produto.getPercRedBasePisCofinsEntrada();
            percRedBasePisCofinsSaidaProduto = produto.getPercRedBasePisCofinsSaida();
        }

        this.calcularValorPis(tipoNotaFiscal, tipoProdutoEspecifico, valorProdutoOriginal, valorFrete, valorSeguro, naoConsidOutDespBasePisCofins, naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins,
                              somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDespesas, valorDesconto, valorIpi, considerarDespesaImportacaoBasePisCofins, valorIcmsSt, considerarDescontoIcms,
                              consideraIpiBasePisCofins, consideraIcmsStBasePisCofins, considerarIcmsDesonerado, habilitaBasePisCofinsItemNota, valorBaseAdicionalPisCofinsItemNota,
                              naoConsidDescontoBasePisCofins, percRedBasePisCofinsEntradaProduto, percRedBasePisCofinsSaidaProduto, naoConsideraPisCofinsProduto, cstPisCofinsEntradaProduto, cstPisCofinsSaidaProduto,
                              abaterIcmsDesonerado, valorIcmsAbatido, abaterIcmsBasePisCofins, abaterIcmsNaoAprovBasePisCofins, valorAbatimentoIcmsDIFAL, abaterIcmsDIFALBasePisCofins);
    }

    private void calcularValorPis(TipoNotaFiscal tipoNotaFiscal, TipoProdutoEspecifico tipoProdutoEspecifico, BigDecimal valorProdutoOriginal, BigDecimal valorFrete, BigDecimal valorSeguro, boolean naoConsidOutDespBasePisCofins, boolean naoConsidFreteBasePisCofins, boolean naoConsidSegBasePisCofins, boolean somarCofinsOutrasDesp, boolean somarPisOutrasDesp, BigDecimal valorOutrasDespesas, BigDecimal valorDesconto, BigDecimal valorIpi, boolean considerarDespesaImportacaoBasePisCofins, BigDecimal valorIcmsSt, boolean considerarDescontoIcms, boolean consideraIpiBasePisCofins, boolean consideraIcmsStBasePisCofins, boolean considerarIcmsDesonerado, boolean habilitaBasePisCofinsItemNota, BigDecimal valorBaseAdicionalPisCofinsItemNota, boolean naoConsidDescontoBasePisCofins, BigDecimal percRedBasePisCofinsEntradaProduto, BigDecimal percRedBasePisCofinsSaidaProduto, boolean naoConsideraPisCofinsProduto, CstPisCofins cstPisCofinsEntradaProduto, CstPisCofins cstPisCofinsSaidaProduto, boolean abaterIcmsDesonerado, BigDecimal valorIcmsAbatido, boolean abaterIcmsBasePisCofins, boolean abaterIcmsNaoAprovBasePisCofins, BigDecimal valorAbatimentoIcmsDIFAL, boolean abaterIcmsDIFALBasePisCofins) {
        this.setValorPis(BigDecimal.ZERO);
        // Base do item da nota habilitada em nota de entrada: a base informada não é recalculada
        boolean baseItemNotaEntrada = habilitaBasePisCofinsItemNota && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        if ((this.getCstPis() != null && this.getCstPis().getTributado() == null)
                || (this.getCstPis() != null && this.getCstPis().getTributado() != null && this.getCstPis().getTributado())) {
            if ((this.getBaseCalculoPis().compareTo(BigDecimal.ZERO) == 0)
                    && !Util.bigDecimalNullOrZero(this.getAliquotaPis()) && !baseItemNotaEntrada) {
                this.calcularBasePis(tipoNotaFiscal, tipoProdutoEspecifico, valorProdutoOriginal, valorFrete, valorSeguro, naoConsidOutDespBasePisCofins, naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins,
                                     somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDespesas, valorDesconto, valorIpi, considerarDespesaImportacaoBasePisCofins, valorIcmsSt, considerarDescontoIcms,
                                     consideraIpiBasePisCofins, consideraIcmsStBasePisCofins, considerarIcmsDesonerado, valorBaseAdicionalPisCofinsItemNota,
                                     naoConsidDescontoBasePisCofins, percRedBasePisCofinsEntradaProduto, percRedBasePisCofinsSaidaProduto, naoConsideraPisCofinsProduto,
                                     cstPisCofinsEntradaProduto, cstPisCofinsSaidaProduto, abaterIcmsDesonerado, valorIcmsAbatido, abaterIcmsBasePisCofins, abaterIcmsNaoAprovBasePisCofins,
                                     valorAbatimentoIcmsDIFAL, abaterIcmsDIFALBasePisCofins);
            }

            if (this.getCstPis().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                this.setValorPis(this.getBaseCalculoPis().multiply(this.getAliquotaPis()).setScale(2, RoundingMode.HALF_EVEN));
            } else {
                this.setValorPis(Util.valorDesconto(this.getBaseCalculoPis(), this.getAliquotaPis(), 2));

                // Base e alíquota positivas, mas valor arredondado para zero
                if (this.getBaseCalculoPis().compareTo(BigDecimal.ZERO) > 0
                        && this.getAliquotaPis().compareTo(BigDecimal.ZERO) > 0
                        && this.getValorPis().compareTo(BigDecimal.ZERO) == 0
                        && Util.valorDesconto(this.getBaseCalculoPis(), this.getAliquotaPis(), 6).compareTo(new BigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) < 0) {
                    this.setValorPis(new BigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI("")));
                }
            }

        }

        /*
            Zerar base de cálculo quando o valor do imposto for zero e:
            - sem alíquota (exceto base do item da nota habilitada em nota de entrada); ou,
            - recálculo completo.
         */
        if ((Util.bigDecimalNullOrZero(this.getAliquotaPis()) && !baseItemNotaEntrada) && this.getValorPis().compareTo(BigDecimal.ZERO) == 0 || (this.isRecalculoCompletoPisCofins()
                && this.getValorPis().compareTo(BigDecimal.ZERO) == 0)) {
            this.setBaseCalculoPis(BigDecimal.ZERO);
        }
    }

    private void calcularCstCofins(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao,
                                   Produto produto, TributacaoAnteriorProduto tributacaoAnterior) {

        CstPisCofins cstPisCofinsEntradaNatureza = null;
        CstPisCofins cstPisCofinsSaidaNatureza = null;
        boolean naoConsideraPisCofinsProduto = false;

        CstPisCofins cstPisCofinsSaidaEntradaTributacaoAnterior = null;

        CstPisCofins cstPisCofinsEntradaAplicacao;
        CstPisCofins cstPisCofinsSaidaAplicacao;
        if (this.isAplicouRegraFiscalPisCofins()) {
            cstPisCofinsEntradaAplicacao = this.getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsSaidaAplicacao = this.getRegraFiscal().getCstPisCofinsAplicacao();
        } else {
            cstPisCofinsEntradaAplicacao = produto.getCstPisEntrada();
            cstPisCofinsSaidaAplicacao = produto.getCstPis();
            cstPisCofinsEntradaNatureza = naturezaOperacao.getCstPisEntrada();
            cstPisCofinsSaidaNatureza = naturezaOperacao.getCstpis();
            naoConsideraPisCofinsProduto = naturezaOperacao.isNaoConsideraPisCofinsProduto();

            if (tributacaoAnterior != null) {
                cstPisCofinsSaidaEntradaTributacaoAnterior = tributacaoAnterior.getCstPisCofins();
            }
        }

        this.calcularCstCofins(tipoNotaFiscal, cstPisCofinsEntradaAplicacao, cstPisCofinsSaidaAplicacao, cstPisCofinsEntradaNatureza, cstPisCofinsSaidaNatureza, cstPisCofinsSaidaEntradaTributacaoAnterior, naoConsideraPisCofinsProduto);
    }

    private void calcularCstCofins(TipoNotaFiscal tipoNotaFiscal, CstPisCofins cstPisCofinsEntradaProduto, CstPisCofins cstPisCofinsSaidaProduto,
                                   CstPisCofins cstPisCofinsEntradaNatureza, CstPisCofins cstPisCofinsSaidaNatureza, CstPisCofins cstPisCofinsSaidaEntradaTributacaoAnterior,
                                   boolean naoConsideraPisCofinsProduto) {
        this.setCstCofins(null);

        if (!naoConsideraPisCofinsProduto) {
            this.setCstCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaidaEntradaTributacaoAnterior : null);
        }

        if (!naoConsideraPisCofinsProduto && this.getCstCofins() == null) {
            this.setCstCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaidaProduto : cstPisCofinsEntradaProduto);
        }

        if (this.getCstCofins() == null) {
            this.setCstCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaidaNatureza : cstPisCofinsEntradaNatureza);
        }
    }
}
