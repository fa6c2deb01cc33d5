/*
 * Records one fiscal integration run for a branch and a user: its type, status, timestamp, two
 * query-mode flags and a stored byte-array file. It also carries BDTransient messages and product
 * lists. The product lists are created on first access, so the add methods work on a fresh
 * instance, and a setter may replace a list outright.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class RetornoIntegracaoFiscal extends AbstractPojo {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String codigo;
    private Long idFilial;
    private Long idUsuario;
    private TipoIntegracaoFiscal tipoIntegracaoFiscal;
    private StatusRetornoIntegracaoFiscal status;
    private LocalDateTime dataHora;
    /**
     * Both flags default to false. They are independent booleans, so nothing in this class stops
     * both being true at once.
     */
    private boolean consultaGeral;
    private boolean consultaProdutosAtualizados;

    private byte[] arquivo;

    /**
     * mensagemRetorno may stay null. mensagemRetornoDetalhe is always read through a getter that
     * replaces null with an empty string.
     */
    @BDTransient
    private String mensagemRetorno;
    @BDTransient
    private String mensagemRetornoDetalhe;
    @BDTransient
    private List<RetornoIntegracaoFiscalProduto> produtos;
    @BDTransient
    private List<RetornoIntegracaoFiscalProduto> produtosDevolvidos;
    @BDTransient
    private List<Produto> produtosComProblema;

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

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public TipoIntegracaoFiscal getTipoIntegracaoFiscal() {
        return tipoIntegracaoFiscal;
    }

    public void setTipoIntegracaoFiscal(TipoIntegracaoFiscal tipoIntegracaoFiscal) {
        this.tipoIntegracaoFiscal = tipoIntegracaoFiscal;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public byte[] getArquivo() {
        // A null file stays null rather than becoming an empty array, so callers can tell "no
        // file" from "empty file". A non-null file is returned as a copy, so editing the result
        // leaves the stored bytes intact.
        if (arquivo != null) {
            return arquivo.clone();
        }
        return null;
    }

    public void setArquivo(byte[] arquivo) {
        // Cloning on the way in means later writes to the caller's array do not change this
        // record.
        this.arquivo = arquivo != null ? arquivo.clone() : null;
    }

    public List<RetornoIntegracaoFiscalProduto> getProdutos() {
        // Because of this check, setProdutos(null) is harmless: the next getProdutos or addProduto
        // call gets a new empty list.
        if (this.produtos == null) {
            this.produtos = new ArrayList<>();
        }
        return produtos;
    }

    public void setProdutos(List<RetornoIntegracaoFiscalProduto> produtos) {
        this.produtos = produtos;
    }

    /**
     * Goes through getProdutos so the list exists before adding. If setProdutos was given an
     * unmodifiable list, this add throws UnsupportedOperationException.
     */
    public void addProduto(RetornoIntegracaoFiscalProduto retornoProduto) {
        getProdutos().add(retornoProduto);
    }

    public List<RetornoIntegracaoFiscalProduto> getProdutosDevolvidos() {
        if (this.produtosDevolvidos == null) {
            this.produtosDevolvidos = new ArrayList<>();
        }
        return produtosDevolvidos;
    }

    public void setProdutosDevolvidos(List<RetornoIntegracaoFiscalProduto> produtosDevolvidos) {
        this.produtosDevolvidos = produtosDevolvidos;
    }

    /**
     * Same lazy pattern as addProduto, but for returned products, kept apart from the main
     * produtos list.
     */
    public void addProdutoDevolvido(RetornoIntegracaoFiscalProduto produtoDevolvido) {
        getProdutosDevolvidos().add(produtoDevolvido);
    }

    public List<Produto> getProdutosComProblema() {
        if (this.produtosComProblema == null) {
            this.produtosComProblema = new ArrayList<>();
        }
        return produtosComProblema;
    }

    public void setProdutosComProblema(List<Produto> produtosComProblema) {
        this.produtosComProblema = produtosComProblema;
    }

    /**
     * Unlike the other two lists, this one holds Produto entities rather than
     * RetornoIntegracaoFiscalProduto entries.
     */
    public void addProdutoComProblema(Produto tmp) {
        this.getProdutosComProblema().add(tmp);
    }

    public StatusRetornoIntegracaoFiscal getStatus() {
        return status;
    }

    public void setStatus(StatusRetornoIntegracaoFiscal status) {
        this.status = status;
    }

    public boolean isConsultaGeral() {
        return consultaGeral;
    }

    public void setConsultaGeral(boolean consultaGeral) {
        this.consultaGeral = consultaGeral;
    }

    public boolean isConsultaProdutosAtualizados() {
        return consultaProdutosAtualizados;
    }

    public void setConsultaProdutosAtualizados(boolean consultaProdutosAtualizados) {
        this.consultaProdutosAtualizados = consultaProdutosAtualizados;
    }

    public String getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }

    public String getMensagemRetornoDetalhe() {
        // Unlike getMensagemRetorno, this getter writes the empty string back into the field, so
        // after one read the field is no longer null.
        if (this.mensagemRetornoDetalhe == null) {
            this.mensagemRetornoDetalhe = "";
        }

        return mensagemRetornoDetalhe;
    }

    public void setMensagemRetornoDetalhe(String mensagemRetornoDetalhe) {
        this.mensagemRetornoDetalhe = mensagemRetornoDetalhe;
    }

    public void concatenaMensagemRetornoDetalhe(final String _mensagem) {
        // Appends with no separator: detail "A" followed by concatenaMensagemRetornoDetalhe("B")
        // gives "AB". From a null detail the getter supplies "" first, so the first call yields
        // just the new text. A null argument makes concat throw NullPointerException.
        this.mensagemRetornoDetalhe = this.getMensagemRetornoDetalhe().concat(_mensagem);
    }
}
