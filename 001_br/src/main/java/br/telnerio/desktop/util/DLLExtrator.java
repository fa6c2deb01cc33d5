/*
 * Copies native library resources found on the classpath into the application directory and loads
 * the ones whose name ends with a configured suffix. extrair checks a property gate, builds an
 * OS-and-architecture prefix in the static path field, then hands each folder name to
 * buscarResources. buscarResources walks either a directory on disk or the entries of the
 * enclosing jar, and passes each resource stream to atualizarArquivo. path is rebuilt on a call
 * only when one of the OS checks matches; otherwise the architecture suffix is appended to
 * whatever a previous call left. Failures are logged by extrair and atualizarArquivo, while
 * buscarResources wraps and rethrows them.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class DLLExtrator {

    /**
     * Shared across calls; holds the prefix that extrair puts in front of each folder name.
     */
    private static String path = "";

    public static void extrair(boolean apenasPrincipal) {
        try {
            // Falls back to a fresh UnicoProperties when the context has none, so the gate lookup
            // still runs instead of failing on null.
            UnicoProperties unicoProperties = Contexto.getInstance().getProperties();
            if (unicoProperties == null) {
                unicoProperties = new UnicoProperties();
            }
            String modoTratarOrfaosMunicipal = unicoProperties.getProperty(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
            // Extraction goes on only when the property is present and equals the expected value
            // ignoring case; a missing property returns early.
            if (modoTratarOrfaosMunicipal == null || !modoTratarOrfaosMunicipal.equalsIgnoreCase("")) {
                return;
            }

            // os and arch come from JVM system properties; if either is absent, toLowerCase throws
            // and the outer catch logs it.
            String os = System.getProperty(FilialItem.IIiiIiiiiIIii(""));

            String arch = System.getProperty(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
            // Only a matching branch assigns path; if neither matches, path keeps its earlier
            // value and the suffix below is appended to it.
            if (os.toLowerCase().contains(FilialItem.IIiiIiiiiIIii(""))) {
                path = "win";
            } else if (os.toLowerCase().contains("")) {
                path = "";
            }
            // Appends one of two architecture suffixes, chosen by whether arch contains the
            // checked marker.
            path += arch.toLowerCase().contains(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""))
                    ? FilialItem.IIiiIiiiiIIii("") : ActionAcertarValoresICMS1070.IIiiIiiiiIIii("");

            // The first folder is always searched; the other two are added only when
            // apenasPrincipal is false, as main passes.
            List<String> pastas = new ArrayList<>();
            pastas.add(FilialItem.IIiiIiiiiIIii(""));
            if (!apenasPrincipal) {
                pastas.add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
                pastas.add(FilialItem.IIiiIiiiiIIii(""));
            }

            for (String pasta : pastas) {
                boolean extrair = !(pasta.contains(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));

                buscarResources(path + pasta, extrair);
            }

        } catch (Throwable e) {
            // Any failure, including the UnicoException rethrown by buscarResources, is only
            // logged, so the caller continues without the libraries.
            UnicoTratamentoExcecao.logar(e);
        }

    }

    private static void buscarResources(String sourceFolder, boolean extrair) {
        try {
            // A null URL, meaning the folder is not on the classpath, skips the folder without
            // error.
            URL url = Thread.currentThread().getContextClassLoader().getResource(sourceFolder);
            if (url != null) {
                // This branch reads the URL as a file-system directory and takes only its direct
                // regular files; subdirectories are not entered.
                if (url.getProtocol().equals(FilialItem.IIiiIiiiiIIii(""))) {
                    File jarPath = Paths.get(url.toURI()).toFile();
                    if (jarPath != null) {
                        // listFiles returns null when the path is not a readable directory, and
                        // the loop is then skipped.
                        File[] files = jarPath.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (file.isFile()) {
                                    // Only the bare file name is kept, so every file lands
                                    // directly in the application directory.
                                    String resourcePath = file.getName();

                                    try (InputStream stream = new FileInputStream(file)) {
                                        atualizarArquivo(stream, resourcePath, extrair);
                                    }
                                }
                            }
                        }
                    }

                } else if (url.getProtocol().equals(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""))) {

                    // Drops the first five characters of the URL path and cuts at the first
                    // marker, leaving the path of the jar file itself.
                    String jarPath = url.getPath().substring(5, url.getPath().indexOf(FilialItem.IIiiIiiiiIIii("")));
                    // The path is URL-decoded as UTF-8 so escapes such as %20 become real
                    // characters before the jar is opened.
                    try (JarFile jar = new JarFile(URLDecoder.decode(jarPath, StandardCharsets.UTF_8.name()))) {
                        Enumeration<JarEntry> entries = jar.entries();
                        // Every entry of the whole jar is scanned; the name filter below picks the
                        // folder's entries.
                        while (entries.hasMoreElements()) {
                            JarEntry jarEntry = entries.nextElement();
                            String name = jarEntry.getName();
                            // Keeps entries under the folder, excluding the folder entry itself
                            // and names ending with the marker suffix.
                            if (name.startsWith(sourceFolder) && !sourceFolder.equals(name)
                                    && !name.endsWith(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""))) {
                                String resourcePath = name;
                                // Strips everything up to the last separator, so nested entries
                                // are written by file name only.
                                if (name.contains(FilialItem.IIiiIiiiiIIii(""))) {
                                    resourcePath = resourcePath.substring(name.lastIndexOf(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")) + 1);
                                }
                                // The entry is opened again through the class loader rather than
                                // the JarFile; names it cannot resolve are skipped.
                                URL resource = Thread.currentThread().getContextClassLoader().getResource(name);
                                if (resource != null) {
                                    try (InputStream stream = new BufferedInputStream(resource.openStream())) {
                                        atualizarArquivo(stream, resourcePath, extrair);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } catch (Throwable e) {
            // Wraps any failure with a message; extrair catches and logs it.
            throw new UnicoException(FilialItem.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Writes the stream to the application directory under resourcePath and loads it as a native
     * library when the name ends with the marker suffix.
     */
    private static void atualizarArquivo(InputStream stream, String resourcePath, boolean extrair) {
        try {
            String novoCaminho = Util.getDiretorioAplicacao() + Util.fileSeparator + resourcePath;
            File file = new File(novoCaminho);
            // Whatever extrair is, an existing target returns here or at the next check, so only
            // missing files are copied and loaded.
            if (!extrair && file.exists()) {
                return;
            }
            boolean files = !file.exists();
            if (!files) {
                return;
            }
            Files.copy(stream, Paths.get(novoCaminho), StandardCopyOption.REPLACE_EXISTING);
            // Files without the suffix are only copied, never loaded.
            if (!novoCaminho.endsWith(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""))) {
                return;
            }
            // System.load needs an absolute path name, so this relies on the application directory
            // being absolute.
            System.load(novoCaminho);
        } catch (Throwable erro) {
            // Errors are logged per file, so one failed copy or load does not stop the remaining
            // files.
            UnicoTratamentoExcecao.logar(erro);
        }
    }

    public static void main(String[] args) {
        extrair(false);
    }

}
