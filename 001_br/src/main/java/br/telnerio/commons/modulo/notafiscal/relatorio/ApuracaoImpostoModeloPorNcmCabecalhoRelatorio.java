package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.util.ArrayList;
import java.util.List;

/**
 * Cabecalho do relatorio de apuracao por NCM: as linhas de detalhe e os totais, que a apuracao preenche depois de
 * processar os itens.
 */
public class ApuracaoImpostoModeloPorNcmCabecalhoRelatorio extends AbstractApuracaoImpostoCabecalhoRelatorio {

    private List<ApuracaoImpostoModeloPorNcmDetalheRelatorio> detalhes = new ArrayList<>();

    public List<ApuracaoImpostoModeloPorNcmDetalheRelatorio> getDetalhes() {
        return detalhes;
    }

    /** Guarda a linha no cabecalho; os totais a apuracao atribui a parte. */
    @Override
    public void adicionaDetalhe(AbstractApuracaoImpostoDetalheRelatorio detalhe) {
        detalhes.add((ApuracaoImpostoModeloPorNcmDetalheRelatorio) detalhe);
    }
}
