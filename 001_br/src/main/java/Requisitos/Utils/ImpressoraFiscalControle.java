/*
 * Keeps the authorized ECF's control data in memory and persists it as Properties text encrypted
 * with Encryption.encrypt64 in one fixed file. grava serializes all eight fields and rewrites the
 * file, while carrega decrypts the file and reads the fields back. Callers load, change values
 * through the setters and save. The String and BigDecimal fields never hold null, because the
 * initial values, the setters and carrega's defaults are all non-null. Errors in both directions
 * are logged through PdvControl and never thrown.
 */
package Requisitos.Utils;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import evdemex.Genexus.Encryption;

/**
 * Dados de controle do ECF autorizado (serie, modelo, senha, GT, ultima LMF, MD5 e versao do PAF),
 * guardados cifrados em arquivo.
 */
public class ImpressoraFiscalControle {

    private String numeroSerie = "";
    private String modelo = "";
    private String senha = "";
    /**
     * Grand total; it is saved with toPlainString, so no exponent notation reaches the file.
     */
    private BigDecimal gtAtual = BigDecimal.ZERO;
    /**
     * Year and month of the last LMF; both are zero until they are loaded or set.
     */
    private int anoLmf;
    private int mesLmf;
    private String md5 = "";
    private String versaoPaf = "";

    /**
     * Builds a new File on each call from the same fixed path, so carrega and grava always use the
     * same file.
     */
    private static File getArquivo() {
        return new File(IIiiIiiIIiIi(""));
    }

    /**
     * Le o arquivo de controle; sem arquivo os valores ficam vazios.
     */
    public void carrega() {
        File arquivo = getArquivo();
        // A missing file is not an error: the fields keep their current values, which are empty or
        // zero on a fresh object.
        if (!arquivo.exists()) {
            return;
        }
        try {
            String conteudo = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
            Properties props = new Properties();
            // The file text is trimmed before decryption, and each key absent from the decrypted
            // Properties falls back to an empty string or zero.
            props.load(new StringReader(Encryption.decrypt64(conteudo.trim(), IIiiIiiIIiIi(""))));
            numeroSerie = props.getProperty(IIiiIiiIIiIi(""), "");
            modelo = props.getProperty(IIiiIiiIIiIi(""), "");
            senha = props.getProperty(IIiiIiiIIiIi(""), "");
            // A non-numeric value here throws NumberFormatException, which is caught below; fields
            // already assigned in the lines above keep their new values.
            gtAtual = new BigDecimal(props.getProperty(IIiiIiiIIiIi(""), BigDecimal.ZERO.toPlainString()));
            anoLmf = Util.string2int(props.getProperty(IIiiIiiIIiIi(""), ""));
            mesLmf = Util.string2int(props.getProperty(IIiiIiiIIiIi(""), ""));
            md5 = props.getProperty(IIiiIiiIIiIi(""), "");
            versaoPaf = props.getProperty(IIiiIiiIIiIi(""), "");
        } catch (IOException | RuntimeException e) {
            // Decryption, parsing and read failures are logged, leaving the object partly or
            // wholly as it was.
            PdvControl.getPdvControl().getLog().escreveErro(IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * Grava os dados de controle cifrados.
     */
    public void grava() {
        Properties props = new Properties();
        props.setProperty(IIiiIiiIIiIi(""), numeroSerie);
        props.setProperty(IIiiIiiIIiIi(""), modelo);
        props.setProperty(IIiiIiiIIiIi(""), senha);
        props.setProperty(IIiiIiiIIiIi(""), gtAtual.toPlainString());
        props.setProperty(IIiiIiiIIiIi(""), Integer.toString(anoLmf));
        props.setProperty(IIiiIiiIIiIi(""), Integer.toString(mesLmf));
        props.setProperty(IIiiIiiIIiIi(""), md5);
        props.setProperty(IIiiIiiIIiIi(""), versaoPaf);
        try {
            StringWriter texto = new StringWriter();
            // Passing null as the comment still makes store write a timestamp comment line, which
            // Properties.load skips when reading back.
            props.store(texto, null);
            // Files.write with no options creates the file or truncates it, so the encrypted text
            // replaces the old content.
            Files.write(getArquivo().toPath(), Encryption.encrypt64(texto.toString(), IIiiIiiIIiIi("")).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Write failures are only logged, so the caller cannot tell whether the data was
            // saved.
            PdvControl.getPdvControl().getLog().escreveErro(IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * Numero de serie do ECF cifrado, como e gravado na base.
     */
    public static String encriptaNumeroSerie(String numeroSerie) {
        // Null is encrypted as an empty string, matching how the setters treat null.
        return Encryption.encrypt64(numeroSerie == null ? "" : numeroSerie, IIiiIiiIIiIi(""));
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie == null ? "" : numeroSerie;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo == null ? "" : modelo;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha == null ? "" : senha;
    }

    public BigDecimal getGtAtual() {
        return gtAtual;
    }

    public void setGtAtual(BigDecimal gtAtual) {
        this.gtAtual = gtAtual == null ? BigDecimal.ZERO : gtAtual;
    }

    public int getAnoLmf() {
        return anoLmf;
    }

    public void setAnoLmf(int anoLmf) {
        // No range check is made, so any int is stored and saved as is.
        this.anoLmf = anoLmf;
    }

    public int getMesLmf() {
        return mesLmf;
    }

    public void setMesLmf(int mesLmf) {
        this.mesLmf = mesLmf;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5 == null ? "" : md5;
    }

    public String getVersaoPaf() {
        return versaoPaf;
    }

    public void setVersaoPaf(String versaoPaf) {
        this.versaoPaf = versaoPaf == null ? "" : versaoPaf;
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
