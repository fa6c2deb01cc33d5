/*
 * Declares a table definition by extending Tabela. The constructor passes a name, a description
 * and the CADASTROS table type to the base class, then sets the primary key. Three overridden
 * hooks add the columns, three foreign keys and the API publication settings. Each name and label
 * here comes from an IiIIiiiiiiIiiI call on one of two helper classes. Tabela decides when each
 * hook runs.
 */
package br.telnerio.commons.domain.dicionario.desmontagem;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

public class DesmontagemItemTB extends Tabela {

    /**
     * Java requires the super call first, so the primary key is set only after the base
     * constructor has run with the name, description and type.
     */
    public DesmontagemItemTB() {

	       super(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
                DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        setChavePrimaria(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaColunas() {
    	
    	// The serial column is declared first, and notNull is chained onto the object that serial
    	// returns.
    	serial("", DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
        .notNull();
    	
        bigInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        bigInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        bigInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        
        // Five columns take a Dominio constant in place of a type method: QUANTIDADE appears
        // twice, with PRECO6, VALOR_MOEDA2 and PERCENTUAL6 between them.
        this.dominio("", Dominio.QUANTIDADE, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        
        this.dominio(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Dominio.PRECO6, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        
        this.dominio(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, "");
        
        this.dominio(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        
        // This text column takes a size argument of 4096 and is chained with notMostrarGrid, the
        // only column in this table given that call.
        this.varChar(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 4096).notMostrarGrid();
        
        this.dominio(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
    	
        // Each foreign key is given four arguments in the same order.
        addChaveEstrangeira(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        
        addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
        
        addChaveEstrangeira(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        
    }
    
    @Override
	protected void adicionaPublicaApi() {
    	
		// Publication is switched on here, and the API description is also set here because the
		// constructor of this table sets none.
		setPublicaApi(Boolean.TRUE);
		
		setDescricaoTabelaApi(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		
	}

}
