/*
 * Declares a table schema as a Tabela subclass of type CADASTROS. The constructor passes two names
 * built by IiIIiiiiiiIiiI and then sets the primary key. adicionaColunas declares a serial key
 * column, two required bigInt columns under the foreign-key heading, a QUANTIDADE domain column
 * and four numeric columns. adicionaChavesEstrangeiras adds two foreign keys, one for each
 * required bigInt column.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class AtivoNotaFiscalItemTB extends Tabela {

    public AtivoNotaFiscalItemTB() {
        super(
                AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // The primary key is named in the constructor, apart from the serial column that
        // adicionaColunas declares; the second argument is an empty string.
        setChavePrimaria(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // chave primaria
        serial("", LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // chaves estrangeiras
        bigInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).notNull();

        bigInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).notNull();
        // colunas
        dominio("", Dominio.QUANTIDADE, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));

        // (2 & 3) evaluates to 2, so this column gets the same 12, 2 sizing as the next two
        // numeric columns.
        numeric(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 12, (2 & 3));

        numeric(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 12, 2);

        // Same sizing as the first numeric column, because (2 & 3) is 2.
        numeric(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 12, (2 & 3));
    }

    @Override
    public void adicionaChavesEstrangeiras() {

        // Each call takes three IiIIiiiiiiIiiI names and an empty fourth argument, and neither
        // call chains descricao.
        addChaveEstrangeira(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
                AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
                "");
        addChaveEstrangeira(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
                AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                "");
    }
}
