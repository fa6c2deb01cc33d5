package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.erros;

/**
 * Erro no formato em inglês (lista "errors"), que traz só o código e a mensagem.
 */
public class ItemErroBBEn implements ItemErroBB {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMensagem() {
        return message;
    }

    @Override
    public String getProvidencia() {
        return null;
    }
}
