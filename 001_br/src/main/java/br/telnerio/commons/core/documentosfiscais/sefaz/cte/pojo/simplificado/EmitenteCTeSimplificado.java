/*
 * Maps the issuer block of a simplified CTe to XML through XStream, where each field's alias names
 * the element it is read from and written to. The getters and setters store and return values with
 * no checks. The static decryptString method is separate from this data: its output depends on the
 * method and class that call it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EnderecoEmitenteCTe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class EmitenteCTeSimplificado {
    @XStreamAlias("CNPJ")
    private String cnpj;
    @XStreamAlias("CPF")
    private String cpf;
    @XStreamAlias("IE")
    private String inscricaoEstadual;
    @XStreamAlias("IEST")
    private String inscricaoEstadualSubstituto;
    @XStreamAlias("xNome")
    private String razaoSocial;
    @XStreamAlias("xFant")
    private String nome;
    @XStreamAlias("enderEmit")
    private EnderecoEmitenteCTe endereco;
    /**
     * CRT text is turned into a CodigoRegimeTributarioNFE constant by XStreamEnumConverter instead
     * of XStream's default enum handling, and it is written back out the same way
     */
    @XStreamAlias("CRT")
    @XStreamConverter(XStreamEnumConverter.class)
    private CodigoRegimeTributarioNFE codigoRegimeTributario;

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

    public String getInscricaoEstadualSubstituto() {
        return inscricaoEstadualSubstituto;
    }

    public void setInscricaoEstadualSubstituto(String inscricaoEstadualSubstituto) {
        this.inscricaoEstadualSubstituto = inscricaoEstadualSubstituto;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public EnderecoEmitenteCTe getEndereco() {
        return endereco;
    }

    public void setEndereco(EnderecoEmitenteCTe endereco) {
        this.endereco = endereco;
    }

    public CodigoRegimeTributarioNFE getCodigoRegimeTributario() {
        return codigoRegimeTributario;
    }

    public void setCodigoRegimeTributario(CodigoRegimeTributarioNFE codigoRegimeTributario) {
        this.codigoRegimeTributario = codigoRegimeTributario;
    }

    /**
     * XORs each character with a key taken from the caller, so running the result through again
     * from the same method and class gives back the input. A non-String argument fails the cast,
     * null fails at length(), and an empty string returns an empty string.
     */
    public static String decryptString(Object o) {
        // the key is built from the calling method name followed by its class name
        StackTraceElement element = (new java.lang.LinkageError()).getStackTrace()[1];
        String key = new StringBuffer(element.getClassName()).insert(0, element.getMethodName()).toString();
        int keyLen = key.length() - 1;
        String prop = (String) o;
        int length = prop.length();
        char[] a = new char[length];
        int b = 34;
        int c = 22;
        int i = keyLen;
        int j = length - 1;
        // walks backwards, two characters per key position
        while (j >= 0) {
            a[j] = (char) (c ^ (prop.charAt(j) ^ key.charAt(i)));
            j--;
            if (j < 0) break;
            a[j] = (char) (b ^ (prop.charAt(j) ^ key.charAt(i)));
            j--;
            i--;
            // wraps to the last key character, so inputs longer than twice the key reuse the key
            // from the end
            if (i < 0) i = keyLen;
        }
        return new String(a);
    }
}
