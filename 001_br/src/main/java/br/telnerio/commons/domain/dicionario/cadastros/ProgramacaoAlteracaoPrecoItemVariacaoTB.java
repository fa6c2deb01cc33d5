/*
 * Defines a cadastro table through Tabela, with a serial key hidden by notMostrarGrid, two
 * required bigInt columns and three required PRECO_UNITARIO domain columns, then two foreign keys.
 * The constructor fixes the name, label, category and primary key. The two overridden methods add
 * the columns and the foreign keys through Tabela's builder calls. Each notNull and notMostrarGrid
 * call chains on the value that the builder call before it returns.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ProgramacaoAlteracaoPrecoItemVariacaoTB extends Tabela{

    public ProgramacaoAlteracaoPrecoItemVariacaoTB() {
        super(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
    public void adicionaColunas() {
    	
        serial("", ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        
        bigInt(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).notNull();
        
        bigInt(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).notNull();
        
        // All three price columns use Dominio.PRECO_UNITARIO and notNull, so each row must supply
        // every one of them.
        dominio(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).notNull();
        
        dominio(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).notNull();
        
        dominio(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).notNull();
        
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
    	
    	// Two foreign keys are declared here, the same number as the bigInt columns added above.
    	addChaveEstrangeira(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), 
    			ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),"");
    	
    	addChaveEstrangeira(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), 
    			ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),"");
    	
    }
   
    
}
