/*
 * Keeps an INI file in memory as ordered sections of key/value pairs: carregar replaces the map
 * with the file's contents, put and remove edit it, and salvar rewrites the whole file from it.
 * Both directions use ISO-8859-1 and keep insertion order, so sections and keys are saved in the
 * order they were read or added. Comments and blank lines of a loaded file are not kept.
 */
package br.telnerio.tef.infraestrutura;

import br.telnerio.tef.domain.exceptions.UniTefException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Leitura e gravação de arquivos de configuração .ini dos clientes TEF
 */
public class TefIni {
    private final File arquivo;
    private final Map<String, Map<String, String>> secoes = new LinkedHashMap<>();

    public TefIni(File arquivo) {
        this.arquivo = arquivo;
    }

    /**
     * Carrega o conteúdo do arquivo, se existir
     * @throws UniTefException Erro de leitura
     */
    public void carregar() throws UniTefException {
        // Clearing first makes a reload reflect only the file; a missing file leaves the map empty
        // without error.
        secoes.clear();
        if (!arquivo.exists()) {
            return;
        }
        try {
            Map<String, String> secao = null;
            for (String linha : Files.readAllLines(arquivo.toPath(), StandardCharsets.ISO_8859_1)) {
                String texto = linha.trim();
                if (texto.isEmpty() || texto.startsWith(";") || texto.startsWith("#")) {
                    continue;
                }
                // A header like "[ TEF ]" selects section "TEF"; a repeated header reuses the same
                // map, so the keys of both blocks merge.
                if (texto.startsWith("[") && texto.endsWith("]")) {
                    secao = secoes.computeIfAbsent(texto.substring(1, texto.length() - 1).trim(), k -> new LinkedHashMap<>());
                } else if (secao != null && texto.indexOf('=') > 0) {
                    int pos = texto.indexOf('=');
                    secao.put(texto.substring(0, pos).trim(), texto.substring(pos + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UniTefException(arquivo.getAbsolutePath(), e);
        }
    }

    public void put(String secao, String chave, String valor) {
        // A null value is stored as an empty string, so salvar writes "chave=" for it.
        secoes.computeIfAbsent(secao, k -> new LinkedHashMap<>()).put(chave, valor != null ? valor : "");
    }

    public void remove(String secao, String chave) {
        Map<String, String> valores = secoes.get(secao);
        if (valores != null) {
            valores.remove(chave);
        }
    }

    /**
     * Grava o conteúdo no arquivo
     * @throws UniTefException Erro de gravação
     */
    public void salvar() throws UniTefException {
        List<String> linhas = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> secao : secoes.entrySet()) {
            linhas.add("[" + secao.getKey() + "]");
            for (Map.Entry<String, String> valor : secao.getValue().entrySet()) {
                linhas.add(valor.getKey() + "=" + valor.getValue());
            }
            linhas.add("");
        }
        try {
            // Parent directories are created first so that writing to a new path doesn't fail.
            File dir = arquivo.getAbsoluteFile().getParentFile();
            if (dir != null) {
                Files.createDirectories(dir.toPath());
            }
            Files.write(arquivo.toPath(), linhas, StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new UniTefException(arquivo.getAbsolutePath(), e);
        }
    }
}
