/*
 * Error item in the Portuguese response format holding codigo, mensagem and providencia; unlike
 * ItemErroBBEn, getProvidencia returns a stored value rather than null.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.erros;

/**
 * Erro no formato em português (lista "erros").
 */
public class ItemErroBBPt implements ItemErroBB {

    private String codigo;
    private String mensagem;
    private String providencia;

    public ItemErroBBPt() {
    }

    /**
     * Leaves codigo null; only setCodigo can fill it after construction.
     */
    public ItemErroBBPt(String mensagem, String providencia) {
        this.mensagem = mensagem;
        this.providencia = providencia;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    @Override
    public String getProvidencia() {
        return providencia;
    }

    public void setProvidencia(String providencia) {
        this.providencia = providencia;
    }
}
