/*
 * Writes one file named h2 into the given folder, filled by consumirSQL from a single query over
 * the table of TrocoTefCommonDAO. The query keeps the rows whose data falls in the request's
 * period and whose operation belongs to the session's filial, sorted by date and then coo. The
 * request given at construction supplies both the filial and the period.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.TrocoTefCommonDAO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

/**
 * Gera o arquivo do registro H2 (troco em cartao) do periodo: os trocos TEF das operacoes da filial.
 */
public class RegistroPafH extends AbstractGravaRegistroPaf {

	private RegistroPafRequest request;

	public RegistroPafH(RegistroPafRequest request) {
		this.request = request;
	}

	@Override
	public void gerar(File dir) {
		gerarArquivo(new File(dir, "h2"), bw -> registroH2(bw));
	}

	protected void registroH2(BufferedWriter bw) throws IOException {
		// This subquery selects only operation ids, so the CONTIDO_EM condition below keeps change
		// rows whose idoperacao is one of this filial's operations.
		USelect operacoes = new USelect("operacao").add(new ColunaSQL("id"))
				.add(new Condicao("filial", Operador.IGUAL, request.getSessao().getCodigoFilial()));
		// Sorting by data and then coo keeps records of the same date in coo order.
		consumirSQL(bw, new USelect(new TrocoTefCommonDAO().getTabela()).add(new ColunaSQL("cnpj"))
				.add(new ColunaSQL("numeroserie")).add(new ColunaSQL("letraindicativamf")).add(new ColunaSQL("tipoecf"))
				.add(new ColunaSQL("ecfmarca")).add(new ColunaSQL("ecfmodelo")).add(new ColunaSQL("data"))
				.add(new ColunaSQL("coo")).add(new ColunaSQL("ccf")).add(new ColunaSQL("valor"))
				.add(new ColunaSQL("rede")).add(new ColunaSQL("titulo")).add(new ColunaSQL("cpf"))
				.add(new ColunaSQL("hash"))
				.add(new Condicao("data", Operador.ENTRE, request.getDataInicial(), request.getDataFinal()))
				.add(new Condicao("idoperacao", Operador.CONTIDO_EM, operacoes))
				.add(new Ordem("data")).add(new Ordem("coo")));
	}
}
