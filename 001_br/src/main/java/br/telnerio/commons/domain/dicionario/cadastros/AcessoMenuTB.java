/*
 * Describes a table in the CADASTROS category with a required serial column and two integer
 * columns. The constructor passes the name, alias and category to Tabela, sets the primary key and
 * marks the table resettable. No foreign keys or indexes are declared.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class AcessoMenuTB extends Tabela {

    public AcessoMenuTB() {
        // The table name and the alias come from different classes, Evento204207 and
        // ParametrosProducaoEvlarix.
        super(Evento204207.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        this.setChavePrimaria(Evento204207.IiIIiiiiiiIiiI(""), "");
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Colunas
        serial("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).notNull();
        integer(Evento204207.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
        integer(Evento204207.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
    }
}
