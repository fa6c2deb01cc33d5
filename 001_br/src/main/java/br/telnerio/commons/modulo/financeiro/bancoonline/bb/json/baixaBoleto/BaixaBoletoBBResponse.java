package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.baixaBoleto;

public class BaixaBoletoBBResponse {
    private String mensagemUsuario;
    private String responseCode;

    public String getMensagemUsuario() {
        return mensagemUsuario;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
