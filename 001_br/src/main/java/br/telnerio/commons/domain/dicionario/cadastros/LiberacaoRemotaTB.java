/*
 * Defines a database table schema as a Tabela subclass: the constructor gives the base class the
 * table's name, description and the TipoTabela.OUTRAS category, sets the primary key and allows
 * resetting. The overridden hooks adicionaColunas, adicionaChavesEstrangeiras and adicionaIndices
 * declare the columns, foreign keys and indexes through chained builder calls inherited from
 * Tabela. Three smallInt columns are bound to enum types, two of them with enum defaults.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.OrigemSolicitacaoLiberacao;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class LiberacaoRemotaTB extends Tabela {

    public LiberacaoRemotaTB() {
        super(Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(Parametros.IiIIiiiiiiIiiI(""), "");
        // The expression 2 ^ 3 is 1, so the condition is always true and resetting is always
        // enabled for this table.
        setPodeResetar((2 ^ 3) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", XStreamNfe3Util.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The length argument 0x7f & 0x28 is 0x28, which is 40; the column is notNull and hidden
        // from the grid like the serial key above it.
        character(Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""), 0x7f & 0x28).notNull().notMostrarGrid();
        bigInt(Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI("")).notMostrarGrid();
        text(Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI("")).grid(Parametros.IiIIiiiiiiIiiI(""));
        bigInt(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")).grid(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        bigInt(Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI("")).grid(Parametros.IiIIiiiiiiIiiI(""));
        dateTime(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
        integer(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
        // Each smallInt column stores an enum id, and classeEnum ties it to the enum class whose
        // ids are valid; only this first one has no default.
        smallInt(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""))
                .grid(XStreamNfe3Util.IiIIiiiiiiIiiI("")).classeEnum(TipoLiberacaoSupervisorPdv.class);
        // valorDefault takes text, so the id of OrigemSolicitacaoLiberacao.PDV is converted with
        // toString before it is passed.
        smallInt("", Parametros.IiIIiiiiiiIiiI(""))
                .grid(XStreamNfe3Util.IiIIiiiiiiIiiI("")).classeEnum(OrigemSolicitacaoLiberacao.class)
                .valorDefault(OrigemSolicitacaoLiberacao.PDV.getId().toString());
        // The default is the id of StatusLiberacaoRemota.PENDENTE as text, given to valorDefault
        // the same way as the PDV default above.
        smallInt(Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI("")).grid(Parametros.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusLiberacaoRemota.class)
                .valorDefault(StatusLiberacaoRemota.PENDENTE.getId().toString());
        text(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
        bytea(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Four foreign keys are added here; the first three each set a descricao.
        addChaveEstrangeira(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), "", "").descricao("");
        addChaveEstrangeira(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), "", "")
                .descricao(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""), "", "")
                .descricao(Parametros.IiIIiiiiiiIiiI(""));
        // This last key sets no descricao and passes atributos(3 >> 1), which is 1.
        addChaveEstrangeira(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""),
                XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")).atributos(3 >> 1);
    }

    @Override
    public void adicionaIndices() {
        // Two indexes are declared, and each call passes four string arguments straight to
        // addIndice.
        addIndice(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
        addIndice(XStreamNfe3Util.IiIIiiiiiiIiiI(""), "", Parametros.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
    }

}
