/*
 * Deletes, lists and finds the apuration-period records of a GNRE revenue id. Each method
 * delegates to the inherited excluir, buscarLista or buscarPor. The single-record lookup compares
 * the period enum's numeric id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.CodigoPeriodoApuracao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.gnre.GnrePeriodoApuracao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import java.util.List;

public class GnrePeriodoApuracaoCommonDAO extends AbstractDAO<GnrePeriodoApuracao> {

    public void excluirPorIdReceita(Sessao sessao, Long idReceita) {
        excluir(sessao, new Condicao(CfopIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
    }

    public List<GnrePeriodoApuracao> buscarListaPorIdReceita(Long idReceita) {
        return buscarLista(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
    }

    public GnrePeriodoApuracao buscarPorCodigoIdReceita(CodigoPeriodoApuracao periodo, Long idReceita) {
        // A null period returns null before any query is built.
        if (periodo == null) {
            return null;
        }
        // Compares the enum's numeric id with the stored code. For example, a period whose getId()
        // is 3 matches the row with code 3 under the same idReceita.
        return buscarPor(
                new Condicao(CfopIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita),
                new Condicao("", Operador.IGUAL, periodo.getId().intValue()));
    }
}
