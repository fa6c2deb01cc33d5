/*
 * Defines a table in the NOTAS_FISCAIS group whose rows hold a serial key, two bigint columns and
 * four percentage columns built on Dominio.PERCENTUAL. Two foreign keys each chain descricao. The
 * constructor sets the identifiers, the primary key and the reset flag, and the two overrides
 * supply the columns and the keys.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

public class NotaFiscalItemComissaoTB extends Tabela {

    public NotaFiscalItemComissaoTB(){

        super(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas(){

        // Unlike the serial column in NotaFiscalEventoTB, this one chains only notNull, so it is
        // not hidden from the grid.
        serial("", "")
            .notNull();

        bigInt(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "");
        bigInt(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), "");
        // All four percentage columns take their type from the shared Dominio.PERCENTUAL domain
        // instead of a plain numeric builder.
        dominio(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        dominio(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        dominio(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        dominio(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras(){

        // Both keys chain descricao, which attaches one more identifier to each key beyond its
        // four arguments.
        addChaveEstrangeira(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),
                ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "")
                .descricao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),
                ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "")
                .descricao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

    }

}
