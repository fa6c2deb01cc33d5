/*
 * Removes the Precificado rows tied to a nota fiscal. It asks NotaFiscalItemCommonRN for that
 * note's item rows as column maps, then calls excluir once per item id through the given Sessao. A
 * note with n items therefore costs n delete calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Precificado;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrecificadoCommonDAO extends AbstractDAO<Precificado> {

    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {

        //Deleta precificados dos itens da NF
        List<Map<String, Object>> itens = NotaFiscalItemCommonRN.getInstance().buscarListaValoresByIdNotaFiscal(idNotaFiscal, "");
        // A null item list deletes nothing and raises no error.
        if (itens != null) {
            for (Iterator<Map<String, Object>> it = itens.iterator(); it.hasNext();) {
                // The id is cast straight to Long, so a value of another type throws
                // ClassCastException. A missing key yields null, and that null still goes into the
                // delete condition.
                Long idItem = (Long) it.next().get("");
                excluir(sessao, new Condicao(ResultadoImportacaoPedidosCotacao.decodificar(""), Operador.IGUAL, idItem));
            }
        }
    }
}
