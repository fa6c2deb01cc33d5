/*
 * Defines a financial table with a serial key, two bigint columns, four percentage columns and two
 * foreign keys. The constructor sets the table identity and primary key, and the two overridden
 * hooks supply the column and reference lists. Its layout matches the hierarchy variant apart from
 * the name sources and two literal arguments.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Tabela que armazena o percentual de comissão.
 *
 */
public class TipoComissaoPautaProdutoTB extends Tabela {

	/**
	 * The same helper call supplies both the table name and the primary-key name.
	 */
	public TipoComissaoPautaProdutoTB() {
		super(InformacaoCFECanc.nomeInformacao(""), EmitenteMDFE.nomeEmitente(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(InformacaoCFECanc.nomeInformacao(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one declared notNull here.
		serial("", "").notNull();
		bigInt(EmitenteMDFE.nomeEmitente(""), InformacaoCFECanc.nomeInformacao(""));
		// Unlike the first bigint column, this one passes an empty literal as its second argument
		// instead of a helper-derived value.
		bigInt(EmitenteMDFE.nomeEmitente(""), "");
		// Four columns share the PERCENTUAL domain for percentage values.
		dominio(InformacaoCFECanc.nomeInformacao(""), Dominio.PERCENTUAL, EmitenteMDFE.nomeEmitente(""));
		dominio(InformacaoCFECanc.nomeInformacao(""), Dominio.PERCENTUAL, EmitenteMDFE.nomeEmitente(""));
		dominio(InformacaoCFECanc.nomeInformacao(""), Dominio.PERCENTUAL, EmitenteMDFE.nomeEmitente(""));
		dominio(InformacaoCFECanc.nomeInformacao(""), Dominio.PERCENTUAL, EmitenteMDFE.nomeEmitente(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
    	addChaveEstrangeira(InformacaoCFECanc.nomeInformacao(""), EmitenteMDFE.nomeEmitente(""), InformacaoCFECanc.nomeInformacao(""), "")
    		.descricao(EmitenteMDFE.nomeEmitente(""));
    	// This second key gets an empty literal description, while the first key's description
    	// comes from a helper call.
    	addChaveEstrangeira(InformacaoCFECanc.nomeInformacao(""), EmitenteMDFE.nomeEmitente(""), InformacaoCFECanc.nomeInformacao(""), "")
    		.descricao("");
	}

}
