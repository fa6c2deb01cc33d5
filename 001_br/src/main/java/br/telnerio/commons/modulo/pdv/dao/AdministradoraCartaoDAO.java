/*
 * Card-administrator queries built on AdministradoraCartaoCommonDAO. Two combo loaders select
 * administrators by card type, one lookup filters by entity id, and one hand-built USelect reads a
 * single integer column row by row. The @ExcluirFilhos annotation pairs each of its three child
 * tables with the idadministradora field, position by position.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AdministradoraCartaoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import java.util.List;

@ExcluirFilhos(
        tabelas = {"administradoracartaotaxa", "admcartaoidentificador", "relacionabandeira"}
        , campos = {"idadministradora", "idadministradora", "idadministradora"})
public class AdministradoraCartaoDAO extends AdministradoraCartaoCommonDAO {

    public AdministradoraCartaoDAO() {
    }

    public List<AdministradoraCartao> getComboDebitoWeb() {
        // The indices are constant expressions: 3 ^ 3 is 0 and 3 & 5 is 1. That puts
        // CREDITO_DEBITO in slot 0 and DEBITO in slot 1, filling both slots before getSelectCombo
        // runs.
        TipoCartaoManual[] tipos = new TipoCartaoManual[2];
        tipos[3 ^ 3] = TipoCartaoManual.CREDITO_DEBITO;
        tipos[3 & 5] = TipoCartaoManual.DEBITO;
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(getSelectCombo(tipos)));
    }

    public List<AdministradoraCartao> getComboCreditoWeb() {
        TipoCartaoManual[] tipos = new TipoCartaoManual[2];
        // Here 3 >> 2 is 0 and 3 & 5 is 1, so the array is {CREDITO_DEBITO, CREDITO}.
        tipos[3 >> 2] = TipoCartaoManual.CREDITO_DEBITO;
        tipos[3 & 5] = TipoCartaoManual.CREDITO;
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(getSelectCombo(tipos)));
    }

    /**
     * Retorna a primeira administradora de cartão vinculada ao id da entidade, ou null se não houver.
     */
    public AdministradoraCartao getAdministradoraPorEntidade(Long idEntidade) {
        List<AdministradoraCartao> lista = this.buscarLista(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        // Since 2 & 5 is 0, this takes the first element. The list is checked first, so get is
        // never called on a null or empty list.
        return Util.listNullOrEmpty(lista) ? null : lista.get(2 & 5);
    }

    /**
     * Retorna o código da operadora de acordo com o idadministradora
     */
    public Integer getCodigoOperadoraConciflex(Long idAdministradora) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", Serial.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", AdditionalInfo.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Serial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora));

        Sql sql = new Sql(select);
        sql.executaQuery();
        Integer codigo = null;
        // Each matching row overwrites codigo, so the last row read wins. If no row matches, the
        // method returns null.
        while (sql.next()) {
            codigo = sql.getInt(AdditionalInfo.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return codigo;
    }
}
