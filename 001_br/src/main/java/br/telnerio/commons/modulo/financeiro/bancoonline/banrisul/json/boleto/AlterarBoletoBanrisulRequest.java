/*
 * Builds the body of a Banrisul boleto change request: a titulo node holding either a new due date
 * or a new rebate. Each static factory fills just one of these and leaves the other null. NON_NULL
 * on every level keeps the null parts out of the JSON, so one request changes one thing.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Requisição para alterar um boleto, ao menos um dos parâmetros da requisição deve ser preenchido, demais ignoramos
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlterarBoletoBanrisulRequest extends UniRestRequest {

    /**
     * Null until a factory or setTitulo fills it; a null titulo is left out of the body.
     */
    private TituloAlteracao titulo;

    /**
     * Only data_vencimento is set, so the JSON carries titulo with that single date and no
     * instrucoes.
     */
    public static AlterarBoletoBanrisulRequest deVencimento(LocalDate novaData) {
        AlterarBoletoBanrisulRequest requerimentoDeAlteracao = new AlterarBoletoBanrisulRequest();

        requerimentoDeAlteracao.titulo = new TituloAlteracao();
        requerimentoDeAlteracao.titulo.setDataVencimento(novaData);

        return requerimentoDeAlteracao;
    }

    /**
     * The rebate travels nested as titulo, instrucoes, abatimento, valor; the other instruction
     * fields stay null and are omitted.
     */
    public static AlterarBoletoBanrisulRequest deAbatimento(BigDecimal novoAbatimento) {
        AlterarBoletoBanrisulRequest requerimentoDeAlteracao = new AlterarBoletoBanrisulRequest();

        requerimentoDeAlteracao.titulo = new TituloAlteracao();
        InstrucoesBanrisul instrucoes = new InstrucoesBanrisul();
        instrucoes.setAbatimento(new AbatimentoBanrisul(novoAbatimento));
        requerimentoDeAlteracao.titulo.setInstrucoes(instrucoes);

        return requerimentoDeAlteracao;
    }

    public TituloAlteracao getTitulo() {
        return titulo;
    }

    public void setTitulo(TituloAlteracao titulo) {
        this.titulo = titulo;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class TituloAlteracao {

        /**
         * Written under the key data_vencimento as year, month and day separated by hyphens.
         */
        @JsonProperty("data_vencimento")
        @JsonFormat(pattern = "yyyy-MM-dd")
        private LocalDate dataVencimento;

        private InstrucoesBanrisul instrucoes;

        public LocalDate getDataVencimento() {
            return dataVencimento;
        }

        public void setDataVencimento(LocalDate dataVencimento) {
            this.dataVencimento = dataVencimento;
        }

        public InstrucoesBanrisul getInstrucoes() {
            return instrucoes;
        }

        public void setInstrucoes(InstrucoesBanrisul instrucoes) {
            this.instrucoes = instrucoes;
        }
    }

}
