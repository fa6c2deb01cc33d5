/*
 * Holds one order or bill of the gourmet sales report as a mutable bean: identity and time, coupon
 * and PDV, totals at order and item level, status, staff, client, delivery data and split or
 * transfer links. The constructor sets all nine monetary totals to zero, so they read as non-null
 * until a setter passes null. getDescricaoStatus and getDescricaoNumeroPedido share one rule, a
 * cancel by transfer on a bill that is not a split, with isContaDivisao deciding the split part
 * from the origin account number. A static routine rebuilds a string by XOR over its characters,
 * and another returns its argument cast to String.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import evlarix.helper.ParametrosEvlarix;
import evlarix.helper.PedidoUtil;
import evlarix.pojo.StatusContaCliente;

public class VendasGourmetPedido {

    private Long id;

    private LocalDateTime dataHora;

    private String filial;

    private String cupom;

    private boolean cupomCancelado;

    private int pdv;

    private java.math.BigDecimal valorTotalCupom;

    private java.math.BigDecimal valorTotalPedido;

    private java.math.BigDecimal descontoPedido;

    private java.math.BigDecimal valorEntrega;

    private java.math.BigDecimal valorTaxaServico;

    private java.math.BigDecimal valorTotalItens;

    private java.math.BigDecimal descontoItens;

    private java.math.BigDecimal valorEntregaItens;

    private java.math.BigDecimal valorTaxaServicoItens;

    private StatusContaCliente status;

    private TipoPedidoEvlarix tipoPedido;

    private String nomeGarcom;

    private Long idUsuario;

    private String nomeUsuario;

    private String cliente;

    private String telefoneCliente;

    private int numeroPessoas;

    private SituacaoEvlarix statusEntrega;

    private Long idEntregador;

    private String nomeEntregador;

    private Long numeroPedido;

    /**
     * A value that Util.longNullOuZero does not flag marks this bill as a split (see
     * isContaDivisao); it is also passed with numeroPedido to
     * ParametrosEvlarix.descricaoNumeroConta.
     */
    private Long numeroContaOrigemDivisao;

    private boolean canceladoPorTransferencia;

    /**
     * Used only by getDescricaoNumeroPedido, and only in the transfer case when
     * Util.longNullOuZero returns false for it.
     */
    private Long numeroMesaTransferida;

    /**
     * Monetary fields get zero here rather than lazily in getters as the item class does; text, id
     * and enum fields stay null and the int fields stay 0.
     */
    public VendasGourmetPedido() {
        this.valorTotalCupom = BigDecimal.ZERO;
        this.valorTotalPedido = BigDecimal.ZERO;
        this.descontoPedido = BigDecimal.ZERO;
        this.valorEntrega = BigDecimal.ZERO;
        this.valorTaxaServico = BigDecimal.ZERO;
        this.valorTotalItens = BigDecimal.ZERO;
        this.descontoItens = BigDecimal.ZERO;
        this.valorEntregaItens = BigDecimal.ZERO;
        this.valorTaxaServicoItens = BigDecimal.ZERO;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getCupom() {
        return cupom;
    }

    public void setCupom(String cupom) {
        this.cupom = cupom;
    }

    public boolean isCupomCancelado() {
        return cupomCancelado;
    }

    public void setCupomCancelado(boolean cupomCancelado) {
        this.cupomCancelado = cupomCancelado;
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv) {
        this.pdv = pdv;
    }

    public java.math.BigDecimal getValorTotalPedido() {
        return valorTotalPedido;
    }

    public void setValorTotalPedido(java.math.BigDecimal valorTotalPedido) {
        this.valorTotalPedido = valorTotalPedido;
    }

    public java.math.BigDecimal getDescontoPedido() {
        return descontoPedido;
    }

    public void setDescontoPedido(java.math.BigDecimal descontoPedido) {
        this.descontoPedido = descontoPedido;
    }

    public java.math.BigDecimal getValorTotalCupom() {
        return valorTotalCupom;
    }

    public void setValorTotalCupom(java.math.BigDecimal valorTotalCupom) {
        this.valorTotalCupom = valorTotalCupom;
    }

    public java.math.BigDecimal getValorEntrega() {
        return valorEntrega;
    }

    public void setValorEntrega(java.math.BigDecimal valorEntrega) {
        this.valorEntrega = valorEntrega;
    }

    public java.math.BigDecimal getValorTaxaServico() {
        return valorTaxaServico;
    }

    public void setValorTaxaServico(java.math.BigDecimal valorTaxaServico) {
        this.valorTaxaServico = valorTaxaServico;
    }

    public StatusContaCliente getStatus() {
        return status;
    }

    public String getDescricaoStatus() {

        // A bill cancelled by transfer that is not a split returns the helper's text and never
        // reads status; any other bill needs status set, or status.getDescricao() throws
        // NullPointerException. getDescricaoNumeroPedido tests the same condition, so change both
        // together.
        if (isCanceladoPorTransferencia() && !isContaDivisao()) {

            return ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
        }

        return status.getDescricao();
    }

    public void setStatus(StatusContaCliente status) {
        this.status = status;
    }

    public TipoPedidoEvlarix getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedidoEvlarix tipoPedido) {
        this.tipoPedido = tipoPedido;
    }

    public String getNomeGarcom() {
        return nomeGarcom;
    }

    public void setNomeGarcom(String nomeGarcom) {
        this.nomeGarcom = nomeGarcom;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getTelefoneCliente() {
        return telefoneCliente;
    }

    public void setTelefoneCliente(String telefoneCliente) {
        this.telefoneCliente = telefoneCliente;
    }

    public int getNumeroPessoas() {
        return numeroPessoas;
    }

    public void setNumeroPessoas(int numeroPessoas) {
        this.numeroPessoas = numeroPessoas;
    }

    public SituacaoEvlarix getStatusEntrega() {
        return statusEntrega;
    }

    public void setStatusEntrega(SituacaoEvlarix statusEntrega) {
        this.statusEntrega = statusEntrega;
    }

    public Long getIdEntregador() {
        return idEntregador;
    }

    public void setIdEntregador(Long idEntregador) {
        this.idEntregador = idEntregador;
    }

    public String getNomeEntregador() {
        return nomeEntregador;
    }

    public void setNomeEntregador(String nomeEntregador) {
        this.nomeEntregador = nomeEntregador;
    }

    public Long getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(Long numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public Long getNumeroContaOrigemDivisao() {
        return numeroContaOrigemDivisao;
    }

    public void setNumeroContaOrigemDivisao(Long numeroContaOrigemDivisao) {
        this.numeroContaOrigemDivisao = numeroContaOrigemDivisao;
    }

    public String getDescricaoNumeroPedido() {

        // The base label comes from ParametrosEvlarix using both the order number and the split
        // origin.
        String r = ParametrosEvlarix.descricaoNumeroConta(this.numeroPedido, this.numeroContaOrigemDivisao);

        if (this.isCanceladoPorTransferencia() && !isContaDivisao()) {
            // The suffix is added only in the transfer case and only with a destination table
            // number; a null or zero number leaves the base label as is. Example: a transferred,
            // non-split bill with table 12 gets the base label, then the helper text, then 12.
            if (!Util.longNullOuZero(this.numeroMesaTransferida)) {
                r = new StringBuilder().append(r).append(PedidoUtil.IiIIiiiiiiIiiI(""))
                        .append(this.numeroMesaTransferida).toString();
            }
        }

        return r;
    }

    public boolean isCanceladoPorTransferencia() {
        return canceladoPorTransferencia;
    }

    public void setCanceladoPorTransferencia(boolean canceladoPorTransferencia) {
        this.canceladoPorTransferencia = canceladoPorTransferencia;
    }

    public java.math.BigDecimal getValorTotalItens() {
        return valorTotalItens;
    }

    public void setValorTotalItens(java.math.BigDecimal valorTotalItens) {
        this.valorTotalItens = valorTotalItens;
    }

    public java.math.BigDecimal getDescontoItens() {
        return descontoItens;
    }

    public void setDescontoItens(java.math.BigDecimal descontoItens) {
        this.descontoItens = descontoItens;
    }

    public java.math.BigDecimal getValorEntregaItens() {
        return valorEntregaItens;
    }

    public void setValorEntregaItens(java.math.BigDecimal valorEntregaItens) {
        this.valorEntregaItens = valorEntregaItens;
    }

    public java.math.BigDecimal getValorTaxaServicoItens() {
        return valorTaxaServicoItens;
    }

    public void setValorTaxaServicoItens(java.math.BigDecimal valorTaxaServicoItens) {
        this.valorTaxaServicoItens = valorTaxaServicoItens;
    }

    private boolean isContaDivisao() {
        // With no origin account number set, a bill is never treated as a split.
        return Util.longNullOuZero(this.numeroContaOrigemDivisao) == false;
    }

    public Long getNumeroMesaTransferida() {
        return numeroMesaTransferida;
    }

    public void setNumeroMesaTransferida(Long numeroMesaTransferida) {
        this.numeroMesaTransferida = numeroMesaTransferida;
    }

    /**
     * Método de decodificação
     */
    public static String decodificar(Object oEntrada) {

        // The argument must be a String: another type throws ClassCastException, and null throws
        // NullPointerException at length(). Empty input skips the loop and returns an empty
        // string.
        String entrada = (String) oEntrada;
        int tamanho = entrada.length();
        char[] saida = new char[tamanho];

        // chave is applied to the last character and every second one before it, c to the
        // characters in between.
        int c = (1 ^ 3 ^ 5) << 4;
        int indice = tamanho - 1;
        int chave = (3 ^ 5) << 4;

        // Processa de trás para frente
        while (indice >= 0) {

            // Primeiro caractere (padrão)
            int original = entrada.charAt(indice--);
            // charAt(indice--) reads the current position and then moves left, so indice + 1
            // writes back to that same position and each character keeps its place. Example with
            // length 3: index 2 uses chave, index 1 uses c, index 0 uses chave again.
            saida[indice + 1] = (char) (original ^ chave);

            // Segundo caractere (alternado)
            if (indice >= 0) {

                original = entrada.charAt(indice--);
                // The guard lets an odd length end after a single chave step on index 0 instead of
                // reading index -1.
                saida[indice + 1] = (char) (original ^ c);
            }
        }

        // The result has the input's length, and each char depends only on the input char at the
        // same index and its distance from the end.
        return new String(saida);
    }

    /**
     * Returns its argument unchanged as a String; a non-String throws ClassCastException and null
     * comes back as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
