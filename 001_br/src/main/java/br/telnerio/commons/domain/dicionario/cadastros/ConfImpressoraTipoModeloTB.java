/*
 * Defines a registration table with a required serial column, one bigint column, a smallint mapped
 * to the TipoModelo enum, and a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class ConfImpressoraTipoModeloTB extends Tabela {

	public ConfImpressoraTipoModeloTB() {
		super(RetornoImpressaoRpsNfse.lerTexto(""), StatusTransmissaoNfce.lerTexto(""), TipoTabela.CADASTROS);
		setChavePrimaria(RetornoImpressaoRpsNfse.lerTexto(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is required but, unlike in the other tables here, it is not hidden
		// from the grid.
		serial("", StatusTransmissaoNfce.lerTexto("")).notNull();
		bigInt(RetornoImpressaoRpsNfse.lerTexto(""), StatusTransmissaoNfce.lerTexto(""));
		smallInt(RetornoImpressaoRpsNfse.lerTexto(""), StatusTransmissaoNfce.lerTexto("")).classeEnum(TipoModelo.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(RetornoImpressaoRpsNfse.lerTexto(""), StatusTransmissaoNfce.lerTexto(""), RetornoImpressaoRpsNfse.lerTexto(""), "");
	}
}
