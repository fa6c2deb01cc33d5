/*
 * Holds the settings of one financial document type: id and description, action, type and place of
 * use, a set of boolean flags, interest, fine and discount values with their day counts, and links
 * to other codes. The negative constants are fixed ids that can be compared with getId(). Fields
 * are filled only by the constructors or by plain setters. No method checks a value or derives one
 * field from another, so any field left unset keeps the Java default: false for booleans, 0 for
 * ints and null for objects.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoJuros;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.financeiro.TipoDocumentoFinanceiroCondicaoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.TipoCobranca;

import java.math.BigDecimal;
import java.util.List;

public class TipoDocumentoFinanceiro extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	
	
	/**
	 * Fixed negative ids for predefined document types. All nineteen values in this class differ,
	 * so a new constant must pick a negative value not already taken here.
	 */
	public static final long DINHEIRO = -1L;
	public static final long CHEQUE = -2L;	
	public static final long DEVOLUCAO = -3L;
	public static final long SANGRIA = -5L;
	public static final long SUPRIMENTO = -6L;
	public static final long SOBRA_CAIXA = -7L;
	public static final long FALTA_CAIXA = -8L;	
	public static final long PRE_PAGO = -10L;
	public static final long ADIANTAMENTO_CLIENTE = -12L;
	public static final long ADIANTAMENTO_FORNECEDOR = -21L;
	public static final long PIX = -14L;
	public static final long DEPOSITO = -15L;
	public static final long CARTEIRA_DIGITAL = -16L;
	public static final long CARTEIRA_DIGITAL_PAGAR = -17L;
	public static final long BOLETO_SHOP = -18L;
	public static final long BAIXA_CONTRA_VALE = -19L;
	public static final long BAIXA_VALE_PRESENTE = -20L;
	
	/**
	 * Drawn from the same negative range as the block above, only listed apart; -11 and -23 are
	 * not reused by any other constant in this class.
	 */
	public static final long BAIXA_PRE_PAGO = -11L;
	public static final long BAIXA_IMPORTACAO = -23L;
	

	
	@BDTransient
	private boolean selecionado;
	
	/** identificador unico */
	private Long id;
	/** ação */
	private TipoAcaoFinanceiro acao;
	/** tipo de uso */
	private TipoUsoTipoDocumentoFinanceiro tipoUso;
	/** local de uso */
	private LocalUsoTipoDocumentoFinanceiro localUso;
	/** descrição */
	private String descricao;
	/** situação */
	private boolean inativo;
	
	/**
	 * These flags start false. Only the seven-argument constructor sets permiteGerarBoleto, and
	 * only the four-argument one sets baixaGeraComissao.
	 */
	private boolean baixaGeraComissao;
	private boolean permiteGerarBoleto;
	private boolean consideraParaInadimplencia;
	
	private boolean utilizadoEmNegociacao;
	
	/**
	 * Null until setIdMotivoBaixaFinanceiro is called; no constructor fills it.
	 */
	private Long idMotivoBaixaFinanceiro;
	
	/** Campo de controle para envio no app tipo pagamento **/
	private boolean enviamobile;
	private boolean enviaEcommerce;
	
	private boolean restrito;
	
	/**
	 * Nothing in this class ties the flag to the values below. Turning it on does not fill juros,
	 * multa or descontoAntecipacao, which stay null until their setters run.
	 */
	private boolean calcularEncargosFinanceiros;
	private BigDecimal juros;
	private BigDecimal multa;
	private BigDecimal descontoAntecipacao;
	private boolean desconsideraSabado;
	private boolean desconsideraDomingo;
	/**
	 * The day counts default to 0 and have no range check, so negative values are stored as given.
	 */
	private int diasDesconsiderarJuros;
	private int diasDesconsiderarMulta;
	private int diasDesconsiderarDesconto;
	
	private TipoCalculoJuros tipoCalculoJuros;
	
	private FormaPagamentoNFE formaPagamentoNfe;
	
	private TipoCobranca tipoCobrancaAsaas;
	
	private Long codigoMercos;
	
	@BDTransient
	private List<TipoDocumentoFinanceiroCondicaoPagamento> listaCondicoesPagamento;
	
	public TipoDocumentoFinanceiro() {}
	
	/**
	 * Sets only id and descricao. acao, tipoUso and localUso stay null, so callers reading them
	 * must handle null.
	 */
	public TipoDocumentoFinanceiro(Long pId, String pDescricao) {
		this.id = pId;
		this.descricao = pDescricao;
	}
	
	
	/**
	 * The restrito parameter shadows the field, so the this. prefix is what stores it;
	 * permiteGerarBoleto is left false.
	 */
	public TipoDocumentoFinanceiro(Long pId, TipoAcaoFinanceiro pAcao, String pDescricao, LocalUsoTipoDocumentoFinanceiro pLocalUso, TipoUsoTipoDocumentoFinanceiro pTipoUso, boolean restrito) {
		this.id = pId;
		this.acao = pAcao;
		this.descricao = pDescricao;
		this.localUso = pLocalUso;
		this.tipoUso = pTipoUso;
		this.restrito = restrito;
	}
		
	/**
	 * Same assignments as the constructor above, plus permiteGerarBoleto.
	 */
	public TipoDocumentoFinanceiro(Long pId, TipoAcaoFinanceiro pAcao, String pDescricao, LocalUsoTipoDocumentoFinanceiro pLocalUso, TipoUsoTipoDocumentoFinanceiro pTipoUso, boolean restrito, boolean permiteGerarBoleto) {
		this.id = pId;
		this.acao = pAcao;
		this.descricao = pDescricao;
		this.localUso = pLocalUso;
		this.tipoUso = pTipoUso;
		this.restrito = restrito;
		this.permiteGerarBoleto = permiteGerarBoleto;
	}
	
	/**
	 * Takes the description before the action, the reverse of the two constructors above. Because
	 * the types differ, a call with the two swapped does not compile.
	 */
	public TipoDocumentoFinanceiro(Long pId, String pDescricao, TipoAcaoFinanceiro pAcao, boolean baixaGeraComissao) {
		this.id = pId;
		this.acao = pAcao;
		this.descricao = pDescricao;
		this.baixaGeraComissao = baixaGeraComissao;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long pId) {
		this.id = pId;
	}

	public boolean isSelecionado() {
		return this.selecionado;
	}

	public void setSelecionado(boolean pSelecionado) {
		this.selecionado = pSelecionado;
	}
	
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	/**
	 * The value goes straight into inativo, so passing true marks the type as inactive.
	 */
	public void setInativo(boolean pSituacao) {
		this.inativo = pSituacao;
	}
	
	public boolean isInativo() {
		return inativo;
	}

	public TipoAcaoFinanceiro getAcao() {
		return acao;
	}

	public void setAcao(TipoAcaoFinanceiro acao) {
		this.acao = acao;
	}	
	
	public boolean isBaixaGeraComissao() {
		return baixaGeraComissao;
	}

	public void setBaixaGeraComissao(boolean baixaGeraComissao) {
		this.baixaGeraComissao = baixaGeraComissao;
	}
	
	public boolean isPermiteGerarBoleto() {
		return permiteGerarBoleto;
	}

	public void setPermiteGerarBoleto(boolean permiteGerarBoleto) {
		this.permiteGerarBoleto = permiteGerarBoleto;
	}
	
	public Long getIdMotivoBaixaFinanceiro() {
		return idMotivoBaixaFinanceiro;
	}

	public void setIdMotivoBaixaFinanceiro(Long idMotivoBaixaFinanceiro) {
		this.idMotivoBaixaFinanceiro = idMotivoBaixaFinanceiro;
	}
	
	public boolean isUtilizadoEmNegociacao() {
		return utilizadoEmNegociacao;
	}

	public void setUtilizadoEmNegociacao(boolean utilizadoEmNegociacao) {
		this.utilizadoEmNegociacao = utilizadoEmNegociacao;
	}

	public TipoUsoTipoDocumentoFinanceiro getTipoUso() {
		return tipoUso;
	}

	public void setTipoUso(TipoUsoTipoDocumentoFinanceiro tipoUso) {
		this.tipoUso = tipoUso;
	}

	public LocalUsoTipoDocumentoFinanceiro getLocalUso() {
		return localUso;
	}

	public void setLocalUso(LocalUsoTipoDocumentoFinanceiro localUso) {
		this.localUso = localUso;
	}

	public boolean isEnviamobile() {
		return enviamobile;
	}

	public void setEnviamobile(boolean enviamobile) {
		this.enviamobile = enviamobile;
	}

	public boolean isEnviaEcommerce() {
		return enviaEcommerce;
	}

	public void setEnviaEcommerce(boolean enviaEcommerce) {
		this.enviaEcommerce = enviaEcommerce;
	}

	public boolean isRestrito() {
		return restrito;
	}

	public void setRestrito(boolean restrito) {
		this.restrito = restrito;
	}

	public boolean isCalcularEncargosFinanceiros() {
		return calcularEncargosFinanceiros;
	}

	public void setCalcularEncargosFinanceiros(boolean calcularEncargosFinanceiros) {
		this.calcularEncargosFinanceiros = calcularEncargosFinanceiros;
	}

	/**
	 * Returns null when never set, since no constructor or default fills it; arithmetic on it must
	 * check for null first, as must the same use of multa and descontoAntecipacao.
	 */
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

	public boolean isDesconsideraSabado() {
		return desconsideraSabado;
	}

	public void setDesconsideraSabado(boolean desconsideraSabado) {
		this.desconsideraSabado = desconsideraSabado;
	}

	public boolean isDesconsideraDomingo() {
		return desconsideraDomingo;
	}

	public void setDesconsideraDomingo(boolean desconsideraDomingo) {
		this.desconsideraDomingo = desconsideraDomingo;
	}

	public int getDiasDesconsiderarJuros() {
		return diasDesconsiderarJuros;
	}

	public void setDiasDesconsiderarJuros(int diasDesconsiderarJuros) {
		this.diasDesconsiderarJuros = diasDesconsiderarJuros;
	}

	public int getDiasDesconsiderarMulta() {
		return diasDesconsiderarMulta;
	}

	public void setDiasDesconsiderarMulta(int diasDesconsiderarMulta) {
		this.diasDesconsiderarMulta = diasDesconsiderarMulta;
	}

	public int getDiasDesconsiderarDesconto() {
		return diasDesconsiderarDesconto;
	}

	public void setDiasDesconsiderarDesconto(int diasDesconsiderarDesconto) {
		this.diasDesconsiderarDesconto = diasDesconsiderarDesconto;
	}

	public TipoCalculoJuros getTipoCalculoJuros() {
		return tipoCalculoJuros;
	}

	public void setTipoCalculoJuros(TipoCalculoJuros tipoCalculoJuros) {
		this.tipoCalculoJuros = tipoCalculoJuros;
	}

	public boolean isConsideraParaInadimplencia() {
		return consideraParaInadimplencia;
	}

	public void setConsideraParaInadimplencia(boolean consideraParaInadimplencia) {
		this.consideraParaInadimplencia = consideraParaInadimplencia;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes the caller makes are seen
	 * here. It is null until setListaCondicoesPagamento is called.
	 */
	public List<TipoDocumentoFinanceiroCondicaoPagamento> getListaCondicoesPagamento() {
		return listaCondicoesPagamento;
	}

	public void setListaCondicoesPagamento(List<TipoDocumentoFinanceiroCondicaoPagamento> listaCondicoesPagamento) {
		this.listaCondicoesPagamento = listaCondicoesPagamento;
	}

	public FormaPagamentoNFE getFormaPagamentoNfe() {
		return formaPagamentoNfe;
	}

	public void setFormaPagamentoNfe(FormaPagamentoNFE formaPagamentoNfe) {
		this.formaPagamentoNfe = formaPagamentoNfe;
	}
	
	@Override
	public String toString() {
		// Joins id and description with a hyphen, so new TipoDocumentoFinanceiro(-1L, "Dinheiro")
		// prints "-1-Dinheiro". A null id or descricao prints as "null".
		return id + "-" + descricao;
	}

	public TipoCobranca getTipoCobrancaAsaas() {
		return tipoCobrancaAsaas;
	}

	public void setTipoCobrancaAsaas(TipoCobranca tipoCobrancaAsaas) {
		this.tipoCobrancaAsaas = tipoCobrancaAsaas;
	}

	public Long getCodigoMercos() {
		return codigoMercos;
	}

	public void setCodigoMercos(Long codigoMercos) {
		this.codigoMercos = codigoMercos;
	}
	
	
		
}
