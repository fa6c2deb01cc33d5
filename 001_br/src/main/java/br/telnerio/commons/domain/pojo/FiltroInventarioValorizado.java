/*
 * Bundles the parameters of a valued inventory query: branches, stock cut-off time, model and cost
 * types, product filters, and flags. The 13-argument LocalDate constructor turns a date into that
 * day's last second, 23:59:59. The 12-argument form delegates to it with a null product-list id.
 * The LocalDateTime constructor is the only one that sets the movement start time and both
 * movement operators. The getters for filiais, idsProdutos and tiposProduto create and keep an
 * empty list on first read, but idsLocalEstoque can return null. Three setters return this, so
 * they can be chained after construction.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class FiltroInventarioValorizado extends AbstractPojoSimplificado {

	private Filial filialSessao;
	private List<Filial> filiais;
	private LocalDateTime dataHoraEstoque;
	/**
	 * Passed through unchanged; no value range is checked here.
	 */
	private int tipoModelo;
	private int tipoCusto;
	private List<Long> idsProdutos;
	private boolean enviarInativos;
	private boolean listarTotaisPorTributacao;
	private List<TipoProduto> tiposProduto;
	private boolean retornarNegativos;
	private boolean buscarVariacoes;
	private boolean fechamentoEstoque;

	/**
	 * When null, the getter supplies and stores MENOR_IGUAL_QUE, so callers always receive an
	 * operator.
	 */
	private Operador operadorDataHoraFinalMovimentacao;
	private LocalDateTime dataHoraInicioMovimentacaoEstoque;
	/**
	 * Has no default, unlike the final-time operator, so the getter can return null.
	 */
	private Operador operadorDataHoraInicioMovimentacao;

	private Long idFornecedor;
	private Long idGrupoProduto;
	private Long idFamilia;
	private List<Long> idsLocalEstoque;

	private LocalDate dataInicioCusto;

	private Long idListaProdutos;

	/**
	 * The stock time is stored exactly as given, with no end-of-day adjustment. idListaProdutos,
	 * the supplier, group, family, stock-location and cost-date fields stay null here.
	 */
	public FiltroInventarioValorizado(Filial filialSessao, List<Filial> filiais, LocalDateTime dataHoraEstoque, int tipoModelo, int tipoCusto,
			List<Long> idsProdutos, boolean enviarInativos, boolean listarTotaisPorTributacao, List<TipoProduto> tiposProduto, boolean retornarNegativos,
			boolean buscarVariacoes, boolean fechamentoEstoque, Operador operadorDataHoraFinalMovimentacao, LocalDateTime dataHoraInicioMovimentacaoEstoque,
			Operador operadorDataHoraInicioMovimentacao) {
		super();
		this.filialSessao = filialSessao;
		this.filiais = filiais;
		this.dataHoraEstoque = dataHoraEstoque;
		this.tipoModelo = tipoModelo;
		this.tipoCusto = tipoCusto;
		this.idsProdutos = idsProdutos;
		this.enviarInativos = enviarInativos;
		this.listarTotaisPorTributacao = listarTotaisPorTributacao;
		this.tiposProduto = tiposProduto;
		this.retornarNegativos = retornarNegativos;
		this.buscarVariacoes = buscarVariacoes;
		this.fechamentoEstoque = fechamentoEstoque;

		this.operadorDataHoraFinalMovimentacao = operadorDataHoraFinalMovimentacao;
		this.dataHoraInicioMovimentacaoEstoque = dataHoraInicioMovimentacaoEstoque;
		this.operadorDataHoraInicioMovimentacao = operadorDataHoraInicioMovimentacao;
	}

	/**
	 * Because dataEstoque is a LocalDate, this call resolves to the 13-argument LocalDate
	 * constructor, with idListaProdutos left null.
	 */
	public FiltroInventarioValorizado(Filial filialSessao, List<Filial> filiais, LocalDate dataEstoque, int tipoModelo, int tipoCusto, List<Long> idsProdutos,
			boolean enviarInativos, boolean listarTotaisPorTributacao, List<TipoProduto> tiposProduto, boolean retornarNegativos, boolean buscarVariacoes,
			boolean fechamentoEstoque) {
		this(filialSessao, filiais, dataEstoque, tipoModelo, tipoCusto, idsProdutos, enviarInativos, listarTotaisPorTributacao,
				tiposProduto, retornarNegativos, buscarVariacoes, fechamentoEstoque, null);
	}

	public FiltroInventarioValorizado(Filial filialSessao, List<Filial> filiais, LocalDate date, int tipoModelo, int tipoCusto, List<Long> idsProdutos,
			boolean enviarInativos, boolean listarTotaisPorTributacao, List<TipoProduto> tiposProduto, boolean retornarNegativos, boolean buscarVariacoes,
			boolean fechamentoEstoque, Long idListaProdutos) {
		super();
		this.filialSessao = filialSessao;
		this.filiais = filiais;
		// A null date leaves dataHoraEstoque null. Otherwise a date D becomes D at 23:59:59, so
		// movements from all of that day fall inside the cut-off.
		if (date != null) {
			this.dataHoraEstoque = DataHoraFactory.of(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), 23, 59, 59);
		}
		// The movement operators and start time stay null in this path, so
		// getOperadorDataHoraFinalMovimentacao later yields MENOR_IGUAL_QUE and the start operator
		// stays null.
		this.tipoModelo = tipoModelo;
		this.tipoCusto = tipoCusto;
		this.idsProdutos = idsProdutos;
		this.enviarInativos = enviarInativos;
		this.listarTotaisPorTributacao = listarTotaisPorTributacao;
		this.tiposProduto = tiposProduto;
		this.retornarNegativos = retornarNegativos;
		this.buscarVariacoes = buscarVariacoes;
		this.fechamentoEstoque = fechamentoEstoque;

		this.idListaProdutos = idListaProdutos;
	}

	public Filial getFilialSessao() {
		return filialSessao;
	}

	public void setFilialSessao(Filial filialSessao) {
		this.filialSessao = filialSessao;
	}

	/**
	 * Returns the stored list itself, so items a caller adds change this filter. A list set
	 * through the setter is kept as given, not copied.
	 */
	public List<Filial> getFiliais() {
		if (filiais == null) {
			filiais = new ArrayList<>();
		}
		return filiais;
	}

	public void setFiliais(List<Filial> filiais) {
		this.filiais = filiais;
	}

	public LocalDateTime getDataHoraEstoque() {
		return dataHoraEstoque;
	}

	public void setDataHoraEstoque(LocalDateTime dataHoraEstoque) {
		this.dataHoraEstoque = dataHoraEstoque;
	}

	public int getTipoModelo() {
		return tipoModelo;
	}

	public void setTipoModelo(int tipoModelo) {
		this.tipoModelo = tipoModelo;
	}

	public int getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoCusto(int tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	/**
	 * A null list becomes a stored empty ArrayList. Callers can add product ids directly, and an
	 * empty result means no ids were given.
	 */
	public List<Long> getIdsProdutos() {
		if (idsProdutos == null) {
			idsProdutos = new ArrayList<>();
		}
		return idsProdutos;
	}

	public void setIdsProdutos(List<Long> idsProdutos) {
		this.idsProdutos = idsProdutos;
	}

	public boolean isEnviarInativos() {
		return enviarInativos;
	}

	public void setEnviarInativos(boolean enviarInativos) {
		this.enviarInativos = enviarInativos;
	}

	public boolean isListarTotaisPorTributacao() {
		return listarTotaisPorTributacao;
	}

	public void setListarTotaisPorTributacao(boolean listarTotaisPorTributacao) {
		this.listarTotaisPorTributacao = listarTotaisPorTributacao;
	}

	/**
	 * Follows the same lazy empty-list rule as the other list getters, so it never returns null.
	 */
	public List<TipoProduto> getTiposProduto() {
		if (tiposProduto == null) {
			tiposProduto = new ArrayList<>();
		}
		return tiposProduto;
	}

	public void setTiposProduto(List<TipoProduto> tiposProduto) {
		this.tiposProduto = tiposProduto;
	}

	public boolean isRetornarNegativos() {
		return retornarNegativos;
	}

	public void setRetornarNegativos(boolean retornarNegativos) {
		this.retornarNegativos = retornarNegativos;
	}

	public boolean isBuscarVariacoes() {
		return buscarVariacoes;
	}

	public void setBuscarVariacoes(boolean buscarVariacoes) {
		this.buscarVariacoes = buscarVariacoes;
	}

	public boolean isFechamentoEstoque() {
		return fechamentoEstoque;
	}

	public void setFechamentoEstoque(boolean fechamentoEstoque) {
		this.fechamentoEstoque = fechamentoEstoque;
	}

	/**
	 * Writes the default into the field on first read. After that, a set value or the stored
	 * default is returned.
	 */
	public Operador getOperadorDataHoraFinalMovimentacao() {
		if (operadorDataHoraFinalMovimentacao == null) {
			operadorDataHoraFinalMovimentacao = Operador.MENOR_IGUAL_QUE;
		}
		return operadorDataHoraFinalMovimentacao;
	}

	public void setOperadorDataHoraFinalMovimentacao(Operador operadorDataHoraFinalMovimentacao) {
		this.operadorDataHoraFinalMovimentacao = operadorDataHoraFinalMovimentacao;
	}

	public LocalDateTime getDataHoraInicioMovimentacaoEstoque() {
		return dataHoraInicioMovimentacaoEstoque;
	}

	public void setDataHoraInicioMovimentacaoEstoque(LocalDateTime dataHoraInicioMovimentacaoEstoque) {
		this.dataHoraInicioMovimentacaoEstoque = dataHoraInicioMovimentacaoEstoque;
	}

	/**
	 * Can return null, even when the final-time operator has a value.
	 */
	public Operador getOperadorDataHoraInicioMovimentacao() {
		return operadorDataHoraInicioMovimentacao;
	}

	public void setOperadorDataHoraInicioMovimentacao(Operador operadorDataHoraInicioMovimentacao) {
		this.operadorDataHoraInicioMovimentacao = operadorDataHoraInicioMovimentacao;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	/**
	 * Returns this so calls can be chained, for example after a constructor: new
	 * FiltroInventarioValorizado(...).setIdFornecedor(a).setIdGrupoProduto(b).
	 */
	public FiltroInventarioValorizado setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
		return this;
	}

	public Long getIdGrupoProduto() {
		return idGrupoProduto;
	}

	public FiltroInventarioValorizado setIdGrupoProduto(Long idGrupoProduto) {
		this.idGrupoProduto = idGrupoProduto;
		return this;
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public FiltroInventarioValorizado setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
		return this;
	}

	/**
	 * Unlike the other list getters, this one has no lazy default, so callers must handle null.
	 */
	public List<Long> getIdsLocalEstoque() {
		return idsLocalEstoque;
	}

	public void setIdsLocalEstoque(List<Long> idsLocalEstoque) {
		this.idsLocalEstoque = idsLocalEstoque;
	}

	/**
	 * No constructor sets this field; only the setter does.
	 */
	public LocalDate getDataInicioCusto() {
		return dataInicioCusto;
	}

	public void setDataInicioCusto(LocalDate dataInicioCusto) {
		this.dataInicioCusto = dataInicioCusto;
	}

	/**
	 * Set only by the 13-argument constructor or by the setter; null otherwise.
	 */
	public Long getIdListaProdutos() {
		return idListaProdutos;
	}

	public void setIdListaProdutos(Long idListaProdutos) {
		this.idListaProdutos = idListaProdutos;
	}
}
