/*
 * Declares a table schema of TipoTabela.FINANCEIRO that is marked resettable. Columns, foreign
 * keys, indices and a candidate key are each supplied in their own override, all through builder
 * methods inherited from Tabela. Every string argument is either the result of a IiIIiiiiiiIiiI
 * call on GeraLayoutDotz1To1 or ValorProdutoCommerceNuvemShopEcommerce, or an empty literal.
 * adicionaChavesEstrangeirasNaoMapeadas is overridden with an empty body.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

@SuppressWarnings("serial")
public class ContaCorrenteLancamentoTB extends Tabela {

    public ContaCorrenteLancamentoTB() {
        super( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO );
        setChavePrimaria( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), "" );
        // ContaCorrenteCarteiraTB sets no such flag, but this table, like ContaCorrenteUsuarioTB,
        // passes Boolean.TRUE to setPodeResetar.
        setPodeResetar( Boolean.TRUE );
    }

    @Override
    public void adicionaColunas() {
        // Only this serial column and the first bigInt after it are chained with notNull. Every
        // later column is declared without it.
        serial( "",ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notNull();

        bigInt( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") ).notNull();

        bigInt( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") );

        date( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") );

        // character is given a fixed length of 1. The single varChar further down takes 30.
        character( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 1 );
        // 1 + 1 evaluates to 2, so this call passes the same 12 and 2 as the two numeric calls
        // that follow. The later numeric calls written with 1 + 1 pass those same values.
        numeric("", GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), 12, 1 + 1);
        numeric( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), 12, 2 );
        numeric( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), 12, 2 );

        text( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("") );

        bigInt( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("") );
        bigInt( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("") );

        bigInt( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("") );

        numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", 12, 1 + 1);

        varChar( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 30 );

        // grid is chained only onto this smallInt, and it takes one more computed string as its
        // argument.
        smallInt(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
                .grid(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));

        smallInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        smallInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        date(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        // This smallInt is linked to EnumSimNao through classeEnum, as is a column of
        // ContaCorrenteCarteiraTB. It is the only enum-bound column in this table.
        smallInt( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("") )
                .classeEnum(EnumSimNao.class);
        bigInt( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("") );
        numeric( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), 12, 1 + 1);
        bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));

    }

    /**
     * Seven foreign keys are added in two shapes of addChaveEstrangeira: three calls take six
     * string arguments and four take four. Each four-argument call is chained with descricao, and
     * no six-argument call is.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
                ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ""
                , GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") );

        // descricao receives an empty literal here. The three later descricao calls receive
        // computed strings.
        addChaveEstrangeira( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") , "", "")
                .descricao("");

        addChaveEstrangeira( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", ""
                , GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") );

        addChaveEstrangeira( GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
                , "", "")
                .descricao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
                ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ""
                , GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") );

        addChaveEstrangeira( GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
                , GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , "").descricao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira( GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
                , GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , "")
                .descricao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

    }

    /**
     * The body is empty, so this table registers nothing through this hook.
     */
    @Override
    protected void adicionaChavesEstrangeirasNaoMapeadas() {
        
    }

    @Override
    public void adicionaIndices() {
        // The first two addIndice calls take two strings each, and the third takes three.
        addIndice( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") );
        addIndice( GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") );
        addIndice( GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
        		, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("") );
    }

    @Override
    public void adicionaChaveCandidata() {
        // One candidate key is registered with seven string arguments, one of which is an empty
        // literal.
        addChaveCandidata( ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")
                , ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ""
                , ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
                , GeraLayoutDotz1To1.IiIIiiiiiiIiiI("") );
        
    }

}
