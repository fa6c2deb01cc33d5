/*
 * Declares a table of category TipoTabela.CADASTROS to the Tabela model, with eight columns and
 * one foreign key. The constructor passes two values and the category to the superclass, sets the
 * primary key and marks the table resettable. adicionaColunas then lists a hidden serial, a
 * bigInt, a 50-wide varChar, two dateTime columns, two smallInt columns tied to enum classes and a
 * 200-wide varChar.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

public class SessaoUnimobileTB extends Tabela {

    public SessaoUnimobileTB() {
        super(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), "");
        // This is the only table in this group that calls setPodeResetar(true); the others never
        // call it.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial chains notMostrarGrid as well as notNull, so this column is kept out of the
        // grid; the serials of the other tables here only chain notNull.
        serial("", UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))
                .notNull()
                .notMostrarGrid();
        bigInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        varChar(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 50);
        dateTime(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        dateTime(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallInt column to EnumSimNao.
        smallInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        // Same pattern as the previous column, with TipoSessaoUnimobile as the enum class.
        smallInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoSessaoUnimobile.class);
        varChar(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 200);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign key takes two values from IiIIiiiiiiIiiI followed by two literals.
        addChaveEstrangeira(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", "");
    }
}
