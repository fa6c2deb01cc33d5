/*
 * Registers a resettable NOTAS_FISCAIS table with a serial primary key and twelve more columns.
 * Column names come alternately from ConsultarNfseRpsResultSimpliss and
 * ResultadoSolicitacaoMovimentacaoSicoob calls. The layout closely follows NfeLoteItemTB, with
 * fewer columns and the same pattern of a non-null integer first and a non-null bigInt last.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

public class NfeLoteTB extends Tabela {

    public NfeLoteTB() {
        super(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // Besides the serial key, only this integer and the final bigInt are declared notNull.
        integer(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "").notNull();
        integer(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "");
        integer(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
        smallInt(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "");
        // The two text columns are sized at 20 and 255 characters by the third varChar argument.
        varChar(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 20);
        integer(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "");
        varChar(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 255);
        integer(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "");
        // The single numeric column gets a size of 18 and no scale argument.
        numeric(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 18);
        dateTime(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "");
        integer(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
        // This last column is a non-null bigInt, the same closing shape as in NfeLoteItemTB.
        bigInt(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "").notNull();
    }

}
