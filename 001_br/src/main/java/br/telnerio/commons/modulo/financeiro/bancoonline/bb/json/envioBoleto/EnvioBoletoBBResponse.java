package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.envioBoleto;

public class EnvioBoletoBBResponse {
    private String mensagemUsuario;
    private String numero;
    private String observacao;
    private String qrCode;
    private String responseCode;

    public String getMensagemUsuario() {
        return mensagemUsuario;
    }

    public String getNumero() {
        return numero;
    }

    public String getObservacao() {
        return observacao;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
