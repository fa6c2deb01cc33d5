/*
 * Builds a virtual, filterable column that shows a StatusCarga enum value, read through a
 * subselect. The subselect is correlated to the outer row by a single IGUAL_REFERENCIA_EXTERNA
 * condition and limited to one row.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;

public class ColunaCustomizavelStatusCargaNotaFiscal extends ColunaCustomizavelGrid {

    public ColunaCustomizavelStatusCargaNotaFiscal(Sessao sessao) {
        super(sessao, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {

        USelect select = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        // This is the only filter, so the subselect returns whatever rows link to the outer
        // record. It does not narrow them by status or date.
        select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        // If more than one row links to the outer record, the limit returns just one, with no
        // ordering. This stops the column subselect from failing on multiple rows.
        select.setLimit(1);
        ColunaSQL colunaSQL = new ColunaSQL(select);
        colunaSQL.setClasseEnum(StatusCarga.class);
        colunaSQL.setVirtual(true);
        colunaSQL.setPermitiFiltrarColunaCustomizavel(true);

        return colunaSQL;
    }
}
