package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaDocumentoFiscalEvento;

public class ProcessamentoLayoutDocumentoFiscalEvento extends ProcessamentoLayout<TabelaDocumentoFiscalEvento> {

    public ProcessamentoLayoutDocumentoFiscalEvento() {

    }

    @Override
    public void processarLayout(Sessao sessao, TabelaDocumentoFiscalEvento tabelaDocumentoFiscalEvento, int operacao, boolean todosGrupos) {

    }
}
