/*
 * Holds one production-record item as an import layout row. Each private field carries an
 * AnotacaoImportacaoCampo annotation that gives its description and, for most fields, a column
 * name, and public getter and setter pairs expose the values. The class has no logic of its own.
 * It links a product both by id and by code, keeps quantities as BigDecimal and lot dates as
 * LocalDate, and carries three origin ids that point back to a fiscal-note item, an order item or
 * an operation item. The insumos list is the only field without a column name and is flagged
 * transient in its annotation.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Extends LayoutTabela and supplies the parent's constructor arguments itself, so a caller creates
 * an instance with no arguments and then fills it through the setters.
 */
public class TabelaRegistroProducaoItem extends LayoutTabela {
	
	@AnotacaoImportacaoCampo(descricao="Id do item do registro de produção",nomeColuna="id")
	private Long idRegistroProducaoItem;
	
	@AnotacaoImportacaoCampo(descricao="Id do registro de produção",nomeColuna="idregistroproducao")
	private Long idRegistroProducao;
	
	@AnotacaoImportacaoCampo(descricao="Id do produto",nomeColuna="idproduto")
	private Long idProduto;

	/**
	 * This is the only field in the class that declares chavesEstrangeiras, which ties the product
	 * code to the named foreign key, while idProduto just above declares none.
	 */
	@AnotacaoImportacaoCampo(descricao="Código do produto",nomeColuna="codigo",chavesEstrangeiras="fk_registroproducaoitem_prod")
	private String codigoProduto;
	
	/**
	 * Every quantity field is a boxed BigDecimal, so it stays null until a setter assigns it; any
	 * arithmetic on these values must check for null first, because there is no zero default.
	 */
	@AnotacaoImportacaoCampo(descricao="Quantidade produzida",nomeColuna="quantidade")
	private BigDecimal quantidade;
	
	@AnotacaoImportacaoCampo(descricao="Fator da quantidade",nomeColuna="quantidadefator")
	private BigDecimal quantidadeFator;
	
	@AnotacaoImportacaoCampo(descricao="Quantidade de embalagem",nomeColuna="quantidadeembalagem")
	private BigDecimal quantidadeEmbalagem;
	
	@AnotacaoImportacaoCampo(descricao="Relação da mistura",nomeColuna="relacaomistura")
	private String relacaoMistura;
	
	/**
	 * The annotation description is empty, so this column carries no label text; variacoes below
	 * is declared the same way.
	 */
	@AnotacaoImportacaoCampo(descricao="",nomeColuna="ordemvariacao")
	private Integer ordemVariacao;
	
	@AnotacaoImportacaoCampo(descricao="Lote",nomeColuna="lote")
	private String lote;
	
	@AnotacaoImportacaoCampo(descricao="Data de emissão do lote",nomeColuna="emissaolote")
	private LocalDate emissaoLote;
	
	@AnotacaoImportacaoCampo(descricao="Data de vencimento do lote",nomeColuna="vencimentolote")
	private LocalDate vencimentoLote;
	
	@AnotacaoImportacaoCampo(descricao="",nomeColuna="variacoes")
	private String variacoes;
	
	/**
	 * The three origin ids are independent nullable Longs, and nothing in this class requires any
	 * particular number of them to be set.
	 */
	@AnotacaoImportacaoCampo(descricao="Id da nota fiscal que gerou o registro de produção",nomeColuna="idnotafiscalitemorigem")
	private Long idNotaFiscalItemOrigem;
	
	@AnotacaoImportacaoCampo(descricao="Id do pedido/Dav que gerou o registro de produção",nomeColuna="idpedidodavitemorigem")
	private Long idPedidoDavItemOrigem;
	
	@AnotacaoImportacaoCampo(descricao="Id da operação que gerou o registro de produção",nomeColuna="iditemoperacaooriginal")
	private Long idItemOperacaoOriginal;
	
	@AnotacaoImportacaoCampo(descricao="Quantidade soliciatada",nomeColuna="quantidadesolicitada")
	private BigDecimal quantidadeSolicitada;
	
	@AnotacaoImportacaoCampo(descricao="Quantidade de rendimento na ficha técnica",nomeColuna="quantidadepadrao")
	private BigDecimal quantidadePadrao;
	
	/**
	 * The annotation text names 0 and 1 as the codes, but the setter stores any Integer unchanged,
	 * including null or 2.
	 */
	@AnotacaoImportacaoCampo(descricao="0 - Rendimento, 1 - Unidade do produto",nomeColuna="tipoquantidade")
	private Integer tipoQuantidade;
	
	/**
	 * Flagged isTransient and retornadoNaLeitura with no nomeColuna, unlike every other field
	 * here.
	 */
	@AnotacaoImportacaoCampo(isTransient = true,retornadoNaLeitura=true,descricao="insumos")
	private List<RegistroProducaoInsumo> insumos;

	/**
	 * Passes three values to LayoutTabela, each built by a static call with an empty-string
	 * argument; the first and third arguments come from the same call.
	 */
	public TabelaRegistroProducaoItem() {
		super(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				InformacoesDPS.IiIIiiiiiiIiiI(""),
				MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Returns an empty string for every field name, so callers of this table never receive null
	 * here, while the other tables return null.
	 */
	@Override
	public String getDescricaoCampoAdicional(String nomeCampo) {
		return "";
	}

	public Long getIdRegistroProducaoItem() {
		return idRegistroProducaoItem;
	}

	public void setIdRegistroProducaoItem(Long idRegistroProducaoItem) {
		this.idRegistroProducaoItem = idRegistroProducaoItem;
	}	

	public Long getIdRegistroProducao() {
		return idRegistroProducao;
	}

	public void setIdRegistroProducao(Long idRegistroProducao) {
		this.idRegistroProducao = idRegistroProducao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeFator() {
		return quantidadeFator;
	}

	public void setQuantidadeFator(BigDecimal quantidadeFator) {
		this.quantidadeFator = quantidadeFator;
	}

	public BigDecimal getQuantidadeEmbalagem() {
		return quantidadeEmbalagem;
	}

	public void setQuantidadeEmbalagem(BigDecimal quantidadeEmbalagem) {
		this.quantidadeEmbalagem = quantidadeEmbalagem;
	}

	public String getRelacaoMistura() {
		return relacaoMistura;
	}

	public void setRelacaoMistura(String relacaoMistura) {
		this.relacaoMistura = relacaoMistura;
	}

	public Integer getOrdemVariacao() {
		return ordemVariacao;
	}

	public void setOrdemVariacao(Integer ordemVariacao) {
		this.ordemVariacao = ordemVariacao;
	}

	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}

	public LocalDate getEmissaoLote() {
		return emissaoLote;
	}

	public void setEmissaoLote(LocalDate emissaoLote) {
		this.emissaoLote = emissaoLote;
	}

	/**
	 * Emission and due dates are separate LocalDate values, and nothing here checks that the due
	 * date falls after the emission date.
	 */
	public LocalDate getVencimentoLote() {
		return vencimentoLote;
	}

	public void setVencimentoLote(LocalDate vencimentoLote) {
		this.vencimentoLote = vencimentoLote;
	}

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}

	public Long getIdNotaFiscalItemOrigem() {
		return idNotaFiscalItemOrigem;
	}

	public void setIdNotaFiscalItemOrigem(Long idNotaFiscalItemOrigem) {
		this.idNotaFiscalItemOrigem = idNotaFiscalItemOrigem;
	}

	public Long getIdPedidoDavItemOrigem() {
		return idPedidoDavItemOrigem;
	}

	public void setIdPedidoDavItemOrigem(Long idPedidoDavItemOrigem) {
		this.idPedidoDavItemOrigem = idPedidoDavItemOrigem;
	}
	
	public Long getIdItemOperacaoOriginal() {
		return idItemOperacaoOriginal;
	}

	public void setIdItemOperacaoOriginal(Long idItemOperacaoOriginal) {
		this.idItemOperacaoOriginal = idItemOperacaoOriginal;
	}

	public BigDecimal getQuantidadeSolicitada() {
		return quantidadeSolicitada;
	}

	public void setQuantidadeSolicitada(BigDecimal quantidadeSolicitada) {
		this.quantidadeSolicitada = quantidadeSolicitada;
	}

	public BigDecimal getQuantidadePadrao() {
		return quantidadePadrao;
	}

	public void setQuantidadePadrao(BigDecimal quantidadePadrao) {
		this.quantidadePadrao = quantidadePadrao;
	}

	public Integer getTipoQuantidade() {
		return tipoQuantidade;
	}

	public void setTipoQuantidade(Integer tipoQuantidade) {
		this.tipoQuantidade = tipoQuantidade;
	}

	public List<RegistroProducaoInsumo> getInsumos() {
		return insumos;
	}

	/**
	 * Stores the list reference it receives without copying it, so later changes made through the
	 * caller's list show up in getInsumos.
	 */
	public void setInsumos(List<RegistroProducaoInsumo> insumos) {
		this.insumos = insumos;
	}	
}
