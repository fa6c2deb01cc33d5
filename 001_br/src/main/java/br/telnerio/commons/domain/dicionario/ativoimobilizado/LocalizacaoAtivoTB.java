/*
 * Declares a Tabela schema of type OUTRAS. The columns are a serial primary key, a required bigInt
 * under the foreign-key heading, required varChar columns of lengths 10 and 50, and an optional
 * bigInt and an optional 50-length varChar. It then adds one unique key, two foreign keys and one
 * candidate key.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import evlarix.pojo.ContainerContaRest;

public class LocalizacaoAtivoTB extends Tabela {

    public LocalizacaoAtivoTB() {
        super(
                ContainerContaRest.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ContainerContaRest.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // chave primaria
        serial("", ProtestoItau.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // chaves estrangeiras
        bigInt(ContainerContaRest.IiIIiiiiiiIiiI(""),
                "").notNull();
        // colunas
        varChar("", ProtestoItau.IiIIiiiiiiIiiI(""), 10).notNull();

        varChar(ContainerContaRest.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), 50).notNull();

        // Unlike the bigInt above, this one has no notNull.
        bigInt(ContainerContaRest.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));

        varChar(ContainerContaRest.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), 50);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(ContainerContaRest.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This first foreign key passes empty strings as its third and fourth arguments and to
        // descricao. The second key fills its third argument and its description with
        // IiIIiiiiiiIiiI names.
        addChaveEstrangeira(ProtestoItau.IiIIiiiiiiIiiI(""),
                ContainerContaRest.IiIIiiiiiiIiiI(""),
                "",
                "").descricao("");
        addChaveEstrangeira(ProtestoItau.IiIIiiiiiiIiiI(""),
                ContainerContaRest.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI(""),
                "").descricao(ContainerContaRest.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ProtestoItau.IiIIiiiiiiIiiI(""), "");
    }

}
