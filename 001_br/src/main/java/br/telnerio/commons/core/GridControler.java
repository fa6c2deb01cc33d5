/*
 * Builds and runs the query behind a data grid: it holds the grid's columns and several lists of
 * conditions, orderings and joined references, assembles them into a USelect and converts the
 * result rows into Object arrays, one page at a time, one row at an offset or all at once. When
 * views are enabled, the column layout comes from a VisaoGrid stored for the current user's
 * profile and the table or table alias, and a view built from the current columns is written when
 * none is found. colunasSqlOriginais keeps the first column list ever set; when columns are
 * rebuilt from a stored view, formulas, functions and hidden columns come from it. The select is
 * built lazily and cached, so edits to conditions or orders reach the database only after
 * criarSelect runs again, which getDados2 does on each call.
 */
package br.telnerio.commons.core;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.InterfaceColunaCustomizavel;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.ConversorResultSet2;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SQLServerManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.commons.domain.regranegocio.VisaoGridCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

@SuppressWarnings("rawtypes")
public class GridControler<RN> implements Serializable, InterfaceColunaCustomizavel {

	/**
	 * Supplies the base table name (getTabela) for the select, for the data dictionary lookups and
	 * for every view looked up or saved here.
	 */
	protected AbstractRegraNegocio regraNegocio;

	/**
	 * View currently applied; loaded lazily by buscarVisao, replaced by trocarVisao,
	 * reconfigurarColunas and excluirVisaoAtual, and set to null by resetarVisaoDefault so that
	 * the next column fetch reloads it.
	 */
	private VisaoGrid visaoGrid;

	/**
	 * Working column list; with views on it is replaced by the view-derived list each time
	 * buscarColunas runs.
	 */
	private List<ColunaSQL> colunasSql;
	/**
	 * Assigned only by the first setColunasSql call and never replaced afterwards, so it keeps the
	 * column definitions the grid was built with.
	 */
	private List<ColunaSQL> colunasSqlOriginais;

	/**
	 * When non-empty, buscarVisao looks the view up by this alias instead of by the table name; it
	 * is also written into every view saved here.
	 */
	private String aliasTabela;

	/**
	 * Cached query; getSelect builds it on first use and reconfigurarColunas drops it so that it
	 * is rebuilt with the new columns.
	 */
	private USelect select;

	private boolean paginado;
	private int quantidadeRegistroPorPagina;
	/**
	 * Row count of the last page fetch; isPossuiProximaPagina compares it with the page size.
	 */
	private int quantidadeRegistroUltimaConsulta;
	/**
	 * Page number counted from zero; getProximaPagina advances it, getDados2 resets it.
	 */
	private int paginaAtual;

	private boolean usarVisao;
	/**
	 * The caller-adjustable conditions, orders and references; each has a Default counterpart that
	 * criarSelect adds to the select before these.
	 */
	private List<Condicao> condicoes;
	private List<Ordem> ordens;
	private List<Referencia> referencias;

	private List<Condicao> condicoesDefault;
	/**
	 * Added right after the default conditions; kept apart so that quick-search filters can be
	 * cleared without touching the defaults.
	 */
	private List<Condicao> condicoesPesquisaRapida;
	private List<Ordem> ordensDefault;
	private List<Referencia> referenciasDefault;
	/**
	 * Added last among the conditions, after atualizaCondicoesPaginadas has rewritten the text
	 * filters that have an unaccented reference.
	 */
	private List<Condicao> condicoesPaginado;

	/**
	 * On desktop it is passed to the row converter, and isEditavel makes column 0 editable only
	 * when it is set.
	 */
	private boolean usarCheckbox;
	/**
	 * Set only by setSelect and never reset here; once true, criarSelect leaves the given select
	 * untouched.
	 */
	private boolean atribuiuSelectPersonalizado;

	/**
	 * Indices in colunasSql of enum columns whose value may be converted; filled only on web.
	 */
	private List<Integer> colunasEnum;

	private boolean distinct;
	private int colunaValor = 0;
	private int colunaDescricao = 1;
	/**
	 * Starts at -1, an index outside any column.
	 */
	private int colunaDescricaoComplementar = -1;

	/**
	 * Copied on the way in and on the way out, so the caller and this object never share the
	 * array.
	 */
	private int[] colunasIndicePesquisa;

	private HashMap<String, ColunaCustomizavelGrid> mapColunasCustomizaveisPorNome;
	private HashMap<String, ColunaCustomizavelGrid> mapColunasCustomizaveisPorAlias;

	public GridControler(Sessao sessao, AbstractRegraNegocio regraNegocio, List<? extends Coluna> colunas) {
		// Views are enabled by default; the alias is then the rule's table name (see the
		// constructor below).
		this(sessao, regraNegocio, colunas, true);
	}

	public GridControler(Sessao sessao, AbstractRegraNegocio regraNegocio, List<? extends Coluna> colunas, String aliasTabela) {
		this(sessao, regraNegocio, colunas, aliasTabela, true);
	}

	public GridControler(Sessao sessao, AbstractRegraNegocio regraNegocio, List<? extends Coluna> colunas, boolean usarVisao) {
		// Passes the table name as alias, so buscarVisao looks the view up by an alias equal to
		// the table name.
		this(sessao, regraNegocio, colunas, ((AbstractRegraNegocio) regraNegocio).getTabela(), usarVisao);
	}

	/**
	 * setColunasSql runs before the condition lists exist; with views on, it already loads the
	 * view, or writes a new one, for the logged user's profile, so Contexto must hold a user by
	 * then. Pagination stays off without views and otherwise is read from property 145 of the
	 * session's filial.
	 */
	public GridControler(Sessao sessao, AbstractRegraNegocio regraNegocio, List<? extends Coluna> colunas, String aliasTabela, boolean usarVisao) {
		this.regraNegocio = regraNegocio;
		this.usarVisao = usarVisao;
		this.aliasTabela = aliasTabela;
		this.quantidadeRegistroPorPagina = 50;
		this.paginaAtual = 0;
		this.colunaValor = 0;
		this.colunaDescricao = 1;
		this.colunaDescricaoComplementar = -1;
		this.setColunasSql((List<ColunaSQL>) (List) colunas);
		this.ordens = new ArrayList<>();
		this.condicoes = new ArrayList<>();
		this.referencias = new ArrayList<>();
		this.ordensDefault = new ArrayList<>();
		this.condicoesDefault = new ArrayList<>();
		this.condicoesPesquisaRapida = new ArrayList<>();
		this.referenciasDefault = new ArrayList<>();
		this.condicoesPaginado = new ArrayList<>();
		if (usarVisao) {
			this.paginado = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 145);
		}
	}

	/**
	 * Keeps the columns flagged for totals that are not virtual, in grid order; these are the
	 * columns the two total queries read.
	 */
	public List<ColunaSQL> getColunasTotalizaveis() {
		List<ColunaSQL> retorno = new ArrayList<>();
		for (ColunaSQL coluna : getColunas()) {
			if (coluna.isTotalizar() && coluna.isVirtual() == false) {
				retorno.add(coluna);
			}
		}
		return retorno;
	}

	/**
	 * colunasSql is null after resetarVisaoDefault, so the next call rebuilds the list from the
	 * stored view.
	 */
	public List<ColunaSQL> getColunas() {
		if (colunasSql == null)
			buscarColunas();
		return colunasSql;
	}

	/**
	 * Picks the profile's current view, by alias when one is set and by table otherwise; when none
	 * exists it writes one built from the current columns and uses it.
	 */
	private void buscarVisao() {
		if (!Util.stringNullOrEmpty(this.aliasTabela)) {
			this.visaoGrid = VisaoGridCommonRN.getInstance().getVisaoAtualTabelaPorIdPerfilAliasTabela(Contexto.getInstance().getUsuario().getIdPerfil(), this.aliasTabela);
		} else {
			this.visaoGrid = VisaoGridCommonRN.getInstance().getVisaoAtualTabelaPorIdPerfilTabela(Contexto.getInstance().getUsuario().getIdPerfil(),
					((AbstractRegraNegocio) regraNegocio).getTabela());
		}

		if (visaoGrid == null) {
			visaoGrid = gravaVisaoDefault();
		}
	}

	/**
	 * Without views the list is kept as given and only columns lacking an enum class get one from
	 * the data dictionary. With views the list is rebuilt from the view's columns in the view's
	 * order, then the original hidden columns absent from the view are appended, so those columns
	 * still reach the select even when the view omits them.
	 */
	public void buscarColunas() {
		if (!(usarVisao)) {
			for (ColunaSQL coluna : this.colunasSql) {
				List<String> chaves = Util.array2List(coluna.getChavesEstrangeiras());
				if (coluna.getClasseEnum() == null) {
					coluna.setClasseEnum(buscarClassEnum(this.regraNegocio.getTabela(), coluna.getNome(), chaves));
				}
			}

			return;
		}

		if (this.visaoGrid == null) {
			buscarVisao();
		}

		// Keyed by alias; a repeated alias replaces the earlier column but keeps the position
		// where that alias first appeared, since a LinkedHashMap keeps insertion order on re-put.
		Map<String, ColunaSQL> mapa = new LinkedHashMap<String, ColunaSQL>();
		for (ColunaVisaoGrid colunaTabela : this.visaoGrid.getColunas()) {
			ColunaSQL colunaSQL = colunaTabela2ColunaSQL(colunaTabela);
			mapa.put(colunaSQL.getAlias(), colunaSQL);
		}

		for (ColunaSQL coluna : this.colunasSqlOriginais) {
			if (!coluna.isVisivel() && !mapa.containsKey(coluna.getAlias())) {
				mapa.put(coluna.getAlias(), coluna);
			}
		}
		this.colunasSql = new ArrayList<ColunaSQL>(mapa.values());

		// Enum column indices are computed after the final order is known, because they are
		// positions in the rebuilt list.
		if (UnicoSistema.isWeb()) {
			this.colunasEnum = new ArrayList<Integer>();
			int i = 0;
			for (ColunaSQL coluna : this.colunasSql) {
				if (coluna.getClasseEnum() != null && coluna.isNaoAlterarValorEnum() == false) {
					this.colunasEnum.add(i);
				}
				i++;
			}
		}
	}

	/**
	 * The first call fixes colunasSqlOriginais. With views on, buscarColunas immediately replaces
	 * the passed list with one built from the view, so the list given here only survives as the
	 * originals.
	 */
	public void setColunasSql(List<ColunaSQL> colunas) {
		this.colunasSql = colunas;
		if (this.colunasSqlOriginais == null) {
			this.colunasSqlOriginais = colunas;
		}
		buscarColunas();
	}

	public void setRegraNegocio(AbstractRegraNegocio regraNegocio) {
		this.regraNegocio = regraNegocio;
	}

	/**
	 * Returns the cached select without rebuilding it; getProximaPagina, getDadosNoOffset and
	 * getTotalRegistros all work on this cached object.
	 */
	public USelect getSelect() {
		if (this.select == null)
			criarSelect();
		return select;
	}

	/**
	 * After this, criarSelect never rebuilds; the paging methods still change offset and limit on
	 * the given select.
	 */
	public void setSelect(USelect select) {
		this.select = select;

		this.atribuiuSelectPersonalizado = true;
	}

	/**
	 * Adds columns, default conditions, quick-search conditions, default orders, default
	 * references, caller conditions, rewritten paged conditions, caller orders and references,
	 * then paging and distinct. The code inserts a logical E only at the boundary before the paged
	 * conditions; any other operators must come from the lists themselves.
	 */
	public void criarSelect() {
		if (this.atribuiuSelectPersonalizado) {
			return;
		}

		this.select = new USelect(this.regraNegocio.getTabela());

		for (ColunaSQL ColunaSQL : this.getColunas()) {
			this.select.add(ColunaSQL);
		}

		for (Condicao condicao : this.condicoesDefault) {
			this.select.add(condicao);
		}

		for (Condicao condicao : this.condicoesPesquisaRapida) {
			this.select.add(condicao);
		}

		for (Ordem ordem : this.ordensDefault) {
			this.select.add(ordem);
		}

		// Must run before the default references are added, because it appends to
		// referenciasDefault the unaccented references that this same select needs; without the
		// unaccent extension no such reference is created here and paged conditions pass through
		// unchanged unless the caller added matching references.
		if (UnicoSistema.isPossuiExtensaoUnaccent()) {
			verificaReferenciasPaginadas();
		}

		for (Referencia referencia : this.referenciasDefault) {
			this.select.add(referencia);
		}

		for (Condicao condicao : this.condicoes) {
			this.select.add(condicao);
		}

		// Joins the conditions already in the select to the paged ones; nothing is added when
		// either side is empty.
		if (!(Util.listNullOrEmpty(this.select.getCondicoes())) && !this.condicoesPaginado.isEmpty()) {
			this.select.add(new Condicao(OperadorLogico.E));
		}

		for (Condicao condicao : atualizaCondicoesPaginadas(this.select.getCondicoes())) {
			this.select.add(condicao);
		}

		for (Ordem ordem : this.ordens) {
			this.select.add(ordem);
		}

		for (Referencia referencia : this.referencias) {
			this.select.add(referencia);
		}

		// The offset here is paginaAtual itself; getDados2 resets it to 0 before calling, so the
		// first page starts at row 0.
		if (this.paginado) {
			this.select.setOffset(this.paginaAtual);
			this.select.setLimit(this.quantidadeRegistroPorPagina);
		}

		this.select.setDistinct(this.distinct);
	}

	// Troca as condições paginadas que possuem referência sem acento por uma busca "contém" nessa referência
	private List<Condicao> atualizaCondicoesPaginadas(List<Condicao> condicoesAtuais) {
		// ultimaCondicao holds the original paged condition last processed, not its rewritten
		// form. isColunaEspecial starts true when the select's last condition carries a logical
		// operator other than E, and becomes true after the first paged condition that has an
		// alias.
		List<Condicao> condicoesNovas = new ArrayList<>();
		Condicao ultimaCondicao = null;
		boolean isColunaEspecial = false;
		if (!(Util.listNullOrEmpty(condicoesAtuais)) && (condicoesAtuais.get(condicoesAtuais.size() - 1).getOperadorLogico() != null)
		        && !(condicoesAtuais.get(condicoesAtuais.size() - 1).getOperadorLogico().equals(OperadorLogico.E))) {
			isColunaEspecial = true;
		}
		// Conditions without an alias, such as bare operators or parentheses, are copied
		// unchanged. Example, assuming those conditions carry no logical operator or separator:
		// paged [nome = "A", cidade = "B"], both with unaccented references and a select ending in
		// E, gives [suffixed nome CONTEM stripped A, E, suffixed cidade CONTEM stripped B].
		for (Condicao condicao : this.condicoesPaginado) {
			if (condicao.getAliasCondicao() == null) {
				condicoesNovas.add(condicao);
				ultimaCondicao = condicao;
				continue;
			}
			// The matching reference is the one whose alias equals the condition's alias plus the
			// helper's suffix, compared ignoring case; verificaReferenciasPaginadas creates them
			// with the same kind of suffixed alias.
			Referencia referenciaUnaccent = this.referenciasDefault.stream()
			        .filter(referencia -> referencia.getAlias().equalsIgnoreCase(condicao.getAliasCondicao().concat(QrCodePixItau.IiIIiiiiiiIiiI(""))))
			        .findFirst().orElse(null);
			if (referenciaUnaccent != null) {
				// An E is inserted only between two filters, and not right after a condition that
				// already has a logical operator or opens a parenthesis.
				if (isColunaEspecial && (ultimaCondicao == null || ultimaCondicao.getOperadorLogico() == null)
				        && (ultimaCondicao == null || ultimaCondicao.getSeparador() == null
				                || !(ultimaCondicao.getSeparador().equals(Separador.ABRE_PARENTESIS)))) {
					condicoesNovas.add(new Condicao(OperadorLogico.E));
				}
				isColunaEspecial = true;
				Operador operador = Operador.CONTEM;
				// DIFERENTE becomes NAO_CONTEM and every other operator becomes CONTEM, so an
				// equality filter turns into a substring match on the accent-stripped text.
				if (condicao.getOperador() != null && condicao.getOperador().equals(Operador.DIFERENTE)) {
					operador = Operador.NAO_CONTEM;
				}
				condicoesNovas.add(new Condicao(condicao.getAliasCondicao().concat(QrCodePixItau.IiIIiiiiiiIiiI("")), operador,
				        Util.removerAcentosPesquisa(condicao.getOperando1().toString(), false)));
				ultimaCondicao = condicao;
			} else {
				if (condicao.getAliasCondicao() != null) {
					isColunaEspecial = true;
				}
				condicoesNovas.add(condicao);
				ultimaCondicao = condicao;
			}
		}
		return condicoesNovas;
	}

	// Cria as referências sem acento das colunas usadas em condições paginadas de texto
	private void verificaReferenciasPaginadas() {
		// Only paged conditions whose first operand is a String get a reference; numbers and dates
		// keep their own comparison.
		List<Condicao> condicoesEspeciais = this.condicoesPaginado.stream().filter(condicaoPaginada -> {
			if (condicaoPaginada.getOperando1() != null && condicaoPaginada.getOperando1() instanceof String) {
				return true;
			}
			return false;
		}).collect(Collectors.toList());
		for (Condicao condicaoEspecial : condicoesEspeciais) {
			// The column is found by alias ignoring case; a condition with a null alias matches no
			// column and is skipped.
			this.colunasSql.stream()
			        .filter(colunaSql -> colunaSql.getAlias().equalsIgnoreCase(condicaoEspecial.getAliasCondicao())).findFirst().ifPresent(colunaEncontrada -> {
				        // Skips columns that already have a reference with the suffixed alias, so
				        // repeated criarSelect calls do not add the same reference twice to
				        // referenciasDefault.
				        if (this.referenciasDefault.stream()
				                .noneMatch(referenciaCheck -> referenciaCheck.getAlias().equalsIgnoreCase(colunaEncontrada.getAlias().concat(ClientPinbankURL.IiIIiiiiiiIiiI(""))))) {
					        // The reference copies the column's source (name, keys, tables, type,
					        // subquery) and applies REMOVER_ACENTO to it.
					        Referencia novaReferencia = new Referencia(colunaEncontrada.getNome());
					        novaReferencia.setAlias(colunaEncontrada.getAlias().concat(ClientPinbankURL.IiIIiiiiiiIiiI("")));
					        novaReferencia.setChavesEstrangeiras(colunaEncontrada.getChavesEstrangeiras());
					        novaReferencia.setDescricao(colunaEncontrada.getDescricao());
					        novaReferencia.setTabela(colunaEncontrada.getTabela());
					        novaReferencia.setAliasTabela(colunaEncontrada.getAliasTabela());
					        novaReferencia.setTipoDadoBase(colunaEncontrada.getTipoDadoBase());
					        novaReferencia.setSubquery(colunaEncontrada.getSubquery());
					        novaReferencia.setFuncao(Funcao.REMOVER_ACENTO);
					        this.addReferenciaDefault(novaReferencia);
				        }
			        });
		}
	}

	/**
	 * Does not rebuild the select. The offset is the next page times the page size: with
	 * paginaAtual 2 and 50 per page it reads from row 150 and leaves paginaAtual at 3. Unlike
	 * getDados2, usarCheckbox is passed on web too.
	 */
	public List<Object[]> getProximaPagina() {
		this.getSelect().setOffset((this.paginaAtual + 1) * this.quantidadeRegistroPorPagina);
		this.getSelect().setLimit(this.quantidadeRegistroPorPagina);
		this.paginaAtual++;
		Sql sql = new Sql(this.getSelect());
		List<Object[]> dados = ConversorResultSet2.converterSql(this.getColunas(), sql, this.usarCheckbox, false);
		sql.close();
		this.quantidadeRegistroUltimaConsulta = dados.size();
		return dados;
	}

	/**
	 * True when the last fetch filled a whole page: 50 rows of 50 gives true, 49 gives false; a
	 * final page that is exactly full makes the next request come back empty.
	 */
	public boolean isPossuiProximaPagina() {
		if (this.quantidadeRegistroUltimaConsulta >= this.quantidadeRegistroPorPagina)
			return true;
		return false;
	}

	public void limparOrdenacoes() {
		this.ordens.clear();
	}

	public void setOrdemSQL(Ordem ordem) {
		limparOrdenacoes();
		this.ordens.add(ordem);
	}

	public void addOrdem(Ordem ordem) {
		ordens.add(ordem);
	}

	public List<Ordem> getOrdens() {
		// Returns the live list; changes made through it take effect at the next criarSelect.
		return ordens;
	}

	public void setOrdens(List<Ordem> ordens) {
		limparOrdenacoes();
		// Passing the list returned by getOrdens leaves it empty, since it is cleared before the
		// copy; the same holds for setCondicoes and setReferencias.
		this.ordens.addAll(ordens);
	}

	public void setOrdensDefault(List<Ordem> ordens) {
		limparOrdensDefault();
		ordensDefault.addAll(ordens);
	}

	public void limparCondicoes() {
		// Clearing does not alter a select already built; the change reaches the query when
		// criarSelect runs again.
		this.condicoes.clear();
	}

	public List<Condicao> getCondicoes() {
		return condicoes;
	}

	public void setCondicao(Condicao condicao) {
		limparCondicoes();
		this.condicoes.add(condicao);
	}

	public void setCondicoes(List<Condicao> lista) {
		condicoes.clear();
		condicoes.addAll(lista);
	}

	public void addCondicao(Condicao condicao) {
		this.condicoes.add(condicao);
	}

	public void limparReferencias() {
		this.referencias.clear();
	}

	public List<Referencia> getReferencias() {
		return referencias;
	}

	public void setReferencias(List<Referencia> referencias) {
		limparReferencias();
		this.referencias.addAll(referencias);
	}

	public void addReferencia(Referencia referencia) {
		this.referencias.add(referencia);
	}

	public List<Condicao> getCondicoesDefault() {
		return condicoesDefault;
	}

	public void limparCondicoesDefault() {
		this.condicoesDefault.clear();
	}

	/**
	 * These conditions go into the select before every other condition list.
	 */
	public void addCodicaoDefault(Condicao condicao) {
		this.condicoesDefault.add(condicao);
	}

	public void setCondicaoDefault(Condicao condicao) {
		limparCondicoesDefault();
		this.addCodicaoDefault(condicao);
	}

	public List<Condicao> getCondicoesPaginado() {
		return condicoesPaginado;
	}

	public void limparCondicoesPaginado() {
		this.condicoesPaginado.clear();
	}

	/**
	 * Conditions added here may be rewritten into CONTEM filters by atualizaCondicoesPaginadas.
	 */
	public void addCodicaoPaginado(Condicao condicao) {
		this.condicoesPaginado.add(condicao);
	}

	public void setCondicoesPaginado(List<Condicao> lista) {
		limparCondicoesPaginado();
		condicoesPaginado.addAll(lista);
	}

	public void setCondicaoPaginado(Condicao condicao) {
		limparCondicoesPaginado();
		this.addCodicaoPaginado(condicao);
	}

	public List<Ordem> getOrdensDefault() {
		return ordensDefault;
	}

	public void limparOrdensDefault() {
		this.getOrdensDefault().clear();
	}

	public void addOrdemDefault(Ordem ordem) {
		this.getOrdensDefault().add(ordem);
	}

	public void setOrdemDefault(Ordem ordem) {
		limparOrdensDefault();
		this.addOrdemDefault(ordem);
	}

	public List<Referencia> getReferenciasDefault() {
		return referenciasDefault;
	}

	public void limparReferenciasDefault() {
		this.getReferenciasDefault().clear();
	}

	public void addReferenciaDefault(Referencia referencia) {
		this.getReferenciasDefault().add(referencia);
	}

	public void setReferenciaDefault(Referencia referencia) {
		limparReferenciasDefault();
		this.addReferenciaDefault(referencia);
	}

	/**
	 * For each column it follows the column's foreign keys in the data dictionary and copies the
	 * enum class; the value class becomes String for enum columns and the dictionary's data class
	 * otherwise. Columns missing from the dictionary are left as they are. getDados2 calls this
	 * only when a query returns no rows.
	 */
	private void popularValorColunas() {
		List<ColunaSQL> colunas = this.getColunas();
		for (ColunaSQL coluna : colunas) {
			List<String> chaves = Util.array2List(coluna.getChavesEstrangeiras());
			Coluna colunaTabela = buscarColuna(this.regraNegocio.getTabela(), coluna.getNome(), chaves);
			if (colunaTabela == null) {
				continue;
			}
			coluna.setClasseEnum(colunaTabela.getClasseEnum());
			if (colunaTabela.getClasseEnum() != null) {
				coluna.setClasseValor(String.class);
			} else {
				coluna.setClasseValor(colunaTabela.getClasseDado());
			}
		}
	}

	/**
	 * Resets to the first page and rebuilds the select, unless a custom select was set, so
	 * conditions changed since the last call apply.
	 */
	public List<Object[]> getDados2() {
		this.paginaAtual = 0;

		criarSelect();

		boolean isSqlServerPaginado = false;
		if (UnicoSistema.isWeb() && (this.paginaAtual) > 0 && SGBDManager.getInstance() instanceof SQLServerManager) {
			isSqlServerPaginado = true;
		}

		Sql sql = new Sql(this.getSelect());
		// The checkbox value goes to the converter only off web.
		List<Object[]> dados = ConversorResultSet2.converterSql(this.getColunas(), sql, UnicoSistema.isWeb() ? false : this.usarCheckbox, isSqlServerPaginado);
		if (Util.listNullOrEmpty(dados)) {
			popularValorColunas();
		}
		this.quantidadeRegistroUltimaConsulta = dados.size();
		sql.close();
		return dados;
	}

	/**
	 * Reads the single row at the given offset. Offset and limit stay on the cached select until
	 * another method changes them; try-with-resources closes the Sql even if conversion throws.
	 */
	public List<Object[]> getDadosNoOffset(int offset) {
		this.getSelect().setOffset(offset);
		this.getSelect().setLimit(1);

		try (Sql sql = new Sql(this.getSelect())) {
			return ConversorResultSet2.converterSql(this.getColunas(), sql, UnicoSistema.isWeb() ? false : this.usarCheckbox, false);
		}
	}

	/**
	 * Sets offset 0 and limit 0 on the cached select and reads without the checkbox column.
	 */
	public List<Object[]> getTodosDados2() {
		this.getSelect().setOffset(0);
		this.getSelect().setLimit(0);

		Sql sql = new Sql(this.getSelect());
		List<Object[]> dados = ConversorResultSet2.converterSql(this.getColunas(), sql, false, false);
		sql.close();
		return dados;
	}

	public void setQuantidadeRegistroPorPagina(int quantidadeRegistroPorPagina) {
		this.quantidadeRegistroPorPagina = quantidadeRegistroPorPagina;
	}

	public int getQuantidadeRegistroPorPagina() {
		return quantidadeRegistroPorPagina;
	}

	public void setPaginaAtual(int paginaAtual) {
		this.paginaAtual = paginaAtual;
	}

	/**
	 * The session is not used; the count comes from the cached select.
	 */
	public int getTotalRegistros(Sessao sessao) {
		return getTotalRegistros();
	}

	/**
	 * Builds a count query from the cached select, with an empty first argument and a
	 * helper-provided label, then reads the integer from the single returned row.
	 */
	public int getTotalRegistros() {
		Sql sql = new Sql(this.getSelect().transformCount("", QrCodePixItau.IiIIiiiiiiIiiI("")));
		sql.executaQuery();
		sql.next();
		int qtdRegistros = sql.getInt(ClientPinbankURL.IiIIiiiiiiIiiI(""));
		sql.close();
		return qtdRegistros;
	}

	/**
	 * The extra true argument builds the Sql in another mode from the cached select; only the
	 * totalizable columns are converted.
	 */
	public List<Object[]> getValoresTotalizados2() {
		Sql sql = new Sql(this.getSelect(), true);
		List<Object[]> dados = ConversorResultSet2.converterSql(this.getColunasTotalizaveis(), sql, UnicoSistema.isWeb() ? false : this.usarCheckbox, false);
		sql.close();
		return dados;
	}

	/**
	 * Opens a transaction only when none is open and commits only the one it opened; otherwise the
	 * write joins the caller's transaction. Each column's ordem is set to its position.
	 * UnicoMensagemUsuarioException is rethrown wrapped in UnicoException.
	 */
	private VisaoGrid gravaVisaoDefault() {
		boolean commit = false;
		try {
			if (!ConnectionSql.isTransacaoIniciada()) {
				commit = true;
				ConnectionSql.inicioTransacao();
			}

			VisaoGrid novaVisao = new VisaoGrid();
			novaVisao.setDescricao(QrCodePixItau.IiIIiiiiiiIiiI(""));
			novaVisao.setTabela(this.regraNegocio.getTabela());
			novaVisao.setAliasTabela(this.aliasTabela);
			novaVisao.setIdPerfil(Contexto.getInstance().getUsuario().getIdPerfil());
			novaVisao.setAtual(true);

			List<ColunaVisaoGrid> colunas = new ArrayList<ColunaVisaoGrid>();
			for (int i = 0; i < getColunas().size(); i++) {
				ColunaVisaoGrid colunaVisao = colunaSQL2ColunaTabela(getColunas().get(i));
				colunaVisao.setOrdem(i);
				colunas.add(colunaVisao);
			}

			novaVisao.setColunas(colunas);
			VisaoGridCommonRN.getInstance().gravar(0, novaVisao, Contexto.getInstance().getSessao());

			if (commit) {
				ConnectionSql.commit();
			}

			return novaVisao;
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(ClientPinbankURL.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Rewrites the profile's default view from the original columns, updating it when found (1) or
	 * creating it when not (0), and marks it current. Clearing colunasSql and visaoGrid makes the
	 * next getColunas reload it; the cached select is left as is until criarSelect runs again.
	 */
	public void resetarVisaoDefault() {
		boolean commit = false;
		try {
			if (!ConnectionSql.isTransacaoIniciada()) {
				commit = true;
				ConnectionSql.inicioTransacao();
			}

			VisaoGrid visaoDB = VisaoGridCommonRN.getInstance().buscarVisaoDefault(Contexto.getInstance().getUsuario().getIdPerfil(), this.regraNegocio.getTabela(),
					this.aliasTabela);
			int id = 1;
			if (visaoDB == null) {
				visaoDB = new VisaoGrid();
				visaoDB.setDescricao(QrCodePixItau.IiIIiiiiiiIiiI(""));
				visaoDB.setTabela(this.regraNegocio.getTabela());
				visaoDB.setAliasTabela(this.aliasTabela);
				visaoDB.setIdPerfil(Contexto.getInstance().getUsuario().getIdPerfil());
				id = 0;
			}

			visaoDB.setAtual(true);

			List<ColunaVisaoGrid> colunas = new ArrayList<ColunaVisaoGrid>();
			for (int i = 0; i < colunasSqlOriginais.size(); i++) {
				ColunaVisaoGrid colunaVisao = colunaSQL2ColunaTabela(colunasSqlOriginais.get(i));
				colunaVisao.setOrdem(i);
				colunas.add(colunaVisao);
			}

			visaoDB.setColunas(colunas);
			VisaoGridCommonRN.getInstance().gravar(id, visaoDB, Contexto.getInstance().getSessao());

			if (commit) {
				ConnectionSql.commit();
			}

			this.colunasSql = null;
			this.visaoGrid = null;
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(ClientPinbankURL.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * The alias falls back to the code when the view has none. Layout comes from the view; when an
	 * original column has the same alias, its query details override the view's, including
	 * totalizar, keys and virtual.
	 */
	private ColunaSQL colunaTabela2ColunaSQL(ColunaVisaoGrid colunaVisao) {
		ColunaSQL novaColunaSQL = new ColunaSQL(colunaVisao.getCodigo(),
				!Util.stringNullOrEmpty(colunaVisao.getAlias()) ? colunaVisao.getAlias() : colunaVisao.getCodigo());
		novaColunaSQL.setTamanho(colunaVisao.getLargura());
		novaColunaSQL.setVisivel(colunaVisao.isVisivel());
		novaColunaSQL.setDescricao(colunaVisao.getTexto());
		novaColunaSQL.setChavesEstrangeiras(colunaVisao.getChaves());
		novaColunaSQL.setOrdem(colunaVisao.getOrdem());
		novaColunaSQL.setTotalizar(colunaVisao.isTotalizar());
		novaColunaSQL.setVirtual(colunaVisao.isVirtual());

		for (ColunaSQL colunaOriginal : this.colunasSqlOriginais) {
			if (colunaOriginal.getAlias().equals(novaColunaSQL.getAlias())) {
				novaColunaSQL.setFormula(colunaOriginal.getFormula());
				novaColunaSQL.setCoalesce(colunaOriginal.getCoalesce());
				novaColunaSQL.setEscolha(colunaOriginal.getEscolha());
				novaColunaSQL.setFuncao(colunaOriginal.getFuncao());
				novaColunaSQL.setParametrosFuncao(colunaOriginal.getParametrosFuncao());
				novaColunaSQL.setReferencia(colunaOriginal.isReferencia());
				novaColunaSQL.setSelecao(colunaOriginal.isSelecao());
				novaColunaSQL.setSubquery(colunaOriginal.getSubquery());
				novaColunaSQL.setTotalizar(colunaOriginal.isTotalizar());
				novaColunaSQL.setNaoAlterarValorEnum(colunaOriginal.isNaoAlterarValorEnum());
				novaColunaSQL.setChavesEstrangeiras(colunaOriginal.getChavesEstrangeiras());
				novaColunaSQL.setClasseValor(colunaOriginal.getClasseValor());
				novaColunaSQL.setClasseEnum(colunaOriginal.getClasseEnum());
				novaColunaSQL.setVirtual(colunaOriginal.isVirtual());
				novaColunaSQL.setTipoJoin(colunaOriginal.getTipoJoin());
				novaColunaSQL.setColunaSQLBuscarValorListener(colunaOriginal.getColunaSQLBuscarValorListener());

				break;
			}
		}

		// The enum class is then taken from the dictionary, replacing the one copied from the
		// original, even with null when the dictionary has none.
		List<String> chaves = Util.array2List(novaColunaSQL.getChavesEstrangeiras());
		novaColunaSQL.setClasseEnum(buscarClassEnum(this.regraNegocio.getTabela(), novaColunaSQL.getNome(), chaves));

		return novaColunaSQL;
	}

	/**
	 * Keeps only layout and identity; formulas, functions and other query details are not stored
	 * and come back from the originals by alias when the view is reloaded.
	 */
	private ColunaVisaoGrid colunaSQL2ColunaTabela(ColunaSQL coluna) {
		ColunaVisaoGrid colunaVisao = new ColunaVisaoGrid();
		colunaVisao.setCodigo(coluna.getNome());
		colunaVisao.setLargura(coluna.getTamanho());
		colunaVisao.setTexto(coluna.getDescricao());
		colunaVisao.setAlias(coluna.getAlias());
		colunaVisao.setVisivel(coluna.isVisivel());
		colunaVisao.setChaves(coluna.getChavesEstrangeiras());
		colunaVisao.setOrdem(coluna.getOrdem());
		colunaVisao.setTotalizar(coluna.isTotalizar());
		colunaVisao.setVirtual(coluna.isVirtual());

		return colunaVisao;
	}

	/**
	 * Exact, case-sensitive alias match; returns the first match or null.
	 */
	public ColunaSQL getColunaSQL(String alias) {
		for (ColunaSQL colunaSQL : getColunas()) {
			if (colunaSQL.getAlias().equals(alias)) {
				return colunaSQL;
			}
		}
		return null;
	}

	private Class buscarClassEnum(String tabela, String coluna, List<String> chaves) {
		Coluna colunaTabela = buscarColuna(tabela, coluna, chaves);
		if (colunaTabela != null && colunaTabela.getClasseEnum() != null) {
			return colunaTabela.getClasseEnum();
		}
		return null;

	}

	/**
	 * Walks the foreign keys in order: each key names a foreign key on the current table, the walk
	 * moves to the referenced table and drops that key. With keys [a, b] from table T, a leads to
	 * T1, b leads to T2, and the column is read from T2 in lower case. Returns null when any table
	 * or key is missing. The list is consumed by remove, so it must be mutable and is built fresh
	 * at each call.
	 */
	private Coluna buscarColuna(String tabela, String coluna, List<String> chaves) {
		if (!(Util.listNullOrEmpty(chaves))) {
			Tabela t = DicionarioDados.getInstance().getTabela(tabela);
			if (t != null) {
				ChaveEstrangeira chaveEstrangeira = t.getChaveEstrangeira(chaves.get(0));
				if (chaveEstrangeira != null) {
					chaves.remove(0);
					return buscarColuna(chaveEstrangeira.getTabelaReferencia(), coluna.toLowerCase(), chaves);
				}
			}
		} else {
			Tabela t = DicionarioDados.getInstance().getTabela(tabela);
			if (t != null) {
				return t.getColuna(coluna.toLowerCase());
			}
		}
		return null;

	}

	/**
	 * Does nothing without views. It applies the columns, drops the cached select and passes
	 * original and new columns to the rule's verificaCondicoesColunas. With a name, a new view is
	 * built for the profile and saved with 0; with no name and definirAtual, the existing view is
	 * saved with 1; with neither, only the in-memory columns change. It opens and commits its own
	 * transaction unconditionally, unlike gravaVisaoDefault.
	 */
	public void reconfigurarColunas(List<ColunaSQL> colunas, String nomeVisao, boolean definirAtual) {
		if (!(usarVisao)) {
			return;
		}

		int i = 0;

		List<ColunaVisaoGrid> colunasVisao = new ArrayList<>();
		this.colunasSql = colunas;
		this.select = null;
		this.regraNegocio.verificaCondicoesColunas(this.colunasSqlOriginais, this.colunasSql);
		// Positions in the given list become each column's ordem in the saved view.
		for (; i < colunas.size(); i++) {
			ColunaVisaoGrid colunaVisao = colunaSQL2ColunaTabela(colunas.get(i));
			colunaVisao.setOrdem(i);
			colunasVisao.add(colunaVisao);
		}

		boolean salvarVisao = !Util.stringNullOrEmpty(nomeVisao);
		if (salvarVisao) {
			this.visaoGrid = new VisaoGrid();
			this.visaoGrid.setDescricao(nomeVisao);
			this.visaoGrid.setTabela(this.regraNegocio.getTabela());
			this.visaoGrid.setAliasTabela(this.aliasTabela);
			this.visaoGrid.setIdPerfil(Contexto.getInstance().getUsuario().getIdPerfil());
		}

		if (!salvarVisao && !definirAtual) {
			return;
		}

		try {
			this.visaoGrid.setColunas(colunasVisao);
			this.visaoGrid.setAtual(true);
			ConnectionSql.inicioTransacao();
			VisaoGridCommonRN.getInstance().gravar(
					salvarVisao ? 0 : 1, this.visaoGrid, Contexto.getInstance().getSessao());
			ConnectionSql.commit();
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(QrCodePixItau.IiIIiiiiiiIiiI(""), e);
		}
	}

	public VisaoGrid getVisaoGrid() {
		return visaoGrid;
	}

	/**
	 * Counts the profile's views for the table or alias.
	 */
	public int getQuantidadeVisao() {
		return VisaoGridCommonRN.getInstance().getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(
				Contexto.getInstance().getUsuario().getIdPerfil(), this.regraNegocio.getTabela(), this.aliasTabela);
	}

	/**
	 * Deleting requires more than one view and a current view whose description is not the default
	 * name, compared ignoring case.
	 */
	public boolean isPermiteExcluirVisao() {
		if (getQuantidadeVisao() > 1 && !getVisaoGrid().getDescricao().equalsIgnoreCase(VisaoGridCommonRN.getInstance().getNomeDefault())) {
			return true;
		}

		return false;
	}

	public boolean isVisaoDefault() {
		return (getVisaoGrid().getDescricao().equalsIgnoreCase(VisaoGridCommonRN.getInstance().getNomeDefault()));
	}

	/**
	 * Writes the current view with 2, then falls back to the default view: if none exists,
	 * buscarVisao picks or writes one; otherwise the default is marked current and saved with 1.
	 * The columns are then rebuilt and applied in memory only, which also drops the cached select.
	 * No transaction is opened here.
	 */
	public void excluirVisaoAtual() throws UnicoMensagemUsuarioException {
		VisaoGridCommonRN.getInstance().gravar(2, this.visaoGrid, Contexto.getInstance().getSessao());
		this.visaoGrid = VisaoGridCommonRN.getInstance().buscarVisaoDefault(Contexto.getInstance().getUsuario().getIdPerfil(), this.regraNegocio.getTabela(),
				this.aliasTabela);

		if (this.visaoGrid == null) {
			buscarVisao();
		} else {
			this.visaoGrid.setAtual(true);
			VisaoGridCommonRN.getInstance().gravar(1, this.visaoGrid, Contexto.getInstance().getSessao());
		}

		buscarColunas();
		reconfigurarColunas(this.colunasSql, null, false);
	}

	/**
	 * Returns false when the id is not found or names the view already in use; otherwise it loads
	 * that view's columns and saves it as current.
	 */
	public boolean trocarVisao(Long idNovaVisao) {
		VisaoGrid novaVisao = VisaoGridCommonRN.getInstance().buscarPorId(idNovaVisao);

		if (novaVisao != null && !novaVisao.getId().equals(getVisaoGrid().getId())) {
			this.visaoGrid = novaVisao;
			buscarColunas();
			reconfigurarColunas(this.colunasSql, null, true);
			return true;
		}

		return false;
	}

	/**
	 * Unlike the other save paths, each column keeps its own ordem instead of its list position.
	 * The view table is locked through SemaforoCommonRN inside the transaction before the write.
	 */
	public void salvarVisaoAtual() throws UnicoMensagemUsuarioException {
		if (this.usarVisao) {
			List<ColunaVisaoGrid> colunas = new ArrayList<ColunaVisaoGrid>();

			for (ColunaSQL coluna : this.getColunas()) {
				colunas.add(colunaSQL2ColunaTabela(coluna));
			}

			ConnectionSql.inicioTransacao();
            SemaforoCommonRN.getInstance().travarTabela(Contexto.getInstance().getSessao(), VisaoGridCommonRN.getInstance().getTabela());
            this.visaoGrid.setColunas(colunas);
            this.visaoGrid.setAliasTabela(this.aliasTabela);
            this.visaoGrid.setAtual(true);
            VisaoGridCommonRN.getInstance().gravar(1, this.visaoGrid, Contexto.getInstance().getSessao());
            ConnectionSql.commit();
		}
	}

	/**
	 * Unlike getColunasTotalizaveis, this also requires the column to be visible and does not
	 * check virtual.
	 */
	public boolean isColunaTotalizavel(String alias) {
		for (ColunaSQL coluna : getColunas()) {
			if (coluna.getAlias().equals(alias) && coluna.isTotalizar() && coluna.isVisivel()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the older converter, which yields alias-to-value maps; only the first row is read, and
	 * the result is an empty map when there are no rows.
	 */
	public Map<String, BigDecimal> getMapValoresTotalizados() {
		Map<String, BigDecimal> totalizadores = new HashMap<String, BigDecimal>();

		Sql sql = new Sql(this.getSelect(), true);

		List<?> dados = ConversorResultSet.getInstance().converterSql(this.getColunasTotalizaveis(), sql, false);

		if (!Util.listNullOrEmpty(dados)) {
			for (Iterator iterator = ((LinkedHashMap<String, Object>) dados.get(0)).entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, BigDecimal> entry = (Map.Entry<String, BigDecimal>) iterator.next();
				totalizadores.put(entry.getKey(), entry.getValue());
			}
		}

		sql.close();

		return totalizadores;
	}

	public boolean isPaginado() {
		return paginado;
	}

	public void setPaginado(boolean paginado) {
		this.paginado = paginado;
	}

	public boolean isUsarVisao() {
		return usarVisao;
	}

	public void setUsarVisao(boolean usarVisao) {
		this.usarVisao = usarVisao;
	}

	public boolean isUsarCheckbox() {
		return usarCheckbox;
	}

	public void setUsarCheckbox(boolean usarCheckbox) {
		this.usarCheckbox = usarCheckbox;
	}

	/**
	 * So a coluna de selecao (a primeira, quando a grade usa checkbox) pode ser editada.
	 */
	public boolean isEditavel(TableModel model, int row, int column) {
		// The bound check also rules out column 0 on a model with no columns.
		return this.usarCheckbox && column == 0 && column < model.getColumnCount();
	}

	/**
	 * Renderizador proprio da celula; null usa o padrao da tabela para o tipo do valor.
	 */
	public TableCellRenderer getRenderer(int row, int column) {
		return null;
	}

	public <T extends AbstractRegraNegocio> T getRegraNegocio() {
		return (T) regraNegocio;
	}

	public void setAliasTabela(String aliasTabela) {
		this.aliasTabela = aliasTabela;
	}

	public String getAliasTabela() {
		return aliasTabela;
	}

	public void limparCondicoesPesquisaRapida() {
		this.condicoesPesquisaRapida.clear();
	}

	public void addCodicaoPesquisaRapida(Condicao condicao) {
		this.condicoesPesquisaRapida.add(condicao);
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public int getColunaValor() {
		return colunaValor;
	}

	public void setColunaValor(int colunaValor) {
		this.colunaValor = colunaValor;
	}

	public int getColunaDescricao() {
		return colunaDescricao;
	}

	public void setColunaDescricao(int colunaDescricao) {
		this.colunaDescricao = colunaDescricao;
	}

	public int getColunaDescricaoComplementar() {
		return colunaDescricaoComplementar;
	}

	public void setColunaDescricaoComplementar(int colunaDescricaoComplementar) {
		this.colunaDescricaoComplementar = colunaDescricaoComplementar;
	}

	/**
	 * Position in getColunas, which after a view load ends with the hidden original columns; -1
	 * when no alias matches exactly.
	 */
	public int getIndiceColuna(final String alias) {
		final List<ColunaSQL> colunas = getColunas();

		return IntStream
		        .range(0, colunas.size())
		        .filter(index -> colunas.get(index).getAlias().equals(alias))
		        .findFirst()
		        .orElse(-1);
	}

	public int[] getColunasIndicePesquisa() {
		return colunasIndicePesquisa != null ? colunasIndicePesquisa.clone() : null;
	}

	public void setColunasIndicePesquisa(int[] colunasIndicePesquisa) {
		this.colunasIndicePesquisa = colunasIndicePesquisa != null ? colunasIndicePesquisa.clone() : null;
	}

	@Override
	public HashMap<String, ColunaCustomizavelGrid> getMapColunasCustomizaveisPorNome() {
		// Created on first access and then reused, so the map returned is the one stored on this
		// controller.
		if (this.mapColunasCustomizaveisPorNome == null) {
			this.mapColunasCustomizaveisPorNome = new HashMap<>();
		}
		return this.mapColunasCustomizaveisPorNome;
	}

	@Override
	public HashMap<String, ColunaCustomizavelGrid> getMapColunasCustomizaveisPorAlias() {
		if (this.mapColunasCustomizaveisPorAlias == null) {
			this.mapColunasCustomizaveisPorAlias = new HashMap<>();
		}
		return this.mapColunasCustomizaveisPorAlias;
	}
}
