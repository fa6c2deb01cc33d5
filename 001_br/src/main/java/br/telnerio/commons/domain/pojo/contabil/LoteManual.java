/*
 * Describes a manual accounting batch: its date, description, fiscal year, branch, month, batch
 * type, total value, and whether, when and by which user it was reopened. The entry lines sit in a
 * list of LoteManualItem beside these header fields. Accessors store and return values directly,
 * with no validation and no link kept between valorLote and the lines.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class LoteManual extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate data;
	private LocalDate dataReabertura;
	private String descricao;
	private Long idExercicio;
	private Long idFilial;
	private Long idUsuarioReabriuLote;
	@BDTransient
	private List<LoteManualItem> lancamentos;
	/**
	 * A Boolean object, so it has three states: true, false, and null when never set.
	 */
	private Boolean loteReaberto;
	/**
	 * MesContabil ids do not follow calendar order: DEZEMBRO has id 1 and JANEIRO has id 2.
	 */
	private MesContabil mes;
	private TipoLote tipoLote;
	private BigDecimal valorLote;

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

	public LocalDate getDataReabertura() {
		return dataReabertura;
	}

	public void setDataReabertura(LocalDate dataReabertura) {
		this.dataReabertura = dataReabertura;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdExercicio() {
		return idExercicio;
	}

	public void setIdExercicio(Long idExercicio) {
		this.idExercicio = idExercicio;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdUsuarioReabriuLote() {
		return idUsuarioReabriuLote;
	}

	public void setIdUsuarioReabriuLote(Long idUsuarioReabriuLote) {
		this.idUsuarioReabriuLote = idUsuarioReabriuLote;
	}

	public List<LoteManualItem> getLancamentos() {
		return lancamentos;
	}

	public void setLancamentos(List<LoteManualItem> lancamentos) {
		this.lancamentos = lancamentos;
	}

	public Boolean getLoteReaberto() {
		return loteReaberto;
	}

	public void setLoteReaberto(Boolean loteReaberto) {
		this.loteReaberto = loteReaberto;
	}

	public MesContabil getMes() {
		return mes;
	}

	public void setMes(MesContabil mes) {
		this.mes = mes;
	}

	public TipoLote getTipoLote() {
		return tipoLote;
	}

	public void setTipoLote(TipoLote tipoLote) {
		this.tipoLote = tipoLote;
	}

	public BigDecimal getValorLote() {
		return valorLote;
	}

	public void setValorLote(BigDecimal valorLote) {
		this.valorLote = valorLote;
	}
}
