/*
 * Accumulates rows from source queries into a temporary database table whose columns come from the
 * fields of clazz, keyed by the fields marked DataCollectorPK. The constructor builds the table
 * description from the fields and creates the table. collect looks up each source row by its key
 * columns: it inserts the row when absent and otherwise updates the DataCollectorSM columns.
 * update overwrites the non-key columns of matching rows. Each statement text is built once per
 * call and reused for every row, with parameters bound by walking the same sets, in the same
 * order, that were walked to build the text. orderBy replaces sqlBuffer with a sorted read of the
 * table.
 */
package br.telnerio.commons.core.datagrinder;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataCollectorGroupBy<E> extends DataCollector<E> {

	/**
	 * Temporary table holding the collected rows; its column names are the lowercased field names
	 * of clazz.
	 */
	private Tabela tabela;

	public DataCollectorGroupBy(Class<E> clazz) throws UnicoMensagemUsuarioException {
		super(clazz);
		// getTabela reads campos, so campos must be filled once super(clazz) returns.
		this.tabela = this.getTabela();

		// The table exists in the database before collect, update or orderBy run statements
		// against it.
		SGBDManager.getInstance().criarTabela(this.tabela);
	}

	@Override
	public void collect(USelect registros) {

		// The source query runs once; its rows are then read one at a time in the loop below.
		Sql sqlFonte = new Sql(registros);
		sqlFonte.executaQuery();

		// RESULT SET
		Set<String> colunasResultSet = this.getResultSetMetaData(sqlFonte);

		// TOTALIZADORES
		Set<String> totalizadores = this.getTotalizadores(colunasResultSet);

		// SQL FIND UMA STRING E RECEBE O PADRAO SQL PARA PESQUISAR NO DESTINO
		String sqlDestinoFind = this.getSqlFind();

		// SQL INSERT UMA STRING E RECEBE O PADRAO SQL PARA INSERIR NO DESTINO
		String sqlDestinoInsertCollect = this.getSqlInsertCollect(colunasResultSet);

		// SQL UPDATE UMA STRING E RECEBE O PADRAO SQL PARA ATUALIZAR NO DESTINO
		String sqlDestinoUpdateCollect = this.getSqlUpdateCollect(totalizadores);

		// SQL PARA EXECUTAR UPDATE NO COLLECTOR
		while (sqlFonte.next()) {
			// One lookup query per source row, binding only the table's key columns.
			boolean existe = this.find(sqlFonte, sqlDestinoFind);

			if (!existe) {
				this.execInsertCollect(sqlFonte, colunasResultSet, sqlDestinoInsertCollect);
			} else {
				this.execUpdateCollect(sqlFonte, totalizadores, sqlDestinoUpdateCollect);
			}
		}

		sqlFonte.close();
	}

	@Override
	public void update(USelect registros) {

		Sql sqlFonte = new Sql(registros);
		sqlFonte.executaQuery();

		// RESULT SET
		Set<String> colunasResultSet = this.getResultSetMetaData(sqlFonte);

		// PKS
		Set<String> pks = this.getPks(colunasResultSet);

		// SQL
		String sqlDestinoUpdate = this.getSqlUpdate(colunasResultSet, pks);

		// SQL PARA EXECUTAR UPDATE NO COLLECTOR
		while (sqlFonte.next()) {
			this.execUpdate(sqlFonte, colunasResultSet, pks, sqlDestinoUpdate);
		}

		sqlFonte.close();
	}

	@Override
	public void orderBy(Ordem... ordens) {
		this.orderBy(Arrays.asList(ordens));
	}

	@Override
	public void orderBy(List<Ordem> ordens) {
		// Closes whatever sqlBuffer currently holds before it is replaced below.
		close();
		StringBuilder sql = new StringBuilder(100 + ordens.size() * 10 );
		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		sql.append(this.tabela.getNome());
		sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));

		// count starts at 0 and is raised before the test against 1 (5 >> 2), so the separator
		// fragment goes before the second and later aliases; for aliases a, b, c it is written
		// twice.
		int count = 3 ^ 3;
		for (Ordem ordem : ordens) {
			count ++ ;
			if (count > 5 >> 2) {
				sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
			}
			sql.append(ordem.getAlias());
			if (ordem.isDescendente()) {
				// Descending order adds a fixed fragment after the alias; ascending adds nothing.
				sql.append(" ").append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			}
		}

		// The sorted read over the temporary table becomes the new sqlBuffer.
		sqlBuffer = new SqlNativo(sql.toString());
		sqlBuffer.executaQuery();
	}

	private Tabela getTabela() {
		List<String> chavePrimarias = new ArrayList<>();
		// The name is a fixed prefix followed by the current time in milliseconds.
		Tabela tabela = new Tabela(TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + System.currentTimeMillis(), "", TipoTabela.OUTRAS);
		// 3 & 5 is 1, so the table is marked temporary.
		tabela.setTemporaria((3 & 5) != 0);

		for (Field campo : campos) {
			Coluna coluna = new Coluna();
			coluna.setNome(campo.getName().toLowerCase());
			coluna.setTipoDado(this.getTipoDadoBase(campo));

			DataCollectorRF tOpcoesColecao = campo.getAnnotation(DataCollectorRF.class);

			// An annotated length wins; otherwise text columns get size 100 and numeric ones size
			// 15 (0x7F & 0x0F) with 6 decimals, and other types get no size.
			if (tOpcoesColecao != null) {
				coluna.setTamanho(tOpcoesColecao.length());
				coluna.setDecimal(tOpcoesColecao.length());
			} else if (coluna.getTipoDado() == TipoDadoBase.CHARACTER_VARYING) {
				coluna.setTamanho(100);
			} else if (coluna.getTipoDado() == TipoDadoBase.NUMERIC) {
				coluna.setTamanho(0x7F & 0x0F);
				coluna.setDecimal(6);
			}

			DataCollectorPK dataCollectorPK = campo.getAnnotation(DataCollectorPK.class);
			if (dataCollectorPK != null) {
				// Key column order follows the order of campos.
				chavePrimarias.add(coluna.getNome());
			}

			tabela.addColuna(coluna);
		}

		// collect and update both read the primary key, so they need at least one DataCollectorPK
		// field.
		if (!chavePrimarias.isEmpty()) {
			tabela.setChavePrimaria(tabela.getNome() + CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),chavePrimarias.toArray(new String[chavePrimarias.size()]));
		}

		return tabela;
	}

	private void execInsertCollect(Sql sqlFonte, Set<String> colunasResultSet, String sqlDestinoInsertCollect) {
		Sql sqlDestino = new SqlNativo(sqlDestinoInsertCollect);

		// Binding walks the same set instance that getSqlInsertCollect walked, so parameter n
		// matches the n-th column written into the statement.
		int index = 1;
		for (String nomeColunaResultSet : colunasResultSet) {
			Coluna colunaTabela = tabela.getColuna(nomeColunaResultSet);
			setValueSql(colunaTabela, index++, sqlDestino, sqlFonte);
		}

		// The argument evaluates to false (2 & 5 is 0), as in the two other update calls below.
		sqlDestino.executaUpdate((2 & 5) != 0);
		sqlDestino.close();
	}

	private void execUpdateCollect(Sql sqlFonte, Set<String> totalizadores, String sqlDestinoUpdateCollect) {
		Sql sqlDestino = new SqlNativo(sqlDestinoUpdateCollect);

		// index starts at 1 (4 ^ 5): totalizer values take the first parameters, then the key
		// columns, the order getSqlUpdateCollect writes them in. With two totalizers and one key,
		// the key binds at 3.
		int index = 4 ^ 5;
		for (String nomeCampo : totalizadores) {
			Coluna colunaTabela = tabela.getColuna(nomeCampo);
			setValueSql(colunaTabela, index++, sqlDestino, sqlFonte);
		}

		for (String nomeColunaChavePrimaria : this.tabela.getChavePrimaria().getColunas()) {
			Coluna colunaTabela = tabela.getColuna(nomeColunaChavePrimaria);
			setValueSql(colunaTabela, index++, sqlDestino, sqlFonte);

		}

		sqlDestino.executaUpdate((3 ^ 3) != 0);
		sqlDestino.close();
	}

	private void execUpdate(Sql sqlFonte, Set<String> colunasResultSet, Set<String> pks, String sqlDestinoUpdate) {
		Sql sqlDestino = new SqlNativo(sqlDestinoUpdate);

		// Non-key columns bind first and key columns last, mirroring getSqlUpdate; for result
		// columns {a, b, k} with key k, a and b bind at 1 and 2 in set order and k at 3.
		int index = 1;
		for (String nomeColunaResultSet : colunasResultSet) {
			if (!pks.contains(nomeColunaResultSet)) {
				Coluna colunaTabela = tabela.getColuna(nomeColunaResultSet);
				setValueSql(colunaTabela, index++, sqlDestino, sqlFonte);
			}
		}

		for (String nomeColunaPK : pks) {
			Coluna colunaTabela = tabela.getColuna(nomeColunaPK);
			setValueSql(colunaTabela, index++, sqlDestino, sqlFonte);
		}

		sqlDestino.executaUpdate((3 & 4) != 0);
		sqlDestino.close();
	}

	private boolean find(Sql sqlFonte, String sqlDestinoFind) {
		Sql sqlDestino = new SqlNativo(sqlDestinoFind);

		// Binds each key column of the table in key order, matching getSqlFind, and reports
		// whether the query returned at least one row.
		int idx = 1;
		for (String nomeColunaChavePrimaria : this.tabela.getChavePrimaria().getColunas()) {
			Coluna colunaTabela = tabela.getColuna(nomeColunaChavePrimaria);
			setValueSql(colunaTabela, idx++, sqlDestino, sqlFonte);
		}

		sqlDestino.executaQuery();
		boolean resultado = sqlDestino.next();
		sqlDestino.close();

		return resultado;
	}

	private String getSqlFind() {

		StringBuilder sql = new StringBuilder(100);

		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		sql.append(this.tabela.getNome());
		sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));

		// idx is 0 here, so the separator fragment is written before every key column but the
		// first.
		int idx = -(-(0X41 & 0X80));
		
		for (String colunaChavePrimaria : this.tabela.getChavePrimaria().getColunas()) {
			if (idx > -(-(0X41 & 0X80))) {
				sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
			}
			sql.append(colunaChavePrimaria);

			sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			idx++;
		}

		return sql.toString();
	}

	private Set<String> getPks(Set<String> colunasResultSet) {
		Set<String> pks = new HashSet<>();

		for (String nomeColunaChavePrimaria : this.tabela.getChavePrimaria().getColunas()) {
			if (colunasResultSet.contains(nomeColunaChavePrimaria)) {
				pks.add(nomeColunaChavePrimaria);
			}
		}

		return pks;
	}

	/**
	 * Reads the source value by the column's name and binds it at index according to type. Varchar
	 * values are cut to the column size with Util.left, booleans (SMALLINT) go through getInt, and
	 * any other type binds nothing.
	 */
	private void setValueSql(Coluna colunaTabela, int index, Sql sqlDestino, Sql sqlFonte) {

		if (colunaTabela.getTipoDado() == TipoDadoBase.CHARACTER_VARYING) {
			sqlDestino.setString(index, 
					Util.left(sqlFonte.getString(colunaTabela.getNome()), colunaTabela.getTamanho()));
		} else if (colunaTabela.getTipoDado() == TipoDadoBase.DATE) {
			sqlDestino.setDate(index, sqlFonte.getDate(colunaTabela.getNome()));
		} else if (colunaTabela.getTipoDado() == TipoDadoBase.DATETIME) {
			sqlDestino.setDateTime(index, sqlFonte.getDateTime(colunaTabela.getNome()));
		} else if (colunaTabela.getTipoDado() == TipoDadoBase.NUMERIC) {
			sqlDestino.setBigDecimal(index, sqlFonte.getBigDecimal(colunaTabela.getNome()));
		} else if (colunaTabela.getTipoDado() == TipoDadoBase.BIGINT) {
			sqlDestino.setLong(index, sqlFonte.getLong(colunaTabela.getNome()));
		} else if (colunaTabela.getTipoDado() == TipoDadoBase.INT || colunaTabela.getTipoDado() == TipoDadoBase.SMALLINT) {
			sqlDestino.setInt(index, sqlFonte.getInt(colunaTabela.getNome()));
		}
	}

	private Set<String> getResultSetMetaData(Sql sqlFonte) {
		try {
			ResultSetMetaData metaData = sqlFonte.getResultSet().getMetaData();

			Set<String> nomesColunas = new HashSet<>(metaData.getColumnCount());

			// JDBC columns are numbered from 1.
			for (int i = 1; i <= metaData.getColumnCount(); i++) {
				nomesColunas.add(metaData.getColumnName(i).toLowerCase());
			}
			return nomesColunas;
		} catch (SQLException e) {
			// SQLException is rethrown as UnicoException with the cause kept.
			throw new UnicoException(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), e);
		}
	}

	private String getSqlInsertCollect(Set<String> colunasResultSet) {
		int tamanhoBaseQuantidadeColunas = colunasResultSet.size() * 15;
				
		StringBuilder valores = new StringBuilder(tamanhoBaseQuantidadeColunas), nomesColunas = new StringBuilder(tamanhoBaseQuantidadeColunas);


		for (String nomeColuna : colunasResultSet) {
			// A result column with no matching field aborts the build with UnicoException, naming
			// the column and the class.
			if (!tabela.contemColuna(nomeColuna)) {
				throw new UnicoException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
						TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + nomeColuna + CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + this.clazz.getSimpleName());
			}

			nomesColunas.append(nomeColuna);
			nomesColunas.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
			valores.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		}

		StringBuilder sql = new StringBuilder(nomesColunas.length() + tamanhoBaseQuantidadeColunas + 100);
		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		sql.append(this.tabela.getNome());
		sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		// 3 >> 2 is 0 and 4 ^ 5 is 1, so the last character appended in the loop is dropped;
		// valores is trimmed the same way below with 3 ^ 3 and 2 ^ 3.
		sql.append(nomesColunas.subSequence(3 >> 2, nomesColunas.length() - (4 ^ 5)));
		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		sql.append(valores.subSequence(3 ^ 3, valores.length() - (2 ^ 3)));
		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		
		return sql.toString();
	}

	private String getSqlUpdateCollect(Set<String> totalizadores) {
		StringBuilder sql = new StringBuilder(100 + totalizadores.size() * 15);

		sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		sql.append(this.tabela.getNome());
		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

		
		// index is 0, so the separator goes before the second and later totalizers; each name is
		// written on both sides of a fixed fragment.
		int index = -(-(0X41 & 0X80));
		for (String nomeTotalizador : totalizadores) {
			if (index > -(-(0X41 & 0X80))) {
				sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			}
			sql.append(nomeTotalizador).append(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).append(nomeTotalizador);

			sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			index++;
		}

		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

		// idx starts at 1 (5 >> 2) against the test idx > 1, so again only the first key column
		// has no separator before it.
		int idx = 5 >> 2;
		for (String colunaChavePrimaria : this.tabela.getChavePrimaria().getColunas()) {
			if (idx > 1) {
				sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			}
			sql.append(colunaChavePrimaria).append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

			sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			idx++;
		}

		return sql.toString();
	}

	private String getSqlUpdate(Set<String> colunasResultSet, Set<String> pks) {
		// 0x7d & 0b01100110 is 100 and 0x7F & 15 is 15, so the capacity is 100 plus 15 per column.
		StringBuilder sql = new StringBuilder((0X7d & 0b01100110) + colunasResultSet.size() * (0x7F & -(-15)));

		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		sql.append(tabela.getNome());
		sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));

		
		
		// index starts at 1 (2 ^ 3) against the test index > 1. Key columns are skipped here, so
		// they appear only in the part after, where idx also starts at 1.
		int index = 2 ^ 3;
		for (String colunaResultSet : colunasResultSet) {
			if (!pks.contains(colunaResultSet)) {
				if (index > (4 ^ 5)) {
					sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
				}
				sql.append(colunaResultSet);

				sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
				index++;
			}
		}

		sql.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

		int idx = 3 >> 1;
		for (String nomeColunaPK : pks) {
			if (idx > (4 ^ 5)) {
				sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			}
			sql.append(nomeColunaPK).append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

			sql.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			idx++;
		}

		return sql.toString();
	}

	private Set<String> getTotalizadores(Set<String> colunasResultSet) {
		Set<String> colunas = new HashSet<>();

		// Matches on the lowercased field name; an empty result leaves the update statement
		// binding only key columns.
		for (Field campo : campos) {
			DataCollectorSM dataCollectoSM = campo.getAnnotation(DataCollectorSM.class);
			if (dataCollectoSM != null) {
				String nomeColuna = campo.getName().toLowerCase();
				if (colunasResultSet.contains(nomeColuna)) {
					colunas.add(nomeColuna);
				}
			}
		}

		return colunas;
	}

	/**
	 * Booleans become SMALLINT, and any type not listed, String included, becomes
	 * CHARACTER_VARYING.
	 */
	private TipoDadoBase getTipoDadoBase(Field campo) {
		Class<?> tipoCampo = campo.getType();

		if (tipoCampo == BigDecimal.class) {
			return TipoDadoBase.NUMERIC;
		} else if (tipoCampo == LocalDate.class) {
			return TipoDadoBase.DATE;
		} else if (tipoCampo == LocalDateTime.class) {
			return TipoDadoBase.DATETIME;
		} else if ((tipoCampo == Integer.class) || (tipoCampo == int.class)) {
			return TipoDadoBase.INT;
		} else if ((tipoCampo == Long.class) || (tipoCampo == long.class)) {
			return TipoDadoBase.BIGINT;
		} else if ((tipoCampo == Boolean.class) || (tipoCampo == boolean.class)) {
			return TipoDadoBase.SMALLINT;
		} else {
			return TipoDadoBase.CHARACTER_VARYING;
		}

	}
}
