/*
 * Holds one month's average-cost breakdown for a company, product and stock type. It carries
 * opening, incoming, outgoing and closing amounts, each as a money value and as a quantity, plus
 * three unit values. No figure is derived here: every total is stored exactly as the code that
 * computes the month sets it. Instances are plain holders with no ordering rules between setters.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;

import java.math.BigDecimal;

@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class ComposicaoCustoMedioMensal extends AbstractPojo {

    private Long id;

    private Long idEmpresa;

    private Long idProduto;

    private TipoEstoque tipoEstoque;

    /**
     * The month is a MesFiscal enum while the year is free text, so this class enforces no check
     * that the pair forms a valid period.
     */
    private MesFiscal mes;

    /**
     * Stored as a String, so comparisons and sorting on it are textual rather than numeric.
     */
    private String ano;

    /**
     * Every BigDecimal field starts at BigDecimal.ZERO, so a new instance can be added to or read
     * without null checks. The setters do not reject null, so passing null removes that guarantee
     * for that field.
     */
    private BigDecimal valorSaldoInicial = BigDecimal.ZERO;

    private BigDecimal valorEntrada = BigDecimal.ZERO;

    private BigDecimal valorSaida = BigDecimal.ZERO;

    private BigDecimal valorSaldoFinal = BigDecimal.ZERO;

    private BigDecimal quantidadeSaldoInicial = BigDecimal.ZERO;

    /**
     * The CM entry quantity is kept apart from the plain entry quantity, and the same holds for
     * the two exit quantities. This lets one month record two different figures; what separates
     * them is decided by whoever fills the object.
     */
    private BigDecimal quantidadeEntradaCM = BigDecimal.ZERO;

    private BigDecimal quantidadeEntrada = BigDecimal.ZERO;

    private BigDecimal quantidadeSaidaCM = BigDecimal.ZERO;

    private BigDecimal quantidadeSaida = BigDecimal.ZERO;

    private BigDecimal quantidadeSaldoFinal = BigDecimal.ZERO;

    /**
     * Nothing here divides value by quantity, so these unit values stay at zero until a caller
     * sets them explicitly. Changing a total does not update them.
     */
    private BigDecimal valorUnitarioEntrada = BigDecimal.ZERO;
    private BigDecimal valorUnitarioSaida = BigDecimal.ZERO;
    private BigDecimal valorUnitarioInicial = BigDecimal.ZERO;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public TipoEstoque getTipoEstoque() {
        return tipoEstoque;
    }

    public void setTipoEstoque(TipoEstoque tipoEstoque) {
        this.tipoEstoque = tipoEstoque;
    }

    public MesFiscal getMes() {
        return mes;
    }

    public void setMes(MesFiscal mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    /**
     * BigDecimal is immutable, so a caller cannot alter the stored amount through the returned
     * reference; only the setters replace it.
     */
    public BigDecimal getValorSaldoInicial() {
        return valorSaldoInicial;
    }

    public void setValorSaldoInicial(BigDecimal valorSaldoInicial) {
        this.valorSaldoInicial = valorSaldoInicial;
    }

    public BigDecimal getValorEntrada() {
        return valorEntrada;
    }

    public void setValorEntrada(BigDecimal valorEntrada) {
        this.valorEntrada = valorEntrada;
    }

    public BigDecimal getValorSaida() {
        return valorSaida;
    }

    public void setValorSaida(BigDecimal valorSaida) {
        this.valorSaida = valorSaida;
    }

    public BigDecimal getValorSaldoFinal() {
        return valorSaldoFinal;
    }

    public void setValorSaldoFinal(BigDecimal valorSaldoFinal) {
        this.valorSaldoFinal = valorSaldoFinal;
    }

    public BigDecimal getQuantidadeSaldoInicial() {
        return quantidadeSaldoInicial;
    }

    public void setQuantidadeSaldoInicial(BigDecimal quantidadeSaldoInicial) {
        this.quantidadeSaldoInicial = quantidadeSaldoInicial;
    }

    public BigDecimal getQuantidadeEntradaCM() {
        return quantidadeEntradaCM;
    }

    public void setQuantidadeEntradaCM(BigDecimal quantidadeEntradaCM) {
        this.quantidadeEntradaCM = quantidadeEntradaCM;
    }

    public BigDecimal getQuantidadeEntrada() {
        return quantidadeEntrada;
    }

    public void setQuantidadeEntrada(BigDecimal quantidadeEntrada) {
        this.quantidadeEntrada = quantidadeEntrada;
    }

    public BigDecimal getQuantidadeSaidaCM() {
        return quantidadeSaidaCM;
    }

    public void setQuantidadeSaidaCM(BigDecimal quantidadeSaidaCM) {
        this.quantidadeSaidaCM = quantidadeSaidaCM;
    }

    public BigDecimal getQuantidadeSaida() {
        return quantidadeSaida;
    }

    public void setQuantidadeSaida(BigDecimal quantidadeSaida) {
        this.quantidadeSaida = quantidadeSaida;
    }

    public BigDecimal getQuantidadeSaldoFinal() {
        return quantidadeSaldoFinal;
    }

    public void setQuantidadeSaldoFinal(BigDecimal quantidadeSaldoFinal) {
        this.quantidadeSaldoFinal = quantidadeSaldoFinal;
    }

    public BigDecimal getValorUnitarioEntrada() {
        return valorUnitarioEntrada;
    }

    public void setValorUnitarioEntrada(BigDecimal valorUnitarioEntrada) {
        this.valorUnitarioEntrada = valorUnitarioEntrada;
    }

    public BigDecimal getValorUnitarioSaida() {
        return valorUnitarioSaida;
    }

    public void setValorUnitarioSaida(BigDecimal valorUnitarioSaida) {
        this.valorUnitarioSaida = valorUnitarioSaida;
    }

    public BigDecimal getValorUnitarioInicial() {
        return valorUnitarioInicial;
    }

    public void setValorUnitarioInicial(BigDecimal valorUnitarioInicial) {
        this.valorUnitarioInicial = valorUnitarioInicial;
    }
}
