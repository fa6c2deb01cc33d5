/*
 * Declares a small table through Tabela: a serial key column, a quantity column, three required
 * numeric columns, and two foreign keys built with the six-argument form of addChaveEstrangeira.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

public class SaldoFiscalBaixaTB extends Tabela {

	public SaldoFiscalBaixaTB() {
		super(ParcelaIPM.texto(""), ProdutoVariacaoMercadoLivre.texto(""), TipoTabela.OUTRAS);
		setChavePrimaria(ParcelaIPM.texto(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", ProdutoVariacaoMercadoLivre.texto("")).notNull();		
		// This column takes its type from Dominio.QUANTIDADE and, unlike the columns around it, is
		// not marked notNull, so it may be left empty.
		dominio(ParcelaIPM.texto(""), Dominio.QUANTIDADE, ProdutoVariacaoMercadoLivre.texto("")) ;		
		bigInt(ParcelaIPM.texto(""), ProdutoVariacaoMercadoLivre.texto("")).notNull();
		bigInt(ParcelaIPM.texto(""), ProdutoVariacaoMercadoLivre.texto("")).notNull();
		smallInt(ParcelaIPM.texto(""), ProdutoVariacaoMercadoLivre.texto("")).notNull();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// These keys use the six-argument addChaveEstrangeira with no descricao; the two calls
		// swap which texto source fills each argument position.
		addChaveEstrangeira(ParcelaIPM.texto(""), ProdutoVariacaoMercadoLivre.texto(""), ParcelaIPM.texto(""), "",
				ProdutoVariacaoMercadoLivre.texto(""), ParcelaIPM.texto(""));
		addChaveEstrangeira(ProdutoVariacaoMercadoLivre.texto(""), ParcelaIPM.texto(""),
				ProdutoVariacaoMercadoLivre.texto(""), "", ParcelaIPM.texto(""), ProdutoVariacaoMercadoLivre.texto(""));

	}
}
