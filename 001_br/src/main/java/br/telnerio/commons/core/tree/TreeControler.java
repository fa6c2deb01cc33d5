package br.telnerio.commons.core.tree;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.InterfaceColunaCustomizavel;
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
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.commons.domain.regranegocio.VisaoGridCommonRN;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.food99.json.Merchant;

import evdemex.PafEcfConfig;

/**
 * Classe de controle da arvore de resultados na grid.
 *
 * @param <RN>
 */
@SuppressWarnings("unchecked")
public abstract class TreeControler<RN extends AbstractRegraNegocio> implements Serializable, InterfaceColunaCustomizavel {

	private VisaoGrid visaoGrid;
	private List<ColunaSQL> colunasSql;
	protected RN regraNegocio;
	private USelect select;
	private boolean usarVisao;
	private String aliasTabela;
	private List<Ordem> ordens;
	private List<Condicao> condicoes;
	private List<Condicao> condicoesPesquisaRapida;
	private List<Referencia> referencias;
	private List<Condicao> condicoesDefault;
	private List<Ordem> ordensDefault;
	private List<Referencia> referenciasDefault;
	private boolean atribuiuSelectPersonalizado;
	private List<Integer> colunasEnum;
	private List<ColunaSQL> colunasSqlOriginais;
	private HashMap<String, ColunaCustomizavelGrid> mapColunasCustomizaveisPorNome;
	private HashMap<String, ColunaCustomizavelGrid> mapColunasCustomizaveisPorAlias;

	/**
	 * Instanciando a classe TreeControler com a lista de colunas
	 * 
	 * @param sessao
	 *            sessão usada na consulta
	 * @param regra
	 *            regra Negocio Responsável pela classe
	 * @param colunas
	 *            lista de colunas que serão retornada na consulta
	 */
	public TreeControler(final Sessao sessao, final RN regra, final List<ColunaSQL> colunas) {
		this(sessao, regra, colunas, true);
	}

	/**
	 * Instanciando a classe TreeControler com a lista de colunas
	 * 
	 * @param sessao
	 *            sessão usada na consulta
	 * @param regra
	 *            regra Negocio Responsável pela classe
	 * @param colunas
	 *            lista de colunas que serão retornada na consulta
	 * @param aliasTabela
	 *            alias usado para buscar as visões salvas
	 */
	public TreeControler(final Sessao sessao, final RN regra, final List<ColunaSQL> colunas, final String aliasTabela) {
		this(sessao, regra, colunas, aliasTabela, true);
	}

	/**
	 * Instanciando a classe TreeControler com a lista de colunas
	 * 
	 * @param sessao
	 *            sessão usada na consulta
	 * @param regra
	 *            regra Negocio Responsável pela classe
	 * @param colunas
	 *            lista de colunas que serão retornada na consulta
	 * @param usarVisao
	 *            indica se as colunas vêm da visão da grid
	 */
	public TreeControler(final Sessao sessao, final RN regra, final List<ColunaSQL> colunas, final boolean usarVisao) {
		this(sessao, regra, colunas, regra.getTabela(), usarVisao);
	}

	/**
	 * Instanciando a classe TreeControler com a lista de colunas
	 * 
	 * @param sessao
	 *            sessão usada na consulta
	 * @param regra
	 *            regra Negocio Responsável pela classe
	 * @param colunas
	 *            lista de colunas que serão retornada na consulta
	 * @param aliasTabela
	 *            alias usado para buscar as visões salvas
	 * @param usarVisao
	 *            indica se as colunas vêm da visão da grid
	 */
	public TreeControler(final Sessao sessao, final RN regra, final List<ColunaSQL> colunas, final String aliasTabela,
			final boolean usarVisao) {
		this.regraNegocio = regra;
		this.usarVisao = usarVisao;
		this.aliasTabela = aliasTabela;

		setColunasSql(colunas);

		this.ordens = new ArrayList<>();
		this.condicoes = new ArrayList<>();
		this.referencias = new ArrayList<>();

		this.ordensDefault = new ArrayList<>();
		this.condicoesDefault = new ArrayList<>();
		this.condicoesPesquisaRapida = new ArrayList<>();
		this.referenciasDefault = new ArrayList<>();
	}

	private List<ColunaSQL> getColunasTotalizaveis() {
		final List<ColunaSQL> colunasTotalizaveis = new ArrayList<>();
		for (final ColunaSQL colunaSQL : getColunas()) {
			if (colunaSQL.isTotalizar()) {
				colunasTotalizaveis.add(colunaSQL);
			}
		}
		return colunasTotalizaveis;
	}

	public List<ColunaSQL> getColunas() {
		if (this.colunasSql == null) {
			buscarColunas();
		}
		return colunasSql;
	}

	/** Retornar a visao da grid Salva pelo Cliente. */
	private void buscarVisao() {
		if (!Util.stringNullOrEmpty(this.aliasTabela)) {
			this.visaoGrid = VisaoGridCommonRN.getInstance()
					.getVisaoAtualTabelaPorIdPerfilAliasTabela(Contexto.getInstance().getUsuario().getIdPerfil(), this.aliasTabela);
		} else {
			this.visaoGrid = VisaoGridCommonRN.getInstance()
					.getVisaoAtualTabelaPorIdPerfilTabela(Contexto.getInstance().getUsuario().getIdPerfil(), this.regraNegocio.getTabela());
		}

		if (this.visaoGrid == null) {
			this.visaoGrid = gravaVisaoDefault();
		}
	}

	/**
	 * Buscar as colunas que serão apresentadas na grid. Faz merge com as colunas da visão da grid e as colunas da classe que não estão na
	 * visão da grid.
	 */
	private void buscarColunas() {
		if (!this.usarVisao) {
			for (final ColunaSQL colunaSql : colunasSql) {
				// chaves estrangeiras usadas para chegar à tabela da coluna.
				final List<String> chaves = Util.array2List(colunaSql.getChavesEstrangeiras());
				colunaSql.setClasseEnum(buscarClassEnum(regraNegocio.getTabela(), colunaSql.getNome(), chaves));
			}
			return;
		}

		if (visaoGrid == null) {
			buscarVisao();
		}

		final Map<String, ColunaSQL> mapVisao = new LinkedHashMap<>();

		for (ColunaVisaoGrid colunaVisaoGrid : visaoGrid.getColunas()) {
			ColunaSQL colunaSql = colunaTabela2ColunaSQL(colunaVisaoGrid);
			mapVisao.put(colunaSql.getAlias(), colunaSql);
		}

		// colunas originais não visíveis que não existem na visão da grid.
		for (final ColunaSQL colunaClasse : colunasSqlOriginais) {
			if (!colunaClasse.isVisivel() && !mapVisao.containsKey(colunaClasse.getAlias())) {
				mapVisao.put(colunaClasse.getAlias(), colunaClasse);
			}
		}

		colunasSql = new ArrayList<>(mapVisao.values());
		if (UnicoSistema.isWeb()) {
			colunasEnum = new ArrayList<>();
			int num = 0;
			for (final ColunaSQL colunaSql2 : colunasSql) {
				if (colunaSql2.getClasseEnum() != null && !colunaSql2.isNaoAlterarValorEnum()) {
					colunasEnum.add(num);
				}
				num++;
			}
		}
	}

	private void setColunasSql(final List<ColunaSQL> colunasSql) {
		this.colunasSql = colunasSql;
		if (colunasSqlOriginais == null) {
			this.colunasSqlOriginais = colunasSql;
		}
		buscarColunas();
	}

	public void setRegraNegocio(final RN regraNegocio) {
		this.regraNegocio = regraNegocio;
	}

	/**
	 * Retorna o objeto USelect montado com o select, todas as condições, referencias e ordenações.
	 * 
	 * @return Objeto USelect
	 */
	public USelect getSelect() {
		if (this.select == null) {
			criarSelect();
		}
		return select;
	}

	public void setSelect(final USelect select) {
		this.select = select;
		this.atribuiuSelectPersonalizado = true;
	}

	/**
	 * Cria o USelect preenchido com os campos padrões e adicionais.
	 */
	private void criarSelect() {
		if (this.atribuiuSelectPersonalizado) {
			return;
		}
		this.select = new USelect(regraNegocio.getTabela());

		for (final ColunaSQL coluna : getColunas()) {
			select.add(coluna);
		}

		for (final Condicao condicao : this.condicoesDefault) {
			select.add(condicao);
		}
		for (final Condicao condicao : this.condicoesPesquisaRapida) {
			select.add(condicao);
		}

		for (final Ordem ordem : this.ordensDefault) {
			select.add(ordem);
		}

		for (final Referencia referencia : this.referenciasDefault) {
			select.add(referencia);
		}

		for (final Condicao condicao : this.condicoes) {
			select.add(condicao);
		}

		for (final Ordem ordem : this.ordens) {
			select.add(ordem);
		}

		for (final Referencia referencia : this.referencias) {
			select.add(referencia);
		}
	}

	private void limparOrdenacoes() {
		this.ordens.clear();
	}

	/**
	 * Limpa as ordenações de forma {@link TreeControler#limparOrdenacoes()} e adiciona uma nova ordem passada como parâmetro. Ou seja nunca
	 * poderáter mais de uma ordem a ser setada de vez em uma grid.
	 * 
	 * @param order
	 *            Ordem para ser adicionada
	 */
	public void setOrdemSQL(final Ordem order) {
		limparOrdenacoes();
		this.ordens.add(order);
	}

	public void addOrdem(final Ordem order) {
		this.ordens.add(order);
	}

	public List<Ordem> getOrdens() {
		return ordens;
	}

	/**
	 * Setar a ordem da consulta SQL de acordo com aonbjeto de ordem SQL.
	 * 
	 * @param ordens lista de ordens
	 */
	public void setOrdens(List<Ordem> ordens) {
		limparOrdenacoes();
		this.ordens.addAll(ordens);
	}

	public void setOrdensDefault(List<Ordem> ordens) {
		limparOrdensDefault();
		this.ordensDefault.addAll(ordens);
	}

	/**
	 * Remove todas as condições.
	 */
	public void limparCondicoes() {
		this.condicoes.clear();
	}

	/**
	 * Retorna uma lista de condições.
	 * 
	 * @return List<Condicao>
	 */
	public List<Condicao> getCondicoes() {
		return condicoes;
	}

	/**
	 * Limpa e Seta a condição. Nunca pode ter mais de uma {@link Condicao}.
	 * 
	 * @param condicao Condicao to set
	 */
	public void setCondicao(final Condicao condicao) {
		limparCondicoes();
		this.condicoes.add(condicao);
	}

	/**
	 * Seta Lista de condições e limpa antes de adicionar as condições vindas no set. Esse método é utilizado Para adicionar condições
	 * vindas de tela.
	 * 
	 * @param condicoes O objeto this.condicoes to set
	 */
	public void setCondicoes(List<Condicao> condicoes) {
		this.condicoes.clear();
		this.condicoes.addAll(condicoes);
	}

	/**
	 * Adiciona uma condição.
	 * 
	 * @param cond Condicao
	 */
	public void addCondicao(Condicao cond) {
		this.condicoes.add(cond);
	}

	public void limparReferencias() {
		this.referencias.clear();
	}

	/**
	 * 
	 * @return List
	 */
	public List<Referencia> getReferencias() {
		return referencias;
	}

	/**
	 * Atributo recebe o valor do informado como parâmetro do método.
	 * 
	 * @param referencias attribute value to be assigned to referencias
	 */
	public void setReferencias(List<Referencia> referencias) {
		limparReferencias();
		this.referencias.addAll(referencias);
	}

	/**
	 * Adiciona uma referencia ao objeto.
	 * 
	 * @param referencia Referencia
	 */
	public void addReferencia(Referencia referencia) {
		this.referencias.add(referencia);
	}

	public List<Condicao> getCondicoesDefault() {
		return this.condicoesDefault;
	}

	/**
	 * Remove todas as condições padrões.
	 */
	private void limparCondicoesDefault() {
		this.condicoesDefault.clear();
	}

	/**
	 * Adiciona a condição pás padrão a ser enviada para o banco no select.
	 * 
	 * @param codicao Condicao
	 */
	public void addCodicaoDefault(Condicao codicao) {
		this.condicoesDefault.add(codicao);
	}

	/**
	 * Limpa e Seta a condição padrão. Nunca pode ter mais de uma {@link Condicao}.
	 * 
	 * @param condicao o objeto condicaoDefault to set
	 */
	public void setCondicaoDefault(Condicao condicao) {
		limparCondicoesDefault();
		addCodicaoDefault(condicao);
	}

	private List<Ordem> getOrdensDefault() {
		return this.ordensDefault;
	}

	/**
	 * Limpa as ordenações da consulta.
	 */
	private void limparOrdensDefault() {
		this.getOrdensDefault().clear();
	}

	/**
	 * Adiciona uma ordem a ser usada no Select.
	 * 
	 * @param ordem Ordem
	 */
	public void addOrdemDefault(Ordem ordem) {
		this.getOrdensDefault().add(ordem);
	}

	/**
	 * Limpa e Seta a ordem. Nunca pode ter mais de uma {@link Ordem}.
	 * 
	 * @param ordensDefault attribute value to be assigned to ordensDefault
	 */
	public void setOrdemDefault(Ordem ordensDefault) {
		limparOrdensDefault();
		addOrdemDefault(ordensDefault);
	}

	private List<Referencia> getReferenciasDefault() {
		return this.referenciasDefault;
	}

	private void limparReferenciasDefault() {
		this.getReferenciasDefault().clear();
	}

	public void addReferenciaDefault(Referencia referencia) {
		this.getReferenciasDefault().add(referencia);
	}

	public void setReferenciaDefault(Referencia referencia) {
		limparReferenciasDefault();
		addReferenciaDefault(referencia);
	}

	/**
	 * Preenche a classe do enum e a classe do valor das colunas a partir do dicionário de dados.
	 */
	private void popularValorColunas() {

		for (final ColunaSQL colunaSql : getColunas()) {
			// chaves estrangeiras usadas para chegar à tabela da coluna.

			final List<String> chaves = Util.array2List(colunaSql.getChavesEstrangeiras());
			final Coluna colunaTabela = buscarColuna(this.regraNegocio.getTabela(), colunaSql.getNome(), chaves);

			if (colunaTabela != null) {
				colunaSql.setClasseEnum(colunaTabela.getClasseEnum());
				if (colunaTabela.getClasseEnum() != null) {
					colunaSql.setClasseValor(String.class);
				} else {
					colunaSql.setClasseValor(colunaTabela.getClasseDado());
				}
			}
		}
	}

	public List<Object[]> getDados() {
		this.colunasSql = colunasSql.stream().sorted((a, b) -> Boolean.compare(b.isVisivel(), a.isVisivel())).collect(Collectors.toList());

		this.criarSelect();
		
		boolean converterIntToBigInteger = false;
		if (UnicoSistema.isWeb() && SGBDManager.getInstance() instanceof SQLServerManager) {
			converterIntToBigInteger = true;
		}
		final Sql sql = new Sql(getSelect());
		List<Object[]> dados = ConversorResultSet2.converterSql(getColunas(), sql, false, converterIntToBigInteger);
		if (Util.listNullOrEmpty(dados)) {
			popularValorColunas();
		}
		sql.close();

		final List<Object[]> principais = getPrincipais(dados);
		for (int i = 0; i < principais.size(); i++) {
			final Object[] principal = principais.get(i);
			final List<Object[]> filhos = buscarFilhos(principal, dados);
			if (!filhos.isEmpty()) {
				final Object[] principalComFilhos = Arrays.copyOf(principal, principal.length + 1);
				principalComFilhos[principalComFilhos.length - 1] = filhos;
				principais.set(i, principalComFilhos);
			}
		}
		return principais;
	}

	private List<Object[]> getPrincipais(final List<Object[]> dados) {
		return dados.stream().filter(this::isPrincipal).collect(Collectors.toList());
	}

	private List<Object[]> buscarFilhos(final Object[] principal, final List<Object[]> dados) {
		final List<Object[]> filhos = new ArrayList<>();
		for (Object[] filho : dados) {
			if (isFilhoDe(principal, filho)) {
				List<Object[]> filhos2 = buscarFilhos(filho, dados);
				if (!filhos2.isEmpty()) {
					filho = Arrays.copyOf(filho, filho.length + 1);
					filho[filho.length - 1] = filhos2;
				}
				filhos.add(filho);
			}
		}
		return filhos;
	}

	protected abstract boolean isPrincipal(final Object[] dado);

	protected abstract boolean isFilhoDe(final Object[] pai, final Object[] filho);

	public int getTotalRegistros(final Sessao sessao) {
		return getTotalRegistros();
	}

	/**
	 * Executa o comando SQL e retorna o total de registro que a consulta retornou.
	 * 
	 * @return int totalRegistros.
	 */
	private int getTotalRegistros() {
		int totalRegistros;
		final Sql sql = new Sql(getSelect().transformCount("", Merchant.IiIIiiiiiiIiiI("")));
		sql.executaQuery();
		sql.next();
		totalRegistros = sql.getInt(PafEcfConfig.IiIIiiiiiiIiiI(""));
		sql.close();
		return totalRegistros;
	}

	private VisaoGrid gravaVisaoDefault() {
		try {

			ConnectionSql.inicioTransacao();

			final VisaoGrid visao = new VisaoGrid();
			visao.setDescricao(Merchant.IiIIiiiiiiIiiI(""));
			visao.setTabela(this.regraNegocio.getTabela());
			visao.setAliasTabela(this.aliasTabela);
			visao.setIdPerfil(Contexto.getInstance().getUsuario().getIdPerfil());
			visao.setAtual(true);

			final List<ColunaVisaoGrid> colunas = new ArrayList<>();

			for (int i = 2 & 1; (i) < getColunas().size(); (i)++) {
				final ColunaVisaoGrid colunaTabela = colunaSQL2ColunaTabela(getColunas().get(i));
				colunaTabela.setOrdem(i);
				colunas.add(colunaTabela);
			}

			visao.setColunas(colunas);
			VisaoGridCommonRN.getInstance().gravar(0, visao, Contexto.getInstance().getSessao());

			ConnectionSql.commit();

			return visao;
		} catch (final UnicoMensagemUsuarioException e) {
			throw new UnicoException(PafEcfConfig.IiIIiiiiiiIiiI(""), e);
		}
	}

	private ColunaSQL colunaTabela2ColunaSQL(final ColunaVisaoGrid colunaTabela) {
		final ColunaSQL colunaSql = new ColunaSQL(colunaTabela.getCodigo(), Util.stringNullOrEmpty(colunaTabela.getAlias())
				? colunaTabela.getCodigo()
				: colunaTabela.getAlias());
		colunaSql.setTamanho(colunaTabela.getLargura());
		colunaSql.setVisivel(colunaTabela.isVisivel());
		colunaSql.setDescricao(colunaTabela.getTexto());
		colunaSql.setChavesEstrangeiras(colunaTabela.getChaves());
		colunaSql.setOrdem(colunaTabela.getOrdem());
		colunaSql.setTotalizar(colunaTabela.isTotalizar());
		colunaSql.setVirtual(colunaTabela.isVirtual());

		for (final ColunaSQL colunaSqlOriginal : this.colunasSqlOriginais) {
			if (colunaSqlOriginal.getAlias().equals(colunaSql.getAlias())) {
				colunaSql.setFormula(colunaSqlOriginal.getFormula());
				colunaSql.setCoalesce(colunaSqlOriginal.getCoalesce());
				colunaSql.setEscolha(colunaSqlOriginal.getEscolha());
				colunaSql.setFuncao(colunaSqlOriginal.getFuncao());
				colunaSql.setParametrosFuncao(colunaSqlOriginal.getParametrosFuncao());
				colunaSql.setReferencia(colunaSqlOriginal.isReferencia());
				colunaSql.setSelecao(colunaSqlOriginal.isSelecao());
				colunaSql.setSubquery(colunaSqlOriginal.getSubquery());
				colunaSql.setTotalizar(colunaSqlOriginal.isTotalizar());
				colunaSql.setNaoAlterarValorEnum(colunaSqlOriginal.isNaoAlterarValorEnum());
				colunaSql.setChavesEstrangeiras(colunaSqlOriginal.getChavesEstrangeiras());
				colunaSql.setClasseValor(colunaSqlOriginal.getClasseValor());
				colunaSql.setClasseEnum(colunaSqlOriginal.getClasseEnum());
				colunaSql.setVirtual(colunaSqlOriginal.isVirtual());
				colunaSql.setColunaSQLBuscarValorListener(colunaSqlOriginal.getColunaSQLBuscarValorListener());
				break;
			}
		}

		// chaves estrangeiras usadas para chegar à tabela da coluna.
		final List<String> chaves = Util.array2List(colunaSql.getChavesEstrangeiras());
		colunaSql.setClasseEnum(buscarClassEnum(regraNegocio.getTabela(), colunaSql.getNome(), chaves));

		return colunaSql;
	}

	private ColunaVisaoGrid colunaSQL2ColunaTabela(final ColunaSQL col) {
		final ColunaVisaoGrid colunaTabela = new ColunaVisaoGrid();

		colunaTabela.setCodigo(col.getNome());
		colunaTabela.setLargura(col.getTamanho());
		colunaTabela.setTexto(col.getDescricao());
		colunaTabela.setAlias(col.getAlias());
		colunaTabela.setVisivel(col.isVisivel());
		colunaTabela.setChaves(col.getChavesEstrangeiras());
		colunaTabela.setOrdem(col.getOrdem());
		colunaTabela.setTotalizar(col.isTotalizar());

		return colunaTabela;
	}

	/**
	 * Retorna a {@link ColunaSQL} dependendo do 'Alias' informado. 'Null' caso não a encontre.
	 * 
	 * @param alias Propriedade que busca a {@link ColunaSQL}.
	 * @return ColunaSql com o respectivo 'Alias' ou NULL.
	 */
	public ColunaSQL getColunaSQL(final String alias) {
		for (final ColunaSQL colunaSql : getColunas()) {
			if (colunaSql.getAlias().equals(alias)) {
				return colunaSql;
			}
		}
		return null;
	}

	/**
	 * Retorna o indice da coluna informada.
	 * 
	 * @param alias Alias da coluna.
	 * @return int. Index da coluna ou -1.
	 */
	public int getIndexColunaSQL(final String alias) {
		for (int i = 0; i < getColunas().size(); i++) {
			if (getColunas().get(i).getAlias().equalsIgnoreCase(alias)) {
				return i;
			}
		}
		return -1;
	}

	private Class buscarClassEnum(final String nomeTabela, final String nomeColuna, final List<String> chaves) {

		final Coluna colunaDAO = buscarColuna(nomeTabela, nomeColuna, chaves);
		if (colunaDAO != null && colunaDAO.getClasseEnum() != null) {
			return colunaDAO.getClasseEnum();
		}
		return null;
	}

	private Coluna buscarColuna(final String nomeTabela, final String nomeColuna, final List<String> chaves) {
		if (!Util.listNullOrEmpty(chaves)) {
			final Tabela tabela = DicionarioDados.getInstance().getTabela(nomeTabela);

			if (tabela != null) {
				final ChaveEstrangeira chaveEstrangeira = tabela.getChaveEstrangeira(chaves.get(0));
				if (chaveEstrangeira != null) {
					chaves.remove(0);//indice 0
					return buscarColuna(chaveEstrangeira.getTabelaReferencia(), nomeColuna.toLowerCase(), chaves);
				}
			}
		} else {
			final Tabela tabela = DicionarioDados.getInstance().getTabela(nomeTabela);
			if (tabela != null) {
				return tabela.getColuna(nomeColuna.toLowerCase());
			}
		}
		return null;
	}

	/**
	 * Reconfigurando nome da nova visão e as colunas.
	 * 
	 * @param colunas
	 *            ArrayList com colunas
	 * @param novaDescricao
	 *            Nova descrição da visão da grid
	 * @param reconfigurarColunas
	 *            Gravar a visão atual mesmo sem nova descrição
	 */
	public void reconfigurarColunas(final List<ColunaSQL> colunas, final String novaDescricao, final boolean reconfigurarColunas) {
		if (!usarVisao) {
			return;
		}

		final List<ColunaVisaoGrid> colunasVisao = new ArrayList<>();

		int i = (1 & 3 << 1 & (1 ^ 3));
		this.colunasSql = colunas;
		this.select = null;

		for (i = 0; i < colunas.size(); i = (i + 1)) {
			ColunaVisaoGrid col = colunaSQL2ColunaTabela(colunas.get(i));
			col.setOrdem(i);
			colunasVisao.add(col);
		}

		final boolean salvarOriginal = !Util.stringNullOrEmpty(novaDescricao);

		if (salvarOriginal) {
			final String regraNome = this.regraNegocio.getTabela();
			this.visaoGrid = new VisaoGrid();
			this.visaoGrid.setDescricao(novaDescricao);
			this.visaoGrid.setTabela(regraNome);
			this.visaoGrid.setAliasTabela(this.aliasTabela);
			this.visaoGrid.setIdPerfil(Contexto.getInstance().getUsuario().getIdPerfil());
		}
		if (!salvarOriginal && !reconfigurarColunas) {
			return;
		}

		try {
			this.visaoGrid.setColunas(colunasVisao);
			this.visaoGrid.setAtual(true);
			ConnectionSql.inicioTransacao();
			VisaoGridCommonRN.getInstance().gravar(salvarOriginal ? 0 : 1, visaoGrid, Contexto.getInstance().getSessao());
			ConnectionSql.commit();
		} catch (final UnicoMensagemUsuarioException e) {
			throw new UnicoException(Merchant.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * @return the visaoGrid
	 */
	public VisaoGrid getVisaoGrid() {
		return visaoGrid;
	}

	public int getQuantidadeVisao() {
		return VisaoGridCommonRN.getInstance().getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(
				Contexto.getInstance().getUsuario().getIdPerfil(), this.regraNegocio.getTabela(), this.aliasTabela);
	}

	public boolean isPermiteExcluirVisao() {
		//a visão padrão não pode ser excluida e precisa ter mais de uma para que possa ser feita a exclusão.
		if (getQuantidadeVisao() > 4 >> 2 && !getVisaoGrid().getDescricao().equalsIgnoreCase(VisaoGridCommonRN.getInstance().getNomeDefault())) {
			return true;
		}
		return false;
	}

	/**
	 * Exclui a visão atual e volta para a visão padrão.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	public void excluirVisaoAtual() throws UnicoMensagemUsuarioException {

		VisaoGridCommonRN.getInstance().gravar(2, visaoGrid, Contexto.getInstance().getSessao());
		this.visaoGrid = VisaoGridCommonRN.getInstance().buscarVisaoDefault(Contexto.getInstance().getUsuario().getIdPerfil(),
				regraNegocio.getTabela(), aliasTabela);

		if (this.visaoGrid == null) {
			buscarVisao();
		} else {
			visaoGrid.setAtual(true);
			VisaoGridCommonRN.getInstance().gravar(1, visaoGrid, Contexto.getInstance().getSessao());
		}
		buscarColunas();
		reconfigurarColunas(colunasSql, null, false);
	}

	/**
	 * Troca para a visão informada, se for diferente da atual.
	 * 
	 * @param idVisao
	 * @return boolean
	 */
	public boolean trocarVisao(Long idVisao) {
		VisaoGrid novaVisaoGrid;
		if ((novaVisaoGrid = VisaoGridCommonRN.getInstance().buscarPorId(idVisao)) != null
				&& !novaVisaoGrid.getId().equals(getVisaoGrid().getId())) {
			this.visaoGrid = novaVisaoGrid;
			buscarColunas();
			reconfigurarColunas(colunasSql, null, true);
			return true;
		}
		return false;
	}

	/**
	 * Salvando a visão Atual.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	public void salvarVisaoAtual() throws UnicoMensagemUsuarioException {
		if (usarVisao) {
			final List<ColunaVisaoGrid> colunasVisao = new ArrayList<>();
			for (final ColunaSQL col : getColunas()) {
				colunasVisao.add(colunaSQL2ColunaTabela(col));
			}

			ConnectionSql.inicioTransacao();
			SemaforoCommonRN.getInstance().travarTabela(Contexto.getInstance().getSessao(), VisaoGridCommonRN.getInstance().getTabela());

			visaoGrid.setColunas(colunasVisao);
			visaoGrid.setAliasTabela(this.aliasTabela);
			visaoGrid.setAtual(true);
			VisaoGridCommonRN.getInstance().gravar(5 << 0 >> 2, visaoGrid, Contexto.getInstance().getSessao());

			ConnectionSql.commit();
		}
	}

	/**
	 * Método para verificar se a coluna informada é Totalizavel.
	 * 
	 * @param coluna Nome da Coluna.
	 * @return True se a coluna for Totalizável.
	 */
	public boolean isColunaTotalizavel(String coluna) {
		for (ColunaSQL cSql : getColunas()) {
			if (cSql.getAlias().equals(coluna) && cSql.isTotalizar() && cSql.isVisivel()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Retorna os valores totalizados em um mapa.
	 * 
	 * @return O mapa no padrão do HashMap.
	 */
	public Map<String, BigDecimal> getMapValoresTotalizados() {
		Map<String, BigDecimal> totalizados = new HashMap<>();
		final Sql sql = new Sql(getSelect(), true);
		List<LinkedHashMap<String, Object>> linhas = ConversorResultSet.getInstance().converterSql(getColunasTotalizaveis(), sql, false);
		if (!Util.listNullOrEmpty(linhas)) {
			totalizados = linhas.get(0).entrySet().stream()
					.collect(Collectors.toMap(Map.Entry::getKey, obj -> (BigDecimal) obj.getValue()));
		}
		sql.close();
		return totalizados;
	}

	/**
	 * @return the usarVisao
	 */
	public boolean isUsarVisao() {
		return usarVisao;
	}

	/**
	 * @param usarVisao
	 *            the usarVisao to set
	 */
	public void setUsarVisao(boolean usarVisao) {
		this.usarVisao = usarVisao;
	}

	public RN getRegraNegocio() {
		return regraNegocio;
	}

	public void setAliasTabela(final String aliasTabela) {
		this.aliasTabela = aliasTabela;
	}

	public String getAliasTabela() {
		return aliasTabela;
	}

	public void limparCondicoesPesquisaRapida() {
		this.condicoesPesquisaRapida.clear();
	}

	public void addCodicaoPesquisaRapida(Condicao c) {
		this.condicoesPesquisaRapida.add(c);
	}

	/**
	 * Regrava a visão padrão com as colunas originais e a torna a visão atual.
	 */
	public void resetarVisaoDefault() {
		try {
			boolean commit = false;
			if (!ConnectionSql.isTransacaoIniciada()) {
				commit = 5 << 0 >> 2 == 1;
				ConnectionSql.inicioTransacao();
			}

			VisaoGrid visao = VisaoGridCommonRN.getInstance().buscarVisaoDefault(Contexto.getInstance().getUsuario().getIdPerfil(),
					this.regraNegocio.getTabela(), this.aliasTabela);

			int operacao = 1;
			if (visao == null) {
				visao = new VisaoGrid();
				visao.setDescricao(PafEcfConfig.IiIIiiiiiiIiiI(""));
				visao.setTabela(this.regraNegocio.getTabela());
				visao.setAliasTabela(this.aliasTabela);
				visao.setIdPerfil(Contexto.getInstance().getUsuario().getIdPerfil());
				operacao = 0;
			}
			visao.setAtual((2 ^ 3 ^ -4) < -2);

			final List<ColunaVisaoGrid> colunas = new ArrayList<>();
			for (int i = 0; (i) < colunasSqlOriginais.size(); (i)++) {
				final ColunaVisaoGrid colunaTabela = colunaSQL2ColunaTabela(colunasSqlOriginais.get(i));
				colunaTabela.setOrdem(i);
				colunas.add(colunaTabela);
			}
			visao.setColunas(colunas);

			VisaoGridCommonRN.getInstance().gravar(operacao, visao, Contexto.getInstance().getSessao());

			if (commit) {
				ConnectionSql.commit();
			}

			this.colunasSql = null;
			this.visaoGrid = null; // força recarregar colunas e visão no próximo acesso

		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(Merchant.IiIIiiiiiiIiiI(""), e);
		}
	}

	public boolean isVisaoDefault() {
		return getVisaoGrid().getDescricao().equalsIgnoreCase(VisaoGridCommonRN.getInstance().getNomeDefault());
	}

	@Override
	public HashMap<String, ColunaCustomizavelGrid> getMapColunasCustomizaveisPorNome() {
		if (this.mapColunasCustomizaveisPorNome == null) {
			this.mapColunasCustomizaveisPorNome = new HashMap<String, ColunaCustomizavelGrid>();
		}
		return this.mapColunasCustomizaveisPorNome;
	}

	@Override
	public HashMap<String, ColunaCustomizavelGrid> getMapColunasCustomizaveisPorAlias() {
		if (this.mapColunasCustomizaveisPorAlias == null) {
			this.mapColunasCustomizaveisPorAlias = new HashMap<String, ColunaCustomizavelGrid>();
		}
		return this.mapColunasCustomizaveisPorAlias;
	}
}
