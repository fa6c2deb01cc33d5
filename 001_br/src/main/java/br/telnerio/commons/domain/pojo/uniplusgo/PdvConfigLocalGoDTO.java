/*
 * Holds settings local to a single point of sale: a partial-cut flag, line advance, line spacing,
 * a print point id and an order layout. Each field is tagged with a PdvConfProperty key. Except
 * for the one boolean, every field uses a boxed or reference type and so can be null.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.core.util.uniplusGo.PdvConfProperty;

import java.math.BigDecimal;

public class PdvConfigLocalGoDTO {

    /**
     * This is the only primitive field, so it reads false when unset, while the other fields read
     * null.
     */
    @PdvConfProperty("ImpressaoNaoFiscal.CorteParcial")
    private boolean impressaoNaoFiscalCorteParcial;

    /**
     * The key's second segment is ImpressoraNaoFiscal, while the field above uses
     * ImpressaoNaoFiscal. Each key is matched as written.
     */
    @PdvConfProperty("ImpressoraNaoFiscal.AvancarLinhas")
    private Integer impressoraNaoFiscalAvancarLinhas;

    /**
     * A BigDecimal keeps the exact decimal value given. It is not rounded to a double.
     */
    @PdvConfProperty("ImpressoraNaoFiscal.EspacoLinhas")
    private BigDecimal impressoraNaoFiscalEspacoLinhas;

    /**
     * A Long can hold an id-sized value, and null means no value was set.
     */
    @PdvConfProperty("Pdv.PontoImpressaoEvlarix")
    private Long pdvPontoImpressaoEvlarix;

    /**
     * A free-form String. The setter applies no check on its content.
     */
    @PdvConfProperty("Evlarix.LayoutPedido")
    private String evlarixLayoutPedido;

    public boolean isImpressaoNaoFiscalCorteParcial() {
        return impressaoNaoFiscalCorteParcial;
    }

    public void setImpressaoNaoFiscalCorteParcial(boolean impressaoNaoFiscalCorteParcial) {
        this.impressaoNaoFiscalCorteParcial = impressaoNaoFiscalCorteParcial;
    }

    public Integer getImpressoraNaoFiscalAvancarLinhas() {
        return impressoraNaoFiscalAvancarLinhas;
    }

    public void setImpressoraNaoFiscalAvancarLinhas(Integer impressoraNaoFiscalAvancarLinhas) {
        this.impressoraNaoFiscalAvancarLinhas = impressoraNaoFiscalAvancarLinhas;
    }

    public BigDecimal getImpressoraNaoFiscalEspacoLinhas() {
        return impressoraNaoFiscalEspacoLinhas;
    }

    public void setImpressoraNaoFiscalEspacoLinhas(BigDecimal impressoraNaoFiscalEspacoLinhas) {
        this.impressoraNaoFiscalEspacoLinhas = impressoraNaoFiscalEspacoLinhas;
    }

    public Long getPdvPontoImpressaoEvlarix() {
        return pdvPontoImpressaoEvlarix;
    }

    public void setPdvPontoImpressaoEvlarix(Long pdvPontoImpressaoEvlarix) {
        this.pdvPontoImpressaoEvlarix = pdvPontoImpressaoEvlarix;
    }

    public String getEvlarixLayoutPedido() {
        return evlarixLayoutPedido;
    }

    public void setEvlarixLayoutPedido(String evlarixLayoutPedido) {
        this.evlarixLayoutPedido = evlarixLayoutPedido;
    }
}
