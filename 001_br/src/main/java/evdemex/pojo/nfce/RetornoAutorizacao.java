/*
 * Holds the outcome of an NFC-e transmission as plain mutable state. It keeps two status code and
 * message pairs, one for the return and one for the protocol, plus the protocol number and
 * transmission time. It also keeps the document's branch, model, series, number, access key,
 * emission mode, environment and authorized XML text. Accessors set and read each field with no
 * validation, and a nested RetornoCancelamento can be attached. A static decodeString rebuilds
 * text from an encoded string, using the caller's class and method names as the key.
 */
package evdemex.pojo.nfce;

import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.time.LocalDateTime;

public class RetornoAutorizacao {

    private TipoOperacao tipo;
    /**
     * A primitive int, so it reads 0 until set, unlike the boxed fields below.
     * StatusTransmissaoNfce.isAutorizado takes a value of this kind.
     */
    private int statusRetorno;
    private String mensagemRetorno;
    private int statusProtocolo;
    private String mensagemProtocolo;
    private LocalDateTime dataHoraTransmissao;
    private String numeroProtocolo;
    private String filial;
    private String modelo;
    private String serie;
    private String numero;
    private String chaveAcesso;
    /**
     * Boxed Integer, so unlike the int status fields it stays null when never set and must be
     * null-checked before unboxing.
     */
    private Integer numeroChaveAcesso;
    private StatusNfce statusNfce;
    private FormaEmissaoNfe formaEmissaoNfe;
    private TipoAmbienteNfe tipoAmbiente;
    private String xmlAutorizado;
    /**
     * Boxed Long, null until setIdOperacao is called.
     */
    private Long idOperacao;
    /**
     * Primitive boolean, so a new instance reports not cancelled until the setter says otherwise.
     */
    private boolean operacaoCancelada;

    /**
     * Null unless setCancelamento is called; readers must check for null.
     */
    private RetornoCancelamento cancelamento;

    public TipoOperacao getTipo() {
        return tipo;
    }

    public void setTipo(TipoOperacao tipo) {
        this.tipo = tipo;
    }

    public int getStatusRetorno() {
        return statusRetorno;
    }

    public void setStatusRetorno(int statusRetorno) {
        this.statusRetorno = statusRetorno;
    }
    
    public String getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }

    public int getStatusProtocolo() {
        return statusProtocolo;
    }

    public void setStatusProtocolo(int statusProtocolo) {
        this.statusProtocolo = statusProtocolo;
    }

    public String getMensagemProtocolo() {
        return mensagemProtocolo;
    }

    public void setMensagemProtocolo(String mensagemProtocolo) {
        this.mensagemProtocolo = mensagemProtocolo;
    }

    public void setFilial(String filial){
        this.filial = filial;
    }
    
    public String getFilial(){
        return filial;
    }
    
    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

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

    public StatusNfce getStatusNfce() {
        return statusNfce;
    }

    public void setStatusNfce(StatusNfce statusNfce) {
        this.statusNfce = statusNfce;
    }

    public FormaEmissaoNfe getFormaEmissaoNfe() {
        return formaEmissaoNfe;
    }

    public void setFormaEmissaoNfe(FormaEmissaoNfe formaEmissaoNfe) {
        this.formaEmissaoNfe = formaEmissaoNfe;
    }

    public TipoAmbienteNfe getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public String getXmlAutorizado() {
        return xmlAutorizado;
    }

    public void setXmlAutorizado(String xmlAutorizado) {
        this.xmlAutorizado = xmlAutorizado;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public Integer getNumeroChaveAcesso() {
        return numeroChaveAcesso;
    }

    public void setNumeroChaveAcesso(Integer numeroChaveAcesso) {
        this.numeroChaveAcesso = numeroChaveAcesso;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public RetornoCancelamento getCancelamento() {
        return cancelamento;
    }

    public void setCancelamento(RetornoCancelamento cancelamento) {
        this.cancelamento = cancelamento;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public LocalDateTime getDataHoraTransmissao() {
        return dataHoraTransmissao;
    }

    public void setDataHoraTransmissao(LocalDateTime dataHoraTransmissao) {
        this.dataHoraTransmissao = dataHoraTransmissao;
    }

    public boolean isOperacaoCancelada() {
        return operacaoCancelada;
    }

    public void setOperacaoCancelada(boolean operacaoCancelada) {
        this.operacaoCancelada = operacaoCancelada;
    }

    // XOR-decodes a string, keyed by the calling class and method names
    public static String decodeString(Object object) {
        // The cast means a non-String argument throws ClassCastException, and a null argument
        // fails with NullPointerException at cipher.length() below.
        String cipher = (String) object;
        // Frame 0 of a fresh throwable is this method and frame 1 is its caller. The key is
        // therefore the caller's class name followed by its method name, and the same input gives
        // different output if the call moves to another method or class.
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        StringBuffer buffer = new StringBuffer(element.getClassName());
        buffer.append(element.getMethodName());
        String key = buffer.toString();
        int lastKeyIndex = key.length() - 1;
        char[] chars = new char[cipher.length()];
        // The key index starts at the key's last character and moves backward, wrapping to the end
        // after index 0. The key is never empty, because a class name has at least one character.
        int j = lastKeyIndex;
        // Walks the input from its last character to its first, in pairs that share one key
        // character: the later character is XORed with 6 and the key, the earlier with 105 and the
        // key. For length 5, indexes 4 and 3 use key[last], indexes 2 and 1 use key[last-1], and
        // index 0 uses key[last-2] before the loop breaks.
        for (int i = cipher.length() - 1; i >= 0; ) {
            chars[i] = (char) (6 ^ (cipher.charAt(i) ^ key.charAt(j)));
            i--;
            if (i < 0)
                break;
            chars[i] = (char) (105 ^ (cipher.charAt(i) ^ key.charAt(j)));
            i--;
            j--;
            if (j < 0)
                j = lastKeyIndex;
        }
        // An empty input skips the loop and yields an empty string.
        return new String(chars);
    }

}
