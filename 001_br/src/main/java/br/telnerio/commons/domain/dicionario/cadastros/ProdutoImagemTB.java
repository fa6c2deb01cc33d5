/*
 * Declares the schema of a product-image table by extending Tabela. The constructor names the
 * table, classifies it as TipoTabela.CADASTROS and sets its primary key. adicionaColunas lists the
 * columns in order, and adicionaChavesEstrangeiras adds one foreign key. Every table, column and
 * key name is built at run time by IiIIiiiiiiIiiI calls on GrupoTotalIbsMunicipio or
 * ConsultaPendenciaDesenvolvedorEstabelecimento instead of being written as a literal, so the real
 * identifiers exist only once those calls run.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

/**
 * Representa a classe de Imagens dos Produtos.
 */
public class ProdutoImagemTB extends Tabela {

    /**
     * Construtor da classe.
     */
    public ProdutoImagemTB() {
        // The three-argument Tabela constructor receives two generated strings plus the CADASTROS
        // type; ProdutoNumeroSerieTB uses a longer form instead.
        super(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    
    public void adicionaColunas() {

    	// Serial is the PostgreSQL auto-incrementing integer type, so this key column is filled
    	// from a sequence; it is notNull and flagged notMostrarGrid.
    	serial("",ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    	// classeEnum attaches TipoProdutoImagem to this smallint column, the only enum-bound
    	// column in the table.
    	smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).classeEnum(TipoProdutoImagem.class);
    	text(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
    	bigInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
      	// bytea is the PostgreSQL binary type, so this column holds raw bytes.
      	bytea(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).notMostrarGrid();
      	// The 1024 and 50 arguments cap these varchar columns at that many characters; the same
      	// pair of lengths repeats below.
      	varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
      	varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 50).notMostrarGrid();
      	bigInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).notMostrarGrid();
      	bigInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")); 
      	smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
      	varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
      	varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 50).notMostrarGrid();
    }

    @Override
	public void adicionaChavesEstrangeiras() {
    	// The single foreign key is built from generated names and then given a descricao through
    	// the object that addChaveEstrangeira returns.
    	addChaveEstrangeira(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "").descricao("");
	}
}
