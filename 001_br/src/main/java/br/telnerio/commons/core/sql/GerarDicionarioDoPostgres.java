/*
 * Builds a text description of database tables from query results and writes it to a file. executa
 * runs a table-list query. For each table it reuses two parameterised queries to collect the
 * primary and unique key columns and the column types, and attaches them to the Tabela held by
 * DicionarioDados. It also records each table in baseDadosNova. geraBaseDados then walks that map
 * and writes each table's columns, aligned by name length, followed by its keys, with getTipoDado
 * supplying each type's text. The run ends by disconnecting and exiting the JVM, so it is a
 * one-shot command-line step.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDado;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import evdemex.helper.FinanceiroHelper;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class GerarDicionarioDoPostgres {
	/**
	 * Tables collected by the current run, keyed by table name. It is recreated at the start of
	 * each executa call and read only by geraBaseDados, and a table enters it only when its column
	 * query returns at least one row.
	 */
	private Map<String, Tabela> baseDadosNova;

	public static void main(final String argumentos[]) {
		new GerarDicionarioDoPostgres().executa();
	}

	/**
	 * Drives the whole run and must finish geraBaseDados before disconnecting. The closing
	 * System.exit means nothing placed after this call, in main or elsewhere, ever runs.
	 */
	@SuppressFBWarnings(value = "DM_EXIT", justification = "Não há problema em chamar o System.exit")
	public void executa() {
		baseDadosNova = new HashMap<String, Tabela>();

		if (ConnectionSql.getConnectionSql() == null) {
			JOptionPane.showMessageDialog(null, EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), null,
					JOptionPane.WARNING_MESSAGE);
		}
		
		// The three statements are built once and reused for every table. The key and column
		// queries take the table name as parameter 1, and each is rebound and closed once per
		// table.
		SqlNativo sqlPk_Uk = new SqlNativo(FinanceiroHelper.IiIIiiiiiiIiiI(""));
		
		SqlNativo sqlColunas = new SqlNativo(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));

		SqlNativo sqlTabelas = new SqlNativo(FinanceiroHelper.IiIIiiiiiiIiiI(""));

		sqlTabelas.executaQuery();

		while (sqlTabelas.next()) {
			String nomeTabela = sqlTabelas.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));

			// The Tabela comes from the DicionarioDados singleton, so the keys and columns found
			// here are added to that shared instance rather than to a fresh object.
			Tabela tabela = DicionarioDados.getInstance().getTabela(nomeTabela);

			// Chaves primarias e únicas
			PK_UK pk = null;
			// uks stays null when the table has no non-primary constraint rows, which skips the
			// unique-key step below entirely.
			Map<String, PK_UK> uks = null;
			sqlPk_Uk.setString(1, nomeTabela);
			sqlPk_Uk.executaQuery();
			// Each row holds one column of one constraint, and rows of the same constraint are
			// appended to its colunas string in the order the query returns them.
			while (sqlPk_Uk.next()) {
				String contype = sqlPk_Uk.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""));
				String conname = sqlPk_Uk.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
				String attname = sqlPk_Uk.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""));
				// Only the constraint type matching this value becomes the primary key. Every
				// other type goes into the unique-key map keyed by constraint name, so a later row
				// with the same name extends that entry instead of adding another.
				if (contype.equalsIgnoreCase(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) {
					if (pk == null) {
						pk = new PK_UK();
						pk.nome = conname;
						pk.colunas = attname;
					} else {
						pk.colunas += "" + attname;
					}
				} else {
					if (uks == null) {
						uks = new HashMap<String, PK_UK>();
					}
					PK_UK uk = uks.get(conname);
					if (uk == null) {
						uk = new PK_UK();
						uk.nome = conname;
						uk.colunas = attname;
						uks.put(conname, uk);
					} else {
						uk.colunas += "" + attname;
					}
				}
			}
			// Closed before the column query runs, so the statement can be rebound for the next
			// table.
			sqlPk_Uk.close();

			if (pk != null) { // PRIMARY KEY
				// colunas is split back into an array of column names for the Tabela.
				tabela.setChavePrimaria(pk.nome, pk.colunas.split(""));
			}

			if (uks != null) { // UNIQUE KEYs
				for (PK_UK uk : uks.values()) {
					tabela.addChaveUnica(uk.nome, uk.colunas.split(""));
				}
			}

			// Colunas
			sqlColunas.setString(1, nomeTabela);
			sqlColunas.executaQuery();
			// Each row describes one column, and only the name, type text and decimal value are
			// kept in locals.
			while (sqlColunas.next()) {
				String nomeColuna = sqlColunas.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""));
				sqlColunas.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
				String tipoDado = sqlColunas.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""));
				sqlColunas.getInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
				int decimalColuna = sqlColunas.getInt(FinanceiroHelper.IiIIiiiiiiIiiI(""));
				sqlColunas.getInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
				sqlColunas.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""))
						.equals(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));

				TipoDadoBase tipoDadoBase = null;
				// A case-insensitive chain maps the type text to a TipoDadoBase; the first match
				// wins, and text matching nothing leaves tipoDadoBase null.
				if (tipoDado.equalsIgnoreCase(FinanceiroHelper.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.SMALLINT;
				} else if (tipoDado.equalsIgnoreCase(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.INT;
				} else if (tipoDado.equalsIgnoreCase(FinanceiroHelper.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.BIGINT;
				} else if (tipoDado.equalsIgnoreCase(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.CHARACTER;
				} else if (tipoDado.equalsIgnoreCase(FinanceiroHelper.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.CHARACTER_VARYING;
				} else if (tipoDado.equalsIgnoreCase(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.DATE;
				} else if (tipoDado.equalsIgnoreCase(FinanceiroHelper.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.NUMERIC;
				} else if (tipoDado.equalsIgnoreCase("")) {
					tipoDadoBase = TipoDadoBase.TEXT;
				} else if (tipoDado.equalsIgnoreCase(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.BYTE;
				} else if (tipoDado.equalsIgnoreCase(FinanceiroHelper.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.DATETIME;
				} else if (tipoDado.equalsIgnoreCase(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) {
					tipoDadoBase = TipoDadoBase.TIME;
				}

				// An unmapped type aborts the whole run. Both open cursors are closed first, then
				// an exception naming the type, table and column is thrown, so no file is written.
				if (tipoDadoBase == null) {
					sqlColunas.close();
					sqlTabelas.close();
					throw new UnicoException(FinanceiroHelper.IiIIiiiiiiIiiI(""),
							EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + tipoDado
									+ FinanceiroHelper.IiIIiiiiiiIiiI("") + tabela.getNome()
									+ EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + nomeColuna);
				}
				
				if (tipoDadoBase == TipoDadoBase.INT || tipoDadoBase == TipoDadoBase.BIGINT || tipoDadoBase == TipoDadoBase.SMALLINT) {
					decimalColuna = 0;
				}
				
				// The table is put once per column row, which just overwrites the same key. A
				// table whose column query returns no rows never reaches the output.
				baseDadosNova.put(tabela.getNome(), tabela);				
				tabela.addColuna(tabela.getColuna(nomeColuna));
			}
			sqlColunas.close();
		}
		sqlTabelas.close();
		
		// Runs only after every table has been read, because the output is generated from the
		// completed map.
		geraBaseDados();

		ConnectionSql.desconectaBancoDados();

		System.exit(0);
	}

	/**
	 * Writes the collected tables in one pass: a header line per table, one line per column, then
	 * a primary-key line and one line per unique key. Table order follows HashMap iteration and is
	 * not fixed. An IOException is rethrown as UnicoException.
	 */
	private void geraBaseDados() {
		try {
			File arquivo = new File(FinanceiroHelper.IiIIiiiiiiIiiI(""));
			BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo));
			writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
			for (Map.Entry<String, Tabela> entry : baseDadosNova.entrySet()) {
				Tabela tabela = entry.getValue();
				writer.write(FinanceiroHelper.IiIIiiiiiiIiiI(""));
				writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + tabela.getNome()
						+ FinanceiroHelper.IiIIiiiiiiIiiI("") + tabela.getComentario()
						+ EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + tabela.isPafEcf()
						+ FinanceiroHelper.IiIIiiiiiiIiiI(""));

				// Maior nome de coluna, usado para alinhar os tipos
				int maxLength = 0;
				// This first pass finds the longest column name so the type text can start at the
				// same position on every line.
				for (String coluna : tabela.getColunas().keySet()) {
					Coluna x = tabela.getColuna(coluna);
					if (x.getNome().length() > maxLength) {
						maxLength = x.getNome().length();
					}
				}

				for (String coluna : tabela.getColunas().keySet()) {
					Coluna x = tabela.getColuna(coluna);
					// Padding width: with maxLength 12, a 7-character name gets 12 - 7 + 1 = 6,
					// while the longest name gets 0.
					int diff = 0;
					if (x.getNome().length() != maxLength) {
						diff = maxLength - x.getNome().length() + 1;
					}
					writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
					// NUMERIC lines add size and decimal, character types add size only, and all
					// other types print just the type text.
					if (x.getTipoDado() == TipoDadoBase.NUMERIC) {
						writer.write(FinanceiroHelper.IiIIiiiiiiIiiI("") + x.getNome()
								+ EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + Util.padr("", diff)
								+ getTipoDado(x.getTipoDado()) + FinanceiroHelper.IiIIiiiiiiIiiI("")
								+ x.getTamanho() + EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + x.getDecimal());
					} else if (x.getTipoDado() == TipoDadoBase.CHARACTER_VARYING
							|| x.getTipoDado() == TipoDadoBase.CHARACTER) {
						writer.write(FinanceiroHelper.IiIIiiiiiiIiiI("") + x.getNome()
								+ EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + Util.padl(" ", diff)
								+ getTipoDado(x.getTipoDado()) + FinanceiroHelper.IiIIiiiiiiIiiI("")
								+ x.getTamanho());
					} else {
						writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + x.getNome()
								+ FinanceiroHelper.IiIIiiiiiiIiiI("") + Util.padl(" ", diff)
								+ getTipoDado(x.getTipoDado()));
					}
					// The not-null marker is written only for columns flagged not null.
					if (x.isNotNull()) {
						writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
					}

					writer.write(FinanceiroHelper.IiIIiiiiiiIiiI("") + x.getComentario() + "");
					writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
				}

				// Column names are joined with a separator placed between names, never before the
				// first one.
				if (tabela.getChavePrimaria() != null) {
					StringBuilder sb = new StringBuilder();
					for (String x : tabela.getChavePrimaria().getColunas()) {
						if (sb.length() > 0) {
							sb.append(FinanceiroHelper.IiIIiiiiiiIiiI(""));
						}
						sb.append(""+x+"");
					}
					writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + tabela.getChavePrimaria().getNome()
							+ FinanceiroHelper.IiIIiiiiiiIiiI("") + sb.toString()
							+ EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
				}
				// One line is written per unique key, in the key order of getChavesUnica.
				if (!tabela.isChavesUnicaNula()) {
					for (String x : tabela.getChavesUnica().keySet()) {
						ChaveUnica chaveUnica = tabela.getChaveUnica(x);
						StringBuilder sb = new StringBuilder();
						for (String coluna : chaveUnica.getColunas()) {
							if (sb.length() > 0) {
								sb.append(FinanceiroHelper.IiIIiiiiiiIiiI(""));
							}
							sb.append(""+coluna+"");
						}
						writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + chaveUnica.getNome()
								+ FinanceiroHelper.IiIIiiiiiiIiiI("") + sb.toString()
								+ EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
					}
				}
				writer.write(FinanceiroHelper.IiIIiiiiiiIiiI(""));
				writer.write("\n");
			}
			writer.write(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
			writer.close();
		} catch (IOException e) {
			throw new UnicoException(FinanceiroHelper.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Returns the type text for one of the eleven compared TipoDadoBase values, with a fixed
	 * prefix. Any other value leaves tipo null, which string concatenation renders as the text
	 * null.
	 */
	public String getTipoDado(TipoDado tipoDado) {
		String tipo = null;
		if (tipoDado == TipoDadoBase.BIGINT) {
			tipo = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.BYTE) {
			tipo = FinanceiroHelper.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.CHARACTER) {
			tipo = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.CHARACTER_VARYING) {
			tipo = FinanceiroHelper.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.DATE) {
			tipo = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.DATETIME) {
			tipo = FinanceiroHelper.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.INT) {
			tipo = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.NUMERIC) {
			tipo = FinanceiroHelper.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.SMALLINT) {
			tipo = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.TEXT) {
			tipo = FinanceiroHelper.IiIIiiiiiiIiiI("");
		} else if (tipoDado == TipoDadoBase.TIME) {
			tipo = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
		}
		return FinanceiroHelper.IiIIiiiiiiIiiI("") + tipo;
	}

	/**
	 * Mutable holder used while reading constraint rows: nome is the constraint name, and colunas
	 * accumulates its column names across rows.
	 */
	@SuppressFBWarnings(value = "SIC_INNER_SHOULD_BE_STATIC", justification = "Mantido por compatibilidade")
	private class PK_UK {
		String nome;
		String colunas;
	}
}
