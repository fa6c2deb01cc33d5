/*
 * Holds a customer card bound to an entity id: the card number, status, issue date and three
 * password strings. cadastrarSenha is a BDTransient flag kept with the card. isSenhaCadastrada
 * works out from senhaCartao whether a password is present. The inherited codigo and that derived
 * flag are both left out of the Jackson JSON.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaoCliente;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;

public class CartaoCliente extends AbstractPojo {
    private Long id;
    private Long idEntidade;
    private String cartao;
    private StatusCartaoCliente status;
    private LocalDate dataEmissao;
    private String senhaCartao;
    private String senhaDES;
    private String senha3DES;

    @BDTransient
    private boolean cadastrarSenha;

    @Override
    @JsonIgnore
    public Object getCodigo() {
        return super.getCodigo();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public String getCartao() {
        return cartao;
    }

    public void setCartao(String cartao) {
        this.cartao = cartao;
    }

    public StatusCartaoCliente getStatus() {
        return status;
    }

    public void setStatus(StatusCartaoCliente status) {
        this.status = status;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getSenhaCartao() {
        return senhaCartao;
    }

    public void setSenhaCartao(String senhaCartao) {
        this.senhaCartao = senhaCartao;
    }

    public String getSenhaDES() {
        return senhaDES;
    }

    public void setSenhaDES(String senhaDES) {
        this.senhaDES = senhaDES;
    }

    public String getSenha3DES() {
        return senha3DES;
    }

    public void setSenha3DES(String senha3DES) {
        this.senha3DES = senha3DES;
    }

    public boolean isCadastrarSenha() {
        return cadastrarSenha;
    }

    public void setCadastrarSenha(boolean cadastrarSenha) {
        this.cadastrarSenha = cadastrarSenha;
    }

    @JsonIgnore
    public boolean isSenhaCadastrada() {
        return !(senhaCartao == null || senhaCartao.trim().isEmpty());
    }
}
