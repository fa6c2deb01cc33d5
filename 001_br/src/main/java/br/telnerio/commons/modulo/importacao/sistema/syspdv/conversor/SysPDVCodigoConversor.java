/*
 * Normalizes an imported code and can stop the import. If the raw value passes Gtin.isGtinOk and
 * integer property 126 of the session's branch is not 1, a user-facing exception carrying the code
 * is thrown. Otherwise a numeric value loses its leading zeros only when the result has fewer than
 * 8 digits.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

public class SysPDVCodigoConversor implements InterfaceConversor<String, String> {

    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        Sessao sesssao = Contexto.getInstance().getSessao();
        String valorNovo = valor;
        // The GTIN test runs on the untouched input, before any zeros are removed, unlike
        // SysPDVCodigoProdutoConversor.
        if (Gtin.isGtinOk(valorNovo)) {
            int tipoAtributoCatalogo = 1;
            // With no session there is no branch to read from, so the default of 1 holds and a
            // GTIN-valid code passes without an exception.
            if (sesssao != null) {
                tipoAtributoCatalogo =
                        PropriedadeRN.getInstance().getPropriedadeInt(sesssao.getFilial(), 126);
            }
            if (tipoAtributoCatalogo != 1) {
                String importAjustarCiente = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
                // The message puts the original input between two fixed texts, so the user sees
                // which code was rejected.
                String msgImportAjustarCiente = GoWebPdvRequests.IiIIiiiiiiIiiI("") + valor +
                        ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
                throw new UnicoMensagemUsuarioException(importAjustarCiente, msgImportAjustarCiente);
            }

        }

        if (Util.verificaNumeroCampo(valorNovo)) {
            // Example: "00001234" becomes "1234", which has 4 digits and is used, while
            // "0012345678" becomes "12345678", which has 8 digits, so the original "0012345678" is
            // returned unchanged.
            String valorSoNumeros = String.valueOf(Util.string2Long(valorNovo));
            // Usa o valor sem zeros à esquerda somente se tiver menos de 8 dígitos
            if (valorSoNumeros.length() < 8) {
                valorNovo = valorSoNumeros;
            }
        }

        return valorNovo;
    }
}
