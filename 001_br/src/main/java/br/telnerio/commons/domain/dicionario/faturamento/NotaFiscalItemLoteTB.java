/*
 * Extends AbstractItemLoteTB to define a table placed in the VENDAS group, where the sibling
 * tables in this package use NOTAS_FISCAIS. It keeps every column declared by the parent and adds
 * one bigint column, two foreign keys and one index on top of them.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;

public class NotaFiscalItemLoteTB extends AbstractItemLoteTB {

    public NotaFiscalItemLoteTB() {

        super(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);

    }

    @Override
    protected void adicionaColunas() {

        // Calling super first keeps the inherited lot columns. Without this call, the table would
        // be left with only the single bigint column below.
        super.adicionaColunas();

        bigInt(ParcelaIPM.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));

    }

    @Override
    protected void adicionaChavesEstrangeiras() {

        addChaveEstrangeira(ParcelaIPM.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""),
                ParcelaIPM.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""),
                ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), "");

    }

    /**
     * One index is declared, built from the same two helper-supplied identifiers used by the
     * columns and keys.
     */
    @Override
    protected void adicionaIndices() {

        addIndice(ParcelaIPM.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));

    }

}
