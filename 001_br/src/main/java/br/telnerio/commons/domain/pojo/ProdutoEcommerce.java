/*
 * Records how one product is published on one e-commerce integration: the integration config and
 * branch ids, the product's code, description, EAN and price as sent there, stock settings,
 * synchronization status and the listings under it. Flags such as atualizarPreco and
 * atualizarEstoque, the controleAtualizacao strings and the millis timestamps are only stored
 * here; whatever decides when to resend reads and writes them through the accessors. The class has
 * no logic of its own, so every field stays null, false or 0 until set.
 */
package br.telnerio.commons.domain.pojo;

import java.util.List;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class ProdutoEcommerce extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Mercado Livre attributes are kept as one string rather than as a list of
	 * ProdutoAtributoCategoriaMercadoLivre objects, so any structure inside it is up to the code
	 * that writes and reads it.
	 */
	private String atributosMercadoLivre;
	/**
	 * The four atualizar flags are independent primitives that default to false, so a new instance
	 * asks for no update of stock, image, information or price until they are set.
	 */
	private boolean atualizarEstoque;
	private boolean atualizarImagem;
	private boolean atualizarInformacoes;
	private boolean atualizarPreco;
	/**
	 * The two codigoProduto strings are kept separately, with no check between them.
	 */
	private String codigoProdutoEcommerce;
	private String codigoProdutoUniplus;
	private String controleAtualizacao;
	private String controleAtualizacaoImagem;
	/**
	 * dataHoraUltimaAtualizacao carries date and time, while dataUtilmaAtualizacao (name as
	 * spelled) carries only a date; they are set independently and need not agree.
	 */
	private LocalDateTime dataHoraUltimaAtualizacao;
	private LocalDate dataUtilmaAtualizacao;
	private String descricaoConfiguracaoEcommerce;
	private String descricaoProdutoEcommerce;
	private String eanProdutoEcommerce;
	/**
	 * Primitive boolean, false until set, so a fresh instance is not marked for sending.
	 */
	private boolean enviarEcommerce;
	/**
	 * estoqueFixo is a flag beside the quantidadeFixa amount; the class does not require
	 * quantidadeFixa to be set when the flag is true.
	 */
	private boolean estoqueFixo;
	/**
	 * Stock figures here are Long, while ProdutoEcommerceAnuncio keeps ultimoEstoqueInformado as a
	 * BigDecimal, so copying between the two needs an explicit conversion.
	 */
	private Long estoquePrevistoInformado;
	private boolean gerenciaEstoque;
	private Long idConfiguracaoEcommerce;
	private Long idFilial;
	private Long idProduto;
	/**
	 * Both listing lists start null, and the getters return the held list itself, so callers must
	 * check for null, and their changes to the list change this object.
	 */
	private List<ProdutoEcommerceAnuncio> listaAnuncios;
	private List<ProdutoEcommerceAnuncio> listaAnunciosExcluir;
	/**
	 * millisAtualizacaoImagem is a nullable Long, but millisAtualizacaoProduto is a primitive long
	 * that reads 0 when unset, so "never updated" looks different for the two.
	 */
	private Long millisAtualizacaoImagem;
	private long millisAtualizacaoProduto;
	/**
	 * Free text kept beside statusSincronizacao; nothing here clears it when the status changes.
	 */
	private String motivoInconsistencia;
	/**
	 * The price as sent to the store is its own field, separate from any product price, and is not
	 * recalculated here.
	 */
	private BigDecimal precoProdutoEcommerce;
	private BigDecimal quantidadeFixa;
	private boolean relacionaVariacaoTabelaMedida;
	/**
	 * Typed Object, so any value fits and readers must cast; ProdutoEcommerceAnuncio types its own
	 * status as StatusProdutoEcommerce.
	 */
	private Object status;
	private TipoStatusSincronizacaoProdutoEcommerce statusSincronizacao;
	/**
	 * Stored next to idConfiguracaoEcommerce, but the class does not derive one from the other, so
	 * both must be set.
	 */
	private TipoIntegracaoEcommerce tipoIntegracaoEcommerce;
	private Long ultimoEstoqueInformado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAtributosMercadoLivre() {
		return atributosMercadoLivre;
	}

	public void setAtributosMercadoLivre(String atributosMercadoLivre) {
		this.atributosMercadoLivre = atributosMercadoLivre;
	}

	public boolean isAtualizarEstoque() {
		return atualizarEstoque;
	}

	public void setAtualizarEstoque(boolean atualizarEstoque) {
		this.atualizarEstoque = atualizarEstoque;
	}

	public boolean isAtualizarImagem() {
		return atualizarImagem;
	}

	public void setAtualizarImagem(boolean atualizarImagem) {
		this.atualizarImagem = atualizarImagem;
	}

	public boolean isAtualizarInformacoes() {
		return atualizarInformacoes;
	}

	public void setAtualizarInformacoes(boolean atualizarInformacoes) {
		this.atualizarInformacoes = atualizarInformacoes;
	}

	public boolean isAtualizarPreco() {
		return atualizarPreco;
	}

	public void setAtualizarPreco(boolean atualizarPreco) {
		this.atualizarPreco = atualizarPreco;
	}

	public String getCodigoProdutoEcommerce() {
		return codigoProdutoEcommerce;
	}

	public void setCodigoProdutoEcommerce(String codigoProdutoEcommerce) {
		this.codigoProdutoEcommerce = codigoProdutoEcommerce;
	}

	public String getCodigoProdutoUniplus() {
		return codigoProdutoUniplus;
	}

	public void setCodigoProdutoUniplus(String codigoProdutoUniplus) {
		this.codigoProdutoUniplus = codigoProdutoUniplus;
	}

	public String getControleAtualizacao() {
		return controleAtualizacao;
	}

	public void setControleAtualizacao(String controleAtualizacao) {
		this.controleAtualizacao = controleAtualizacao;
	}

	public String getControleAtualizacaoImagem() {
		return controleAtualizacaoImagem;
	}

	public void setControleAtualizacaoImagem(String controleAtualizacaoImagem) {
		this.controleAtualizacaoImagem = controleAtualizacaoImagem;
	}

	public LocalDateTime getDataHoraUltimaAtualizacao() {
		return dataHoraUltimaAtualizacao;
	}

	public void setDataHoraUltimaAtualizacao(LocalDateTime dataHoraUltimaAtualizacao) {
		this.dataHoraUltimaAtualizacao = dataHoraUltimaAtualizacao;
	}

	public LocalDate getDataUtilmaAtualizacao() {
		return dataUtilmaAtualizacao;
	}

	public void setDataUtilmaAtualizacao(LocalDate dataUtilmaAtualizacao) {
		this.dataUtilmaAtualizacao = dataUtilmaAtualizacao;
	}

	public String getDescricaoConfiguracaoEcommerce() {
		return descricaoConfiguracaoEcommerce;
	}

	public void setDescricaoConfiguracaoEcommerce(String descricaoConfiguracaoEcommerce) {
		this.descricaoConfiguracaoEcommerce = descricaoConfiguracaoEcommerce;
	}

	public String getDescricaoProdutoEcommerce() {
		return descricaoProdutoEcommerce;
	}

	public void setDescricaoProdutoEcommerce(String descricaoProdutoEcommerce) {
		this.descricaoProdutoEcommerce = descricaoProdutoEcommerce;
	}

	public String getEanProdutoEcommerce() {
		return eanProdutoEcommerce;
	}

	public void setEanProdutoEcommerce(String eanProdutoEcommerce) {
		this.eanProdutoEcommerce = eanProdutoEcommerce;
	}

	public boolean isEnviarEcommerce() {
		return enviarEcommerce;
	}

	public void setEnviarEcommerce(boolean enviarEcommerce) {
		this.enviarEcommerce = enviarEcommerce;
	}

	public boolean isEstoqueFixo() {
		return estoqueFixo;
	}

	public void setEstoqueFixo(boolean estoqueFixo) {
		this.estoqueFixo = estoqueFixo;
	}

	public Long getEstoquePrevistoInformado() {
		return estoquePrevistoInformado;
	}

	public void setEstoquePrevistoInformado(Long estoquePrevistoInformado) {
		this.estoquePrevistoInformado = estoquePrevistoInformado;
	}

	public boolean isGerenciaEstoque() {
		return gerenciaEstoque;
	}

	public void setGerenciaEstoque(boolean gerenciaEstoque) {
		this.gerenciaEstoque = gerenciaEstoque;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public List<ProdutoEcommerceAnuncio> getListaAnuncios() {
		return listaAnuncios;
	}

	public void setListaAnuncios(List<ProdutoEcommerceAnuncio> listaAnuncios) {
		this.listaAnuncios = listaAnuncios;
	}

	public List<ProdutoEcommerceAnuncio> getListaAnunciosExcluir() {
		return listaAnunciosExcluir;
	}

	public void setListaAnunciosExcluir(List<ProdutoEcommerceAnuncio> listaAnunciosExcluir) {
		this.listaAnunciosExcluir = listaAnunciosExcluir;
	}

	public Long getMillisAtualizacaoImagem() {
		return millisAtualizacaoImagem;
	}

	public void setMillisAtualizacaoImagem(Long millisAtualizacaoImagem) {
		this.millisAtualizacaoImagem = millisAtualizacaoImagem;
	}

	public long getMillisAtualizacaoProduto() {
		return millisAtualizacaoProduto;
	}

	public void setMillisAtualizacaoProduto(long millisAtualizacaoProduto) {
		this.millisAtualizacaoProduto = millisAtualizacaoProduto;
	}

	public String getMotivoInconsistencia() {
		return motivoInconsistencia;
	}

	public void setMotivoInconsistencia(String motivoInconsistencia) {
		this.motivoInconsistencia = motivoInconsistencia;
	}

	public BigDecimal getPrecoProdutoEcommerce() {
		return precoProdutoEcommerce;
	}

	public void setPrecoProdutoEcommerce(BigDecimal precoProdutoEcommerce) {
		this.precoProdutoEcommerce = precoProdutoEcommerce;
	}

	public BigDecimal getQuantidadeFixa() {
		return quantidadeFixa;
	}

	public void setQuantidadeFixa(BigDecimal quantidadeFixa) {
		this.quantidadeFixa = quantidadeFixa;
	}

	public boolean isRelacionaVariacaoTabelaMedida() {
		return relacionaVariacaoTabelaMedida;
	}

	public void setRelacionaVariacaoTabelaMedida(boolean relacionaVariacaoTabelaMedida) {
		this.relacionaVariacaoTabelaMedida = relacionaVariacaoTabelaMedida;
	}

	public Object getStatus() {
		return status;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	public TipoStatusSincronizacaoProdutoEcommerce getStatusSincronizacao() {
		return statusSincronizacao;
	}

	public void setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce statusSincronizacao) {
		this.statusSincronizacao = statusSincronizacao;
	}

	public TipoIntegracaoEcommerce getTipoIntegracaoEcommerce() {
		return tipoIntegracaoEcommerce;
	}

	public void setTipoIntegracaoEcommerce(TipoIntegracaoEcommerce tipoIntegracaoEcommerce) {
		this.tipoIntegracaoEcommerce = tipoIntegracaoEcommerce;
	}

	public Long getUltimoEstoqueInformado() {
		return ultimoEstoqueInformado;
	}

	public void setUltimoEstoqueInformado(Long ultimoEstoqueInformado) {
		this.ultimoEstoqueInformado = ultimoEstoqueInformado;
	}
}
