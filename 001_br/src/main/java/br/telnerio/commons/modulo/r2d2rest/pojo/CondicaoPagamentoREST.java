/*
 * Copies a domain CondicaoPagamento into a flat object for the REST module, renaming a few fields
 * and turning the numeric type into a TipoCondicaoPagamento value. After construction each field
 * is held here on its own, so setters change only this copy. It also carries a static two-key XOR
 * unmasking helper and a pass-through cast.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoCondicaoPagamento;

import java.math.BigDecimal;

public class CondicaoPagamentoREST {

    private Long idRepresentada;
    private String codigoRepresentada;
    private String descricao;
    private Integer diaLimite;
    private Integer diaVencimento;
    private EscopoCondicaoPagamento escopo;
    private BigDecimal fator;
    private Integer parcelas;
    private BigDecimal percentual;
    private Integer prazoMedio;
    private String prazo;
    private Integer quantidadeParcelas;
    private TipoCondicaoPagamento tipoPagamento;
    private Integer prazoManipulacao;
    /**
     * Primitives copied from isInativo and isPodeSerFlex, so they are always set after
     * construction.
     */
    private boolean inativo;
    private boolean podeSerFlex;

    /**
     * The only constructor needs a source object; passing null throws NullPointerException at the
     * first getter call, and there is no no-argument form.
     */
    public CondicaoPagamentoREST(CondicaoPagamento condicaoPagamento) {
        // The source's id and code become idRepresentada and codigoRepresentada, and getPrazos
        // feeds prazo, so names differ between the two types.
        idRepresentada = condicaoPagamento.getId();
        codigoRepresentada = condicaoPagamento.getCodigo();
        descricao = condicaoPagamento.getDescricao();
        diaLimite = condicaoPagamento.getDiaLimite();
        diaVencimento = condicaoPagamento.getDiaVencimento();
        escopo = condicaoPagamento.getEscopo();
        fator = condicaoPagamento.getFator();
        parcelas = condicaoPagamento.getParcelas();
        percentual = condicaoPagamento.getPercentual();
        prazoMedio = condicaoPagamento.getPrazoMedio();
        prazo = condicaoPagamento.getPrazos();
        quantidadeParcelas = condicaoPagamento.getQuantidadeParcelas();
        // Any type other than 0 maps to DESCONTO: 0 gives ACRESCIMO, while 1, 2 or -1 all give
        // DESCONTO, so an unknown code becomes a discount.
        tipoPagamento = condicaoPagamento.getTipo() == 0 ? TipoCondicaoPagamento.ACRESCIMO : TipoCondicaoPagamento.DESCONTO;
        prazoManipulacao = condicaoPagamento.getPrazoManipulacao();
        inativo = condicaoPagamento.isInativo();
        podeSerFlex = condicaoPagamento.isPodeSerFlex();
    }

    public Long getIdRepresentada() {
        return idRepresentada;
    }

    public void setIdRepresentada(Long idRepresentada) {
        this.idRepresentada = idRepresentada;
    }

    public String getCodigoRepresentada() {
        return codigoRepresentada;
    }

    public void setCodigoRepresentada(String codigoRepresentada) {
        this.codigoRepresentada = codigoRepresentada;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getDiaLimite() {
        return diaLimite;
    }

    public void setDiaLimite(Integer diaLimite) {
        this.diaLimite = diaLimite;
    }

    public Integer getDiaVencimento() {
        return diaVencimento;
    }

    public void setDiaVencimento(Integer diaVencimento) {
        this.diaVencimento = diaVencimento;
    }

    public EscopoCondicaoPagamento getEscopo() {
        return escopo;
    }

    public void setEscopo(EscopoCondicaoPagamento escopo) {
        this.escopo = escopo;
    }

    public BigDecimal getFator() {
        return fator;
    }

    public void setFator(BigDecimal fator) {
        this.fator = fator;
    }

    public Integer getParcelas() {
        return parcelas;
    }

    public void setParcelas(Integer parcelas) {
        this.parcelas = parcelas;
    }

    public BigDecimal getPercentual() {
        return percentual;
    }

    public void setPercentual(BigDecimal percentual) {
        this.percentual = percentual;
    }

    public Integer getPrazoMedio() {
        return prazoMedio;
    }

    public void setPrazoMedio(Integer prazoMedio) {
        this.prazoMedio = prazoMedio;
    }

    public String getPrazo() {
        return prazo;
    }

    public void setPrazo(String prazo) {
        this.prazo = prazo;
    }

    public Integer getQuantidadeParcelas() {
        return quantidadeParcelas;
    }

    public void setQuantidadeParcelas(Integer quantidadeParcelas) {
        this.quantidadeParcelas = quantidadeParcelas;
    }

    public TipoCondicaoPagamento getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoCondicaoPagamento tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    public Integer getPrazoManipulacao() {
        return prazoManipulacao;
    }

    public void setPrazoManipulacao(Integer prazoManipulacao) {
        this.prazoManipulacao = prazoManipulacao;
    }

    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public boolean isPodeSerFlex() {
        return podeSerFlex;
    }

    public void setPodeSerFlex(boolean podeSerFlex) {
        this.podeSerFlex = podeSerFlex;
    }

    // Decodes a string masked with two alternating XOR keys, walking from the end
    public static String decodificar(Object decode) {
        // Non-String input throws ClassCastException; null passes the cast and then throws
        // NullPointerException at length().
        String token = (String) decode;
        int len = token.length();
        char[] chars = new char[len];
        int toDecode = -(-3);
        int toDecode2 = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-4);
        int toDecode3 = -(-3);
        // 4 ^ 5 is 1, so the walk starts at the last character.
        int index = len - (4 ^ 5);
        toDecode3 = toDecode3 << toDecode3 ^ 5 >> 1;
        // Keys are fixed before the loop: toDecode2 masks the character at the last index and
        // every second one before it, and toDecode3 masks the ones in between.
        toDecode2 = toDecode << toDecode ^ -(-5);
        while (index >= 0) {
            // Characters are written back at the same index they were read from, so the result
            // keeps the input's length and order.
            int index1 = index--;
            char decodeCh = token.charAt(index1);
            chars[index1] = (char) (decodeCh ^ toDecode2);
            // Ends the walk on odd lengths so charAt is never called with -1.
            if (index < 0) {
                break;
            }
            int index2 = index--;
            decodeCh = token.charAt(index2);
            chars[index2] = (char) (decodeCh ^ toDecode3);
        }

        return new String(chars);
    }

    /**
     * Only casts its argument: a non-String throws ClassCastException, and null is returned as
     * null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
