/*
 * Describes one instalment with its condition, number, due date and amount for XStream's Parcelas
 * element, offering two due-date fields that use different converters.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateStringConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("Parcelas")
public class TcParcelas {

    private String Condicao;

    /**
     * A primitive int, so the instalment number is always written, as 0 when it was never set.
     */
    private int Parcela;

    @XStreamConverter(value = XStreamLocalDateStringConverter.class)
    private LocalDate DataVencimento;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal Valor;

    /**
     * Both this field and DataVencimento produce an element named DataVencimento. One is rendered
     * by XStreamLocalDateStringConverter and this one by XStreamLocalDateConverter. Each non-null
     * field writes its own element, so setting only one of them picks which converter renders the
     * date.
     */
    @XStreamAlias("DataVencimento")
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate DataVencimentoPublica;

    public int getParcela() {
        return Parcela;
    }

    public void setParcela(int parcela) {
        Parcela = parcela;
    }

    public LocalDate getDataVencimento() {
        return DataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        DataVencimento = dataVencimento;
    }

    public BigDecimal getValor() {
        return Valor;
    }

    public void setValor(BigDecimal valor) {
        Valor = valor;
    }

    public String getCondicao() {
        return Condicao;
    }

    public void setCondicao(String condicao) {
        Condicao = condicao;
    }

    public LocalDate getDataVencimentoPublica() {
        return DataVencimentoPublica;
    }

    public void setDataVencimentoPublica(LocalDate dataVencimentoPublica) {
        DataVencimentoPublica = dataVencimentoPublica;
    }
}
