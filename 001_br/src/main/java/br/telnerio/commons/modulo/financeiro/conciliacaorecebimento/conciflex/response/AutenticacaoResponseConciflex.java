package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

public class AutenticacaoResponseConciflex {
    private String mensagem;
    private String responseCode;
    private String token;
    private String validade;

    public String getMensagem() {
        return mensagem;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getToken() {
        return token;
    }

    public String getValidade() {
        return validade;
    }
}
