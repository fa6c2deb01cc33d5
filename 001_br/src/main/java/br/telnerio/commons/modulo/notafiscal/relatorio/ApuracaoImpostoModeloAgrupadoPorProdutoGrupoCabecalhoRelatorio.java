package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.util.ArrayList;
import java.util.List;

/**
 * Cabecalho do relatorio de apuracao agrupada por produto ou grupo: as linhas de detalhe e os totais, que a apuracao preenche depois de
 * processar os itens.
 */
public class ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio extends AbstractApuracaoImpostoCabecalhoRelatorio {

    private List<ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio> detalhes = new ArrayList<>();

    public List<ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio> getDetalhes() {
        return detalhes;
    }

    public void setDetalhes(List<ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio> detalhes) {
        this.detalhes = detalhes;
    }

    /** Guarda a linha no cabecalho; os totais a apuracao atribui a parte. */
    @Override
    public void adicionaDetalhe(AbstractApuracaoImpostoDetalheRelatorio detalhe) {
        detalhes.add((ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio) detalhe);
    }
}
