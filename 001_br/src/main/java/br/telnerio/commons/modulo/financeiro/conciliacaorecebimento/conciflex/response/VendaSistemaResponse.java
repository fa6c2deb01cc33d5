/*
 * Maps the reply to a sale submission and reconciles the shapes it can take. Duplicates may arrive
 * as an explicit count, as a number under "vendas_duplicadas", or as an array under either
 * duplicate field. The processed count may come under either of two names. getQuantidadeDuplicadas
 * and getVendasDuplicadas resolve these in a fixed priority, and isTodasProcessadas combines the
 * result with the error list to judge the whole batch.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

public class VendaSistemaResponse extends UniRestResponse {

    @JsonProperty("mensagem")
    private String mensagem;

    /**
     * The alias lets Jackson fill this field from either "vendas_criadas" or
     * "quantidade_vendas_processadas".
     */
    @JsonProperty("vendas_criadas")
    @JsonAlias({"quantidade_vendas_processadas"})
    private Integer quantidadeProcessadas;

    @JsonProperty("quantidade_vendas_duplicadas")
    private Integer quantidadeDuplicadas;

    @JsonProperty("vendas_duplicadas_array")
    private List<String> duplicadasArray;

    /**
     * Kept as a raw JSON tree because the field can hold a number or an array; the getters below
     * check which type it is before reading it.
     */
    @JsonProperty("vendas_duplicadas")
    private JsonNode vendasDuplicadas;

    @JsonProperty("erros")
    private List<String> erros;

    /**
     * Any reported error returns false whatever the counts say. Otherwise a missing count counts
     * as zero. For example, 8 processed plus 2 duplicates against 10 sent gives true, while 7 plus
     * 2 gives false.
     */
    public boolean isTodasProcessadas(int quantidadeEnviada) {
        if (!Util.listNullOrEmpty(this.erros)) {
            return false;
        }

        // No counts reported at all is treated as fully processed
        Integer duplicadas = getQuantidadeDuplicadas();
        if (this.quantidadeProcessadas == null && duplicadas == null) {
            return true;
        }

        int processadas = this.quantidadeProcessadas == null ? 0 : this.quantidadeProcessadas;
        int duplicadasQtd = duplicadas == null ? 0 : duplicadas;

        return processadas + duplicadasQtd >= quantidadeEnviada;
    }

    public String getMensagemDetalhada() {
        // Starts from the message, or from empty text when there is none, then appends the errors
        // joined by spaces; the separating space is added only if text is already there.
        StringBuilder builder = new StringBuilder(Util.stringNullOrEmpty(mensagem) ? "" : mensagem);
        if (!Util.listNullOrEmpty(this.erros)) {
            builder.append(builder.length() > 0 ? " " : "")
                    .append(Util.list2String(this.erros, " "));
        }
        return builder.toString().trim();
    }

    /**
     * Checks in order: the explicit count field, then a numeric "vendas_duplicadas", then the size
     * of the duplicate list. It returns null when none of these yields anything, and
     * isTodasProcessadas then treats that as zero.
     */
    public Integer getQuantidadeDuplicadas() {
        if (this.quantidadeDuplicadas != null) {
            return this.quantidadeDuplicadas;
        }

        if (this.vendasDuplicadas != null && this.vendasDuplicadas.isNumber()) {
            return this.vendasDuplicadas.asInt();
        }

        List<String> duplicadas = getVendasDuplicadas();
        return Util.listNullOrEmpty(duplicadas) ? null : duplicadas.size();
    }

    /**
     * Prefers the dedicated array field. Otherwise it builds a new list from the text of each
     * element of "vendas_duplicadas" when that field is an array.
     */
    public List<String> getVendasDuplicadas() {
        if (!Util.listNullOrEmpty(this.duplicadasArray)) {
            return this.duplicadasArray;
        }

        List<String> duplicadas = new ArrayList<>();
        if (this.vendasDuplicadas != null && this.vendasDuplicadas.isArray()) {
            this.vendasDuplicadas.forEach(node -> duplicadas.add(node.asText()));
        }
        return duplicadas;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public Integer getQuantidadeProcessadas() {
        return quantidadeProcessadas;
    }

    public void setQuantidadeProcessadas(Integer quantidadeProcessadas) {
        this.quantidadeProcessadas = quantidadeProcessadas;
    }

    public List<String> getErros() {
        return erros;
    }

    public void setErros(List<String> erros) {
        this.erros = erros;
    }

    /**
     * Returns null, so this response gives no user-facing message through the base type;
     * getMensagemDetalhada holds the combined text instead.
     */
    @Override
    public String getMensagemUsuario() {
        return null;
    }
}
