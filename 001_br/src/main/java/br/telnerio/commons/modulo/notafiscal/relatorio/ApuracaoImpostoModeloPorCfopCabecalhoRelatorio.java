package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.util.ArrayList;
import java.util.List;

/**
 * Cabecalho do relatorio de apuracao por CFOP: as linhas de detalhe e os totais, que a apuracao preenche depois de
 * processar os itens.
 */
public class ApuracaoImpostoModeloPorCfopCabecalhoRelatorio extends AbstractApuracaoImpostoCabecalhoRelatorio {

    private List<ApuracaoImpostoModeloPorCfopDetalheRelatorio> detalhes = new ArrayList<>();

    public List<ApuracaoImpostoModeloPorCfopDetalheRelatorio> getDetalhes() {
        return detalhes;
    }

    /** Guarda a linha no cabecalho; os totais a apuracao atribui a parte. */
    @Override
    public void adicionaDetalhe(AbstractApuracaoImpostoDetalheRelatorio detalhe) {
        detalhes.add((ApuracaoImpostoModeloPorCfopDetalheRelatorio) detalhe);
    }
}
