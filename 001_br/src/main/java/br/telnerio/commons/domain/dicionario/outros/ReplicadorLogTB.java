/*
 * Declares a Tabela flagged TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR. Its primary key is set in
 * the constructor and its six columns in adicionaColunas.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

public class ReplicadorLogTB extends Tabela {

    public ReplicadorLogTB() {
        super(TcValores1.IiIIiiiiiiIiiI(""),
                ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        // setChavePrimaria receives a one-element String array as its column list.
        setChavePrimaria(TcValores1.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "");
        // 0x3b & 0x76 keeps only the shared bits: 0011 1011 AND 0111 0110 = 0011 0010 = 0x32, a
        // length of 50.
        varChar(TcValores1.IiIIiiiiiiIiiI(""), "", 0x3b & 0x76);
        // 3 >> 1 shifts binary 11 right to 1, so this varChar gets a length of 1.
        varChar(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", 3 >> 1);
        text(TcValores1.IiIIiiiiiiIiiI(""), "");
        text(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "");
    }
}
