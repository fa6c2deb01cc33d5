/*
 * Logs a supervisor release on a customer account: who asked, which supervisor approved, when, the
 * release type, the account number and type, and the gross, discount and net amounts with a
 * discount percentage. It can also hold the live ContaCliente, ContaClienteItem and a UUID hash,
 * which are annotated BDTransient, plus a StatusReplicacao. Accessors only store and return.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

public class ControleSupervisorGourmet extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * conta, hash and item are the three fields here marked BDTransient; they hold objects from
	 * evlarix.pojo and java.util rather than keys.
	 */
	@BDTransient
	private ContaCliente conta;
	private LocalDateTime dataHora;
	private String detalhes;
	@BDTransient
	private UUID hash;
	/**
	 * idFinalizador, idUsuario and idUsuarioSupervisor are nullable keys; the requesting user and
	 * the supervisor are kept in separate fields.
	 */
	private Long idFinalizador;
	private Long idUsuario;
	private Long idUsuarioSupervisor;
	@BDTransient
	private ContaClienteItem item;
	/**
	 * Primitive, so it reads false when unset; its getter is named getLiberoPeloMobile rather than
	 * isLiberoPeloMobile.
	 */
	private boolean liberoPeloMobile;
	/**
	 * Nullable key of the account, kept beside the transient conta object; the two are set
	 * separately.
	 */
	private Long numeroConta;
	/**
	 * percentualDesconto, valorBruto, valorDesconto and valorLiquido are set independently; this
	 * class never derives one from another or checks that bruto minus desconto equals liquido.
	 */
	private BigDecimal percentualDesconto;
	/**
	 * Holds a StatusReplicacao from the pafecf enum package; it is null until set.
	 */
	private StatusReplicacao replicacao;
	private TipoPedidoEvlarix tipoConta;
	private TipoLiberacaoSupervisorGourmet tipoLiberacao;
	private BigDecimal valorBruto;
	private BigDecimal valorDesconto;
	private BigDecimal valorLiquido;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public ContaCliente getConta() {
		return conta;
	}

	public void setConta(ContaCliente conta) {
		this.conta = conta;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getDetalhes() {
		return detalhes;
	}

	public void setDetalhes(String detalhes) {
		this.detalhes = detalhes;
	}

	public UUID getHash() {
		return hash;
	}

	public void setHash(UUID hash) {
		this.hash = hash;
	}

	public Long getIdFinalizador() {
		return idFinalizador;
	}

	public void setIdFinalizador(Long idFinalizador) {
		this.idFinalizador = idFinalizador;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdUsuarioSupervisor() {
		return idUsuarioSupervisor;
	}

	public void setIdUsuarioSupervisor(Long idUsuarioSupervisor) {
		this.idUsuarioSupervisor = idUsuarioSupervisor;
	}

	public ContaClienteItem getItem() {
		return item;
	}

	public void setItem(ContaClienteItem item) {
		this.item = item;
	}

	public boolean getLiberoPeloMobile() {
		return liberoPeloMobile;
	}

	public void setLiberoPeloMobile(boolean liberoPeloMobile) {
		this.liberoPeloMobile = liberoPeloMobile;
	}

	public Long getNumeroConta() {
		return numeroConta;
	}

	public void setNumeroConta(Long numeroConta) {
		this.numeroConta = numeroConta;
	}

	public BigDecimal getPercentualDesconto() {
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public StatusReplicacao getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(StatusReplicacao replicacao) {
		this.replicacao = replicacao;
	}

	public TipoPedidoEvlarix getTipoConta() {
		return tipoConta;
	}

	public void setTipoConta(TipoPedidoEvlarix tipoConta) {
		this.tipoConta = tipoConta;
	}

	public TipoLiberacaoSupervisorGourmet getTipoLiberacao() {
		return tipoLiberacao;
	}

	public void setTipoLiberacao(TipoLiberacaoSupervisorGourmet tipoLiberacao) {
		this.tipoLiberacao = tipoLiberacao;
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}
}
