package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.util.ArrayList;
import java.util.List;

/**
 * Cabecalho do relatorio de apuracao por item: as linhas de detalhe e os totais, que a apuracao preenche depois de
 * processar os itens.
 */
public class ApuracaoImpostoModeloPorItemCabecalhoRelatorio extends AbstractApuracaoImpostoCabecalhoRelatorio {

    private List<ApuracaoImpostoModeloPorItemDetalheRelatorio> detalhes = new ArrayList<>();

    public List<ApuracaoImpostoModeloPorItemDetalheRelatorio> getDetalhes() {
        return detalhes;
    }

    /** Guarda a linha no cabecalho; os totais a apuracao atribui a parte. */
    @Override
    public void adicionaDetalhe(AbstractApuracaoImpostoDetalheRelatorio detalhe) {
        detalhes.add((ApuracaoImpostoModeloPorItemDetalheRelatorio) detalhe);
    }
}
