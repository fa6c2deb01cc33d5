package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;

import java.math.BigDecimal;

import evlarix.pojo.ParametrosProducaoEvlarix;

/**
 * Regras de negócio da formação de preço.
 */
public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    /**
     * Define o valor da última compra; para mercadoria manufaturada sem custo informado,
     * usa o custo da ficha técnica.
     */
    private void defineValorUltimaCompra(Produto produto, Filial filial, BigDecimal pultimoCusto, BigDecimal pultimoCustoProduto, FormacaoPreco formacaoPreco, OrigemCusto origemCustoProduto) {
        BigDecimal ultimoCustoTemp = null;
        if (!Util.bigDecimalNullOrZero(pultimoCusto)) {
            ultimoCustoTemp = pultimoCusto;
        } else {
            ultimoCustoTemp = pultimoCustoProduto;
        }

        if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
            BigDecimal cmt = null;
            if (Util.bigDecimalNullOrZero(ultimoCustoTemp)) {
                cmt = buscaCustoFichaTecnica(filial, produto);

                if (!Util.bigDecimalNullOrZero(cmt)) {
                    ultimoCustoTemp = cmt;
                }
            }

            formacaoPreco.setCustoFichaTecnica(OrigemCusto.REGISTRO_PRODUCAO.equals(origemCustoProduto));
        }

        formacaoPreco.setPrecoUltimaCompra(ultimoCustoTemp);
    }

    /**
     * Zera o valor do FCP do produto, ou da formação de preço do produto na filial
     * quando o preço por filial está ativo.
     */
    public void zeraValorFCP(Long idProduto, Long idFilial) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(idProduto, idFilial);
            Sql sql = new Sql(new UUpdate(PdfParaLeitura.IiIIiiiiiiIiiI(""), FormacaoPrecoProduto.class, formacaoPrecoProduto.getId(), new ColunaUPD[]{
                new ColunaUPD(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)}));
            sql.executaUpdate();
            sql.close();
        } else {
            Sql sql = new Sql(new UUpdate(PdfParaLeitura.IiIIiiiiiiIiiI(""), Produto.class, idProduto, new ColunaUPD[]{
                new ColunaUPD(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)}));
            sql.executaUpdate();
            sql.close();
        }
    }
}
