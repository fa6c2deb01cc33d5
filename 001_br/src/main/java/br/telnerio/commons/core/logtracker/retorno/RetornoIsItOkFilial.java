/*
 * Carries one branch's settings as read from JSON: identifiers, three start dates and a
 * stock-transmission flag. Each field has a getter and setter pair, so a Jackson mapper can fill
 * it.
 */
package br.telnerio.commons.core.logtracker.retorno;

import br.telnerio.commons.core.util.StringToLocalDateDeserializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.LocalDate;

public class RetornoIsItOkFilial {
    private String cnpj;
    private String variacaoCPF;
    /**
     * The three date fields arrive as strings and are turned into LocalDate by
     * StringToLocalDateDeserializer; a date absent from the JSON stays null.
     */
    @JsonDeserialize(using = StringToLocalDateDeserializer.class)
    private LocalDate dataInicioBlocox;
    @JsonDeserialize(using = StringToLocalDateDeserializer.class)
    private LocalDate dataInicioEstoqueBlocox;
    @JsonDeserialize(using = StringToLocalDateDeserializer.class)
    private LocalDate dataInicioReducaoZBlocox;
    /**
     * A primitive, so it reads false when the JSON leaves it out or the setter is never called.
     */
    private boolean transmitirestoqueblocox;

    public LocalDate getDataInicioBlocox() {
        return dataInicioBlocox;
    }

    public void setDataInicioBlocox(LocalDate dataInicioBlocox) {
        this.dataInicioBlocox = dataInicioBlocox;
    }

    public boolean isTransmitirestoqueblocox() {
        return transmitirestoqueblocox;
    }

    public void setTransmitirestoqueblocox(boolean transmitirestoqueblocox) {
        this.transmitirestoqueblocox = transmitirestoqueblocox;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getVariacaoCPF() {
        return variacaoCPF;
    }

    public void setVariacaoCPF(String variacaoCPF) {
        this.variacaoCPF = variacaoCPF;
    }

    public LocalDate getDataInicioEstoqueBlocox() {
        return dataInicioEstoqueBlocox;
    }

    public void setDataInicioEstoqueBlocox(LocalDate dataInicioEstoqueBlocox) {
        this.dataInicioEstoqueBlocox = dataInicioEstoqueBlocox;
    }

    public LocalDate getDataInicioReducaoZBlocox() {
        return dataInicioReducaoZBlocox;
    }

    public void setDataInicioReducaoZBlocox(LocalDate dataInicioReducaoZBlocox) {
        this.dataInicioReducaoZBlocox = dataInicioReducaoZBlocox;
    }
}
