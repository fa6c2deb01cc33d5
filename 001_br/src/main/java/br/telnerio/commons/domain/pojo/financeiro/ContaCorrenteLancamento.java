/*
 * Represents one entry on a current account. Plain fields carry the entry's data, such as account,
 * branch, date, value, transfer and reconciliation links, while fields marked @BDTransient carry
 * names and working values that callers fill in. It also implements PeriodoContabilInterface: the
 * accounting date comes from datahora and the module from tipoContaCorrente, the origin is always
 * 0 and period validation is always requested. Apart from those methods and the lazily created
 * list of reconciliation identifiers, every other method is a plain accessor.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.enums.OperacaoLancamentoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ContaCorrenteLancamento extends AbstractPojo implements PeriodoContabilInterface {

	/**
	 * The explicit value keeps Java serialization matching this class across recompiles; change it
	 * only when older serialized entries must be rejected.
	 */
	public static final long serialVersionUID = -5954939878422828723L;

	private Long id;

	private Long idcontacorrente;
	private Long idFilial;
	private String documento;
	/**
	 * A LocalDate, so it holds no time of day despite the name; getDataPeriodoContabil returns
	 * this same value as the accounting date.
	 */
	private LocalDate datahora;
	private String tipo;
	/**
	 * BigDecimal keeps exact decimal amounts; nothing here fixes its scale or sign, or ties it to
	 * tipo.
	 */
	private BigDecimal valor;
	private String historico;
	private Long idusuario;
	private Long idplanocontas;
	private Long evento;

	private Long idLancamentoTransferencia;
	private LocalDate dataConciliacao;
	private Long idUsuarioConciliacao;
	private Long idLancamentoEstornado;
	/**
	 * An EnumSimNao rather than a boolean, so it may be null as well as either enum value; callers
	 * comparing it must handle null.
	 */
	private EnumSimNao enviadoParaConciliacao;
	private Long idPagamento;
	private BigDecimal percentualTaxaTransacao;

	private Long idEventoReferencia;

	// calculados

	@BDTransient
	private boolean transferencia;
	@BDTransient
	private Long idContaDestino;
	@BDTransient
	private Long idEntidade;
	@BDTransient
	private String nomeContaCorrente;
	@BDTransient
	private String nomePlanoContas;
	@BDTransient
	private String nomeFilial;
	@BDTransient
	private String usuarioConcilicao;
	@BDTransient
	private Long idFilialSaida; // nao persiste

	private boolean identificado;

	private boolean depositoNaoIdentificado;

	private TipoRateioCentroCusto tipoRateioCentroCusto;

	/**
	 * Read by getSistema; a null value counts as not CAIXA.
	 */
	@BDTransient
	private TipoContaCorrente tipoContaCorrente;

	/**
	 * Both integration ids are filled in from outside; this class never derives them from
	 * idplanocontas or idcontacorrente.
	 */
	@BDTransient
	private Long idContaContabilIntegracaoConta;
	@BDTransient
	private Long idContaContabilIntegracaoLanct;

	/**
	 * Unlike identificadoresConciliacao, its getter returns null until a list is set.
	 */
	@BDTransient
	private List<CentroCustoRateio> rateiosCentroCusto;

	/**
	 * A nullable enum with no default; nothing here derives it from tipo or valor.
	 */
	@BDTransient
	private OperacaoLancamentoFinanceiro operacao;

	@BDTransient
	private Long idContaCorrenteTranferencia;

	@BDTransient
	private Long idPlanoContasTransferencia;

	/**
	 * Created lazily by its getter, so code in this class that reads the field directly may see
	 * null.
	 */
	@BDTransient
	private List<IdentificadorConciliacao> identificadoresConciliacao;

	/**
	 * A primitive, so an entry starts unselected.
	 */
	@BDTransient
	private boolean selecionado;

	private Long idConciliacaoRecebimento;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDatahora() {
		return datahora;
	}

	public void setDatahora(LocalDate datahora) {
		this.datahora = datahora;
	}

	public Long getEvento() {
		return evento;
	}

	public void setEvento(Long evento) {
		this.evento = evento;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public Long getIdcontacorrente() {
		return idcontacorrente;
	}

	public void setIdcontacorrente(Long idcontacorrente) {
		this.idcontacorrente = idcontacorrente;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdplanocontas() {
		return idplanocontas;
	}

	public void setIdplanocontas(Long idplanocontas) {
		this.idplanocontas = idplanocontas;
	}

	public Long getIdusuario() {
		return idusuario;
	}

	public void setIdusuario(Long idusuario) {
		this.idusuario = idusuario;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public boolean isIdentificado() {
		return this.identificado;
	}

	public void setIdentificado(boolean identificado) {
		this.identificado = identificado;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public boolean isDepositoNaoIdentificado() {
		return depositoNaoIdentificado;
	}

	public void setDepositoNaoIdentificado(boolean depositoNaoIdentificado) {
		this.depositoNaoIdentificado = depositoNaoIdentificado;
	}

	public TipoContaCorrente getTipoContaCorrente() {
		return tipoContaCorrente;
	}

	public void setTipoContaCorrente(TipoContaCorrente tipoContaCorrente) {
		this.tipoContaCorrente = tipoContaCorrente;
	}

	/**
	 * Returns datahora directly, so a null datahora gives a null period date.
	 */
	@Override
	public LocalDate getDataPeriodoContabil() {
		return this.datahora;
	}

	/**
	 * Only TipoContaCorrente.CAIXA maps to the CAIXA module. Every other type, and a null
	 * tipoContaCorrente, maps to BANCO, so tipoContaCorrente must be set before period checks on a
	 * cash entry, or the entry is treated as bank.
	 */
	@Override
	public ModuloSistemaPeriodoContabil getSistema() {
		if (getTipoContaCorrente() == TipoContaCorrente.CAIXA) {
			return ModuloSistemaPeriodoContabil.CAIXA;
		}else {
			return ModuloSistemaPeriodoContabil.BANCO;
		}
	}
 
	/**
	 * A constant 0 for every entry, independent of any field.
	 */
	@Override
	public int getOrigem()
	{
		return 0;

	}
 

	public List<CentroCustoRateio> getRateiosCentroCusto() {
		return rateiosCentroCusto;
	}

	public void setRateiosCentroCusto(List<CentroCustoRateio> rateiosCentroCusto) {
		this.rateiosCentroCusto = rateiosCentroCusto;
	}

	public TipoRateioCentroCusto getTipoRateioCentroCusto() {
		return tipoRateioCentroCusto;
	}

	public void setTipoRateioCentroCusto(TipoRateioCentroCusto tipoRateioCentroCusto) {
		this.tipoRateioCentroCusto = tipoRateioCentroCusto;
	}

	public Long getIdLancamentoTransferencia() {
		return idLancamentoTransferencia;
	}

	public void setIdLancamentoTransferencia(Long idLancamentoTransferencia) {
		this.idLancamentoTransferencia = idLancamentoTransferencia;
	}

	/**
	 * Returns true whatever the entry's fields hold, so an entry cannot opt out through this
	 * method.
	 */
	@Override
	public boolean isValidaPeriodo() {
		return true;
	}

	public String getNomeContaCorrente() {
		return nomeContaCorrente;
	}

	public void setNomeContaCorrente(String nomeContaCorrente) {
		this.nomeContaCorrente = nomeContaCorrente;
	}

	public LocalDate getDataConciliacao() {
		return dataConciliacao;
	}

	public void setDataConciliacao(LocalDate dataConciliacao) {
		this.dataConciliacao = dataConciliacao;
	}

	public Long getIdUsuarioConciliacao() {
		return idUsuarioConciliacao;
	}

	public void setIdUsuarioConciliacao(Long idUsuarioConciliacao) {
		this.idUsuarioConciliacao = idUsuarioConciliacao;
	}

	public boolean isTransferencia() {
		return transferencia;
	}

	public void setTransferencia(boolean transferencia) {
		this.transferencia = transferencia;
	}

	public Long getIdContaDestino() {
		return idContaDestino;
	}

	public void setIdContaDestino(Long idContaDestino) {
		this.idContaDestino = idContaDestino;
	}

	public Long getIdContaContabilIntegracaoConta() {
		return this.idContaContabilIntegracaoConta;
	}

	public void setIdContaContabilIntegracaoConta(Long idContaContabilIntegracaoConta) {
		this.idContaContabilIntegracaoConta = idContaContabilIntegracaoConta;
	}

	public Long getIdContaContabilIntegracaoLanct() {
		return this.idContaContabilIntegracaoLanct;
	}

	public void setIdContaContabilIntegracaoLanct(Long idContaContabilIntegracaoLanct) {
		this.idContaContabilIntegracaoLanct = idContaContabilIntegracaoLanct;
	}

	public String getNomePlanoContas() {
		return nomePlanoContas;
	}

	public void setNomePlanoContas(String nomePlanoContas) {
		this.nomePlanoContas = nomePlanoContas;
	}

	public OperacaoLancamentoFinanceiro getOperacao() {
		return operacao;
	}

	public void setOperacao(OperacaoLancamentoFinanceiro operacao) {
		this.operacao = operacao;
	}

	public Long getIdContaCorrenteTranferencia() {
		return idContaCorrenteTranferencia;
	}

	public void setIdContaCorrenteTranferencia(Long idContaCorrenteTranferencia) {
		this.idContaCorrenteTranferencia = idContaCorrenteTranferencia;
	}

	public Long getIdPlanoContasTransferencia() {
		return idPlanoContasTransferencia;
	}

	public void setIdPlanoContasTransferencia(Long idPlanoContasTransferencia) {
		this.idPlanoContasTransferencia = idPlanoContasTransferencia;
	}

	/**
	 * Creates and keeps an empty ArrayList on the first call, so it never returns null and items
	 * added to the returned list stay on this entry. After setIdentificadoresConciliacao(null),
	 * the next call starts a fresh empty list.
	 */
	public List<IdentificadorConciliacao> getIdentificadoresConciliacao() {
		if (identificadoresConciliacao == null) {
			identificadoresConciliacao = new ArrayList<>();
		}
		return identificadoresConciliacao;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through the getter.
	 */
	public void setIdentificadoresConciliacao(List<IdentificadorConciliacao> identificadoresConciliacao) {
		this.identificadoresConciliacao = identificadoresConciliacao;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public Long getIdLancamentoEstornado() {
		return idLancamentoEstornado;
	}

	public void setIdLancamentoEstornado(Long idLancamentoEstornado) {
		this.idLancamentoEstornado = idLancamentoEstornado;
	}

	public EnumSimNao getEnviadoParaConciliacao() {
		return enviadoParaConciliacao;
	}

	public void setEnviadoParaConciliacao(EnumSimNao enviadoParaConciliacao) {
		this.enviadoParaConciliacao = enviadoParaConciliacao;
	}

	public Long getIdPagamento() {
		return this.idPagamento;
	}

	public void setIdPagamento(Long idPagamento) {
		this.idPagamento = idPagamento;
	}

	public BigDecimal getPercentualTaxaTransacao() {
		return this.percentualTaxaTransacao;
	}

	public void setPercentualTaxaTransacao(BigDecimal percentualTaxaTransacao) {
		this.percentualTaxaTransacao = percentualTaxaTransacao;
	}

	public Long getIdEventoReferencia() {
		return idEventoReferencia;
	}

	public void setIdEventoReferencia(Long idEventoReferencia) {
		this.idEventoReferencia = idEventoReferencia;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public Long getIdConciliacaoRecebimento() {
		return idConciliacaoRecebimento;
	}

	public void setIdConciliacaoRecebimento(Long idConciliacaoRecebimento) {
		this.idConciliacaoRecebimento = idConciliacaoRecebimento;
	}

	public String getUsuarioConcilicao() {
		return usuarioConcilicao;
	}

	public void setUsuarioConcilicao(String usuarioConcilicao) {
		this.usuarioConcilicao = usuarioConcilicao;
	}

	public Long getIdFilialSaida() {
		return idFilialSaida;
	}

	public void setIdFilialSaida(Long idFilialSaida) {
		this.idFilialSaida = idFilialSaida;
	}

}
