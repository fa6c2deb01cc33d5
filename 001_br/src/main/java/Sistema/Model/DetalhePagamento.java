/*
 * Collects one payment with everything produced alongside it: the Pagamento, receipt lines, TEF
 * receipt and composition payments, installments, customer, finalizer, currency, salesperson and
 * payment-condition data. Some getters derive values rather than return fields: the installment
 * count, the amount entered including change, a complement text from the payment document, and a
 * payment-condition value that is never null.
 */
package Sistema.Model;

import Sistema.RN.ContaClienteEvdeMex;
import Sistema.Tef.ComprovanteTef;
import Sistema.View.TecladoNumericoPdv;

import br.telnerio.commons.domain.pojo.Pagamento;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

/**
 * Possui todas as informacoes de um pagamento completo, por exemplo: Pagamento e Comprovante.
 *
 */
public class DetalhePagamento {

	/**
	 * Built once at class load from the helper in TecladoNumericoPdv.
	 */
	public static final String MULTIPLOS_DOCUMENTOS = TecladoNumericoPdv.IIiiIiiIIiIi("");

	private Cliente cliente;
	/**
	 * Boxed, so it stays null until set.
	 */
	private Integer indice;
	private Pagamento pagamento;
	private List<String> comprovante;
	private boolean gerarComprovanteDuplicata;
	private List<Parcela> parcelas;
	private ComprovanteTef comprovanteTef;
	/**
	 * Starts as an empty list, so the getter is null only if the setter is given null.
	 */
	private List<Pagamento> pagamentosComposicaoTef = new ArrayList<>();
	private boolean comprovanteCredito;
	private FinalizadorPdv finalizador;
	private int moeda;
	private String nomeVendedor;
	private String condicaoPagamento;
	private BigDecimal valorCondicaoPagamento;
	private String txId;
	private Long idCondicaoPagamento;
	/**
	 * Lista de usuário de carteira digital onde transação não foi confirmada.
	 */
	private List<UsuarioPdv> carteiraDigitalSemConfirmacao;
	private String end2End;

	public Cliente getCliente() {
		return this.cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Integer getIndice() {
		return indice;
	}

	public void setIndice(Integer indice) {
		this.indice = indice;
	}

	public Pagamento getPagamento() {
		return this.pagamento;
	}

	public void setPagamento(Pagamento pagamento) {
		this.pagamento = pagamento;
	}

	public List<String> getComprovante() {
		return this.comprovante;
	}

	public void setComprovante(List<String> comprovante) {
		this.comprovante = comprovante;
	}

	public List<Parcela> getParcelas() {
		return this.parcelas;
	}

	public void setParcelas(List<Parcela> parcelas) {
		this.parcelas = parcelas;
	}

	/**
	 * Retorna a quantidade de parcelas, baseado na lista de parcelas vinculada; sem lista, retorna 1
	 */
	public int getNumeroParcelas() {
		// No list counts as a single installment; an empty list gives 0 and a list of 3 gives 3.
		return getParcelas()==null?1:getParcelas().size();
	}

	public ComprovanteTef getComprovanteTef() {
		return comprovanteTef;
	}

	public void setComprovanteTef(ComprovanteTef comprovanteTef) {
		this.comprovanteTef = comprovanteTef;
	}

	public List<Pagamento> getPagamentosComposicaoTef() {
		return pagamentosComposicaoTef;
	}

	public void setPagamentosComposicaoTef(List<Pagamento> pagamentosComposicaoTef) {
		this.pagamentosComposicaoTef = pagamentosComposicaoTef;
	}

	public boolean isComprovanteCredito() {
		return comprovanteCredito;
	}

	public void setComprovanteCredito(boolean comprovanteCredito) {
		this.comprovanteCredito = comprovanteCredito;
	}

	public FinalizadorPdv getFinalizador() {
		return this.finalizador;
	}

	public void setFinalizador(FinalizadorPdv finalizador) {
		this.finalizador = finalizador;
	}

	public BigDecimal getValorLancado() {
		// The amount entered is the total plus the change: a 50.00 total with 10.00 change gives
		// 60.00. The pagamento must already be set.
		return pagamento.getValorTotal().add(pagamento.getTroco());
	}

	public boolean isGerarComprovanteDuplicata() {
		return this.gerarComprovanteDuplicata;
	}

	public void setGerarComprovanteDuplicata(boolean gerarComprovanteDuplicata) {
		this.gerarComprovanteDuplicata = gerarComprovanteDuplicata;
	}

	/**
	 * Returns the payment document, or an empty string when it is null or equals the value built
	 * by ContaClienteEvdeMex's helper.
	 */
	public String getComplemento() {
		if (getPagamento().getDocumento() == null) {
			return "";
		}
		if (getPagamento().getDocumento().equals(ContaClienteEvdeMex.IIiiIiiIIiIi(""))) {
			return "";
		}
		if (getPagamento().getDocumento() == null) {
			return "";
		}
		return getPagamento().getDocumento();
	}

	public int getMoeda() {
		return this.moeda;
	}

	public void setMoeda(int moeda) {
		this.moeda = moeda;
	}

	public String getCondicaoPagamento() {
		return this.condicaoPagamento;
	}

	public BigDecimal getValorCondicaoPagamento() {
		// Null becomes BigDecimal.ZERO, so callers can add the result without a null check.
		return this.valorCondicaoPagamento != null?this.valorCondicaoPagamento:BigDecimal.ZERO;
	}

	public void setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	public void setValorCondicaoPagamento(BigDecimal valorCondicaoPagamento) {
		this.valorCondicaoPagamento = valorCondicaoPagamento;
	}

	public String getNomeVendedor() {
		return this.nomeVendedor;
	}

	public void setNomeVendedor(String nomeVendedor) {
		this.nomeVendedor = nomeVendedor;
	}

	public String getTxId() {
		return txId;
	}

	public void setTxId(String txId) {
		this.txId = txId;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public List<UsuarioPdv> getCarteiraDigitalSemConfirmacao() {
		return carteiraDigitalSemConfirmacao;
	}

	public void setCarteiraDigitalSemConfirmacao(List<UsuarioPdv> carteiraDigitalSemConfirmacao) {
		this.carteiraDigitalSemConfirmacao = carteiraDigitalSemConfirmacao;
	}

	public String getEnd2End() {
		return end2End;
	}

	public void setEnd2End(String end2End) {
		this.end2End = end2End;
	}

}
