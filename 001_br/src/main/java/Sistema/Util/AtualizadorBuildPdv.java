/*
 * Checks whether the central server reports a system build different from the running one and, if
 * so, downloads that build's checksum file and package, verifies the package, extracts one entry
 * from it into the application directory and exits so an external updater can take over. Control
 * runs atualizar to atualizar00, then baixarArquivo (which calls getMd5 before the package
 * download) and finally atualizarSistema. All methods share the singleton controller pc for
 * configuration, server address, port and logging, and every step reports through logar or
 * logarExcecao. Text literals pass through decodificar helpers before use.
 */
package Sistema.Util;

import Sistema.Control.LogoutAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.RN.LicencaEvdeMex;
import Sistema.Remoto.ClientAtualizador;
import Sistema.View.TentarNovamente;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.SSLContext;

public class AtualizadorBuildPdv {
    
    /**
     * Shared controller singleton; supplies station flags, configuration, the server port, the log
     * and the process panel used by every method.
     */
    private final PdvControl pc = PdvControl.getPdvControl();
    private final ClientAtualizador client = new ClientAtualizador();

    /**
     * Only UnicoMensagemUsuarioException is caught and logged here; any other exception from
     * atualizar00 propagates to the caller.
     */
    public void atualizar() {
        try {
            atualizar00();
        } catch (UnicoMensagemUsuarioException e) {
            logarExcecao(InicializaImpressoraNaoFiscal.decodificar(""), e);
        }
    }
    
    public void atualizar00() throws UnicoMensagemUsuarioException {
        
        // Stations for which isServidorYoda is false return silently, before anything is logged.
        if(!pc.isServidorYoda()) {
            return;
        }
        
        logar(TentarNovamente.decodificar(""));
        
        if(!client.isHabilitado()) {
            logar(InicializaImpressoraNaoFiscal.decodificar(""));
            return;
        }
        
        logar(TentarNovamente.decodificar(""));
        
        final String buildSistema = client.getDados().getBuildSistema();
        final String versao = UnicoSistema.getVersao();
        logar(InicializaImpressoraNaoFiscal.decodificar("") + buildSistema + TentarNovamente.decodificar("") + versao);
        
        // Only equality of the converted versions stops the update, so a server build lower than
        // the running one is also downloaded and installed.
        if(Util.converteVersao(buildSistema) == Util.converteVersao(versao)) {
            logar(InicializaImpressoraNaoFiscal.decodificar(""));
            return;
        }
        
        // URL and local file for the package and for its checksum share the same build and differ
        // only by suffix, which keeps each pair matched.
        final String urlExe = getUrl(buildSistema, TentarNovamente.decodificar(""));
        final String urlMd5 = getUrl(buildSistema, InicializaImpressoraNaoFiscal.decodificar(""));
        final File arquivoExe = getArquivo(buildSistema, TentarNovamente.decodificar(""));
        final File arquivoMd5 = getArquivo(buildSistema, InicializaImpressoraNaoFiscal.decodificar(""));
        logar(TentarNovamente.decodificar("") + buildSistema);
        
        // Any failure in the checksum download, the package download or the verification ends the
        // update here without touching the installation.
        if(!baixarArquivo(urlExe, urlMd5, arquivoExe, arquivoMd5)) {
            return;
        }
        
        atualizarSistema(arquivoExe);
        // The module and feature caches are cleared after atualizarSistema returns.
        ModuloManager.getInstance().limparCache();
        FuncionalidadeManager.getInstance().limparCache();
    }
    
    private boolean baixarArquivo(String urlExe, String urlMd5, File arquivoExe, File arquivoMd5) {
        final String md5 = getMd5(urlMd5, arquivoMd5);
        
        // Without a checksum nothing can be verified, so the package is not even requested.
        if(md5 == null) {
            return false;
        }
        
        // A package left by an earlier run is reused only if it matches the fresh checksum;
        // otherwise it is downloaded again.
        if(arquivoExe.exists() && isMd5Valido(arquivoExe, md5)) {
            return true;
        }
        
        logar(InicializaImpressoraNaoFiscal.decodificar(""));
        pc.getLog().escreve(TentarNovamente.decodificar(""), urlExe);
        
        try {
            new DownloadArquivo().download(urlExe, arquivoExe, getSSLContext().getSocketFactory());
            // The new download must also match; a mismatch returns false, so atualizar00 stops
            // before installing.
            return isMd5Valido(arquivoExe, md5);
        } catch (IOException e) {
            logarExcecao(InicializaImpressoraNaoFiscal.decodificar(""), e);
            return false;
        }
    }
    
    protected void atualizarSistema(File arquivoExe) {
        
        // If extraction fails, no updater command is built and the application keeps running.
        if(!descompactarUpdateJar(arquivoExe, Util.getDiretorioAplicacao())) {
            return;
        }
        
        final List<String> comando = Util.isLinux()?getComandoAtualizadorLinux(arquivoExe):getComandoAtualizadorWindows(arquivoExe);
        logar(TentarNovamente.decodificar(""));
        pc.getLog().escreve(InicializaImpressoraNaoFiscal.decodificar(""), String.join(TentarNovamente.decodificar(""), comando));
        
        // The updater process is started from a shutdown hook, so it launches only while the JVM
        // is exiting, after the database has been disconnected; inheritIO sends its output to this
        // process's streams.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                new ProcessBuilder(comando).inheritIO().start();
            } catch (Throwable e) {
                logarExcecao(TentarNovamente.decodificar(""), e);
            }
        }));
        
        logar(InicializaImpressoraNaoFiscal.decodificar(""));
        ConnectionSql.desconectaBancoDados();
        
        logar(TentarNovamente.decodificar(""));
        Util.espera(1000);
        // Waits 1000 ms after the last log message, then ends the application with status 0, which
        // fires the hook above.
        LogoutAcao.saidaSistema(0);
    }

    private String getMd5(String urlMd5, File arquivoMd5) {
        
        logar(InicializaImpressoraNaoFiscal.decodificar(""));
        pc.getLog().escreve(TentarNovamente.decodificar(""), urlMd5);
        
        try {
            new DownloadArquivo().download(urlMd5, arquivoMd5, getSSLContext().getSocketFactory());
            // The checksum is the whole text of the downloaded file, compared later character for
            // character.
            return Util.file2String(arquivoMd5);
        } catch (IOException e) {
            logarExcecao(InicializaImpressoraNaoFiscal.decodificar(""), e);
            return null;
        }
    }
    private List<String> getComandoAtualizadorWindows(File arquivoExe) {
        final String diretorioExe = Util.getDiretorioAplicacao();
        // The third argument is a single concatenated, trimmed string; the server address and port
        // are appended only when not connected to the cloud, otherwise an empty string is added.
        return Arrays.asList(TentarNovamente.decodificar(""), InicializaImpressoraNaoFiscal.decodificar("")
                , (TentarNovamente.decodificar("")+diretorioExe+InicializaImpressoraNaoFiscal.decodificar("")+diretorioExe+TentarNovamente.decodificar("")+arquivoExe.getPath()+InicializaImpressoraNaoFiscal.decodificar("")+diretorioExe+TentarNovamente.decodificar("")+getNomeExe()+InicializaImpressoraNaoFiscal.decodificar("")+TipoEstacao.PDV.getId()+(pc.isConectadoCloud()?"":TentarNovamente.decodificar("")+getEnderecoYoda()+InicializaImpressoraNaoFiscal.decodificar("")+pc.getPortaServidor())).trim());
    }
    
    /**
     * Unlike the Windows form, each Linux argument is its own list element, so the list must stay
     * mutable for the optional address and port.
     */
    private List<String> getComandoAtualizadorLinux(File arquivoExe) {
        final String diretorioExe = Util.getDiretorioAplicacao();
        List<String> array = new ArrayList<>(Arrays.asList(diretorioExe+TentarNovamente.decodificar("")
                , InicializaImpressoraNaoFiscal.decodificar("")
                , diretorioExe+TentarNovamente.decodificar(""), arquivoExe.getPath(),getLancadorLinux(), String.valueOf(TipoEstacao.PDV.getId())));
        if (!pc.isConectadoCloud()) {
            array.add(getEnderecoYoda());
        
            array.add(pc.getPortaServidor());
        }
        return array;
    }
    
    private String getLancadorLinux() {
        return InicializaImpressoraNaoFiscal.decodificar("");
    }

    /**
     * The first true flag wins, in the order SAT, NFC-e, MF-e, then the Evlarix parameter, which
     * is further split by the license check; any other station gets the fallback name.
     */
    private String getNomeExe() {
        if(pc.isSat()) {
            return TentarNovamente.decodificar("");
        } else if(pc.isNfce()) {
            return InicializaImpressoraNaoFiscal.decodificar("");
        } else if(pc.isMfe()) {
            return TentarNovamente.decodificar("");
        } else if(pc.isParametroEvlarix()) {
            if(LicencaEvdeMex.getInstance().isGourmetStart()) {
                return InicializaImpressoraNaoFiscal.decodificar("");
            } else {
                return TentarNovamente.decodificar("");
            }
        }
        
        return InicializaImpressoraNaoFiscal.decodificar("");
    }

    /**
     * Creates the download folder on first use, so both getArquivo calls can rely on it existing.
     */
    protected String getDiretorioVersoesBaixadas() {
        final String caminho = Util.getDiretorioAplicacao()+TentarNovamente.decodificar("");
        final File pasta = new File(caminho);
        
        if(!pasta.exists()) {
            Util.criarDiretorio(pasta);
        }
        
        return caminho;
    }
    
    private String getEnderecoYoda() {
        return pc.getConfiguracao().getString(InicializaImpressoraNaoFiscal.decodificar(""));
    }

    /**
     * Copies only the first entry whose name matches case-insensitively, overwriting any existing
     * file, then stops scanning; an archive without that entry still returns true, and only an I/O
     * error returns false.
     */
    protected boolean descompactarUpdateJar(File origem, String destino) {
        logar(TentarNovamente.decodificar(""));
        
        try(ZipFile zipFile = new ZipFile(origem)) {
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            
            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String nomeAntigo = entry.getName();
                
                if (nomeAntigo != null && nomeAntigo.equalsIgnoreCase(InicializaImpressoraNaoFiscal.decodificar(""))) {
                    try (InputStream ois = zipFile.getInputStream(entry)) { 
                        Files.copy(ois, Paths.get(destino, nomeAntigo), StandardCopyOption.REPLACE_EXISTING);
                    }
                    
                    break;
                }
            }
        } catch (IOException e) {
            logarExcecao(TentarNovamente.decodificar(""), e);
            return false;
        }
        
        return true;
    }
    
    protected boolean isMd5Valido(File arquivo, String md5Esperado) {
        
        logar(InicializaImpressoraNaoFiscal.decodificar(""));
        
        final String md5Atual = Util.getMd5String(arquivo);
        pc.getLog().escreve(TentarNovamente.decodificar(""), InicializaImpressoraNaoFiscal.decodificar(""), md5Atual, TentarNovamente.decodificar(""), md5Esperado);
        
        // Comparison is exact and case-sensitive, so the checksum text must match the format
        // returned by Util.getMd5String.
        if(!md5Atual.equals(md5Esperado)) {
            logar(InicializaImpressoraNaoFiscal.decodificar(""));
            return false;
        } else {
            logar(TentarNovamente.decodificar(""));
            return true;
        }
    }
    
    /**
     * Pieces are joined with no separator, so each fixed piece must carry its own delimiters; for
     * example, build and suffix come out directly adjacent.
     */
    private String getUrl(String buildSistema, String extencao) {
        final CharSequence[] array = new CharSequence[] { InicializaImpressoraNaoFiscal.decodificar(""), getEnderecoYoda(), TentarNovamente.decodificar(""), pc.getPortaServidor(), InicializaImpressoraNaoFiscal.decodificar(""), buildSistema, extencao};
        return String.join("", array);
    }
    
    private File getArquivo(String buildSistema, String extencao) {
        final String pasta = getDiretorioVersoesBaixadas();
        final CharSequence[] array = new CharSequence[] { TentarNovamente.decodificar(""), buildSistema, extencao};
        return new File(pasta, String.join("", array));
    }
    
    /**
     * Every message goes both to the log file and to the on-screen process panel.
     */
    protected void logar(String texto) {
        pc.getLog().escreve(InicializaImpressoraNaoFiscal.decodificar(""), texto);
        pc.getPainelProcesso().escreveSaida(texto);
    }
    
    protected void logarExcecao(String erro, Throwable exception) {
        pc.getLog().escreve(TentarNovamente.decodificar(""), erro);
        pc.getLog().escreveErro(InicializaImpressoraNaoFiscal.decodificar(""), exception);
        pc.getPainelProcesso().escreveSaida(erro);
    }
    
    /**
     * A new context is built on every call; passing null key and trust managers makes
     * SSLContext.init use the JSSE default ones.
     */
    protected SSLContext getSSLContext() {
        try {
            final SSLContext sc = SSLContext.getInstance(TentarNovamente.decodificar(""));
            sc.init(null, null, new SecureRandom());
            return sc; 
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Checked setup errors are rethrown as the unchecked UnicoException, which atualizar
            // does not catch.
            throw new UnicoException(InicializaImpressoraNaoFiscal.decodificar(""), e);
        }    
    }

    // Decodifica o texto usando como chave a classe e o método que chamou
    public static String decodificar(Object dados) {
		// Index 1 of the stack trace is the immediate caller, so the key changes if the call is
		// moved to another class or method.
		StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
		String frase = new StringBuffer(stackTraceElement.getClassName())
				.append(stackTraceElement.getMethodName()).toString();
		// j walks the key backwards from its last character and wraps back to it after passing
		// index 0.
		int fraseLength = frase.length() - 1;
		char valor, mask;
		// Two fixed masks alternate: the input's last character and every second one before it use
		// mask, the others use valor.
		mask = (char) ((5 << 4) ^ ((3 ^ 5) << 1));
		valor = (char) ((4 << 4) ^ (3 << 1));

		String temp = (String) dados;
		// The input is decoded from its last character towards the first; a non-String argument
		// fails with ClassCastException on the cast above.
		int i = temp.length() - 1;
		char[] array = new char[i + 1];
		int j = fraseLength;
		String arrayTemp = frase;

		// With a four-character input and a key ending in the characters p and q, index 3 uses
		// mask with q, index 2 uses valor with q, then j moves back, so index 1 uses mask with p
		// and index 0 uses valor with p.
		while (i >= 0) {
			array[i] = (char) (mask ^ (temp.charAt(i) ^ arrayTemp.charAt(j)));
			i--;
			// Stops early when the input has an odd length, since the last pass has no second
			// character to decode.
			if (i < 0) {
				break;
			}
			array[i] = (char) (valor ^ (temp.charAt(i) ^ arrayTemp.charAt(j)));
			i--;
			j--;
			if (j < 0) {
				j = fraseLength;
			}
		}

		return new String(array);
	}
}
