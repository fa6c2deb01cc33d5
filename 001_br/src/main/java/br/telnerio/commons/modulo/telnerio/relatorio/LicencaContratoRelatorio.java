/*
 * Result of checking one license of a contract: its key, its description, and the critique type
 * with an optional extra text. The type must be set through setResultadoProcesso before
 * getResultadoProcesso or isContemErro is used.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

class LicencaContratoRelatorio {

    private String chave;
    private String descricao;
    private TipoCriticaLicencaRelatorio tipoCritica;
    private String descricaoAdicionalResultado;

    String getResultadoProcesso() {
        // Joins the type's description, a space and the extra text. For example, a description D
        // with no extra text gives "D " with a trailing space.
        return tipoCritica.getDescricao()
               + " "
               + (descricaoAdicionalResultado != null ? descricaoAdicionalResultado : "");
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    void setResultadoProcesso(TipoCriticaLicencaRelatorio tipoCritica, String descricaoAdicional) {
        this.tipoCritica = tipoCritica;
        this.descricaoAdicionalResultado = descricaoAdicional;
    }

    boolean isContemErro() {
        return tipoCritica.isErro();
    }

    public TipoCriticaLicencaRelatorio getTipoCritica() {
        return tipoCritica;
    }
}
