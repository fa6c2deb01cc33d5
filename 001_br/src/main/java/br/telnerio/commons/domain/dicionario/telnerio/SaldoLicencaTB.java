/*
 * Defines a VENDAS-type Tabela with a hidden serial key, two bigints and one numeric column, plus
 * two foreign keys. All names come from IiIIiiiiiiIiiI on ConversorProdutoREST and
 * DetalhamentoCteAnulacao.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

public class SaldoLicencaTB extends Tabela {

    public SaldoLicencaTB() {
        super(ConversorProdutoREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        // The primary key reuses the ConversorProdutoREST lookup that also names the table in
        // super.
        setChavePrimaria(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaColunas() {

        serial("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ConversorProdutoREST.IiIIiiiiiiIiiI(""),DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        bigInt(ConversorProdutoREST.IiIIiiiiiiIiiI(""),DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        // Unlike the bigints, numeric takes an empty first argument. Its last argument is the
        // constant expression 0x3f & 0x4f.
        numeric("",ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0x3f & 0x4f);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), "");
        // The two foreign keys swap which class supplies the first and third names, and both pass
        // an empty string last.
        addChaveEstrangeira(ConversorProdutoREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
    }
}
