/*
 * Record of a stock closing for a branch: a code, the closing date, the moment it was registered
 * and the user, held as a mutable bean on AbstractPojo with direct getters and setters.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class FechamentoEstoque extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	/**
	 * Date only, while dataHoraRegistro keeps the time as well, so the closing day and the moment
	 * of recording are separate values.
	 */
	private LocalDate dataFechamento;
	private LocalDateTime dataHoraRegistro;
	private Long idFilial;
	private Long idUsuario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public LocalDate getDataFechamento() {
		return dataFechamento;
	}

	public void setDataFechamento(LocalDate dataFechamento) {
		this.dataFechamento = dataFechamento;
	}

	public LocalDateTime getDataHoraRegistro() {
		return dataHoraRegistro;
	}

	public void setDataHoraRegistro(LocalDateTime dataHoraRegistro) {
		this.dataHoraRegistro = dataHoraRegistro;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
}
