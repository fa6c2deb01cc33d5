/*
 * Locates and prepares the Auttar client native library on Linux. getCandidatos builds an ordered
 * list of possible library files, and localizar returns the first one that is a regular file.
 * prepararCarga loads a security dependency found in the main library's folder through
 * System.load.
 */
package br.telnerio.tef.infraestrutura.auttar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import unnamed.Textos;

public final class AuttarLinux {
    public static final String BIBLIOTECA = "libctfclient.so";
    private static final String DEPENDENCIA = "libcsisecurity.so";

    private AuttarLinux() {
    }

    public static List<File> getCandidatos(String caminhoConfigurado) {
        List<File> candidatos = new ArrayList<>();
        if (caminhoConfigurado != null && !caminhoConfigurado.trim().isEmpty()) {
            File informado = new File(caminhoConfigurado.trim());
            // A configured path whose name already starts with the library name is used as the
            // file itself, for example one ending in .so.1. Any other path is treated as the
            // folder that holds the library.
            candidatos.add(informado.getName().startsWith(BIBLIOTECA) ? informado : new File(informado, BIBLIOTECA));
        }
        // Next comes a folder under an installation path taken from an environment variable, and
        // last a fixed folder. Their order in the list sets their priority.
        String instalacao = System.getenv(Textos.texto(""));
        if (instalacao != null && !instalacao.trim().isEmpty()) {
            candidatos.add(new File(new File(instalacao.trim(), Textos.texto("")), BIBLIOTECA));
        }
        candidatos.add(new File(Textos.texto(""), BIBLIOTECA));
        return candidatos;
    }

    /**
     * Returns null when none of the candidates exists as a regular file.
     */
    public static File localizar(String caminhoConfigurado) {
        return getCandidatos(caminhoConfigurado).stream()
                .filter(File::isFile)
                .findFirst()
                .orElse(null);
    }

    public static void prepararCarga(File bibliotecaPrincipal) {
        // The folder is null only for a path with no parent. In that case, or when listFiles
        // returns null for an unreadable folder, nothing is loaded.
        File pasta = bibliotecaPrincipal.getAbsoluteFile().getParentFile();
        File[] auxiliares = pasta == null ? null : pasta.listFiles((dir, nome) -> nome.startsWith(DEPENDENCIA));
        if (auxiliares == null || auxiliares.length == 0) {
            return;
        }
        // Prefere o arquivo com o nome exato da dependência; depois, ordem alfabética
        Arrays.stream(auxiliares)
                .min(Comparator.comparing((File arquivo) -> !arquivo.getName().equals(DEPENDENCIA)).thenComparing(File::getName))
                .ifPresent(dependencia -> System.load(dependencia.getAbsolutePath()));
    }
}
