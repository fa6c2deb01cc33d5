/*
 * Maps the issuer block for XStream: CNPJ through XStreamCNPJConverter, CPF and IE through
 * XStreamApenasNumeroConverter, names under xNome and xFant, and the address as an enderEmit
 * child. Alongside it sit a static decoder that XORs chars with two alternating fixed masks and
 * four static methods that only cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class EmitenteMDFE {

    @XStreamAlias("CNPJ")
    @XStreamConverter(XStreamCNPJConverter.class)
    private String cnpj;

    /**
     * CNPJ and CPF are separate optional fields; the class does not check that exactly one is set.
     */
    @XStreamAlias("CPF")
    @XStreamConverter(XStreamApenasNumeroConverter.class)
    private String cpf;

    @XStreamAlias("IE")
    @XStreamConverter(XStreamApenasNumeroConverter.class)
    private String inscricaoEstadual;

    @XStreamAlias("xNome")
    private String razaoSocial;

    @XStreamAlias("xFant")
    private String nomeFantasia;

    @XStreamAlias("enderEmit")
    private EnderecoMDFE enderecoMDFE;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public EnderecoMDFE getEnderecoMDFE() {
        return enderecoMDFE;
    }

    public void setEnderecoMDFE(EnderecoMDFE enderecoMDFE) {
        this.enderecoMDFE = enderecoMDFE;
    }

    // Decodes a string XOR-masked with two alternating fixed values
    public static String decodificar(Object objeto) {
        var str = (String) objeto;

        char[] chars = new char[str.length()];
        int strLength = str.length();
        int xorMask = -(-4) << -(-4) ^ -(-3);
        int offset = -(-4) << -(-3) ^ (2 ^ 3);
        // strLength - -(-1) is strLength - 1, the last index. An empty string gives -1, skips the
        // loop and returns empty, while null fails at str.length().
        int positionStr = strLength - -(-1);
        // From the end, the first, third and later steps use xorMask and the steps between use
        // offset. With length 3, index 2 takes xorMask, 1 takes offset and 0 takes xorMask before
        // the break.
        while (positionStr >= 0) {
            int position = positionStr--;
            chars[position] = (char) ((char) (str.charAt(position)) ^ xorMask);
            if (positionStr < 0)
                break;
            position = positionStr--;
            chars[position] = (char) ((char) (str.charAt(position)) ^ offset);
        }
        return new String(chars);
    }


    /**
     * Each of these four methods only casts; null passes through and a non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String nomeEmitente(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
