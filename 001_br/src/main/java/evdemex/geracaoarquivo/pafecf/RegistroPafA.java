/*
 * Writes one file into the given directory, filled from a single query built with USelect. The
 * query returns eight columns, filtered by the request's date range and by the session's branch
 * code. A third filter keeps only rows of three total types: fiscal coupon, fiscal invoice and
 * non-fiscal receipt. Rows come ordered by date and then by two more columns. Opening the file and
 * writing the rows are done by the inherited gerarArquivo and consumirSQL.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTotalMeioPagamento;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

public class RegistroPafA extends AbstractGravaRegistroPaf {
	
	/**
	 * Supplies the period and branch code, and is read only when gerar runs.
	 */
	private RegistroPafRequest request;

	public RegistroPafA(RegistroPafRequest request) {

		this.request = request;
	}

	@Override
	public void gerar(File diretorio) {
		
		gerarArquivo(new File(diretorio, ErroAlertaResponse.IiIIiiiiiiIiiI("")), w -> registroA2(w));
	}

	protected void registroA2(BufferedWriter writer) throws IOException {
		
		// The ids of the three total types, passed together as the value list of the CONTIDO_EM
		// condition.
		final String[] tiposTotal = {TipoTotalMeioPagamento.CUPOM_FISCAL.getId(), 
				TipoTotalMeioPagamento.NOTA_FISCAL.getId(), 
				TipoTotalMeioPagamento.COMPROVANTE_NAO_FISCAL.getId() };
		
		consumirSQL(writer, 
				new USelect(Serial.IiIIiiiiiiIiiI(""))
				.add(new ColunaSQL( "data"))
				.add(new ColunaSQL( "filial"))
				.add(new ColunaSQL( ErroAlertaResponse.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL( Serial.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL( "valor"))
				.add(new ColunaSQL( ErroAlertaResponse.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL( Serial.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL( ErroAlertaResponse.IiIIiiiiiiIiiI("")))
				.add(new Condicao( "data", Operador.ENTRE, request.getDataInicial(), request.getDataFinal()) )
				.add(new Condicao( "filial", Operador.IGUAL, request.getSessao().getCodigoFilial() ) )
				.add(new Condicao( Serial.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[])tiposTotal ) )
				.add(new Ordem( "data" ))
				.add(new Ordem( ErroAlertaResponse.IiIIiiiiiiIiiI("") ))
				.add(new Ordem( Serial.IiIIiiiiiiIiiI("") )));
	}

}
