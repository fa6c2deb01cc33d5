/*
 * Carries the filters for an account search: order type, idFilial, customer name, phone and
 * document, a status list, situation, integration type, wait-sale status, date and date-time
 * ranges, counter pickup, page number and sort order. It is a plain holder with no validation and
 * does not extend AbstractPojo. Every object field starts null except tipoOrdenacao, which starts
 * at ABERTURA, and pagina starts at 0.
 */
package evlarix.pojo;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class ParametrosConsultaConta {

	private TipoPedidoEvlarix tipo;
	private Long idFilial;
	private String nomeCliente;
	private String telefoneCliente;
	private String documentoCliente;
	/**
	 * Accepts several StatusContaCliente values at once. StatusContaCliente.getAbertos() returns
	 * ABERTA and CONFERENCIA_EMITIDA as a fixed-size list, so calling add on that list throws
	 * UnsupportedOperationException.
	 */
	private List<StatusContaCliente> status;
	private SituacaoEvlarix situacao;
	/**
	 * Holds one TipoIntegracaoEvlarix value, for example SEM_INTEGRACAO with id 0, or null when
	 * not set.
	 */
	private TipoIntegracaoEvlarix tipoIntegracao;
	private StatusAguardarVenda statusAguardarVenda;
	/**
	 * The periodo bounds are LocalDate, with day precision only. The agendamento and entrega
	 * bounds below are LocalDateTime and carry a time of day.
	 */
	private LocalDate periodoInicial;
	private LocalDate periodoFinal;
	private LocalDateTime agendamentoInicial;
	private LocalDateTime agendamentoFinal;
	private LocalDateTime entregaInicial;
	private LocalDateTime entregaFinal;
	/**
	 * Because it is an object, there are three states: either enum value, or null when never set.
	 */
	private EnumSimNao retiradaBalcao;
	/**
	 * Primitive int, 0 when never set.
	 */
	private int pagina;
	/**
	 * Defaults to ABERTURA; setTipoOrdenacao(null) replaces the default with null.
	 */
	private TipoOrdenacao tipoOrdenacao = TipoOrdenacao.ABERTURA;

	public TipoPedidoEvlarix getTipo() {
		return tipo;
	}

	public void setTipo(TipoPedidoEvlarix tipo) {
		this.tipo = tipo;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getTelefoneCliente() {
		return telefoneCliente;
	}

	public void setTelefoneCliente(String telefoneCliente) {
		this.telefoneCliente = telefoneCliente;
	}

	public String getDocumentoCliente() {
		return documentoCliente;
	}

	public void setDocumentoCliente(String documentoCliente) {
		this.documentoCliente = documentoCliente;
	}

	public List<StatusContaCliente> getStatus() {
		return status;
	}

	/**
	 * Stores the caller's list reference as it is, so later changes to that list show through
	 * getStatus.
	 */
	public void setStatus(List<StatusContaCliente> status) {
		this.status = status;
	}

	public SituacaoEvlarix getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoEvlarix situacao) {
		this.situacao = situacao;
	}

	public TipoIntegracaoEvlarix getTipoIntegracao() {
		return tipoIntegracao;
	}

	public void setTipoIntegracao(TipoIntegracaoEvlarix tipoIntegracao) {
		this.tipoIntegracao = tipoIntegracao;
	}

	public StatusAguardarVenda getStatusAguardarVenda() {
		return statusAguardarVenda;
	}

	public void setStatusAguardarVenda(StatusAguardarVenda statusAguardarVenda) {
		this.statusAguardarVenda = statusAguardarVenda;
	}

	public LocalDate getPeriodoInicial() {
		return periodoInicial;
	}

	public void setPeriodoInicial(LocalDate periodoInicial) {
		this.periodoInicial = periodoInicial;
	}

	public LocalDate getPeriodoFinal() {
		return periodoFinal;
	}

	public void setPeriodoFinal(LocalDate periodoFinal) {
		this.periodoFinal = periodoFinal;
	}

	public LocalDateTime getAgendamentoInicial() {
		return agendamentoInicial;
	}

	public void setAgendamentoInicial(LocalDateTime agendamentoInicial) {
		this.agendamentoInicial = agendamentoInicial;
	}

	public LocalDateTime getAgendamentoFinal() {
		return agendamentoFinal;
	}

	public void setAgendamentoFinal(LocalDateTime agendamentoFinal) {
		this.agendamentoFinal = agendamentoFinal;
	}

	public LocalDateTime getEntregaInicial() {
		return entregaInicial;
	}

	public void setEntregaInicial(LocalDateTime entregaInicial) {
		this.entregaInicial = entregaInicial;
	}

	public LocalDateTime getEntregaFinal() {
		return entregaFinal;
	}

	public void setEntregaFinal(LocalDateTime entregaFinal) {
		this.entregaFinal = entregaFinal;
	}

	public EnumSimNao getRetiradaBalcao() {
		return retiradaBalcao;
	}

	public void setRetiradaBalcao(EnumSimNao retiradaBalcao) {
		this.retiradaBalcao = retiradaBalcao;
	}

	public int getPagina() {
		return pagina;
	}

	public void setPagina(int pagina) {
		this.pagina = pagina;
	}

	public TipoOrdenacao getTipoOrdenacao() {
		return tipoOrdenacao;
	}

	public void setTipoOrdenacao(TipoOrdenacao tipoOrdenacao) {
		this.tipoOrdenacao = tipoOrdenacao;
	}

	/**
	 * Two sort keys: ABERTURA, the default for new instances, and AGENDAMENTO.
	 */
	public enum TipoOrdenacao {
		ABERTURA,
		AGENDAMENTO
	}
}
