/*
 * Describes one payment for JSON: identifiers, release date, type and category as text, the amount
 * as a BigDecimal written through BigDecimalNumeroSerializer, and destination details as either
 * nested bank data or a Pix key pair. Null fields are left out.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PagamentoEfrete extends UniRestRequest
{
    @JsonProperty(value = "IdPagamentoCliente")
    public String idPagamentoCliente;

    @JsonProperty(value = "DataDeLiberacao")
    public String dataDeLiberacao;

    @JsonProperty(value = "Valor")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal valor;

    @JsonProperty(value = "TipoPagamento")
    public String tipoPagamento;

    @JsonProperty(value = "Categoria")
    public String categoria;

    @JsonProperty(value = "Documento")
    public String documento;

    /**
     * The bank details and the Pix fields below sit side by side; since nulls are omitted, setting
     * only one of the two sends only that destination.
     */
    @JsonProperty(value = "InformacoesBancarias")
    public InformacoesBancariasEfrete informacoesBancarias;

    @JsonProperty(value = "TipoChavePix")
    public String tipoChavePix;

    @JsonProperty(value = "ValorChavePix")
    public String valorChavePix;

    @JsonProperty(value = "CpfCnpjCreditado")
    public String cpfCnpjCreditado;

    @JsonProperty(value = "IndicadorPagamento")
    public String indicadorPagamento;
}
