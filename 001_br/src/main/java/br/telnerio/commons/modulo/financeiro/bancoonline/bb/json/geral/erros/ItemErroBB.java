package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.erros;

public class ItemErroBB {
    private String mensagem;
    private String providencia;

    public String getMensagem() {
        return mensagem;
    }

    public String getProvidencia() {
        return providencia;
    }
}
