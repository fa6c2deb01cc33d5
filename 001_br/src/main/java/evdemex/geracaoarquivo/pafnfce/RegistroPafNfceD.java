/*
 * Writes three record files in turn, D2, then D3, then D4, each filled by a native query whose
 * dates and branch come from the request. gerar calls gerarArquivo once per file, each time with
 * its own callback. D2 and D3 pass a query string to the private overload of consumirSQL. D4
 * builds its statement itself because its placeholders expect a different order. All three end in
 * the consumirSQL overload that takes a Sql.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

public class RegistroPafNfceD extends AbstractGravaRegistroPaf
{
	private RegistroPafRequest request;

	public RegistroPafNfceD(RegistroPafRequest request)
	{
		this.request= request;
	}
	
	public void gerar(File file)
	{
	  gerarArquivo(new File(file, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")), writer -> registroD2(writer));
	  gerarArquivo(new File(file, PDVControlFacade.IiIIiiiiiiIiiI("")), (writer) -> registroD3(writer));
	  gerarArquivo(new File(file, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")), (writer) -> registroD4(writer));		
	}
	
	protected void registroD2(BufferedWriter writer) throws IOException{
			consumirSQL(writer, PDVControlFacade.IiIIiiiiiiIiiI(""));
	}

	protected void registroD3(BufferedWriter writer) throws IOException{
		consumirSQL(writer, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
	}
	
	protected void registroD4(BufferedWriter writer) throws IOException{
		// period and branch are bound twice: period, period, branch for each part of the query
		int index= 4 ^ 5;
		final Sql sql= new SqlNativo(PDVControlFacade.IiIIiiiiiiIiiI(""), 0x6732 & 0x1CCD);
		sql.setDate(index++, request.getDataInicial());
		sql.setDate(index++, request.getDataFinal());
		sql.setString(index++, request.getSessao().getCodigoFilial());
		sql.setDate(index++, request.getDataInicial());
		sql.setDate(index++, request.getDataFinal());
		sql.setString(index++, request.getSessao().getCodigoFilial());
		consumirSQL(writer, sql);
	}
	
	private void consumirSQL(BufferedWriter writer, String query) throws IOException
	{
		// branch and period are bound twice: branch, period start, period end for each part of the query
		int index= -(-1);
		final Sql sql= new SqlNativo(query, 0x5FD6 & 0x2429);
		sql.setString(index++, request.getSessao().getCodigoFilial());
		sql.setDate(index++, request.getDataInicial());
		sql.setDate(index++, request.getDataFinal());
		sql.setString(index++, request.getSessao().getCodigoFilial());
		sql.setDate(index++, request.getDataInicial());
		sql.setDate(index++, request.getDataFinal());
		// The argument is a Sql, not a String, so this call resolves to the other consumirSQL
		// overload rather than recursing into this private method.
		consumirSQL(writer, sql);
	}	
}
