/*
 * Mutable request bean that extends EventoBaseMdfeRequest with a protocol string, a sequence
 * number, and name and CPF strings for the condutor, each stored exactly as set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

public class IncluirCondutorMdfeRequest extends EventoBaseMdfeRequest {

    private String protocolo;
    /**
     * Boxed Integer, so it stays null until setSequencia is called, and no range or uniqueness
     * check is made here.
     */
    private Integer sequencia;
    private String nomeCondutor;
    private String cpfCondutor;

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public String getNomeCondutor() {
        return nomeCondutor;
    }

    public void setNomeCondutor(String nomeCondutor) {
        this.nomeCondutor = nomeCondutor;
    }

    public String getCpfCondutor() {
        return cpfCondutor;
    }

    public void setCpfCondutor(String cpfCondutor) {
        this.cpfCondutor = cpfCondutor;
    }
}
