/*
 * Stock adjustment header holding a date, a status, a movement type, and several related records
 * referenced only by Long id: filial, centro de custo, local de estoque de origem, motivo, nota
 * fiscal de controle de perda and usuario. Its items sit in a list of AjusteEstoqueItem. The id
 * accessors override AbstractPojo's to use the local field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import java.time.LocalDate;
import java.util.List;

public class AjusteEstoque extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate data;
	/**
	 * The related records are held as ids rather than objects, so their data needs a separate
	 * lookup; nothing here checks that the ids exist.
	 */
	private Long idCentroCusto;
	private Long idFilial;
	private Long idLocalEstoqueOrigem;
	private Long idMotivo;
	private Long idNotaFiscalControlePerda;
	private Long idUsuario;
	/**
	 * This is the only field marked with the DAO-layer BDTransient annotation; the getter returns
	 * the stored list reference itself, so callers that modify it change this object's items.
	 */
	@BDTransient
	private List<AjusteEstoqueItem> listaInventarioEstoqueItem;
	/**
	 * status and tipoMovimento are set independently, and no rule here ties a movement type to a
	 * status.
	 */
	private StatusAjusteEstoque status;
	private TipoAjusteEstoque tipoMovimento;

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

	public Long getIdCentroCusto() {
		return idCentroCusto;
	}

	public void setIdCentroCusto(Long idCentroCusto) {
		this.idCentroCusto = idCentroCusto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdLocalEstoqueOrigem() {
		return idLocalEstoqueOrigem;
	}

	public void setIdLocalEstoqueOrigem(Long idLocalEstoqueOrigem) {
		this.idLocalEstoqueOrigem = idLocalEstoqueOrigem;
	}

	public Long getIdMotivo() {
		return idMotivo;
	}

	public void setIdMotivo(Long idMotivo) {
		this.idMotivo = idMotivo;
	}

	public Long getIdNotaFiscalControlePerda() {
		return idNotaFiscalControlePerda;
	}

	public void setIdNotaFiscalControlePerda(Long idNotaFiscalControlePerda) {
		this.idNotaFiscalControlePerda = idNotaFiscalControlePerda;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public List<AjusteEstoqueItem> getListaInventarioEstoqueItem() {
		return listaInventarioEstoqueItem;
	}

	public void setListaInventarioEstoqueItem(List<AjusteEstoqueItem> listaInventarioEstoqueItem) {
		this.listaInventarioEstoqueItem = listaInventarioEstoqueItem;
	}

	public StatusAjusteEstoque getStatus() {
		return status;
	}

	public void setStatus(StatusAjusteEstoque status) {
		this.status = status;
	}

	public TipoAjusteEstoque getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoAjusteEstoque tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}
}
