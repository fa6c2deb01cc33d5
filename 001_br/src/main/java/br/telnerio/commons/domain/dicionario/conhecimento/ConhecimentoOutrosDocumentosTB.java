/*
 * Declares a table under TipoTabela.NOTAS_FISCAIS with one not-null serial, one bigint, three
 * varchar columns of widths 3, 100 and 20, one date column and one numeric column, plus a single
 * foreign key. The constructor sets the identity, primary key and reset flag, and the overrides
 * list the columns and the key.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.DocumentoOriginarioConhecimento;

public class ConhecimentoOutrosDocumentosTB extends Tabela {
	
	public ConhecimentoOutrosDocumentosTB() {
		super(TenantNaoPermitidoException.nome(""), GItemNaoFornecidoNFE.nome(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(TenantNaoPermitidoException.nome(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(GItemNaoFornecidoNFE.nome(""), TenantNaoPermitidoException.nome(""));
		// This 3-character column is linked to the DocumentoOriginarioConhecimento enum through
		// classeEnum, so it is the one enum-backed column in this table.
		varChar(GItemNaoFornecidoNFE.nome(""), TenantNaoPermitidoException.nome(""), 3).classeEnum(DocumentoOriginarioConhecimento.class);
		varChar(GItemNaoFornecidoNFE.nome(""), TenantNaoPermitidoException.nome(""), 100);
		varChar(GItemNaoFornecidoNFE.nome(""), TenantNaoPermitidoException.nome(""), 20);
		date(GItemNaoFornecidoNFE.nome(""), TenantNaoPermitidoException.nome(""));
		// Precision 12 with scale 2 leaves ten digits before the decimal point, so the largest
		// value it can hold is 9999999999.99.
		numeric(GItemNaoFornecidoNFE.nome(""), TenantNaoPermitidoException.nome(""), 12, 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(GItemNaoFornecidoNFE.nome(""),TenantNaoPermitidoException.nome(""), GItemNaoFornecidoNFE.nome(""), "");
	}
}
