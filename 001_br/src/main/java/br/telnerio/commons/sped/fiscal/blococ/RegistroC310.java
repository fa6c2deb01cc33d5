/*
 * Represents one cancelled consumer-sale document number. getLayout writes the register code and
 * the number as text, followed by the line end. validarRegistro reports a number that is missing
 * or blank.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.List;

@RegistroSpedFiscalAnotacao(registro="C310", descricao="Documentos cancelados de notas fiscais de venda a consumidor")
public class RegistroC310 extends RegistroSped implements RegistroBlocoC
{
	public static final long serialVersionUID = -4096605415228284105L;
	/**
	 * Stored as a String and passed unchanged to appendString when the line is built.
	 */
	private String numeroDocumentoCancelado;

	public String getNumeroDocumentoCancelado() {
		return numeroDocumentoCancelado;
	}

	public void setNumeroDocumentoCancelado(String numeroDocumentoCancelado) {
		this.numeroDocumentoCancelado = numeroDocumentoCancelado;
	}

	@Override
	public String getLayout()
	{
		RegistroC310 registro = this;

		StringBuilder layout = new StringBuilder();
		registro.appendString(layout, registro.getRegistro());
		registro.appendString(layout, registro.getNumeroDocumentoCancelado());
		registro.appendFim(layout);
		return layout.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException
	{
		// A null number, or one made only of whitespace such as "  " (which trims to empty), adds
		// one SpedException to the list. The method records the failure in the list instead of
		// throwing.
		if (this.getNumeroDocumentoCancelado() == null || this.getNumeroDocumentoCancelado().trim().equals(""))
		{
			this.getExcecoes().add(
					new SpedException(
							(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""))
							,this.getClass()
							,(GoWebPdvRequests.IiIIiiiiiiIiiI(""))));
		}
		return excecoes;
	}
}
