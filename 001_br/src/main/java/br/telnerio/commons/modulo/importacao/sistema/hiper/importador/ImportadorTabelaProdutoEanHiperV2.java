/*
 * Performs the same mapping as ImportadorTabelaProdutoEanHiperV1 (code, EAN, empty variação, null
 * for a blank EAN). It differs only in the key passed to getSelectPorArquivo, so it reads a
 * different query over the same layout.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.importador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaProdutoEanBase;
import br.telnerio.commons.modulo.importacao.sistema.hiper.tabela.TabelaProdutoEanHiper;

import unico.importacao.TabelaProdutoEan;

public class ImportadorTabelaProdutoEanHiperV2 extends ImportadorTabelaProdutoEanBase<TabelaProdutoEanHiper> {

    @Override
    public Class<TabelaProdutoEanHiper> getClasseLayoutTabela() {
        return TabelaProdutoEanHiper.class;
    }

    @Override
    public TabelaProdutoEan getRetorno(TabelaProdutoEanHiper momentoImportacao) throws UnicoMensagemUsuarioException {
        TabelaProdutoEan tabelaProdutoEan = new TabelaProdutoEan();

        // Returning null skips the row. The normalized EAN is tested, while the raw EAN is stored.
        if (Util.stringNullOrEmpty(Util.removerAcentosSubstituiCaracteresEspeciais(momentoImportacao.getEan()))) {
            return null;
        }

        tabelaProdutoEan.setProduto(momentoImportacao.getCodigo());
        tabelaProdutoEan.setEan(momentoImportacao.getEan());
        tabelaProdutoEan.setVariacao("");
        return tabelaProdutoEan;
    }

    @Override
    protected String getSelectCustomizado() {
        // This key picks the query file and is the only difference from V1.
        return this.getSelectPorArquivo(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    }
}
