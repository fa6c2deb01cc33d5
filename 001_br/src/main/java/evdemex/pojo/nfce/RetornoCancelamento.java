/*
 * Carries the outcome of cancelling an NFC-e identified by series and number. It records whether
 * the document was cancelled or is pending, the returned status code and message, the
 * justification and user, the protocol number, the cancellation time and an XML string. Every
 * field is set and read through plain accessors with no checks.
 */
package evdemex.pojo.nfce;

public class RetornoCancelamento {

    private String serie;
    private String numero;
    /**
     * Cancelled and pending are separate booleans, both false by default, so a fresh object reads
     * as neither. This class does not stop both from being true.
     */
    private boolean cancelado;
    private boolean pendente;
    /**
     * Boxed Integer, so a missing status stays null instead of 0.
     */
    private Integer statusRetorno;
    private String mensagemRetorno;
    private String justificativa;
    private String usuario;
    private String numeroProtocolo;
    /**
     * Kept as a String, not a date type, so it holds whatever text the setter receives and no
     * parsing happens here.
     */
    private String dataHoraCancelamento;
    private String xmlAutorizado;

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public boolean isCancelado() {
        return cancelado;
    }

    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public boolean isPendente() {
        return pendente;
    }

    public void setPendente(boolean pendente) {
        this.pendente = pendente;
    }

    public Integer getStatusRetorno() {
        return statusRetorno;
    }

    public void setStatusRetorno(Integer statusRetorno) {
        this.statusRetorno = statusRetorno;
    }

    public String getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public String getDataHoraCancelamento() {
        return dataHoraCancelamento;
    }

    public void setDataHoraCancelamento(String dataHoraCancelamento) {
        this.dataHoraCancelamento = dataHoraCancelamento;
    }

    public String getXmlAutorizado() {
        return xmlAutorizado;
    }

    public void setXmlAutorizado(String xmlAutorizado) {
        this.xmlAutorizado = xmlAutorizado;
    }
}
