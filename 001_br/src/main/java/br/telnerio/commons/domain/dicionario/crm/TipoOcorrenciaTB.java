/*
 * Declares an occurrence-type table filed under TipoTabela.OUTRAS. The constructor sets its name,
 * category and primary key, and allows resetting. adicionaColunas adds a hidden, required serial
 * column, one text column of up to 50 characters and three small-integer columns. The table
 * declares no unique, candidate or foreign keys.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.abrahao.json.TableResult;

public class TipoOcorrenciaTB extends Tabela {

    public TipoOcorrenciaTB() {
        super(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), TableResult.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""),"");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        varChar(TableResult.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 50);
        // Only this first smallInt is bound to an enum, AcaoTipoOcorrencia, so its stored values
        // follow that enum. The next two are plain small integers with no binding.
        smallInt(TableResult.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(AcaoTipoOcorrencia.class);
        smallInt(TableResult.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
        smallInt(TableResult.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
    }

}
