/*
 * Describes a record layout through the inherited Tabela machinery. The constructor passes two
 * names and the NOTAS_FISCAIS table type to the superclass, then sets a primary key.
 * adicionaColunas declares every entry in one pass, and adicionaPublicaApi turns on API publishing
 * with a field list. Every name and label comes from IiIIiiiiiiIiiI on CancelarNfseResposta1 or
 * ServicoSmarapd, each given an empty string, so the final names are whatever those calls return.
 * The class keeps no fields of its own, so all state set here lives in the superclass and is
 * reached only through its setters and builder calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Subclass that fills in the Tabela hooks. With no fields here, the constructor and the two
 * overrides meet only through whatever the base class records from their calls.
 */
public class TabelaMVATB extends Tabela {

	/**
	 * The super call receives one helper-built name from each helper class plus
	 * TipoTabela.NOTAS_FISCAIS. The primary key is set only afterwards, because a constructor may
	 * act on the base object only once super has returned.
	 */
	public TabelaMVATB() {
		super(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		// The second argument is an empty literal, not a helper call, unlike the name passed
		// first.
		setChavePrimaria(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "");
	}
	

	/**
	 * Declares 86 entries in a fixed order: one serial, one varChar, 56 PERCENTUAL domain entries
	 * and 28 smallInt entries. Changing a count here changes how many entries of that kind the
	 * table holds.
	 */
	@Override
	public void adicionaColunas() {
		// This is the only declaration chained with notNull and notMostrarGrid, so no other entry
		// here is marked non-null or kept out of the grid. Its first argument is an empty literal,
		// while every later declaration builds its first argument with the CancelarNfseResposta1
		// helper.
		serial("", ServicoSmarapd.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// This is the only entry given an explicit size, 50; all other declarations pass no size
		// argument.
		varChar(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), 50);
		
		// Each of the 56 dominio calls from here through the last one passes Dominio.PERCENTUAL as
		// its type. Within the group every argument is built the same way, from the same helper
		// calls with the same empty input, so the calls differ only in their position in the
		// sequence. Adding or removing one changes the number of percentual entries the table
		// declares.
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ServicoSmarapd.IiIIiiiiiiIiiI(""));
		
		// Each of the 28 smallInt calls from here to the end of the method is chained to
		// classeEnum with ModalidadeDeterminacaoBcIcmsSt.class, so every one of them is tied to
		// that same enum type. As with the dominio group, the arguments are identical across all
		// of these calls; only their position tells them apart.
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
	}
	
	/**
	 * Overrides the base hook for API exposure. setPublicaApi(true) switches publishing on, and
	 * setListaCamposApi receives a single helper-built string rather than separate names. Both
	 * calls only write base-class state, so they should be changed together.
	 */
	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(true);
		setListaCamposApi(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
	}
	

}
