/*
 * Contract pairing a TipoOperacao with its description text.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

public interface FechamentoTipoOperacao {

    TipoOperacao getTipoOperacao();

    String getDescricao();

}
