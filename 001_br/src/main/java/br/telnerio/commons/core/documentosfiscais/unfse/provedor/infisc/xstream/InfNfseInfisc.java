/*
 * Models infNFSe, the body of an Infisc NFS-e. Its children are the Id, provider, taker, building
 * work, carrier, service lines, totals and invoices blocks, each mapped by its own class. The
 * versao attribute is filled by a field initializer and has no accessor. A static decode helper
 * rebuilds a string by XOR against the calling method's names and plays no part in the XML
 * mapping.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBooleanConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBooleanIntConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

@XStreamAlias("infNFSe")
@SuppressFBWarnings(
        value = "URF_UNREAD_FIELD",
        justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class InfNfseInfisc {

    /**
     * Written as an attribute of infNFSe rather than as a child element. With no getter or setter,
     * only reflection such as XStream's reads or changes it.
     */
    @XStreamAsAttribute
    private String versao = "1.1";

    /**
     * XStream names a field's element after the field, not after the field type's class alias,
     * which is why Id and TomS are capitalised. Renaming either field renames its element.
     */
    private IdInfisc Id;
    /**
     * Read through getPrestador but set through setPrest. The element name still follows the
     * field, giving prest.
     */
    private PrestadorInfisc prest;
    private TomadorInfisc TomS;
    private DadosObraInfisc dadosDaObra;
    private TransportadoraInfisc transportadora;

    /**
     * Each DetServicosInfisc is written as its own det element directly inside infNFSe, with no
     * wrapper element for the list.
     */
    @XStreamImplicit(itemFieldName = "det")
    private List<DetServicosInfisc> detServicos;

    private TotalInfisc total;
    private FaturasInfisc faturas;
    private String infAdicLT;

    /**
     * infAdicES and infAdicAT are both Boolean but use different converters, so their text in the
     * XML differs. Swapping the annotations changes the output.
     */
    @XStreamConverter(XStreamBooleanConverter.class)
    private Boolean infAdicES;
    private String infAdic;

    @XStreamConverter(XStreamBooleanIntConverter.class)
    private Boolean infAdicAT;

    public IdInfisc getId() {
        return this.Id;
    }

    public void setId(IdInfisc Id) {
        this.Id = Id;
    }

    public PrestadorInfisc getPrestador() {
        return this.prest;
    }

    public void setPrest(PrestadorInfisc infisc) {
        this.prest = infisc;
    }

    public TomadorInfisc getTomS() {
        return this.TomS;
    }

    public void setTomS(TomadorInfisc TomS) {
        this.TomS = TomS;
    }

    public DadosObraInfisc getDadosDaObra() {
        return this.dadosDaObra;
    }

    public void setDadosDaObra(DadosObraInfisc dadosDaObra) {
        this.dadosDaObra = dadosDaObra;
    }

    public TransportadoraInfisc getTransportadora() {
        return this.transportadora;
    }

    public void setTransportadora(TransportadoraInfisc transportadora) {
        this.transportadora = transportadora;
    }

    public List<DetServicosInfisc> getDetServicos() {
        return this.detServicos;
    }

    public void setDetServicos(List<DetServicosInfisc> detServicos) {
        this.detServicos = detServicos;
    }

    public TotalInfisc getTotal() {
        return this.total;
    }

    public void setTotal(TotalInfisc total) {
        this.total = total;
    }

    public FaturasInfisc getFaturas() {
        return this.faturas;
    }

    public void setFaturas(FaturasInfisc faturas) {
        this.faturas = faturas;
    }

    public String getInfAdicLT() {
        return this.infAdicLT;
    }

    public void setInfAdicLT(String infAdicLT) {
        this.infAdicLT = infAdicLT;
    }

    public Boolean getInfAdicES() {
        return this.infAdicES;
    }

    public void setInfAdicES(Boolean infAdicES) {
        this.infAdicES = infAdicES;
    }

    public String getInfAdic() {
        return this.infAdic;
    }

    public void setInfAdic(String infAdic) {
        this.infAdic = infAdic;
    }

    public Boolean getInfAdicAT() {
        return this.infAdicAT;
    }

    public void setInfAdicAT(Boolean infAdicAT) {
        this.infAdicAT = infAdicAT;
    }

    // Decodes an obfuscated string, XOR-ing it with a key built from the caller's class and method names.
    public static String decode(Object encoded) {
        // Index 1 of a fresh throwable's stack trace is the method that called decode. The key is
        // that caller's class name followed by its method name, because insert at 0 puts the class
        // first. Moving the call to another method or class, or renaming the caller, changes the
        // result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        // The key is read from its last character backwards and wraps to the end when it runs out.
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        // Walks from the last character to the first, spending two input characters per key
        // character. For a 3-character input and a key of length k, index 2 uses key[k-1] with
        // mask 25, index 1 uses key[k-1] with mask 43, and index 0 uses key[k-2] with mask 25.
        while (index >= 0) {
            chars[index] = (char) (25 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            // Stops an odd-length input before the second step would read index -1.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (43 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}
