/*
 * Writes the record that holds the establishment's IPI classification: the record code, then the
 * enum value, then the line ending. Validation here collects problems instead of throwing them, so
 * a missing classification is reported alongside any other errors in the inherited list.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.sped.fiscal.ClassificacaoContribuinteIPI;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.util.List;

@RegistroSpedFiscalAnotacao(
		registro = "0002", 
		descricao = "CLASSIFICAÇÃO DO ESTABELECIMENTO INDUSTRIAL OU EQUIPARADO A INDUSTRIAL"
)
public class Registro0002 extends RegistroSped implements RegistroBloco0 {

	/**
	 * Required; validarRegistro reports it when it is null, and getLayout passes it to appendEnum
	 * as is.
	 */
	private ClassificacaoContribuinteIPI classificacaoContribuinteIPI;

	public ClassificacaoContribuinteIPI getClassificacaoContribuinteIPI() {
		return classificacaoContribuinteIPI;
	}

	public void setClassificacaoContribuinteIPI(ClassificacaoContribuinteIPI classificacaoContribuinteIPI) {
		this.classificacaoContribuinteIPI = classificacaoContribuinteIPI;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		this.appendString(builder, this.getRegistro());
		// appendEnum receives the classification directly, so validation should run first to catch
		// a null.
		this.appendEnum(builder, this.getClassificacaoContribuinteIPI());
		this.appendFim(builder);
		return builder.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// A missing classification is added to the list from getExcecoes() instead of being
		// thrown, so generation can go on and report every problem together.
		if (this.getClassificacaoContribuinteIPI() == null) {
			this.getExcecoes().add(
				new SpedException(
					TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), 
					this.getClass(), 
					ExecutarBackup.IiIIiiiiiiIiiI("")
				)
			);
		}
		// Returns the inherited excecoes field, which contains whatever this record, or earlier
		// calls, added.
		return this.excecoes;
	}
}
