/*
 * Abstract base for one critique raised while importing an item from an XML document. Each
 * concrete subclass fixes its critique type, description and order. Jackson records the concrete
 * class in a "type" property so a list of mixed details can be read back as the right subclasses.
 * The identity and the natural ordering both come from getOrdem, so sorting a list puts details in
 * critique order. The shared fields hold the chosen action, the file content, the associated
 * record and item, a status and a quantity. getObservacao and getQuantidade fill in defaults
 * lazily.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Id.CLASS writes the fully qualified class name, so renaming or moving a subclass breaks reading
 * of JSON that was already stored.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "type")
@JsonSubTypes({
		@JsonSubTypes.Type(value = DetalheImportacaoXMLCest.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLCfop.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLCnpjFabricante.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLEan.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLEanEmbalagem.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLEanTributavel.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLEscala.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLEstadoTransportador.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLFornecedor.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLNcm.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLNumeroSerie.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLOperacaoFiscal.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLOrigem.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLProduto.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLProdutoInativo.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLServico.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLTransportador.class),
		@JsonSubTypes.Type(value = DetalheImportacaoXMLVariacao.class),
})
public abstract class DetalheImportacaoXML extends AbstractPojo implements Serializable, Comparable<DetalheImportacaoXML> {

	public static final long serialVersionUID = 1L;

	private TipoDetalheImportacaoXML tipo;

	private TipoAcaoDetalheImportacaoXML acaoEscolhida;

	private String conteudoArquivo;

	private Long idAssociado;

	private ItemImportadoXML itemAssociado;

	private String observacao;

	private Object btn;
	private StatusDetalheItemImportacaoXML status;
	private BigDecimal quantidade;

	// Unboxes getOrdem, so it throws NullPointerException if a subclass returns null. In the
	// subclasses shown, getOrdem is constant per subclass, so every instance of one subclass
	// reports the same id.
	@Override
	public Long getId() {
		return this.getOrdem().longValue();
	}

	// Discards the argument, because the id is always derived from getOrdem.
	@Override
	public void setId(Long id) {
	}

	public abstract TipoCriticaDetalheImportacaoXML getTipoCritica();

	public abstract String getDescricaoDetalhe();

	// Sort key for compareTo and the source of getId.
	public abstract Integer getOrdem();

	public TipoDetalheImportacaoXML getTipo() {
		return tipo;
	}

	public void setTipo(TipoDetalheImportacaoXML tipo) {
		this.tipo = tipo;
	}

	public TipoAcaoDetalheImportacaoXML getAcaoEscolhida() {
		return acaoEscolhida;
	}

	public void setAcaoEscolhida(TipoAcaoDetalheImportacaoXML acaoEscolhida) {
		this.acaoEscolhida = acaoEscolhida;
	}

	public String getConteudoArquivo() {
		return conteudoArquivo;
	}

	public void setConteudoArquivo(String conteudoArquivo) {
		this.conteudoArquivo = conteudoArquivo;
	}

	public Long getIdAssociado() {
		return idAssociado;
	}

	public void setIdAssociado(Long idAssociado) {
		this.idAssociado = idAssociado;
	}

	public ItemImportadoXML getItemAssociado() {
		return itemAssociado;
	}

	public void setItemAssociado(ItemImportadoXML itemAssociado) {
		this.itemAssociado = itemAssociado;
	}

	// Falls back to the description of tipo and stores it, so a later setTipo no longer changes
	// the text. If tipo is still null, this throws NullPointerException.
	public String getObservacao() {
		if (this.observacao == null) {
			this.observacao = this.getTipo().getDescricao();
		}
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Object getBtn() {
		return btn;
	}

	public void setBtn(Object btn) {
		this.btn = btn;
	}

	public StatusDetalheItemImportacaoXML getStatus() {
		return status;
	}

	public void setStatus(StatusDetalheItemImportacaoXML status) {
		this.status = status;
	}

	// A null quantity becomes a stored zero on first read.
	public BigDecimal getQuantidade() {
		if (this.quantidade == null) {
			this.quantidade = BigDecimal.ZERO;
		}
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	// Discards its argument. The list is computed by getAcoesParaRemover and is never kept.
	public void setAcoesParaRemover(List<TipoAcaoDetalheImportacaoXML> acoesParaRemover) {
	}

	/**
	 * Este é o método de acesso ao acoesParaRemover
	 */
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		// Returns a new empty list on each call, meaning no actions are removed. Subclasses
		// override this with their own fixed lists.
		return new ArrayList<>();
	}

	@Override
	public int compareTo(DetalheImportacaoXML outro) {
		// Orders ascending by getOrdem. Details with the same order compare as 0, and a null order
		// on either side throws NullPointerException.
		return this.getOrdem().compareTo(outro.getOrdem());
	}
}
