package Sistema.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Le e grava arquivos INI: secoes entre colchetes com pares chave=valor; linhas iniciadas por ';' ou '#' sao comentarios.
 */
public class INIFile {

    private final String fileName;
    private final Map<String, Map<String, String>> secoes = new LinkedHashMap<>();
    private final Map<String, String> comentarios = new LinkedHashMap<>();
    private boolean falhaLeitura;

    public INIFile(String fileName) {
        this.fileName = fileName;
        carrega();
    }

    private void carrega() {
        File arquivo = new File(fileName);
        if (!arquivo.exists()) {
            return;
        }
        try (BufferedReader leitor = Files.newBufferedReader(arquivo.toPath(), StandardCharsets.ISO_8859_1)) {
            String linha;
            Map<String, String> secaoAtual = null;
            while ((linha = leitor.readLine()) != null) {
                String texto = linha.trim();
                if (texto.isEmpty() || texto.charAt(0) == ';' || texto.charAt(0) == '#') {
                    continue;
                }
                if (texto.charAt(0) == '[' && texto.indexOf(']') > 0) {
                    secaoAtual = secoes.computeIfAbsent(texto.substring(1, texto.indexOf(']')).trim(), s -> new LinkedHashMap<>());
                } else if (secaoAtual != null && texto.indexOf('=') > 0) {
                    int igual = texto.indexOf('=');
                    secaoAtual.put(texto.substring(0, igual).trim(), texto.substring(igual + 1).trim());
                }
            }
        } catch (IOException e) {
            secoes.clear();
            falhaLeitura = true;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getStringProperty(String secao, String chave) {
        Map<String, String> propriedades = secoes.get(secao);
        return propriedades == null ? null : propriedades.get(chave);
    }

    public Integer getIntegerProperty(String secao, String chave) {
        String valor = getStringProperty(secao, chave);
        if (valor == null || valor.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(valor);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Boolean getBooleanProperty(String secao, String chave) {
        String valor = getStringProperty(secao, chave);
        if (valor == null) {
            return Boolean.FALSE;
        }
        return Boolean.valueOf(valor.equalsIgnoreCase(Boolean.TRUE.toString()) || valor.equals("1"));
    }

    public void setStringProperty(String secao, String chave, String valor, String comentario) {
        secoes.computeIfAbsent(secao, s -> new LinkedHashMap<>()).put(chave, valor == null ? "" : valor);
        if (comentario != null) {
            comentarios.put(secao + '\u0000' + chave, comentario);
        }
    }

    public void setIntegerProperty(String secao, String chave, int valor, String comentario) {
        setStringProperty(secao, chave, Integer.toString(valor), comentario);
    }

    public void setBooleanProperty(String secao, String chave, boolean valor, String comentario) {
        setStringProperty(secao, chave, Boolean.toString(valor), comentario);
    }

    public void removeProperty(String secao, String chave) {
        Map<String, String> propriedades = secoes.get(secao);
        if (propriedades != null) {
            propriedades.remove(chave);
        }
    }

    /**
     * Grava o arquivo; devolve false quando nao foi possivel gravar.
     */
    public boolean save() {
        if (falhaLeitura) {
            return false;
        }
        try (BufferedWriter escritor = Files.newBufferedWriter(new File(fileName).toPath(), StandardCharsets.ISO_8859_1)) {
            for (Map.Entry<String, Map<String, String>> secao : secoes.entrySet()) {
                escritor.write('[' + secao.getKey() + ']');
                escritor.newLine();
                for (Map.Entry<String, String> propriedade : secao.getValue().entrySet()) {
                    String comentario = comentarios.get(secao.getKey() + '\u0000' + propriedade.getKey());
                    if (comentario != null) {
                        escritor.write(';' + comentario);
                        escritor.newLine();
                    }
                    escritor.write(propriedade.getKey() + '=' + propriedade.getValue());
                    escritor.newLine();
                }
                escritor.newLine();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
