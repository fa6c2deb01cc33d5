/*
 * Defines a second table of kind TipoTabela.PRODUCAO on the Tabela base, following the same
 * pattern as the item table. The constructor sets identity, primary key and the reset flag. The
 * remaining methods register columns, foreign keys and a candidate key. Its columns mix text,
 * date-time, integer and domain types, including one status column bound to an enum. It keeps no
 * state of its own.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class RegistroProducaoTB extends Tabela
{

    /**
     * Hands two name values and the PRODUCAO kind to Tabela. It then declares a primary key with a
     * one-element column array and allows resets via setPodeResetar(true).
     */
    public RegistroProducaoTB()
    {
        super(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), new String[] {""});
        setPodeResetar(true);
    }

    public void adicionaColunas()
    {
        // The serial column is both notNull and excluded from the grid, the only column with both
        // modifiers.
        serial("", DanfeNfcePagamento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // This 20-character text column is the only other notNull column. Any insert must supply
        // it, while the 255-character one below may stay empty.
        varChar("", PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 20).notNull();
        varChar(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 255);
        // Two dateTime columns here, unlike the item table, which uses plain date columns.
        dateTime(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        dateTime(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        // Ties this smallInt to StatusRegistroProducao via classeEnum. Each stored number stands
        // for one constant of that enum.
        smallInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI("")).classeEnum(StatusRegistroProducao.class);
        bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        // Six consecutive columns share Dominio.CAMPO_EXTRA. Any change to that domain reaches all
        // six at once.
        dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
    }

    /**
     * Registers eight foreign keys, each with four arguments and a literal last one. In the first
     * two the third argument is also a literal, while the other six take it from an IiIIiiiiiiIiiI
     * call.
     */
    public void adicionaChavesEstrangeiras()
    {
        addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * Adds one candidate key, named by the first argument, over two columns: one name computed by
     * IiIIiiiiiiIiiI and one literal.
     */
    public void adicionaChaveCandidata()
    {
        addChaveCandidata(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), new String[] {
        	PendenciaSistemaRN.IiIIiiiiiiIiiI(""), ""
        });
    }
}
