/*
 * Carries the result of a service status check: a numeric status with its reason text, an
 * operating flag, a FormaEmissaoNfe value and any exception caught. All of these are set and read
 * through plain accessors with no checks.
 */
package evdemex.pojo.nfce;

import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;

public class RetornoStatusServico {

    /**
     * Boxed, so it stays null until a status is set, and unboxing it to an int before then throws
     * NullPointerException.
     */
    private Integer status;
    private String motivo;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean emOperacao;
    private FormaEmissaoNfe formEmiss;
    private Exception ex;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public boolean isEmOperacao() {
        return emOperacao;
    }

    public void setEmOperacao(boolean emOperacao) {
        this.emOperacao = emOperacao;
    }

    public FormaEmissaoNfe getFormEmiss() {
        return formEmiss;
    }

    public void setFormEmiss(FormaEmissaoNfe formEmiss) {
        this.formEmiss = formEmiss;
    }

    public Exception getEx() {
        return ex;
    }

    public void setEx(Exception ex) {
        this.ex = ex;
    }
}
