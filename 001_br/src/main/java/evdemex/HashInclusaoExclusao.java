/*
 * Keeps a stored record count for each table in a control row keyed by UnicoCrypt.cript of the
 * table name, and compares that count with a live COUNT query. implantarHashRegistrosTabela resets
 * a table's control row to its current count. The increment and decrement methods pass an amount
 * and the hash to update statements. isTabelaAlterada reports when the stored and live counts
 * differ. All SQL text and column names come from IiIIiiiiiiIiiI calls, and each statement is
 * closed right after it runs.
 */
package evdemex;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

import java.util.Arrays;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class HashInclusaoExclusao
{
	/**
	 * Filled once in the static block with 22 entries. getTabelas returns a copy, so callers
	 * cannot change this array.
	 */
	private static String []tabelas;
	
	static
	{
		tabelas = new String[22];
		tabelas[0] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[1] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[2] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[3] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[4] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[5] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[6] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[7] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[8] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[9] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[10] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[11] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[12] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[13] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[14] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[15] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[16] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[17] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[18] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[19] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		tabelas[20] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		tabelas[21] = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
	}
	
	public static String[] getTabelas()
	{
		return Arrays.copyOf(tabelas, tabelas.length);
	}
	
	/**
	 * Runs the deletion for this hash before the write, so the write of the freshly counted rows
	 * does not start from an existing row for the same hash.
	 */
	public static void implantarHashRegistrosTabela(final String tabela)
	{
		final String hash = UnicoCrypt.cript(tabela);
		
		excluirControle(hash);
		atualizarControle(hash, getQtdRegistrosTabela(tabela));
	}
	
	public static void incrementaHashRegistros(final String tabela)
	{
		incrementaHashRegistros(tabela, 1);
	}
	
	/**
	 * Binds the amount as parameter 1 and the hash as parameter 2, and these positions must match
	 * the statement's placeholders. The one-argument overload passes 1.
	 */
	public static void incrementaHashRegistros(final String tabela, final long qtdRegistrosAdicionados)
	{
		final String hash = UnicoCrypt.cript(tabela);
		final SqlNativo sqlNativo = new SqlNativo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		sqlNativo.setLong(1, qtdRegistrosAdicionados);
		sqlNativo.setString(2, hash);
		sqlNativo.executaUpdate();
		sqlNativo.close();
	}
	
	/**
	 * Both sides read 0 for a null or zero value. So a table with no control row and no records
	 * counts as unchanged, while a table with no control row and 5 records counts as changed.
	 */
	public static boolean isTabelaAlterada(final String tabela)
	{
		return getQtdRegistroControle(tabela) != getQtdRegistrosTabela(tabela);
	}
	
	/**
	 * Returns 0 when no row exists for the hash, or when the stored value is null or zero as
	 * judged by Util.longNullOuZero.
	 */
	private static long getQtdRegistroControle(final String tabela)
	{
		long qtdRegistroControle = 0;
		final String hash = UnicoCrypt.cript(tabela);
		final SqlNativo sqlNativo = new SqlNativo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
		sqlNativo.setString(1, hash);
		sqlNativo.executaQuery();
		
		final Long qtdResgistroSalvo;
		
		// The assignment inside the condition runs only after next() returns true, so getLong is
		// never called on an empty result.
		if(sqlNativo.next() && !Util.longNullOuZero(qtdResgistroSalvo = sqlNativo.getLong("")))
			qtdRegistroControle = qtdResgistroSalvo;
		
		sqlNativo.close();
		return qtdRegistroControle;
	}
	
	private static long getQtdRegistrosTabela(final String tabela)
	{
		long qtdRegistros = 0;
		
		// Counts rows of the table by its plain name, not by its hash. A null or zero result
		// leaves the value at 0.
		final USelect select = new USelect(tabela);
		select.add(new ColunaSQL(Funcao.COUNT, "", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new Object[0]));
		
		final Sql sql = new Sql(select);
		sql.executaQuery();

		final Long qtdResgistroSalvo;
		
		if(sql.next() && !Util.longNullOuZero(qtdResgistroSalvo = sql.getLong(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))))
			qtdRegistros = qtdResgistroSalvo;
			
		sql.close();
		
		return qtdRegistros;
	}
	
	public static void decrementaHashRegistros(final String tabela)
	{
		decrementaHashRegistros(tabela, 1);
	}
	
	/**
	 * Same binding as incrementaHashRegistros: the removed amount is parameter 1 and the hash is
	 * parameter 2. The one-argument overload passes 1.
	 */
	public static void decrementaHashRegistros(final String tabela, final long qtdRegistrosRemovidos)
	{
		final String hash = UnicoCrypt.cript(tabela);
		final SqlNativo sqlNativo = new SqlNativo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		sqlNativo.setLong(1, qtdRegistrosRemovidos);
		sqlNativo.setString(2, hash);
		sqlNativo.executaUpdate();
		sqlNativo.close();
	}
	
	/**
	 * Binds only the hash, as parameter 1.
	 */
	private static void excluirControle(final String tabelaHash)
	{
		final SqlNativo sqlNativo = new SqlNativo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
		sqlNativo.setString(1, tabelaHash);
		sqlNativo.executaUpdate();
		sqlNativo.close();
	}
	
	/**
	 * Binds the hash first and the count second, the reverse of the order used by the increment
	 * and decrement statements.
	 */
	private static void atualizarControle(final String tabelaHash, final long qtdRegistros)
	{
		final SqlNativo sqlNativo = new SqlNativo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		sqlNativo.setString(1, tabelaHash);
		sqlNativo.setLong(2, qtdRegistros);
		sqlNativo.executaUpdate();
		sqlNativo.close();
	}
}
