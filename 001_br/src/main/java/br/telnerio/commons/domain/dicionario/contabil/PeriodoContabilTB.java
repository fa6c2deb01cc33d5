/*
 * Declares an accounting-period table as a Tabela subclass with the CONTABILIDADE table type. The
 * constructor hands identifiers to the superclass and sets the primary key. The overridden hooks
 * then declare the columns and two foreign keys. Each identifier comes from IiIIiiiiiiIiiI calls
 * on ResponseCompraFinalCresceVenda and CbsIMendes, not from literals.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.SituacaoPeridoContabil;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

public class PeriodoContabilTB extends Tabela {

    public PeriodoContabilTB() {
        // Java requires the super call to come first; its third argument places the table under
        // TipoTabela.CONTABILIDADE.
        super(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                CbsIMendes.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);

        // The primary key is set only after super returns, from one computed value and an empty
        // string.
        setChavePrimaria(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one chained with notNull, and it receives two empty
        // strings where the other columns receive computed values.
        serial("", "").notNull().notMostrarGrid();

        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).notMostrarGrid();

        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).notMostrarGrid();

        // This varChar column is capped at a length of 4.
        varChar(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), 4);

        // Each of the three smallInt columns is tied through classeEnum to its own enum:
        // MesFiscal, ModuloSistemaPeriodoContabil and SituacaoPeridoContabil.
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).classeEnum(MesFiscal.class);

        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).classeEnum(ModuloSistemaPeriodoContabil.class);

        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).classeEnum(SituacaoPeridoContabil.class);

        // The two dateTime columns carry neither notNull nor notMostrarGrid.
        dateTime(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

        dateTime(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign key receives two computed values followed by two empty strings.
        addChaveEstrangeira(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), "", "");

        addChaveEstrangeira(CbsIMendes.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), "", "");
    }

}
