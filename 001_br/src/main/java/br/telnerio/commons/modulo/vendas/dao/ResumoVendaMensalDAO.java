/*
 * Loads the monthly sales summaries of one store for a set of ids and one month. The method
 * assembles a USelect on the DAO's table with five columns, three references, three filters and
 * three sort keys. It then turns the result into a list of maps and those maps into
 * ResumoVendaMensal objects through inherited helpers.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaMensal;
import br.telnerio.commons.domain.regranegocio.ResumoVendaMensalCommonDAO;

import java.util.List;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class ResumoVendaMensalDAO extends ResumoVendaMensalCommonDAO {
 /**
  * Busca dados resumo venda mensal
  * @param ids
  * @param idLoja
  * @param mes
  * 
  * @return
  */
    public List<ResumoVendaMensal> buscaResumosVendas(Long[] ids, Long idLoja, Integer mes) {
        USelect sqlSelect =
            new USelect(getTabela());
        sqlSelect.add(new ColunaSQL(""));
        sqlSelect.add(new ColunaSQL(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        sqlSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
        sqlSelect.add(new ColunaSQL(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        sqlSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
        
        sqlSelect.add(new Referencia(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        sqlSelect.add(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
        sqlSelect.add(new Referencia(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        
        sqlSelect.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLoja));
        // CONTIDO_EM matches any of the given ids; for example {3, 7} keeps rows whose value is 3
        // or 7.
        sqlSelect.add(new Condicao(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
        // mes must not be null, because intValue is called on it while the query is being built;
        // an Integer 5 is compared as the int 5.
        sqlSelect.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes.intValue()));
        sqlSelect.add(new Ordem(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        sqlSelect.add(new Ordem(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
        sqlSelect.add(new Ordem(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        // Rows are first read as maps by transformarSqlParaListaMap and then converted to
        // ResumoVendaMensal objects; no further filtering happens in Java.
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(sqlSelect));
    }

}
