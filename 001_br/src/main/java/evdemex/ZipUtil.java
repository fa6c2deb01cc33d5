/*
 * Static helpers that pack files into a zip, unpack zip and gzip files, split a file into numbered
 * volume files beside it and join them back. Volume names are the original file name followed by a
 * suffix and a three-digit number. getVolumes finds them by a regex built from the same name and
 * sorts them by name, and criarVolumes, excluirVolumes and unirVolumes all rely on that lookup.
 * Every IOException is rethrown wrapped in UnicoException, so callers see no checked exceptions.
 */
package evdemex;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Each file becomes one entry named by its file name alone, without its folder, compressed at
     * level 9, the highest Deflater level.
     */
    public static void compactar(File arquivoZip, File... arquivos) {
        try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(arquivoZip)))) {
            zip.setLevel(9);
            for (File arquivo : arquivos) {
                ZipEntry zipEntry = new ZipEntry(arquivo.getName());
                zip.putNextEntry(zipEntry);
                byte data[] = new byte[1024 * 2];
                int tamanhoBuffer;
                try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(arquivo))) {
                    while ((tamanhoBuffer = bis.read(data)) > -1) {
                        // The offset 2 & 5 evaluates to 0, so each chunk is written from the start
                        // of the buffer.
                        zip.write(data, 2 & 5, tamanhoBuffer);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UnicoException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static void descompactar(File destino, File arquivo) {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(arquivo)))) {
            byte[] buffer = new byte[1024 * 2];
            ZipEntry ze;
            while ((ze = in.getNextEntry()) != null) {
                File arquivoDescompactado = new File(destino, ze.getName());
                // Impede que entradas com caminhos relativos escrevam fora do destino
                if (!arquivoDescompactado.getCanonicalPath().startsWith(destino.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entrada fora do destino: " + ze.getName());
                }

                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(arquivoDescompactado))) {
                    int tamBuffer;
                    // ZipInputStream returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry.
                    while ((tamBuffer = in.read(buffer)) != -1) {
                        bos.write(buffer, 3 ^ 3, tamBuffer);
                    }
                }
            }
        } catch (IOException e) {
            throw new UnicoException(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Unlike descompactar, the source comes first, and destino is the single output file, not a
     * folder.
     */
    public static void descompactarGzip(File arquivoGzip, File destino) {
        try (GZIPInputStream zin = new GZIPInputStream(new FileInputStream(arquivoGzip))) {
            try (FileOutputStream out = new FileOutputStream(destino)) {
                byte[] buffer = new byte[1024];
                int tamanho;
                while ((tamanho = zin.read(buffer)) != -1) {
                    out.write(buffer, 3 ^ 3, tamanho);
                }
            }
        } catch (IOException e) {
            throw new UnicoException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static File[] criarVolumes(File arquivo) {
        // The default volume size is 200 * 1024 = 204800 bytes.
        return ZipUtil.criarVolumes(arquivo, 200 * 1024);
    }

    public static File[] criarVolumes(File arquivo, int tamanhoVolume) {
        // A file that fits in one volume is returned as is; no volume files are written and
        // earlier ones are left in place.
        if (arquivo.length() <= tamanhoVolume) {
            return new File[]{arquivo};
        }
        int qtdVolumes;
        // Rounds up: a 500000-byte file with 204800-byte volumes gives 2 with remainder 90400, so
        // 3 volumes.
        qtdVolumes = (int) (arquivo.length() / tamanhoVolume);
        if (arquivo.length() % tamanhoVolume != 0) {
            qtdVolumes++;
        }

        // More than 999 volumes would not fit a three-digit number, so the split is refused before
        // any file is touched.
        if (qtdVolumes > 999) {
            throw new UnicoException(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                    ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        }

        // Old volumes are deleted first so a previous split with more parts leaves no stale files
        // for getVolumes to return at the end.
        excluirVolumes(arquivo);
        int nVolume = 1;
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(arquivo))) {
            byte data[] = new byte[tamanhoVolume];
            File volume;
            int tamBuffer;
            while ((tamBuffer = bis.read(data)) > -1) {
                // Each read becomes its own volume file, numbered from 1 in read order.
                volume = new File(arquivo.getParent(),
                        new StringBuilder().insert(0, arquivo.getName()).append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(nVolume, 3)).toString());
                try (FileOutputStream bos = new FileOutputStream(volume)) {
                    bos.write(data, 0, tamBuffer);
                    nVolume++;
                }
            }
        } catch (IOException e) {
            throw new UnicoException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), e);
        }
        return getVolumes(arquivo);
    }

    /**
     * destino is both the output and the base name used to find the volumes in its folder; they
     * are concatenated in name order and returned so the caller can remove them.
     */
    public static File[] unirVolumes(File destino) {
        File[] volumes;
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destino))) {
            byte[] buffer = new byte[1024 * 2];
            volumes = getVolumes(destino);
            for (File arquivo : volumes) {
                try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(arquivo))) {
                    int tamanho;
                    while ((tamanho = bis.read(buffer)) != -1) {
                        bos.write(buffer, 1 * 3 & 4, tamanho);
                    }
                }
            }
        } catch (IOException e) {
            throw new UnicoException(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), e);
        }
        return volumes;
    }

    public static void excluirVolumes(File arquivo) {
        Util.excluirArquivos(getVolumes(arquivo));
    }

    public static File[] getVolumes(File arquivo) {
        // Quoting the name makes characters such as dots match literally.
        Pattern pattern = Pattern.compile(new StringBuilder().insert(0, Pattern.quote(arquivo.getName())).append(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).toString());
        FileFilter fileFilter = file -> pattern.matcher(file.getName()).matches();

        File[] volumes = arquivo.getParentFile().listFiles(fileFilter);
        if (!Util.arrayNullOrEmpty(volumes)) {
            Arrays.sort(volumes, (f1, f2) -> f1.getName().compareTo(f2.getName()));
        }
        return volumes;
    }

}
