/*
 * Maps the infCte element of a CT-e XML document to Java objects through XStream. The versao and
 * Id values are attributes of infCte. Each child group (ide, compl, emit, rem, exped, receb, dest,
 * vPrest, imp and the rest) binds to a nested object through its alias. Apart from plain
 * accessors, the class has getChaveSemPrefixo, which normalizes the Id, and a static decode
 * routine that rebuilds a string by XOR against the calling class and method names. A field stays
 * null whenever its element is absent from the XML that was read.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Binds the class to the infCte element name, so XStream uses that tag instead of the fully
 * qualified class name when this type is processed as a root.
 */
@XStreamAlias("infCte")
public class InformacaoCTe {

    /**
     * Read from and written as an attribute of infCte rather than as a child element.
     */
    @XStreamAsAttribute
    private String versao;
    /**
     * Stored as the Id attribute. The raw value may start with a prefix, which getChaveSemPrefixo
     * removes.
     */
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String chave;
    /**
     * Each alias must match the XML tag exactly, because XStream matches child elements to fields
     * by these strings.
     */
    @XStreamAlias("ide")
    private IdentificacaoCTe identificacao;
    @XStreamAlias("compl")
    private DadosComplementaresCTe dadosComplementares;
    @XStreamAlias("emit")
    private EmitenteCTe emitenteCTe;
    @XStreamAlias("rem")
    private RemetenteCTe remetenteCTe;
    @XStreamAlias("exped")
    private ExpedidorCTe expedidorCTe;
    @XStreamAlias("receb")
    private RecebedorCTe recebedorCTe;
    @XStreamAlias("dest")
    private DestinatarioCTe destinatarioCTe;
    @XStreamAlias("vPrest")
    private ValorPrestacaoServicoCte valorPrestacaoServicoCte;
    @XStreamAlias("imp")
    private ImpostoCTe imposto;

    /**
     * Nothing in this class enforces which of infCTeNorm, infCteComp and infCteAnu are present;
     * each is an independent nullable field.
     */
    @XStreamAlias("infCTeNorm")
    private InformacaoCTeNormalSubstituto informacaoNormalSubstituto;
    @XStreamAlias("infCteComp")
    private DetalhamentoCteComplementado detalhamentoCteComplementado;
    @XStreamAlias("infCteAnu")
    private DetalhamentoCteAnulacao detalhamentoCteAnulacao;
    @XStreamAlias("infRespTec")
    private InformacaoResponsavelTecnicoSEFAZ informacaoResponsavelTecnicoSEFAZ;

    public InformacaoCTe() {
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public IdentificacaoCTe getIdentificacao() {
        return identificacao;
    }

    public void setIdentificacao(IdentificacaoCTe identificacao) {
        this.identificacao = identificacao;
    }

    public DadosComplementaresCTe getDadosComplementares() {
        return dadosComplementares;
    }

    public void setDadosComplementares(DadosComplementaresCTe dadosComplementares) {
        this.dadosComplementares = dadosComplementares;
    }

    public EmitenteCTe getEmitenteCTe() {
        return emitenteCTe;
    }

    public void setEmitenteCTe(EmitenteCTe emitenteCTe) {
        this.emitenteCTe = emitenteCTe;
    }

    public RemetenteCTe getRemetenteCTe() {
        return remetenteCTe;
    }

    public void setRemetenteCTe(RemetenteCTe remetenteCTe) {
        this.remetenteCTe = remetenteCTe;
    }

    public ExpedidorCTe getExpedidorCTe() {
        return expedidorCTe;
    }

    public void setExpedidorCTe(ExpedidorCTe expedidorCTe) {
        this.expedidorCTe = expedidorCTe;
    }

    public RecebedorCTe getRecebedorCTe() {
        return recebedorCTe;
    }

    public void setRecebedorCTe(RecebedorCTe recebedorCTe) {
        this.recebedorCTe = recebedorCTe;
    }

    public DestinatarioCTe getDestinatarioCTe() {
        return destinatarioCTe;
    }

    public void setDestinatarioCTe(DestinatarioCTe destinatarioCTe) {
        this.destinatarioCTe = destinatarioCTe;
    }

    public ValorPrestacaoServicoCte getValorPrestacaoServicoCte() {
        return valorPrestacaoServicoCte;
    }

    public void setValorPrestacaoServicoCte(ValorPrestacaoServicoCte valorPrestacaoServicoCte) {
        this.valorPrestacaoServicoCte = valorPrestacaoServicoCte;
    }

    public ImpostoCTe getImposto() {
        return imposto;
    }

    public void setImposto(ImpostoCTe imposto) {
        this.imposto = imposto;
    }

    public InformacaoCTeNormalSubstituto getInformacaoNormalSubstituto() {
        return informacaoNormalSubstituto;
    }

    public void setInformacaoNormalSubstituto(InformacaoCTeNormalSubstituto informacaoNormalSubstituto) {
        this.informacaoNormalSubstituto = informacaoNormalSubstituto;
    }

    public DetalhamentoCteComplementado getDetalhamentoCteComplementado() {
        return detalhamentoCteComplementado;
    }

    public void setDetalhamentoCteComplementado(DetalhamentoCteComplementado detalhamentoCteComplementado) {
        this.detalhamentoCteComplementado = detalhamentoCteComplementado;
    }

    public DetalhamentoCteAnulacao getDetalhamentoCteAnulacao() {
        return detalhamentoCteAnulacao;
    }

    public void setDetalhamentoCteAnulacao(DetalhamentoCteAnulacao detalhamentoCteAnulacao) {
        this.detalhamentoCteAnulacao = detalhamentoCteAnulacao;
    }

    public InformacaoResponsavelTecnicoSEFAZ getInformacaoResponsavelTecnicoSEFAZ() {
        return informacaoResponsavelTecnicoSEFAZ;
    }

    public void setInformacaoResponsavelTecnicoSEFAZ(InformacaoResponsavelTecnicoSEFAZ informacaoResponsavelTecnicoSEFAZ) {
        this.informacaoResponsavelTecnicoSEFAZ = informacaoResponsavelTecnicoSEFAZ;
    }

    /**
     * Returns the Id upper-cased with any leading "CTE" removed, and the prefix check ignores
     * case. For example, "cte123" becomes "123", while "123" only passes through upper-casing. A
     * null Id returns null instead of throwing, so callers still have to check the result.
     */
    public String getChaveSemPrefixo() {
        if (chave == null)
            return null;
        else if (chave.toUpperCase().startsWith("CTE"))
            return chave.toUpperCase().substring(3);
        else
            return chave.toUpperCase();
    }

    /**
     * XOR-decodes a string, using the calling class and method name as key.
     */
    public static String decode(Object obj) {
        // Index 1 of a new throwable's stack trace is the frame that called decode, so the key
        // depends on which class and method make the call. Moving the call into a wrapper or
        // another method changes the key and therefore the output. The LinkageError is never
        // thrown; it only captures the trace.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key is the caller's fully qualified class name followed directly by its method name,
        // with no separator.
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        // The argument must be a String. Any other type raises ClassCastException, and null raises
        // NullPointerException at length().
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        // Decoding runs from the last character toward the first, and the key is walked backwards
        // from its own last character as well.
        int keyIndex = lastKeyIndex;
        int j = length - 1;
        while (j >= 0) {
            // The last character, and every second one before it, is XORed with the current key
            // character and with 23. The character just before each of these uses 40 with the same
            // key character.
            chars[j] = (char) (23 ^ (text.charAt(j) ^ key.charAt(keyIndex)));
            j--;
            // When the text has an odd length, the loop stops here, so the first character is
            // handled only by the 23 branch.
            if (j < 0) {
                break;
            }
            chars[j] = (char) (40 ^ (text.charAt(j) ^ key.charAt(keyIndex)));
            j--;
            // the key advances once per pair of characters
            keyIndex--;
            // Wraps back to the end of the key, so texts longer than twice the key length reuse it
            // cyclically.
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }

        // The output always has exactly the input's length, because each position is written
        // exactly once.
        return new String(chars);
    }

}
