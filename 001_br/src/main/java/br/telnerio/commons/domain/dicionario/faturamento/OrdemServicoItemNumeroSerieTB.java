/*
 * Declares a three-column table to Tabela under TipoTabela.ORDEM_SERVICO. It has a hidden serial
 * column, a bigInt column and a 40-character varChar, plus one foreign key and one single-column
 * index. The constructor also marks the table as resettable.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class OrdemServicoItemNumeroSerieTB extends Tabela {

    public OrdemServicoItemNumeroSerieTB() {
        super(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), TipoTabela.ORDEM_SERVICO);

        String[] chaves = new String[0b01];
        // 0b00000011 ^ 0b0000011 is 3 XOR 3, which is 0, so this fills the array's only slot.
        chaves[0b00000011 ^ 0b0000011] = "";
        setChavePrimaria(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), chaves);
        // 0b1 == 1 is true, so setPodeResetar always receives true.
        setPodeResetar(0b1 == 1);
    }

    public void adicionaColunas() {
        serial("", Evento203206.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""));

        // 0b00101100 & 0b01111011 is 44 AND 123, which is 40, and that is the column length.
        varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), 0b00101100 & 0b01111011);
    }

    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaIndices() {
        String[] indice = new String[0b01];
        // 0b00000101 >> 0b11 is 5 >> 3, which is 0, so the index holds exactly one column.
        indice[0b00000101 >> 0b11] = TransmissorNfceUtil.IiIIiiiiiiIiiI("");
        addIndice(Evento203206.IiIIiiiiiiIiiI(""), indice);
    }
}
