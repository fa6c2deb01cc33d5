/*
 * Defines a resettable CADASTROS table on Tabela with a serial key, two varChar columns and a
 * smallInt column tied to EnumSimNao, plus one candidate key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TipoProblemaTB extends Tabela {

    public TipoProblemaTB() {
        super(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
        // -(-1) is 1, so true is passed to setPodeResetar.
        setPodeResetar(-(-1) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 0x3f & 0x46 keeps bits 1 and 2, which gives 6.
        varChar("", CabecalhoGinfes.IiIIiiiiiiIiiI(""), 0x3f & 0x46);
        // 0x77 & 0x3a gives 0x32, which is 50.
        varChar(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), 0x77 & 0x3a);
        // The smallInt builder is chained first with grid and then with classeEnum, which receives
        // the EnumSimNao class.
        smallInt(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")).grid(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
    }
}
