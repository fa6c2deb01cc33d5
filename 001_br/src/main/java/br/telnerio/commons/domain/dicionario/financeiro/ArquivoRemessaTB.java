/*
 * Defines a financial table by extending Tabela. The constructor fixes the table's identifiers,
 * its FINANCEIRO category and a single-column primary key. The overridden hooks then register
 * thirty-six columns and two foreign keys through inherited builder methods. The class keeps no
 * state of its own.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.StatusTransmissao;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

public class ArquivoRemessaTB extends Tabela {

    public ArquivoRemessaTB() {
        // The FINANCEIRO category is shared by every table here except BancoTB, which is in
        // CADASTROS.
        super(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), new String[]{""});
        // setPodeResetar(true) is also called by the other financial tables in this document;
        // BancoTB never calls it.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one in this method marked notNull, so every later column
        // is declared without that constraint.
        serial("","").notNull();
        bigInt(LogManager.IiIIiiiiiiIiiI(""),"");
        // The third argument of varChar is the column width, here 8. The widths in this method
        // range from 8 to 100.
        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"",8);
        date(LogManager.IiIIiiiiiiIiiI(""),"");
        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"",100);
        varChar(LogManager.IiIIiiiiiiIiiI(""),"",100);
        integer(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"");
        smallInt(LogManager.IiIIiiiiiiIiiI(""),"");
        bigInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"");
        varChar(LogManager.IiIIiiiiiiIiiI(""),"",10);
        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"",17);
        varChar(LogManager.IiIIiiiiiiIiiI(""),"",17);
        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"",22);
        varChar(LogManager.IiIIiiiiiiIiiI(""),"",100);
        bigInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"");
        varChar(LogManager.IiIIiiiiiiIiiI(""),"",20);
        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"",20);
        varChar(LogManager.IiIIiiiiiiIiiI(""),"",10);
        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"",10);
        varChar(LogManager.IiIIiiiiiiIiiI(""),"",10);
        text(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"");
        text(LogManager.IiIIiiiiiiIiiI(""),"");
        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"",10);
        varChar(LogManager.IiIIiiiiiiIiiI(""),"",50);
        // This starts a run of seven consecutive smallInt columns, which ends at the
        // Dominio.PERCENTUAL column.
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"");
        smallInt(LogManager.IiIIiiiiiiIiiI(""),"");
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"");
        smallInt(LogManager.IiIIiiiiiiIiiI(""),"");
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"");
        smallInt(LogManager.IiIIiiiiiiIiiI(""),"");
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),"");
        // This column takes its type from the shared Dominio.PERCENTUAL domain rather than from a
        // raw type method such as smallInt.
        dominio(LogManager.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, "");
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "");
        smallInt(LogManager.IiIIiiiiiiIiiI(""), "");
        // This column is bound to StatusTransmissao through classeEnum and marked notMostrarGrid.
        // Unlike the earlier columns, its second argument comes from a helper call rather than a
        // literal.
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusTransmissao.class)
                .notMostrarGrid();
        text(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The two foreign keys share their first two arguments. They differ only in the third,
        // which the second key gets from a helper call.
        addChaveEstrangeira(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "");
    }
}
