/*
 * Collects the error and warning messages of a synchronization as newline-separated text. Success
 * means that no error text has been recorded, and warnings never affect it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.util.Util;

public abstract class AbstractResultadoSincronizar {

    private String erros = "";
    private String avisos = "";

    public String getErros() {
        return this.erros;
    }

    public void setErros(String erros) {
        this.erros = erros;
    }

    public String getAvisos() {
        return this.avisos;
    }

    public void setAvisos(String avisos) {
        this.avisos = avisos;
    }

    public void addAviso(String aviso) {
        // The separator goes in only when text already exists, so the first message has no leading
        // line break; adding "a" and then "b" gives "a", a newline, then "b".
        this.avisos += (this.avisos.isEmpty() ? "" : Util.newLine()) + aviso;
    }

    public void addErro(String erro) {
        this.erros += (this.erros.isEmpty() ? "" : Util.newLine()) + erro;
    }

    public boolean isContemAvisos() {
        return !Util.stringNullOrEmpty(this.getAvisos());
    }

    public boolean isContemErros() {
        return !Util.stringNullOrEmpty(this.getErros());
    }

    public boolean isSucesso() {
        return Util.stringNullOrEmpty(this.getErros());
    }

}
