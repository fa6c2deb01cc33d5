/*
 * Writes two record files into the given directory, one for S2 and one for S3 registers, each
 * filled from a select query assembled with USelect. Both queries use the same three filters: the
 * branch id from the request's session, the request's date range (ENTRE), and the two account
 * status ids in STATUS_CONTA_CLIENTE. Each file is produced by passing a callback to the inherited
 * gerarArquivo; the callback builds the query and hands it to the inherited consumirSQL together
 * with the writer. The request must be set before gerar runs, because both queries read it.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evlarix.pojo.StatusContaCliente;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

public class RegistroPafS extends AbstractGravaRegistroPaf {

	/**
	 * Holds the ids of the ABERTA and CONFERENCIA_EMITIDA statuses, and both queries pass it as
	 * the value list of a CONTIDO_EM condition.
	 */
	private final Integer[] STATUS_CONTA_CLIENTE = { StatusContaCliente.ABERTA.getId(), StatusContaCliente.CONFERENCIA_EMITIDA.getId() };

	private RegistroPafRequest request;

	public RegistroPafS(RegistroPafRequest request) {
		// The request is kept unchanged and read only when gerar runs the queries, so changes made
		// to it after construction show up in the output.
		this.request = request;
	}

	public void gerar(File dir) {
		// The two lambdas call the record methods through this local reference to the current
		// instance; the S2 file is requested before the S3 file.
		RegistroPafS main = this;
		//registro S2
		gerarArquivo(new File(dir, LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")), bw -> main.registroS2(bw));
		//registro S3
		gerarArquivo(new File(dir, ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")), bw -> main.registroS3(bw));
	}

	protected void registroS2(BufferedWriter bw) throws IOException {
		RegistroPafS main = this;
		// Builds the S2 query from ten columns, one table reference, three conditions and one
		// ordering, added in that order to the USelect.
		USelect sql = new USelect(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""))
				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(""))
				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))

				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))

				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))

				.add(new Referencia(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))

				.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, main.request.getSessao().getIdFilial()))
				.add(new Condicao("", Operador.ENTRE, main.request.getDataInicial(), main.request.getDataFinal()))
				.add(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, main.STATUS_CONTA_CLIENTE))
				.add(new Ordem(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));

		// Hands the built query and the writer to the inherited consumirSQL; an IOException it
		// throws propagates out of this method to its caller.
		consumirSQL(bw, sql);
	}

	protected void registroS3(BufferedWriter bw) throws IOException {
		RegistroPafS main = this;

		// Builds the S3 query from thirteen columns, the last of them taking three arguments, then
		// three three-argument table references, the same three filters as S2 and one ordering.
		USelect sql = new USelect(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""))
				.add(new ColunaSQL(""))
				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))

				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))

				.add(new ColunaSQL(""))
				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))

				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))

				.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))

				.add(new Referencia("", LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))
				.add(new Referencia(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))
				.add(new Referencia(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")))

				.add(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.IGUAL, main.request.getSessao().getIdFilial()))
				.add(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.ENTRE, main.request.getDataInicial(), main.request.getDataFinal()))
				.add(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, main.STATUS_CONTA_CLIENTE))
				.add(new Ordem(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));

		// Same hand-off to consumirSQL as the S2 record; any IOException goes to the caller.
		consumirSQL(bw, sql);
	}

}
