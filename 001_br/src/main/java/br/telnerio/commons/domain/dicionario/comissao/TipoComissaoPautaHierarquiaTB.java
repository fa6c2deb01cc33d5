/*
 * Defines a financial table with a serial key, two bigint columns, four percentage columns and two
 * foreign keys. The constructor fixes the table identity and primary key, adicionaColunas declares
 * the columns and adicionaChavesEstrangeiras declares the references. Table, column, key and
 * description names all come from static helper calls rather than literals.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

import evdemex.helper.VariacaoHelper;

/**
 * Tabela que armazena o percentual de comissão.
 *
 */
public class TipoComissaoPautaHierarquiaTB extends Tabela {

	/**
	 * Hands the base class a table name, a second name and the FINANCEIRO category, then sets the
	 * primary key.
	 */
	public TipoComissaoPautaHierarquiaTB() {
		super(VariacaoHelper.nomeVariacao(""), CbsIMendes.nomeCbs(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(VariacaoHelper.nomeVariacao(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column is explicitly marked notNull; every other column keeps the
		// builders' default nullability.
		serial("", "").notNull();
		bigInt(CbsIMendes.nomeCbs(""), VariacaoHelper.nomeVariacao(""));
		bigInt(CbsIMendes.nomeCbs(""), VariacaoHelper.nomeVariacao(""));
		// These four columns share the PERCENTUAL domain, so all of them follow one common
		// percentage definition.
		dominio(CbsIMendes.nomeCbs(""), Dominio.PERCENTUAL, VariacaoHelper.nomeVariacao(""));
		dominio(CbsIMendes.nomeCbs(""), Dominio.PERCENTUAL, VariacaoHelper.nomeVariacao(""));
		dominio(CbsIMendes.nomeCbs(""), Dominio.PERCENTUAL, VariacaoHelper.nomeVariacao(""));
		dominio(CbsIMendes.nomeCbs(""), Dominio.PERCENTUAL, VariacaoHelper.nomeVariacao(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
    	// Each call registers one foreign key and labels it through descricao on the returned
    	// object; there are two keys, matching the two bigint columns in count.
    	addChaveEstrangeira(CbsIMendes.nomeCbs(""), VariacaoHelper.nomeVariacao(""), CbsIMendes.nomeCbs(""), "")
    		.descricao(VariacaoHelper.nomeVariacao(""));
    	addChaveEstrangeira(CbsIMendes.nomeCbs(""), VariacaoHelper.nomeVariacao(""), CbsIMendes.nomeCbs(""), "")
    		.descricao(VariacaoHelper.nomeVariacao(""));
	}

}
