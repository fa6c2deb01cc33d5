/*
 * Normalizes an imported product code by removing leading zeros from any numeric value and
 * returning that stripped form regardless of its length. A stripped value that passes
 * Gtin.isGtinOk stops the import with a user-facing exception when integer property 126 of the
 * session's branch is not 1. A non-numeric value is returned untouched and never checked as a
 * GTIN.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;

public class SysPDVCodigoProdutoConversor implements InterfaceConversor<String, String> {

    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        Sessao sesssao = Contexto.getInstance().getSessao();
        String valorNovo = valor;
        if (Util.verificaNumeroCampo(valorNovo)) {
            // Example: "000789" becomes "789", and that form is both tested as a GTIN and
            // returned.
            valorNovo = String.valueOf(Util.string2Long(valorNovo));
            if (Gtin.isGtinOk(valorNovo)) {
                int tipoAtributoCatalogo = 1;
                // Without a session the default of 1 is kept, so no exception can be raised.
                if (sesssao != null) {
                    tipoAtributoCatalogo =
                            PropriedadeRN.getInstance().getPropriedadeInt(sesssao.getFilial(), 126);
                }
                if (tipoAtributoCatalogo != 1) {
                    String importAjustarCiente = GrupoTotalIbsCbs.IiIIiiiiiiIiiI("");
                    // The message embeds the zero-stripped value, not the original input.
                    String msgImportAjustarCiente =
                            ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + valorNovo + GrupoTotalIbsCbs.IiIIiiiiiiIiiI("");
                    throw new UnicoMensagemUsuarioException(importAjustarCiente, msgImportAjustarCiente);
                }

            }
        }

        return valorNovo;
    }
}
