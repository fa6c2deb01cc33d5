/*
 * Checks a placeholder image file before it is accepted: first its extension against a fixed list,
 * then its size on disk against TAMANHO_MAXIMO. It throws UnicoMensagemUsuarioException on the
 * first rule broken.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;

public class PlaceHolderRN extends AbstractRegraNegocioSimplificada {

    /**
     * Allowed extensions, compared by exact string equality, so case must match. Entries only
     * match if written without the dot, as FilenameUtils.getExtension returns the extension.
     */
    private static final String[] extensoes = {
        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
        HibridoBanrisul.IiIIiiiiiiIiiI("")
    };

    // Tamanho máximo do arquivo de imagem do placeholder em bytes.
    private static final int TAMANHO_MAXIMO = 1000 * 1000;

    public void validarImagem(Path arquivo) throws UnicoMensagemUsuarioException {
        String extensao = FilenameUtils.getExtension(arquivo.getFileName().toString());
        // The size is never read for a rejected extension. The error text joins every allowed
        // extension.
        if (Arrays.stream(extensoes).noneMatch(Predicate.isEqual(extensao))) {
            throw new UnicoMensagemUsuarioException(
                HibridoBanrisul.IiIIiiiiiiIiiI(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + String.join(HibridoBanrisul.IiIIiiiiiiIiiI(""), extensoes)
            );
        }
        try {
            // The test is strictly greater, so a file of exactly 1,000,000 bytes passes and one of
            // 1,000,001 bytes fails.
            if (Files.size(arquivo) > TAMANHO_MAXIMO) {
                throw new UnicoMensagemUsuarioException(
                    RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    HibridoBanrisul.IiIIiiiiiiIiiI("")
                );
            }
        } catch (IOException e) {
            // If Files.size fails, for example on a missing or unreadable file, the failure is
            // reported as a user message instead of an IOException.
            throw new UnicoMensagemUsuarioException(
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                HibridoBanrisul.IiIIiiiiiiIiiI("")
            );
        }
    }
}
