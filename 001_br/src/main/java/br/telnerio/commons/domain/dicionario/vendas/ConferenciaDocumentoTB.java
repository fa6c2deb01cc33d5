/*
 * Defines a sales-type table in the schema model. The constructor sets its two names, its
 * TipoTabela.VENDAS category, its primary key and its reset flag. The two overrides then add its
 * columns and foreign keys on top of the Tabela base. Every name string comes from an
 * IiIIiiiiiiIiiI call on one of two imported classes, so the identifiers are only known once those
 * calls return.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class ConferenciaDocumentoTB extends Tabela {

    public ConferenciaDocumentoTB() {
        super(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "");
        // Marks the table as resettable; the flag is held by the Tabela base.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The chained notNull and notMostrarGrid calls make this serial column required and keep
        // it off the grid view; no other column in this table gets either setting.
        serial("", GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        dateTime("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));

        // Seven bigInt columns follow, each named and labelled by a pair of helper calls, and they
        // are declared in exactly this order.
        bigInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        bigInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        bigInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        bigInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        bigInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        bigInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        bigInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign key takes four strings and then gets a label through descricao on the
        // returned builder; this first call has a different argument pattern from the six that
        // follow it.
        addChaveEstrangeira(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "", "").descricao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "").descricao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "").descricao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "").descricao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "").descricao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "").descricao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "").descricao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
    }
}
