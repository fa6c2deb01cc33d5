/*
 * Holds one item of a DAV as a plain bean: each field has a getter and setter pair, and the fields
 * the import layout exposes carry AnotacaoImportacaoCampo with their description, size, decimal
 * places, column, foreign key and required flag. The pricing, flex, promotion, kit and pickup
 * fields have no annotation and declare no layout metadata. No setter validates, converts or
 * derives anything, so totals, discounts and kit data hold exactly what the caller last stored.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

public class TabelaDavItem extends LayoutTabela {		

	public static final long serialVersionUID = 1L;


	/**
	 * Produto, codigoDAV and codigoUnidadeMedida all name column codigo; only their
	 * chavesEstrangeiras value tells which table's codigo each one refers to.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Produto",
			tamanho = 14,
			nomeColuna = "codigo",
			chavesEstrangeiras = "fk_davitem_produto",
			obrigatorio = true,
			observacao = "Código do produto"
			)
    private String produto;
	
	/**
	 * Quantity and unit price allow 6 decimal places, against 3 for desconto and 2 for precoTotal,
	 * so a total such as 1.00 for 3 × 0.333333 = 0.999999 need not equal the product; nothing in
	 * this class recomputes or checks it.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Quantidade",
			tamanho = 12,
			decimais = 6,
			obrigatorio = true
			)
    private BigDecimal quantidade;

	@AnotacaoImportacaoCampo(
			descricao = "Preço unitário",
			tamanho = 12,
			decimais = 6,
			obrigatorio = true,
			nomeColuna = "preco"
			)
    private BigDecimal precoUnitario;

	@AnotacaoImportacaoCampo(
			descricao = "Desconto",
			tamanho = 12,
			decimais = 3
			)
    private BigDecimal desconto;

	@AnotacaoImportacaoCampo(
			descricao = "Preco total",
			tamanho = 12,
			decimais = 2,
			nomeColuna = "total"
			)
    private BigDecimal precoTotal;
	
	@AnotacaoImportacaoCampo(
			descricao = "Número de série",
			tamanho = 20
			)
    private String numeroSerie;

	@AnotacaoImportacaoCampo(
			descricao = "Código do DAV",
			nomeColuna = "codigo",
			chavesEstrangeiras = "fk_davitem_dav"
			)
    private Long codigoDAV;

	@AnotacaoImportacaoCampo(
			descricao = "Número do item",
			nomeColuna = "contador"
			)
    private Integer nrItem;

	/**
	 * Boolean wrapper, so null stays distinct from false.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Brinde",
			nomeColuna = "brinde",
			observacao = ""
			)
    private Boolean isBrinde;
	
	/**
	 * A one-character code; the setter accepts any String, so values other than 0 and 1 are stored
	 * unchanged.
	 */
	@AnotacaoImportacaoCampo(
            descricao = "Tipo de desconto",
            tamanho = 1,
            nomeColuna = "tipovalordesconto",
            observacao = "0=Percentual 1=Valor"
            )
    private String tipoDesconto;
    
	@AnotacaoImportacaoCampo(
            descricao = "Unidade de medida",
            tamanho = 6,
            nomeColuna = "codigo",
            chavesEstrangeiras = "fk_davitem_unidademedida",
            observacao = "Código da unidade de medida"
            )
    private String codigoUnidadeMedida;
    
    /**
     * From fatorConversao to idFilialRetirada these fields carry no annotation, so the layout
     * gives them no column, size or description; they are filled only through their setters.
     */
    private BigDecimal fatorConversao;
    
    private Long idEmbalagem;

    private Integer tipoRetiradaEntregaItem;
    
    private Long idFilialRetirada;
    
    
    /**
     * Both variacoes and variacao use column name variacoes: the collection is transient and
     * returned on read, the String is a plain annotated field, and no code here keeps the two in
     * step.
     */
    @AnotacaoImportacaoCampo(
    		descricao = "",
    		nomeColuna = "variacoes",
    		isTransient = true,
    		retornadoNaLeitura = true
    		)    
    private Collection<VariacaoDistribuida> variacoes;

    
    @AnotacaoImportacaoCampo(
    		descricao = "",
    		nomeColuna = "variacoes")
    private String variacao;
    
    private String codigoPautaPreco;
    
    private Long idFlex;
    
    private BigDecimal valorFlex;
    
    private BigDecimal valorPauta;
    
    private Long idPromocao;
    
    private BigDecimal descontoPromocao;
    
    private BigDecimal total;
    
    private BigDecimal descontoSubtotal;

    private BigDecimal precoOriginal;
    
    private Long idProdutoKit;
    
    /**
     * A primitive int, so a new item starts at 0, which the observacao lists as no kit; it can
     * never be null, and values outside 0 to 2 are stored as given.
     */
    @AnotacaoImportacaoCampo(
    		descricao = "Tipo de kit",
    		isTransient = true,
    		retornadoNaLeitura = true,    		
    		observacao = "0=Sem kit 1=Kit pai 2=Kit componente"
    		)
    private int tipoKit;
    
    private Long idEntidadeDesconto;
    
    /**
     * The only field in this layout marked aceitoNaEscrita; like variacoes it is transient and
     * returned on read.
     */
    @AnotacaoImportacaoCampo(
            descricao = "Lotes do item (quando o produto controla lote).",
            isTransient = true,
            retornadoNaLeitura = true,
            aceitoNaEscrita = true)
    private List<DavItemLote> lotes;    
    
    private Long idLocalEstoqueRetirada;
    
    /**
     * At 500 characters the widest String in this layout; the setter neither trims nor checks
     * length.
     */
    @AnotacaoImportacaoCampo(descricao = "Informação adicional", nomeColuna = "informacaoadicional", tamanho = 500)
    private String informacaoAdicional;
    
	/**
	 * Passes three values to LayoutTabela, each returned by a static helper called with an empty
	 * string; the first and third come from the identical call.
	 */
	public TabelaDavItem() {
		super(OperatorMercafacil.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
	}

	public Long getCodigoDAV() {
		return codigoDAV;
	}

	public void setCodigoDAV(Long codigoDAV) {
		this.codigoDAV = codigoDAV;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public BigDecimal getPrecoTotal() {
		return precoTotal;
	}

	public void setPrecoTotal(BigDecimal precoTotal) {
		this.precoTotal = precoTotal;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public Integer getNrItem() {
		return nrItem;
	}

	public void setNrItem(Integer nrItem) {
		this.nrItem = nrItem;
	}

	public Boolean getIsBrinde() {
		return isBrinde;
	}

	public void setIsBrinde(Boolean isBrinde) {
		this.isBrinde = isBrinde;
	}

	public String getTipoDesconto() {
		return tipoDesconto;
	}

	public void setTipoDesconto(String tipoDesconto) {
		this.tipoDesconto = tipoDesconto;
	}

	public String getCodigoUnidadeMedida() {
		return codigoUnidadeMedida;
	}

	public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
		this.codigoUnidadeMedida = codigoUnidadeMedida;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	/**
	 * Returns null for every field name, so this table offers no description for any additional
	 * field.
	 */
	@Override
	public String getDescricaoCampoAdicional(String campo) {
		return null;
	}

	public Integer getTipoRetiradaEntregaItem() {
		return tipoRetiradaEntregaItem;
	}

	public void setTipoRetiradaEntregaItem(Integer tipoRetiradaEntregaItem) {
		this.tipoRetiradaEntregaItem = tipoRetiradaEntregaItem;
	}

	public Long getIdFilialRetirada() {
		return idFilialRetirada;
	}

	public void setIdFilialRetirada(Long idFilialRetirada) {
		this.idFilialRetirada = idFilialRetirada;
	}

	/**
	 * Getter and setter hand over the collection reference itself, so changes a caller makes to it
	 * after setVariacoes show up in this item.
	 */
	public Collection<VariacaoDistribuida> getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(Collection<VariacaoDistribuida> variacoes) {
		this.variacoes = variacoes;
	}

	public String getCodigoPautaPreco() {
		return codigoPautaPreco;
	}

	public void setCodigoPautaPreco(String codigoPautaPreco) {
		this.codigoPautaPreco = codigoPautaPreco;
	}

	public Long getIdFlex() {
		return idFlex;
	}

	public void setIdFlex(Long idFlex) {
		this.idFlex = idFlex;
	}

	public BigDecimal getValorFlex() {
		return valorFlex;
	}

	public void setValorFlex(BigDecimal valorFlex) {
		this.valorFlex = valorFlex;
	}

	public BigDecimal getValorPauta() {
		return valorPauta;
	}

	public void setValorPauta(BigDecimal valorPauta) {
		this.valorPauta = valorPauta;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public BigDecimal getDescontoPromocao() {
		return descontoPromocao;
	}

	public void setDescontoPromocao(BigDecimal descontoPromocao) {
		this.descontoPromocao = descontoPromocao;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getDescontoSubtotal() {
		return descontoSubtotal;
	}

	public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
		this.descontoSubtotal = descontoSubtotal;
	}
	
	public Long getIdProdutoKit() {
		return idProdutoKit;
	}

	public void setIdProdutoKit(Long idProdutoKit) {
		this.idProdutoKit = idProdutoKit;
	}

	public int getTipoKit() {
		return tipoKit;
	}

	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

	public Long getIdEntidadeDesconto() {
		return idEntidadeDesconto;
	}

	public void setIdEntidadeDesconto(Long idEntidadeDesconto) {
		this.idEntidadeDesconto = idEntidadeDesconto;
	}

	public BigDecimal getPrecoOriginal() {
		return precoOriginal;
	}

	public void setPrecoOriginal(BigDecimal precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	public Long getIdLocalEstoqueRetirada() {
		return idLocalEstoqueRetirada;
	}

	public void setIdLocalEstoqueRetirada(Long idLocalEstoqueRetirada) {
		this.idLocalEstoqueRetirada = idLocalEstoqueRetirada;
	}

    /**
     * Stored and returned by reference, as with variacoes.
     */
    public List<DavItemLote> getLotes() { return lotes; }
    public void setLotes(List<DavItemLote> lotes) { this.lotes = lotes; }


	/**
	 * Second accessor pair over isBrinde: getBrinde and setBrinde read and write the same field as
	 * getIsBrinde and setIsBrinde, so a value set through one pair is seen through the other.
	 */
	public Boolean getBrinde() {
		return isBrinde;
	}

	public void setBrinde(Boolean brinde) {
		isBrinde = brinde;
	}

	/**
	 * Returns the String form under column variacoes, not the collection from getVariacoes.
	 */
	public String getVariacao() {
		return variacao;
	}

	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}	
}
