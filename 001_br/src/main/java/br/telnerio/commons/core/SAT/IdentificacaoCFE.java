/*
 * Maps an identification block to XML through XStream, one element per field. The enum fields go
 * through XStreamEnumConverter, and the issue date and time are held as separate LocalDate and
 * LocalDateTime fields, each with its own converter and ints argument. The class also has static
 * helpers usable without an instance: decodificaTexto applies a two-key alternating XOR to a
 * string, and IiIIiiiiiiIiiI, obterTexto and obterNome cast their argument to String.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteCFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class IdentificacaoCFE {

    /**
     * Integer, so XStream writes the plain decimal value; this class adds no zero padding.
     */
    @XStreamAlias("cUF")
    private Integer estado;

    /**
     * Kept as a String, so leading zeros set by the caller are written unchanged.
     */
    @XStreamAlias("cNF")
    private String numeroChaveAcesso;

    @XStreamAlias("mod")
    private String modelo;

    @XStreamAlias("nserieSAT")
    private String serie;

    @XStreamAlias("")
    private String numero;

    @XStreamAlias("")
    @XStreamConverter(value = XStreamLocalDateConverter.class, ints = 1)
    private LocalDate dataEmissao;

    @XStreamAlias("")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = 4)
    private LocalDateTime horaEmissao;

    /**
     * Stored as given; nothing here computes this digit or checks it against the other fields.
     */
    @XStreamAlias("cDV")
    private String digitoVerificadorChaveAcesso;

    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbienteCFE tipoAmbiente;

    @XStreamAlias("CNPJ")
    private String cnpj;

    @XStreamAlias("signAC")
    private String assinaturaAC;

    @XStreamAlias("assinaturaQRCODE")
    private String assinaturaQRCODE;

    @XStreamAlias("numeroCaixa")
    private String numeroCaixa;

    public Integer getEstado() {
        return estado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public String getNumeroChaveAcesso() {
        return numeroChaveAcesso;
    }

    public void setNumeroChaveAcesso(String numeroChaveAcesso) {
        this.numeroChaveAcesso = numeroChaveAcesso;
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

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public LocalDateTime getHoraEmissao() {
        return horaEmissao;
    }

    public void setHoraEmissao(LocalDateTime horaEmissao) {
        this.horaEmissao = horaEmissao;
    }

    public String getDigitoVerificadorChaveAcesso() {
        return digitoVerificadorChaveAcesso;
    }

    public void setDigitoVerificadorChaveAcesso(String digitoVerificadorChaveAcesso) {
        this.digitoVerificadorChaveAcesso = digitoVerificadorChaveAcesso;
    }

    public TipoAmbienteCFE getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbienteCFE tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getAssinaturaAC() {
        return assinaturaAC;
    }

    public void setAssinaturaAC(String assinaturaAC) {
        this.assinaturaAC = assinaturaAC;
    }

    public String getAssinaturaQRCODE() {
        return assinaturaQRCODE;
    }

    public void setAssinaturaQRCODE(String assinaturaQRCODE) {
        this.assinaturaQRCODE = assinaturaQRCODE;
    }

    public String getNumeroCaixa() {
        return numeroCaixa;
    }

    public void setNumeroCaixa(String numeroCaixa) {
        this.numeroCaixa = numeroCaixa;
    }

    // Decodifica o texto aplicando XOR com duas chaves alternadas, do fim para o início
    public static String decodificaTexto(Object obj) {
        int p1 = -(-4);

        // A null argument fails with NullPointerException at codigo.length(), and a non-String
        // fails with ClassCastException here.
        String codigo = (String) obj;

        int p2 = -(-4) << -(-3) ^ (1 ^ 3);

        int tamanho = codigo.length();

        char[] variavel = new char[tamanho];

        int rotativo_limite = (-(-3) ^ -(-5)) << -(-3) ^ -(-4);

        int i2;
        // Starts at the last index. For an empty string this is -1, so the loop is skipped and an
        // empty string is returned.
        int i3 = i2 = tamanho - -(-1);

        int c2 = p1 << p1 ^ (-(-3) ^ -(-5)) << (3 >> 1);

        // Each pass handles two characters moving toward the start. For length 5 the order is
        // index 4 with c2, 3 with rotativo_limite, 2 with c2, 1 with rotativo_limite, and 0 with
        // c2.
        while (i3 >= 0) {
            // The int XOR result is cast back to char, which keeps only its low 16 bits.
            variavel[i2] = (char) (codigo.charAt(i2--) ^ c2);

            // Needed for odd lengths: after index 0 is handled, i2 is -1, and a second charAt
            // would throw.
            if (i2 < 0)
                break;

            variavel[i2] = (char) (codigo.charAt(i2--) ^ rotativo_limite);

            // Copies i2 so the loop test sees the index left after both steps. For length 4 it
            // becomes -1 once indices 3 down to 0 are done.
            i3 = i2;
        }

        StringBuilder stringBuilder = new StringBuilder();

        return stringBuilder.append(new String(variavel)).toString();
    }


    /**
     * Returns the argument cast to String. Null passes through, and other types throw
     * ClassCastException; obterTexto and obterNome behave the same way.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
