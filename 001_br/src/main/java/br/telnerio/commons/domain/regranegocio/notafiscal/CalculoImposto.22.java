package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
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

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto
        extends AbstractRegraNegocioSimplificada {

    private void calcularValorCofins(Filial filial, TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao operacao, Produto produto,
                                     BigDecimal valorProdutos, BigDecimal valorFrete, BigDecimal valorSeguro, BigDecimal valorOutrasDespesas,
                                     BigDecimal valorDesconto, BigDecimal valorIpi, BigDecimal valorIcmsSt, boolean habilitaIpi,
                                     boolean habilitaItemNota, BigDecimal valorIcmsDesonerado, Long idReferencia,String descricaoLivre,
                                     BigDecimal valorAbatimento,BigDecimal valorDifal){
        boolean naoConsidOutDespBasePisCofins = operacao.isNaoConsidOutDespBasePisCofins();
        boolean naoConsidFreteBasePisCofins = operacao.isNaoConsidFreteBasePisCofins();
        boolean naoConsidSegBasePisCofins = operacao.isNaoConsidSegBasePisCofins();
        boolean somarCofinsOutrasDesp = operacao.isSomarCofinsOutrasDesp();
        boolean somarPisOutrasDesp = operacao.isSomarPisOutrasDesp();
        boolean habilitaBasePisCofinsItemNota = operacao.isHabilitaBasePisCofinsItemNota();
        boolean abaterIcmsDesonBasePisCofins = operacao.isAbaterIcmsDesonBasePisCofins();
        boolean considerarDespImpBasePisCof = operacao.isConsiderarDespImpBasePisCof();
        TipoProdutoEspecifico produtoEspecifico = produto.getProdutoEspecifico();
        boolean consideraIpiBasePisCofins = operacao.isConsideraIpiBasePisCofins();
        boolean consideraIcmsStBasePisCofins = operacao.isConsideraIcmsStBasePisCofins();
        boolean naoConsidDescontoBasePisCofins = operacao.isNaoConsidDescontoBasePisCofins();
        boolean naoConsideraPisCofinsProduto = operacao.isNaoConsideraPisCofinsProduto();
        boolean abaterIcmsBasePisCofins = operacao.isAbaterIcmsBasePisCofins();
        boolean abaterIcmsNaoAproBasePisCofins = operacao.isAbaterIcmsNaoAproBasePisCofins();
        boolean abaterIcmsDifalBasePisCofins = operacao.isAbaterIcmsDifalBasePisCofins();

        /**
         * valores aplicados, provenientes da regra fiscal ou do produto
        **/

        BigDecimal percRedBasePisCofinsEntrada;
        BigDecimal percRedBasePisCofinsSaida;
        CstPisCofins cstPisEntrada;
        CstPisCofins cstPisSaida;

        if (isAplicouRegraFiscalPisCofins()) {
            percRedBasePisCofinsEntrada = getRegraFiscal().getPercRedPisCofinsAplicacao();
            percRedBasePisCofinsSaida = getRegraFiscal().getPercRedPisCofinsAplicacao();
            cstPisEntrada = getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisSaida = getRegraFiscal().getCstPisCofinsAplicacao();
        } else {
            percRedBasePisCofinsEntrada = produto.getPercRedBasePisCofinsEntrada();
            percRedBasePisCofinsSaida = produto.getPercRedBasePisCofinsSaida();
            cstPisEntrada = produto.getCstPis();
            cstPisSaida = produto.getCstPisEntrada();
        }
        calcularValorCofins(tipoNotaFiscal, produtoEspecifico, valorProdutos, valorFrete, valorSeguro, naoConsidOutDespBasePisCofins,
                naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins, somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDespesas,
                valorDesconto, valorIpi, considerarDespImpBasePisCof, valorIcmsSt, habilitaIpi, consideraIpiBasePisCofins, consideraIcmsStBasePisCofins,
                habilitaItemNota, habilitaBasePisCofinsItemNota, valorIcmsDesonerado, naoConsidDescontoBasePisCofins, percRedBasePisCofinsEntrada,
                percRedBasePisCofinsSaida, naoConsideraPisCofinsProduto,cstPisEntrada,cstPisSaida,abaterIcmsDesonBasePisCofins,valorAbatimento,abaterIcmsBasePisCofins,abaterIcmsNaoAproBasePisCofins,valorDifal,abaterIcmsDifalBasePisCofins);
    }

    private void calcularValorCofins(TipoNotaFiscal tipoNotaFiscal, TipoProdutoEspecifico produtoEspecifico, BigDecimal valorProdutos,
                                     BigDecimal valorFrete, BigDecimal valorSeguro, boolean naoConsidOutDesp, boolean naoConsidFrete,
                                     boolean naoConsidSeg, boolean somarCofinsOutrasDesp, boolean somarPisOutrasDesp, BigDecimal valorOutrasDespesas, BigDecimal valorDesconto,
                                     BigDecimal valorIpi, boolean considerarDespImp, BigDecimal valorIcmsSt, boolean habilitaIpi, boolean consideraIpi,
                                     boolean consideraIcmsSt, boolean naoConsidDesconto, boolean considerarEntrada, BigDecimal valorIcmsDeson,
                                     boolean abaterIcmsDeson, BigDecimal percRedEntrada, BigDecimal percRedSaida, boolean naoConsideraPisCofinsProduto,
                                     CstPisCofins cstPisEntrada, CstPisCofins cstPisSaida, boolean abaterIcmsBase,BigDecimal valorAbatimento,
                                     boolean abaterIcmsNaoApro,boolean abaterIcmsDifal,BigDecimal valorDifal, boolean considerarAbatimento){
        this.setValorCofins(BigDecimal.ZERO);
        /** CST sem indicacao de tributado **/
        boolean isSemTributacao = (this.getCstCofins() != null && this.getCstCofins().getTributado() == null);
        /** CST marcado como tributado **/
        boolean isAliquotaTributavel = (this.getCstCofins() != null && this.getCstCofins().getTributado() != null && this.getCstCofins().getTributado());
        boolean isEntradaConsiderarEntrada = (considerarEntrada && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal));

        if (isAliquotaTributavel || isSemTributacao) {
            if (this.getBaseCalculoCofins().compareTo(BigDecimal.ZERO) == 0 && !Util.bigDecimalNullOrZero(this.getAliquotaCofins())
                    && !isEntradaConsiderarEntrada) {
                this.calcularBaseCofins(tipoNotaFiscal, produtoEspecifico, valorProdutos, valorFrete, valorSeguro, naoConsidOutDesp,
                        naoConsidFrete, naoConsidSeg, somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDespesas, valorDesconto,
                        valorIpi, considerarDespImp, valorIcmsSt, habilitaIpi, consideraIpi, consideraIcmsSt, naoConsidDesconto,
                        considerarEntrada, valorIcmsDeson, abaterIcmsDeson, percRedEntrada, percRedSaida, naoConsideraPisCofinsProduto,
                        cstPisEntrada, cstPisSaida,abaterIcmsBase,valorAbatimento,abaterIcmsNaoApro,abaterIcmsDifal,valorDifal,considerarAbatimento);
            }
            if (this.getCstCofins().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                this.setValorCofins(this.getBaseCalculoCofins().multiply(this.getAliquotaCofins())
                        .setScale(2, RoundingMode.HALF_EVEN));
            } else {
                this.setValorCofins(Util.valorDesconto(this.getBaseCalculoCofins(), this.getAliquotaCofins(),
                        2));
                /** valor zerado pelo arredondamento em duas casas decimais: aplica o valor padrao **/
                if (this.getBaseCalculoCofins().compareTo(BigDecimal.ZERO) > 0 && this.getAliquotaCofins().compareTo(BigDecimal.ZERO) > 0
                        && this.getValorCofins().compareTo(BigDecimal.ZERO) == 0
                        && Util.valorDesconto(this.getBaseCalculoCofins(), this.getAliquotaCofins(),
                        6).compareTo(new BigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) < 0) {
                    this.setValorCofins(new BigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI("")));
                }
            }
        }

        boolean validaTipoEntrada = Util.bigDecimalNullOrZero(this.getAliquotaCofins()) && !isEntradaConsiderarEntrada;
        if (this.getValorCofins().compareTo(BigDecimal.ZERO) == 0 && (this.isRecalculoCompletoPisCofins() || validaTipoEntrada)) {
            this.setBaseCalculoCofins(BigDecimal.ZERO);
        }
    }
    private void calcularTabelasSpedPisCofins(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao, Produto produto,
            					TributacaoAnteriorProduto tributacaoAnteriorProduto, Filial filial) throws UnicoMensagemUsuarioException {
        boolean naoConsiderarPisCofins = false;
        CstPisCofins cstPisTributacaoAnterior = null, cstCofinsEntradaAplicacao = null, cstCofinsSaidaAplicacao = null,
                cstPisEntradaOperacao = null, cstPisSaidaOperacao = null;
        Long contribuicaoSocialApuradaTributacao = null, receitaSemContribuicaoTributacao = null,
                contribuicaoSocialApuradaAplicacao = null, contribuicaoSocialApurCofinsAplicacao = null,
                receitaSemContribuicaoAplicacao = null, tipoCreditoAplicacao = null, contribuicaoSocialApuradaOperacao = null,
                contribuicaoSocialApurCofinsOperacao = null, receitaSemContribuicaoOperacao = null,
                tipoCreditoOperacao = null;

        if (isAplicouRegraFiscalPisCofins()) {
            cstCofinsEntradaAplicacao = getRegraFiscal().getCstPisCofinsAplicacao();
            cstCofinsSaidaAplicacao = getRegraFiscal().getCstPisCofinsAplicacao();
            receitaSemContribuicaoAplicacao = getRegraFiscal().getIdReceitaSemContrAplicacao();
            tipoCreditoAplicacao = getRegraFiscal().getIdTipoCreditoAplicacao();
        } else {
            cstCofinsEntradaAplicacao = produto.getCstPisEntrada();
            cstCofinsSaidaAplicacao = produto.getCstPis();
            cstPisEntradaOperacao = naturezaOperacao.getCstPisEntrada();
            cstPisSaidaOperacao = naturezaOperacao.getCstpis();
            naoConsiderarPisCofins = naturezaOperacao.isNaoConsideraPisCofinsProduto();
            contribuicaoSocialApuradaOperacao = naturezaOperacao.getIdContribuicaoSocialApurada();
            contribuicaoSocialApurCofinsOperacao = naturezaOperacao.getIdContribuicaoSocialApurCofins();
            receitaSemContribuicaoOperacao = naturezaOperacao.getIdReceitaSemContribuicao();
            tipoCreditoOperacao = naturezaOperacao.getIdTipoCredito();
            contribuicaoSocialApuradaAplicacao = produto.getIdContribuicaoSocialApurada();
            contribuicaoSocialApurCofinsAplicacao = produto.getIdContribuicaoSocialApurCofins();
            receitaSemContribuicaoAplicacao = produto.getIdReceitaSemContribuicao();
            tipoCreditoAplicacao = produto.getIdTipoCredito();
            if (tributacaoAnteriorProduto != null) {
                cstPisTributacaoAnterior = tributacaoAnteriorProduto.getCstPisCofins();
                contribuicaoSocialApuradaTributacao = tributacaoAnteriorProduto.getIdContribuicaoSocialApurada();
                receitaSemContribuicaoTributacao = tributacaoAnteriorProduto.getIdReceitaSemContribuicao();
            }
        }

        calcularTabelasSpedPisCofins(tipoNotaFiscal, naoConsiderarPisCofins, cstPisTributacaoAnterior, cstCofinsSaidaAplicacao,
                cstCofinsEntradaAplicacao, cstPisSaidaOperacao, cstPisEntradaOperacao,
                contribuicaoSocialApuradaTributacao, receitaSemContribuicaoTributacao, contribuicaoSocialApuradaAplicacao,
                contribuicaoSocialApurCofinsAplicacao, receitaSemContribuicaoAplicacao, tipoCreditoAplicacao,
                contribuicaoSocialApuradaOperacao, contribuicaoSocialApurCofinsOperacao, receitaSemContribuicaoOperacao,
                tipoCreditoOperacao, filial);
    }
}
