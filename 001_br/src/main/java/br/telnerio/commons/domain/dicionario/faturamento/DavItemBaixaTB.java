/*
 * Describes a PAF_ECF table through the Tabela model. It has a serial key, two bigInt references,
 * a quantity column, a one-character column and a smallInt. Its two foreign keys and two indices
 * are added in their own overrides.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

public class DavItemBaixaTB extends Tabela {

    public DavItemBaixaTB() {
        super(PagamentoEletronicoNaoInformadoParam.texto(""), ComposicaoPagamentoCbsJson.texto(""), TipoTabela.PAF_ECF);
        setChavePrimaria(PagamentoEletronicoNaoInformadoParam.texto(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Unlike the serial keys of the other tables here, this one is not marked notMostrarGrid,
        // so it is not hidden from the grid.
        serial("", ComposicaoPagamentoCbsJson.texto("")).notNull();
        // Only the first of the two bigInt columns is marked notNull.
        bigInt(PagamentoEletronicoNaoInformadoParam.texto(""), ComposicaoPagamentoCbsJson.texto("")).notNull();
        bigInt(PagamentoEletronicoNaoInformadoParam.texto(""), ComposicaoPagamentoCbsJson.texto(""));
        // The quantity column takes its type from Dominio.QUANTIDADE instead of a raw column type,
        // and it is required.
        dominio("", Dominio.QUANTIDADE, PagamentoEletronicoNaoInformadoParam.texto("")).notNull();
        // A varChar of length 1, so this column holds a single character.
        varChar(ComposicaoPagamentoCbsJson.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), 1);
        smallInt(ComposicaoPagamentoCbsJson.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ComposicaoPagamentoCbsJson.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), ComposicaoPagamentoCbsJson.texto(""), "");
        addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.texto(""), ComposicaoPagamentoCbsJson.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), "");
    }

    @Override
    public void adicionaIndices() {
        addIndice(ComposicaoPagamentoCbsJson.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""));
        addIndice(ComposicaoPagamentoCbsJson.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""));
    }
}
