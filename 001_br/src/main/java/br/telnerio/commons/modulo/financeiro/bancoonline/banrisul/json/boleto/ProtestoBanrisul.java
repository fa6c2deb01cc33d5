/*
 * Carries a protest setting as a codigo and a prazo, and the public constants give the codes this
 * class names. NON_NULL leaves either field out of the JSON while it is null.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Configuração de protestar e negativar
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProtestoBanrisul {

    /**
     * Protestar dias corridos
     */
    public static final int PROTESTAR_DIAS_CORRIDOS = 1;

    /**
     * Não protestar
     */
    public static final int NAO_PROTESTAR = 3;

    /**
     * Não negativar
     */
    public static final int NAO_NEGATIVAR = 7;

    /**
     * Negativar dias corridos
     */
    public static final int NEGATIVAR_DIAS_CORRIDOS = 8;

    /**
     * Código do protesto
     */
    private Integer codigo;

    /**
     * Prazo do protesto
     */
    private Integer prazo;

    public ProtestoBanrisul() {
    }

    /**
     * Sets both values at once. For example, new ProtestoBanrisul(NAO_PROTESTAR, null) writes only
     * codigo 3. The no-arg constructor above lets Jackson build an empty instance.
     */
    public ProtestoBanrisul(Integer codigo, Integer prazo) {
        this.codigo = codigo;
        this.prazo = prazo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getPrazo() {
        return prazo;
    }

    public void setPrazo(Integer prazo) {
        this.prazo = prazo;
    }

}
