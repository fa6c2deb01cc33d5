/*
 * Holds a reservation: a date with separate hour and minute fields for start and end, a contact
 * name and two phone fields, a party size, an account number with its order type, and a
 * StatusReservaConta. It only stores values. Every field is an object type and starts null.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import java.time.LocalDate;

public class ReservaConta extends AbstractPojo {

	private Long id;
	private LocalDate data;
	/**
	 * Time is split into Integer hour and minute instead of a LocalTime. For example, 19:30 to
	 * 21:00 is hora 19, minuto 30, horaFinal 21 and minutoFinal 0. The setters accept any Integer,
	 * including null and out-of-range values.
	 */
	private Integer hora;
	private Integer minuto;
	private String nome;
	private String telefone;
	private String celular;
	private Integer pessoas;
	/**
	 * A plain Long number, not an account object, paired with tipoConta, a TipoPedidoEvlarix.
	 */
	private Long conta;
	private TipoPedidoEvlarix tipoConta;
	private StatusReservaConta status;
	private Integer horaFinal;
	private Integer minutoFinal;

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

	public Integer getHora() {
		return hora;
	}

	public void setHora(Integer hora) {
		this.hora = hora;
	}

	public Integer getMinuto() {
		return minuto;
	}

	public void setMinuto(Integer minuto) {
		this.minuto = minuto;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public Integer getPessoas() {
		return pessoas;
	}

	public void setPessoas(Integer pessoas) {
		this.pessoas = pessoas;
	}

	public Long getConta() {
		return conta;
	}

	public void setConta(Long conta) {
		this.conta = conta;
	}

	public TipoPedidoEvlarix getTipoConta() {
		return tipoConta;
	}

	public void setTipoConta(TipoPedidoEvlarix tipoConta) {
		this.tipoConta = tipoConta;
	}

	public StatusReservaConta getStatus() {
		return status;
	}

	public void setStatus(StatusReservaConta status) {
		this.status = status;
	}

	public Integer getHoraFinal() {
		return horaFinal;
	}

	public void setHoraFinal(Integer horaFinal) {
		this.horaFinal = horaFinal;
	}

	public Integer getMinutoFinal() {
		return minutoFinal;
	}

	public void setMinutoFinal(Integer minutoFinal) {
		this.minutoFinal = minutoFinal;
	}
}
