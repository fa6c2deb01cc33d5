/*
 * Persistable purchase-quote header that also carries its product lines, price-taking records and
 * helper id lists. The isPode* methods decide which actions are allowed from the status, the
 * tomadasPreco counter and the publicado flag. That counter is kept apart from the tomadaPrecos
 * list, so callers must keep it in step for these answers to be right. Some getters replace a null
 * with a default and store it, so they change the object when read. produtosCotacao starts as an
 * empty list, and addProdutosCotacao needs it to still be non-null.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.OrigemCotacao;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoCotacaoCompra;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CotacaoCompra extends AbstractPojo {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long codigo;
	private Long idRequisicaoItem;

	private Long idFilial;

	// Data de emissao
	private LocalDate dataEmissao;

	private StatusCotacaoCompra status;

	/**
	 * New instances default to REQUISITADA, so a quote built without calling setTipo has that
	 * type.
	 */
	private TipoCotacaoCompra tipo = TipoCotacaoCompra.REQUISITADA;

	private String descricao;

	private String observacao;

	private Long idUsuarioCotacao;

	private OrigemCotacao origemCotacao;

	@BDTransient
	private List<ProdutoCotacao> produtosCotacao = new ArrayList<>();

	@BDTransient
	private List<TomadaPreco> tomadaPrecos;

	private LocalDateTime validade;

	private UUID uuid;

	// quantidade de tomadas de preco ja carregadas
	private Integer tomadasPreco = 0;

	/**
	 * Left null by default; getQtdFornecedores turns a null into 0 on first read.
	 */
	private Integer qtdFornecedores;

	private boolean publicado;

	private boolean compartilhado;

	private boolean pedidoGerado;

	private Long idCondicaoPagamento;

	private String condicaoPagamento;

	private LocalDateTime dataAprovacaoCotacao;

	/**
	 * Kept as plain text; validade and dataAprovacaoCotacao carry no zone themselves, and nothing
	 * here combines them with this value.
	 */
	private String timeZoneLocal;

	@BDTransient
	private List<Long> idsProdutosTomadaPreco;

	@BDTransient
	private List<Long> idsProdutosNaoCotados;

	/**
	 * References another CotacaoCompra set by the caller; nothing here copies fields into it or
	 * keeps it in sync with this object.
	 */
	@BDTransient
	private CotacaoCompra cotacaoCompraOriginal;

	/**
	 * True only for ABERTO or FECHADO; a null status gives false because equals is called on the
	 * enum constant rather than on the field.
	 */
	public boolean isPodeAlterar() {
		if (StatusCotacaoCompra.ABERTO.equals(this.status) || StatusCotacaoCompra.FECHADO.equals(this.status)) {
            return true;
        }
        return false;
	}
	
	/**
	 * All three conditions must hold: ABERTO, a counter of exactly 0 (null becomes 0 first) and
	 * not published. For example, ABERTO with a count of 1 returns false, which in turn lets
	 * isPodeCancelar return true.
	 */
	public boolean isPodeExcluir() {
		if (StatusCotacaoCompra.ABERTO.equals(this.status) && getTomadasPreco().compareTo(0) == 0 && !isPublicado()) {
            return true;
        }
        return false;
	}
	
	/**
	 * Shares its rule with isPodeCompartilhar: only ABERTO allows it, and a null status gives
	 * false.
	 */
	public boolean isPodeTomarPreco() {
		if (StatusCotacaoCompra.ABERTO.equals(this.status)) {
            return true;
        }
        return false;
	}
	
	/**
	 * Needs ABERTO and a counter above zero; a counter of 0 or a negative value gives false.
	 */
	public boolean isPodeAprovar() {
		if (StatusCotacaoCompra.ABERTO.equals(this.status) && getTomadasPreco().compareTo(0) > 0) {
            return true;
        }
        return false;
	}
	
	/**
	 * Ignores status entirely, so any positive counter allows printing, whether the quote is
	 * ABERTO, FECHADO or CANCELADO.
	 */
	public boolean isPodeImprimirAprovacao() {
		if (getTomadasPreco().compareTo(0) > 0) {
            return true;
        }
        return false;
	}
	
	public boolean isPodeCompartilhar() {
		if (StatusCotacaoCompra.ABERTO.equals(this.status)) {
            return true;
        }
        return false;
	}
	
	/**
	 * Null is checked first because in is called on the field itself. The status must be neither
	 * FECHADO nor CANCELADO, and the quote must not be deletable. Trace: ABERTO with a count of 0
	 * and not published is deletable, so this returns false; the same quote with publicado true is
	 * not deletable, so it returns true.
	 */
	public boolean isPodeCancelar() {
		if (this.status != null && !this.status.in(StatusCotacaoCompra.FECHADO, StatusCotacaoCompra.CANCELADO) && !isPodeExcluir()) {
            return true;
        }
        return false;
	}
	
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getCodigo() {
		return this.codigo;
	}

	public void setCodigo(Long pCodigo) {
		this.codigo = pCodigo;
	}

	public LocalDate getDataEmissao() {
		return this.dataEmissao;
	}

	public void setDataEmissao(LocalDate pDataEmissao) {
		this.dataEmissao = pDataEmissao;
	}

	public StatusCotacaoCompra getStatus() {
		return this.status;
	}

	/**
	 * Changing the status immediately changes every isPode* answer, and no transition between
	 * statuses is checked here.
	 */
	public void setStatus(StatusCotacaoCompra pCodSituacao) {
		this.status = pCodSituacao;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(Long pIdFilial) {
		this.idFilial = pIdFilial;
	}

	public Long getIdRequisicaoItem() {
		return this.idRequisicaoItem;
	}

	public void setIdRequisicaoItem(Long pIdRequisicaoItem) {
		this.idRequisicaoItem = pIdRequisicaoItem;
	}

	public TipoCotacaoCompra getTipo() {
		return this.tipo;
	}

	public void setTipo(TipoCotacaoCompra pTipoCotacao) {
		this.tipo = pTipoCotacao;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String pDescricao) {
		this.descricao = pDescricao;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this quote.
	 */
	public List<ProdutoCotacao> getProdutosCotacao() {
		return this.produtosCotacao;
	}

	/**
	 * Appends to whatever list is current; this fails if setProdutosCotacao was last given null.
	 */
	public void addProdutosCotacao(ProdutoCotacao cotacao) {
		this.produtosCotacao.add(cotacao);
	}

	/**
	 * Replaces the reference, so later calls to addProdutosCotacao write into the caller's list.
	 */
	public void setProdutosCotacao(List<ProdutoCotacao> produtosCotacao) {
		this.produtosCotacao = produtosCotacao;
	}

	/**
	 * Creates and stores an empty list on the first read that finds null, so callers always get a
	 * list they can add to, and later reads return that same instance.
	 */
	public List<TomadaPreco> getTomadaPrecos() {
		if (this.tomadaPrecos == null) {
			this.tomadaPrecos = new ArrayList<>();
		}
		return this.tomadaPrecos;
	}

	public void setTomadaPrecos(List<TomadaPreco> pTomadaPrecos) {
		this.tomadaPrecos = pTomadaPrecos;
	}

	public String getObservacao() {
		return this.observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public LocalDateTime getValidade() {
		return this.validade;
	}

	public void setValidade(LocalDateTime validade) {
		this.validade = validade;
	}

	public UUID getUuid() {
		return this.uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	/**
	 * Turns a stored null, which setTomadasPreco(null) can leave, into 0 and keeps it, so the
	 * compareTo calls in the isPode* methods never unbox null.
	 */
	public Integer getTomadasPreco() {
		if (this.tomadasPreco == null) {
			this.tomadasPreco = 0;
		}
		return this.tomadasPreco;
	}

	public void setTomadasPreco(Integer tomadasPreco) {
		this.tomadasPreco = tomadasPreco;
	}

	/**
	 * Same lazy default as the price-taking counter: a null is replaced with 0 and stored.
	 */
	public Integer getQtdFornecedores() {
		if (this.qtdFornecedores == null) {
			this.qtdFornecedores = 0;
		}
		return this.qtdFornecedores;
	}

	public void setQtdFornecedores(Integer qtdFornecedores) {
		this.qtdFornecedores = qtdFornecedores;
	}

	public boolean isPublicado() {
		return this.publicado;
	}

	public void setPublicado(boolean publicado) {
		this.publicado = publicado;
	}

	public boolean isCompartilhado() {
		return this.compartilhado;
	}

	public void setCompartilhado(boolean compartilhado) {
		this.compartilhado = compartilhado;
	}

	public boolean isPedidoGerado() {
		return this.pedidoGerado;
	}

	public void setPedidoGerado(boolean pedidoGerado) {
		this.pedidoGerado = pedidoGerado;
	}

	public Long getIdCondicaoPagamento() {
		return this.idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long pIdCondPagto) {
		this.idCondicaoPagamento = pIdCondPagto;
	}

	public String getCondicaoPagamento() {
		return this.condicaoPagamento;
	}

	public void setCondicaoPagamento(String pCondPagto) {
		this.condicaoPagamento = pCondPagto;
	}

	public LocalDateTime getDataAprovacaoCotacao() {
		return this.dataAprovacaoCotacao;
	}

	public void setDataAprovacaoCotacao(LocalDateTime dataAprovacaoCotacao) {
		this.dataAprovacaoCotacao = dataAprovacaoCotacao;
	}

	public Long getIdUsuarioCotacao() {
		return this.idUsuarioCotacao;
	}

	public void setIdUsuarioCotacao(Long pIdUsuarioCotacao) {
		this.idUsuarioCotacao = pIdUsuarioCotacao;
	}

	public OrigemCotacao getOrigemCotacao() {
		return this.origemCotacao;
	}

	public void setOrigemCotacao(OrigemCotacao origemCotacao) {
		this.origemCotacao = origemCotacao;
	}

	public String getTimeZoneLocal() {
		return this.timeZoneLocal;
	}

	public void setTimeZoneLocal(String pTimeZoneLocal) {
		this.timeZoneLocal = pTimeZoneLocal;
	}

	/**
	 * Unlike tomadaPrecos, this list and idsProdutosNaoCotados have no lazy default and return
	 * null until they are set.
	 */
	public List<Long> getIdsProdutosTomadaPreco() {
		return this.idsProdutosTomadaPreco;
	}

	public void setIdsProdutosTomadaPreco(List<Long> pIdsProdutoTomadaPreco) {
		this.idsProdutosTomadaPreco = pIdsProdutoTomadaPreco;
	}

	public List<Long> getIdsProdutosNaoCotados() {
		return this.idsProdutosNaoCotados;
	}

	public void setIdsProdutosNaoCotados(List<Long> pIdsProdutosNaoCotados) {
		this.idsProdutosNaoCotados = pIdsProdutosNaoCotados;
	}

	public CotacaoCompra getCotacaoCompraOriginal() {
		return this.cotacaoCompraOriginal;
	}

	public void setCotacaoCompraOriginal(CotacaoCompra pCotacaoCompraOriginal) {
		this.cotacaoCompraOriginal = pCotacaoCompraOriginal;
	}
}
