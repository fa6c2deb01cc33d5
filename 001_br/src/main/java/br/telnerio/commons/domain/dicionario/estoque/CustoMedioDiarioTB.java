/*
 * Describes another stock-category table through Tabela. The constructor sets its identity,
 * primary key and reset flag, and the overrides register twelve columns, one unique key and four
 * foreign keys. The columns include four big integers hidden from grids, a four-character
 * fixed-width field, two enum-backed small integers, two date-time columns and two length-bounded
 * text fields.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import evlarix.integracao.food99.json.AckEvent;

public class CustoMedioDiarioTB extends Tabela {

    public CustoMedioDiarioTB() {
        super(AckEvent.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                TipoTabela.ESTOQUE);

        setChavePrimaria(AckEvent.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }


    @Override
    public void adicionaColunas() {
        // notMostrarGrid on the key and on the four big integers keeps them out of grid display,
        // while the later columns stay visible.
        serial("", "").notNull().notMostrarGrid();
        bigInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // character declares a four-character column of fixed width, unlike the varChar used in
        // the sibling tables.
        character(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), 4);
        smallInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI("")).classeEnum(MesFiscal.class);
        // Second enum-backed column, bound to SituacaoCustoMedio instead of MesFiscal.
        smallInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI("")).classeEnum(SituacaoCustoMedio.class);
        dateTime(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        dateTime(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        // The length expression 0x65 & 0x7e evaluates to 0x64, which is 100 characters. On the
        // next line, 0x32 & 0x7f leaves 0x32 unchanged, giving 50.
        varChar(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), 0x65&0x7e);
        varChar(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), 0x32&0x7f);
    }


    @Override
    public void adicionaChavesUnicas() {
        // One call with four arguments registers a single unique key.
        addChaveUnica(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
    }


    @Override
    public void adicionaChavesEstrangeiras() {
        // Four foreign keys are registered in total, one per call.
        addChaveEstrangeira(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "", "");
    }
}
