/*
 * Defines a production-type table on the Tabela builder. The constructor sets its names, type,
 * primary key and reset flag. adicionaColunas declares a hidden serial column and a run of bigInt,
 * dateTime, text, dominio and varChar columns, adicionaIndices adds two indexes, and
 * adicionaChavesEstrangeiras declares nine foreign keys. Identifiers come from a static helper on
 * two imported classes called with empty strings, with a few literal empty strings mixed in.
 * adicionaIndices is the only method here marked @Override.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.processa.ProcessaProducao;

public class ProducaoApontamentoTB extends Tabela {

    public ProducaoApontamentoTB() {
        super(ProcessaProducao.IiIIiiiiiiIiiI(""),
              Turno.IiIIiiiiiiIiiI(""),
              TipoTabela.PRODUCAO);

        setChavePrimaria(ProcessaProducao.IiIIiiiiiiIiiI(""), "");
        // 2^3 is 1 (binary 10 xor 11), so the table is marked resettable.
        setPodeResetar((2^3) != 0);
    }

    protected void adicionaColunas() {
        // Serial column, not null and hidden from the grid; two of the bigInt columns below are
        // hidden the same way.
        serial("", "").notNull().
        notMostrarGrid(); 

        bigInt(Turno.IiIIiiiiiiIiiI(""),
               ProcessaProducao.IiIIiiiiiiIiiI("")).notMostrarGrid();

        bigInt(Turno.IiIIiiiiiiIiiI(""),
               ProcessaProducao.IiIIiiiiiiIiiI(""));

        // A timestamp column and a free-text column follow; unlike varChar, text takes no length
        // argument.
        dateTime(Turno.IiIIiiiiiiIiiI(""),
                 ProcessaProducao.IiIIiiiiiiIiiI(""));

        text(Turno.IiIIiiiiiiIiiI(""),
             ProcessaProducao.IiIIiiiiiiIiiI(""));

        bigInt(Turno.IiIIiiiiiiIiiI(""),
               ProcessaProducao.IiIIiiiiiiIiiI(""));

        bigInt(Turno.IiIIiiiiiiIiiI(""),
               ProcessaProducao.IiIIiiiiiiIiiI("")).notMostrarGrid();

        bigInt(Turno.IiIIiiiiiiIiiI(""),
               ProcessaProducao.IiIIiiiiiiIiiI(""));

        // The quantity column keeps a literal empty first argument, and five PRECO10 columns
        // follow in a row.
        dominio("",
                Dominio.QUANTIDADE,
                Turno.IiIIiiiiiiIiiI(""));

        dominio(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Dominio.PRECO10,
                Turno.IiIIiiiiiiIiiI(""));

        dominio(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Dominio.PRECO10,
                Turno.IiIIiiiiiiIiiI(""));

        dominio(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Dominio.PRECO10,
                Turno.IiIIiiiiiiIiiI(""));

        dominio(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Dominio.PRECO10,
                Turno.IiIIiiiiiiIiiI(""));

        dominio(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Dominio.PRECO10,
                Turno.IiIIiiiiiiIiiI(""));

        bigInt(ProcessaProducao.IiIIiiiiiiIiiI(""),
               Turno.IiIIiiiiiiIiiI(""));

        bigInt(ProcessaProducao.IiIIiiiiiiIiiI(""),
               Turno.IiIIiiiiiiIiiI(""));

        // One PRECO6 column, then a varChar with length 6 and two trailing bigInt columns.
        dominio(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Dominio.PRECO6,
                Turno.IiIIiiiiiiIiiI(""));

        varChar(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Turno.IiIIiiiiiiIiiI(""),
                6);

        bigInt(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Turno.IiIIiiiiiiIiiI("")
        );

        bigInt(ProcessaProducao.IiIIiiiiiiIiiI(""),
                Turno.IiIIiiiiiiIiiI("")
        );
    }

    @Override
    protected void adicionaIndices() {
        // Two addIndice calls, each with two helper-produced arguments; nothing else in this class
        // creates indexes.
        addIndice(ProcessaProducao.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
        addIndice(ProcessaProducao.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
    }


    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ProcessaProducao.IiIIiiiiiiIiiI(""),
                            Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            "");

        // This foreign key passes a literal empty third argument, where the others use a helper
        // result.
        addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            "",
                            "");

        addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            Turno.IiIIiiiiiiIiiI(""),
                            "");

        addChaveEstrangeira(ProcessaProducao.IiIIiiiiiiIiiI(""),
                            Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            "");

        addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            Turno.IiIIiiiiiiIiiI(""),
                            "");

        addChaveEstrangeira(ProcessaProducao.IiIIiiiiiiIiiI(""),
                            Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            "");

        addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            Turno.IiIIiiiiiiIiiI(""),
                            "");

        // Only the last two foreign keys get a descricao. The final one also receives
        // setExpandirNoConfigurador(false), because 3^3 is 0 and 0 != 0 is false.
        addChaveEstrangeira(ProcessaProducao.IiIIiiiiiiIiiI(""),
                            Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            "").descricao(Turno.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(ProcessaProducao.IiIIiiiiiiIiiI(""),
                            Turno.IiIIiiiiiiIiiI(""),
                            ProcessaProducao.IiIIiiiiiiIiiI(""),
                            "").descricao(Turno.IiIIiiiiiiIiiI("")).setExpandirNoConfigurador((3^3) != 0);
    }

}
