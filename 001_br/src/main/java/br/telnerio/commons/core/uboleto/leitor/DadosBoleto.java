/*
 * Mutable holder that a boleto reader fills field by field, with typed values such as amount and
 * due date, a per-field origin map and a list of warnings. Nothing is validated on set. The object
 * counts as read as soon as any tipo is assigned. The collections start empty, and their getters
 * hand out the live instances, so callers that add to them see each other's changes. The formatted
 * digitable line depends on tipo, so tipo should be set before that getter is called.
 */
package br.telnerio.commons.core.uboleto.leitor;

import br.telnerio.commons.core.uboleto.util.SegmentoArrecadacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dados extraídos de um boleto bancário (título ou arrecadação). {@link #origens}
 * indica, por campo, de onde o valor veio. {@link #avisos} acumula avisos
 * sem repetição.
 */
public class DadosBoleto {

    /**
     * String keys for setOrigem and getOrigem. The map compares keys by equals, so any string with
     * the same text reaches the same entry.
     */
    public static final String CAMPO_CODIGO = "codigo";
    public static final String CAMPO_VALOR = "valor";
    public static final String CAMPO_VENCIMENTO = "vencimento";
    public static final String CAMPO_BENEFICIARIO = "beneficiario";
    public static final String CAMPO_NUMERO_DOCUMENTO = "numeroDocumento";
    public static final String CAMPO_NOSSO_NUMERO = "nossoNumero";
    public static final String CAMPO_PAGADOR = "pagador";

    private TipoBoleto tipo;
    private String linhaDigitavel;
    private String codigoBarras;
    private String codigoBanco;
    private String nomeBanco;
    private BigDecimal valor;
    private LocalDate vencimento;
    /**
     * Starts empty rather than null. setVencimentosPossiveis replaces the instance, so passing
     * null there makes the getter return null.
     */
    private List<LocalDate> vencimentosPossiveis = new ArrayList<>();

    private SegmentoArrecadacao segmento;
    private String identificacaoEmpresa;

    private String cnpjBeneficiario;
    private String nomeBeneficiario;
    /**
     * Same rule as vencimentosPossiveis: it starts empty, but the setter can replace it with any
     * list, including null.
     */
    private List<String> cnpjsEncontrados = new ArrayList<>();

    private String numeroDocumento;
    private String nossoNumero;
    private String nomePagador;

    /**
     * LinkedHashMap keeps origins in the order fields were first recorded. A later setOrigem for
     * the same key replaces the value but keeps the entry's original position.
     */
    private final Map<String, OrigemDadoBoleto> origens = new LinkedHashMap<>();
    /**
     * Duplicates are filtered only by addAviso, not by the list itself, so adding through
     * getAvisos() skips that check.
     */
    private final List<String> avisos = new ArrayList<>();

    /**
     * Only tipo is consulted, so a boleto with a tipo and no other data still counts as read.
     */
    public boolean isLido() {
        return tipo != null;
    }

    public void addAviso(final String aviso) {
        // contains uses equals in a linear scan. An exact repeat is dropped, but texts that differ
        // only in case or spacing are both kept. A null aviso is also stored only once.
        if (!avisos.contains(aviso)) {
            avisos.add(aviso);
        }
    }

    public void setOrigem(final String campo, final OrigemDadoBoleto origem) {
        // Overwrites any earlier origin for campo. Passing null stores a null that getOrigem
        // cannot tell apart from an absent entry.
        origens.put(campo, origem);
    }

    public OrigemDadoBoleto getOrigem(final String campo) {
        return origens.get(campo);
    }

    public Map<String, OrigemDadoBoleto> getOrigens() {
        // Returns the live map, not a copy, so changes made by the caller affect this object.
        return origens;
    }

    public List<String> getAvisos() {
        return avisos;
    }

    public TipoBoleto getTipo() {
        return tipo;
    }

    public void setTipo(TipoBoleto tipo) {
        this.tipo = tipo;
    }

    public String getLinhaDigitavel() {
        return linhaDigitavel;
    }

    /** Linha digitável com a máscara apropriada ao {@link #tipo} ({@link TipoMascara}). */
    public String getLinhaDigitavelFormatada() {
        // A null line returns here, before Util.formatarString is reached.
        if (this.linhaDigitavel == null) return null;
        // Only ARRECADACAO selects the collection mask. Any other value, including a null tipo,
        // falls through to the título mask.
        final TipoMascara mascara = this.tipo == TipoBoleto.ARRECADACAO
                ? TipoMascara.CODIGO_BARRAS_ARRECADACAO : TipoMascara.CODIGO_BARRAS_TITULO;
        return Util.formatarString(this.linhaDigitavel, mascara.getId());
    }

    public void setLinhaDigitavel(String linhaDigitavel) {
        this.linhaDigitavel = linhaDigitavel;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public String getNomeBanco() {
        return nomeBanco;
    }

    public void setNomeBanco(String nomeBanco) {
        this.nomeBanco = nomeBanco;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public LocalDate getVencimento() {
        return vencimento;
    }

    public void setVencimento(LocalDate vencimento) {
        this.vencimento = vencimento;
    }

    public List<LocalDate> getVencimentosPossiveis() {
        return vencimentosPossiveis;
    }

    public void setVencimentosPossiveis(List<LocalDate> vencimentosPossiveis) {
        this.vencimentosPossiveis = vencimentosPossiveis;
    }

    public SegmentoArrecadacao getSegmento() {
        return segmento;
    }

    public void setSegmento(SegmentoArrecadacao segmento) {
        this.segmento = segmento;
    }

    public String getIdentificacaoEmpresa() {
        return identificacaoEmpresa;
    }

    public void setIdentificacaoEmpresa(String identificacaoEmpresa) {
        this.identificacaoEmpresa = identificacaoEmpresa;
    }

    public String getCnpjBeneficiario() {
        return cnpjBeneficiario;
    }

    public void setCnpjBeneficiario(String cnpjBeneficiario) {
        this.cnpjBeneficiario = cnpjBeneficiario;
    }

    public String getNomeBeneficiario() {
        return nomeBeneficiario;
    }

    public void setNomeBeneficiario(String nomeBeneficiario) {
        this.nomeBeneficiario = nomeBeneficiario;
    }

    public List<String> getCnpjsEncontrados() {
        return cnpjsEncontrados;
    }

    public void setCnpjsEncontrados(List<String> cnpjsEncontrados) {
        this.cnpjsEncontrados = cnpjsEncontrados;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getNossoNumero() {
        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    public String getNomePagador() {
        return nomePagador;
    }

    public void setNomePagador(String nomePagador) {
        this.nomePagador = nomePagador;
    }
}
