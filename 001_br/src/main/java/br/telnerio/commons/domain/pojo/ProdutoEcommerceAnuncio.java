/*
 * Describes one listing of a product on an e-commerce integration, mostly Mercado Livre: the price
 * and quantity to announce, fixed-price and fixed-stock flags, shipping, warranty and listing
 * type, images, variations and sync status. Products and configs are referenced by Long ids. Its
 * only behavior is addAnuncioGrade, which builds up the variation list one entry at a time; every
 * other member reads or overwrites a single field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TempoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProdutoEcommerceAnuncio extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProdutoEcommerce;
	private String descricaoProdutoEcommerce;
	/**
	 * enviaFamilia pairs with nomeFamilia below, but nothing here requires the name to be set when
	 * the flag is true.
	 */
	private boolean enviaFamilia;
	private boolean estoqueFixo;
	private boolean freteGratisMercadoLivre;
	private Long idConfiguracaoEcommerce;
	private Long idProduto;
	/**
	 * Held as an id, not as a ProdutoEcommerce reference, and ProdutoEcommerce's own listaAnuncios
	 * is not updated from here, so keeping both sides consistent is left to callers.
	 */
	private Long idProdutoEcommerce;
	/**
	 * The listing type is held both as an id and as a display name, nomeTipoAnuncioMercadoLivre;
	 * they are set separately, with no sync between them.
	 */
	private Long idTipoAnuncioMercadoLivre;
	/**
	 * A primitive boolean here, while ProdutoEan.inativo is an Integer; false until set.
	 */
	private boolean inativo;
	/**
	 * Images are held as ProdutoImagem objects; the list starts null and is neither copied nor
	 * created by its accessors.
	 */
	private List<ProdutoImagem> listaImagens;
	@BDTransient
	private List<ProdutoEcommerceAnuncioGrade> listaVariacoes;
	/**
	 * Each Mercado Livre enum (shipping mode, warranty time and warranty type) has a companion
	 * nome string further down; setting the enum does not fill the name, so both must be set to
	 * stay in step.
	 */
	private ModoShippingMercadoLivre modoShippingMercadoLivre;
	private String motivoInconsistencia;
	private String nomeFamilia;
	private String nomeShippingMercadoLivre;
	private String nomeTempoGarantiaMercadoLivre;
	private String nomeTipoAnuncioMercadoLivre;
	/**
	 * Spelled nometipo with a lowercase t, and its getter and setter follow that spelling, so
	 * bean-property tools see the property as nometipoGarantiaMercadoLivre.
	 */
	private String nometipoGarantiaMercadoLivre;
	private Long pautaPreco;
	/**
	 * precoAnuncio and precoProdutoEcommerce are separate amounts, with the precoFixo flag beside
	 * them; this class computes neither from the other.
	 */
	private BigDecimal precoAnuncio;
	private boolean precoFixo;
	private BigDecimal precoProdutoEcommerce;
	/**
	 * Quantity is a BigDecimal here, and so is ultimoEstoqueInformado, while ProdutoEcommerce
	 * stores its stock figures as Long.
	 */
	private BigDecimal quantidadeAnuncio;
	/**
	 * retiradaLocalMercadoLivre and freteGratisMercadoLivre are independent booleans beside the
	 * shipping mode; the class does not prevent both from being true.
	 */
	private boolean retiradaLocalMercadoLivre;
	/**
	 * Typed as StatusProdutoEcommerce, unlike the Object status of ProdutoEcommerce, and kept
	 * apart from statusSincronizacao.
	 */
	private StatusProdutoEcommerce status;
	private TipoStatusSincronizacaoProdutoEcommerce statusSincronizacao;
	private TempoGarantiaMercadoLivre tempoGarantiaMercadoLivre;
	private TipoGarantiaMercadoLivre tipoGarantiaMercadoLivre;
	private BigDecimal ultimoEstoqueInformado;
	/**
	 * Numeric warranty length kept beside the TempoGarantiaMercadoLivre enum; the two are stored
	 * independently.
	 */
	private BigDecimal valorTempoGarantiaMercadoLivre;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProdutoEcommerce() {
		return codigoProdutoEcommerce;
	}

	public void setCodigoProdutoEcommerce(String codigoProdutoEcommerce) {
		this.codigoProdutoEcommerce = codigoProdutoEcommerce;
	}

	public String getDescricaoProdutoEcommerce() {
		return descricaoProdutoEcommerce;
	}

	public void setDescricaoProdutoEcommerce(String descricaoProdutoEcommerce) {
		this.descricaoProdutoEcommerce = descricaoProdutoEcommerce;
	}

	public boolean isEnviaFamilia() {
		return enviaFamilia;
	}

	public void setEnviaFamilia(boolean enviaFamilia) {
		this.enviaFamilia = enviaFamilia;
	}

	public boolean isEstoqueFixo() {
		return estoqueFixo;
	}

	public void setEstoqueFixo(boolean estoqueFixo) {
		this.estoqueFixo = estoqueFixo;
	}

	public boolean isFreteGratisMercadoLivre() {
		return freteGratisMercadoLivre;
	}

	public void setFreteGratisMercadoLivre(boolean freteGratisMercadoLivre) {
		this.freteGratisMercadoLivre = freteGratisMercadoLivre;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdProdutoEcommerce() {
		return idProdutoEcommerce;
	}

	public void setIdProdutoEcommerce(Long idProdutoEcommerce) {
		this.idProdutoEcommerce = idProdutoEcommerce;
	}

	public Long getIdTipoAnuncioMercadoLivre() {
		return idTipoAnuncioMercadoLivre;
	}

	public void setIdTipoAnuncioMercadoLivre(Long idTipoAnuncioMercadoLivre) {
		this.idTipoAnuncioMercadoLivre = idTipoAnuncioMercadoLivre;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public List<ProdutoImagem> getListaImagens() {
		return listaImagens;
	}

	public void setListaImagens(List<ProdutoImagem> listaImagens) {
		this.listaImagens = listaImagens;
	}

	public List<ProdutoEcommerceAnuncioGrade> getListaVariacoes() {
		return listaVariacoes;
	}

	public void setListaVariacoes(List<ProdutoEcommerceAnuncioGrade> listaVariacoes) {
		this.listaVariacoes = listaVariacoes;
	}

	public ModoShippingMercadoLivre getModoShippingMercadoLivre() {
		return modoShippingMercadoLivre;
	}

	public void setModoShippingMercadoLivre(ModoShippingMercadoLivre modoShippingMercadoLivre) {
		this.modoShippingMercadoLivre = modoShippingMercadoLivre;
	}

	public String getMotivoInconsistencia() {
		return motivoInconsistencia;
	}

	public void setMotivoInconsistencia(String motivoInconsistencia) {
		this.motivoInconsistencia = motivoInconsistencia;
	}

	public String getNomeFamilia() {
		return nomeFamilia;
	}

	public void setNomeFamilia(String nomeFamilia) {
		this.nomeFamilia = nomeFamilia;
	}

	public String getNomeShippingMercadoLivre() {
		return nomeShippingMercadoLivre;
	}

	public void setNomeShippingMercadoLivre(String nomeShippingMercadoLivre) {
		this.nomeShippingMercadoLivre = nomeShippingMercadoLivre;
	}

	public String getNomeTempoGarantiaMercadoLivre() {
		return nomeTempoGarantiaMercadoLivre;
	}

	public void setNomeTempoGarantiaMercadoLivre(String nomeTempoGarantiaMercadoLivre) {
		this.nomeTempoGarantiaMercadoLivre = nomeTempoGarantiaMercadoLivre;
	}

	public String getNomeTipoAnuncioMercadoLivre() {
		return nomeTipoAnuncioMercadoLivre;
	}

	public void setNomeTipoAnuncioMercadoLivre(String nomeTipoAnuncioMercadoLivre) {
		this.nomeTipoAnuncioMercadoLivre = nomeTipoAnuncioMercadoLivre;
	}

	public String getNometipoGarantiaMercadoLivre() {
		return nometipoGarantiaMercadoLivre;
	}

	public void setNometipoGarantiaMercadoLivre(String nometipoGarantiaMercadoLivre) {
		this.nometipoGarantiaMercadoLivre = nometipoGarantiaMercadoLivre;
	}

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	public BigDecimal getPrecoAnuncio() {
		return precoAnuncio;
	}

	public void setPrecoAnuncio(BigDecimal precoAnuncio) {
		this.precoAnuncio = precoAnuncio;
	}

	public boolean isPrecoFixo() {
		return precoFixo;
	}

	public void setPrecoFixo(boolean precoFixo) {
		this.precoFixo = precoFixo;
	}

	public BigDecimal getPrecoProdutoEcommerce() {
		return precoProdutoEcommerce;
	}

	public void setPrecoProdutoEcommerce(BigDecimal precoProdutoEcommerce) {
		this.precoProdutoEcommerce = precoProdutoEcommerce;
	}

	public BigDecimal getQuantidadeAnuncio() {
		return quantidadeAnuncio;
	}

	public void setQuantidadeAnuncio(BigDecimal quantidadeAnuncio) {
		this.quantidadeAnuncio = quantidadeAnuncio;
	}

	public boolean isRetiradaLocalMercadoLivre() {
		return retiradaLocalMercadoLivre;
	}

	public void setRetiradaLocalMercadoLivre(boolean retiradaLocalMercadoLivre) {
		this.retiradaLocalMercadoLivre = retiradaLocalMercadoLivre;
	}

	public StatusProdutoEcommerce getStatus() {
		return status;
	}

	public void setStatus(StatusProdutoEcommerce status) {
		this.status = status;
	}

	public TipoStatusSincronizacaoProdutoEcommerce getStatusSincronizacao() {
		return statusSincronizacao;
	}

	public void setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce statusSincronizacao) {
		this.statusSincronizacao = statusSincronizacao;
	}

	public TempoGarantiaMercadoLivre getTempoGarantiaMercadoLivre() {
		return tempoGarantiaMercadoLivre;
	}

	public void setTempoGarantiaMercadoLivre(TempoGarantiaMercadoLivre tempoGarantiaMercadoLivre) {
		this.tempoGarantiaMercadoLivre = tempoGarantiaMercadoLivre;
	}

	public TipoGarantiaMercadoLivre getTipoGarantiaMercadoLivre() {
		return tipoGarantiaMercadoLivre;
	}

	public void setTipoGarantiaMercadoLivre(TipoGarantiaMercadoLivre tipoGarantiaMercadoLivre) {
		this.tipoGarantiaMercadoLivre = tipoGarantiaMercadoLivre;
	}

	public BigDecimal getUltimoEstoqueInformado() {
		return ultimoEstoqueInformado;
	}

	public void setUltimoEstoqueInformado(BigDecimal ultimoEstoqueInformado) {
		this.ultimoEstoqueInformado = ultimoEstoqueInformado;
	}

	public BigDecimal getValorTempoGarantiaMercadoLivre() {
		return valorTempoGarantiaMercadoLivre;
	}

	public void setValorTempoGarantiaMercadoLivre(BigDecimal valorTempoGarantiaMercadoLivre) {
		this.valorTempoGarantiaMercadoLivre = valorTempoGarantiaMercadoLivre;
	}

	/**
	 * Creates the list on first use, so a fresh listing can take variations without a prior
	 * setListaVariacoes call. Entries are appended as given: null and duplicates are accepted. If
	 * a list was set from outside, it is that caller's list that grows, and the add throws if that
	 * list cannot be modified.
	 */
	public void addAnuncioGrade(ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade) {
		if (listaVariacoes == null) {
			listaVariacoes = new ArrayList<>();
		}
		listaVariacoes.add(produtoEcommerceAnuncioGrade);
	}
}
