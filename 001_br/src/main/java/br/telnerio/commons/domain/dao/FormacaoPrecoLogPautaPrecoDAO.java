/*
 * Data access for the pauta price entries of a formação de preço log. It lists all entries of a
 * log, fetches a single entry by establishment and log, and deletes entries by passing one
 * condition to the inherited excluirLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLogPautaPreco;

import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class FormacaoPrecoLogPautaPrecoDAO extends AbstractDAO<FormacaoPrecoLogPautaPreco> {

    public List<FormacaoPrecoLogPautaPreco> buscarListaPorIdFormacaoPrecoLog(Long idFormacaoPrecoLog) {
       return buscarLista(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFormacaoPrecoLog));
    }
    
    /**
     * Both conditions are passed to buscarPor, which returns one entity instead of a list.
     */
    public FormacaoPrecoLogPautaPreco buscarPorIdFormacaoPrecoLogPauta(Long idEstabelecimento, Long idFormacaoPrecoLog) {
       return buscarPor(new Condicao(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstabelecimento),
                        new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFormacaoPrecoLog));
    }

    /**
     * The value compared here is idFormacaoPrecoLog, matched against the same column that the
     * single-entry lookup uses for idEstabelecimento.
     */
    public void excluirPorIdFormacaoPrecoLog(Sessao sessao, Long idFormacaoPrecoLog) {
        excluirLista(sessao, new Condicao(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFormacaoPrecoLog));
    }

}
