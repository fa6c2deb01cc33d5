/*
 * Immutable filter sent as JSON. Each Jackson annotation renames its field to a snake_case key,
 * and the constructor is the only way to set values.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Filtro da consulta paginada de vendas: documentos dos estabelecimentos e período.
 */
public class DestaxaFiltroRequest extends UniRestRequest {

    /**
     * Keeps the reference passed to the constructor; the list is not copied.
     */
    @JsonProperty("documents")
    private List<String> documentos;

    @JsonProperty("start_date")
    private String dataInicial;

    @JsonProperty("end_date")
    private String dataFinal;

    /**
     * Page number and page size are passed through exactly as given; nothing here checks their
     * range.
     */
    @JsonProperty("page")
    private int pagina;

    @JsonProperty("page_size")
    private int tamanhoPagina;

    public DestaxaFiltroRequest(List<String> documentos, String dataInicial, String dataFinal, int pagina, int tamanhoPagina) {
        this.documentos = documentos;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        this.pagina = pagina;
        this.tamanhoPagina = tamanhoPagina;
    }

    public List<String> getDocumentos() {
        return documentos;
    }

    public String getDataInicial() {
        return dataInicial;
    }

    public String getDataFinal() {
        return dataFinal;
    }

    public int getPagina() {
        return pagina;
    }

    public int getTamanhoPagina() {
        return tamanhoPagina;
    }
}
