/*
 * Builds a base-load file on the server and keeps it in an "importacao" folder so repeated
 * requests can reuse it. cargaBase checks the logged-in user limit, deletes files older than 120
 * minutes, and then, unless forced, returns the newest matching file no older than 30 minutes.
 * Otherwise it writes a new file in a temp directory named after the filial and hash, and moves it
 * into "importacao". File age is the last-modified time compared with DataHoraFactory's clock.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.ModuloPDV;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

import evdemex.dto.pdv.CargaBaseRequest;

public class CargaBaseServidorHelper extends CargaBaseHelper {

    public CargaBaseServidorHelper(CargaBaseRequest carregarBaseRequest) {
        super(carregarBaseRequest, getDiretorioTemp(carregarBaseRequest));
    }

    private static String getDiretorioTemp(CargaBaseRequest carregarBaseRequest) {
        return String.join("", FileUtils.getTempDirectory().getAbsolutePath(), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), validarNome(carregarBaseRequest.getFilial()),
                validarNome(carregarBaseRequest.getHash()));
    }

    private static String validarNome(String nome) {
        // new File(nome).getName() drops any directory part, so a value containing a separator,
        // such as "a/b", differs from its name and is rejected, as are "." and ".."; null passes
        // through.
        if (nome != null && (".".equals(nome) || "..".equals(nome) || !new File(nome).getName().equals(nome))) {
            throw new IllegalArgumentException(nome);
        }
        return nome;
    }

    @Override
    public File cargaBase() throws IOException, UnicoMensagemUsuarioException {

        Util.criarDiretorio(tempDir);
        Util.criarDiretorio("importacao");

        // The user-limit check runs before any file is deleted or reused, so a refused request
        // leaves "importacao" untouched.
        validarQuantidadeUsuarioLogado();

        apagarCargasAntigas();

        if (!request.isForcar()) {
            File arquivoValido = getArquivoValido(request.getHash(), request.getFilial());
            if (arquivoValido != null) {
                return arquivoValido;
            }
        }

        // The file is written here and moved into "importacao" only after fazCargaBase returns, so
        // the prefix lookup in getArquivoValido, which only scans "importacao", never sees a file
        // still being written.
        File file = new File(tempDir, getNomeArquivo(request.getHash(), request.getFilial()) + getSufixoArquivo());

        fazCargaBase(file);

        File fileNovo = new File("importacao", file.getName());

        Util.renomearArquivo(file, fileNovo);

        return fileNovo;

    }

    private File getArquivoValido(String hash, String filial) {
        String nomeArquivo = getNomeArquivo(hash, filial);
        // Matches by the hash-and-filial prefix; the time suffix from getSufixoArquivo gives each
        // load a distinct name.
        File[] files = new File("importacao").listFiles((dir, name) -> name.startsWith(nomeArquivo));
        if (Util.arrayNullOrEmpty(files)) {
            return null;
        }

        // Sorts by last-modified time, descending, so only the newest file is checked for expiry.
        Arrays.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));

        File file = files[0];

        if (arquivoCargaExpirou(file)) {
            return null;
        }

        return file;
    }

    private boolean arquivoCargaExpirou(File file) {
        if (!file.exists()) {
            return true;
        }
        long minutosModificado = getMinutosModificado(file, DataHoraFactory.getDataHora());
        // toMinutes truncates, so a file 30 min 59 s old counts as 30 and is still reused, while
        // one 31 minutes old is not.
        if (minutosModificado > 30) {
            return true;
        }

        return false;

    }

    private long getMinutosModificado(File file, LocalDateTime agora) {
        try {
            BasicFileAttributes basicFileAttributes =
                Files.readAttributes(file.toPath(), BasicFileAttributes.class);

            LocalDateTime antes = DataHoraFactory.ofInstant(basicFileAttributes.lastModifiedTime().toInstant());

            return Duration.between(antes, agora).toMinutes();
        } catch (IOException e) {
            // A read failure becomes a UnicoException, which escapes without a throws clause and
            // aborts cargaBase, including the deletion loop.
            throw new UnicoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), e);
        }
    }

    private String getNomeArquivo(String hash, String filial) {
        return String.join("", NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), hash, InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), filial);
    }

    private String getSufixoArquivo() {
        return String.join("", NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Util.formataDataHora(DataHoraFactory.getDataHora(), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
    }

    private void apagarCargasAntigas() {
        // listFiles returns null when the folder cannot be listed, which the check below covers.
        File[] files = new File("importacao").listFiles((dir, name) -> name.endsWith(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")));
        if (files != null) {
            LocalDateTime agora = DataHoraFactory.getDataHora();
            for (File file : files) {
                if (getMinutosModificado(file, agora) > 120) {
                    Util.excluirArquivo(file);
                }
            }
        }
    }

    private void validarQuantidadeUsuarioLogado() throws UnicoMensagemUsuarioException {
        // Looks up the filial by the request's code to build a session tied to its id.
        final Sessao sessao = Sessao.createSessao(FilialRN.getInstance().buscarPorCodigo(request.getFilial()).getId());

        ModuloPDV.validaQuantidadeUsuarioLogado(request.getLocacaoPDV(), sessao);
    }
}
