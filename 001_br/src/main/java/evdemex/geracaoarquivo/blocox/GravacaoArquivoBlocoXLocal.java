/*
 * Keeps Bloco X files on local disk under the interface's relative folders. gravarArquivoBlocoX
 * moves a generated file into the enviar folder under its unique name, and gravarRecibo later
 * moves it to transmitidos, first writing the service's response text as a receipt when the file
 * is of stock type. Lookups and existence checks search only enviar, while deletion tries both
 * enviar and transmitidos.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lombok.SneakyThrows;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class GravacaoArquivoBlocoXLocal implements GravacaoArquivoBlocoX {

    @Override
    @SneakyThrows
    public void gravarRecibo(EnvioBlocoX retorno) {
        // A receipt for a file that is no longer in enviar (already moved or deleted) is ignored,
        // so calling this twice for the same file does nothing the second time.
        File file = new File(ENVIAR, retorno.getArquivo());
        if (!file.exists()) {
            return;
        }
        if (TipoArquivoBlocoX.ESTOQUE.equals(retorno.getTipoArquivo())) {
            File destino = getNomeDestinoEstoque(file);
            try (BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(
                            Files.newOutputStream(destino.toPath()),
                            StandardCharsets.UTF_8))) {
                // The query response takes priority; the submission response is written only when
                // the query text is null or empty.
                if (!Util.stringNullOrEmpty(retorno.getRetornoConsulta())) {
                    writer.write(retorno.getRetornoConsulta());
                } else {
                    writer.write(retorno.getRetornoEnvio());
                }
            } catch (IOException ex) {
                throw new UnicoException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), ex);
            }
        }
        // Reached for every file type, so non-stock files are moved to transmitidos without any
        // receipt being written.
        Util.renomearArquivo(file, new File(TRANSMITIDOS, file.getName()));
    }

    private File getNomeDestinoEstoque(File arquivo) {
        // The receipt name is the source file name with every occurrence of a fixed fragment
        // removed (String.replace drops all matches) and a fixed suffix appended, placed in the
        // stock receipts folder.
        String nome = arquivo.getName().replace(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "");
        nome += TcDadosTomadorGinfes.IiIIiiiiiiIiiI("");
        return new File(ENVIADO_ESTOQUE, nome);
    }

    @Override
    public void gravarArquivoBlocoX(File source, String nomeUnico) {
        Util.renomearArquivo(source, new File(ENVIAR, nomeUnico));
    }

    @Override
    public boolean excluirArquivo(String nomeUnico) {
        boolean deleted = false;
        File subFile = new File(ENVIAR, nomeUnico);
        if (subFile.exists()) {
            deleted = subFile.delete();
        }
        // Returns the outcome of the last deletion tried: if the name exists in both folders, a
        // failed delete in enviar is hidden by a successful one in transmitidos; false when
        // neither exists.
        subFile = new File(TRANSMITIDOS, nomeUnico);
        if (subFile.exists()) {
            deleted = subFile.delete();
        }
        return deleted;
    }

    @Override
    public boolean arquivoExiste(String nomeUnico) {
        return new File(ENVIAR, nomeUnico).exists();
    }

    @Override
    public File getArquivo(String nomeUnico) {
        return new File(ENVIAR, nomeUnico);
    }
}
