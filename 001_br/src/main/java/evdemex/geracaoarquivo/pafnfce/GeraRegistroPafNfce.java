/*
 * Builds a register text file and returns the file that GeraXmlMenuFiscal produces from it. gerar
 * first deletes files in a temporary directory that were last modified more than 30 whole minutes
 * ago, then runs a helper's export. It next has seven register writers append to one UTF-8 text
 * file through a shared writer in a fixed order, then passes that file to gerarXml. helper.apagar
 * is called in a finally block, so it runs even when writing fails.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.UUID;

import lombok.SneakyThrows;
import evdemex.ArquiteturaSistema;
import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.GeraXmlMenuFiscal;
import evdemex.geracaoarquivo.XmlMenuFiscalParam;
import evdemex.importacao.ImportaAtoCotepe1704_E15;

public class GeraRegistroPafNfce {

    private RegistroPafRequest request;
    /**
     * Directory that holds the text file; apagarArquivosAntigos creates it before use and deletes
     * stale files in it.
     */
    private File dirTmp;
    /**
     * The file name comes from a random UUID per instance, so separate instances write separate
     * files; calling gerar twice on one instance truncates and rewrites the same file.
     */
    private File arquivo;

    public GeraRegistroPafNfce(final RegistroPafRequest request) {
        this.dirTmp = new File(Remessa.IiIIiiiiiiIiiI(""));
        this.arquivo = new File(this.dirTmp, UUID.randomUUID().toString().replace("", "") + ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        this.request = request;
    }

    @SneakyThrows
    public File gerar() throws UnicoMensagemUsuarioException {
        // This runs before the file is opened, so the purge cannot remove the file this call is
        // about to write.
        apagarArquivosAntigos();

        final RegistroPafNfceHelper helper = new RegistroPafNfceHelper(request);
        // The export finishes before any writer runs.
        helper.exportar();

        // All seven writers share this one writer, so the order of the calls below fixes the order
        // of the register blocks in the file; the writer is closed and flushed before the catch
        // and finally blocks run.
        try (final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8))) {
            new GeraRegistroPafNfceU(bw).gerar();
            new GeraRegistroPafNfceA(bw).gerar();
            new GeraRegistroPafNfceP(bw, request).gerar();
            new GeraRegistroPafNfceE(bw, request).gerar();
            new GeraRegistroPafNfceD(bw).gerar();
            new GeraRegistroPafNfceS(bw).gerar();
            new GeraRegistroPafNfceJ(bw).gerar();
        } catch (IOException e) {
            throw new UnicoException(Remessa.IiIIiiiiiiIiiI(""), e);
        } finally {
            helper.apagar();
        }

        // This is reached only after the try block has closed the writer, so the text file is
        // complete when the XML step reads it.
        return gerarXml(request.getSessao().getFilial(), request.getArquitetura());
    }

    /**
     * Fills the parameter with the filial's certificate id, the architecture and the text file,
     * then delegates to GeraXmlMenuFiscal; if called on its own, gerar must already have written
     * arquivo.
     */
    public File gerarXml(final Filial filial, final ArquiteturaSistema arquitetura) throws UnicoMensagemUsuarioException {
        final Long idCertificado = filial.getIdCertificado();
        final XmlMenuFiscalParam param = new XmlMenuFiscalParam();
        param.setIdCertificado(idCertificado);
        param.setArquitetura(arquitetura);
        param.setArquivoTxt(arquivo);
        param.setNumeroArquivo(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        final GeraXmlMenuFiscal geraXmlMenuFiscal = new GeraXmlMenuFiscal(param);
        return geraXmlMenuFiscal.gerar();
    }

    private void apagarArquivosAntigos() {
        Util.criarDiretorio(dirTmp);
        final File[] files = this.dirTmp.listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // purged.
        if (files != null) {
            final LocalDateTime agora = DataHoraFactory.getDataHora();
            for (File file : files) {
                // getMinutosModificado truncates to whole minutes: a file changed 30 min 59 s ago
                // gives 30 and is kept, while 31 minutes gives 31 and it is deleted; a
                // modification time in the future gives a negative value and the file is kept.
                if (getMinutosModificado(file, agora) > 30) {
                    Util.excluirArquivo(file);
                }
            }
        }
    }

    private long getMinutosModificado(File file, LocalDateTime agora) {
        try {
            // If a file disappears between the listing and this read, the IOException is wrapped
            // and aborts the whole gerar call.
            final BasicFileAttributes attr = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            return Duration
                .between(DataHoraFactory.ofInstant(attr.lastModifiedTime().toInstant()), agora)
                .toMinutes();
        } catch (IOException e) {
            throw new UnicoException(Remessa.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Decodifica um texto cifrado com XOR alternado, do último caractere para o primeiro.
     */
    public static String decodificar(Object mudar) {
        // A non-String argument fails this cast with ClassCastException, and null fails at
        // length().
        final String str = (String) mudar;
        int i = str.length();
        char[] c = new char[i];
        // For a length-3 input, index 2 is XORed with 20, index 1 with 27 and index 0 with 20, so
        // each key depends on the distance from the end; an empty string skips the loop and
        // returns an empty string.
        i--;
        while (i >= 0) {
            c[i] = (char) (str.charAt(i) ^ 20);
            if (--i < 0) {
                break;
            }
            c[i] = (char) (str.charAt(i) ^ 27);
            i--;
        }

        return new String(c);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        // Returns its argument cast to String and unchanged, as obterTexto and obterNome do.
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
