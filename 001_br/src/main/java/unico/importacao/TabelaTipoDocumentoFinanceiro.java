/*
 * Holds one financial document type row for import. It covers an id and a description, flags
 * stored as Integer values, three fields typed as plain Object, interest, fine and early-payment
 * discount rates, their grace-day counts, weekend rules and a payment form code for electronic
 * invoices. Each field's AnotacaoImportacaoCampo annotation maps it to a column name, and getter
 * and setter pairs expose the values with no conversion or checks.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import java.math.BigDecimal;

public class TabelaTipoDocumentoFinanceiro extends LayoutTabela  {

	public static final long serialVersionUID = 1L;
	
	/**
	 * The annotation maps codigo to the column id, so the Java name and the column name differ.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código do tipo documento financeiro", nomeColuna = "id")
	private Long codigo;
	
	@AnotacaoImportacaoCampo(descricao = "", nomeColuna = "descricao")
	private String descricao;
	
	/**
	 * acao, tipoUso and localUso are typed Object, so their setters accept any value and callers
	 * must cast what the getters return to whatever type was stored.
	 */
	@AnotacaoImportacaoCampo(descricao = "Tipo da ação a ser executada", nomeColuna = "acao")
	private Object acao;
	
	/**
	 * This field and the other Integer flags hold whatever number is set; this class does not
	 * limit them to 0 or 1 and leaves them null until set.
	 */
	@AnotacaoImportacaoCampo(descricao = "inativo", nomeColuna = "inativo")
	private Integer inativo;
	
	@AnotacaoImportacaoCampo(descricao = "Indica se ao baixar duplicatas gera comissão", nomeColuna = "baixageracomissao")
	private Integer baixaGeraComissao;
	
	@AnotacaoImportacaoCampo(descricao = "Indica se poderá gerar boletos", nomeColuna = "permitegerarboleto")
	private Integer permiteGerarBoleto;
	
	@AnotacaoImportacaoCampo(descricao = "Indica se o tipo de documento é utilizado para negociações", nomeColuna = "utilizadoemnegociacao")
	private Integer utilizadoEmNegociacao;
	
	@AnotacaoImportacaoCampo(descricao = "Tipo de uso do tipo de documento", nomeColuna = "tipouso")
	private Object tipoUso;
	
	@AnotacaoImportacaoCampo(descricao = "Identifica se este tipo de documento será enviado ao Unimobile Vendas", nomeColuna = "enviamobile")
	private Integer enviaMobile;
	
	@AnotacaoImportacaoCampo(descricao = "Identifica se este tipo de documento será enviado para o e-commerce", nomeColuna = "enviaecommerce")
	private Integer enviaEcommerce;
	
	@AnotacaoImportacaoCampo(descricao = "Local de uso do tipo de documento", nomeColuna = "localuso")
	private Object localUso;

	@AnotacaoImportacaoCampo(descricao = "Calcular encargos financeiros", nomeColuna = "calcularencargosfinanceiros")
	private Integer calcularEncargosFinanceiros;
	
	/**
	 * juros, multa and descontoAntecipacao each declare size 5 with 2 decimals in the annotation,
	 * but the setters do not round or check the scale, so a value such as 2.345 is stored exactly
	 * as given.
	 */
	@AnotacaoImportacaoCampo(descricao = "Juros dos encargos financeiros", nomeColuna = "juros", tamanho = 5, decimais = 2)
	private BigDecimal juros;
	
	@AnotacaoImportacaoCampo(descricao = "Multa dos encargos financeiros", nomeColuna = "multa", tamanho = 5, decimais = 2)
	private BigDecimal multa;
	
	@AnotacaoImportacaoCampo(descricao = "Desconto na antecipação", nomeColuna = "descontoantecipacao", tamanho = 5, decimais = 2)
	private BigDecimal descontoAntecipacao;
	
	/**
	 * The weekend flags and grace-day counts are stored apart from the rates, and nothing in this
	 * class combines them into a due date or a charge.
	 */
	@AnotacaoImportacaoCampo(descricao = "Desconsiderar sábados", nomeColuna = "desconsiderasabado")
	private Integer desconsideraSabado;
	
	@AnotacaoImportacaoCampo(descricao = "Desconsiderar domingos", nomeColuna = "desconsideradomingo")
	private Integer desconsideraDomingo;
	
	/**
	 * There is one grace-day count for each charge type (interest, fine and discount), and each is
	 * a separate Integer that may be null.
	 */
	@AnotacaoImportacaoCampo(descricao = "Dias de carência para juros", nomeColuna = "diasdesconsiderarjuros")
	private Integer diasDesconsiderarJuros;
	
	@AnotacaoImportacaoCampo(descricao = "Dias de carência para multa", nomeColuna = "diasdesconsiderarmulta")
	private Integer diasDesconsiderarMulta;
	
	@AnotacaoImportacaoCampo(descricao = "Dias de carência para desconto", nomeColuna = "diasdesconsiderardesconto")
	private Integer diasDesconsiderarDesconto;
	
	@AnotacaoImportacaoCampo(descricao = "Tipo de cálculo do juros", nomeColuna = "tipocalculojuros")
	private Integer tipoCalculoJuros;
	
	/**
	 * Kept as a String rather than a number, so a code such as "01" keeps its leading zero.
	 */
	@AnotacaoImportacaoCampo(descricao = "Forma de pagamento da NF-e", nomeColuna = "formapagamentonfe")
	private String formaPagamentoNfe;
	
	@AnotacaoImportacaoCampo(descricao = "Restrito", nomeColuna = "restrito")
	private Integer restrito;

	/**
	 * Passes three values to LayoutTabela, each built by a static call with an empty-string
	 * argument; the first and third arguments come from the same call.
	 */
	public TabelaTipoDocumentoFinanceiro() {
		super(FileUtilDesktop.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				FileUtilDesktop.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Returns null for every field name, the same as the stock-balance table.
	 */
	@Override
	public String getDescricaoCampoAdicional(String nomeCampo) {
		return null;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Returns the stored Object unchanged, and its runtime type is whatever the last setAcao call
	 * supplied.
	 */
	public Object getAcao() {
		return acao;
	}

	public void setAcao(Object acao) {
		this.acao = acao;
	}

	public Integer getInativo() {
		return inativo;
	}

	public void setInativo(Integer inativo) {
		this.inativo = inativo;
	}

	public Integer getBaixaGeraComissao() {
		return baixaGeraComissao;
	}

	public void setBaixaGeraComissao(Integer baixaGeraComissao) {
		this.baixaGeraComissao = baixaGeraComissao;
	}

	public Integer getPermiteGerarBoleto() {
		return permiteGerarBoleto;
	}

	public void setPermiteGerarBoleto(Integer permiteGerarBoleto) {
		this.permiteGerarBoleto = permiteGerarBoleto;
	}

	public Integer getUtilizadoEmNegociacao() {
		return utilizadoEmNegociacao;
	}

	public void setUtilizadoEmNegociacao(Integer utilizadoEmNegociacao) {
		this.utilizadoEmNegociacao = utilizadoEmNegociacao;
	}

	public Object getTipoUso() {
		return tipoUso;
	}

	public void setTipoUso(Object tipoUso) {
		this.tipoUso = tipoUso;
	}

	public Integer getEnviaMobile() {
		return enviaMobile;
	}

	public void setEnviaMobile(Integer enviaMobile) {
		this.enviaMobile = enviaMobile;
	}

	public Integer getEnviaEcommerce() {
		return enviaEcommerce;
	}

	public void setEnviaEcommerce(Integer enviaEcommerce) {
		this.enviaEcommerce = enviaEcommerce;
	}

	public Object getLocalUso() {
		return localUso;
	}

	public void setLocalUso(Object localUso) {
		this.localUso = localUso;
	}

	public Integer getCalcularEncargosFinanceiros() {
		return calcularEncargosFinanceiros;
	}

	public void setCalcularEncargosFinanceiros(Integer calcularEncargosFinanceiros) {
		this.calcularEncargosFinanceiros = calcularEncargosFinanceiros;
	}

	public BigDecimal getJuros() {
		return juros;
	}

	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public BigDecimal getDescontoAntecipacao() {
		return descontoAntecipacao;
	}

	public void setDescontoAntecipacao(BigDecimal descontoAntecipacao) {
		this.descontoAntecipacao = descontoAntecipacao;
	}

	public Integer getDesconsideraSabado() {
		return desconsideraSabado;
	}

	public void setDesconsideraSabado(Integer desconsideraSabado) {
		this.desconsideraSabado = desconsideraSabado;
	}

	public Integer getDesconsideraDomingo() {
		return desconsideraDomingo;
	}

	public void setDesconsideraDomingo(Integer desconsideraDomingo) {
		this.desconsideraDomingo = desconsideraDomingo;
	}

	public Integer getDiasDesconsiderarJuros() {
		return diasDesconsiderarJuros;
	}

	public void setDiasDesconsiderarJuros(Integer diasDesconsiderarJuros) {
		this.diasDesconsiderarJuros = diasDesconsiderarJuros;
	}

	public Integer getDiasDesconsiderarMulta() {
		return diasDesconsiderarMulta;
	}

	public void setDiasDesconsiderarMulta(Integer diasDesconsiderarMulta) {
		this.diasDesconsiderarMulta = diasDesconsiderarMulta;
	}

	public Integer getDiasDesconsiderarDesconto() {
		return diasDesconsiderarDesconto;
	}

	public void setDiasDesconsiderarDesconto(Integer diasDesconsiderarDesconto) {
		this.diasDesconsiderarDesconto = diasDesconsiderarDesconto;
	}

	public Integer getTipoCalculoJuros() {
		return tipoCalculoJuros;
	}

	public void setTipoCalculoJuros(Integer tipoCalculoJuros) {
		this.tipoCalculoJuros = tipoCalculoJuros;
	}

	public String getFormaPagamentoNfe() {
		return formaPagamentoNfe;
	}

	public void setFormaPagamentoNfe(String formaPagamentoNfe) {
		this.formaPagamentoNfe = formaPagamentoNfe;
	}

	public Integer getRestrito() {
		return restrito;
	}

	public void setRestrito(Integer restrito) {
		this.restrito = restrito;
	}
}
