/*
 * Holds one currency quote: the currency code and description, the time of the quote, its value,
 * how the value converts (TipoFatorConversao) and how many decimal places it carries. The
 * accessors store and return fields as given. Nothing here rounds valor to casasDecimaisValor or
 * checks it against that count.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class CotacaoMoeda extends AbstractPojo {

    /**
     * If the class is serializable, changing this identifier stops quotes serialized earlier from
     * being read back.
     */
    public static final long serialVersionUID = -3736037351427994712L;

    private Long id;
    private Integer moeda;
    private String descricaoMoeda;
    private LocalDateTime dataHora;
    /**
     * BigDecimal keeps the quoted value exact, so a rate such as 5.1234 is not subject to binary
     * floating-point rounding.
     */
    private BigDecimal valor;
    private TipoFatorConversao tipoFatorConversao;
    private Integer casasDecimaisValor;

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public Integer getMoeda() {
        return moeda;
    }

    public void setMoeda(Integer moeda) {
        this.moeda = moeda;
    }

    public String getDescricaoMoeda() {
        return descricaoMoeda;
    }

    public void setDescricaoMoeda(String descricaoMoeda) {
        this.descricaoMoeda = descricaoMoeda;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public TipoFatorConversao getTipoFatorConversao() {
        return tipoFatorConversao;
    }

    public void setTipoFatorConversao(TipoFatorConversao tipoFatorConversao) {
        this.tipoFatorConversao = tipoFatorConversao;
    }


    public Integer getCasasDecimaisValor() {
        return casasDecimaisValor;
    }

    public void setCasasDecimaisValor(Integer casasDecimaisValor) {
        this.casasDecimaisValor = casasDecimaisValor;
    }

}
