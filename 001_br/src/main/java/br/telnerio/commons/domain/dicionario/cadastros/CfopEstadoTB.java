/*
 * Describes a database table as a CfopTributacaoTB subclass, declaring its primary key, one extra
 * non-null bigint column, a two-column unique key and a series of foreign keys through the hook
 * methods it overrides. A table listener adds a data load: after a manipulation of type 0, and
 * only if SGBDManager reports a given column present, it reads a map from long keys to strings out
 * of one table. It then walks the rows of a second table whose values sit in columns named by a
 * prefix plus the lowercased string. Each row and map entry pair with any non-blank value becomes
 * a CfopEstado inserted through CfopEstadoCommonRN, so one wide row fans out into up to one record
 * per map entry.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.CfopEstadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The table's shape lives entirely in the overridden hooks below; the class holds no fields of its
 * own, so every instance describes the same table.
 */
public class CfopEstadoTB extends CfopTributacaoTB {

	/**
	 * Passes two names from IiIIiiiiiiIiiI calls and TipoTabela.CADASTROS up to CfopTributacaoTB,
	 * then declares the primary key, whose column array holds a single entry, so the key covers
	 * one column.
	 */
	public CfopEstadoTB() {
		super(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		this.setChavePrimaria(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	/**
	 * Metodo qeu adiciona as colunas a tabela.
	 */
	@Override
	protected void adicionaColunas() {
		// Calls the parent first so the columns CfopTributacaoTB defines are kept; leaving this
		// out would drop them, since this override replaces the parent body.
		super.adicionaColunas();

		// Adds one bigint column marked notNull, so every row written to this table must carry a
		// value for it; its name and the second argument both come from IiIIiiiiiiIiiI calls.
		this.bigInt(IBSCBSGrupo.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).notNull();

	}

	@Override
	protected void adicionaChavesUnicas() {
		// Declares one unique key over two columns, so the pair of values in those columns must
		// differ between any two rows.
		this.addChaveUnica(IBSCBSGrupo.IiIIiiiiiiIiiI(""), new String[] { EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI("") });
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Each addChaveEstrangeira call registers one foreign key from four arguments, three of
		// them names from IiIIiiiiiiIiiI calls and a final string; the calls alternate which class
		// supplies the first argument.
		this.addChaveEstrangeira(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI(""),
				EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "");

		this.addChaveEstrangeira(IBSCBSGrupo.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
				IBSCBSGrupo.IiIIiiiiiiIiiI(""), "");

		this.addChaveEstrangeira(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI(""),
				EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "");

		this.addChaveEstrangeira(IBSCBSGrupo.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
				IBSCBSGrupo.IiIIiiiiiiIiiI(""), "");

		this.addChaveEstrangeira(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI(""),
				EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "");

		this.addChaveEstrangeira(IBSCBSGrupo.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
				IBSCBSGrupo.IiIIiiiiiiIiiI(""), "");

		// These last two foreign keys also chain descricao on the object addChaveEstrangeira
		// returns, attaching one more name to the key; the earlier six carry none.
		this.addChaveEstrangeira(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI(""),
				EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "").descricao(IBSCBSGrupo.IiIIiiiiiiIiiI(""));

		this.addChaveEstrangeira(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI(""),
				EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "").descricao(IBSCBSGrupo.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Hook where the table registers its listener; this listener is the only behaviour the class
	 * adds beyond its schema.
	 */
	@Override
	protected void adicionaTabelaListener() {
		// Installs an anonymous TabelaListener; three of its four callbacks have empty bodies, so
		// only afterAction reacts to a manipulation of the table.
		this.setTabelaListener(new TabelaListener() {
			@Override
			public void beforeUpdateAction(Tabela tabela, int tipoManipulacao) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void beforeAction(Tabela tabela, int tipoManipulacao) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void afterUpdateAction(Tabela tabela, int tipoManipulacao) throws UnicoMensagemUsuarioException {
			}

			// Runs after an action on the table; it returns without any effect for every
			// manipulation type other than 0, or when the checked column is absent.
			@Override
			public void afterAction(Tabela tabela, int tipoManipulacao) throws UnicoMensagemUsuarioException {
				// Only manipulation type 0 triggers the load; any other value skips the whole
				// block and the method ends.
				if (tipoManipulacao == 0) {

					// Asks SGBDManager whether the named column exists in the named table; on a
					// database without it nothing is read or inserted.
					boolean isBaseCfopEstado = SGBDManager.getInstance().existeColuna(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI(""));

					if (isBaseCfopEstado) {

						// First query reads two columns from the first table; its rows become the
						// map whose entries drive the per-column lookups further down.
						USelect selectEstados = new USelect(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
						selectEstados.add(new ColunaSQL(""));
						selectEstados.add(new ColunaSQL(""));

						Sql sqlMapa = new Sql(selectEstados);
						sqlMapa.executaQuery();

						// Keys are read with getLong and values with getString; a repeated key
						// overwrites the earlier value, so each key yields one entry. A HashMap
						// keeps no fixed order, so the records built from one row are inserted in
						// an unspecified order.
						Map<Long, String> mapaEstados = new HashMap<Long, String>();
						while (sqlMapa.next()) {
							mapaEstados.put(sqlMapa.getLong(""), sqlMapa.getString(""));
						}
						// The first result set is closed before the second query runs, so only one
						// of the two cursors is open at a time.
						sqlMapa.close();

						// Second query selects a long list of columns from another table,
						// alternating names from the two IiIIiiiiiiIiiI sources; the loop below
						// reads values back from this result by column name.
						USelect selectValores = new USelect(IBSCBSGrupo.IiIIiiiiiiIiiI(""));
						selectValores.add(new ColunaSQL(""));

						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
						selectValores.add(new ColunaSQL(IBSCBSGrupo.IiIIiiiiiiIiiI("")));

						// Each result row is combined with every map entry: with 3 entries and 4
						// rows the inner body runs 12 times and can insert at most 12 records.
						Sql sqlValores = new Sql(selectValores);
						sqlValores.executaQuery();
						while (sqlValores.next()) {
							for (Map.Entry<Long, String> entry : mapaEstados.entrySet()) {
								// The map value is lowercased and appended to each prefix to form
								// the column name for that entry, so a value "XY" reads the
								// columns whose names end in "xy".
								String uf = entry.getValue().toLowerCase();
								// Five values are read for each entry, four as BigDecimal and st
								// as a String, each from its prefix plus the lowercased value.
								BigDecimal percIcms = sqlValores.getBigDecimal(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("") + uf);
								BigDecimal percRedIcms = sqlValores.getBigDecimal(IBSCBSGrupo.IiIIiiiiiiIiiI("") + uf);
								BigDecimal percIcmsSt = sqlValores.getBigDecimal(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("") + uf);
								BigDecimal percRedIcmsSt = sqlValores.getBigDecimal(IBSCBSGrupo.IiIIiiiiiiIiiI("") + uf);
								String st = sqlValores.getString(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("") + uf);

								// An entry is skipped only when all five Util checks pass; one
								// value failing its check, such as a percIcms of 12 with the other
								// four blank, is enough to create a record.
								if (Util.bigDecimalNullOrZero(percIcms) && Util.bigDecimalNullOrZero(percRedIcms) && Util.bigDecimalNullOrZero(percIcmsSt)
										&& Util.bigDecimalNullOrZero(percRedIcmsSt) && Util.stringNullOrEmpty(st)) {
									continue;
								}

								// Builds one record for the current row and entry: setIdEstado
								// gets the map key, setIdCfopPai gets a long from the current row,
								// and the five values are copied exactly as read, so blank ones
								// stay blank.
								CfopEstado cfopEstado = new CfopEstado();
								cfopEstado.setIdEstado(entry.getKey());
								cfopEstado.setIdCfopPai(sqlValores.getLong(""));
								cfopEstado.setPercIcms(percIcms);
								cfopEstado.setPercIcmsst(percIcmsSt);
								cfopEstado.setPercRedicms(percRedIcms);
								cfopEstado.setPercRedicmsst(percRedIcmsSt);
								cfopEstado.setSt(st);

								// Inserts through CfopEstadoCommonRN with a null second argument;
								// an exception from incluir leaves both loops, so the remaining
								// rows and entries are not processed.
								CfopEstadoCommonRN.getInstance().incluir(cfopEstado, null);
							}
						}
						// Closes the second result set once every row has been walked.
						sqlValores.close();
					}
				}
			}

		});
	}

}
