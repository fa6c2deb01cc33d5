/*
 * Defines a Tabela of type OUTRAS with a one-column primary key, eight columns and one foreign
 * key. Two of the columns are small-integer columns bound through classeEnum, one to
 * TipoPedidoEvlarix and one to EnumMesaStatus.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.EnumMesaStatus;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class MesaStatusTB extends Tabela {

    public MesaStatusTB() {
        super(GrupoIBSUF.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        String nomeChave = GrupoIBSUF.IiIIiiiiiiIiiI("");
        // 5 >> 2 is 1 and 2 & 5 is 0: one key column at slot 0.
        String[] colunasChave = new String[5 >> 2];
        colunasChave[2 & 5] = "";
        // No setPodeResetar call follows, so this table keeps whatever reset setting Tabela starts
        // with.
        setChavePrimaria(nomeChave, colunasChave);
    }

    @Override
    public void adicionaColunas() {
        serial("", StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        // Bound to TipoPedidoEvlarix; the second small-integer column below uses EnumMesaStatus
        // instead.
        smallInt(GrupoIBSUF.IiIIiiiiiiIiiI(""),
                StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).classeEnum(TipoPedidoEvlarix.class);
        // The length argument 0x3a & 0x77 evaluates to 50. The next varChar's 0x28 & 0x7f stays
        // 40, since 0x7f keeps every bit of 0x28.
        varChar(GrupoIBSUF.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                (0x3a & 0x77));
        varChar(GrupoIBSUF.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                (0x28 & 0x7f));
        smallInt(GrupoIBSUF.IiIIiiiiiiIiiI(""),
                StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).classeEnum(EnumMesaStatus.class);
        bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GrupoIBSUF.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                GrupoIBSUF.IiIIiiiiiiIiiI(""), "");
    }

}
