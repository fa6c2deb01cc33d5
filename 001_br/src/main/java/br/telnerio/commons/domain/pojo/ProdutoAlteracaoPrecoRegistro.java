/*
 * Captures one price change of a product by a user at a moment: the base price and four fixed
 * pauta slots, each as an original/new pair, plus an optional list of per-pauta, per-branch detail
 * records in pautasPreco. The class only stores values; no comparison between original and new
 * prices happens here, and the @Audit settings on the class turn both of its flags off.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.Audit;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

@Audit(isBuscarIdBanco = false, isGravarAuditoria = false)
public class ProdutoAlteracaoPrecoRegistro extends AbstractPojo {

    /**
     * Fixed serialVersionUID, unlike the 1L used by the detail record type, so serialized forms of
     * this class depend on this exact value.
     */
    public static final long serialVersionUID = 6301143741339012061L;

    private Long id;
    private Long idProduto;
    private Long idUsuario;
    private LocalDateTime dataHoraAlteracao;
    /**
     * Each price is a nullable BigDecimal stored as given; code comparing an Original/New pair
     * must handle null and should use compareTo, since BigDecimal.equals also compares scale (10.0
     * and 10.00 are not equal).
     */
    private BigDecimal precoOriginal;
    private BigDecimal precoNovo;
    /**
     * The four pauta pairs are fixed slots numbered 1 to 4; any other price list has no field here
     * and can only appear as an element of pautasPreco.
     */
    private BigDecimal precoPauta1Original;
    private BigDecimal precoPauta1Novo;
    private BigDecimal precoPauta2Original;
    private BigDecimal precoPauta2Novo;
    private BigDecimal precoPauta3Original;
    private BigDecimal precoPauta3Novo;
    private BigDecimal precoPauta4Original;
    private BigDecimal precoPauta4Novo;

    @BDTransient
    private List<ProdutoAlteracaoPrecoRegistroPautaPreco> pautasPreco;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public LocalDateTime getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public void setDataHoraAlteracao(LocalDateTime dataHoraAlteracao) {
        this.dataHoraAlteracao = dataHoraAlteracao;
    }

    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public BigDecimal getPrecoNovo() {
        return precoNovo;
    }

    public void setPrecoNovo(BigDecimal precoNovo) {
        this.precoNovo = precoNovo;
    }

    public BigDecimal getPrecoPauta1Original() {
        return precoPauta1Original;
    }

    public void setPrecoPauta1Original(BigDecimal precoPauta1Original) {
        this.precoPauta1Original = precoPauta1Original;
    }

    public BigDecimal getPrecoPauta1Novo() {
        return precoPauta1Novo;
    }

    public void setPrecoPauta1Novo(BigDecimal precoPauta1Novo) {
        this.precoPauta1Novo = precoPauta1Novo;
    }

    public BigDecimal getPrecoPauta2Original() {
        return precoPauta2Original;
    }

    public void setPrecoPauta2Original(BigDecimal precoPauta2Original) {
        this.precoPauta2Original = precoPauta2Original;
    }

    public BigDecimal getPrecoPauta2Novo() {
        return precoPauta2Novo;
    }

    public void setPrecoPauta2Novo(BigDecimal precoPauta2Novo) {
        this.precoPauta2Novo = precoPauta2Novo;
    }

    public BigDecimal getPrecoPauta3Original() {
        return precoPauta3Original;
    }

    public void setPrecoPauta3Original(BigDecimal precoPauta3Original) {
        this.precoPauta3Original = precoPauta3Original;
    }

    public BigDecimal getPrecoPauta3Novo() {
        return precoPauta3Novo;
    }

    public void setPrecoPauta3Novo(BigDecimal precoPauta3Novo) {
        this.precoPauta3Novo = precoPauta3Novo;
    }

    public BigDecimal getPrecoPauta4Original() {
        return precoPauta4Original;
    }

    public void setPrecoPauta4Original(BigDecimal precoPauta4Original) {
        this.precoPauta4Original = precoPauta4Original;
    }

    public BigDecimal getPrecoPauta4Novo() {
        return precoPauta4Novo;
    }

    public void setPrecoPauta4Novo(BigDecimal precoPauta4Novo) {
        this.precoPauta4Novo = precoPauta4Novo;
    }

    public List<ProdutoAlteracaoPrecoRegistroPautaPreco> getPautasPreco() {
        return pautasPreco;
    }

    public void setPautasPreco(List<ProdutoAlteracaoPrecoRegistroPautaPreco> pautasPreco) {
        this.pautasPreco = pautasPreco;
    }
}
