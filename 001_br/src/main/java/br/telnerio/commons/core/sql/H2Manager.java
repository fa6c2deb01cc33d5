/*
 * Turns the framework's query objects into SQL text and runs a few schema statements through
 * SqlNativo. geraSql(USelect, boolean) is the entry point. It walks the select list and sends
 * function columns to geraFuncao or geraFuncaoUnico and choice columns to geraEscolha. Conditions
 * go to geraWhere, which calls geraValorCondicao for each comparison, and literal values are
 * rendered by formatarOperando. Nested selects (subqueries, coalesce sources, membership lists and
 * unions) call geraSql again, so one call can emit a whole tree of queries. Table creation,
 * generated-id reads, key checks, view and function creation, and the control table all execute
 * their SQL through SqlNativo or the shared ConnectionSql connection.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.OperacaoUnaria;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dicionario.ControleTB;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * Implements the SGBDManager hooks. Every SQL keyword and separator comes from the two static
 * string helpers, so output shape is governed by the order in which fragments, names and values
 * are appended.
 */
public class H2Manager extends SGBDManager {

	/**
	 * Registers one type name for each of twelve TipoDadoBase values through addNomeTipoDado, so
	 * later column formatting can map each base type to text.
	 */
	public H2Manager(){

		addNomeTipoDado(TipoDadoBase.SERIAL, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.BIGINT, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.INT, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.SMALLINT, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.NUMERIC, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.CHARACTER, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.CHARACTER_VARYING, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.TEXT, "");
		addNomeTipoDado(TipoDadoBase.DATE, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.DATETIME, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.TIME, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		addNomeTipoDado(TipoDadoBase.BYTE, DadosImportadoXML.IiIIiiiiiiIiiI(""));

	}

	@Override
	public Map<String, Coluna> getColunasBanco(String nomeTabela) {
		return null;
	}

	@Override
	public Coluna getColunaBanco(String nomeTabela, String nomeColuna) {
		return null;
	}

	@Override
	public Map<String, ChaveEstrangeira> getChavesEstrangeiraBanco(String nomeTabela) {
		return null;
	}

	@Override
	public ChavePrimaria getChavePrimariaBanco(String nomeTabela) {
		return null;
	}

	@Override
	public ChaveUnica getChaveUnicaBanco(String nomeTabela, String nomeChaveUnica) {
		return null;
	}

	@Override
	public Map<String, ChaveUnica> getChavesUnicaBanco(String nomeTabela) {
		return null;
	}

	@Override
	public Map<String, Indice> getIndicesBanco(String nomeTabela) {
		return null;
	}

	@Override
	public boolean existeFuncao(String nomeFuncao) {
		return false;
	}

	@Override
	public void dropView(String nomeView) {

	}

	@Override
	public Object executaFuncao(String nomeFuncao, String tipoRetorno, String campos, String valores, Object[] parametros) {
		return null;
	}

	@Override
	public boolean existeDataBase(String nomeDataBase) {
		return false;
	}

	@Override
	public boolean existeTabela(String nomeTabela) {
		return false;
	}

	@Override
	public boolean existeColuna(String nomeTabela, String nomeColuna) {
		return false;
	}

	@Override
	public boolean existeChavePrimaria(String nomeTabela, String nomeChavePrimaria) {
		return false;
	}

	@Override
	public boolean existeChaveUnica(String nomeTabela, String nomeChaveUnica) {
		return false;
	}

	@Override
	public boolean existeChaveEstrangeira(String nomeTabela, String nomeChaveEstrangeira) {
		return false;
	}

	@Override
	public boolean existeSequencia(String nomeSequence) {
		return false;
	}

	@Override
	protected void criarDataBaseImpl(String nomeDataBase) {

	}

	/**
	 * Builds the creation statement as: opening fragment, an extra fragment only when
	 * tabela.isTemporaria(), another fragment, the table name, one definition per column, and a
	 * closing fragment. Each column definition is produced by formatarCampo with false as its
	 * flag. The statement is then run with executaUpdate(false) and the SqlNativo is closed.
	 */
	@Override
	protected void criarTabelaImpl(Tabela tabela) {

		StringBuilder sb = new StringBuilder(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

		if(tabela.isTemporaria()){
			sb.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
		}

		sb.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(tabela.getNome()).append(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		// p counts emitted columns so a separator is written before every column except the first;
		// with columns a, b, c the separator appears before b and before c only. Column order is
		// whatever order tabela.getColunas().keySet() iterates in.
		int p=0;
		for(String nomeColuna : tabela.getColunas().keySet()){

			Coluna coluna = tabela.getColuna(nomeColuna);

			if(p>0) sb.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			p++;

			formatarCampo(sb, coluna, false);

		}

		sb.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		// The statement is executed and closed here, within the same call, so no SqlNativo
		// instance outlives it.
		SqlNativo sql = new SqlNativo(sb.toString());
		sql.executaUpdate(false);
		sql.close();

	}

	@Override
	protected void alterarColunaImpl(Coluna coluna) {

	}

	@Override
	protected void alterarColunaNullableImpl(Coluna coluna) {

	}

	@Override
	protected void criarColunaImpl(Coluna coluna) {

	}

	@Override
	protected void criarChaveUnicaImpl(ChaveUnica chaveUnica) {

	}

	@Override
	protected void criarChavePrimariaImpl(ChavePrimaria chave) {

	}

	@Override
	protected void criarChaveEstrangeiraImpl(ChaveEstrangeira chaveEstrangeira) {

	}

	@Override
	protected void criarIndiceImpl(Indice indice) {

	}

	@Override
	protected void removerColunaImpl(String nomeTabela, String nomeColuna) {

	}

	@Override
	protected void removerTabelaImpl(String nomeTabela) {

	}

	@Override
	public void setPermiteInserirColunaSerial(String nomeTabela, boolean insert) {

	}

	@Override
	protected void removerChavePrimariaImpl(String nomeTabela, String nomeChavePrimaria) {

	}

	@Override
	protected void removerChaveUnicaImpl(String nomeTabela, String nomeChaveUnica) {

	}

	@Override
	protected void removerChaveEstrangeiraImpl(String nomeTabela, String nomeChaveEstrangeira) {

	}

	@Override
	protected void removerIndiceImpl(String nomeTabela, String nomeIndice) {

	}

	/**
	 * Runs a fixed query on the shared ConnectionSql connection and returns column 1 of the first
	 * row as a Long.
	 */
	@Override
	public Long getIdGerado(String nomeTabela, String nomeColuna) {

		Long id = null;

		ResultSet rs = null;
		Statement statement = null;

		try {
			statement = ConnectionSql.getConnection().createStatement();
			rs = statement.executeQuery(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			// The boolean from rs.next() is not checked. On an empty result, getLong throws
			// SQLException, which is rethrown as UnicoException. If the value is SQL NULL, JDBC
			// getLong yields 0.
			rs.next();
			id = rs.getLong(1);
		} catch (SQLException e) {
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
		} finally {
			// Closes the result set before its statement. A failure here is also wrapped in
			// UnicoException, and under Java finally semantics it replaces any exception already
			// thrown from the try block.
			try {
				if(rs != null) rs.close();
				if(statement != null) statement.close();
			} catch (SQLException e2) {
				throw new UnicoException(DadosImportadoXML.IiIIiiiiiiIiiI(""), e2);
			}
		}

		return id;

	}

	/**
	 * Does the same read as getIdGerado, but on the caller's connection. Try-with-resources closes
	 * the result set and then the statement, while the connection stays open and remains owned by
	 * the caller. An empty result again surfaces as UnicoException through the failing getLong.
	 */
	@Override
	public Long getIdGeradoPorConnection(Connection connection, String nomeTabela, String nomeColuna) {

		try (PreparedStatement pstmt = connection.prepareStatement(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			 ResultSet rs = pstmt.executeQuery();
		) {
			rs.next();
			return rs.getLong(1);
		} catch (SQLException e) {
			throw new UnicoException(DadosImportadoXML.IiIIiiiiiiIiiI(""), e);
		}

	}

	@Override
	public void atualizaSequence(Connection connection, String nomeSequence, Long idMax) {

	}

	@Override
	public String concatenar() {
		return "";
	}

	@Override
	public LocalDate buscarDataServidor() {
		return null;
	}

	@Override
	public LocalDateTime buscarDataHoraServidor() {
		return null;
	}

	@Override
	public String getFuncaoDataHoraServidor() {
		return null;
	}

	/**
	 * trim, length, to_Number, getYear and getMonth each place the given expression between an
	 * opening and a closing fragment. The argument is inserted as given, so it must already be
	 * valid SQL text.
	 */
	@Override
	public String trim(String valor) {
		return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + valor + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String length(String valor) {
		return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + valor + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String to_Number(String valor, String formato) {
		return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + valor + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	/**
	 * The like family emits the value expression, a fragment, the pattern exactly as passed, and a
	 * closing fragment. Any wildcards or quoting in the pattern are the caller's responsibility.
	 */
	@Override
	public String like(String valor, String like) {
		return valor + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + like + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String likeCaseInsensitive(String valor, String like) {
		return valor + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + like + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String likeInicioCaseInsensitive(String valor, String like) {
		return valor + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + like + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String likeFinalCaseInsensitive(String valor, String like) {
		return valor + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + like + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String notLikeCaseInsensitive(String valor, String like) {
		return valor + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + like + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getYear(String valor) {
		return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + valor + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMonth(String valor) {
		return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + valor + DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	/**
	 * Returns a fixed statement text; it takes no input and does not touch the connection itself.
	 */
	@Override
	public String getTesteConexao() {
		return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
	}

	/**
	 * Reads the column by label rather than by index and wraps any SQLException in UnicoException.
	 */
	@Override
	public byte[] getBytes(String coluna, ResultSet rst) {
		try {
			return rst.getBytes(coluna);
		} catch (SQLException e) {
			throw new UnicoException(DadosImportadoXML.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	protected void acertaTipoColuna(Coluna coluna, Coluna colunaBanco) {

	}

	/**
	 * Decides whether a key may be created by running up to two queries over the key's columns; it
	 * returns false as soon as either query returns a row. The loop builds two lists from
	 * chave.getColunas(). sqlMetaDataWhere holds the bare names, and sqlMetaData holds each name
	 * followed by a fragment. Each list puts its own separator before every column after the
	 * first.
	 */
	@Override
	protected boolean podeCriarChave(Chave chave) {

		SqlNativo sql;

		boolean podeCriar = true;

		StringBuilder sqlMetaData = new StringBuilder();
		StringBuilder sqlMetaDataWhere = new StringBuilder();

		// For columns a and b, sqlMetaDataWhere ends up as a, separator, b, and sqlMetaData as a,
		// fragment, separator, b, fragment. A key with no columns leaves both lists empty.
		for(String nomeColuna : chave.getColunas()){

			if(sqlMetaDataWhere.length() > 0) {
				sqlMetaDataWhere.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				sqlMetaData.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			}

			sqlMetaDataWhere.append("").append(nomeColuna).append("");
			sqlMetaData.append("").append(nomeColuna).append("");

			sqlMetaData.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

		}

		// primeira verificação: registros duplicados nas colunas da chave
		StringBuilder sb = new StringBuilder(DadosImportadoXML.IiIIiiiiiiIiiI(""));
		// The bare-name list is used twice here, once before and once after the table name, so the
		// same column set appears in both positions of this query.
		sb.append(sqlMetaDataWhere);
		sb.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		sb.append(chave.getNomeTabela());
		sb.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
		sb.append(sqlMetaDataWhere);
		sb.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		sb.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		sql = new SqlNativo(sb.toString());
		sql.executaQuery();
		// Any returned row marks the key as not creatable and logs the key, its table and the
		// column list at INFO level.
		if(sql.next()){
			podeCriar = false;
			LogSistema.escreve(Log.INFO,
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + chave + DadosImportadoXML.IiIIiiiiiiIiiI("")
					+ chave.getNomeTabela() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + sqlMetaDataWhere.toString(), false);
		}
		// Each SqlNativo is closed before the next one is created, so at most one of them is open
		// at a time.
		sql.close();

		// The second query runs only when the first found nothing. A call therefore logs at most
		// once and never runs both queries after a failed first check.
		if(podeCriar){
			sb = new StringBuilder(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			sb.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			sb.append(chave.getNomeTabela());
			sb.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			sb.append(sqlMetaData);
			sb.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			sb.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			sql = new SqlNativo(sb.toString());
			sql.executaQuery();
			if(sql.next()){
				podeCriar = false;
				LogSistema.escreve(Log.INFO,
						DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + chave + DadosImportadoXML.IiIIiiiiiiIiiI("")
						+ chave.getNomeTabela() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + sqlMetaDataWhere.toString(), false);
			}
			sql.close();

		}

		return podeCriar;

	}

	@Override
	public void inicioTransacao(Connection connection) {

	}

	@Override
	public void commit(Connection connection) {

	}

	@Override
	public void rollback(Connection connection) {

	}

	@Override
	public String getGeracaoId(String nomeTabela) {
		return null;
	}

	/**
	 * Builds one of two text shapes. With groupby, the result holds the table twice and the field
	 * once, plus a suffix repeating the table that is added only when campo equalsIgnoreCase a
	 * fixed fragment. Without groupby, it is a fragment, the table, a fragment and the field.
	 */
	@Override
	public String getSelectCodigoUnico(Sessao sessao, String campo, String tabela, boolean groupby) {

		if(groupby){

			StringBuilder sb = new StringBuilder(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			sb.append(tabela);
			sb.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			sb.append(campo);
			sb.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			sb.append(tabela);
			sb.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			sb.append(campo.equalsIgnoreCase(DadosImportadoXML.IiIIiiiiiiIiiI(""))
					? DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + tabela + DadosImportadoXML.IiIIiiiiiiIiiI("")
					: "");

			return sb.toString();

		} else {
			StringBuilder sb = new StringBuilder(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			sb.append(tabela);
			sb.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			sb.append(campo);

			return sb.toString();
		}

	}

	@Override
	public String getVersaoBanco() {
		return null;
	}

	@Override
	public String getTipoBanco() {
		return "";
	}

	/**
	 * Delegates with apenasTotais false, so the full query, including ordering, limit, offset and
	 * union, is produced.
	 */
	@Override
	public String geraSql(USelect uselect) {
		return geraSql(uselect, false);
	}

	/**
	 * Assembles one select in this order: prefix, select list, source table, joins, conditions,
	 * grouping, then (when not only totals) ordering, limit, offset and union. A partial USelect
	 * skips the leading fragments and the source table, and its conditions use raw aliases, so it
	 * yields only a fragment for embedding.
	 */
	@Override
	public String geraSql(USelect uselect, boolean apenasTotais) {

		StringBuilder sql = new StringBuilder("");

		if(!uselect.isParcial()) {

			// The fragment written here when a union is present is paired with the union text
			// appended at the end of this method. Both are tied to getUniao() being non-null, but
			// this one is tested regardless of apenasTotais while the end block runs only when
			// apenasTotais is false.
			if(uselect.getUniao() != null) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			}

			sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		}

		if(uselect.isDistinct()){
			sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		}

		int p = 0;
		// Reference columns are never emitted. In totals mode, only isTotalizar columns are
		// written, each wrapped between the fragment written before it and the one appended after
		// its expression. In both modes, p counts emitted columns so the separator goes before
		// every one but the first.
		for(ColunaSQL coluna : uselect.getColunas()) {

			if(coluna.isReferencia()) {
				continue;
			}

			if(apenasTotais) {

				if(!coluna.isTotalizar()) {
					continue;
				}

				if(p++ > 0){
					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				}

				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

			} else {
				if(p++ > 0) sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			}

			// The first true flag wins in this order: function, unique function, formula,
			// subquery, coalesce, choice, static, virtual, plain column. A column flagged as both
			// function and formula is therefore rendered as a function.
			if(coluna.isFuncao()){
				sql.append(geraFuncao(uselect, coluna));
			} else if(coluna.isFuncaoUnico()) {
				sql.append(geraFuncaoUnico(uselect, coluna));
			} else if(coluna.isFormula()){
				sql.append(uselect.geraFormula(coluna));
			} else if(coluna.isSubquery()) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				sql.append(geraSql(coluna.getSubquery()));
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			} else if(coluna.isCoalesce()){

				// Coalesce has two forms. With a nested USelect, it renders that query recursively
				// and then the column resolved from the coalesce alias. Otherwise it uses the
				// stored column and value, which are appended as given without formatarOperando.
				if(coluna.getCoalesce().getUSelect() != null){

					sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
					sql.append(geraSql(coluna.getCoalesce().getUSelect()));
					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
					sql.append(uselect.getColunaPeloAlias(coluna.getCoalesce().getAlias()));
					sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

				} else {

					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
					sql.append(coluna.getCoalesce().getColuna());
					sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
					sql.append(coluna.getCoalesce().getValor());
					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				}
			} else if(coluna.isEscolha()){
				sql.append(geraEscolha(uselect, coluna.getEscolha()));
			} else if(coluna.isEstatico()){
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + coluna.getValor() + DadosImportadoXML.IiIIiiiiiiIiiI(""));
			} else if(coluna.isVirtual()){
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			} else {

				// Column names are qualified with the table alias only when the query has more
				// than one table or is itself a subquery. A single-table top-level select emits
				// bare names, matching the source table, which gets an alias under the same
				// condition.
				if(uselect.getContadorTabelas() > 1 || uselect.isSubquery()){
					sql.append(coluna.getAliasTabela()).append(".");
				}

				sql.append(coluna.getNome());
			}

			if(apenasTotais) {
				if(coluna.isTotalizar()){
					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				}
			}

			// Column aliases are written only outside subqueries, so nested selects return
			// unaliased expressions.
			if(coluna.getAlias() != null && !uselect.isSubquery()){
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(coluna.getAlias());
			}


		}

		if(uselect.isAll()) {
			sql.append("");
		}

		if(!uselect.isParcial()) {
			sql.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(uselect.getTabelaBase());
			if(uselect.getContadorTabelas() > 1 || uselect.isSubquery()) {
				sql.append(" ").append(uselect.getAliasTabelaBase());
			}
		}

		// Each join emits the join type's SQL command, the target table and its alias, then one
		// equality per foreign-key position, pairing aliasPara.referencedColumn with
		// aliasDe.column. With reference columns x, y and columns a, b, the pairs are para.x with
		// de.a and para.y with de.b, separated by a fragment. The loop runs over
		// getColunasReferencia().length, so getColunas() must be at least as long.
		if(!uselect.getListJoins().isEmpty()){
			for(Join join : uselect.getListJoins()){

				ChaveEstrangeira chaveEstrangeira = join.getChaveEstrangeira();

				sql.append(join.getTipoJoin().getComandoSQL());
				sql.append(join.getTabelaPara());
				sql.append(" ");
				sql.append(join.getAliasPara());
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				StringBuilder sbWhere = new StringBuilder();

				int pos = 0;
				while(pos < chaveEstrangeira.getColunasReferencia().length){

					if(sbWhere.length() > 0){
						sbWhere.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
					}

					sbWhere.append(join.getAliasPara());
					sbWhere.append(".");
					sbWhere.append(chaveEstrangeira.getColunasReferencia()[pos]);
					sbWhere.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
					sbWhere.append(join.getAliasDe());
					sbWhere.append(".");
					sbWhere.append(chaveEstrangeira.getColunas()[pos]);

					pos++;
				}

				sql.append(sbWhere.toString());
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			}
		}

		if(uselect.getCondicoes().size() > 0){
			sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			sql.append(geraWhere(uselect, uselect.getCondicoes()));
		}

		// Grouping entries are resolved through getColunaPeloAlias and joined with commas in list
		// order.
		if(uselect.getAgrupamentos().size() > 0){
			sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			int pos = 0;
			for(Agrupamento agrupamento : uselect.getAgrupamentos()){
				if(pos++ > 0) sql.append(",");
				sql.append(uselect.getColunaPeloAlias(agrupamento.getAlias()));
			}
		}

		// Totals mode stops here, so ordering, limit, offset and union never apply to a totals
		// query.
		if(!apenasTotais){

			if(uselect.getOrdens().size() > 0){
				sql.append(geraOrderBy(uselect));
			}

			// Only positive values are written, so a limit or offset of 0 means none.
			if(uselect.getLimit() > 0) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(uselect.getLimit());
			}

			if(uselect.getOffset() > 0) {
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(uselect.getOffset());
			}

			// The union is rendered by a recursive geraSql call. Its trailing fragment closes the
			// one opened at the start, and isUniaoAll adds a fragment between the two queries.
			if(uselect.getUniao() != null) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				if(uselect.isUniaoAll()) {
					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				}
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(geraSql(uselect.getUniao())).append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			}
		}

		return sql.toString();
	}

	/**
	 * Writes the ordering clause with entries separated by commas. When the select has columns and
	 * the order alias resolves to a function column, the function expression is repeated instead
	 * of the resolved alias. A descending entry gets a trailing fragment.
	 */
	private StringBuilder geraOrderBy(USelect uselect) {

		StringBuilder sql;
		sql = new StringBuilder(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		int p = 0;
		for(Ordem ordem : uselect.getOrdens()){

			if(p++ > 0){
				sql.append(",");
			}

			boolean isFuncao = false;
			if(!Util.listNullOrEmpty(uselect.getColunas())) {
				// When the column list is not empty, every order alias must resolve to a ColunaSQL
				// here, because the result is dereferenced without a null check.
				ColunaSQL coluna = uselect.getColunaSQLPeloAlias(ordem.getAlias());
				if(coluna.isFuncao()) {
					sql.append(geraFuncao(uselect, coluna));
					isFuncao = true;
				}
			}

			if(!isFuncao){
				sql.append(uselect.getColunaPeloAlias(ordem.getAlias()));
			}

			if(ordem.isDescendente())
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		}
		return sql;
	}

	/**
	 * Uses the enum's id as a template and fills its placeholders with String.replaceAll, so the
	 * placeholders are regex patterns. In the replacement text, $ and \ keep their Matcher
	 * meaning.
	 */
	private StringBuilder geraFuncaoUnico(USelect uselect, ColunaSQL coluna) {
		String query;
		query = coluna.getFuncaoUnico().getId();

		switch (coluna.getFuncaoUnico()) {
			// PROXIMO fills two placeholders: one with the column for this column's alias, and one
			// with the column named by the first string parameter. Values with no case here return
			// the template unchanged.
			case PROXIMO:


				query = query.replaceAll(
					DadosImportadoXML.IiIIiiiiiiIiiI(""),
					uselect.getColunaPeloAlias(coluna.getAlias()));
				query = query.replaceAll(
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					uselect.getColunaPeloAlias(USelect.parmString(coluna, 0)));

				break;
			// COMECA needs at least one function parameter and ENTRE at least two, because the
			// parameters are indexed directly and converted with toString, so a missing or null
			// parameter throws.
			case COMECA:
				query = query.replaceAll(
					DadosImportadoXML.IiIIiiiiiiIiiI(""),
					coluna.getParametrosFuncao()[0].toString());
				break;
			case ENTRE:

				query = query.replaceAll(
								 DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), coluna
								 .getParametrosFuncao()[0]
								 .toString());
				query = query.replaceAll(
					DadosImportadoXML.IiIIiiiiiiIiiI(""),
					coluna.getParametrosFuncao()[1]
					.toString());

				break;

		}

		return new StringBuilder(query);

	}

	/**
	 * Renders one function column. Most cases wrap a resolved column between an opening and a
	 * closing fragment. Which key is resolved matters: aggregates, SUBSTRING, EXTRACT, IS_EQUAL,
	 * ENUMDESCRICAO, TRANSLATE and CAST use getAlias, while LEFT, RIGHT, SUBSTR, the conversions,
	 * the date arithmetic, the padding functions, CONCAT and TOSTRING use getNome.
	 */
	private StringBuilder geraFuncao(USelect uselect, ColunaSQL coluna) {

		StringBuilder sql = new StringBuilder();

		switch (coluna.getFuncao()) {

			// SOMA and GETDATE append a fixed fragment and resolve no column.
			case SOMA:
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case CONTA:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case MEDIA:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case MAXIMO:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case MINIMO:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case SUBSTRING:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case LEFT:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case RIGHT:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			// SUBSTR appends the first two function parameters as integers read through
			// USelect.parmInt, each followed by its own fragment.
			case SUBSTR:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				sql.append(USelect.parmInt(coluna, 0)).append(DadosImportadoXML.IiIIiiiiiiIiiI(""))
					.append(USelect.parmInt(coluna, 1)).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			// TO_NUMBER renders its first string parameter as a literal through formatarOperando
			// and then appends the column, so that parameter must be a String or one of the other
			// types formatarOperando accepts.
			case TO_NUMBER:
				sql.append(formatarOperando(USelect.parmString(coluna, 0))).append("")
					.append(uselect.getColunaPeloAlias(coluna.getNome()));
				break;

			case TO_CHAR:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			// EXTRACT writes the alias column, a literal '>' and then the column named by the
			// first parameter.
			case EXTRACT:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(">");
				sql.append(uselect.getColunaPeloAlias(USelect.parmString(coluna, 0)));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case IS_EQUAL:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case ADD_MONTHS:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case ADD_DAY:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case LDAP_COMPARE:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case PADLEFT:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case PADRIGHT:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case GETDATE:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				break;

			// The occurrence and ordering parameters are prefixed with the table alias plus a
			// fragment only in multi-table queries or subqueries. The occurrence expression
			// appears three times and the ordering expression once, so both parameters must be
			// present.
			case ROWNUM:
				String tabelaStr = "";
				if(uselect.getContadorTabelas() > 1 || uselect.isSubquery()){
					tabelaStr = new StringBuilder().append(coluna.getAliasTabela()).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).toString();
				}
				String ocorrenciaStr = new StringBuilder().append(tabelaStr).append(coluna.getParametrosFuncao()[0].toString()).toString();
				String ordenacaoStr = new StringBuilder().append(tabelaStr).append(coluna.getParametrosFuncao()[1].toString()).toString();
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(ocorrenciaStr)
					.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(ocorrenciaStr)
					.append(DadosImportadoXML.IiIIiiiiiiIiiI(""))
					.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(ordenacaoStr)
					.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(ocorrenciaStr)
					.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			// CONCAT appends the column and then the first parameter's text between two fragments.
			// The parameter text is appended without escaping.
			case CONCAT:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(uselect.getColunaPeloAlias(coluna.getNome())).append(new StringBuilder().append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(coluna.getParametrosFuncao()[0].toString()).append(DadosImportadoXML.IiIIiiiiiiIiiI("")).toString());
				break;

			case TOSTRING:
				sql.append(uselect.getColunaPeloAlias(coluna.getNome()));
				break;

			// ENUMDESCRICAO emits the resolved column twice, each time between fragments.
			case ENUMDESCRICAO:
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case TRANSLATE:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			case CAST:
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(uselect.getColunaPeloAlias(coluna.getAlias()));
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				break;

			// Any other function value yields an empty builder, so nothing is written for that
			// column expression.
			default:
				break;
		}

		return sql;

	}

	/**
	 * Joins conditions in list order. Separator entries are appended verbatim and leave comparar
	 * unchanged. With conditions c1 and c2, the default connector is written between them. With
	 * c1, a logical operator L, then c2, the result is c1 L c2 with no default connector.
	 */
	private StringBuilder geraWhere(USelect uselect, List<Condicao> condicoes) {

		StringBuilder sql = new StringBuilder();

		// verdadeiro no início e logo após um operador lógico: não insere o conector padrão
		boolean comparar = true;
		for(Condicao condicao : condicoes){

			if(condicao.getSeparador() != null){
				sql.append(condicao.getSeparador().getId());
				continue;
			}

			if(condicao.getOperadorLogico() != null){
				sql.append(condicao.getOperadorLogico().getId());
				comparar = true;
				continue;
			}

			if(!comparar) {
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			}
			comparar = false;

			if(condicao.isTodosOsRegistros()){
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			} else {
				sql.append(geraValorCondicao(uselect, condicao));
			}
		}

		return sql;
	}

	/**
	 * Builds one comparison: the left side first, then the operator and right side. In a partial
	 * select, the left alias is written raw. Otherwise the alias must resolve to a ColunaSQL, and
	 * it is rendered with the same precedence as in the select list: function, formula, subquery,
	 * coalesce, choice, and finally the plain resolved column.
	 */
	private String geraValorCondicao(USelect uselect, Condicao condicao) {

		StringBuilder sql = new StringBuilder();

		if(uselect.isParcial()){
			sql.append(condicao.getAliasCondicao());
		} else {
			ColunaSQL colunaSQLPeloAlias = uselect.getColunaSQLPeloAlias(condicao.getAliasCondicao());
			if(colunaSQLPeloAlias.isFuncao()){
				sql.append(geraFuncao(uselect, colunaSQLPeloAlias));
			} else if(colunaSQLPeloAlias.isFormula()){
				sql.append(uselect.geraFormula(colunaSQLPeloAlias));
			} else if(colunaSQLPeloAlias.isSubquery()) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				sql.append(geraSql(colunaSQLPeloAlias.getSubquery()));
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			} else if(colunaSQLPeloAlias.isCoalesce()){

				if(colunaSQLPeloAlias.getCoalesce().getUSelect() != null){

					sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
					sql.append(geraSql(colunaSQLPeloAlias.getCoalesce().getUSelect()));
					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
					sql.append(uselect.getColunaPeloAlias(colunaSQLPeloAlias.getCoalesce().getAlias()));
					sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

				} else {

					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
					sql.append(colunaSQLPeloAlias.getCoalesce().getColuna());
					sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
					sql.append(colunaSQLPeloAlias.getCoalesce().getValor());
					sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				}
			} else if(colunaSQLPeloAlias.isEscolha()){
				sql.append(geraEscolha(uselect, colunaSQLPeloAlias.getEscolha()));
			} else {
				sql.append(uselect.getColunaPeloAlias(condicao.getAliasCondicao()));
			}
		}

		// Outside column-to-column comparisons, the operator picks how operando1, and for ENTRE
		// also operando2, is written. The text-matching operators take operando1's toString with
		// single quotes doubled, so operando1 must be non-null.
		if(!condicao.isOperacaoEntreColunas()){

			Operador operador = condicao.getOperador();

			Object operando1 = condicao.getOperando1();
			Object operando2 = condicao.getOperando2();

			if(operador == Operador.CONTEM) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
					.append(escaparLiteral(operando1.toString())).append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			} else if(operador == Operador.NAO_CONTEM) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
					.append(escaparLiteral(operando1.toString())).append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			} else if(operador == Operador.COMECE_COM) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
					.append(escaparLiteral(operando1.toString())).append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			} else if(operador == Operador.TERMINE_COM) {
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
					.append(escaparLiteral(operando1.toString())).append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			} else if(operador == Operador.CONTIDO_EM || operador == Operador.NAO_CONTIDO_EM){
				if (operador == Operador.NAO_CONTIDO_EM){
					sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				}
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				if(operando1 instanceof Integer[]){
					int pos = 0;
					while(pos < ((Integer[]) operando1).length){
						if(pos > 0) sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
						sql.append(((Integer[]) operando1)[pos++]);
					}
				} else if(operando1 instanceof Character[]){
					int pos = 0;
					while(pos < ((Character[]) operando1).length){
						if(pos > 0) sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
						sql.append("'").append(escaparLiteral(String.valueOf(((Character[]) operando1)[pos++]))).append("'");
					}
				} else if(operando1 instanceof Long[]){
					int pos = 0;
					while(pos < ((Long[]) operando1).length){
						if(pos > 0) sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
						sql.append(((Long[]) operando1)[pos++]);
					}
				} else if(operando1 instanceof List){
					int pos = 0;
					while(pos < ((List<?>) operando1).size()){
						if(pos > 0) sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
						sql.append("'").append(((AbstractEnum) ((List<?>) operando1).get(pos++)).getId()).append("'");
					}
				} else if(operando1 instanceof String[]){
					int pos = 0;
					while(pos < ((String[]) operando1).length){
						if(pos > 0) sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
						sql.append("'").append(escaparLiteral(((String[]) operando1)[pos++])).append("'");
					}
				} else if(operando1 instanceof AbstractPojo[]){
					int pos = 0;
					while(pos < ((AbstractPojo[]) operando1).length){
						if(pos > 0) sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
						sql.append(((AbstractPojo[]) operando1)[pos++].getId());
					}
				} else if(operando1 instanceof USelect){
					sql.append(geraSql((USelect) operando1));
				}
				sql.append(")");
			} else if(operador == Operador.ENTRE){
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				sql.append(formatarOperando(operando1));
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
				sql.append(formatarOperando(operando2));
			} else if(operador == Operador.IS_NULL	|| operador == Operador.IS_NOT_NULL){
				sql.append(operador.getId());
			} else if(operador == Operador.IGUAL_REFERENCIA_EXTERNA){
				sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(uselect.getUSelectExterno().getColunaPeloAlias((String) condicao.getOperando1()));
			} else {
				sql.append(operador.getId());
				sql.append(formatarOperando(operando1));
			}

		} else {
			sql.append(condicao.getOperador().getId());
			if(uselect.isParcial()){
				sql.append(condicao.getAlias2Condicao());
			} else {
				sql.append(uselect.getColunaPeloAlias(condicao.getAlias2Condicao()));
			}
		}

		return sql.toString();
	}

	/**
	 * Doubles each single quote, so d'agua becomes d''agua. A null input returns null, which
	 * StringBuilder.append writes as the text null.
	 */
	private String escaparLiteral(String valor) {
		return valor == null ? null : valor.replace("'", "''");
	}

	/**
	 * Emits an opening fragment, then for each Caso a fragment, its conditions rendered by
	 * geraWhere, a fragment and its result, and then the default result between fragments. Cases
	 * keep list order.
	 */
	private StringBuilder geraEscolha(USelect uselect, Escolha escolha) {

		StringBuilder sql = new StringBuilder(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		for(Caso caso : escolha.getCasos()){
			sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
				.append(geraWhere(uselect, caso.getCondicoes())
					.append(DadosImportadoXML.IiIIiiiiiiIiiI(""))
					.append(geraEscolhaEntao(uselect, caso.getAlias(), caso.getValor(), caso.getOperadorUnario())));
		}

		sql.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
			.append(geraEscolhaEntao(uselect, escolha.getAliasDefault(), escolha.getValorDefault(), escolha.getOperacaoUnaraoDefault()))
			.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		return sql;

	}

	/**
	 * The result has a fixed precedence: alias first, then the constant value, then the unary
	 * operation. If the alias and the constant are both null, the unary operation must be present,
	 * or geraOperacaoUnaria throws NullPointerException.
	 */
	private StringBuilder geraEscolhaEntao(USelect uselect, String aliasEntao, Constante valorEntao, OperacaoUnaria operacaoUnariaEntao) {

		StringBuilder sql = null;

		if(aliasEntao != null){
			sql = new StringBuilder(uselect.getColunaPeloAlias(aliasEntao));
		} else if(valorEntao != null){
			sql = formatarOperando(valorEntao.getValor());
		} else {
			sql = geraOperacaoUnaria(uselect, operacaoUnariaEntao);
		}

		return sql;

	}

	/**
	 * Writes the operator id directly followed by the column resolved from the operation's alias.
	 */
	private StringBuilder geraOperacaoUnaria(USelect uselect, OperacaoUnaria operacaoUnaria) {

		StringBuilder sql = new StringBuilder(operacaoUnaria.getOperador().getId());
		sql.append(uselect.getColunaPeloAlias(operacaoUnaria.getAlias()));

		return sql;

	}

	/**
	 * Renders a literal by runtime type. A String is rewritten with a regex replacement and then
	 * wrapped between fragments. Integer, Long and BigDecimal use toString, where BigDecimal may
	 * produce exponent form such as 1E+3. A Character is written unquoted, dates go through the
	 * date formatters, and a ColunaSQL contributes its alias. Any other type, including null,
	 * throws UnicoException.
	 */
	private StringBuilder formatarOperando(Object operando) {

		StringBuilder sql = new StringBuilder();

		if(operando instanceof String) {
			String str = (String) operando;
			str = str.replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));
			if(str.contains("")){
				str = str.replace("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(str).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			} else {
				sql.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(str).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			}
		} else if(operando instanceof Integer){
			sql.append(Integer.toString((Integer) operando));
		} else if(operando instanceof Long){
			sql.append(Long.toString((Long) operando));
		} else if(operando instanceof BigDecimal){
			sql.append(((BigDecimal) operando).toString());
		} else if(operando instanceof Character){
			sql.append(Character.toString((Character) operando));
		} else if(operando instanceof LocalDate){
			sql.append(formatarData((LocalDate) operando));
		} else if(operando instanceof LocalDateTime){
			sql.append(formatarDataHora((LocalDateTime) operando));
		} else if(operando instanceof ColunaSQL){
			sql.append(((ColunaSQL) operando).getAlias());
		} else {
			throw new UnicoException(DadosImportadoXML.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		}

		return sql;

	}

	/**
	 * Formats the date with Util.formataDataHora and wraps the result between fragments.
	 */
	private String formatarData(LocalDate data) {
		return new StringBuilder(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(data, "")).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * Public counterpart for date-times. Its format pattern and both surrounding pieces come from
	 * the string helpers.
	 */
	public String formatarDataHora(LocalDateTime data) {
		return new StringBuilder(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(data, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))).append(DadosImportadoXML.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * Always throws UnicoException, so update objects cannot be rendered by this manager.
	 * geraSql(UDelete) below behaves the same way.
	 */
	@Override
	public String geraSql(UUpdate uupdate) {
		throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));
	}

	@Override
	public String geraSql(UDelete uDelete) {
		throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));
	}

	@Override
	public boolean existeUsuario(String usuario) {
		return false;
	}

	@Override
	public void criaUsuario(String usuario, String senha) {
	}

	/**
	 * Calls dropView first, then executes a statement built from fragments, the view name and
	 * querySql as given, through SqlNativo.executaComandoSql.
	 */
	@Override
	public void createOrReplaceView(String nomeView, String querySql) {
		dropView(nomeView);
		SqlNativo.executaComandoSql(new StringBuilder(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(nomeView).append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(querySql).toString());
	}

	/**
	 * Concatenates the name, parameter list, return type and body between fragments, in that
	 * order. It runs the result with the no-argument executaUpdate and then closes the SqlNativo.
	 */
	@Override
	public void createOrReplaceFunction(String nomeFuncao, String nomeParametros, String retorno, String corpo) {
		StringBuilder sql = new StringBuilder(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(nomeFuncao).append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(nomeParametros)
			.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(retorno).append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(corpo)
			.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate();
		sqlNativo.close();
	}

	@Override
	public boolean existeIndice(String nomeIndice) {
		return false;
	}

	@Override
	public boolean existeView(String nomeView) {
		return false;
	}

	/**
	 * Creates ControleTB with an added bigInt column through the same criarTabelaImpl path used
	 * for other tables, so the temporary flag follows what ControleTB reports. It then runs a
	 * fixed command, which comes after the table exists.
	 */
	public void criarTabelaControle() {
		ControleTB tabela = new ControleTB();
		tabela.bigInt(DadosImportadoXML.IiIIiiiiiiIiiI(""), "");
		criarTabelaImpl(tabela);
		SqlNativo.executaComandoSql(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	}

	@Override
	public boolean possuiExtensaoUnaccent() {
		return false;
	}
}
