/*
 * Declares one database table through the Tabela model. The constructor fixes its names, the table
 * type NAO_UTILIZADO_NO_CONCENTRADOR, the primary key and the resettable flag, and the overrides
 * list five columns and one index.
 */
package br.telnerio.commons.domain.dicionario.configurador;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

public class ConfiguracaoBackupTB extends Tabela {

    public ConfiguracaoBackupTB() {
        super(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked notNull; the varchar is capped at 512
        // characters, and none of the other four columns carries notNull.
        serial("", Bridge.IiIIiiiiiiIiiI("")).notNull();
        varChar(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), 512);
        integer(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        text("", PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
        bigInt(Bridge.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaIndices() {
        // A single index built from three arguments, where the indexes of the other tables here
        // take two.
        addIndice(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
    }
}
