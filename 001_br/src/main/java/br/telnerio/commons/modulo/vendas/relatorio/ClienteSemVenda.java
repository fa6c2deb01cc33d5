/*
 * Holds one customer's contact details, address parts, purchase history figures and three lists of
 * product codes for a sales report row. The scalar fields are filled through setters and read back
 * unchanged, except the address, which getEnderecoCompleto assembles on each call from five
 * separate fields. The three product lists start empty and are filled through their add methods.
 * Their getters hand out the live lists, so changes a caller makes show up in this object.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class ClienteSemVenda {

    private Long id;
    private String codigo;
    private String nome;
    private String telefone;
    private String celular;
    private String email;
    private String endereco;
    private String numeroEndereco;
    private String bairro;
    private String cidade;
    private String estado;
    /**
     * Stored as given. A customer whose value is never set stays at 0, and nothing checks it
     * against dataUltimaCompra.
     */
    private int diasSemCompra;
    private LocalDate dataCadastro;
    private LocalDate dataUltimaCompra;
    private BigDecimal valorUltimaCompra;
    private String vendedor;
    /**
     * Created empty here, and no code in this class reassigns them, so the getters and add methods
     * never meet a null list. Codes are appended in call order, and duplicates are kept.
     */
    private List<String> produtosDentroPeriodo = new ArrayList<>();
    private List<String> produtosForaPeriodo = new ArrayList<>();
    private List<String> produtosDeixadosDeComprar = new ArrayList<>();


    Long getId() {
        return id;
    }

    void setId(Long id) {
        this.id = id;
    }

    String getCodigo() {
        return codigo;
    }

    void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    String getNome() {
        return nome;
    }

    void setNome(String nome) {
        this.nome = nome;
    }


    String getTelefone() {
        return telefone;
    }

    void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    String getEmail() {
        return email;
    }

    void setEmail(String email) {
        this.email = email;
    }

    void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    void setNumeroEndereco(String numeroEndereco) {
        this.numeroEndereco = numeroEndereco;
    }

    String getBairro() {
        return bairro;
    }

    void setBairro(String bairro) {
        this.bairro = bairro;
    }

    String getCidade() {
        return cidade;
    }

    void setCidade(String cidade) {
        this.cidade = cidade;
    }

    String getEstado() {
        return estado;
    }

    void setEstado(String estado) {
        this.estado = estado;
    }

    int getDiasSemCompra() {
        return diasSemCompra;
    }

    void setDiasSemCompra(int diasSemCompra) {
        this.diasSemCompra = diasSemCompra;
    }


    LocalDate getDataUltimaCompra() {
        return dataUltimaCompra;
    }

    void setDataUltimaCompra(LocalDate dataUltimaCompra) {
        this.dataUltimaCompra = dataUltimaCompra;
    }

    public LocalDate getDataCadastro() {
        return dataCadastro;
    }

    void setDataCadastro(LocalDate dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    BigDecimal getValorUltimaCompra() {
        return valorUltimaCompra;
    }

    void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
        this.valorUltimaCompra = valorUltimaCompra;
    }

    String getVendedor() {
        return vendedor;
    }

    void setVendedor(String vendedor) {
        this.vendedor = vendedor;
    }


    /**
     * Joins endereco, numeroEndereco, bairro, estado and cidade in that order, with estado before
     * cidade. Each part is trimmed, and any part for which Util.stringNullOrEmpty is true is
     * skipped. Returns an empty string when every part is skipped.
     */
    String getEnderecoCompleto() {
        String enderecoCompleto = "";

        // um separador só entra quando já há texto antes da próxima parte
        if (!Util.stringNullOrEmpty(endereco)) {
            enderecoCompleto += endereco.trim();
        }
        // The separator check trims the text built so far. So if a part passes the Util check but
        // is only spaces, it adds nothing, and no separator is placed after it. Example: endereco
        // "Rua A", numeroEndereco null and bairro " Centro " give "Rua A", then the text from
        // ExecutarBackup.IiIIiiiiiiIiiI(""), then "Centro".
        if (!Util.stringNullOrEmpty(numeroEndereco)) {
            if (!enderecoCompleto.trim().equals("")) {
                // Before numeroEndereco and estado the code appends what
                // RegistroD4PafEcf.IiIIiiiiiiIiiI("") returns. Before bairro and cidade it appends
                // what ExecutarBackup.IiIIiiiiiiIiiI("") returns.
                enderecoCompleto += RegistroD4PafEcf.IiIIiiiiiiIiiI("");
            }
            enderecoCompleto += numeroEndereco.trim();
        }
        if (!Util.stringNullOrEmpty(bairro)) {
            if (!enderecoCompleto.trim().equals("")) {
                enderecoCompleto += ExecutarBackup.IiIIiiiiiiIiiI("");
            }
            enderecoCompleto += bairro.trim();
        }
        if (!Util.stringNullOrEmpty(estado)) {
            if (!enderecoCompleto.trim().equals("")) {
                enderecoCompleto += RegistroD4PafEcf.IiIIiiiiiiIiiI("");
            }
            enderecoCompleto += estado.trim();
        }
        if (!Util.stringNullOrEmpty(cidade)) {
            if (!enderecoCompleto.trim().equals("")) {
                enderecoCompleto += ExecutarBackup.IiIIiiiiiiIiiI("");
            }
            enderecoCompleto += cidade.trim();
        }

        return enderecoCompleto;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    /**
     * Returns the list itself, not a copy, so callers can read or change it directly.
     */
    public List<String> getProdutosDentroPeriodo() {
        return produtosDentroPeriodo;
    }

    public void addCodigoProdutosDentroPeriodo(String codigo) {
        this.produtosDentroPeriodo.add(codigo);
    }

    public List<String> getProdutosForaPeriodo() {
        return produtosForaPeriodo;
    }

    public void addCodigoProdutosForaPeriodo(String codigo) {
        this.produtosForaPeriodo.add(codigo);
    }

    public List<String> getProdutosDeixadosDeComprar() {
        return produtosDeixadosDeComprar;
    }

    public void addCodigoProdutosDeixadosDeComprar(String codigo) {
        this.produtosDeixadosDeComprar.add(codigo);
    }
}
