/*
 * Flat row combining product, filial, price, margin and cost data, filled through the 30-argument
 * constructor or the setters. As an AbstractPojoSimplificado it reports a null id and ignores
 * setId, so the only identifiers it holds are idFilial, idProduto and idCusto. Each of its 27
 * displayed fields carries a column annotation with a caption and a tamanho, and seven are flagged
 * colunaDefault. Nothing here computes or checks a value: margins, the break-even point and the
 * warning are stored exactly as given.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Row of the cost/price management analysis: the pricing a product's current cost leads to at a branch, with the
 * product and cost data shown beside it.
 */
@AnotacaoVisaoPojoSimplificado(codigo = "analiseGestaoCustoPreco", descricao = "Análise de custo e preço")
public class AnaliseGestaoCustoPreco extends AbstractPojoSimplificado {

	public static final long serialVersionUID = 1L;

	/**
	 * Each column annotation gives a caption, a tamanho and optionally colunaDefault; only
	 * codigoProduto, nomeProduto, codigoFilial, custo, preco, margemMarkupMarkdown and
	 * avisoCalculoPreco set colunaDefault = true.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Código", colunaDefault = true, tamanho=50)
	private String codigoProduto;

	/**
	 * nomeProduto has the largest tamanho, 250, and unidadeMedida the smallest, 5.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Produto", colunaDefault = true, tamanho=250)
	private String nomeProduto;

	@AnotacaoColunaPojoSimplificado(descricao = "EAN", tamanho=50)
	private String ean;

	@AnotacaoColunaPojoSimplificado(descricao = "Referência", tamanho=50)
	private String referencia;

	/**
	 * codigoFilial is text while idFilial is a Long; they are set independently and never checked
	 * against each other.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Filial", colunaDefault = true, tamanho=20)
	private String codigoFilial;

	/**
	 * custo, preco and the margin fields are independent BigDecimals, so after custo changes,
	 * margemMarkupMarkdown and pontoEquilibrio keep their old values until they are set too.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Custo", colunaDefault = true, tamanho=15)
	private BigDecimal custo;

	@AnotacaoColunaPojoSimplificado(descricao = "Preço", colunaDefault = true, tamanho=15)
	private BigDecimal preco;

	@AnotacaoColunaPojoSimplificado(descricao = "Ponto de equilíbrio", tamanho=15)
	private BigDecimal pontoEquilibrio;

	/**
	 * One field holds the margin whether it was figured as markup or markdown, and no field here
	 * records which.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Margem", colunaDefault = true, tamanho=15)
	private BigDecimal margemMarkupMarkdown;

	@AnotacaoColunaPojoSimplificado(descricao = "CMV", tamanho=15)
	private BigDecimal custoMercadoriaVendida;

	@AnotacaoColunaPojoSimplificado(descricao = "UN", tamanho=5)
	private String unidadeMedida;

	/**
	 * margemMinima and margemMaxima are compared neither with margemMarkupMarkdown nor with each
	 * other here.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Margem mínima", tamanho=15)
	private BigDecimal margemMinima;

	@AnotacaoColunaPojoSimplificado(descricao = "Margem máxima", tamanho=15)
	private BigDecimal margemMaxima;

	@AnotacaoColunaPojoSimplificado(descricao = "Último preço", tamanho=15)
	private BigDecimal ultimoPreco;

	/**
	 * The warning is a stored AvisoCalculoPreco value that this class never derives from the
	 * margin limits, so it reflects whatever the caller computed.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Aviso", colunaDefault = true, tamanho=20)
	private AvisoCalculoPreco avisoCalculoPreco;

	@AnotacaoColunaPojoSimplificado(descricao = "Grupo", tamanho=100)
	private String grupoProduto;

	@AnotacaoColunaPojoSimplificado(descricao = "Família", tamanho=100)
	private String familia;

	@AnotacaoColunaPojoSimplificado(descricao = "Marca", tamanho=100)
	private String marca;

	@AnotacaoColunaPojoSimplificado(descricao = "Fornecedor", tamanho=100)
	private String fornecedor;

	/**
	 * origemCusto, custoAquisicao, numeroNotaFiscal and fornecedorNotaFiscal are independent; any
	 * of them may be null without affecting the others.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Origem do custo", tamanho=30)
	private CustoOrigem origemCusto;

	@AnotacaoColunaPojoSimplificado(descricao = "Custo de aquisição", tamanho=15)
	private BigDecimal custoAquisicao;

	@AnotacaoColunaPojoSimplificado(descricao = "Nota fiscal", tamanho=20)
	private String numeroNotaFiscal;

	@AnotacaoColunaPojoSimplificado(descricao = "Fornecedor da nota", tamanho=100)
	private String fornecedorNotaFiscal;

	/**
	 * custoAnterior sits beside custo and no difference is computed here; with custo 12.00 and
	 * custoAnterior 10.00, a caller must subtract to get the 2.00 change.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Custo anterior", tamanho=15)
	private BigDecimal custoAnterior;

	/**
	 * saldo is a BigDecimal, so fractional balances are kept exactly; its sign is not checked.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Saldo", tamanho=15)
	private BigDecimal saldo;

	/**
	 * Both dates are LocalDate values, with no time of day or zone.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Última compra", tamanho=15)
	private LocalDate dataUltimaCompra;

	@AnotacaoColunaPojoSimplificado(descricao = "Cadastro", tamanho=15)
	private LocalDate dataCadastro;


	/**
	 * The three ids carry no column annotation, so they travel with the row without being among
	 * the described columns, and they are its only identifiers because getId() returns null.
	 */
	private Long idFilial;
	private Long idProduto;
	private Long idCusto;

	/**
	 * Leaves every field null, so the setters must fill the row afterwards.
	 */
	public AnaliseGestaoCustoPreco() {
	}

	/**
	 * Takes all 30 values positionally in field-declaration order and stores each reference as
	 * given, with no null or range check. Many neighbouring parameters share a type, so a swap
	 * still compiles: passing 15.00 in the custo slot and 10.00 in the preco slot yields custo
	 * 15.00 and preco 10.00.
	 */
	public AnaliseGestaoCustoPreco(String codigoProduto, String nomeProduto, String ean, String referencia, String codigoFilial, BigDecimal custo, BigDecimal preco, BigDecimal pontoEquilibrio, BigDecimal margemMarkupMarkdown, BigDecimal custoMercadoriaVendida, String unidadeMedida, BigDecimal margemMinima, BigDecimal margemMaxima, BigDecimal ultimoPreco, AvisoCalculoPreco avisoCalculoPreco, String grupoProduto, String familia, String marca, String fornecedor, CustoOrigem origemCusto, BigDecimal custoAquisicao, String numeroNotaFiscal, String fornecedorNotaFiscal, BigDecimal custoAnterior, BigDecimal saldo, LocalDate dataUltimaCompra, LocalDate dataCadastro, Long idFilial, Long idProduto, Long idCusto) {
		this.codigoProduto = codigoProduto;
		this.nomeProduto = nomeProduto;
		this.ean = ean;
		this.referencia = referencia;
		this.codigoFilial = codigoFilial;
		this.custo = custo;
		this.preco = preco;
		this.pontoEquilibrio = pontoEquilibrio;
		this.margemMarkupMarkdown = margemMarkupMarkdown;
		this.custoMercadoriaVendida = custoMercadoriaVendida;
		this.unidadeMedida = unidadeMedida;
		this.margemMinima = margemMinima;
		this.margemMaxima = margemMaxima;
		this.ultimoPreco = ultimoPreco;
		this.avisoCalculoPreco = avisoCalculoPreco;
		this.grupoProduto = grupoProduto;
		this.familia = familia;
		this.marca = marca;
		this.fornecedor = fornecedor;
		this.origemCusto = origemCusto;
		this.custoAquisicao = custoAquisicao;
		this.numeroNotaFiscal = numeroNotaFiscal;
		this.fornecedorNotaFiscal = fornecedorNotaFiscal;
		this.custoAnterior = custoAnterior;
		this.saldo = saldo;
		this.dataUltimaCompra = dataUltimaCompra;
		this.dataCadastro = dataCadastro;
		// The three ids come last, after dataCadastro, matching their declaration after the
		// annotated fields.
		this.idFilial = idFilial;
		this.idProduto = idProduto;
		this.idCusto = idCusto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	/**
	 * Returns the stored BigDecimal itself; BigDecimal is immutable, so sharing it cannot alter
	 * this row.
	 */
	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
	}

	/**
	 * Returns the margin exactly as stored, since no scale or rounding is applied on read or
	 * write.
	 */
	public BigDecimal getMargemMarkupMarkdown() {
		return margemMarkupMarkdown;
	}

	public void setMargemMarkupMarkdown(BigDecimal margemMarkupMarkdown) {
		this.margemMarkupMarkdown = margemMarkupMarkdown;
	}

	public BigDecimal getCustoMercadoriaVendida() {
		return custoMercadoriaVendida;
	}

	public void setCustoMercadoriaVendida(BigDecimal custoMercadoriaVendida) {
		this.custoMercadoriaVendida = custoMercadoriaVendida;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getMargemMinima() {
		return margemMinima;
	}

	public void setMargemMinima(BigDecimal margemMinima) {
		this.margemMinima = margemMinima;
	}

	public BigDecimal getMargemMaxima() {
		return margemMaxima;
	}

	public void setMargemMaxima(BigDecimal margemMaxima) {
		this.margemMaxima = margemMaxima;
	}

	public BigDecimal getUltimoPreco() {
		return ultimoPreco;
	}

	public void setUltimoPreco(BigDecimal ultimoPreco) {
		this.ultimoPreco = ultimoPreco;
	}

	public AvisoCalculoPreco getAvisoCalculoPreco() {
		return avisoCalculoPreco;
	}

	public void setAvisoCalculoPreco(AvisoCalculoPreco avisoCalculoPreco) {
		this.avisoCalculoPreco = avisoCalculoPreco;
	}

	public String getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(String grupoProduto) {
		this.grupoProduto = grupoProduto;
	}

	public String getFamilia() {
		return familia;
	}

	public void setFamilia(String familia) {
		this.familia = familia;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	/**
	 * origemCusto is an enum, so only its declared constants or null can be stored.
	 */
	public CustoOrigem getOrigemCusto() {
		return origemCusto;
	}

	public void setOrigemCusto(CustoOrigem origemCusto) {
		this.origemCusto = origemCusto;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getFornecedorNotaFiscal() {
		return fornecedorNotaFiscal;
	}

	public void setFornecedorNotaFiscal(String fornecedorNotaFiscal) {
		this.fornecedorNotaFiscal = fornecedorNotaFiscal;
	}

	public BigDecimal getCustoAnterior() {
		return custoAnterior;
	}

	public void setCustoAnterior(BigDecimal custoAnterior) {
		this.custoAnterior = custoAnterior;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public LocalDate getDataUltimaCompra() {
		return dataUltimaCompra;
	}

	public void setDataUltimaCompra(LocalDate dataUltimaCompra) {
		this.dataUltimaCompra = dataUltimaCompra;
	}

	public LocalDate getDataCadastro() {
		return dataCadastro;
	}

	public void setDataCadastro(LocalDate dataCadastro) {
		this.dataCadastro = dataCadastro;
	}

	/**
	 * Accepts null, and if idFilial, idProduto and idCusto are all null while getId() also returns
	 * null, the row holds no identifier at all.
	 */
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

	public Long getIdCusto() {
		return idCusto;
	}

	public void setIdCusto(Long idCusto) {
		this.idCusto = idCusto;
	}

}
