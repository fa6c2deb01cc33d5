/*
 * Declares a registration-type table for the database dictionary. The constructor passes the table
 * identifiers and TipoTabela.CADASTROS to Tabela and sets the primary key. The overridden hooks
 * add a serial column, two required bigint columns tied to Modulo.TELNERIO, and two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

public class ComboServicoTB extends Tabela {

	public ComboServicoTB() {
		super(AdditionalInfo.lerTexto(""), InformacaoProtocolo.lerTexto(""),
				TipoTabela.CADASTROS);

		setChavePrimaria(AdditionalInfo.lerTexto(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is required and hidden from the grid.
		serial("", "").notNull().notMostrarGrid();
		bigInt(InformacaoProtocolo.lerTexto(""), "").notNull().modulo(Modulo.TELNERIO);
		bigInt(AdditionalInfo.lerTexto(""), "").notNull().modulo(Modulo.TELNERIO);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(InformacaoProtocolo.lerTexto(""), AdditionalInfo.lerTexto(""), InformacaoProtocolo.lerTexto(""), "");
		addChaveEstrangeira(AdditionalInfo.lerTexto(""), InformacaoProtocolo.lerTexto(""), AdditionalInfo.lerTexto(""), "");
	}
}
