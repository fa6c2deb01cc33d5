/*
 * Looks up SubApuracaoIcms records through the AbstractDAO helpers. One method returns a single
 * record matching a reference date, a company id and a type, and can skip a given id. The other
 * builds a USelect over the DAO's table and its references, filtered by year, month and company.
 * It reads the matching ids through a Sql cursor and loads each full record by id before closing
 * the cursor.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.sped.SubApuracaoIcms;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class SubApuracaoIcmsDAO extends AbstractDAO<SubApuracaoIcms> {

    public SubApuracaoIcms buscarApuracao(Long idApuracaoIcms, Long idEmpresa, String tipo, LocalDate referencia) {

        // Conditions go into a list so the id exclusion is added only when needed. The three
        // equality tests are always appended, and the list becomes an array for the varargs
        // buscarPor.
        List<Condicao> condicoes = new ArrayList<Condicao>();
        
        // Ignora a própria apuração quando um id é informado
        if (!Util.longNullOuZero(idApuracaoIcms))
            condicoes.add(new Condicao("", Operador.DIFERENTE, idApuracaoIcms));
        
        condicoes.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));
        condicoes.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        condicoes.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));
        

        // With a null or zero idApuracaoIcms, only the three equality filters apply.
        return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
    }
    

    // Busca as apurações da empresa no mesmo mês e ano da data informada
    public List<SubApuracaoIcms> buscaListaApuracaoPorPeriodo(LocalDate ultimoDiaMes, Long idEmpresa) {
    	List<SubApuracaoIcms> listaApuracao = new ArrayList<SubApuracaoIcms>();
    	// One column of the DAO's table is selected, and references are added. Two of them wrap a
    	// column in the YEAR and MONTH functions, so the conditions below compare plain integers.
    	USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL("", ""));
        usql.add(new Referencia(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    	
        usql.add(new Referencia(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    	usql.add(new Referencia(Funcao.YEAR,RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    	usql.add(new Referencia(Funcao.MONTH,RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    	
    	
    	// Only the year and getMonthValue (1 to 12) of ultimoDiaMes are used, so any day of the
    	// same month gives the same result.
    	usql.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ultimoDiaMes.getYear()));
    	usql.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, ultimoDiaMes.getMonthValue()));
        usql.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
    	

        Sql sql = new Sql(usql);
        sql.executaQuery();

        // Each id is loaded again with buscarPorId, one extra lookup per row. Ids for which
        // nothing comes back are skipped rather than added as null.
        while (sql.next()) {
        	SubApuracaoIcms apuracao = buscarPorId(sql.getLong(""));
            if(apuracao!= null) {
            	listaApuracao.add(apuracao);
            } 
        }
        sql.close();
        // An empty list, not null, is returned when no row matches.
        return listaApuracao;
    	
    }
    
}
