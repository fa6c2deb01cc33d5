/*
 * Declares a table of kind TipoTabela.OUTRAS through Tabela with a serial column, two bigInt
 * columns and a text column. adicionaChavesEstrangeiras adds two foreign keys, and an instance
 * initializer sets the primary key once the Tabela constructor has returned.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

public class ProdutoAtributoTB extends Tabela {

    public ProdutoAtributoTB () {
        super(DotzOptinRequest.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    }

    @Override
    public void adicionaColunas () {
        serial("", RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Both bigInt columns chain notMostrarGrid, like the serial column but without notNull.
        bigInt(DotzOptinRequest.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DotzOptinRequest.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).notMostrarGrid();
        text(DotzOptinRequest.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras () {
        // The two calls take the same helper classes with their positions swapped, so each foreign
        // key is built from a different ordering of the same computed strings.
        addChaveEstrangeira(DotzOptinRequest.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), "");
    }


    {
        String chave = DotzOptinRequest.IiIIiiiiiiIiiI("");

        setChavePrimaria(chave, "");
    }
}
