/*
 * Writes three files into the given directory, in order, each filled by a native query. The first
 * two use a named query, and the private consumirSQL binds its six parameters. The third binds its
 * own six parameters in a different order. The same request supplies the start date, end date and
 * branch code to all three.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

public class RegistroPafD extends AbstractGravaRegistroPaf {
	
	private RegistroPafRequest request;

	public RegistroPafD(RegistroPafRequest request) {
		super();
		this.request = request;
	}


	@Override
	public void gerar(File diretorio) {
		
		// Each file is opened and filled in turn by the inherited gerarArquivo, with its own
		// writer.
		gerarArquivo(new File(diretorio, DetalheEventoCTe.IiIIiiiiiiIiiI("")), w -> registroD2(w));
		gerarArquivo(new File(diretorio, ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")), w -> registroD3(w));
		gerarArquivo(new File(diretorio, DetalheEventoCTe.IiIIiiiiiiIiiI("")), w -> registroD4(w));
	}

	protected void registroD2(BufferedWriter writer) throws IOException {
		
		// Goes through the private overload, which binds the branch code and date range.
		consumirSQL(writer, ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
	}

	protected void registroD3(BufferedWriter writer) throws IOException {

		consumirSQL(writer, DetalheEventoCTe.IiIIiiiiiiIiiI(""));
	}
	
	protected void registroD4(BufferedWriter writer) throws IOException {
		
		Sql sql = new SqlNativo(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 1024);
		// JDBC-style parameters are 1-based, and i++ moves to the next placeholder after each
		// bind.
		int i = 1;
		// Binding order is start, end, branch, repeated twice, unlike the private helper's branch,
		// start, end; the query text must expect this order.
		sql.setDate(i++, request.getDataInicial());
		sql.setDate(i++, request.getDataFinal());
		sql.setString(i++, request.getSessao().getCodigoFilial());
		
		sql.setDate(i++, request.getDataInicial());
		sql.setDate(i++, request.getDataFinal());
		sql.setString(i++, request.getSessao().getCodigoFilial());
		
		consumirSQL(writer,sql);
	}
	
	/**
	 * Takes a query name and binds branch, start date and end date, then branch, start date and
	 * end date again. The bound Sql is then handed to the inherited consumirSQL.
	 */
	private void consumirSQL(BufferedWriter writer, String nomeSql) throws IOException {
		
		Sql sql = new SqlNativo(nomeSql, 1024);
		
		int i = 1;
		sql.setString(i++, request.getSessao().getCodigoFilial());
		sql.setDate(i++, request.getDataInicial());
		sql.setDate(i++, request.getDataFinal());
		sql.setString(i++, request.getSessao().getCodigoFilial());
		
		sql.setDate(i++, request.getDataInicial());
		sql.setDate(i++, request.getDataFinal());
		
		consumirSQL(writer, sql);
	}
	
}
