package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.crm.TipoRegistro;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

/**
 * DAO para a tabela Tipo Registro.
 */
public class TipoRegistroCommonDAO extends AbstractDAO<TipoRegistro> {

    /**
     * Retorna um USelect, Utilizado para obter uma lista suspensa de Tipo de
     * Registro
     * @return USelect
     */
    public USelect getSelectComboTipoRegistro() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));

        return select;
    }
}
