/*
 * Defines a financial table with a serial key, two bigint columns, four percentage columns and two
 * foreign keys. The constructor sets the table identity and primary key, adicionaColunas lists the
 * columns and adicionaChavesEstrangeiras lists the references. Every name comes from helper calls,
 * except the empty literals on the serial column and on the second key's description.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Tabela que armazena o percentual de comissão.
 *
 */
public class TipoComissaoProdutoTB extends Tabela {

	/**
	 * Gives the base class the table name and the FINANCEIRO category, then sets the primary key.
	 */
	public TipoComissaoProdutoTB() {
		super(ParcelaIPM.nomeParcela(""), CompraCresceVendas.nomeCompra(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(ParcelaIPM.nomeParcela(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one marked notNull.
		serial("", "").notNull();
		bigInt(CompraCresceVendas.nomeCompra(""), ParcelaIPM.nomeParcela(""));
		bigInt(CompraCresceVendas.nomeCompra(""), ParcelaIPM.nomeParcela(""));
		// These four columns share the PERCENTUAL domain, so all of them follow one percentage
		// definition.
		dominio(CompraCresceVendas.nomeCompra(""), Dominio.PERCENTUAL, ParcelaIPM.nomeParcela(""));
		dominio(CompraCresceVendas.nomeCompra(""), Dominio.PERCENTUAL, ParcelaIPM.nomeParcela(""));
		dominio(CompraCresceVendas.nomeCompra(""), Dominio.PERCENTUAL, ParcelaIPM.nomeParcela(""));
		dominio(CompraCresceVendas.nomeCompra(""), Dominio.PERCENTUAL, ParcelaIPM.nomeParcela(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
    	addChaveEstrangeira(CompraCresceVendas.nomeCompra(""), ParcelaIPM.nomeParcela(""), CompraCresceVendas.nomeCompra(""), "")
    		.descricao(ParcelaIPM.nomeParcela(""));
    	// The second foreign key has an empty literal description, while the first key's
    	// description is helper-derived.
    	addChaveEstrangeira(CompraCresceVendas.nomeCompra(""), ParcelaIPM.nomeParcela(""), CompraCresceVendas.nomeCompra(""), "")
    		.descricao("");
	}

}
