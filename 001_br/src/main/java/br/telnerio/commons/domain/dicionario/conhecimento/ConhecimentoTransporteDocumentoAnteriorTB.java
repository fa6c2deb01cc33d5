/*
 * Declares a table under TipoTabela.NOTAS_FISCAIS with one not-null serial, one bigint, varchar
 * columns of widths 2, 3, 2 and 20, one date column and one 44-character varchar, plus a single
 * foreign key. The constructor sets the identity, primary key and reset flag, and the overrides
 * list the columns and the key.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;

public class ConhecimentoTransporteDocumentoAnteriorTB extends Tabela {
	
	public ConhecimentoTransporteDocumentoAnteriorTB() {
		super(PedidoEvento.nome(""), ListaIDWrapper.nome(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(PedidoEvento.nome(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(ListaIDWrapper.nome(""), PedidoEvento.nome(""));
		// The varchar widths run 2, 3, 2 and 20 here, with a further 44-character column after the
		// date.
		varChar(ListaIDWrapper.nome(""), PedidoEvento.nome(""), 2);
		varChar(ListaIDWrapper.nome(""), PedidoEvento.nome(""), 3);
		varChar(ListaIDWrapper.nome(""), PedidoEvento.nome(""), 2);
		varChar(ListaIDWrapper.nome(""), PedidoEvento.nome(""), 20);
		date(ListaIDWrapper.nome(""), PedidoEvento.nome(""));
		varChar(ListaIDWrapper.nome(""), PedidoEvento.nome(""), 44);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ListaIDWrapper.nome(""), PedidoEvento.nome(""), ListaIDWrapper.nome(""), "");
	}
}
