/*
 * Holds the payment split for billing a service order. It has identity and payment condition
 * fields, then one group of fields per payment form, each with its amount and the references that
 * form needs, such as cheque details or the deposit and Pix accounts. POS payments appear both as
 * a total and as a list of TabelaOrdemServicoFaturarPos entries, once for upfront and once for
 * deferred payment, and this class never sums a list into its total. Fields have no import
 * annotations and no defaults. The accessors store and return them unchanged.
 */
package unico.importacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class TabelaOrdemServicoFaturar extends LayoutTabela {
	
	/**
	 * id and codigo are separate Long values that start null and are set independently.
	 */
	private Long id;
	private Long codigo;
	/**
	 * The payment condition has both a numeric id and a text code, and neither setter fills in the
	 * other.
	 */
	private Long idCondicaoPagamento;
	private String codigoCondicaoPagamento;
	private Long idTipoDocumento;
	
	/**
	 * valorAVista is stored on its own, not computed from the per-form amounts that follow, such
	 * as valorDinheiro or valorCheque.
	 */
	private BigDecimal valorAVista;
	private BigDecimal valorDinheiro;
	private BigDecimal valorCheque;
	/**
	 * The cheque details are independent of valorCheque; setting valorCheque to zero or null
	 * leaves them as they were.
	 */
	private String numeroCheque;
	private LocalDate vencimentoCheque;
	private Long idBancoCheque;
	private String agenciaBancoCheque;
	private String numeroContaCorrenteBancoCheque;
	private String cpfCnpjEmitenteCheque;
	private String nomeEmitenteCheque;
	
	/**
	 * The digital wallet, deposit and Pix groups each pair an amount with a Long reference id.
	 */
	private BigDecimal valorCarteiraDigital;
	private Long idAdmCarteiraDigital;
	
	private BigDecimal valorDeposito;
	private Long idContaCorrenteDeposito;
	
	private BigDecimal valorPix;
	private Long idContaCorrentePix;
	/**
	 * Only the Pix group also keeps a text authorization code.
	 */
	private String codigoAutorizacaoPix;
	
	/**
	 * valorDevolucao and valorOutros carry only an amount, with no reference fields.
	 */
	private BigDecimal valorDevolucao;
	
	private BigDecimal valorOutros;
	
	private BigDecimal valorPosAVista;
	/**
	 * Both POS lists start null, not empty, so a caller iterating them must check for null first.
	 */
	private List<TabelaOrdemServicoFaturarPos> listaPosAvista;
	
	/**
	 * valorAPrazo is kept beside valorPosAPrazo; neither is derived from the other or from
	 * listaPosAPrazo.
	 */
	private BigDecimal valorAPrazo;
	
	private BigDecimal valorPosAPrazo;
	private List<TabelaOrdemServicoFaturarPos> listaPosAPrazo;

	/**
	 * Gives LayoutTabela three empty strings rather than computed values.
	 */
	public TabelaOrdemServicoFaturar() {
		super("", "",
				"");
	}

	/**
	 * Returns an empty string for every campoCopia, never null.
	 */
	@Override
	public String getDescricaoCampoAdicional(String campoCopia) {
		TabelaOrdemServicoFaturar faturar = this;
		return "";
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public String getCodigoCondicaoPagamento() {
		return codigoCondicaoPagamento;
	}

	public void setCodigoCondicaoPagamento(String codigoCondicaoPagamento) {
		this.codigoCondicaoPagamento = codigoCondicaoPagamento;
	}

	public Long getIdTipoDocumento() {
		return idTipoDocumento;
	}

	public void setIdTipoDocumento(Long idTipoDocumento) {
		this.idTipoDocumento = idTipoDocumento;
	}

	public BigDecimal getValorAVista() {
		return valorAVista;
	}

	public void setValorAVista(BigDecimal valorAVista) {
		this.valorAVista = valorAVista;
	}

	public BigDecimal getValorDinheiro() {
		return valorDinheiro;
	}

	public void setValorDinheiro(BigDecimal valorDinheiro) {
		this.valorDinheiro = valorDinheiro;
	}

	public BigDecimal getValorCheque() {
		return valorCheque;
	}

	public void setValorCheque(BigDecimal valorCheque) {
		this.valorCheque = valorCheque;
	}

	public String getNumeroCheque() {
		return numeroCheque;
	}

	public void setNumeroCheque(String numeroCheque) {
		this.numeroCheque = numeroCheque;
	}

	public LocalDate getVencimentoCheque() {
		return vencimentoCheque;
	}

	public void setVencimentoCheque(LocalDate vencimentoCheque) {
		this.vencimentoCheque = vencimentoCheque;
	}

	public Long getIdBancoCheque() {
		return idBancoCheque;
	}

	public void setIdBancoCheque(Long idBancoCheque) {
		this.idBancoCheque = idBancoCheque;
	}

	public String getAgenciaBancoCheque() {
		return agenciaBancoCheque;
	}

	public void setAgenciaBancoCheque(String agenciaBancoCheque) {
		this.agenciaBancoCheque = agenciaBancoCheque;
	}

	public String getNumeroContaCorrenteBancoCheque() {
		return numeroContaCorrenteBancoCheque;
	}

	public void setNumeroContaCorrenteBancoCheque(String numeroContaCorrenteBancoCheque) {
		this.numeroContaCorrenteBancoCheque = numeroContaCorrenteBancoCheque;
	}

	public String getCpfCnpjEmitenteCheque() {
		return cpfCnpjEmitenteCheque;
	}

	public void setCpfCnpjEmitenteCheque(String cpfCnpjEmitenteCheque) {
		this.cpfCnpjEmitenteCheque = cpfCnpjEmitenteCheque;
	}

	public String getNomeEmitenteCheque() {
		return nomeEmitenteCheque;
	}

	public void setNomeEmitenteCheque(String nomeEmitenteCheque) {
		this.nomeEmitenteCheque = nomeEmitenteCheque;
	}

	public BigDecimal getValorCarteiraDigital() {
		return valorCarteiraDigital;
	}

	public void setValorCarteiraDigital(BigDecimal valorCarteiraDigital) {
		this.valorCarteiraDigital = valorCarteiraDigital;
	}

	public Long getIdAdmCarteiraDigital() {
		return idAdmCarteiraDigital;
	}

	public void setIdAdmCarteiraDigital(Long idAdmCarteiraDigital) {
		this.idAdmCarteiraDigital = idAdmCarteiraDigital;
	}

	public BigDecimal getValorDeposito() {
		return valorDeposito;
	}

	public void setValorDeposito(BigDecimal valorDeposito) {
		this.valorDeposito = valorDeposito;
	}

	public Long getIdContaCorrenteDeposito() {
		return idContaCorrenteDeposito;
	}

	public void setIdContaCorrenteDeposito(Long idContaCorrenteDeposito) {
		this.idContaCorrenteDeposito = idContaCorrenteDeposito;
	}

	public BigDecimal getValorPix() {
		return valorPix;
	}

	public void setValorPix(BigDecimal valorPix) {
		this.valorPix = valorPix;
	}

	public Long getIdContaCorrentePix() {
		return idContaCorrentePix;
	}

	public void setIdContaCorrentePix(Long idContaCorrentePix) {
		this.idContaCorrentePix = idContaCorrentePix;
	}

	public String getCodigoAutorizacaoPix() {
		return codigoAutorizacaoPix;
	}

	public void setCodigoAutorizacaoPix(String codigoAutorizacaoPix) {
		this.codigoAutorizacaoPix = codigoAutorizacaoPix;
	}

	public BigDecimal getValorDevolucao() {
		return valorDevolucao;
	}

	public void setValorDevolucao(BigDecimal valorDevolucao) {
		this.valorDevolucao = valorDevolucao;
	}

	public BigDecimal getValorOutros() {
		return valorOutros;
	}

	public void setValorOutros(BigDecimal valorOutros) {
		this.valorOutros = valorOutros;
	}

	public BigDecimal getValorPosAVista() {
		return valorPosAVista;
	}

	public void setValorPosAVista(BigDecimal valorPosAVista) {
		this.valorPosAVista = valorPosAVista;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it change this object's list
	 * too.
	 */
	public List<TabelaOrdemServicoFaturarPos> getListaPosAvista() {
		return listaPosAvista;
	}

	/**
	 * Keeps the caller's list, not a copy, so later edits through either reference are shared.
	 */
	public void setListaPosAvista(List<TabelaOrdemServicoFaturarPos> listaPosAvista) {
		this.listaPosAvista = listaPosAvista;
	}

	public BigDecimal getValorAPrazo() {
		return valorAPrazo;
	}

	public void setValorAPrazo(BigDecimal valorAPrazo) {
		this.valorAPrazo = valorAPrazo;
	}

	public BigDecimal getValorPosAPrazo() {
		return valorPosAPrazo;
	}

	public void setValorPosAPrazo(BigDecimal valorPosAPrazo) {
		this.valorPosAPrazo = valorPosAPrazo;
	}

	/**
	 * Same sharing as getListaPosAvista: the deferred list is returned, not copied.
	 */
	public List<TabelaOrdemServicoFaturarPos> getListaPosAPrazo() {
		return listaPosAPrazo;
	}

	public void setListaPosAPrazo(List<TabelaOrdemServicoFaturarPos> listaPosAPrazo) {
		this.listaPosAPrazo = listaPosAPrazo;
	}

}
