/*
 * Picks the tax treatment for a product on a fiscal document and turns a Tributacao into totalizer
 * codes. getTributacao sends services to TributacaoServico. Goods go to TributacaoNfceSat or
 * TributacaoPafEcf according to the document model, after the product's per-state taxation and the
 * state CFOP have been loaded. The static methods build the partial totalizer code from the CST
 * and the rate.
 */
package evdemex.helper;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.CfopEstadoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoTributacaoEstadoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;

import evdemex.pojo.Tributacao;

public class TributacaoHelper {

    public Tributacao getTributacao(final Filial filial, final Produto produto,
                                    final ModeloNotaFiscal modeloFiscal, final String codigoNaturezaOperacao) {
        final NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigoNaturezaOperacao);
        if (produto.getTipo() == TipoRegistroProduto.SERVICO) {
            return new TributacaoServico().getTributacao(produto, naturezaOperacao);
        } else {
            final ProdutoTributacaoEstado produtoTributacao = ProdutoTributacaoEstadoRN.getInstance().buscarPorProdutoFilialEstado(produto.getId(), filial.getId(), filial.getIdEstado());
            CfopEstado cfopEstado = null;
            // An unknown nature-of-operation code leaves cfopEstado null, and that null is passed
            // on to the chosen calculator.
            if (naturezaOperacao != null) {
                cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(filial.getEstado(), naturezaOperacao.getId());
            }
            if (modeloFiscal == ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA
                    || modeloFiscal == ModeloNotaFiscal.CUPOM_FISCAL_SAT
                    || modeloFiscal == ModeloNotaFiscal.MEI_PDV) {
                return new TributacaoNfceSat().getTributacao(filial, produto, produtoTributacao, cfopEstado, modeloFiscal);
            } else {
                return new TributacaoPafEcf().getTributacao(produto, produtoTributacao, cfopEstado);
            }
        }
    }

    public static String getCodigoTotalizadorParcialProduto(final Tributacao tributacao) {
        CstICMS cst = tributacao.getCst();
        // When getCstSN() is set, its getCstIcmsEquivalente() replaces the plain CST before the
        // code is taken.
        if (tributacao.getCstSN() != null) {
            cst = tributacao.getCstSN().getCstIcmsEquivalente();
        }
        String codigo = cst.getTributacaoProduto().getId();
        if (tributacao.getAliquota().compareTo(BigDecimal.ZERO) > 0) {
            // The rate is floored to two decimals and moved two places right, so 18 becomes 1800
            // and 7.459 becomes 745. The result is passed with width 4 to Util.zeroEsquerda and
            // appended to the CST code. A zero or negative rate leaves the code as it is.
            codigo = String.format("%s%s", codigo, Util.zeroEsquerda(tributacao.getAliquota().setScale(2, RoundingMode.FLOOR).movePointRight(2), 4));
        }
        return codigo;
    }

    public static String getCodigoTotalizadorParcialServico(final Tributacao tributacao) {
        // Service codes carry only the rate part, built the same way. A rate of zero or below
        // returns a fixed text instead.
        if (tributacao.getAliquota().compareTo(BigDecimal.ZERO) > 0) {
            return String.format("%s%s", "", Util.zeroEsquerda(tributacao.getAliquota().setScale(2, RoundingMode.FLOOR).movePointRight(2), 4));
        } else {
            return ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("");
        }
    }


}
