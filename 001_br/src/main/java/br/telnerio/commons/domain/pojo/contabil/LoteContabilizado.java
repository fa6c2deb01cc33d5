/*
 * Holds one posted accounting batch: its filial, exercício, month, type, user, timestamps, origin
 * and total, plus the LoteContabilizadoItem entries it contains. Apart from getLancamentos, which
 * creates the list on demand, every accessor just stores or returns a field.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class LoteContabilizado extends AbstractPojo {

	public static final long serialVersionUID = -5124450108637937116L;

	private Long				id;
	private Long              	idFilial;
	private Long              	idExercicio;
	private String            	descricao;
	private TipoLote            tipoLote;
	private Long              	idUsuario;
	/**
	 * Keeps both date and time, while data is a separate LocalDate. Nothing here keeps the two on
	 * the same day.
	 */
	private LocalDateTime     	dataHoraContabilizacao;
	private MesContabil        	mes;
	/**
	 * Not computed from lancamentos. Adding or replacing items does not update it, so the total
	 * and the items can disagree unless callers sum them.
	 */
	private BigDecimal        	valorLote;
	/**
	 * A primitive int, so an unset batch reads as 0 rather than null. idOrigem, a Long, stays null
	 * until set.
	 */
	private int               	origem;
	private Long				idOrigem;
	private LocalDate			data;
	private String				codigoImportacao;
	
	@BDTransient
	private List<LoteContabilizadoItem> lancamentos;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdFilial() {
		return idFilial;
	}
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	public Long getIdExercicio() {
		return idExercicio;
	}
	public void setIdExercicio(Long idExercicio) {
		this.idExercicio = idExercicio;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public TipoLote getTipoLote() {
		return tipoLote;
	}
	public void setTipoLote(TipoLote tipoLote) {
		this.tipoLote = tipoLote;
	}
	public Long getIdUsuario() {
		return idUsuario;
	}
	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
	public LocalDateTime getDataHoraContabilizacao() {
		return dataHoraContabilizacao;
	}
	public void setDataHoraContabilizacao(LocalDateTime dataHoraContabilizacao) {
		this.dataHoraContabilizacao = dataHoraContabilizacao;
	}
	public MesContabil getMes() {
		return mes;
	}
	public void setMes(MesContabil mes) {
		this.mes = mes;
	}
	public BigDecimal getValorLote() {
		return valorLote;
	}
	public void setValorLote(BigDecimal valorLote) {
		this.valorLote = valorLote;
	}
	public int getOrigem() {
		return origem;
	}
	public void setOrigem(int origem) {
		this.origem = origem;
	}
	public List<LoteContabilizadoItem> getLancamentos() {
		// Creates an empty ArrayList on first read and stores it, so this getter never returns
		// null. Items added to the returned list stay in this batch, and a null passed to
		// setLancamentos is replaced with a fresh empty list on the next read.
		if(lancamentos==null) {
			lancamentos = new ArrayList<>();
		}
		return lancamentos;
	}
	public void setLancamentos(List<LoteContabilizadoItem> lancamentos) {
		this.lancamentos = lancamentos;
	}
	public Long getIdOrigem() {
		return idOrigem;
	}
	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}
	public LocalDate getData() {
		return data;
	}
	public void setData(LocalDate data) {
		this.data = data;
	}
	public String getCodigoImportacao() {
		return codigoImportacao;
	}
	public void setCodigoImportacao(String codigoImportacao) {
		this.codigoImportacao = codigoImportacao;
	}
	
}
