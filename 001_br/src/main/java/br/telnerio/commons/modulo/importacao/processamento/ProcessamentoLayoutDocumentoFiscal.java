package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaDocumentoFiscal;

public class ProcessamentoLayoutDocumentoFiscal extends ProcessamentoLayout<TabelaDocumentoFiscal> {

    public ProcessamentoLayoutDocumentoFiscal() {

    }

    @Override
    public void processarLayout(Sessao sessao, TabelaDocumentoFiscal tabelaDocumentoFiscal, int operacao, boolean todosGrupos) {

    }
}
