/*
 * Queries the links between manifests and notas fiscais. A list lookup filters by one nota fiscal
 * id through the inherited buscarLista. A duplicate check builds a USelect over getTabela() with
 * two selected columns and three joined references, runs it, and reports the first nota key
 * already tied to a manifest that is not cancelled. It can skip the manifest being edited. Each
 * call opens and closes its own Sql, so calls need no order.
 */
package br.telnerio.commons.modulo.manifesto.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ManifestoNotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusManifesto;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import java.util.List;

public class ManifestoNotaFiscalDAO extends ManifestoNotaFiscalCommonDAO {

    /**
     * Returns the link rows whose column matches idNotaFiscal by a single equality condition.
     */
    public List<ManifestoNotaFiscal> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
        return buscarLista(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Returns an empty string when nothing matches. Otherwise it returns the first row's two
     * string columns, joined by a separator string taken from the same helper as the conditions.
     */
    public String verificaDocumentoInformado(List<String> chaves, Long idManifesto) {
        USelect us = new USelect(getTabela());
        us.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        us.add(new Referencia("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));

        // Three filters combine here: the key must be one of the given chaves, the status must
        // differ from CANCELADO's id as an int, and, optionally, the manifest id must differ.
        us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (String[]) chaves.toArray(new String[0])));
        us.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusManifesto.CANCELADO.getId().intValue()));
        // The check for another manifest is added only when Util.longNullOuZero returns false;
        // otherwise no manifest is skipped.
        if (!Util.longNullOuZero(idManifesto)) {
            us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idManifesto));
        }
        // Limiting to one row suffices, since the caller needs only one conflicting match.
        us.setLimit(1);

        String retorno = "";

        Sql sql = new Sql(us);
        sql.executaQuery();
        if (sql.next()) {
            retorno = new StringBuilder()
                    .insert(0, sql.getString(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")))
                    .append(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
                    .append(sql.getString(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")))
                    .toString();
        }
        // The Sql is closed after the optional row is read, whether or not one was found.
        sql.close();

        return retorno;
    }
}
