/*
 * Declares a sales table for Tabela. The constructor passes its identifiers with
 * TipoTabela.VENDAS, sets a one-column primary key and marks the table resettable. adicionaColunas
 * declares eleven columns in order, and adicionaChavesEstrangeiras adds three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.OrigemNotificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

public class NotificacaoPosVendaTB extends Tabela {

	public NotificacaoPosVendaTB() {
		
		super(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		setChavePrimaria(WarehouseManager.IiIIiiiiiiIiiI(""),
				new String[] { "" });
		// 2 ^ 3 is 1, so the argument is always true and the table is always resettable.
		setPodeResetar((2 ^ 3) != 0);
	}

	@Override
	public void adicionaColunas() {
		
		// The serial column is the only column here marked notNull.
		serial("", DAVPDVFacade.IiIIiiiiiiIiiI("")).notNull();
		bigInt(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
		bigInt(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));		
		bigInt(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
		bigInt(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
		text(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
		// classeEnum binds this small-integer column to the constants of TipoNotificacao.
		smallInt(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")).classeEnum(TipoNotificacao.class);
		// The length is 0x65f6 & 0x1b09, which is 0x100, so the column holds at most 256
		// characters.
		varChar(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), 0x65f6 & 0x1b09);
		dateTime(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
		smallInt(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// This last column is bound to OrigemNotificacao and is the only column in this table
		// flagged notConfiguravel.
		smallInt("", WarehouseManager.IiIIiiiiiiIiiI("")).classeEnum(OrigemNotificacao.class).notConfiguravel();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each addChaveEstrangeira call takes four strings. None of these three calls sets
		// atributos, unlike the foreign keys declared by other tables in this package.
		addChaveEstrangeira(DAVPDVFacade.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(WarehouseManager.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DAVPDVFacade.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), "", "");
	}

}
