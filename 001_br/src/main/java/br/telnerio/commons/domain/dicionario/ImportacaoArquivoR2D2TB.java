/*
 * Declares a table definition by extending Tabela. The constructor passes the superclass two
 * computed strings and the CADASTROS category, then sets the primary key. The overridden
 * adicionaColunas and adicionaChavesEstrangeiras add the columns and a single foreign key.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.importacao.r2d2.StatusImportacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

public class ImportacaoArquivoR2D2TB extends Tabela {

    public ImportacaoArquivoR2D2TB() {
        super(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(VendasGourmetPedido.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    protected void adicionaColunas() {

        // Both notNull and notMostrarGrid are chained on the value that serial returns, so they
        // apply to that one column.
        serial("", TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The 512 here is the declared varChar length, the widest of any varChar in these table
        // definitions.
        varChar(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),
                512);

        dateTime(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));

        smallInt(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
        bigInt(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));

        // Unlike the plain smallInt declared just above, this one is bound to StatusImportacao
        // through classeEnum.
        smallInt(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusImportacao.class);

        text(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));

        text(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),
                "", "");
    }

}
