/*
 * Builds a virtual, filterable column that shows a StatusConferencia enum value. It is read
 * through a subselect correlated to the outer row and also restricted by a fixed comparison
 * against the literal 2, with at most one row returned.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;

public class ColunaCustomizavelStatusCoferenciaNFFinanceiro extends ColunaCustomizavelGrid {

    public ColunaCustomizavelStatusCoferenciaNFFinanceiro(Sessao sessao) {
        super(sessao, NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {

        USelect select = new USelect(GerarNfseEnvio.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        // Two name arguments are passed here, where the StatusCarga columns in this package pass
        // three.
        select.add(new ColunaSQL(GerarNfseEnvio.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(""));
        select.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI("")));

        // This condition correlates the subselect to the outer query through NfCancelamentoIPM's
        // name.
        select.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        // This condition uses REFERENCIA_EXTERNA_IGUAL rather than IGUAL_REFERENCIA_EXTERNA. No OU
        // is added, so it must hold together with the correlation above.
        select.add(new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.REFERENCIA_EXTERNA_IGUAL, 2));

        // The limit keeps the subselect to a single value for the column, even when both
        // conditions match several rows.
        select.setLimit(1);
        ColunaSQL colunaSQL = new ColunaSQL(select);
        colunaSQL.setClasseEnum(StatusConferencia.class);
        colunaSQL.setVirtual(true);
        colunaSQL.setPermitiFiltrarColunaCustomizavel(true);

        return colunaSQL;

    }


}
