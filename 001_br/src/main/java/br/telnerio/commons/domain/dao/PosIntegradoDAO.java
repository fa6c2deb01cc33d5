/*
 * Queries PosIntegrado records by a single key, by a four-field device identity, by a replication
 * flag, or by recent connection within a branch. It also builds a USelect for a combo listing.
 * Most finders pass Condicao objects straight to the AbstractDAO buscarPor and buscarLista
 * methods. The recent-connection finder collects its conditions in a list first because one of
 * them is optional.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.PortaPadraoPdv;

public class PosIntegradoDAO extends AbstractDAO<PosIntegrado> {
    
    /**
     * Procura o POS Integrado através do UUID
     * 
     * @param uuid O UUID
     * @return Retorna a entidade em caso de encontrar
     */
    public PosIntegrado buscarPorUUID(String uuid) {
        return buscarPor(
            new Condicao(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid));
    }
    
    public PosIntegrado buscarPorIdentificadorLicenca(String identificadorLicenca) {
        return buscarPor(
            new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificadorLicenca));
    }
    
    /**
     * Retorna lista dos POS integrados que se conectaram nas últimas 6h.
     * 
     * @param idFilial A filial de origem
     * @return Retorna a lista dos POS encontrados.
     */
    public List<PosIntegrado> buscarListaPorIdFilialConectadosRecentemente(Long idFilial) {
    	List<Condicao> list = new ArrayList<>();
    	// The cutoff is the current date-time from DataHoraFactory minus six hours, so a call at
    	// 14:00 keeps rows whose compared value is at or after 08:00 that day.
    	list.add(new Condicao(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
    		DataHoraFactory.getDataHora().minusHours(6)));
    	// When Util.longNullOuZero is true for idFilial, no branch condition is added, and the
    	// list is not restricted by branch.
    	if (!Util.longNullOuZero(idFilial))
    		list.add(new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        // The collected conditions are turned into the Condicao array the finder takes, after an
        // Ordem on a column with the flag true.
        return buscarLista(
            new Ordem(PortaPadraoPdv.IiIIiiiiiiIiiI(""), true),
            list.toArray(new Condicao[] {}));
    }
    
    /**
     * Procura o POS Integrado através dos seus dados
     */
    public List<PosIntegrado> buscarPorAdquirenteFabricanteModeloNumeroSerie(String adquirente, String fabricante, String modelo, String numeroSerie) {
        // The four conditions are passed together and the result is a list, so several rows
        // sharing the same four values can all be returned.
        return buscarLista(
            new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, adquirente),
            new Condicao(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Operador.IGUAL, fabricante),
            new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo),
            new Condicao(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie));
    }
    
    /**
     * Procura por POSs que estejam pendentes de replicação
     */
    public List<PosIntegrado> buscarListaPendenteReplicacao() {
        return buscarLista(
            new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
    }
    
    public USelect getSelectCombo(Long idFilial) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PortaPadraoPdv.IiIIiiiiiiIiiI("")));
        // Unlike the recent-connection finder, this adds the branch condition whatever idFilial
        // holds, including null or zero.
        select.add(new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        select.add(new Ordem(PortaPadraoPdv.IiIIiiiiiiIiiI("")));
        // The select is returned without running it, so the caller decides when and how it is
        // executed.
        return select;
    }
}
