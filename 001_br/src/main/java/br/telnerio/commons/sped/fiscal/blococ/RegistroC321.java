/*
 * Holds one item line under a C320 summary, which stores these lines in its map. The constructor
 * starts every numeric field at zero, so repeated soma calls can add amounts from several sources
 * into one line. getLayout writes the fields in a fixed order, including PIS and COFINS only when
 * the inherited flag allows it. validarRegistro reports a missing product code, quantity, unit or
 * item value, collecting every failure instead of stopping at the first.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(
        registro = "C321",
        descricao = "Itens do Resumo di\u00e1rio dos documentos (c\u00f3d 02)")
public class RegistroC321 extends RegistroSped implements RegistroBlocoC {
    public static final long serialVersionUID = 4469857767971287794L;

    private String codigoProduto;
    private BigDecimal quantidadeItem;
    private String codigoUnidadeMedida;
    private BigDecimal valorItem;
    private BigDecimal valorDesconto;
    private BigDecimal valorBaseCalculoIcms;
    private BigDecimal valorIcms;
    private BigDecimal valorPis;
    private BigDecimal valorCofins;

    /**
     * The zero starts let each soma method call add without a null check. codigoProduto and
     * codigoUnidadeMedida stay null until set, and validarRegistro reports that.
     */
    public RegistroC321() {
        this.quantidadeItem = BigDecimal.ZERO;
        this.valorItem = BigDecimal.ZERO;
        this.valorDesconto = BigDecimal.ZERO;
        this.valorBaseCalculoIcms = BigDecimal.ZERO;
        this.valorIcms = BigDecimal.ZERO;
        this.valorPis = BigDecimal.ZERO;
        this.valorCofins = BigDecimal.ZERO;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(final String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getCodigoUnidadeMedida() {
        return codigoUnidadeMedida;
    }

    public void setCodigoUnidadeMedida(final String codigoUnidadeMedida) {
        this.codigoUnidadeMedida = codigoUnidadeMedida;
    }

    public BigDecimal getQuantidadeItem() {
        return quantidadeItem;
    }

    /**
     * The setters accept null. After a null is set, the matching soma method throws
     * NullPointerException, because it calls add on the stored field.
     */
    public void setQuantidadeItem(final BigDecimal quantidadeItem) {
        this.quantidadeItem = quantidadeItem;
    }

    public BigDecimal getValorBaseCalculoIcms() {
        return valorBaseCalculoIcms;
    }

    public void setValorBaseCalculoIcms(final BigDecimal valorBaseCalculoIcms) {
        this.valorBaseCalculoIcms = valorBaseCalculoIcms;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(final BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(final BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(final BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getValorItem() {
        return valorItem;
    }

    public void setValorItem(final BigDecimal valorItem) {
        this.valorItem = valorItem;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(final BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    /**
     * Replaces the running value with the sum, and a null argument throws from add. BigDecimal.add
     * keeps the larger scale, so starting from zero and adding 2.00 then 1.5 leaves 3.50.
     */
    public void somaQuantidade(final BigDecimal quantidade) {
        quantidadeItem = quantidadeItem.add(quantidade);
    }

    public void somaValorItem(final BigDecimal valor) {
        valorItem = valorItem.add(valor);
    }

    public void somaValorDesconto(final BigDecimal valor) {
        valorDesconto = valorDesconto.add(valor);
    }

    public void somaValorBaseCalculoIcms(final BigDecimal valor) {
        valorBaseCalculoIcms = valorBaseCalculoIcms.add(valor);
    }

    public void somaValorIcms(final BigDecimal valor) {
        valorIcms = valorIcms.add(valor);
    }

    public void somaValorPis(final BigDecimal valor) {
        valorPis = valorPis.add(valor);
    }

    public void somaValorCofins(final BigDecimal valor) {
        valorCofins = valorCofins.add(valor);
    }


    /**
     * The field order is fixed. The quantity is passed 3 as its precision argument, while the
     * money values are passed 2.
     */
    @Override
    public String getLayout() {

        final StringBuilder layout = new StringBuilder();
        appendString(layout, getRegistro());
        appendString(layout, getCodigoProduto());
        appendNumero(layout, this.getQuantidadeItem(), 3);
        appendString(layout, getCodigoUnidadeMedida());
        appendNumero(layout, getValorItem(), 2);
        appendNumero(layout, getValorDesconto(), 2);
        appendNumero(layout, getValorBaseCalculoIcms(), 2);
        appendNumero(layout, getValorIcms(), 2);

        // When the flag is off, two empty fields take the PIS and COFINS slots, so the line has
        // the same number of fields either way.
        if (this.isEnviarDadosPisCofinsSpedFiscal()) {
            appendNumero(layout, getValorPis(), 2);
            appendNumero(layout, getValorCofins(), 2);
        } else {
            appendString(layout, "");
            appendString(layout, "");
        }
        appendFim(layout);
        return layout.toString();
    }

    /**
     * Every failed check appends a SpedException through getExcecoes() and continues, and the
     * accumulated excecoes list is returned.
     */
    @Override
    public List<SpedException> validarRegistro() throws SpedException {
        // Obrigatoriedade Código Produto
        if (this.getCodigoProduto() == null || this.getCodigoProduto().trim().equals("")) {
            // A code of only spaces fails the same as null, because of the trim.
            this.getExcecoes().add(new SpedException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""
            ), this.getClass(), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""
            )));
        }

        //Obrigatoriedade Quantidade Item
        if (this.getQuantidadeItem() == null) {
            // Quantity and value start at zero, so these null checks fail only after a setter
            // stored null. A zero quantity or value passes.
            this.getExcecoes().add(new SpedException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""
            ), this.getClass(), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""
            )));
        }

        //Obrigatoriedade Unidade Medida
        if (this.getCodigoUnidadeMedida() == null || this.getCodigoUnidadeMedida().trim().equals("")) {
            // A unit of only spaces counts as missing, the same as the product code above.
            this.getExcecoes().add(new SpedException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""
            ), this.getClass(), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""
            )));
        }

        //Obrigatoriedade Valor Item
        if (this.getValorItem() == null) {
            this.getExcecoes().add(new SpedException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""
            ), this.getClass(), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""
            )));
        }
        return this.excecoes;
    }
}
