/*
 * Models a production record: code, description, timestamps, branch, user, stock locations,
 * optional links to the document it came from, status fields, and lists of produced items and
 * inputs. Items can be replaced wholesale with setItens or appended one at a time with addItem,
 * which creates the list on first use. The item lists are marked BDTransient while listaInsumos is
 * not, so the two kinds of list are treated differently by whatever reads that annotation.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class RegistroProducao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	/**
	 * Two separate timestamps, dataHora and dataHoraProducao; neither is filled automatically.
	 */
	private LocalDateTime dataHora;
	private LocalDateTime dataHoraProducao;
	private String descricao;
	/**
	 * Five free-form string slots with no meaning fixed by this class.
	 */
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	/**
	 * Optional origin links to a fiscal coupon, an invoice, an operation or an order; any
	 * combination may be set, since nothing enforces that only one is present.
	 */
	private Long idCupomFicalPdvOrigem;
	private Long idFilial;
	private Long idLocalEstoque;
	/**
	 * Separate stock location for inputs, distinct from idLocalEstoque; the class does not default
	 * one to the other.
	 */
	private Long idLocalEstoqueInsumo;
	private Long idNotaFiscalOrigem;
	private Long idOperacaoOrigem;
	private Long idPedidoDavOrigem;
	private Long idUsuario;
	@BDTransient
	private List<RegistroProducaoItem> itens;
	/**
	 * Distinct list for removed items; addItem never touches it, so callers must fill it
	 * explicitly.
	 */
	@BDTransient
	private List<RegistroProducaoItem> itensExcluidos;
	private List<RegistroProducaoInsumo> listaInsumos;
	private StatusRegistroProducao status;
	/**
	 * A second status value kept apart from status; neither is updated from the other.
	 */
	private StatusRegistroProducao statusRegistroProducaoExcluido;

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

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public LocalDateTime getDataHoraProducao() {
		return dataHoraProducao;
	}

	public void setDataHoraProducao(LocalDateTime dataHoraProducao) {
		this.dataHoraProducao = dataHoraProducao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public Long getIdCupomFicalPdvOrigem() {
		return idCupomFicalPdvOrigem;
	}

	public void setIdCupomFicalPdvOrigem(Long idCupomFicalPdvOrigem) {
		this.idCupomFicalPdvOrigem = idCupomFicalPdvOrigem;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public Long getIdLocalEstoqueInsumo() {
		return idLocalEstoqueInsumo;
	}

	public void setIdLocalEstoqueInsumo(Long idLocalEstoqueInsumo) {
		this.idLocalEstoqueInsumo = idLocalEstoqueInsumo;
	}

	public Long getIdNotaFiscalOrigem() {
		return idNotaFiscalOrigem;
	}

	public void setIdNotaFiscalOrigem(Long idNotaFiscalOrigem) {
		this.idNotaFiscalOrigem = idNotaFiscalOrigem;
	}

	public Long getIdOperacaoOrigem() {
		return idOperacaoOrigem;
	}

	public void setIdOperacaoOrigem(Long idOperacaoOrigem) {
		this.idOperacaoOrigem = idOperacaoOrigem;
	}

	public Long getIdPedidoDavOrigem() {
		return idPedidoDavOrigem;
	}

	public void setIdPedidoDavOrigem(Long idPedidoDavOrigem) {
		this.idPedidoDavOrigem = idPedidoDavOrigem;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public List<RegistroProducaoItem> getItens() {
		return itens;
	}

	public void setItens(List<RegistroProducaoItem> itens) {
		this.itens = itens;
	}

	public List<RegistroProducaoItem> getItensExcluidos() {
		return itensExcluidos;
	}

	public void setItensExcluidos(List<RegistroProducaoItem> itensExcluidos) {
		this.itensExcluidos = itensExcluidos;
	}

	public List<RegistroProducaoInsumo> getListaInsumos() {
		return listaInsumos;
	}

	public void setListaInsumos(List<RegistroProducaoInsumo> listaInsumos) {
		this.listaInsumos = listaInsumos;
	}

	public StatusRegistroProducao getStatus() {
		return status;
	}

	public void setStatus(StatusRegistroProducao status) {
		this.status = status;
	}

	public StatusRegistroProducao getStatusRegistroProducaoExcluido() {
		return statusRegistroProducaoExcluido;
	}

	public void setStatusRegistroProducaoExcluido(StatusRegistroProducao statusRegistroProducaoExcluido) {
		this.statusRegistroProducaoExcluido = statusRegistroProducaoExcluido;
	}

	/**
	 * Creates the item list lazily because itens has no initializer. On a fresh record the first
	 * call makes a new ArrayList holding just that item, and later calls append, so after three
	 * calls getItens has size 3. If setItens supplied an unmodifiable list, add throws
	 * UnsupportedOperationException. Null items and duplicates are accepted.
	 */
	public void addItem(RegistroProducaoItem registroProducaoItem) {
		if (itens == null) {
			itens = new ArrayList<>();
		}
		itens.add(registroProducaoItem);
	}
}
