/*
 * Maps PreferenciaUsuarioModeloImpressao to the table name returned by its own getTabela. It
 * offers two lookups: a single preference found by user, model type and usage form, and the list
 * of preferences that point at one print model.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.PreferenciaUsuarioModeloImpressao;

import java.util.List;

import evdemex.helper.InfoCargaBase;

public class PreferenciaUsuarioModeloImpressaoDAO extends AbstractDAO<PreferenciaUsuarioModeloImpressao> {
    
    /**
     * Supplies this DAO's table name in place of the one AbstractDAO would give.
     */
    @Override
    public String getTabela() {
        return InfoCargaBase.decodificar("");
    }

    public PreferenciaUsuarioModeloImpressao buscarPorIdUsuarioTipoImpressao(TipoModelo tipoModelo, FormaUtilizacaoModeloImpressao formaUtilizacao, Long idUsuario) {
        // Both enum ids are converted with intValue. A null tipoModelo, a null formaUtilizacao or
        // a null id throws NullPointerException before the query is built.
        return buscarPor(new Condicao[]{
            new Condicao(NfCancelamentoIPM.decodificar(""), Operador.IGUAL, idUsuario),
            new Condicao(InfoCargaBase.decodificar(""), Operador.IGUAL, tipoModelo.getId().intValue()),
            new Condicao(NfCancelamentoIPM.decodificar(""), Operador.IGUAL, formaUtilizacao.getId().intValue())
        });

    }
    
    public List<PreferenciaUsuarioModeloImpressao> buscarPorIdModeloImpressao(Long idModeloImpressao) {
        return buscarLista(new Condicao(InfoCargaBase.decodificar(""), Operador.IGUAL, idModeloImpressao));
    }
}
