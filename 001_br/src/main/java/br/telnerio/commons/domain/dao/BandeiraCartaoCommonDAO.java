/*
 * Looks up card brands by name or brand code and builds the combo select, whose clauses are added
 * in order: two columns, a Referencia, a parenthesized OR condition, then the ordering.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;

public class BandeiraCartaoCommonDAO extends AbstractDAO<BandeiraCartao> {

    public BandeiraCartao getByName(String name) {
        // This is an exact IGUAL match, and buscarPor returns a single brand.
        return buscarPor(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, name));
    }

    /**
     * Matches the code against the same column that the combo select uses as its Referencia.
     */
    public BandeiraCartao buscarPorCodigoBandeira(final String codigoAdm) {
        return buscarPor(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoAdm));
    }

    public USelect getSelectCombo() {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        // The parentheses keep the equals-0 test and the IS_NULL test together as one OU group.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Rows are sorted by the same column that is tested against 0 above.
        select.add(new Ordem(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        return select;
    }
}
