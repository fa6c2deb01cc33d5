/*
 * Declares the schema of a PAF_ECF table as a Tabela subclass. The constructor fixes the table's
 * names, category and single-column primary key. Three overrides then list its twelve columns, one
 * index and five foreign keys through the inherited builder calls. Every name comes from an
 * IiIIiiiiiiIiiI call, so what each column holds is set by those returns rather than by anything
 * written here.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;

public class ControleSupervisorPdvTB extends Tabela {

	/**
	 * Uses the five-argument Tabela constructor. Unlike the three-argument form used by the
	 * cadastro tables, it takes a boolean set to true and a second looked-up name before the
	 * category.
	 */
	public ControleSupervisorPdvTB() {
		super(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), true, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		this.setChavePrimaria(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[]{""});
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one marked notNull, so every other column declared below
		// accepts null.
		this.serial("", ClientSelfParkingUrl.IiIIiiiiiiIiiI("")).notNull();
		this.bigInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
		this.bigInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
		this.bigInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
		this.bigInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
		this.bigInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
		this.dateTime(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
		this.smallInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
		// Two of the three smallInt columns are bound with classeEnum, to
		// TipoLiberacaoSupervisorPdv and StatusReplicacao; the first smallInt above is left as a
		// plain number.
		this.smallInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI("")).classeEnum(TipoLiberacaoSupervisorPdv.class);
		this.smallInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI("")).classeEnum(StatusReplicacao.class);
		// The two varChar columns cap their length at 40 and 50 characters respectively.
		this.varChar(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), 40);
		this.varChar(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), 50);
	}

	@Override
	public void adicionaIndices() {
		// One index is declared, and it covers a single column.
		this.addIndice(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[]{ClientSelfParkingUrl.IiIIiiiiiiIiiI("")});
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each of the five foreign keys takes four arguments. The third and fourth calls pass a
		// literal in the third position, where the others pass a looked-up name.
		this.addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), "", "");
		this.addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), "", "");
		this.addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
	}
}
