/*
 * Holds the settings of a price panel: a news feed (URL, refresh minutes, item cap), image and
 * product-page rotation times, a logo, a title, product code type, table font sizes, products per
 * page and a password type. Id accessors override AbstractPojo. The getters for tipoCodigoProduto
 * and both font sizes fill in defaults lazily and write them back into the field, so reading can
 * change state. The logo is copied on the way in and on the way out.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoSenhaPainelPreco;

public class ConfiguracaoPainelDePreco extends AbstractPojo {

    private Long id;
    private Long idFilial;
    private String feedUrl;
    /**
     * The plain int timing and feed fields default to 0 when unset, and no getter substitutes a
     * value for them, unlike the font sizes.
     */
    private int feedTempoAtualizacaoEmMinutos;
    private int feedNumeroMaximoDeNoticias;
    private int imgTempoTrocaEmSegundos;
    private int prodTempoTrocaPaginaEmSegundos;
    /**
     * The ATRIBUTO string matches the name of the caminhoImagem field declared at the end of the
     * class, so the two must be renamed together.
     */
    @FileWeb(ATRIBUTO = "caminhoImagem", IMAGEM = true)
    private byte[] logo;
    private String titulo;
    private TipoCodigoProduto tipoCodigoProduto;
    private Integer tamanhoFonteTabelaProdutos;
    private Integer tamanhoFonteTituloTabela;
    /**
     * No getter or setter links this flag to numProdutosPorPagina; getNumProdutosPorPagina returns
     * null until set, whatever this flag holds.
     */
    private boolean numProdutosPersonalizado;
    private Integer numProdutosPorPagina;
    private TipoSenhaPainelPreco tipoSenha;
    private String caminhoImagem;

    @Override
    public Long getId() {
        return id;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(final String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public int getFeedTempoAtualizacaoEmMinutos() {
        return feedTempoAtualizacaoEmMinutos;
    }

    public void setFeedTempoAtualizacaoEmMinutos(final int feedTempoAtualizacaoEmMinutos) {
        this.feedTempoAtualizacaoEmMinutos = feedTempoAtualizacaoEmMinutos;
    }

    public int getFeedNumeroMaximoDeNoticias() {
        return feedNumeroMaximoDeNoticias;
    }

    public void setFeedNumeroMaximoDeNoticias(final int feedNumeroMaximoDeNoticias) {
        this.feedNumeroMaximoDeNoticias = feedNumeroMaximoDeNoticias;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Returns a copy, so a caller writing into the returned array leaves the stored bytes
     * unchanged; a null logo stays null.
     */
    public byte[] getLogo() {
        if (logo != null) {
            return logo.clone();
        }
        return null;
    }

    public void setLogo(final byte[] logo) {
        // Copies the argument, so later changes to the caller's array do not reach this object.
        this.logo = logo != null ? logo.clone() : null;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(final String titulo) {
        this.titulo = titulo;
    }

    public int getImgTempoTrocaEmSegundos() {
        return imgTempoTrocaEmSegundos;
    }

    public void setImgTempoTrocaEmSegundos(final int imgTempoTrocaEmSegundos) {
        this.imgTempoTrocaEmSegundos = imgTempoTrocaEmSegundos;
    }

    public int getProdTempoTrocaPaginaEmSegundos() {
        return prodTempoTrocaPaginaEmSegundos;
    }

    public void setProdTempoTrocaPaginaEmSegundos(final int prodTempoTrocaPaginaEmSegundos) {
        this.prodTempoTrocaPaginaEmSegundos = prodTempoTrocaPaginaEmSegundos;
    }

    /**
     * A null field becomes CODIGO_INTERNO and is stored, so this getter never returns null;
     * setTipoCodigoProduto(null) just brings the default back on the next read.
     */
    public TipoCodigoProduto getTipoCodigoProduto() {
        if (tipoCodigoProduto == null) {
            tipoCodigoProduto = TipoCodigoProduto.CODIGO_INTERNO;
        }
        return tipoCodigoProduto;
    }

    public void setTipoCodigoProduto(final TipoCodigoProduto tipoCodigoProduto) {
        this.tipoCodigoProduto = tipoCodigoProduto;
    }

    /**
     * Null or non-positive values become 32 and are stored; for example
     * setTamanhoFonteTabelaProdutos(0) followed by this getter returns 32 and leaves the field at
     * 32.
     */
    public Integer getTamanhoFonteTabelaProdutos() {
        if ( tamanhoFonteTabelaProdutos == null || tamanhoFonteTabelaProdutos <= 0) {
            tamanhoFonteTabelaProdutos = 32;
        }
        return tamanhoFonteTabelaProdutos;
    }

    public void setTamanhoFonteTabelaProdutos(final Integer tamanhoFonteTabelaProdutos) {
        this.tamanhoFonteTabelaProdutos = tamanhoFonteTabelaProdutos;
    }

    public Integer getNumProdutosPorPagina() {
        return numProdutosPorPagina;
    }

    public void setNumProdutosPorPagina(final Integer numProdutosPorPagina) {
        this.numProdutosPorPagina = numProdutosPorPagina;
    }

    public boolean isNumProdutosPersonalizado() {
        return numProdutosPersonalizado;
    }

    public void setNumProdutosPersonalizado(final boolean numProdutosPersonalizado) {
        this.numProdutosPersonalizado = numProdutosPersonalizado;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(final Long idFilial) {
        this.idFilial = idFilial;
    }

    public TipoSenhaPainelPreco getTipoSenha() {
        return tipoSenha;
    }

    public void setTipoSenha(final TipoSenhaPainelPreco tipoSenha) {
        this.tipoSenha = tipoSenha;
    }

    /**
     * Same rule as the table font size, with 84 as the default: null, 0 or -5 all read back as 84.
     */
    public Integer getTamanhoFonteTituloTabela() {
        if (tamanhoFonteTituloTabela == null || tamanhoFonteTituloTabela <= 0) {
            tamanhoFonteTituloTabela = 84;
        }
        return tamanhoFonteTituloTabela;
    }

    public void setTamanhoFonteTituloTabela(final Integer tamanhoFonteTituloTabela) {
        this.tamanhoFonteTituloTabela = tamanhoFonteTituloTabela;
    }

    public String getCaminhoImagem() {
        return caminhoImagem;
    }

    public void setCaminhoImagem(String caminhoImagem) {
        this.caminhoImagem = caminhoImagem;
    }
}
