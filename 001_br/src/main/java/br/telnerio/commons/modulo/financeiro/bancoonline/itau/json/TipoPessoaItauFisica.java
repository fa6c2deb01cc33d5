/*
 * Builds the person-type block for an individual payer, which Jackson writes under the keys
 * codigo_tipo_pessoa and numero_cadastro_pessoa_fisica.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TipoPessoaItauFisica {
    /**
     * Starts as an empty string, because the constructor sets only the CPF.
     */
    @JsonProperty("codigo_tipo_pessoa")
    public String tipoPessoa = "";
    @JsonProperty("numero_cadastro_pessoa_fisica")
    public String cpf;

    public TipoPessoaItauFisica(String cpf) {
        this.cpf = cpf;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }
}
