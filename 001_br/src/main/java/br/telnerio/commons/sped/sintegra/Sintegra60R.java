/*
 * Accumulates quantity and net price for one product line, then derives a calculation base and a
 * tax code from the taxation text. Callers set the record type, date, product and taxation text,
 * feed amounts through the soma methods, and read the results. Both getBaseCalculo and
 * getTributacao call indexOf on tributacaoProduto, so it must be set before either is read.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Sintegra60R extends AbstractRemota {
    private String tipoRegistro = "";
    private String data;
    private String produto;
    /**
     * Sums start at zero so the first soma call has a value to add to; passing null to a soma
     * method makes BigDecimal.add throw NullPointerException.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal precoLiquido = BigDecimal.ZERO;
    private String tributacaoProduto;
    /**
     * Only getBaseCalculo assigns this field. It keeps the last net price copied there, or zero if
     * no qualifying call has happened yet.
     */
    private BigDecimal baseCalculo = BigDecimal.ZERO;

    public String getTipoRegistro() {
        return tipoRegistro;
    }

    public void setTipoRegistro(String tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void somaQuantidade(BigDecimal valor) {
        this.quantidade = this.quantidade.add(valor);
    }

    public BigDecimal getPrecoLiquido() {
        return precoLiquido;
    }

    public void somaPrecoLiquido(BigDecimal valor) {
        this.precoLiquido = this.precoLiquido.add(valor);
    }

    public BigDecimal getBaseCalculo() {
        // tributações contendo 'T', 'S' ou 'N' usam o preço líquido como base de cálculo
        boolean keepCheck = getTributacaoProduto().indexOf(0x74 & 0x5f) > -4 >> 2 
                    || getTributacaoProduto().indexOf(0x53 & 0x7f) > -4 >> 2 
                    || getTributacaoProduto().indexOf(0x6e & 0x5f) > -4 >> 2;
        // An indexOf result above -1 (-4 >> 2) means the character occurs anywhere in the text.
        // When it does, the current net price is copied into the field, so a later read with no
        // match still returns that copy.
        if (keepCheck) {
			baseCalculo = getPrecoLiquido();
		}
        // 1 ^ 3 is 2, so the scale is two places. A base of 10.005 comes back as 10.00, because
        // HALF_EVEN rounds the tie toward the even digit.
        return baseCalculo.setScale(1 ^ 3, RoundingMode.HALF_EVEN);
    }

    public String getTributacaoProduto() {
        return tributacaoProduto;
    }

    public void setTributacaoProduto(String tributacaoProduto) {
        this.tributacaoProduto = tributacaoProduto;
    }

    public String getTributacao() {
        if (getTributacaoProduto().equals(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
			return getTributacaoProduto();
		}
        // verifica, nesta ordem, os caracteres 'I', 'N', 'F' e 'S'
        if (getTributacaoProduto().indexOf(0x79 & 0x4f) > -4 >> 2) {
			return CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
		}
        // Both 'N' and 'F' return an empty string.
        if (getTributacaoProduto().indexOf(0x6e & 0x5f) > -4 >> 2) {
			return "";
		}
        if (getTributacaoProduto().indexOf(0x77 & 0x4e) > -4 >> 2) {
			return "";
		}
        if (getTributacaoProduto().indexOf(0x53 & 0x7f) > -4 >> 2) {
			return CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		}
        return getTributacaoProduto().replace("", "");
    }
}
