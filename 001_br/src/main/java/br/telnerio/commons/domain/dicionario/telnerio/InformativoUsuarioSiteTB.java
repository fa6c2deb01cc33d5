/*
 * Defines a TipoTabela.CADASTROS table with a serial key, two required bigInt columns and a
 * dateTime, using names from IiIIiiiiiiIiiI calls on ExtratoCfeDetalhe and DadosOperacaoCiot.
 * adicionaChavesEstrangeiras registers two foreign keys, and between the two calls the classes
 * supplying the first and third arguments swap.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class InformativoUsuarioSiteTB extends Tabela {

    public InformativoUsuarioSiteTB() {
        super(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", DadosOperacaoCiot.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Both bigInt columns are notNull, so a row needs a value in each, while the dateTime
        // column stays optional.
        bigInt(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI("")).notNull();
        dateTime(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), "");
    }
}
