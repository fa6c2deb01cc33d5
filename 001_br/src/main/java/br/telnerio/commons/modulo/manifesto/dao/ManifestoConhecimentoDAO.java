/*
 * Queries the links between manifests and conhecimento documents. One method lists the links for a
 * conhecimento id through the inherited buscarLista. The other builds a USelect over getTabela()
 * with joined references, to find whether any given document key already belongs to another
 * manifest that is not cancelled. That check builds, runs and closes its own Sql, so it needs no
 * setup beforehand.
 */
package br.telnerio.commons.modulo.manifesto.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ManifestoConhecimentoCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusManifesto;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoConhecimento;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import java.util.List;

public class ManifestoConhecimentoDAO extends ManifestoConhecimentoCommonDAO {

    public List<ManifestoConhecimento> buscarListaPorIdConhecimento(Long idConhecimento) {
        return buscarLista(new Condicao(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
    }

    /**
     * Returns an empty string when no matching row exists. Otherwise it returns the two selected
     * string columns of the first match, joined by a separator string.
     */
    public String verificaDocumentoInformado(List<String> chaves, Long idManifesto) {
        USelect us = new USelect(getTabela());
        us.add(new ColunaSQL(ImportacaoBase.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(ImportacaoBase.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("")));
        us.add(new Referencia("", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("")));

        // The keys list is turned into a String array for a CONTIDO_EM test. Rows are kept only
        // when their status differs from the int form of CANCELADO's id.
        us.add(new Condicao(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (String[]) chaves.toArray(new String[0])));
        us.add(new Condicao(ImportacaoBase.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusManifesto.CANCELADO.getId().intValue()));
        // The current manifest is excluded only when Util.longNullOuZero returns false for
        // idManifesto; for ids it rejects, every non-cancelled manifest is searched.
        if (!Util.longNullOuZero(idManifesto)) {
            us.add(new Condicao(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idManifesto));
        }
        // A single row is enough to report that a key is already in use.
        us.setLimit(1);

        String retorno = "";

        Sql sql = new Sql(us);
        sql.executaQuery();
        if (sql.next()) {
            retorno = new StringBuilder()
                    .insert(0, sql.getString(ImportacaoBase.IiIIiiiiiiIiiI("")))
                    .append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""))
                    .append(sql.getString(ImportacaoBase.IiIIiiiiiiIiiI("")))
                    .toString();
        }
        sql.close();

        return retorno;
    }
}
