/*
 * Keeps a live database schema in step with the in-memory table dictionary and runs the data fixes
 * that follow a schema update. Dialect subclasses supply the abstract *Impl, exists and metadata
 * methods, while the public create, alter and remove wrappers here log, fire table and column
 * listeners and then delegate. An update reads a control row, walks DicionarioDados comparing each
 * table with what getTabelaBanco reads back, creates or alters tables, columns, keys and indexes,
 * then runs changesets and recreates views and functions. Foreign keys are not created inline:
 * they are queued in shared lists during the walk and created or removed only after the
 * transaction commits, with failures kept for later event logging. A single instance is shared
 * through the static setInstance/getInstance pair.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.atualizacaobase.ScanDBChangeset;
import br.telnerio.commons.core.sql.model.AtributosCHVE;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.FuncaoObjeto;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.BenchmarkUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dicionario.paf.TabelaFinanciamentoCondicoesPagamentoTB;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTratamentoErroAtualizacao;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.DevolucaoCommonRN;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.MotivoAjusteEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEanCommonRN;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.commons.domain.regranegocio.TextoGenericoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoOrdemServicoEventoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.VisaoGridCommonRN;
import br.telnerio.commons.domain.regranegocio.VisaoTabelaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoSefRN;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The list and map fields below keep state between the comparison phase of an update run and its
 * later foreign-key phase, so an instance carries queued work from one step to the next.
 */
public abstract class SGBDManager {
	/**
	 * Type-to-SQL-name map, filled only through addNomeTipoDado together with its reverse map
	 * below; a type with no registration yields null from getNomeTipoDado.
	 */
	private final Map<TipoDadoBase, String> nomesTipoDado = new HashMap<TipoDadoBase, String>(TipoDadoBase.values().length);
	/**
	 * Reverse lookup from SQL type name to TipoDadoBase; registering a second type under the same
	 * name replaces the earlier entry here while both stay in the forward map.
	 */
	private final Map<String, TipoDadoBase> tiposDado = new HashMap<String, TipoDadoBase>(TipoDadoBase.values().length);
	/**
	 * Foreign keys queued for creation during table creation and comparison; drained and cleared
	 * by criarChavesEstrangeiras after the commit.
	 */
	private final List<ChaveEstrangeira> chavesEstrangeiras = new ArrayList<ChaveEstrangeira>();
	/**
	 * Subset of queued keys flagged isObrigatoria; the update methods create these after every
	 * run, whatever the version flags that gate the full list say.
	 */
	private final List<ChaveEstrangeira> chavesEstrangeirasObrigatorias = new ArrayList<ChaveEstrangeira>();
	/**
	 * Keys to drop before queued keys are created; emptied at the end of criarChavesEstrangeiras,
	 * so only the first call after a comparison drops them.
	 */
	private final List<ChaveEstrangeira> chavesEstrangeirasRemocao = new ArrayList<ChaveEstrangeira>();
	/**
	 * Keys whose creation threw, mapped to the stack trace text; read by
	 * gravarEventoChavesEstrangeirasComErro and never cleared in this class.
	 */
	private final Map<ChaveEstrangeira, String> chavesEstrangeirasComErro = new HashMap<>();
	/**
	 * Shared instance; null until setInstance is called, and several methods here reach it through
	 * getInstance rather than this.
	 */
	private static SGBDManager instance;
	/**
	 * Allowed type changes for validarAlteracaoColuna, built lazily by
	 * getMapeamentoAlteracaoColuna.
	 */
	private Map<TipoDadoBase, List<TipoDadoBase>> mapeamentoAlteracaoColuna;
	/**
	 * When false, column listeners are skipped on creation and depoisAtualizacaoBase is skipped by
	 * atualizarBaseDados; only atualizarBase(boolean, boolean) sets it, so it keeps the last run's
	 * value.
	 */
	private boolean atualizarTodaBase = true;
	/**
	 * Optional progress sink; while null, progress messages are dropped.
	 */
	private ProcessoAtualizacaoBaseInterface processoAtualizacaoBaseInterface;
	
	public static final int LIMPAR_CHVE = 2;
	private static final int NAO_CRIAR_CHVE = 0;
	public static final int CRIAR_CHVE = 1;
	
	public static SGBDManager getInstance() {
		return instance;
	}
	
	/**
	 * Replaces the shared instance used by getInstance and by every method here that goes through
	 * it.
	 */
	public static void setInstance(SGBDManager sgbdManager) {
		instance = sgbdManager;
	}

	public abstract boolean existeFuncao(String nome);
	public abstract void dropView(String nome);
	public abstract Object executaFuncao(String nomeFuncao, String parametros, String nomeColunaRetorno, String campoFiltro, Object[] parametrosFuncao);
	public abstract boolean existeDataBase(String nome);
	public abstract boolean existeTabela(String nome);
	public abstract boolean existeColuna(String nomeTabela, String nome);
	public abstract boolean existeChavePrimaria(String nomeTabela, String nome);
	public abstract boolean existeChaveUnica(String nomeTabela, String nome);
	public abstract boolean existeChaveEstrangeira(String nomeTabela, String nome);
	public abstract boolean existeSequencia(String nome);
	
	protected abstract void criarDataBaseImpl(String nome);
	protected abstract void criarTabelaImpl(Tabela tabela);
	protected abstract void criarColunaImpl(Coluna coluna);
	protected abstract void criarChavePrimariaImpl(ChavePrimaria chave);
	protected abstract void criarChaveUnicaImpl(ChaveUnica chave);
	protected abstract void criarChaveEstrangeiraImpl(ChaveEstrangeira chave);
	protected abstract void criarIndiceImpl(Indice indice);
	protected abstract void alterarColunaImpl(Coluna coluna);
	protected abstract void alterarColunaNullableImpl(Coluna coluna);
	
	protected abstract void removerTabelaImpl(String tabela);
	protected abstract void removerColunaImpl(String tabela, String nome);
	protected abstract void removerChavePrimariaImpl(String tabela, String nome);
	protected abstract void removerChaveUnicaImpl(String tabela, String nome);
	protected abstract void removerChaveEstrangeiraImpl(String tabela, String nome);
	protected abstract void removerIndiceImpl(String tabela, String nome);
	public abstract Long getIdGerado(String nomeGerador, String usuario);
	public abstract Long getIdGeradoPorConnection(Connection con, String nomeGerador, String usuario);
	
	public abstract void atualizaSequence(Connection con, String nomeGerador, Long valor);

	public abstract Coluna getColunaBanco(String nomeTabela, String nomeColuna);
	public abstract Map<String, Coluna> getColunasBanco(String nomeTabela);
	/**
	 * Builds a snapshot of the live table from the dialect metadata readers; returns null when the
	 * table is absent, which the update walks use to choose between criarTabela and
	 * compararTabela. The snapshot's comment is empty and its TipoTabela fixed; compararTabela
	 * reads only its columns, keys and indexes.
	 */
	public Tabela getTabelaBanco(String nomeTabela) {
		if (!existeTabela(nomeTabela)) {
			return null;
		}
		Tabela tabela = new Tabela(nomeTabela, "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		tabela.setColunas(getColunasBanco(nomeTabela));
		tabela.setChavePrimaria(getChavePrimariaBanco(nomeTabela));
		tabela.setChavesUnica(getChavesUnicaBanco(nomeTabela));
		tabela.setChavesEstrangeira(getChavesEstrangeiraBanco(nomeTabela));
		tabela.setIndices(getIndicesBanco(nomeTabela));
		return tabela;
	}
	public abstract ChavePrimaria getChavePrimariaBanco(String nomeTabela);
	public abstract Map<String, ChaveEstrangeira> getChavesEstrangeiraBanco(String nomeTabela);
	public abstract ChaveUnica getChaveUnicaBanco(String nomeTabela, String nomeChave);
	public abstract Map<String, ChaveUnica> getChavesUnicaBanco(String nomeTabela);
	public abstract Map<String, Indice> getIndicesBanco(String nomeTabela);
	
	public void criarDataBase(String nome) {
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + nome, false, true);
		criarDataBaseImpl(nome);
	}
	
	/**
	 * Creation order is the primary key check, the table itself between the listener hooks with
	 * action code 0, then primary key, unique keys and indexes. A plain table without a primary
	 * key makes checaPorChavePrimaria throw before anything is created.
	 */
	public void criarTabela(Tabela tabela) throws UnicoMensagemUsuarioException {
		LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getNome(), false, true);
		checaPorChavePrimaria(tabela);
		if(tabela.getTabelaListener() != null) {
			tabela.getTabelaListener().beforeAction(tabela, 0);
		}
		criarTabelaImpl(tabela);
		if(tabela.getTabelaListener() != null) {
			tabela.getTabelaListener().afterAction(tabela, 0);
		}
		if (tabela.getChavePrimaria() != null) {
			criarChavePrimaria(tabela.getChavePrimaria());
		}
		if (!tabela.isChavesUnicaNula()) {
			for (ChaveUnica chave : tabela.getChavesUnica().values()) {
				criarChaveUnica(chave);
			}
		}
		if (!tabela.isIndicesNull()) {
			for (Indice indice : tabela.getIndices().values()) {
				criarIndice(indice);
			}
		}	
		// Column afterAction hooks fire once the whole table exists, and only when
		// atualizarTodaBase is set; the columns' beforeAction hooks are not called on this path.
		for (Map.Entry<String, Coluna> entry : tabela.getColunas().entrySet()) {
			if(entry.getValue().getListener() != null && atualizarTodaBase) {
				entry.getValue().getListener().afterAction(entry.getValue(), 0);
			}
		}			
		// Foreign keys are only queued here; deferring them to criarChavesEstrangeiras means every
		// table of the pass exists before any key referring to it is built. Mandatory keys go into
		// both lists.
		if (!tabela.isChavesEstrangeiraNula()) {
			addChavesEstrangeira(tabela.getChavesEstrangeira().values());
			addChavesEstrangeirasObrigatorias(tabela.getChavesEstrangeira().values().stream().filter(ChaveEstrangeira::isObrigatoria).collect(Collectors.toList()));
		}
	}
	
	public void criarColuna(String nomeTabela, Coluna coluna) throws UnicoMensagemUsuarioException {
		coluna.setNomeTabela(nomeTabela);
		criarColuna(coluna);
	}
	
	/**
	 * Column creation wrapped in the column listener's before and after hooks with action code 0;
	 * both hooks are skipped when atualizarTodaBase is false.
	 */
	public void criarColuna(Coluna coluna) throws UnicoMensagemUsuarioException {
		
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + coluna.getNome() + InformacoesDPS.IiIIiiiiiiIiiI("") + coluna.getNomeTabela(), false, true);
		
		if(coluna.getListener() != null && atualizarTodaBase) {
			coluna.getListener().beforeAction(coluna, 0);
		}
		
		criarColunaImpl(coluna);
		
		if(coluna.getListener() != null && atualizarTodaBase) {
			coluna.getListener().afterAction(coluna, 0);
		}
	}
	
	/**
	 * Alteration uses action code 1 and, unlike criarColuna, fires the listener hooks whatever
	 * atualizarTodaBase holds.
	 */
	public void alterarColuna(Coluna coluna) throws UnicoMensagemUsuarioException {
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + coluna.getNome() + InformacoesDPS.IiIIiiiiiiIiiI("") + coluna.getNomeTabela(), false, true);
		
		
		if(coluna.getListener() != null) {
			coluna.getListener().beforeAction(coluna, 1);
		}
		
		alterarColunaImpl(coluna);
		
		if(coluna.getListener() != null) {
			coluna.getListener().afterAction(coluna, 1);
		}
		
	}
	
	/**
	 * Same hook sequence as alterarColuna but delegates to the nullability-only change, which
	 * compararColuna uses when only the NOT NULL setting differs.
	 */
	public void alterarColunaNullable(Coluna coluna) throws UnicoMensagemUsuarioException {
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + coluna.getNome() + InformacoesDPS.IiIIiiiiiiIiiI("") + coluna.getNomeTabela(), false, true);
		
		
		if(coluna.getListener() != null) {
			coluna.getListener().beforeAction(coluna, 1);
		}
		
		alterarColunaNullableImpl(coluna);
		
		if(coluna.getListener() != null) {
			coluna.getListener().afterAction(coluna, 1);
		}
		
	}	
	
	/**
	 * Sets the owning table on the caller's Coluna object itself before altering it.
	 */
	public void alterarColuna(String nomeTabela, Coluna coluna) throws UnicoMensagemUsuarioException {
		coluna.setNomeTabela(nomeTabela);
		alterarColuna(coluna);
	}
	
	public void criarChavePrimaria(String nomeTabela, ChavePrimaria chave) {
		chave.setNomeTabela(nomeTabela);
		criarChavePrimaria(chave);
	}

	public void criarChavePrimaria(ChavePrimaria chave) {
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + chave + InformacoesDPS.IiIIiiiiiiIiiI("") + chave.getNomeTabela(), false, true);
		criarChavePrimariaImpl(chave);
	}
	
	public void criarChaveUnica(String nomeTabela, ChaveUnica chave) {
		chave.setNomeTabela(nomeTabela);
		criarChaveUnica(chave);		
	}

	public void criarChaveUnica(ChaveUnica chave) {
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + chave.getNome() + InformacoesDPS.IiIIiiiiiiIiiI("") + chave.getNomeTabela(), false, true);
		criarChaveUnicaImpl(chave);
	}
	
	/**
	 * Creates the key immediately and without a log line, bypassing the queue; the update flow
	 * reaches it through criarChavesEstrangeiras.
	 */
	public void criarChaveEstrangeira(ChaveEstrangeira chave) {
		criarChaveEstrangeiraImpl(chave);
	}
	
	public void criarChaveEstrangeira(String nomeTabela, ChaveEstrangeira chave) {
		chave.setNomeTabela(nomeTabela);
		criarChaveEstrangeiraImpl(chave);
	}

	public void criarIndice(Indice indice) {
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + indice.getNome() + InformacoesDPS.IiIIiiiiiiIiiI("") + indice.getNomeTabela(), false, true);
		criarIndiceImpl(indice);
	}
	
	/**
	 * Unlike criarIndice(Indice), this overload sets the table name and goes straight to the
	 * dialect without logging.
	 */
	public void criarIndice(String nomeTabela, Indice indice) {
		indice.setNomeTabela(nomeTabela);
		criarIndiceImpl(indice);
	}
	
	public void removerTabela(String nomeTabela) {
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + nomeTabela, false, true);
		removerTabelaImpl(nomeTabela);
	}
	
	public void removerColuna(String nomeTabela, String nomeColuna) {
		LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI("") + nomeColuna + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + nomeTabela, false, true);
		removerColunaImpl(nomeTabela, nomeColuna);
	}
	
	public void removerChavePrimaria(String nomeTabela, String nomeChave) {
		LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI("") + nomeChave + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + nomeTabela, false, true);
		removerChavePrimariaImpl(nomeTabela, nomeChave);
	}

	public void removerChaveUnica(String nomeTabela, String nomeChave) {
		LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI("") + nomeChave + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + nomeTabela, false, true);
		removerChaveUnicaImpl(nomeTabela, nomeChave);
	}
	
	public void removerChaveEstrangeira(ChaveEstrangeira chave) {
		removerChaveEstrangeira(chave.getNomeTabela(), chave.getNome());
	}
	
	public void removerChaveEstrangeira(String nomeTabela, String nomeChave) {
		LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI("") + nomeChave + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + nomeTabela, false, true);
		removerChaveEstrangeiraImpl(nomeTabela, nomeChave);
	}

	public void removerIndice(String nomeTabela, String nomeIndice) {
		LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI("") + nomeIndice + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + nomeTabela, false, true);
		removerIndiceImpl(nomeTabela, nomeIndice);
	}
	
	public boolean existeChaveEstrangeira(ChaveEstrangeira chave) {
		return existeChaveEstrangeira(chave.getNomeTabela(), chave.getNome());
	}
	
	public abstract void setPermiteInserirColunaSerial(String nomeTabela, boolean permite);

	public abstract String to_Number(String exp, String formato);
	public abstract String concatenar();
	public abstract String length(String coluna);
	public abstract String trim(String coluna);
	public abstract LocalDate buscarDataServidor();
	public abstract LocalDateTime buscarDataHoraServidor();
	public abstract String getFuncaoDataHoraServidor();
	public abstract String like(String coluna, String condicao);
	public abstract String likeCaseInsensitive(String coluna, String like);
	public abstract String notLikeCaseInsensitive(String coluna, String like);

	public abstract String likeInicioCaseInsensitive(String coluna, String like);
	public abstract String likeFinalCaseInsensitive(String coluna, String like);
	public abstract String getYear(String coluna);
	public abstract String getMonth(String coluna);
	public abstract String getTesteConexao();
	protected abstract void acertaTipoColuna(Coluna colunaNova, Coluna colunaBanco);
	protected abstract boolean podeCriarChave(Chave chave);
	public abstract void inicioTransacao(Connection con);
	public abstract void commit(Connection con);
	public abstract void rollback(Connection con);
	
	public abstract String getGeracaoId(String nomeTabela);
	
	public abstract byte[] getBytes(String nome, ResultSet rs);

	public abstract String getSelectCodigoUnico(Sessao sessao, String tabela, String campo, boolean incremental);
	public abstract String getVersaoBanco();
	public abstract String getTipoBanco();
	public abstract String geraSql(USelect usql);
	public abstract String geraSql(UDelete usql);
	public abstract String geraSql(UUpdate usql);
	public abstract String geraSql(USelect usql, boolean configurarApelidoNomeColuna);
	public abstract boolean existeUsuario(String usuario);
	
	public abstract boolean possuiExtensaoUnaccent();

	public abstract void createOrReplaceView(String nome, String sql);
	
	public abstract boolean existeView(String nome);
	
	public abstract void createOrReplaceFunction(String nome, String parametros, String tipoRetorno, String sql);

	public abstract boolean existeIndice(String nome);

	public abstract void criaUsuario(String usuario, String senha);
	
	/**
	 * Returns null for a type no subclass registered, and formatarCampo then writes that null into
	 * the SQL as text.
	 */
	public String getNomeTipoDado(TipoDadoBase tipoDado) {
		return getNomesTipoDado().get(tipoDado);
	}

	/**
	 * Registers one spelling in both maps at once, so getNomeTipoDado and getTipoDado stay inverse
	 * for names used by a single type.
	 */
	protected void addNomeTipoDado(TipoDadoBase tipoDado, String nome) {
		getNomesTipoDado().put(tipoDado, nome);
		getTiposDado().put(nome, tipoDado);
	}

	/**
	 * @return the nomesTipoDado
	 */
	private Map<TipoDadoBase, String> getNomesTipoDado() {
		return nomesTipoDado;
	}

	public TipoDadoBase getTipoDado(String nome) {
		return getTiposDado().get(nome);
	}

	private Map<String, TipoDadoBase> getTiposDado() {
		return tiposDado;
	}

	/**
	 * Puts the separator only between names: {a, b, c} gives a, separator, b, separator, c; an
	 * empty array gives an empty builder.
	 */
	protected StringBuilder getColunasChave(String[] coluna) {
		StringBuilder retorno = new StringBuilder();
		for (String col : coluna) {
			if (retorno.length() > 0) {
				retorno.append(InformacoesDPS.IiIIiiiiiiIiiI(""));
			}
			retorno.append(col);
		}
		return retorno;
	}

	/**
	 * Views and function objects may lack a primary key; any other table without one stops
	 * creation with an UnicoException.
	 */
	protected void checaPorChavePrimaria(Tabela tabela) {
		if (tabela.getChavePrimaria() == null && !tabela.isVisao() && !tabela.isFuncaoObjeto()) {
			throw new UnicoException(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("") + tabela);
		}
	}

	protected void formatarCampo(StringBuilder sql, Coluna coluna) {
		formatarCampo(sql, coluna, true);
	}

	/**
	 * Appends one column definition in the order name, type, size, NOT NULL marker, default. With
	 * nome false only a plain space follows the name.
	 */
	protected void formatarCampo(StringBuilder sql, Coluna coluna, boolean nome) {
		if (nome) {
			sql.append("").append(coluna.getNome()).append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		} else {
			sql.append(coluna.getNome()).append(" ");
		}

		// ARRAY_TEXT gets a fixed type text instead of the per-dialect name from the map.
		if (coluna.getTipoDado() == TipoDadoBase.ARRAY_TEXT) {
			sql.append(InformacoesDPS.IiIIiiiiiiIiiI(""));
		} else {
			sql.append(getNomeTipoDado(coluna.getTipoDado()));
		}

		// NUMERIC writes both size and scale (tamanho 15, decimal 2 writes 15 and 2), other types
		// only the size. A zero size is accepted for other types but throws for NUMERIC, CHARACTER
		// and CHARACTER_VARYING, which need an explicit length.
		if (coluna.getTamanho() > 0) {
			if (coluna.getTipoDado() == TipoDadoBase.NUMERIC) {
				sql.append(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")).append(coluna.getTamanho()).append(InformacoesDPS.IiIIiiiiiiIiiI("")).append(coluna.getDecimal()).append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			} else {
				sql.append(InformacoesDPS.IiIIiiiiiiIiiI("")).append(coluna.getTamanho()).append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			}
		} else if (coluna.getTipoDado() == TipoDadoBase.NUMERIC || coluna.getTipoDado() == TipoDadoBase.CHARACTER || coluna.getTipoDado() == TipoDadoBase.CHARACTER_VARYING) {
			throw new UnicoException(InformacoesDPS.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + coluna + InformacoesDPS.IiIIiiiiiiIiiI("") + coluna.getTipoDado() + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + coluna.getNomeTabela());
		}

		if (coluna.isNotNull()) {
			sql.append(InformacoesDPS.IiIIiiiiiiIiiI(""));
		}
		
		// A default is written bare when the type's Java class is a Number subtype and wrapped in
		// fragments otherwise; a null or empty default writes nothing.
		if (!Util.stringNullOrEmpty(coluna.getValorDefault())) {
			sql.append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			if (Number.class.isAssignableFrom(coluna.getTipoDado().getClasseJava())) {
				sql.append(coluna.getValorDefault());
			} else {
				sql.append(InformacoesDPS.IiIIiiiiiiIiiI("")).append(coluna.getValorDefault()).append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			}
		}
	}


	public boolean podeCriarChavePrimaria(ChavePrimaria chave) {
		return podeCriarChave(chave);
	}

	public boolean podeCriarChaveUnica(ChaveUnica chaveUnica) {
		return podeCriarChave(chaveUnica);
	}
	
	protected void addChaveEstrangeiraRemocao(ChaveEstrangeira chave) {
		chavesEstrangeirasRemocao.add(chave);
	}
	
	protected void addChaveEstrangeira(ChaveEstrangeira chave) {
		chavesEstrangeiras.add(chave);
	}
	
	protected void addChavesEstrangeira(Collection<ChaveEstrangeira> collection) {
		chavesEstrangeiras.addAll(collection);
	}
	
	protected void addChavesEstrangeirasObrigatorias(Collection<ChaveEstrangeira> collection) {
		chavesEstrangeirasObrigatorias.addAll(collection);
	}
	
	protected void addChaveEstrangeiraObrigatoria(ChaveEstrangeira chave) {
		chavesEstrangeirasObrigatorias.add(chave);
	}
	
	/**
	 * Older update path: sequences are refreshed and the dictionary views dropped first, so the
	 * structural changes below run without them; atualizarVisoesFuncoes rebuilds the views near
	 * the end.
	 */
	public void atualizarBaseDados() throws UnicoMensagemUsuarioException {
		LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI(""), false, true);
		atualizaSequencias();
		excluirVisoes();
		int versao = 0;
		String lastChange = "";
		// versao ends as 1 only when the first result column is exactly 1, and lastChange from the
		// second column tells the changeset scan where to resume; with no row both keep 0 and the
		// empty string.
		SqlNativo sql = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		sql.executaQuery();
		if (sql.next()) {
			versao = (sql.getInt(1) == 1) ? 1 : 0;
			lastChange = sql.getString(2);
		}
		sql.close();
		// The full dictionary comparison runs only when versao is 0. Tables named by the registry
		// query are skipped, as are views and function objects; the rest are created when absent
		// or compared when present.
		if (versao == 0) {
			List<String> tabelasNoBanco = new ArrayList<String>();
			if (getInstance().existeTabela(InformacoesDPS.IiIIiiiiiiIiiI(""))) {
				sql = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
				sql.executaQuery();
				while (sql.next()) {
					tabelasNoBanco.add(sql.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
				}
				sql.close();
			}
			Iterator<?> tabelas = DicionarioDados.getInstance().getTabelas().entrySet().iterator();
			while (tabelas.hasNext()) {
				Tabela tabela = (Tabela) ((Map.Entry<?, ?>) tabelas.next()).getValue();
				// On SQLServerManager one dictionary table, matched by case-insensitive name, is
				// added to the skip list, so it is never created or compared on that dialect.
				if (this instanceof SQLServerManager) {
					if (tabela.getNome().equalsIgnoreCase(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))) {
						tabelasNoBanco.add(tabela.getNome());
					}
				}
				// List.contains is case-sensitive, so a registry entry that differs from the
				// dictionary name only in case does not skip the table.
				if (tabelasNoBanco.contains(tabela.getNome())) {
					continue;
				}
				if (tabela.isVisao()) {
					continue;
				}
				if (tabela.isFuncaoObjeto()) {
					continue;
				}

				Tabela tabelabanco = getTabelaBanco(tabela.getNome());
				if (tabelabanco == null) {
					criarTabela(tabela);
				} else {
					compararTabela(tabela, tabelabanco);
				}
			}
		}
		// Ensures the changeset table exists before ScanDBChangeset runs from lastChange, also on
		// runs where the comparison branch was skipped.
		criarTabelaChangeSetExecutado();
		ScanDBChangeset dbChangeset = new ScanDBChangeset(); 
		dbChangeset.executa(lastChange);
		atualizarVisoesFuncoes();
		SqlNativo.executaComandoSql(InformacoesDPS.IiIIiiiiiiIiiI(""));
		// Post-update data fixes run only on full-base runs; gravaContrato and the final log line
		// run either way.
		if(atualizarTodaBase) {
			depoisAtualizacaoBase();
		}
		TextoGenericoCommonRN.getInstance().gravaContrato();
		LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), false, true);
	}

	/**
	 * Creates the changeset table from its dictionary definition only when the database lacks it,
	 * so repeated runs leave an existing table alone.
	 */
	private void criarTabelaChangeSetExecutado() throws UnicoMensagemUsuarioException {
		if (!getInstance().existeTabela(InformacoesDPS.IiIIiiiiiiIiiI(""))) {
			criarTabela(DicionarioDados.getInstance().getTabela(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
		}
	}

	/**
	 * Post-schema data fixes run in a fixed sequence between two progress messages inside one
	 * benchmark. Each business-rule call that takes a session receives getSessao(), which returns
	 * null here.
	 */
	private void depoisAtualizacaoBase() throws UnicoMensagemUsuarioException {
		BenchmarkUtil.iniciarBenchmark(InformacoesDPS.IiIIiiiiiiIiiI(""));
		PropriedadeRN.getInstance().gravarTodasPropriedades(getSessao());
		enviarMensagemProcessoAtualizacaoBase(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		SemaforoCommonRN.getInstance().getSemaforoPorTabela(getSessao(), PedidoCommonRN.getInstance().getTabela());
		SemaforoCommonRN.getInstance().getSemaforoPorTabela(getSessao(), NotaFiscalCommonRN.getInstance().getTabela());
		SemaforoCommonRN.getInstance().getSemaforoPorTabela(getSessao(), VisaoTabelaCommonRN.getInstance().getTabela());
		ConfiguradorModuloCommonRN.getInstance().verificarSeExisteModulosNaBase(getSessao(), true);
		ModeloImpressaoCabecalhoRN.getInstance().popularCabecalhoPorModeloNotaFiscal(getSessao());
		OrdemServicoCommonRN.getInstance().criarModeloImpressaoLaudoTecnicoReciboEntregaEquip(getSessao());
		VisaoTabelaCommonRN.getInstance().limparVisoesInvalidas(getSessao());
		ProdutoCommonRN.getInstance().verificaCamposExtrasVisoesProduto(getSessao());
		ProdutoCommonRN.getInstance().zerarCustosServicos();
		GrupoProdutoEvlarixRN.getInstance().popularTabela();
		DevolucaoCommonRN.getInstance().atualizarCampoNotaFiscalGerada();
		LicencaCommonRN.getInstance().acertarDataValidadeGnio(getSessao());
		LicencaCommonRN.getInstance().verificarSePossuiLicencaEVDEMEX(getSessao());
		VisaoGridCommonRN.getInstance().importarVisaoTabela(getSessao());
		TipoOrdemServicoEventoCommonRN.getInstance().popularTabelaComEnum();
		TipoRegistroCommonRN.getInstance().populaTableTipoRegistroPadrao(getSessao());
		
		criaUsuario(InformacoesDPS.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		criaUsuario(InformacoesDPS.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		
		// Only non-web installations run UniplusUserConsulta on the shared connection;
		// UniplusUserLeia runs in both cases.
		if(!UnicoSistema.isWeb()) {
			new UniplusUserConsulta(ConnectionSql.getConnection()).manusear();
		}
		
		UniplusUserLeia.manusear();

		// Flag-guarded step: the stock-motive change runs while ControleRN reports the stock
		// update as not done and then records it as done, so later runs skip it.
		if (!ControleRN.getInstance().isAtualizouMovimentoEstoque()) {
			MotivoAjusteEstoqueCommonRN.getInstance().alterarMotivoAjusteBaseDemo(getSessao());
			ControleRN.getInstance().atualizaStatusAtualizacaoEstoque(getSessao(), true);
		}
		FilialCommonRN.getInstance().verificarSeAtualizouNF4(getSessao());
		NotaFiscalCommonRN.getInstance().atualizarDataHoraEmissao();

		// A company and branch are inserted only when none is registered yet.
		if (!EmpresaCommonRN.getInstance().isPossuiEmpresaCadastrada()) {
			EmpresaCommonRN.getInstance().incluirEmpresaFilial(getSessao());
		}

		MotivoAjusteEstoqueCommonRN.getInstance().criaMotivoAjusteSaldoInicialCustoMedio(getSessao());
		
		// EAN population needs both an unset flag and the MULTIPLOS_CODIGOS_BARRAS feature; this
		// method does not set that flag itself.
		if (!ControleRN.getInstance().isAtualizouProdutoEan() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
			ProdutoEanCommonRN.getInstance().popularEan(getSessao());
		}
		
		TipoDocumentoFinanceiroCommonRN.getInstance().incluiTipoDocumentoFinanceiro();
		EstadoCommonRN.getInstance().ajustarDescricaoEstadoRoraima(getSessao());
		ProdutoCommonRN.getInstance().ajustarPreferenciasValidacaoCodigo(getSessao());
		
		SqlNativo.executaComandoSql(InformacoesDPS.IiIIiiiiiiIiiI(""));
		
		// Old SEF tax entries are written once; the flag is set right after so later updates do
		// not write them again.
		if (!ControleRN.getInstance().isGravouApuracaoImpostoSef()) {
			LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), false, true);
			ApuracaoImpostoSefRN.getInstance().gravarLancamentosAntigosSef(getSessao());
			ControleRN.getInstance().atualizaGravouApuracaoImpostoSef(getSessao(), true);
		}

		// Only the PostgreSQL dialect runs its analyse step at the end of the fixes.
		if (getInstance() instanceof PostgreSQLManager) {
			LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI(""), false, true);
			((PostgreSQLManager) getInstance()).executarAnalyse();
		}
		
		enviarMensagemProcessoAtualizacaoBase(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		BenchmarkUtil.finalizarBenchmark(InformacoesDPS.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Brings an existing table in line with its dictionary definition. Columns are handled between
	 * beforeUpdateAction and afterUpdateAction with code 1: missing ones are created, present ones
	 * compared with the live column and the live primary key. Columns present only in the database
	 * are left as they are.
	 */
	private void compararTabela(Tabela tabela, Tabela tabelabanco) throws UnicoMensagemUsuarioException {
		if(tabela.getTabelaListener() != null) {
			tabela.getTabelaListener().beforeUpdateAction(tabela, 1);
		}
		for (String nome : tabela.getColunas().keySet()) {
			Coluna coluna = tabela.getColuna(nome);
			if (!tabelabanco.contemColuna(nome)) {
				criarColuna(coluna);
			} else {
				compararColuna(coluna, tabelabanco.getColuna(nome), tabelabanco.getChavePrimaria());
			}
		}
		if(tabela.getTabelaListener() != null) {
			tabela.getTabelaListener().afterUpdateAction(tabela, 1);
		}
		// A primary key missing from the database is created; one that exists only in the database
		// is kept, since both branches need a dictionary key.
		if (tabela.getChavePrimaria() != null && tabelabanco.getChavePrimaria() == null) {
			recriarChave(tabela.getChavePrimaria(), null);
		} else if (tabela.getChavePrimaria() != null && tabelabanco.getChavePrimaria() != null) {
			compararChave(tabela.getChavePrimaria(), tabelabanco.getChavePrimaria());
		}
		// Missing indexes are created and existing ones compared; indexes found only in the
		// database are not dropped.
		if (!tabela.isIndicesNull()) {
			for (Indice indice : tabela.getIndices().values()) {
				Indice indiceBanco = tabelabanco.getIndice(indice.getNome());
				if (indiceBanco == null) {
					criarIndice(indice);
				} else {
					compararIndice(indice, indiceBanco);
				}
			}
		}
		// Unique keys missing from the database go through recriarChave with no old key, which
		// only creates them; existing ones are compared.
		if (!tabela.isChavesUnicaNula()) {

			for (ChaveUnica chave : tabela.getChavesUnica().values()) {
				ChaveUnica banco = tabelabanco.getChaveUnica(chave.getNome());
				if (banco == null) {
					recriarChave(chave, null);
				} else {
					compararChave(chave, banco);
				}
			}

		}

		// Unique keys that exist only in the database are dropped at once, unlike foreign keys,
		// which are queued.
		for (ChaveUnica chave : tabelabanco.getChavesUnica().values()) {
			if (!tabela.contemChaveUnica(chave.getNome())) {
				removerChaveUnica(chave.getNomeTabela(), chave.getNome());
			}
		}

		// Foreign keys only touch the queues: missing ones are queued unless marked not-to-create,
		// existing ones marked not-to-create are queued for removal, and the rest are compared.
		if (!tabela.isChavesEstrangeiraNula()) {

			for (ChaveEstrangeira chave : tabela.getChavesEstrangeira().values()) {

				ChaveEstrangeira banco = tabelabanco.getChaveEstrangeira(chave.getNome());

				if (banco == null) {
					if (!AtributosCHVE.isNaoCriar(chave)) {
						addChaveEstrangeira(chave);
						if (chave.isObrigatoria()) {
							addChaveEstrangeiraObrigatoria(chave);
						}
					}
				} else if (AtributosCHVE.isNaoCriar(chave)) {
					addChaveEstrangeiraRemocao(chave);
				} else {
					compararChave(chave, banco);
				}

			}
		}
		// Database-only foreign keys are queued for removal, applied later by
		// criarChavesEstrangeiras or limparChavesEstrangeiras.
		for (ChaveEstrangeira chave : tabelabanco.getChavesEstrangeira().values()) {
			if (!tabela.contemChaveEstrangeira(chave.getNome())) { 
				addChaveEstrangeiraRemocao(chave);
			} 
		}
	}

	/**
	 * A different column count rebuilds the index outright; otherwise columns are compared by
	 * position on name and ordering, so the same columns in another order also rebuild it.
	 */
	private void compararIndice(Indice indiceNovo, Indice indiceBanco) {
		if (indiceNovo.getColunas().length != indiceBanco.getColunas().length) {
			removerIndice(indiceBanco.getNomeTabela(), indiceBanco.getNome());
			criarIndice(indiceNovo);
			return;
		}
		for (int i = 0; i < indiceNovo.getColunas().length; i++) {
			ColunaIndice colunaNova = indiceNovo.getColunas()[i];
			ColunaIndice colunaBanco = indiceBanco.getColunas()[i];
			if (!colunaNova.getNome().equals(colunaBanco.getNome()) ||
					!colunaNova.getOrdenacao().equals(colunaBanco.getOrdenacao())) {
				removerIndice(indiceBanco.getNomeTabela(), indiceBanco.getNome());
				criarIndice(indiceNovo);
			}
		}
	}

	/**
	 * Keys that are not equal or differ in column count are rebuilt; otherwise column names are
	 * compared by position and, for foreign keys, the referenced table (case-insensitive) and the
	 * referenced columns as well. Rebuilding goes through recriarChave, so a foreign key only
	 * lands in the queues.
	 */
	private void compararChave(Chave chaveNova, Chave chavebanco) {
		if (chaveNova.equals(chavebanco) && chaveNova.getColunas().length == chavebanco.getColunas().length) {
			for (int i = 0; i < chaveNova.getColunas().length; i++) {
				if (!chaveNova.getColunas()[i].equals(chavebanco.getColunas()[i])) {
					recriarChave(chaveNova, chavebanco);
					break;
				}
			}
			if (chaveNova instanceof ChaveEstrangeira) {
				ChaveEstrangeira chave = (ChaveEstrangeira) chaveNova;
				ChaveEstrangeira banco = (ChaveEstrangeira) chavebanco;
				if (!chave.getTabelaReferencia().equalsIgnoreCase(banco.getTabelaReferencia())) {
					recriarChave(chaveNova, chavebanco);
					return;
				}
				for (int i = 0; i < chave.getColunasReferencia().length; i++) {
					if (!chave.getColunasReferencia()[i].equals(banco.getColunasReferencia()[i])) {
						recriarChave(chaveNova, chavebanco);
						return;
					}
				}
			}
		} else {
			recriarChave(chaveNova, chavebanco);
		}
	}

	/**
	 * Primary and unique keys are rebuilt at once, but only when the dialect's podeCriarChave
	 * allows it, dropping the old key first when one is given. A foreign key is queued for
	 * creation, with the old one queued for removal.
	 */
	private void recriarChave(Chave novaChave, Chave chaveBanco) {
		if (novaChave instanceof ChavePrimaria) {
			ChavePrimaria chave = (ChavePrimaria) novaChave;
			if (podeCriarChavePrimaria(chave)) {
				if (chaveBanco != null) {
					removerChavePrimaria(chaveBanco.getNomeTabela(), chaveBanco.getNome());
				}
				criarChavePrimaria(chave);
			}
		} else if (novaChave instanceof ChaveUnica) {
			ChaveUnica chave = (ChaveUnica) novaChave;
			if (podeCriarChaveUnica(chave)) {
				if (chaveBanco != null) {
					removerChaveUnica(chaveBanco.getNomeTabela(), chaveBanco.getNome());
				}
				criarChaveUnica(chave);
			}
		} else if (novaChave instanceof ChaveEstrangeira) {
			addChaveEstrangeira((ChaveEstrangeira) novaChave);
			if (chaveBanco != null) {
				addChaveEstrangeiraRemocao((ChaveEstrangeira) chaveBanco);
			}
		}
	}

	/**
	 * Builds the message logged when compararColuna refuses a type change, naming the old type,
	 * the new type, the column and its table.
	 */
	private String getExcecaoAlteracaoTipoDadoColuna(Coluna novaColuna, Coluna colunaBanco) {
		return CondicaoPagamentoREST.IiIIiiiiiiIiiI("")
				+ colunaBanco.getTipoDado() + InformacoesDPS.IiIIiiiiiiIiiI("") + novaColuna.getTipoDado()
				+ CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + colunaBanco + InformacoesDPS.IiIIiiiiiiIiiI("") + colunaBanco.getNomeTabela();
	}

	/**
	 * Hook for the SERIAL to BIGINT change; this base version returns false, so that change is
	 * logged as refused unless a subclass overrides it and reports success.
	 */
	protected boolean removerAutoIncremento(Coluna novaColuna) {
		return false;
	}

	/**
	 * Apart from the one name checked first, which yields false, removal is allowed when there is
	 * no primary key or the column is not among its columns, compared case-insensitively; a serial
	 * primary-key column keeps its auto-increment.
	 */
	private boolean podeRemoverAutoIncremento(Coluna colunaBanco, ChavePrimaria chave) {
		if ("".equalsIgnoreCase(colunaBanco.getNome())) {
			return false;
		} else if (chave == null || chave.getColunas() == null) {
			return true;
		} else if (Arrays.stream(chave.getColunas()).noneMatch(colunaBanco.getNome()::equalsIgnoreCase)) {
			return true;
		}
		return false;
	}

	/**
	 * The dialect first adjusts type differences through acertaTipoColuna. A refused type change
	 * is only logged with Log.SQLERRO and never thrown, so the update goes on with the old column.
	 */
	private void compararColuna(Coluna colunaNova, Coluna colunaBanco, ChavePrimaria chave) throws UnicoMensagemUsuarioException {
		acertaTipoColuna(colunaNova, colunaBanco);
		String exception = null;
		// Accepted changes such as INT to BIGINT or DATE to DATETIME are applied through
		// alterarColuna; DATE to INT builds the message and leaves the column. This table differs
		// from getMapeamentoAlteracaoColuna, which, for instance, has no INT to CHARACTER_VARYING
		// entry.
		if (colunaNova.getTipoDado() != colunaBanco.getTipoDado()) {
			if (colunaBanco.getTipoDado() == TipoDadoBase.SMALLINT) {
				if (colunaNova.getTipoDado() == TipoDadoBase.INT
						|| colunaNova.getTipoDado() == TipoDadoBase.BIGINT
						|| colunaNova.getTipoDado() == TipoDadoBase.NUMERIC) {
					exception = null;
				} else {
					exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
				}
			} else if (colunaBanco.getTipoDado() == TipoDadoBase.INT) {
				if (colunaNova.getTipoDado() == TipoDadoBase.BIGINT
						|| colunaNova.getTipoDado() == TipoDadoBase.NUMERIC
						|| colunaNova.getTipoDado() == TipoDadoBase.CHARACTER_VARYING) {
					exception = null;
				} else {
					exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
				}
			} else if (colunaBanco.getTipoDado() == TipoDadoBase.CHARACTER
					|| colunaBanco.getTipoDado() == TipoDadoBase.CHARACTER_VARYING
					|| colunaBanco.getTipoDado() == TipoDadoBase.TEXT) {
				if (colunaNova.getTipoDado() == TipoDadoBase.CHARACTER
						|| colunaNova.getTipoDado() == TipoDadoBase.CHARACTER_VARYING
						|| colunaNova.getTipoDado() == TipoDadoBase.TEXT) {
					exception = null;
				} else {
					exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
				}
			} else if (colunaBanco.getTipoDado() == TipoDadoBase.DATE
					|| colunaBanco.getTipoDado() == TipoDadoBase.DATETIME) {
				if (colunaNova.getTipoDado() == TipoDadoBase.DATE
						|| colunaNova.getTipoDado() == TipoDadoBase.DATETIME) {
					exception = null;
				} else {
					exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
				}
			} else if (colunaBanco.getTipoDado() == TipoDadoBase.BIGINT) {
				if (colunaNova.getTipoDado() == TipoDadoBase.CHARACTER_VARYING) {
					exception = null;
				} else {
					exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
				}
			} else if (colunaBanco.getTipoDado() == TipoDadoBase.NUMERIC) {
				if (colunaNova.getTipoDado() == TipoDadoBase.CHARACTER_VARYING) {
					exception = null;
				} else {
					exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
				}
			} else if (colunaBanco.getTipoDado() == TipoDadoBase.SERIAL) {
				if (colunaNova.getTipoDado() == TipoDadoBase.BIGINT) {
					if (podeRemoverAutoIncremento(colunaBanco, chave)) {
						if (removerAutoIncremento(colunaBanco)) {
							exception = null;
						} else {
							exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
						}
					} else {
						exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
					}
				} else {
					exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
				}
			} else {
				exception = getExcecaoAlteracaoTipoDadoColuna(colunaNova, colunaBanco);
			}
			if (exception != null) {
				LogSistema.escreve(Log.SQLERRO, exception, false);
			} else if (colunaNova.getTipoDado() != TipoDadoBase.SERIAL) {
				alterarColuna(colunaNova);
			}
		} else {
			if (colunaNova.getTamanho() > colunaBanco.getTamanho()
					|| colunaNova.getDecimal() > colunaBanco.getDecimal()) {
				alterarColuna(colunaAlteracao(colunaBanco, colunaNova));
			}
			if (colunaBanco.isNotNull() != colunaNova.isNotNull()) {
				alterarColunaNullable(colunaNova);
			}
		}
	}
	
	/**
	 * Drops the queued removals, then every dictionary foreign key currently in the database, and
	 * stores zero in the control row's key counter. The removal queue is not cleared here.
	 */
	private void limparChavesEstrangeiras() throws UnicoMensagemUsuarioException {
		for (ChaveEstrangeira chave : chavesEstrangeirasRemocao) {
			removerChaveEstrangeira(chave);
		}
		
		for (Tabela tabela : DicionarioDados.getInstance().getTabelas().values()) {
			if (tabela.isChavesEstrangeiraNula()) {
				continue;
			}
			for (ChaveEstrangeira chave : tabela.getChavesEstrangeira().values()) {
				if (existeChaveEstrangeira(chave)) {
					removerChaveEstrangeira(chave);
				}
			}
		}
		
		Controle controle = ControleRN.getInstance().buscar();
		controle.setChavesEstrangeiras(0);
		ControleRN.getInstance().alterar(controle, SessaoUtil.getSessao());
	}

	/**
	 * Queued removals run first, so a key being replaced is gone before its new form is built. Any
	 * Throwable is caught per key, so one failing key does not stop the rest; failures go to
	 * chavesEstrangeirasComErro with their stack traces.
	 */
	private void criarChavesEstrangeiras(List<ChaveEstrangeira> chaves) throws UnicoMensagemUsuarioException {
		for (ChaveEstrangeira chave : chavesEstrangeirasRemocao) {
			removerChaveEstrangeira(chave);
		}

		for (ChaveEstrangeira chave : chaves) {
			if (AtributosCHVE.isNaoCriar(chave)) {
				continue;
			}
			LogSistema.escreve(Log.INFO, CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + chave + InformacoesDPS.IiIIiiiiiiIiiI("") + chave.getNomeTabela() + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + chave.getTabelaReferencia(), false, true);
			try {
				criarChaveEstrangeira(chave);
			} catch (Throwable e) {
				String stackTrace = Util.getStackTrace(e);
				chavesEstrangeirasComErro.put(chave, stackTrace);
				LogSistema.escreve(Log.ERRO, InformacoesDPS.IiIIiiiiiiIiiI("") + chave.getNome() + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + chave.getNomeTabela());
				LogSistema.escreve(Log.ERRO, stackTrace);
			}
		}
		// Clearing the given list and the removal queue means a second call in the same run, such
		// as the mandatory list after the full one, creates only its own keys and drops nothing
		// again.
		chaves.clear();
		chavesEstrangeirasRemocao.clear();
	}

	/**
	 * One warning-flagged system event per failed key, with key name and table on the first line
	 * and the stack trace after it. The failure map is not cleared, so calling twice records the
	 * same failures twice.
	 */
	public void gravarEventoChavesEstrangeirasComErro() throws UnicoMensagemUsuarioException {
		for (Map.Entry<ChaveEstrangeira, String> entry : chavesEstrangeirasComErro.entrySet()) {
			ChaveEstrangeira chave = entry.getKey();
			String stackTrace = entry.getValue();
			StringBuilder mensagem = new StringBuilder(128);
			mensagem
			.append(InformacoesDPS.IiIIiiiiiiIiiI(""))
			.append(chave.getNome())
			.append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))
			.append(chave.getNomeTabela())
			.append("\n")
			.append(InformacoesDPS.IiIIiiiiiiIiiI(""))
			.append(stackTrace);
			
			EventoSistema eventoSistema = new EventoSistema();
			eventoSistema.setAvisar(true);
			eventoSistema.setCategoria(CategoriaEventoSistema.ATUALIZACAO_BASE_DADOS);
			eventoSistema.setDescricao(mensagem.toString());
			EventoSistemaCommonRN.getInstance().incluir(eventoSistema, SessaoUtil.getSessao());
		}
	}
	
	/**
	 * Returns the field itself rather than a copy, so changes made through it show up here.
	 */
	public Map<ChaveEstrangeira, String> getChavesEstrangeirasComErro() {
		return chavesEstrangeirasComErro;
	}
	
	/**
	 * Looks at each dictionary foreign key that is missing from the database, outside views and
	 * function objects, and for which isTabelaReferenciaChaveZerada is false, and runs the
	 * statement from getUpdateAnularChavesEstrangeirasZerada on its own Statement. Keys whose
	 * statement touched at least one row are returned; an SQLException ends the whole scan with
	 * UnicoException.
	 */
	public List<ChaveEstrangeira> anularChavesEstrangeirasZeradas() {
		List<ChaveEstrangeira> listaChaves = new ArrayList<>(100);
		for (Tabela tabela : DicionarioDados.getInstance().getTabelas().values()) {
			if (tabela.isChavesEstrangeiraNula()) {
				continue;
			}
			for (ChaveEstrangeira chave : tabela.getChavesEstrangeira().values()) {
				if (!existeChaveEstrangeira(chave) && !tabela.isVisao() && !tabela.isFuncaoObjeto() && !isTabelaReferenciaChaveZerada(chave)) {
					try (Statement statement = ConnectionSql.getConnection().createStatement()) {
						int execute = statement.executeUpdate(getUpdateAnularChavesEstrangeirasZerada(chave));
						if (execute > 0) {
							listaChaves.add(chave);
						}
					} catch (SQLException e) {
						throw new UnicoException(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), e);
					}
				}
			}
		}
		return listaChaves;
	}
	
	/**
	 * Lists dictionary foreign keys not yet in the database for which the orphan query finds at
	 * least one row; the limit of one row is enough because only existence is tested. Keys marked
	 * not-to-create, views and function objects are skipped.
	 */
	public List<ChaveEstrangeira> analiseImplantacaoChavesEstrangeiras() {
		List<ChaveEstrangeira> listaChaves = new ArrayList<>(100);
		for (Tabela tabela : DicionarioDados.getInstance().getTabelas().values()) {
			if (tabela.isChavesEstrangeiraNula()) {
				continue;
			}
			for (ChaveEstrangeira chave : tabela.getChavesEstrangeira().values()) {
				if (AtributosCHVE.isNaoCriar(chave)) {
					continue;
				}
				if (tabela.isVisao()) {
					continue;
				}
				if (tabela.isFuncaoObjeto()) {
					continue;
				}
				if (!existeChaveEstrangeira(chave)) {
					USelect sql = getSqlRegistrosOrfaosChaveEstrangeira(chave);
					sql.setLimit(1);
					Sql q = new Sql(sql);
					q.executaQuery();
					if (q.next()) {
						listaChaves.add(chave);
					}
					q.close();
				}
			}
		}
		return listaChaves;
	}
	
	/**
	 * Statement text built from the table name and the key columns, each column written once in
	 * each of two column lists with a fragment after it.
	 */
	private String getUpdateAnularChavesEstrangeirasZerada(ChaveEstrangeira chave) {
		StringBuilder retorno = new StringBuilder(256);
		retorno.append(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")).append(chave.getNomeTabela()).append(InformacoesDPS.IiIIiiiiiiIiiI(""));
		for (String coluna : chave.getColunas()) {
			retorno.append(coluna).append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		}
		retorno.append(InformacoesDPS.IiIIiiiiiiIiiI(""));
		for (String coluna : chave.getColunas()) {
			retorno.append(coluna).append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		}
		return retorno.toString();
	}

	/**
	 * Returns true when any key column, as defined in the dictionary table, is neither BIGINT nor
	 * SERIAL; otherwise it returns whether the referenced table holds a row whose referenced
	 * columns equal 0.
	 */
	private boolean isTabelaReferenciaChaveZerada(ChaveEstrangeira chave) {
		boolean existeBigInt = true;
		Tabela tabela = DicionarioDados.getInstance().getTabela(chave.getNomeTabela());
		for (String nomeColuna : chave.getColunas()) {
			Coluna coluna = tabela.getColuna(nomeColuna);
			if (coluna.getTipoDado() != TipoDadoBase.BIGINT && coluna.getTipoDado() != TipoDadoBase.SERIAL) {
				existeBigInt = false;
				break;
			}
		}
		// Chaves com colunas que não são bigint/serial não são tratadas como zeradas
		if (!existeBigInt) {
			return true;
		}

		// Query on the referenced table with each referenced column compared to 0; finding one row
		// is enough.
		USelect sql = new USelect(chave.getTabelaReferencia());
		sql.add(new ColunaSQL(""));
		for (String coluna : chave.getColunasReferencia()) {
			sql.add(new Referencia(coluna));
			sql.add(new br.telnerio.commons.core.sql.usql.Condicao(coluna, Operador.IGUAL, 0));
		}
		Sql q = new Sql(sql);
		q.executaQuery();
		boolean retorno = q.next();
		q.close();
		return retorno;
	}

	/**
	 * Query over the key's table that requires every key column to be non-null, plus one
	 * Referencia per referenced column, numbered 1, 2 and so on and tagged with the key name, each
	 * paired with an IS_NULL condition on the matching numbered name. The caller sets any limit.
	 */
	public USelect getSqlRegistrosOrfaosChaveEstrangeira(ChaveEstrangeira chave) {
		USelect retorno = new USelect(chave.getNomeTabela());
		retorno.add(new ColunaSQL(""));
		for (String coluna : chave.getColunas()) {
			retorno.add(new ColunaSQL(coluna));
			retorno.add(new br.telnerio.commons.core.sql.usql.Condicao(coluna, Operador.IS_NOT_NULL));
		}
		int i = 1;
		for (String coluna : chave.getColunasReferencia()) {
			retorno.add(new Referencia(coluna, InformacoesDPS.IiIIiiiiiiIiiI("") + i, chave.getNome()));
			retorno.add(new br.telnerio.commons.core.sql.usql.Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + i, Operador.IS_NULL));
			i++;
		}
		
		return retorno;
	}
	
	/**
	 * Finds the dictionary tables that still hold rows pointing at the given pojo values through a
	 * foreign key to tabela, returning each such table's comment once. pojo is indexed by key
	 * column position, so it needs at least as many entries as the longest key checked.
	 */
	public List<String> verificarChaveEstrangeira(String tabela, List<String> tabelasIgnorar, AbstractPojo... pojo) {
		List<String> tabelasComErro = new ArrayList<>();
		
		Iterator<?> it = DicionarioDados.getInstance().getTabelas().keySet().iterator();
		while (it.hasNext()) {
			String next = (String) it.next();
			Tabela proxTabela = DicionarioDados.getInstance().getTabela(next);
			if (proxTabela.isFuncaoObjeto()) {
				continue;
			}
			if (proxTabela.isVisao()) {
				continue;
			}
			if (tabelasIgnorar != null && tabelasIgnorar.contains(proxTabela.getNome())) {
				continue;
			}
			
			// Keys marked not-to-validate are skipped; each remaining key costs one native query.
			for (ChaveEstrangeira chave : proxTabela.getChaveEstrangeiraPorTabelaReferenciada(tabela)) {
				if (AtributosCHVE.isNaoValidar(chave)) {
					continue;
				}
				
				String sql = InformacoesDPS.IiIIiiiiiiIiiI("") + proxTabela.getNome();
				StringBuilder condicao = new StringBuilder();
				for (int i = 0; i < chave.getColunas().length; i++) {
					if (condicao.length() == 0) {
						condicao.append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
					} else {
						condicao.append(InformacoesDPS.IiIIiiiiiiIiiI(""));
					}
					Coluna coluna = proxTabela.getColuna(chave.getColunas()[i]);
					TipoDadoBase tipoDado = coluna.getTipoDado();
					// Text columns get the value with single quotes doubled, e.g. it's becomes
					// it''s, placed between fragments, and a null value is appended as the text
					// null. Other types go through Util.all2Atring with no quoting.
					if (tipoDado == TipoDadoBase.CHARACTER || tipoDado == TipoDadoBase.CHARACTER_VARYING) {
						Object aux = BeanUtil.get(pojo[i],  chave.getColunasReferencia()[i]);
						String valor = aux == null ? null : aux.toString().replace("'", "''");
						condicao.append(chave.getColunas()[i]).append(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")).append(valor).append(InformacoesDPS.IiIIiiiiiiIiiI(""));
					} else {
						condicao
							.append(chave.getColunas()[i])
							.append(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))
							.append(Util.all2Atring(BeanUtil.get(pojo[i], chave.getColunasReferencia()[i])));
					}
				}
				sql += condicao + InformacoesDPS.IiIIiiiiiiIiiI("");
		
				SqlNativo q = new SqlNativo(sql);
				q.executaQuery();
				// Duplicates are avoided by comment text, so two tables sharing a comment are
				// listed once.
				if (q.next()) {
					if (!tabelasComErro.contains(proxTabela.getComentario())) {
						tabelasComErro.add(proxTabela.getComentario());
					}
				}
				q.close();
			}
		}
		return tabelasComErro;
	}

	/**
	 * Walks JDBC table metadata filtered by one table type, lower-cases each name and, when a
	 * sequence of that name exists, moves it to one past the queried value: a result of 41 sets
	 * 42. An SQLException is wrapped in UnicoException.
	 */
	public void atualizaSequences() {
		try {
			DatabaseMetaData meta = ConnectionSql.getConnection().getMetaData();
			ResultSet result = meta.getTables(null, null, null, new String[] { CondicaoPagamentoREST.IiIIiiiiiiIiiI("") });

			while (result.next()) {
				String nomeTabela = result.getString(InformacoesDPS.IiIIiiiiiiIiiI("")).toLowerCase();
				if (existeSequencia(nomeTabela)) {
					Sql q = new Sql(CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + nomeTabela);
					q.executaQuery();
					Long id = 0l;
					if (q.next()) {
						id = q.getLong(1);
					}

					// The query may yield no row or a null, both mapped to 0, so the sequence is
					// then set to 1.
					if (id == null) {
						id = 0l;
					}
					q.close();
					atualizaSequence(ConnectionSql.getConnection(), nomeTabela, id + 1);
				}
			}
			result.close();
		} catch (SQLException e) {
			throw new UnicoException(InformacoesDPS.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Full update with the version-specific foreign-key step enabled.
	 */
	public void atualizarBase() throws UnicoMensagemUsuarioException {
		atualizarBase(true, true);
	}

	/**
	 * Transactional update: the control table is adjusted first, then the control row decides
	 * whether the old dictionary comparison still runs before changesets, properties, modules,
	 * views and functions. Foreign keys are handled after the commit, outside the transaction.
	 */
	public void atualizarBaseNovo(Sessao sessao, boolean criarChavesAgora) throws UnicoMensagemUsuarioException {
		BenchmarkUtil.iniciarBenchmark(InformacoesDPS.IiIIiiiiiiIiiI(""));
		boolean versao_3_0 = false;
		boolean versao_4_0 = false;
		try {
			//iniciar Transação
			ConnectionSql.inicioTransacao();
			atualizaTabelaControle();
			SqlNativo.executaComandoSql(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			
			enviarMensagemProcessoAtualizacaoBase(InformacoesDPS.IiIIiiiiiiIiiI(""));
			
			boolean atualizacaoConcluida = false;
			String lastChange = "";
			SqlNativo q = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			q.executaQuery();
			// versao_3_0 and versao_4_0 come from two control columns compared with 1 and 2;
			// atualizacaoConcluida is true when the first column equals 1.
			if (q.next()) {
				versao_3_0 = q.getInt(InformacoesDPS.IiIIiiiiiiIiiI("")) == 1;
				versao_4_0 = q.getInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")) == 2;
				atualizacaoConcluida = q.getInt(1) == 1;
				lastChange = q.getString(InformacoesDPS.IiIIiiiiiiIiiI(""));
			}
			q.close();

			// Views are dropped before executaAtualizacaoAntiga so the column changes run without
			// them; atualizarVisoesFuncoes recreates them before the commit.
			excluirVisoes();
			if (!atualizacaoConcluida) {
				executaAtualizacaoAntiga(true);
			}
			criarTabelaChangeSetExecutado();
			ScanDBChangeset dbChangeset = new ScanDBChangeset(); 
			dbChangeset.executa(lastChange);
			
			PropriedadeRN.getInstance().gravarTodasPropriedades(sessao);
			
			ConfiguradorModuloCommonRN.getInstance().verificarSeExisteModulosNaBase(sessao, true);
			
			atualizarVisoesFuncoes();
			
			UsuarioCommonRN.getInstance().corrigirLocalEstoque();

			//Commit
			ConnectionSql.commit();

			// After the commit, versao_3_0 creates the whole queue while versao_4_0 instead drops
			// existing dictionary keys; mandatory keys are created in every case.
			if (criarChavesAgora) {
				if (versao_3_0) {
					criarChavesEstrangeiras(chavesEstrangeiras);
				} else if (versao_4_0){
					limparChavesEstrangeiras();
				}				
			}			
			criarChavesEstrangeiras(chavesEstrangeirasObrigatorias);
		} catch (UnicoMensagemUsuarioException e) {
			ConnectionSql.rollback();
			LogSistema.escreveErroFatal(e);
		}		
		
		// Passes the running UnicoSistema version to both parameters of the version update.
		SqlNativo q = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		q.setString(1, UnicoSistema.getVersao());
		q.setString(2, UnicoSistema.getVersao());
		q.executaUpdate(false);
		q.close();
		enviarMensagemProcessoAtualizacaoBase(InformacoesDPS.IiIIiiiiiiIiiI(""));
		BenchmarkUtil.finalizarBenchmark(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * Same comparison walk as in atualizarBaseDados, preceded by atualizaTabelaControle;
	 * depoisAtualizacao decides whether the post-update data fixes follow.
	 */
	private void executaAtualizacaoAntiga(boolean depoisAtualizacao) throws UnicoMensagemUsuarioException {
		atualizaTabelaControle();
		List<String> tabelasNoBanco = new ArrayList<String>();

		if (getInstance().existeTabela(InformacoesDPS.IiIIiiiiiiIiiI(""))) {
			SqlNativo q = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			q.executaQuery();
			while (q.next()) {
				tabelasNoBanco.add(q.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
			}
			q.close();
		}

		Iterator<?> tabelas = DicionarioDados.getInstance().getTabelas().entrySet().iterator();
		while (tabelas.hasNext()) {

			Tabela tabela = (Tabela) ((Map.Entry<?, ?>) tabelas.next()).getValue();

			if (this instanceof SQLServerManager) {
				if (tabela.getNome().equalsIgnoreCase(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))) {
					tabelasNoBanco.add(tabela.getNome());
				}
			}

			if (tabelasNoBanco.contains(tabela.getNome())) {
				continue;
			}

			if (tabela.isVisao()) {
				continue;
			}

			if (tabela.isFuncaoObjeto()) {
				continue;
			}

			Tabela tabelabanco = getTabelaBanco(tabela.getNome());
			if (tabelabanco == null) {

				criarTabela(tabela);

			} else {

				compararTabela(tabela, tabelabanco);

			}

		}
		
		if (depoisAtualizacao) {
			depoisAtualizacaoBase();
		}
	}
	
	/**
	 * Main entry: todaBase is stored in atualizarTodaBase before anything runs, and criarChaves
	 * gates the version-specific key step. The control table is adjusted before the transaction
	 * starts, the reverse of atualizarBaseNovo.
	 */
	public void atualizarBase(boolean todaBase, boolean criarChaves) throws UnicoMensagemUsuarioException {
		this.atualizarTodaBase = todaBase;
		try {
			atualizaTabelaControle();			
			//Inicia Transação
			ConnectionSql.inicioTransacao();
			boolean versao_3_0 = false;
			boolean versao_4_0 = false;
			boolean atualizacaoConcluida = false;
			String lastChange = "";
			// A missing control table leaves lastChange empty and all flags false; any row at all
			// marks atualizacaoConcluida.
			if (getInstance().existeTabela(InformacoesDPS.IiIIiiiiiiIiiI(""))) {
				SqlNativo q = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
				q.executaQuery();
				if (q.next()) {
					atualizacaoConcluida = true;
					lastChange = q.getString(InformacoesDPS.IiIIiiiiiiIiiI(""));
					versao_3_0 = q.getInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")) == 1;
					versao_4_0 = q.getInt(InformacoesDPS.IiIIiiiiiiIiiI("")) == 2;
				}
				q.close();
			}
			
			// The update runs only when the stored version converts lower than the running one; an
			// equal or newer stored version goes straight to the commit and the key step.
			if (Util.converteVersao(lastChange) < Util.converteVersao(UnicoSistema.getVersao())) {
				BenchmarkUtil.iniciarBenchmark(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(InformacoesDPS.IiIIiiiiiiIiiI(""));
				enviarMensagemProcessoAtualizacaoBase(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
				LogSistema.escreve(Log.INFO, InformacoesDPS.IiIIiiiiiiIiiI("") + lastChange + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + UnicoSistema.getVersao(), false, true);
				// Atualiza
				atualizarBaseDados();
				// Only when no control row was found does one more native update run before the
				// version is recorded.
				if (!atualizacaoConcluida) {
					SqlNativo atualiza = new SqlNativo(InformacoesDPS.IiIIiiiiiiIiiI(""));
					atualiza.executaUpdate(false);
					atualiza.close();
				}
				SqlNativo attVersao = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
				attVersao.setString(1, UnicoSistema.getVersao());
				attVersao.setString(2, UnicoSistema.getVersao());
				attVersao.executaUpdate(false);
				attVersao.close();
				atualizarVisoesFuncoes();
				
				enviarMensagemProcessoAtualizacaoBase(InformacoesDPS.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));	
				
				BenchmarkUtil.finalizarBenchmark(InformacoesDPS.IiIIiiiiiiIiiI(""));
			}
			//Commit
			ConnectionSql.commit();
			
			// After the commit, versao_3_0 creates all queued foreign keys and versao_4_0 drops
			// the existing ones; mandatory keys are created either way.
			if (criarChaves) {
				if (versao_3_0) {
					criarChavesEstrangeiras(chavesEstrangeiras);
				} else if (versao_4_0) {
					limparChavesEstrangeiras();
				}				
			}	
			criarChavesEstrangeiras(chavesEstrangeirasObrigatorias);
			// TabelaFinanciamentoCondicoesPagamentoTB is added to the dictionary only at the end
			// of a successful run, after this run's comparison walk.
			DicionarioDados.getInstance().addTabela(new TabelaFinanciamentoCondicoesPagamentoTB());
		} catch (UnicoMensagemUsuarioException e) {
			ConnectionSql.rollback();
			throw new UnicoException(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), e);
		}		
	}
	
	/**
	 * Order is functions, then all views recreated, then function objects.
	 */
	private void atualizarVisoesFuncoes() {
		criarFuncoes();
		criarVisoes(false);
		criarFuncoesObjeto();
	}
	
	/**
	 * Raw functions run their SQL text as is; the others go through the dialect's
	 * createOrReplaceFunction with name, parameters and return type.
	 */
	private void criarFuncoes() {
		for (Map.Entry<String, Funcao> e : Funcoes.getInstance().getFuncoes().entrySet()) {
			Funcao funcao = e.getValue();
			if (funcao.isRaw()) {
				SqlNativo.executaComandoSql(funcao.getSql());
			} else {
				createOrReplaceFunction(funcao.getNome(), funcao.getParametros(), funcao.getRetorno(), funcao.getSql());
			}
		}
	}
	
	/**
	 * With apenasQueNaoExistem false every dictionary view is recreated; with true only views the
	 * database lacks. executaQuandoCriar runs after each view that was actually created.
	 */
	public void criarVisoes(boolean apenasQueNaoExistem) {
		for (Map.Entry<String, Visao> entry : DicionarioDados.getInstance().getVisoes().entrySet()) {
			if(!apenasQueNaoExistem || !SGBDManager.getInstance().existeView(entry.getKey())) {
				createOrReplaceView(entry.getKey(), entry.getValue().getSQL());
				entry.getValue().executaQuandoCriar();
			}
		}
	}

	private void criarFuncoesObjeto() {
		for (Map.Entry<String, FuncaoObjeto> e : DicionarioDados.getInstance().getFuncoesObjeto().entrySet()) {
			e.getValue().executaCriacao();
		}
	}

	/**
	 * SQL Server and H2 get the bare statement; other dialects get an extra suffix.
	 */
	public void truncarTabela(String tabela) {
		SqlNativo sql = new SqlNativo(InformacoesDPS.IiIIiiiiiiIiiI("") + tabela +
				((getInstance() instanceof SQLServerManager || getInstance() instanceof H2Manager) ? "" : CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
		sql.executaUpdate();
		sql.close();
	}
	
	/**
	 * Reads one column of the row with the given id; no row or a null value returns 0.
	 */
	public Long buscarDataHoraObjeto(String tabela, Long id) {
		USelect sql = new USelect(tabela);
		sql.add(new ColunaSQL(InformacoesDPS.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(""));
		sql.add(new br.telnerio.commons.core.sql.usql.Condicao("", Operador.IGUAL, id));
		
		Long retorno = null;
		Sql qry = new Sql(sql);
		qry.executaQuery();
		if (qry.next()) {
			retorno = qry.getLong(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		}
		qry.close();
		if (retorno == null) {
			retorno = 0l;
		}
		return retorno;
	}

	/**
	 * Adds the single SMALLINT column listed below when the existing table lacks it; nothing
	 * happens when the table does not exist.
	 */
	public void atualizaTabelaUsuario() throws UnicoMensagemUsuarioException {
		Tabela tabelaBanco = getTabelaBanco("");

		if (tabelaBanco != null) {
			for (Coluna coluna : new Coluna[] { 
					new Coluna(InformacoesDPS.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ""),
				}) {
				if (!tabelaBanco.contemColuna(coluna.getNome())) {
					coluna.setNomeTabela("");
					criarColuna(coluna);
				}
			}
		}
	}

	/**
	 * Adds any of the listed columns the live control table lacks, with their fixed types and
	 * sizes (30 and 20 for the text ones); nothing happens when the table does not exist.
	 */
	public void atualizaTabelaControle() throws UnicoMensagemUsuarioException {
		Tabela tabelaBanco = getTabelaBanco(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		Controle c = null;
		
		if (tabelaBanco != null) {		
			for (Coluna coluna : new Coluna[] {
					new Coluna(InformacoesDPS.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ""),
					new Coluna(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 30, ""),
					new Coluna(InformacoesDPS.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ""),
					new Coluna(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ""),
					new Coluna(InformacoesDPS.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 20, ""),
					new Coluna(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ""),
					new Coluna(InformacoesDPS.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ""),
					new Coluna(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, InformacoesDPS.IiIIiiiiiiIiiI("")),
					new Coluna(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, InformacoesDPS.IiIIiiiiiiIiiI("")),
					new Coluna(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, InformacoesDPS.IiIIiiiiiiIiiI("")),
					new Coluna(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoDadoBase.BYTE, InformacoesDPS.IiIIiiiiiiIiiI("")),
				}) {
				if (!tabelaBanco.contemColuna(coluna.getNome())) {
					coluna.setNomeTabela(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
					criarColuna(coluna);
				}
			}
			// When the column tested here is absent, the table is rebuilt: a native command runs,
			// its suffix depending on UnicoSistema.isGnio, the row is copied into a Controle, then
			// the table is truncated, dropped and recreated from the dictionary. Reading the row
			// before truncating is what keeps its values.
			if (!tabelaBanco.contemColuna("")) {
				SqlNativo.executaComandoSql(InformacoesDPS.IiIIiiiiiiIiiI("") + ((UnicoSistema.isGnio()) ? "" : CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
				USelect sql = new USelect(InformacoesDPS.IiIIiiiiiiIiiI(""));
				sql.selectAll();
				Sql qry = new Sql(sql);
				qry.executaQuery();
				if (qry.next()) {
					c = new Controle();
					c.setUltimaCarga(qry.getDateTime(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setContadorDocumentoReceber(qry.getInt(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setContadorDocumentoPagar(qry.getInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setVersaoDB(qry.getInt(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setDataVersao(qry.getDate(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setContadorTefDiscado(qry.getInt(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setDataAtualizacao1(qry.getDate(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setVersao1(qry.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setContadorEntidade(qry.getLong(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setContadorProduto(qry.getLong(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setContadorServico(qry.getLong(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setDataUltimoBackup(qry.getDateTime(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setApagaTabelasColunasNaoUsadas(qry.getInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")) == 1);
					c.setMensagemAtrasoPLUS(qry.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setMensagemVencidoPLUS(qry.getString(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setTextoContratoPLUS(qry.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setUsuarioAdminViuContratoPLUS(qry.getInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")) == 1);
					c.setUltimaChamadaWsIsItOk(qry.getDate(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setIdUsuarioAceiteContratoPLUS(qry.getLong(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setDataAceiteContratoPLUS(qry.getDate(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setUltimoCodigoOrdemServico(qry.getLong(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setNumeroECF(qry.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setMfAdicional(qry.getString(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setTipoECF(qry.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setMarcaECF(qry.getString(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setModeloECF(qry.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setDataHoraEstoque(qry.getDateTime(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setHashcontrolepaf(qry.getLong(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setVersaoPafECF(qry.getString(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setContadorReplicadorLog(qry.getLong(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setBuildAtual(qry.getString(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
					c.setBuildSistema(qry.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
					c.setGerarTrustStore(qry.getInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")) == 1);
					c.setGestaoNfeMinutos(qry.getInt(InformacoesDPS.IiIIiiiiiiIiiI("")));
					// An unknown stored code falls back to FECHAR_SISTEMA.
					c.setTratamentoErroAtualizacao(EnumUtils.getPorId(TipoTratamentoErroAtualizacao.class, qry.getInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")), TipoTratamentoErroAtualizacao.FECHAR_SISTEMA));
				}
				qry.close();
				truncarTabela(InformacoesDPS.IiIIiiiiiiIiiI(""));
				removerTabela(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
				criarTabela(DicionarioDados.getInstance().getTabela(InformacoesDPS.IiIIiiiiiiIiiI("")));				
		       // The saved row is inserted into the new table only when one was read; otherwise
		       // the table stays empty.
		       if (c != null) {
		        	ControleRN.getInstance().incluir(c, getSessao());  
		        }  
			}			
		}
	}

	private void enviarMensagemProcessoAtualizacaoBase(String mensagem) {
		if (processoAtualizacaoBaseInterface != null) {
			processoAtualizacaoBaseInterface.enviarMensagem(mensagem);
		}
	}

	public void setProcessoAtualizacaoBaseInterface(ProcessoAtualizacaoBaseInterface processoAtualizacaoBaseInterface) {
		this.processoAtualizacaoBaseInterface = processoAtualizacaoBaseInterface;
	}

	/**
	 * Returns null, so every call in depoisAtualizacaoBase and atualizaTabelaControle that takes a
	 * session from here gets null.
	 */
	private Sessao getSessao() {
		return null;
	}
	
	/**
	 * Drops each dictionary view by name through the shared instance.
	 */
	private void excluirVisoes() {
		for (Map.Entry<String, Visao> entry : DicionarioDados.getInstance().getVisoes().entrySet()) {
			SGBDManager.getInstance().dropView(entry.getKey());
		}
	}
	
	/**
	 * Throws UnicoException unless the type is unchanged or listed as an allowed change: SMALLINT
	 * to NUMERIC passes, while TEXT to any other type fails because TEXT has no entry.
	 */
	public void validarAlteracaoColuna(Coluna colunaExistente, Coluna colunaNova) {
		if (colunaExistente.getTipoDado().equals(colunaNova.getTipoDado())) {
			return;
		}
		List<TipoDadoBase> tipos = getMapeamentoAlteracaoColuna().get(colunaExistente.getTipoDado());
		if (tipos != null && tipos.contains(colunaNova.getTipoDado())) {
			return;
		}
		throw new UnicoException(InformacoesDPS.IiIIiiiiiiIiiI(""),
			CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + colunaExistente.getNome() + InformacoesDPS.IiIIiiiiiiIiiI("")
			+ colunaExistente.getTipoDado().getDescricao() + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + colunaNova.getTipoDado().getDescricao());
	}

	/**
	 * Returns coluna itself when nothing would shrink. Otherwise merges both definitions so
	 * neither size nor scale drops: live NUMERIC(10,4) with new NUMERIC(12,2) keeps scale 4 and
	 * integer digits max(6, 10) = 10, giving NUMERIC(14,4). The merge is logged and the result is
	 * a new Coluna carrying the table name and listener.
	 */
	public Coluna colunaAlteracao(Coluna colunaBanco, Coluna coluna) {
		if (!reduzTamanhoColuna(colunaBanco, coluna)) {
			return coluna;
		}

		int decimal = Math.max(colunaBanco.getDecimal(), coluna.getDecimal());
		int tamanho = Math.max(colunaBanco.getTamanho(), coluna.getTamanho());

		if (colunaBanco.getTipoDado().equals(TipoDadoBase.NUMERIC)) {
			int inteiro = Math.max(colunaBanco.getTamanho() - colunaBanco.getDecimal(), coluna.getTamanho() - coluna.getDecimal());
			tamanho = inteiro + decimal;
		}

		LogSistema.escreve(Log.SQLERRO, InformacoesDPS.IiIIiiiiiiIiiI("") + colunaBanco.getNomeTabela() + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + colunaBanco.getNome() + InformacoesDPS.IiIIiiiiiiIiiI("") + tamanho 
		+ CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + decimal + InformacoesDPS.IiIIiiiiiiIiiI("") + colunaBanco.getTamanho() + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + colunaBanco.getDecimal() + InformacoesDPS.IiIIiiiiiiIiiI("") + coluna.getTamanho() + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + coluna.getDecimal() + InformacoesDPS.IiIIiiiiiiIiiI(""), false);

		Coluna colunaFinal = new Coluna(coluna.getNome(), coluna.getTipoDado(), tamanho, decimal, coluna.isNotNull(), coluna.getComentario(), false, null, null, null, true);
		colunaFinal.setNomeTabela(coluna.getNomeTabela());
		colunaFinal.setListener(coluna.getListener());
		
		return colunaFinal;
	}
	
	/**
	 * True only for same-type CHARACTER, CHARACTER_VARYING or NUMERIC columns whose live size, or
	 * for NUMERIC whose live scale, is larger than the new one.
	 */
	private boolean reduzTamanhoColuna(Coluna colunaBanco, Coluna colunaNova) {
		if (!colunaBanco.getTipoDado().equals(colunaNova.getTipoDado())) {
			return false;
		}

		if (!colunaBanco.getTipoDado().in(TipoDadoBase.CHARACTER, TipoDadoBase.CHARACTER_VARYING, TipoDadoBase.NUMERIC)) {
			return false;
		}

		boolean mudarTamanho = colunaBanco.getTamanho() > colunaNova.getTamanho();
		boolean mudarDecimal = colunaBanco.getTipoDado().equals(TipoDadoBase.NUMERIC) && colunaBanco.getDecimal() > colunaNova.getDecimal();

		if (mudarTamanho || mudarDecimal) {
			return true;
		}

		return false;
	}
	
	/**
	 * Built on first use; each entry lists the types a column of the key type may change to.
	 */
	private Map<TipoDadoBase, List<TipoDadoBase>> getMapeamentoAlteracaoColuna() {
		if (mapeamentoAlteracaoColuna == null) {
			mapeamentoAlteracaoColuna = new HashMap<>();
			mapeamentoAlteracaoColuna.put(TipoDadoBase.CHARACTER, Arrays.asList(TipoDadoBase.CHARACTER_VARYING, TipoDadoBase.TEXT));
			mapeamentoAlteracaoColuna.put(TipoDadoBase.CHARACTER_VARYING, Collections.singletonList(TipoDadoBase.TEXT));
			mapeamentoAlteracaoColuna.put(TipoDadoBase.SMALLINT, Arrays.asList(TipoDadoBase.INT, TipoDadoBase.BIGINT, TipoDadoBase.NUMERIC));
			mapeamentoAlteracaoColuna.put(TipoDadoBase.INT, Arrays.asList(TipoDadoBase.BIGINT, TipoDadoBase.NUMERIC));
			mapeamentoAlteracaoColuna.put(TipoDadoBase.DATE, Collections.singletonList(TipoDadoBase.DATETIME));
			mapeamentoAlteracaoColuna.put(TipoDadoBase.BIGINT, Arrays.asList(TipoDadoBase.CHARACTER_VARYING, TipoDadoBase.TEXT));
		}		
		return mapeamentoAlteracaoColuna;
	}
	
	/**
	 * Runs one native query and closes it even when execution throws.
	 */
	public void atualizaSequencias() {
		SqlNativo q = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		try {
			q.executaQuery();
		} finally {
			q.close();
		}
	}

	// Decodifica texto ofuscado: percorre do último caractere ao primeiro, alternando duas chaves XOR
	public static String decodificar(Object objeto) {
		// Takes an Object that must be a String, else ClassCastException. Characters are XORed in
		// pairs from the end: the last with chaveChar, the one before with chave, and so on, so a
		// three-character input uses chaveChar, chave, chaveChar on indexes 2, 1, 0, and the
		// output keeps the input's length.
		String texto = (String) objeto;
		String retorno;
		char[] chars = new char[texto.length()];
		int chave = 5 << 4;
		int chaveChar = 4;
		for (int i = texto.length() - 1; i >= 0; i--) {
			chars[i] = (char) (texto.charAt(i) ^ chaveChar);
			if (--i < 0) {
				break;
			}
			chars[i] = (char) (texto.charAt(i) ^ chave);
		}
		retorno = new String(chars);
		return retorno;
	}

	/**
	 * Returns its argument cast to String, unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
