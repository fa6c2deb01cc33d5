/*
 * Turns each row read through the TabelaProdutoEanSysPDV layout into a TabelaProdutoEan for
 * ImportadorTabelaProdutoEanBase, or returns null for a row with no usable EAN. A kept row carries
 * the product code, the EAN with its leading zeros removed, and an empty variation.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.importador;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaProdutoEanBase;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela.TabelaProdutoEanSysPDV;

import unico.importacao.TabelaProdutoEan;

public class ImportadorTabelaProdutoEanSysPDV2017 extends ImportadorTabelaProdutoEanBase<TabelaProdutoEanSysPDV> {

    @Override
    public Class<TabelaProdutoEanSysPDV> getClasseLayoutTabela() {
        return TabelaProdutoEanSysPDV.class;
    }

    @Override
    public TabelaProdutoEan getRetorno(TabelaProdutoEanSysPDV registro)
            throws UnicoMensagemUsuarioException {
        // Ignora o registro se o EAN ficar vazio após remover acentos e caracteres especiais.
        TabelaProdutoEan tabelaProdutoEan = new TabelaProdutoEan();
        // Only this emptiness test uses the cleaned EAN. The stored EAN comes from the raw value
        // and only has its leading zeros removed.
        if (!Util.stringNullOrEmpty(Util.removerAcentosSubstituiCaracteresEspeciais(registro
                .getEan()))) {
            tabelaProdutoEan.setProduto(registro.getCodigo());
            // Example: "0007891234567890" is stored as "7891234567890".
            tabelaProdutoEan.setEan(Util.tiraZerosDaFrente(registro.getEan()));
            tabelaProdutoEan.setVariacao("");
            return tabelaProdutoEan;
        }
        return null;
    }

    @Override
    protected String getSelectCustomizado() {
        // The select is loaded through getSelectPorArquivo with a fixed name.
        return getSelectPorArquivo(Contribuinte.IiIIiiiiiiIiiI(""));
    }


}
