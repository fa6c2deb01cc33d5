/*
 * Builds one compressed load package for the session's branch. exportarZIP creates a temporary
 * folder under the base directory and runs the branch, menu, user, theme and promotional image
 * exporters into it, in that order. It then removes packages older than an hour from the branch's
 * output folder. Next it compresses the temporary folder into a new zip named with the current
 * time in milliseconds, and deletes the temporary folder whether or not the export succeeded. The
 * image resolver is shared by the exporters that write images.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;

public class GoCargaBaseHelper {
    public static final String BASE_DIR_CARGA = "";
    /**
     * Age limit in minutes; a package is removed only when strictly older, so one modified exactly
     * 60 minutes ago is kept.
     */
    private static final int VIDA_ZIP_MINUTOS = 60;
    private final Sessao sessao;
    private final CargaGoImagemResolver imagemResolver;

    public GoCargaBaseHelper(Sessao sessao) {
        this(sessao, CargaImagemHelper.RESOLVER_ARQUIVO_LOCAL);
    }

    public GoCargaBaseHelper(Sessao sessao, CargaGoImagemResolver imagemResolver) {
        this.sessao = sessao;
        this.imagemResolver = imagemResolver;
    }

    public File exportarZIP() throws JSONException, IOException {
        Path pathBase = Paths.get(BASE_DIR_CARGA);
        Files.createDirectories(pathBase);
        String baseNomeCarga = new StringBuilder().append(Serial.IiIIiiiiiiIiiI("")).append(sessao.getCodigoFilial()).toString();
        // A new temporary directory per call, so two exports for the same branch never write into
        // the same working folder.
        Path tempDir = Files.createTempDirectory(pathBase, new StringBuilder().append(baseNomeCarga).append("").toString());
        try {
            new CargaFilialHelper(sessao).exportar(tempDir);
            new CargaCardapioHelper(sessao, imagemResolver).exportar(tempDir);
            new CargaUsuarioHelper(sessao).exportar(tempDir);
            new CargaTemaHelper(sessao, imagemResolver).exportar(tempDir);
            new CargaImagemPromocionalHelper(sessao, imagemResolver).exportar(tempDir);

            Path saida = pathBase.resolve(baseNomeCarga);
            Files.createDirectories(saida);
            // Old packages are pruned before the new zip is created, so the file about to be
            // written is never a candidate for deletion.
            apagarCargasAntigas(saida);
            Path arquivoZip = saida.resolve(
                    new StringBuilder().append(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(System.currentTimeMillis()).append(Serial.IiIIiiiiiiIiiI("")).toString());
            compactarDir(tempDir, arquivoZip);
            return arquivoZip.toFile();
        } finally {
            // Runs even when an exporter or the compression throws, so no temporary folder is left
            // behind; deleteQuietly ignores deletion failures.
            FileUtils.deleteQuietly(tempDir.toFile());
        }
    }

    private void apagarCargasAntigas(Path saida) {
        // listFiles returns null when the folder cannot be listed, which the null check below
        // turns into a no-op.
        File[] files = saida.toFile().listFiles(f -> f.getName().endsWith(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
        if (files != null) {
            LocalDateTime now = DataHoraFactory.getDataHora();

            for (File file : files) {
                if (getMinutosModificado(file, now) > VIDA_ZIP_MINUTOS) {
                    Util.excluirArquivo(file);
                }
            }
        }
    }

    private long getMinutosModificado(File file, LocalDateTime now) {
        try {
            BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            LocalDateTime modified = DataHoraFactory.ofInstant(attributes.lastModifiedTime().toInstant());
            // Whole minutes, truncated: modified at 10:00:00 and checked at 11:00:59 gives 60 and
            // the file stays, while 11:01:00 gives 61 and it is deleted. A modification time in
            // the future gives a negative value, so the file is kept.
            return Duration.between(modified, now).toMinutes();
        } catch (IOException e) {
            // A file whose attributes cannot be read counts as zero minutes old, so it is kept.
            return 0;
        }
    }

    private void compactarDir(Path dir, Path destino) throws IOException {
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(Files.newOutputStream(destino))) {
            try (Stream<Path> walk = Files.walk(dir)) {
                // Paths are collected into a list before any writing, and the destination zip is
                // excluded in case it lies inside the walked folder. Only regular files become
                // entries, so empty directories are not stored.
                for (Path path : walk.filter(p -> !p.equals(destino))
                        .filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path relative = dir.relativize(path);
                    zipOutputStream.putNextEntry(new ZipEntry(relative.toString().replace("", "")));
                    Files.copy(path, zipOutputStream);
                    zipOutputStream.closeEntry();
                }
            }
        }
    }

    // Decodes a string by XOR-ing it with two fixed keys and with the caller's class and method name
    public static String decodificar(Object codificado) {
        // Index 1 of a newly created throwable's stack trace is the method that called
        // decodificar, so moving a call to another method or class changes the result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        int indiceChave = ultimoIndiceChave;
        String texto;
        int length = (texto = (String) codificado).length();
        char[] cArray = new char[length];
        int chavePar = 55;
        int chaveImpar = 33;
        for (int k = length - 1; k >= 0; k--) {
            cArray[k] = (char) (chaveImpar ^ (texto.charAt(k) ^ chave.charAt(indiceChave)));
            if (--k < 0) break;
            cArray[k] = (char) (chavePar ^ (texto.charAt(k) ^ chave.charAt(indiceChave)));
            if (--indiceChave < 0) indiceChave = ultimoIndiceChave;
        }
        return new String(cArray);
    }

}
