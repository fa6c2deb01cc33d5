/*
 * Builds queries over the Captacao table on top of AbstractDAO. getSelectCombo returns a select of
 * the codigo column and one aliased column with an ordering, and buscarPorCodigo does a
 * single-record lookup that skips the database for unusable keys.
 */
package br.telnerio.commons.modulo.evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Captacao;

public class CaptacaoDAO extends AbstractDAO<Captacao> {

    public USelect getSelectCombo() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("codigo", "codigo"));
        select.add(new ColunaSQL(GerarNfseEnvio.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(GerarNfseEnvio.IiIIiiiiiiIiiI("")));
        return select;
    }

    public Captacao buscarPorCodigo(final Long compostoCodigo) {
        // A key flagged by Util.longNullOuZero returns null with no query. Any other key becomes
        // an equality condition on codigo, and buscarPor returns the single matching Captacao.
        return ((Util.longNullOuZero(compostoCodigo)) ? null : buscarPor(new Condicao("codigo", Operador.IGUAL, compostoCodigo)));
    }
}
