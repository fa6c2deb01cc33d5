/*
 * Receives an NF-e query reply mapped from XML by XStream. The reply carries the environment, the
 * status code and text, the response time, the last NSU, a continuation flag and the list of
 * returned items. Each ret element becomes one InformacaoConsultaNfeDestinada in that list, and
 * addInformacaoConsultaNfeDestinada lets a caller merge in items from further replies.
 * decodeString is a separate static helper whose result depends on which method calls it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.time.LocalDateTime;
import java.util.List;

@XStreamAlias(value = "")
public class RetornoConsultaNfeDestinada {

    @XStreamAsAttribute
    private String versao;

    /**
     * The XML text is converted by the project's enum converter into TipoAmbienteNfe, despite the
     * field's name.
     */
    @XStreamAlias(value = "tpAmb")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoAmbienteNfe tipoOperacao;

    @XStreamAlias(value = "verAplic")
    private String versaoAplicacao;

    @XStreamAlias(value = "cStat")
    private Integer codigoStatus;

    @XStreamAlias(value = "xMotivo")
    private String descricaoStatus;

    @XStreamAlias(value = "dhResp")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataResposta;

    /**
     * "1" maps to true and "0" to false, and the false passed as booleans turns off case
     * sensitivity. Any other text fails conversion.
     */
    @XStreamAlias(value = "indCont")
    @XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"})
    private boolean continuar;

    @XStreamAlias(value = "ultNSU")
    private String ultimoNSU;

    /**
     * An implicit list: the ret elements sit directly under the root, with no wrapping element.
     */
    @XStreamImplicit(itemFieldName = "ret")
    private List<InformacaoConsultaNfeDestinada> informacaoConsultaNfeDestinada;


    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public TipoAmbienteNfe getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(TipoAmbienteNfe tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public String getVersaoAplicacao() {
        return versaoAplicacao;
    }

    public void setVersaoAplicacao(String versaoAplicacao) {
        this.versaoAplicacao = versaoAplicacao;
    }

    public Integer getCodigoStatus() {
        return codigoStatus;
    }

    public void setCodigoStatus(Integer codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    public String getDescricaoStatus() {
        return descricaoStatus;
    }

    public void setDescricaoStatus(String descricaoStatus) {
        this.descricaoStatus = descricaoStatus;
    }

    public LocalDateTime getDataResposta() {
        return dataResposta;
    }

    public void setDataResposta(LocalDateTime dataResposta) {
        this.dataResposta = dataResposta;
    }

    public boolean isContinuar() {
        return continuar;
    }

    public void setContinuar(boolean continuar) {
        this.continuar = continuar;
    }

    public String getUltimoNSU() {
        return ultimoNSU;
    }

    public void setUltimoNSU(String ultimoNSU) {
        this.ultimoNSU = ultimoNSU;
    }

    public List<InformacaoConsultaNfeDestinada> getInformacaoConsultaNfeDestinada() {
        return informacaoConsultaNfeDestinada;
    }

    public void setInformacaoConsultaNfeDestinada(List<InformacaoConsultaNfeDestinada> informacaoConsultaNfeDestinada) {
        this.informacaoConsultaNfeDestinada = informacaoConsultaNfeDestinada;
    }

    /**
     * Appends only when the list already exists; while it is null, the given items are not stored
     * anywhere. A null argument throws NullPointerException from addAll once the list exists.
     */
    public void addInformacaoConsultaNfeDestinada(List<InformacaoConsultaNfeDestinada> retInfConsultaNfeDestinada) {
        if (informacaoConsultaNfeDestinada != null)
            informacaoConsultaNfeDestinada.addAll(retInfConsultaNfeDestinada);
    }

    // the key is built from the calling method and class names
    public static String decodeString(Object o) {
        String decript = (String) o;
        String result;

        // Frame 0 is this method itself, so frame 1 is the caller whose class and method names
        // form the key. Calling through another helper, or renaming or moving the caller, changes
        // the output.
        StackTraceElement[] elementos = (new LinkageError()).getStackTrace();
        StackTraceElement elementoAtual = elementos[1];
        // Inserting at offset 5 & 2 = 0 puts the method name before the class name; for example,
        // method run in class a.B gives "runa.B".
        String chavePadrao = (new StringBuffer(elementoAtual.getClassName())).insert(5 & 2, elementoAtual.getMethodName()).toString();
        char chars[] = new char[decript.length()];
        int numChave = 5;
        int limite = chavePadrao.length() - 1;
        // chave1 is 5 - 2 = 3 and chave2 is (5 ^ 2) << 3 = 56; both the input index and the key
        // index start at their last positions.
        int chaveAtual = limite,
                tamanhoAtual = chars.length,
                indiceAtual = tamanhoAtual - 1,
                chave1 = numChave - 2,
                chave2 = (numChave ^ 2) << 3;
        // Characters are paired from the end. The last one is XORed with the current key character
        // and 3, the one before it with the same key character and 56, and only then does the key
        // index step back.
        while (indiceAtual >= 0) {
            char charAtual = decript.charAt(indiceAtual--);
            int intChave = chavePadrao.charAt(chaveAtual);
            charAtual ^= intChave;
            charAtual ^= chave1;
            chars[indiceAtual + 1] = charAtual;
            if (indiceAtual < 0) break;
            charAtual = decript.charAt(indiceAtual--);
            charAtual ^= chavePadrao.charAt(chaveAtual);
            charAtual ^= chave2;
            chaveAtual--;
            chars[indiceAtual + 1] = charAtual;
            // Wraps to the last key character, so a key shorter than half the input is reused
            // cyclically.
            if (chaveAtual < 0) chaveAtual = limite;
        }
        result = new String(chars);
        return result;
    }
}
