/*
 * Defines a table in the NOTAS_FISCAIS group with a serial key hidden from the grid, a bigint
 * column, two bounded varChar columns, an integer column and a quantity column typed by
 * Dominio.QUANTIDADE. One foreign key, which chains descricao, links it to another table. The
 * constructor fixes the identifiers, the primary key and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

public class NotaFiscalItemRemetenteIndiretoTB extends Tabela {

    public NotaFiscalItemRemetenteIndiretoTB(){

        super(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas(){

        serial("", AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))
            .notNull()
            .notMostrarGrid();

        bigInt(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
        // The two text columns are capped at 44 and 18 characters respectively.
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 44);
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 18);
        integer(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
        // The quantity column takes its type from Dominio.QUANTIDADE instead of from a plain
        // numeric builder.
        dominio("", Dominio.QUANTIDADE, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras(){

        // This is the only foreign key here, and it chains descricao with a further identifier.
        addChaveEstrangeira(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), "")
                .descricao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));

    }

}
