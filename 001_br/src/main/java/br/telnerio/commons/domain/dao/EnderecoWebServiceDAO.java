/*
 * Deletes and looks up web service endpoint records by building column conditions and handing them
 * to the inherited AbstractDAO operations.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EnderecoWebService;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

public class EnderecoWebServiceDAO extends AbstractDAO<EnderecoWebService> {

    public void excluirPorTipo(Sessao sessao, TipoServicoWebService tipoServico) {

        // The service type is compared by its numeric id converted to int, so a null tipoServico
        // or a null id fails before any delete is issued.
        excluir(sessao,
                new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoServico.getId().intValue()));

    }

    public EnderecoWebService buscarPorTipoEstadoServico(
            TipoServicoWebService tipo,
            TipoAmbiente ambiente,
            String nome,
            String estado
    ) {

        // Type, environment and state must match exactly, while the name only has to be contained
        // in the stored value, so a name fragment is enough to select the endpoint.
        return buscarPor(
                new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()),
                new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, ambiente.getId().intValue()),
                new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, estado),
                new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTEM, nome));

    }
}
