/*
 * Records, for one date and one delivery person id, money amounts per payment kind: seven
 * "received" amounts and seven matching "total" amounts covering cash, card, cheque, other, pix,
 * digital wallet and store credit. Every field starts null and is only stored and returned;
 * nothing here adds, checks or derives one amount from another, so any totals or balances come
 * from the code that fills the object. The id accessors override those of AbstractPojo.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Entrega extends AbstractPojo {

	private Long id;
	/**
	 * A LocalDate with no time of day, so two deliveries on the same day carry equal values here.
	 */
	private LocalDate data;
	/**
	 * Holds only the delivery person's id, not an object, so resolving the person is left to the
	 * caller.
	 */
	private Long idEntregador;
	/**
	 * Seven received amounts, each paired with the same payment kind in the *Total group below; an
	 * unset kind reads as null, not zero, so sums over them must guard against null.
	 */
	private BigDecimal dinheiroRecebido;
	private BigDecimal cartaoRecebido;
	private BigDecimal chequeRecebido;
	private BigDecimal outrosRecebido;
	private BigDecimal pixRecebido;
	private BigDecimal carteiraDigitalRecebido;
	private BigDecimal crediarioRecebido;
	/**
	 * Totals are set independently of the received amounts. BigDecimal equals tells scales apart,
	 * so 10 and 10.00 differ there and comparisons between these values should use compareTo.
	 */
	private BigDecimal dinheiroTotal;
	private BigDecimal cartaoTotal;
	private BigDecimal chequeTotal;
	private BigDecimal outrosTotal;
	private BigDecimal pixTotal;
	private BigDecimal carteiraDigitalTotal;
	private BigDecimal crediarioTotal;

	/**
	 * Overrides the id accessors of AbstractPojo so the id lives in this class's own field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdEntregador() {
		return idEntregador;
	}

	public void setIdEntregador(Long idEntregador) {
		this.idEntregador = idEntregador;
	}

	public BigDecimal getDinheiroRecebido() {
		return dinheiroRecebido;
	}

	public void setDinheiroRecebido(BigDecimal dinheiroRecebido) {
		this.dinheiroRecebido = dinheiroRecebido;
	}

	public BigDecimal getCartaoRecebido() {
		return cartaoRecebido;
	}

	public void setCartaoRecebido(BigDecimal cartaoRecebido) {
		this.cartaoRecebido = cartaoRecebido;
	}

	public BigDecimal getChequeRecebido() {
		return chequeRecebido;
	}

	public void setChequeRecebido(BigDecimal chequeRecebido) {
		this.chequeRecebido = chequeRecebido;
	}

	public BigDecimal getOutrosRecebido() {
		return outrosRecebido;
	}

	public void setOutrosRecebido(BigDecimal outrosRecebido) {
		this.outrosRecebido = outrosRecebido;
	}

	public BigDecimal getDinheiroTotal() {
		return dinheiroTotal;
	}

	public void setDinheiroTotal(BigDecimal dinheiroTotal) {
		this.dinheiroTotal = dinheiroTotal;
	}

	public BigDecimal getCartaoTotal() {
		return cartaoTotal;
	}

	public void setCartaoTotal(BigDecimal cartaoTotal) {
		this.cartaoTotal = cartaoTotal;
	}

	public BigDecimal getChequeTotal() {
		return chequeTotal;
	}

	public void setChequeTotal(BigDecimal chequeTotal) {
		this.chequeTotal = chequeTotal;
	}

	public BigDecimal getOutrosTotal() {
		return outrosTotal;
	}

	public void setOutrosTotal(BigDecimal outrosTotal) {
		this.outrosTotal = outrosTotal;
	}

	public BigDecimal getPixRecebido() {
		return pixRecebido;
	}

	public void setPixRecebido(BigDecimal pixRecebido) {
		this.pixRecebido = pixRecebido;
	}

	public BigDecimal getCarteiraDigitalRecebido() {
		return carteiraDigitalRecebido;
	}

	public void setCarteiraDigitalRecebido(BigDecimal carteiraDigitalRecebido) {
		this.carteiraDigitalRecebido = carteiraDigitalRecebido;
	}

	public BigDecimal getPixTotal() {
		return pixTotal;
	}

	public void setPixTotal(BigDecimal pixTotal) {
		this.pixTotal = pixTotal;
	}

	public BigDecimal getCarteiraDigitalTotal() {
		return carteiraDigitalTotal;
	}

	public void setCarteiraDigitalTotal(BigDecimal carteiraDigitalTotal) {
		this.carteiraDigitalTotal = carteiraDigitalTotal;
	}

	public BigDecimal getCrediarioTotal() {
		return crediarioTotal;
	}

	public void setCrediarioTotal(BigDecimal crediarioTotal) {
		this.crediarioTotal = crediarioTotal;
	}

	public BigDecimal getCrediarioRecebido() {
		return crediarioRecebido;
	}

	public void setCrediarioRecebido(BigDecimal crediarioRecebido) {
		this.crediarioRecebido = crediarioRecebido;
	}
}
