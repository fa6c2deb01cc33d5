/*
 * Looks up a LoteManual by a code and a date, combining two IGUAL conditions in one buscarPor
 * call.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.contabil.LoteManual;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;

import java.time.LocalDate;

/**
 * <b>DAO LoteManual</b><br>
 * este DAO para pesquisar de forma fácil a entidade LoteManual no banco.
 */
@SuppressWarnings("unchecked")
public class LoteManualCommonDAO extends AbstractDAO<LoteManual>{

    /**
     * Matches on the code column given by the FeeDetail helper and on the "data" column, and
     * returns one LoteManual from buscarPor.
     */
    public LoteManual buscaLote(String codigo, LocalDate data){
        return buscarPor(
                new Condicao(FeeDetail.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo),
                new Condicao("data", Operador.IGUAL, data)
        );
    }

}
