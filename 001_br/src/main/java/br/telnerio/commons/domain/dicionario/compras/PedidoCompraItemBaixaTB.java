/*
 * Defines a COMPRAS table of purchase-order item records. It holds a serial id, one required and
 * one optional bigint, a required quantity column, varchar columns of 256, 1 and 256 characters,
 * another bigint and a date. Both of its foreign keys use the six-argument form of
 * addChaveEstrangeira.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PedidoCompraItemBaixaTB extends Tabela {

	public PedidoCompraItemBaixaTB() {
		super(TcCompNfseGiss.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		setChavePrimaria(TcCompNfseGiss.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(!!true);
	}

	@Override
	public void adicionaColunas() {
		serial("", IcmsCTe.IiIIiiiiiiIiiI("")).notNull();
		bigInt(TcCompNfseGiss.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI("")).notNull();
		bigInt(TcCompNfseGiss.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
		// dominio types this column through Dominio.QUANTIDADE instead of a raw SQL type helper,
		// and notNull makes it required.
		dominio("", Dominio.QUANTIDADE, TcCompNfseGiss.IiIIiiiiiiIiiI("")).notNull();
		varChar(IcmsCTe.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), 256);
		// Length 1 limits this column to a single character.
		varChar(IcmsCTe.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), 1);
		bigInt(IcmsCTe.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		varChar(IcmsCTe.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), 256);
		date(IcmsCTe.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Both keys take their identifiers from alternating helper calls on IcmsCTe and
		// TcCompNfseGiss, with one literal argument in the fourth position.
		addChaveEstrangeira(IcmsCTe.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), "", TcCompNfseGiss.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(TcCompNfseGiss.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), "", IcmsCTe.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		
	}

}
