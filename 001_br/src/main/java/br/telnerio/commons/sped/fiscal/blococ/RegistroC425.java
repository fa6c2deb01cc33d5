/*
 * Holds one daily summary line per product. The quantity, the total and the PIS/COFINS amounts all
 * start at zero and only grow through the soma methods, since none of them has a setter. getLayout
 * then turns the accumulated values into the record's text line using the append helpers inherited
 * from RegistroSped.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "C425", descricao = "Resumo de itens do movimento diário (Código 02 e 2D)")
public class RegistroC425 extends RegistroSped implements RegistroBlocoC {

    public static final long serialVersionUID = -7302840747043580973L;

    private String codigoProduto;

    private String tipo;

    /**
     * Starts at zero so somaQuantidade can add to it without a null check.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;

    private String unidadeMedida;

    private BigDecimal valorTotal = BigDecimal.ZERO;

    private BigDecimal valorPis = BigDecimal.ZERO;

    private BigDecimal valorCofins = BigDecimal.ZERO;

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    /**
     * Any sign is added, so a negative value lowers the quantity. A null argument throws from
     * BigDecimal.add.
     */
    public void somaQuantidade(BigDecimal valor) {
        quantidade = quantidade.add(valor);
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void somaValorCofins(BigDecimal valor) {
        // Only amounts strictly above zero are added. Zero or a negative value such as -0.50
        // leaves the sum unchanged, unlike somaValorTotal, which accepts any sign.
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            this.valorCofins = this.valorCofins.add(valor);
        }
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void somaValorPis(BigDecimal valor) {
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            this.valorPis = this.valorPis.add(valor);
        }
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void somaValorTotal(BigDecimal valor) {
        valorTotal = valorTotal.add(valor);
    }

    @Override
    public String getLayout() {
        final StringBuilder layout = new StringBuilder();
        appendString(layout, getRegistro());
        appendString(layout, getCodigoProduto());
        // Quantity is written with three decimals, and the money values below with two.
        appendNumero(layout, getQuantidade(), 3);
        appendString(layout, getUnidadeMedida());
        appendNumero(layout, getValorTotal(), 2);
        // Both branches write two fields, so the record keeps the same field count whether or not
        // PIS/COFINS data is sent.
        if (isEnviarDadosPisCofinsSpedFiscal()) {
            appendNumero(layout, getValorPis(), 2);
            appendNumero(layout, getValorCofins(), 2);
        } else {
            appendString(layout, "");
            appendString(layout, "");
        }
        appendFim(layout);

        return layout.toString();
    }

}
