/*
 * Root of the trip payload sent under DadosViagem. It bundles initial data, ANTT data, documents,
 * values, addresses, payment, vehicle, dates, events, fiscal documents and pre-trip registrations,
 * each under a fixed key.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Null sections are omitted, so the JSON carries only the parts that were filled; events and
 * fiscal documents may hold several entries each.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DadosViagemExtratta extends UniRestRequest {
    @JsonProperty(value = "DadosIniciais")
    public DadosIniciaisExtratta dadosIniciais;

    @JsonProperty(value = "DadosAntt")
    public DadosAnttExtratta dadosAntt;

    @JsonProperty(value = "Documentos")
    public DocumentosExtratta documentos;

    @JsonProperty(value = "Valores")
    public ValoresExtratta valores;

    @JsonProperty(value = "Enderecos")
    public EnderecosViagemExtratta enderecos;

    @JsonProperty(value = "DadosPagamento")
    public DadosPagamentoExtratta dadosPagamento;

    @JsonProperty(value = "Veiculo")
    public VeiculoViagemExtratta veiculo;

    @JsonProperty(value = "Datas")
    public DatasExtratta datas;

    @JsonProperty(value = "ViagemEventos")
    public List<ViagemEventoExtratta> viagemEventos;

    @JsonProperty(value = "DocumentosFiscais")
    public List<DocumentoFiscalExtratta> documentosFiscais;

    @JsonProperty(value = "CadastrosPreViagem")
    public CadastrosPreViagemExtratta cadastrosPreViagem;
}
