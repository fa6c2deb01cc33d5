/*
 * Defines a table of type TipoTabela.CADASTROS. The constructor names it and sets a primary key
 * over one column, and adicionaColunas declares its seven columns in order.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.domain.pojo.enuns.ProvedorIA;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

public class AssistenteTB extends Tabela {

    public AssistenteTB() {
        super(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), new String[] { "" });
    }

    @Override
    protected void adicionaColunas() {
        // A serial column, which the database numbers itself, marked notNull and hidden from the
        // grid.
        serial("", EmailData.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")).notNull();
        text(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""));
        // Stored as a smallInt whose values map to ProvedorIA.
        smallInt(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")).classeEnum(ProvedorIA.class);
        // 108 & 117 gives a length of 100.
        varChar(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""), 108 & 117);
        // -(-3) is 3 and 4 ^ 5 is 1, so numeric receives 3 and 1 as its size arguments.
        numeric(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""), -(-3), 4 ^ 5);
        text(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""));
    }

}
