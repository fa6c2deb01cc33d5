/*
 * Replaces the incoming column with a virtual, filterable column taken from a subselect over two
 * references. The subselect is correlated to the outer row and also restricted to the company of
 * the session's filial. No row limit is set, so the correlation plus the company filter has to
 * identify at most one row.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

public class ColunaCustomizavelCodigoExtensoContaContabilPlanoContas extends ColunaCustomizavelGrid {

    public ColunaCustomizavelCodigoExtensoContaContabilPlanoContas(Sessao sessao) {
        super(sessao, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaEntrada) {

        USelect select = new USelect(MensagemBanrisul.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

        // The selected value comes from the second reference's table, under the alias given as the
        // middle argument.
        select.add(new ColunaSQL(MensagemBanrisul.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(MensagemBanrisul.IiIIiiiiiiIiiI("")));
        // Correlates the subselect to the current outer row.
        select.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        // Filters by the empresa of the session's filial rather than by the filial itself, so
        // every filial of one company resolves to the same row.
        select.add(new Condicao(MensagemBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getSessao().getFilial().getIdEmpresa()));

        // With no setLimit, more than one matching row causes the database to reject the scalar
        // subquery.
        ColunaSQL coluna = new ColunaSQL(select);
        coluna.setVirtual(true);
        coluna.setPermitiFiltrarColunaCustomizavel(true);
        return coluna;
    }
}
