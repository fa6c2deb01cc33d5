/*
 * Models the reply to a Banrisul boleto listing. It adds a pagination block and a list of
 * BoletoListagemBanrisul entries to the occurrences inherited from BanrisulResponse.
 * isNenhumTituloEncontrado reads those occurrences to spot the complement code reported when no
 * title matched.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.BanrisulResponse;

import java.util.List;

public class ListarBoletosBanrisulResponse extends BanrisulResponse {

    private static final String COMPLEMENTO_NENHUM_TITULO = "OC4B0163";

    private PaginacaoBanrisul paginacao;

    private List<BoletoListagemBanrisul> boletos;

    /**
     * Indica se alguma ocorrência retornada tem o complemento que sinaliza
     * que nenhum título atendeu aos filtros da consulta.
     */
    public boolean isNenhumTituloEncontrado() {

        // A null or empty occurrence list returns false at once. Otherwise each complement is
        // trimmed and compared ignoring case, so " oc4b0163 " also counts as a match.
        if (!Util.listNullOrEmpty(getOcorrencias())) {
            return getOcorrencias()
                            .stream()
                            .anyMatch(ocorrencia -> COMPLEMENTO_NENHUM_TITULO
                                            .equalsIgnoreCase(Util.trim(ocorrencia.getComplemento())));
        }
        return false;
    }

    public PaginacaoBanrisul getPaginacao() {

        return paginacao;
    }

    public void setPaginacao(PaginacaoBanrisul paginacao) {

        this.paginacao = paginacao;
    }

    public List<BoletoListagemBanrisul> getBoletos() {

        return boletos;
    }

    public void setBoletos(List<BoletoListagemBanrisul> boletos) {

        this.boletos = boletos;
    }
}
