/*
 * Pairs the HTTP status codes 200, 404 and 500 with a message for each outcome of a CEP lookup; id
 * holds the code and descricao the text.
 */
package br.telnerio.commons.core.util.cep.brasilaberto;

/**
 * HTTP answers of the CEP service.
 */
public enum StatusRetornoBrasilAberto {

    SUCESSO(200, "CEP encontrado"),
    CEP_INEXISTENTE(404, "CEP inexistente"),
    ERRO_API_EXTERNA(500, "Erro no serviço de consulta de CEP");

    private final Integer id;
    private final String descricao;

    StatusRetornoBrasilAberto(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
