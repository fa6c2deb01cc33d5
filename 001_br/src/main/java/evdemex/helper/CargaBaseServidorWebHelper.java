/*
 * Builds a base-load file straight into a temp directory named after the given string, the filial
 * and the hash, then returns it. It skips the user-limit check, cleanup and reuse that the server
 * variant performs, and hands the image loader to the superclass.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;

import org.apache.commons.io.FileUtils;

import evdemex.dto.pdv.CargaBaseRequest;

public class CargaBaseServidorWebHelper extends CargaBaseHelper {

    public CargaBaseServidorWebHelper(CargaBaseRequest carregarBaseRequest, final CargaBaseImagem cargaBaseImagem, String s) {
        super(carregarBaseRequest, cargaBaseImagem, getDiretorioTemp(carregarBaseRequest, s));
    }

    @Override
    public File cargaBase() throws IOException, UnicoMensagemUsuarioException {
        Util.criarDiretorio(tempDir);
        File file = new File(tempDir, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + request.getHash() + EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + request.getFilial() + CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));

        fazCargaBase(file);

        return file;
    }

    private static String getDiretorioTemp(CargaBaseRequest carregarBaseRequest, String s) {
        String separator = FileSystems.getDefault().getSeparator();
        // With temp path "/tmp", s "web", filial "01" and hash "ab", the join gives
        // "/tmp//web/01/ab", because the empty element doubles a separator; the append then adds a
        // trailing "/".
        StringBuilder nomeDiretorio =
            new StringBuilder(String.join(separator, FileUtils.getTempDirectory().getAbsolutePath(), "", s, validarNome(carregarBaseRequest.getFilial()),
                    validarNome(carregarBaseRequest.getHash())));
        nomeDiretorio.append(separator);
        return nomeDiretorio.toString();
    }

    private static String validarNome(String nome) {
        // Applies the server variant's rule: values with separators, "." and ".." are rejected,
        // and null is kept.
        if (nome != null && (".".equals(nome) || "..".equals(nome) || !new File(nome).getName().equals(nome))) {
            throw new IllegalArgumentException(nome);
        }
        return nome;
    }

}
