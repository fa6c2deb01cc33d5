/*
 * Describes an OUTRAS table using the shorter Tabela constructor, which has no boolean flag. Three
 * of its smallInt columns are bound to the enums TipoPedidoEvlarix, TipoEstacaoEvlarix and
 * TipoTravaConta. It also has four varChar columns, a bigInt and a date-time. adicionaChavesUnicas
 * adds one unique key built from four name arguments.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTravaConta;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

import evlarix.unipluspos.ContainerExpContaPos;

public class TravaContaTB extends Tabela {

    public TravaContaTB() {
        super(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ContainerExpContaPos.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", CbsIMendes.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
        // classeEnum links this smallInt column to TipoPedidoEvlarix; the same pattern recurs
        // below for the station and lock-type columns.
        smallInt(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")).classeEnum(TipoPedidoEvlarix.class);
        // varChar sizes are maximum lengths: 4 here and 64 for the other three.
        varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), 4);
        varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), 64);
        smallInt(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")).classeEnum(TipoEstacaoEvlarix.class);
        dateTime(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
        varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), 64);
        varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), 64);
        // The only column here that declares a default through valorDefault.
        smallInt(ContainerExpContaPos.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")).classeEnum(TipoTravaConta.class).valorDefault("");
    }

    @Override
    public void adicionaChavesUnicas() {
        // Unique constraint, so the database rejects rows that repeat the combination of its
        // columns.
        addChaveUnica(ContainerExpContaPos.IiIIiiiiiiIiiI(""),
                CbsIMendes.IiIIiiiiiiIiiI(""),
                ContainerExpContaPos.IiIIiiiiiiIiiI(""),
                CbsIMendes.IiIIiiiiiiIiiI(""));
    }
}
