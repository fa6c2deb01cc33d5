/*
 * Builds the HTML e-mail template text by reading a classpath resource as UTF-8 and replacing
 * placeholders according to the session branch's online-quotation licence. A null result covers
 * both a missing resource and any failure while reading or replacing.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TextoGenericoCommonRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

public class TextoGenericoRN extends TextoGenericoCommonRN {

    public static TextoGenericoRN getInstance() {
        return (TextoGenericoRN) PoolRegraNegocio.getInstance().getRegraNegocio(TextoGenericoRN.class);
    }

    public String getModeloHtmlEmail(Sessao sessao){
        try {
            String caracterHtml = WSUtils.IiIIiiiiiiIiiI("");
            // The class loader resolves the path from the classpath root, and a missing resource
            // gives null rather than an exception.
            final InputStream webInput = this.getClass().getClassLoader().getResourceAsStream((GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")));
            if (webInput == null) {
                return null;
            }
            // Closing the reader through try-with-resources also closes webInput.
            try (final BufferedReader reader = new BufferedReader(
                new InputStreamReader(webInput, StandardCharsets.UTF_8))) {

                // Joining with "\r\n" drops the resource's own line endings, so the result always
                // uses CRLF and has no trailing line break.
                String conteudo = reader.lines().collect(Collectors.joining("\r\n"));
                // The purchase quotation link is only kept for branches licensed for online quotation
                if (!LicencaManager.getInstance().possuiLicencaCotacaoOnline(sessao.getFilial().getCnpj())){
                    // When this branch applies, the second replacement below is skipped.
                    return conteudo.replace(VariavelTextoGenerico.LINK_HTML_COTACAO_COMPRA.getId(), WSUtils.IiIIiiiiiiIiiI(""));
                }
                // Licensed branches keep the quotation-link variable in the text.
                return conteudo.replace(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), caracterHtml);
            }
        } catch (Throwable ignored) {
            // Catching Throwable also turns a null session or branch, or a failing licence check,
            // into null, so callers cannot tell these cases apart from a missing template.
            return null;
        }
    }
}
