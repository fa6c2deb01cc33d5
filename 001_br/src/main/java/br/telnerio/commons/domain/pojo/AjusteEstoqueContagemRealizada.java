/*
 * Mutable record of one count change on a stock adjustment item: the user by id and name, when it
 * happened, its origin and type, and the quantity with its unit of measure before and after. It
 * carries no logic; every field starts null and any setter accepts null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.estoque.OrigemAjusteEstoqueContagemRealizada;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoAjusteEstoqueContagemRealizada;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class AjusteEstoqueContagemRealizada extends AbstractPojo {

    private Long id;
    /**
     * Both the item id and the adjustment id are stored; nothing here checks that the item belongs
     * to that adjustment.
     */
    private Long idAjusteEstoqueItem;
    private Long idAjusteEstoque;
    private OrigemAjusteEstoqueContagemRealizada origem;
    private Long idUsuario;
    private String nomeUsuario;
    /**
     * LocalDateTime carries no time zone, so the moment it marks depends on the zone the writer
     * used.
     */
    private LocalDateTime dataHora;
    private TipoAjusteEstoqueContagemRealizada tipo;
    /**
     * Before and after are kept as separate quantity and unit pairs, so the units can differ;
     * compare the quantities only after checking the units.
     */
    private BigDecimal quantidadeAnterior;
    private String unidadeMedidaAnterior;
    private BigDecimal quantidadeNova;
    private String unidadeMedidaNova;

    public AjusteEstoqueContagemRealizada() {
        super();
    }

    /**
     * Overrides the inherited id accessors with this class's own field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdAjusteEstoqueItem() {
        return idAjusteEstoqueItem;
    }

    public void setIdAjusteEstoqueItem(Long idAjusteEstoqueItem) {
        this.idAjusteEstoqueItem = idAjusteEstoqueItem;
    }

    public Long getIdAjusteEstoque() {
        return idAjusteEstoque;
    }

    public void setIdAjusteEstoque(Long idAjusteEstoque) {
        this.idAjusteEstoque = idAjusteEstoque;
    }

    public OrigemAjusteEstoqueContagemRealizada getOrigem() {
        return origem;
    }

    public void setOrigem(OrigemAjusteEstoqueContagemRealizada origem) {
        this.origem = origem;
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

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public TipoAjusteEstoqueContagemRealizada getTipo() {
        return tipo;
    }

    public void setTipo(TipoAjusteEstoqueContagemRealizada tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getQuantidadeAnterior() {
        return quantidadeAnterior;
    }

    public void setQuantidadeAnterior(BigDecimal quantidadeAnterior) {
        this.quantidadeAnterior = quantidadeAnterior;
    }

    public String getUnidadeMedidaAnterior() {
        return unidadeMedidaAnterior;
    }

    public void setUnidadeMedidaAnterior(String unidadeMedidaAnterior) {
        this.unidadeMedidaAnterior = unidadeMedidaAnterior;
    }

    public BigDecimal getQuantidadeNova() {
        return quantidadeNova;
    }

    public void setQuantidadeNova(BigDecimal quantidadeNova) {
        this.quantidadeNova = quantidadeNova;
    }

    public String getUnidadeMedidaNova() {
        return unidadeMedidaNova;
    }

    public void setUnidadeMedidaNova(String unidadeMedidaNova) {
        this.unidadeMedidaNova = unidadeMedidaNova;
    }
}
