/*
 * Holds one price table: code, name, inactive flag, commission values (general, AVista, APrazo,
 * Quitacao), flags for mobile and PDV sending, a base-price percentage and a list of
 * PautaPrecoFilial entries. Scalar fields are plain get/set pairs with no defaults, so the
 * BigDecimal fields stay null until set. The PautaPrecoFilial list is marked @BDTransient, is
 * created on first access and is handed out as the live stored list.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PautaPreco extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long id;
    private String codigo;
    private String nome;
    private boolean inativo;
    private BigDecimal comissao;
    private BigDecimal comissaoAVista;
    private BigDecimal comissaoAPrazo;
    private BigDecimal comissaoQuitacao;
    private boolean flex;
    private boolean enviaMobilePdv;
    private boolean enviaMobileVendas;
    private boolean ativarPdv;
    private BigDecimal percentualPrecoBase;


    /**
     * May be null until getFiliais or addFilial runs, so code reading the field directly must
     * handle null.
     */
    @BDTransient
    private List<PautaPrecoFilial> filiais;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public BigDecimal getComissaoAVista() {
        return comissaoAVista;
    }

    public void setComissaoAVista(BigDecimal comissaoAVista) {
        this.comissaoAVista = comissaoAVista;
    }

    public BigDecimal getComissaoAPrazo() {
        return comissaoAPrazo;
    }

    public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
        this.comissaoAPrazo = comissaoAPrazo;
    }

    public BigDecimal getComissaoQuitacao() {
        return comissaoQuitacao;
    }

    public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
        this.comissaoQuitacao = comissaoQuitacao;
    }

    public boolean isFlex() {
        return flex;
    }

    public void setFlex(boolean flex) {
        this.flex = flex;
    }

    public boolean isEnviaMobilePdv() {
        return enviaMobilePdv;
    }

    public void setEnviaMobilePdv(boolean enviaMobilePdv) {
        this.enviaMobilePdv = enviaMobilePdv;
    }

    public boolean isEnviaMobileVendas() {
        return enviaMobileVendas;
    }

    public void setEnviaMobileVendas(boolean enviaMobileVendas) {
        this.enviaMobileVendas = enviaMobileVendas;
    }

    public boolean isAtivarPdv() {
        return ativarPdv;
    }

    public void setAtivarPdv(boolean ativarPdv) {
        this.ativarPdv = ativarPdv;
    }

    public List<PautaPrecoFilial> getFiliais() {
        // Lazy creation means getFiliais never returns null. After setFiliais(null) the next call
        // installs a fresh empty list. The list returned is the stored one, so changes callers
        // make to it stay in this object.
        if(filiais == null) {
            filiais = new ArrayList<>();
        }
        return filiais;
    }

    public void setFiliais(List<PautaPrecoFilial> filiais) {
        // Stores the caller's list itself, not a copy, so later changes to that list show up here.
        this.filiais = filiais;
    }

    public void addFilial(PautaPrecoFilial filial) {
        // Goes through getFiliais so it works on a fresh object with no list yet. There is no
        // duplicate check, so adding the same PautaPrecoFilial twice keeps both.
        getFiliais().add(filial);
    }

    public BigDecimal getPercentualPrecoBase() {
        return percentualPrecoBase;
    }

    public void setPercentualPrecoBase(BigDecimal percentualPrecoBase) {
        this.percentualPrecoBase = percentualPrecoBase;
    }
}
