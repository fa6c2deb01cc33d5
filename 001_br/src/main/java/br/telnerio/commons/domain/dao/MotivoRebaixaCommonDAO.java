/*
 * Builds the query for a selection list of MotivoRebaixa records. It returns a USelect over the
 * DAO's table with two columns and one ordering, without running it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.MotivoRebaixa;

import evlarix.integracao.abrahao.json.TableResult;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class MotivoRebaixaCommonDAO extends AbstractDAO<MotivoRebaixa> {

    public USelect getSelectCombo() {
        // All columns and the ordering are passed in a single constructor call, with null for the
        // third argument.
        final USelect select = new USelect(getTabela(), new Ordem(TableResult.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TableResult.IiIIiiiiiiIiiI("")));

        return select;
    }
}
