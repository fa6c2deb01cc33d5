/*
 * Serves as the titulo of RegistrarBoletoBanrisulRequest, written with snake_case keys,
 * year-month-day dates and NON_NULL so unset fields are left out. Nested PessoaBanrisul,
 * InstrucoesBanrisul, PagamentoParcialBanrisul, MensagemBanrisul and HibridoRegistroBanrisul
 * objects are set through the setters before writing. Four static helpers follow, and no accessor
 * calls them: one applies an alternating XOR to a string's characters, and three only cast their
 * argument to String.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TituloRegistroBanrisul {

    @JsonProperty("nosso_numero")
    private String nossoNumero;

    @JsonProperty("seu_numero")
    private String seuNumero;

    /**
     * The pattern writes and reads dates as a four-digit year, two-digit month and two-digit day
     * joined by hyphens.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @JsonProperty("data_vencimento")
    private LocalDate dataVencimento;

    @JsonProperty("valor_nominal")
    private BigDecimal valorNominal;

    private String especie;

    @JsonFormat(pattern = "yyyy-MM-dd")
    @JsonProperty("data_emissao")
    private LocalDate dataEmissao;

    @JsonProperty("id_titulo_empresa")
    private String idTituloEmpresa;

    /**
     * pagador and sacador share the PessoaBanrisul type. A null sacador is simply left out of the
     * JSON.
     */
    private PessoaBanrisul pagador;

    private PessoaBanrisul sacador;

    private InstrucoesBanrisul instrucoes;

    /**
     * PagamentoParcialBanrisul.valorFechado() gives the fixed-value setting, with autoriza 1 and
     * codigo 3.
     */
    @JsonProperty("pag_parcial")
    private PagamentoParcialBanrisul pagParcial;

    /**
     * NON_NULL drops a null list but still writes an empty one as [].
     */
    private List<MensagemBanrisul> mensagens;

    private HibridoRegistroBanrisul hibrido;

    public String getNossoNumero() {
        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    public String getSeuNumero() {
        return seuNumero;
    }

    public void setSeuNumero(String seuNumero) {
        this.seuNumero = seuNumero;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public BigDecimal getValorNominal() {
        return valorNominal;
    }

    public void setValorNominal(BigDecimal valorNominal) {
        this.valorNominal = valorNominal;
    }

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getIdTituloEmpresa() {
        return idTituloEmpresa;
    }

    public void setIdTituloEmpresa(String idTituloEmpresa) {
        this.idTituloEmpresa = idTituloEmpresa;
    }

    public PessoaBanrisul getPagador() {
        return pagador;
    }

    public void setPagador(PessoaBanrisul pagador) {
        this.pagador = pagador;
    }

    public PessoaBanrisul getSacador() {
        return sacador;
    }

    public void setSacador(PessoaBanrisul sacador) {
        this.sacador = sacador;
    }

    public InstrucoesBanrisul getInstrucoes() {
        return instrucoes;
    }

    public void setInstrucoes(InstrucoesBanrisul instrucoes) {
        this.instrucoes = instrucoes;
    }

    public PagamentoParcialBanrisul getPagParcial() {
        return pagParcial;
    }

    public void setPagParcial(PagamentoParcialBanrisul pagParcial) {
        this.pagParcial = pagParcial;
    }

    public List<MensagemBanrisul> getMensagens() {
        return mensagens;
    }

    public void setMensagens(List<MensagemBanrisul> mensagens) {
        this.mensagens = mensagens;
    }

    public HibridoRegistroBanrisul getHibrido() {
        return hibrido;
    }

    public void setHibrido(HibridoRegistroBanrisul hibrido) {
        this.hibrido = hibrido;
    }

    /**
     * XORs each character with a key chosen by its distance from the end: the last character uses
     * 68, the one before it 47, alternating back to the start. For a 3-character input, positions
     * 2, 1 and 0 get 68, 47 and 68. For 4 characters, positions 3, 2, 1 and 0 get 68, 47, 68 and
     * 47. Applying it twice restores the input, since XOR undoes itself. A non-String argument
     * throws ClassCastException, and null throws NullPointerException at length().
     */
    public static String desofuscar(Object ofuscado) {
        String texto = (String) ofuscado;
        char[] desofuscado = new char[texto.length()];
        int i = texto.length() - 1;

        // Percorre do último caractere ao primeiro, alternando as chaves de XOR
        while (i >= 0) {
            desofuscado[i] = (char) (texto.charAt(i--) ^ 68);
            // Stops an odd-length input after the first character instead of reading index -1.
            if (i < 0) break;
            desofuscado[i] = (char) (texto.charAt(i--) ^ 47);
        }

        return new String(desofuscado);
    }


    /**
     * This helper and the two below only cast, so a non-String argument throws ClassCastException
     * and null comes back as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
