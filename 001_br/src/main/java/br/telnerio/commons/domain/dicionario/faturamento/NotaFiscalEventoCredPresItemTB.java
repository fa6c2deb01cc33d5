/*
 * Declares an event-item table of type NOTAS_FISCAIS that adds nine columns after the inherited
 * ones and two foreign keys beyond the base pair. Every name and description comes at runtime from
 * the GerarNfseEnvio and GrupoTotalIbsCbs lookups.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class NotaFiscalEventoCredPresItemTB extends NotaFiscalEventoItemTB {

	public NotaFiscalEventoCredPresItemTB() {

		super(GerarNfseEnvio.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(GerarNfseEnvio.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// The base columns are declared first, so the extra columns follow them in declaration
		// order.
		super.adicionaColunas();

		// Two groups of four columns follow (13,2 numeric, bigInt, 20-char varChar, 7,4 numeric),
		// closed by a final 13,2 numeric.
		numeric(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 13, 2);
		bigInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 20);
		numeric(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 7, 4);
		numeric(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 13, 2);
		bigInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 20);
		numeric(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 7, 4);
		numeric(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 13, 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		adicionaChavesEstrangeirasBase(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));

		// Two extra keys are built from the same two lookups, with the source of each argument
		// swapped between them.
		addChaveEstrangeira(GerarNfseEnvio.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				GerarNfseEnvio.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "");
	}
}
