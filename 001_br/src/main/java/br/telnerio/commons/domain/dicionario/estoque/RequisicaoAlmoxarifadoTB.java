/*
 * Defines an inventory-type table schema on top of Tabela. The constructor gives the base its
 * identifiers and TipoTabela.ESTOQUE, fixes the primary key and permits resetting. adicionaColunas
 * lays out, in call order, a serial key, a 50-character varChar, several bigInt and dateTime
 * columns, two enum-backed smallInt columns and a text column. adicionaChavesEstrangeiras adds
 * four labelled foreign keys.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoAlmoxarifado;
import br.telnerio.commons.domain.pojo.enuns.TipoRequisicaoAlmoxarifado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class RequisicaoAlmoxarifadoTB extends Tabela {
	
	public RequisicaoAlmoxarifadoTB() {
		super(TransmissorRemoto.IiIIiiiiiiIiiI(""),TomadorIPM.IiIIiiiiiiIiiI(""),TipoTabela.ESTOQUE);
		setChavePrimaria(TransmissorRemoto.IiIIiiiiiiIiiI(""),"");
		setPodeResetar(true);
		
	}

	@Override
	public void adicionaColunas() {
		// The serial key is required and chained with notMostrarGrid.
		serial("","").notNull().notMostrarGrid();
		varChar("", TomadorIPM.IiIIiiiiiiIiiI(""), 50);
		// The first three bigInt columns and the first dateTime column are required. The bigInt
		// and dateTime pair that follows has no notNull, so those two may be left empty.
		bigInt(TransmissorRemoto.IiIIiiiiiiIiiI(""),TomadorIPM.IiIIiiiiiiIiiI("")).notNull();
		bigInt(TransmissorRemoto.IiIIiiiiiiIiiI(""),TomadorIPM.IiIIiiiiiiIiiI("")).notNull();
		bigInt(TransmissorRemoto.IiIIiiiiiiIiiI(""),TomadorIPM.IiIIiiiiiiIiiI("")).notNull();
		dateTime(TransmissorRemoto.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("")).notNull();
		bigInt(TransmissorRemoto.IiIIiiiiiiIiiI(""),TomadorIPM.IiIIiiiiiiIiiI(""));
		dateTime(TransmissorRemoto.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
		bigInt(TransmissorRemoto.IiIIiiiiiiIiiI(""),"").notNull();
		bigInt(TomadorIPM.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")).notNull();
		// classeEnum pairs each smallInt column with an enum class: TipoRequisicaoAlmoxarifado
		// here and StatusRequisicaoAlmoxarifado next.
		smallInt(TomadorIPM.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")).
			classeEnum(TipoRequisicaoAlmoxarifado.class);
		smallInt(TomadorIPM.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")).
			classeEnum(StatusRequisicaoAlmoxarifado.class);
		// The text column is optional and, like the serial key, is chained with notMostrarGrid.
		text(TomadorIPM.IiIIiiiiiiIiiI(""),TransmissorRemoto.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The first two foreign keys follow one argument pattern, and the last two take a helper
		// result as their third argument. All four are labelled through descricao.
		addChaveEstrangeira(TomadorIPM.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), "", "").
			descricao("");
		addChaveEstrangeira(TomadorIPM.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), "", "").
			descricao(TomadorIPM.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(TransmissorRemoto.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), "").
			descricao(TomadorIPM.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(TransmissorRemoto.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), "").
			descricao(TomadorIPM.IiIIiiiiiiIiiI(""));
	}
}
