/*
 * Finds a VendaNfce record through the inherited buscarPor, matching its NFC-e id column to the
 * given value.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractFaturamentoDAO;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

public class VendaNfceDAO extends AbstractFaturamentoDAO<VendaNfce> {

    public VendaNfce buscarPorIdNfce(Long idNfce) {
        return buscarPor(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNfce));
    }

}
