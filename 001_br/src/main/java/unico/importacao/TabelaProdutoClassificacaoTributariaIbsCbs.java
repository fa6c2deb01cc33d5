/*
 * Import layout linking a product code, marked obrigatorio, to two tax classification codes, each
 * exposed through a plain getter and setter. The constructor passes LayoutTabela three values from
 * static calls on SequenciaNarracaoVenda and AtualizarStatusPedidoEcommerceTrayCommerce, and
 * getDescricaoCampoAdicional returns an empty string for any field name.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

public class TabelaProdutoClassificacaoTributariaIbsCbs extends LayoutTabela {

    public static final long serialVersionUID = 1L;

    @AnotacaoImportacaoCampo(descricao = "Código do produto", nomeColuna = "codigoproduto", obrigatorio = true)
    private String produto;

    /**
     * Both code fields use column name codigo; only the chavesEstrangeiras value,
     * prodclassiftrib_classiftrib here and produtoclassiftrib_trib_reg below, tells them apart in
     * the annotation data.
     */
    @AnotacaoImportacaoCampo(descricao = "Código da classificação tributária IBS CBS", nomeColuna = "codigo", chavesEstrangeiras = "prodclassiftrib_classiftrib")
    private String codigoIbsCbs;

    @AnotacaoImportacaoCampo(descricao = "Código de classificação tributária regular IBS CBS", nomeColuna = "codigo", chavesEstrangeiras = "produtoclassiftrib_trib_reg")
    private String codigoIbsCbsRegular;

    public TabelaProdutoClassificacaoTributariaIbsCbs() {
        super(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getDescricaoCampoAdicional(String pCampo) {
        return "";
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public String getCodigoIbsCbs() {
        return codigoIbsCbs;
    }

    public void setCodigoIbsCbs(String codigoIbsCbs) {
        this.codigoIbsCbs = codigoIbsCbs;
    }

    public String getCodigoIbsCbsRegular() {
        return codigoIbsCbsRegular;
    }

    public void setCodigoIbsCbsRegular(String codigoIbsCbsRegular) {
        this.codigoIbsCbsRegular = codigoIbsCbsRegular;
    }

}
