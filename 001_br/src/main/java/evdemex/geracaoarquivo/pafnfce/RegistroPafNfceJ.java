/*
 * Writes two files, j1 and j2, into the given folder, each filled by consumirSQL from one query.
 * j1 lists the session filial's operations in the request's period that have an NFC-e access key,
 * ordered by date and NFC-e number. j2 lists the items of those operations, ordered by operation
 * id and item counter. Both queries take their filter from nfcesDoPeriodo, so j2 holds items only
 * of operations that pass j1's filter.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

/**
 * Gera os arquivos dos registros J1 (NFC-e emitidas) e J2 (seus itens) do período, lidos por GeraRegistroPafNfceJ.
 */
public class RegistroPafNfceJ extends AbstractGravaRegistroPaf {

	private RegistroPafRequest request;

	public RegistroPafNfceJ(RegistroPafRequest request) {
		this.request = request;
	}

	public void gerar(File pasta) {
		// j1 is generated first and j2 after it, each from its own query run.
		gerarArquivo(new File(pasta, "j1"), txt -> registroJ1(txt));
		gerarArquivo(new File(pasta, "j2"), txt -> registroJ2(txt));
	}

	protected void registroJ1(BufferedWriter txt) throws IOException {
		consumirSQL(txt, nfcesDoPeriodo(new USelect("operacao").add(new ColunaSQL("id")).add(new ColunaSQL("data"))
				.add(new ColunaSQL("descontosubtotal")).add(new ColunaSQL("acrescimosubtotal")).add(new ColunaSQL("valor"))
				.add(new ColunaSQL("chaveacessonfce")).add(new ColunaSQL("numeronfce")).add(new ColunaSQL("cliente"))
				.add(new ColunaSQL("consumidorcpfcnpj")))
				.add(new Ordem("data")).add(new Ordem("numeronfce")));
	}

	protected void registroJ2(BufferedWriter txt) throws IOException {
		// The same filter applied to a select of ids only gives the subquery for the CONTIDO_EM
		// condition below.
		USelect operacoes = nfcesDoPeriodo(new USelect("operacao").add(new ColunaSQL("id")));
		consumirSQL(txt, new USelect("item").add(new ColunaSQL("idoperacao")).add(new ColunaSQL("contador"))
				.add(new ColunaSQL("produto")).add(new ColunaSQL("nomeproduto")).add(new ColunaSQL("quantidade"))
				.add(new ColunaSQL("unidademedida")).add(new ColunaSQL("precounitario")).add(new ColunaSQL("descontoitem"))
				.add(new ColunaSQL("acrescimoitem")).add(new ColunaSQL("precoliquido")).add(new ColunaSQL("tributacao"))
				.add(new ColunaSQL("decimaisquantidade")).add(new ColunaSQL("decimaispreco"))
				.add(new Condicao("idoperacao", Operador.CONTIDO_EM, operacoes))
				.add(new Ordem("idoperacao")).add(new Ordem("contador")));
	}

	/** The filial's operations of the period that have an NFC-e. */
	private USelect nfcesDoPeriodo(USelect operacoes) {
		// Adds the filial, period and access-key conditions to the given select and returns the
		// chained select, so callers can keep adding columns or orderings. IS_NOT_NULL on
		// chaveacessonfce drops operations without an NFC-e.
		return operacoes.add(new Condicao("filial", Operador.IGUAL, request.getSessao().getCodigoFilial()))
				.add(new Condicao("data", Operador.ENTRE, request.getDataInicial(), request.getDataFinal()))
				.add(new Condicao("chaveacessonfce", Operador.IS_NOT_NULL));
	}
}
