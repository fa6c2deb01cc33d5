/*
 * Reads Cep rows and, after each row is loaded, fills in the city name from CidadeCommonRN and the
 * state code and id from EstadoCommonRN. It also names the sequencer column, computes the next id
 * from the largest one stored, and looks a CEP up after normalising it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

public class CepCommonDAO extends AbstractDAO<Cep> {
    @Override
    protected Cep getObjeto(Sql sql){
        Cep cep = super.getObjeto(sql);
        Cidade cidade;
        // Each lookup runs only when its id is neither null nor zero, and its result is used only
        // when non-null. A missing city leaves cidade, estado and idEstado as loaded, and a
        // missing state leaves just the state fields as loaded.
        if(!Util.longNullOuZero(cep.getIdCidade()) && (cidade = CidadeCommonRN.getInstance().buscarPorId(cep.getIdCidade())) != null){
            cep.setCidade(cidade.getNome());
            Estado estado;
            if(!Util.longNullOuZero(cidade.getIdEstado()) && (estado = EstadoCommonRN.getInstance().buscarPorId(cidade.getIdEstado())) != null){
                cep.setEstado(estado.getCodigo());
                cep.setIdEstado(estado.getId());
            }
        }
        return cep;
    }
    
    @Override
    public String getCampoSequenciador() {
    	return VendasPorFilialVenda.IiIIiiiiiiIiiI("");
    }
    
    /**
     * Runs MAX over the table. When no row comes back, the starting value 0 gives 1.
     */
    public Long maiorIdCadastrado() {
        Long maiorId = 0L;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.MAX, "", EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), new Object[0]));
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            maiorId = sql.getLong(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        // A null from getLong also gives 1; a maximum of 41 gives 42.
        return maiorId == null ? 1 : (maiorId + 1);
    }

    public Cep buscarPorCep(String cep) {
        // The argument is normalised by Util.apenasNumeros before the comparison, so stored values
        // must be in the form that helper returns.
        return buscarPor(new Condicao(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.apenasNumeros(cep)));
    }
    
	
}
