/*
 * Describes one service line, written by XStream as a Servico element, several of which TcServicos
 * collects. Codes and text are Strings written verbatim, while the quantity, rate and amounts are
 * BigDecimal fields routed through XStreamBigDecimalComPontoConverter. Fields left null,
 * NumeroAlvara by default, produce no element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Servico")
public class TcServico {

    private String CodigoCnae;

    private String CodigoServico116;

    private String CodigoServicoMunicipal;

    /**
     * BigDecimal keeps the scale it was given, so 2 and 2.00 are distinct values; how that scale
     * appears in the XML text is up to XStreamBigDecimalComPontoConverter, which every numeric
     * field in this class shares.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal Quantidade;

    private String Unidade;

    private String Descricao;

    /**
     * Each amount is stored as given; no setter derives ValorIssqn from Aliquota and ValorServico,
     * so callers must set all three consistently.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal Aliquota;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorServico;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIssqn;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorDesconto;

    /**
     * Null is already the default for a reference field, so this initializer changes nothing; the
     * element is omitted unless setNumeroAlvara receives a non-null value.
     */
    private String NumeroAlvara = null;


    public String getCodigoCnae() {
        return CodigoCnae;
    }

    public void setCodigoCnae(String codigoCnae) {
        CodigoCnae = codigoCnae;
    }

    public String getCodigoServico116() {
        return CodigoServico116;
    }

    public void setCodigoServico116(String codigoServico116) {
        CodigoServico116 = codigoServico116;
    }

    public String getCodigoServicoMunicipal() {
        return CodigoServicoMunicipal;
    }

    public void setCodigoServicoMunicipal(String codigoServicoMunicipal) {
        CodigoServicoMunicipal = codigoServicoMunicipal;
    }

    public BigDecimal getQuantidade() {
        return Quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        Quantidade = quantidade;
    }

    public String getUnidade() {
        return Unidade;
    }

    public void setUnidade(String unidade) {
        Unidade = unidade;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public BigDecimal getAliquota() {
        return Aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        Aliquota = aliquota;
    }

    public BigDecimal getValorServico() {
        return ValorServico;
    }

    public void setValorServico(BigDecimal valorServico) {
        ValorServico = valorServico;
    }

    public BigDecimal getValorIssqn() {
        return ValorIssqn;
    }

    public void setValorIssqn(BigDecimal valorIssqn) {
        ValorIssqn = valorIssqn;
    }

    public BigDecimal getValorDesconto() {
        return ValorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        ValorDesconto = valorDesconto;
    }

    public String getNumeroAlvara() {
        return NumeroAlvara;
    }

    public void setNumeroAlvara(String numeroAlvara) {
        NumeroAlvara = numeroAlvara;
    }
}
