/*
 * Defines a table in the CADASTROS category through Tabela's builder methods. The constructor sets
 * the table's identifier, label and category, then its primary key. adicionaColunas adds nine
 * columns with chained calls, and adicionaChavesEstrangeiras adds three foreign keys. Every name
 * and label comes from an IiIIiiiiiiIiiI call, so the schema text is only fixed when those calls
 * run.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;

public class IcmsRecolhidoDifalTB extends Tabela 
{

    public IcmsRecolhidoDifalTB() {
        // Java requires the super call first, so the table's identifier, label and category are
        // passed before setChavePrimaria runs.
        super(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ChaveRPS.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() 
	{
		// notNull and notMostrarGrid each act on the column object the builder returned, so one
		// statement both declares and configures the serial column.
		serial("", ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), "");
		bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
		date(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		// classeEnum ties this 100-character column to ObrigacaoIcmsRecolher.
		varChar(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 100).classeEnum(ObrigacaoIcmsRecolher.class);
		// Takes the arguments 12 and 2, the same numeric sizing used by the other tables here.
		numeric(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		date(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		varChar(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 256);
	}
	
    @Override
    public void adicionaChavesEstrangeiras() {
		// This is the only one of the three keys that gets a descricao chained onto it.
		addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "").descricao(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));		
		addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "", "");		
		addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "");		
	}
}
