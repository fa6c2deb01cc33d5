/*
 * Holds process-wide facts about the running edition and build, all through static methods.
 * Edition flags (Gnio, Plus, PlusStart, the segment variants and Combo) are not stored here: every
 * getter and setter goes through LicencaManager's sistema object, so determinaTipoSistema should
 * run at startup before those getters are relied on. Web and Yoda mode, the system type, the
 * executable name and the unaccent answer live in static fields, and several of them get a default
 * on first read. Version text comes from a system property, a resource file in development mode,
 * or the package manifest, and is then split into the plain version, the dated form and the SEFAZ
 * form.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoSistema;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class UnicoSistema {

	/** JVM params */
	public static final String RUN_IN_DESENV = "runInDesenv";

	/** Rotinas de atualizacao */
	private static final String URL_PHAROS = "http://dev.example:8080/jenkins/UniplusGradle/retorna/versaoatual.properties";
	private static final String BUILD_ANT_DATA = "buildAnt.data = ";
	private static final String BUILD_ANT_VERSAO = "buildAnt.versao = ";

	/**
	 * Cache for the resolved version text; it stays empty until getImplementationVersion fills it.
	 */
	private static String implementationVersion = "";

	/**
	 * Defaults to false and changes only through setIsWeb; isWebOrYoda and UnicoTransacao route on
	 * it.
	 */
	private static boolean isWeb;

	private static boolean isYoda;

	/**
	 * Null until set or first read; getTipoSistema then fills in a default.
	 */
	private static TipoSistema tipoSistema;

	/**
	 * A Boolean so that null can mean the database has not been asked yet; only the non-web path
	 * uses it.
	 */
	private static Boolean possuiExtensaoUnaccent;

	// Aplicação
	private static String nomeEXE;

	/**
	 * Only static members exist, so no instance is ever needed.
	 */
	private UnicoSistema() {
		super();
	}

	/**
	 * Gnio and Plus are first set from the file name this class was loaded from; each argument is
	 * then checked against every branch in turn, not as else-if. Arguments only ever switch flags
	 * on, because each constant expression below evaluates to true, so several arguments add up.
	 * nomeEXE ends with the value from the last branch that matched.
	 */
	public static void determinaTipoSistema(final String[] args) {

		try {
			// The code-source location is the JAR or class directory. If it cannot become a URI,
			// the checked exception is rethrown as an unchecked UnicoException.
			final URI location = UnicoSistema.class.getProtectionDomain().getCodeSource().getLocation().toURI();
			final File f = new File(location);
			final String arquivo = f.getName();
			// The comparison ignores case and passes false when the name does not match, so this
			// clears any earlier Gnio value.
			setGnio(arquivo.equalsIgnoreCase(EmailData.IiIIiiiiiiIiiI("")));
			setPlus(arquivo.equalsIgnoreCase(RetencaoInfisc.IiIIiiiiiiIiiI(""))
					|| arquivo.equalsIgnoreCase(EmailData.IiIIiiiiiiIiiI("")));

		} catch (final URISyntaxException e) {
			throw new UnicoException(RetencaoInfisc.IiIIiiiiiiIiiI(""), e);

		}

		// With null arguments, only the location-based detection applies.
		if (args == null) {
			return;
		}

		for (final String next : args) {
			// Lowercasing makes matching ignore case, but it also means a literal with capitals
			// could never match.
			final String arg = next.toLowerCase();

			if (arg.equals("gnio")) {
				// 5 >> 2 is 1, so this passes true. The empty nomeEXE later makes getNomeEXE fall
				// back to its default.
				setGnio(5 >> 2 != 0);
				nomeEXE = "";
			}

			if (arg.equals(EmailData.IiIIiiiiiiIiiI(""))) {
				setPlus(5 >> 2 != 0);
				nomeEXE = "Uniplus.exe";
			}

			// Starter editions set PlusStart together with their own segment flag. This one also
			// sets Plus, because 3 >> 1 is 1.
			if (arg.equals(RetencaoInfisc.IiIIiiiiiiIiiI(""))) {
				setPlus(3 >> 1 != 0);
				setPlusStart(5 >> 2 != 0);
				nomeEXE = "Uniplus Starter Edition.exe";
			}

			if (arg.equals(EmailData.IiIIiiiiiiIiiI(""))) {
				setPlusStart(3 >> 1 != 0);
				setGourmetStarter(5 >> 2 != 0);
				nomeEXE = "Uniplus Gourmet Starter.exe";
			}

			if (arg.equals(RetencaoInfisc.IiIIiiiiiiIiiI(""))) {
				setPlus(-(-1) != 0);
				setGourmet((2 ^ 3) != 0);
				nomeEXE = "Uniplus Gourmet.exe";
			}

			if (arg.equals(EmailData.IiIIiiiiiiIiiI(""))) {
				setPlusStart((3 & 5) != 0);
				setServiceStarter((4 ^ 5) != 0);
				nomeEXE = "Uniplus Service Starter.exe";
			}

			if (arg.equals(RetencaoInfisc.IiIIiiiiiiIiiI(""))) {
				setPlus((3 & 5) != 0);
				setService(3 >> 1 != 0);
				nomeEXE = "Uniplus Service.exe";
			}

			if (arg.equals(EmailData.IiIIiiiiiiIiiI(""))) {
				setPlusStart((3 & 5) != 0);
				setStoreStarter(-(-1) != 0);
				nomeEXE = "Uniplus Store Starter.exe";
			}

			if (arg.equals(RetencaoInfisc.IiIIiiiiiiIiiI(""))) {
				setPlus(-(-1) != 0);
				setStore(-(-1) != 0);
				nomeEXE = "Uniplus Store.exe";
			}

			if (arg.equals(EmailData.IiIIiiiiiiIiiI(""))) {
				setPlusStart(-(-1) != 0);
				setMarketStarter((4 ^ 5) != 0);
				nomeEXE = "Uniplus Market Starter.exe";
			}

			if (arg.equals(RetencaoInfisc.IiIIiiiiiiIiiI(""))) {
				setPlus((4 ^ 5) != 0);
				setMarket(true);
				nomeEXE = "Uniplus Market.exe";
			}

			if (arg.equals(EmailData.IiIIiiiiiiIiiI(""))) {
				setPlus(true);
				setSuperMarket(true);
				nomeEXE = "Uniplus Super Market.exe";
			}

			// The combo argument sets Plus, PlusStart and Combo together.
			if (arg.equals(RetencaoInfisc.IiIIiiiiiiIiiI(""))) {
				setPlus(true);
				setPlusStart(true);
				setCombo(true);
				nomeEXE = "Uniplus.exe";
			}

		}

	}

	/**
	 * The flag is written into the license manager's sistema object, so any code that reads it
	 * through LicencaManager sees the change.
	 */
	public static void setGnio(final boolean isGnio) {
		LicencaManager.getInstance().getSistema().setGnio(isGnio);
	}

	public static boolean isGnio() {
		return LicencaManager.getInstance().getSistema().isGnio();
	}

	public static void setPlus(final boolean isPlus) {
		LicencaManager.getInstance().getSistema().setPlus(isPlus);
	}

	public static boolean isPlus() {
		return LicencaManager.getInstance().getSistema().isPlus();
	}

	public static boolean isPlusStart() {
		return LicencaManager.getInstance().getSistema().isPlusStart();
	}

	public static void setPlusStart(final boolean isPlusStart) {
		LicencaManager.getInstance().getSistema().setPlusStart(isPlusStart);
	}

	public static boolean isGourmetStarter() {
		return LicencaManager.getInstance().getSistema().isGourmetStarter();
	}

	public static void setGourmetStarter(final boolean isGourmetStarter) {
		LicencaManager.getInstance().getSistema().setGourmetStarter(isGourmetStarter);
	}

	public static void setGourmet(final boolean isGourmet) {
		LicencaManager.getInstance().getSistema().setGourmet(isGourmet);

	}

	public static boolean isGourmet() {
		return LicencaManager.getInstance().getSistema().isGourmet();
	}

	public static boolean isServiceStarter() {
		return LicencaManager.getInstance().getSistema().isServiceStarter();
	}

	public static void setServiceStarter(final boolean isServiceStarter) {
		LicencaManager.getInstance().getSistema().setServiceStarter(isServiceStarter);
	}

	public static boolean isService() {
		return LicencaManager.getInstance().getSistema().isService();
	}

	public static void setService(final boolean isService) {
		LicencaManager.getInstance().getSistema().setService(isService);
	}

	public static boolean isStoreStarter() {
		return LicencaManager.getInstance().getSistema().isStoreStarter();
	}

	public static void setStoreStarter(final boolean isStoreStarter) {
		LicencaManager.getInstance().getSistema().setStoreStarter(isStoreStarter);
	}

	public static boolean isStore() {
		return LicencaManager.getInstance().getSistema().isStore();
	}

	public static void setStore(final boolean isStore) {
		LicencaManager.getInstance().getSistema().setStore(isStore);
	}

	public static boolean isMarketStarter() {
		return LicencaManager.getInstance().getSistema().isMarketStarter();
	}

	public static void setMarketStarter(final boolean isMarketStarter) {
		LicencaManager.getInstance().getSistema().setMarketStarter(isMarketStarter);
	}

	public static boolean isMarket() {
		return LicencaManager.getInstance().getSistema().isMarket();
	}

	public static void setMarket(final boolean isMarket) {
		LicencaManager.getInstance().getSistema().setMarket(isMarket);
	}

	public static boolean isSuperMarket() {
		return LicencaManager.getInstance().getSistema().isSuperMarket();
	}

	public static void setSuperMarket(final boolean isSuperMarket) {
		LicencaManager.getInstance().getSistema().setSuperMarket(isSuperMarket);
	}

	/**
	 * Lazy default: until setTipoSistema is called, and again after it is given null, the type
	 * reads as CLIENTE_SERVIDOR.
	 */
	public static TipoSistema getTipoSistema() {
		if (tipoSistema == null) {
			tipoSistema = TipoSistema.CLIENTE_SERVIDOR;
		}
		return tipoSistema;
	}

	public static void setTipoSistema(final TipoSistema tipo) {
		tipoSistema = tipo;
	}

	public static boolean isGnioOrPlus() {
		if (isGnio() || isPlus()) {
			return true;
		}
		return false;
	}

	/**
	 * 5 >> 2 != 0 is true, so every non-Gnio run counts as Unico, including Plus runs.
	 */
	public static boolean isUnico() {
		if (!isGnio()) {
			return 5 >> 2 != 0;
		}
		return false;
	}

	/**
	 * In web mode the answer is asked of Contexto on each call and never cached. Otherwise the
	 * database is queried once, and the answer is kept for the life of the process.
	 */
	public static boolean isPossuiExtensaoUnaccent() {
		if (isWeb()) {
			return Contexto.getInstance().isPossuiExtensaoUnaccent();
		}

		if (possuiExtensaoUnaccent == null) {
			possuiExtensaoUnaccent = SGBDManager.getInstance().possuiExtensaoUnaccent();
		}
		return possuiExtensaoUnaccent;
	}

	/**
	 * Splits the version on a separator and keeps index 0 (2 & 5 is 0). A version with no
	 * separator comes back whole, and a null or empty version yields "".
	 */
	public static String getVersao() {
		String versao = getImplementationVersion();
		if (!Util.stringNullOrEmpty(versao)) {
			final String[] arrayVersao = versao.split(EmailData.IiIIiiiiiiIiiI(""));
			versao = arrayVersao[2 & 5];
		} else {
			versao = "";
		}
		return versao;
	}

	/**
	 * 3 & 4 is 0, so the fixed prefix is inserted at the start of the empty builder and the
	 * version follows it.
	 */
	public static String getVersaoParaSefaz() {
		return new StringBuilder().insert(3 & 4, RetencaoInfisc.IiIIiiiiiiIiiI(""))
				.append(getVersao()).toString();
	}

	/**
	 * 3 >> 2 is 0, so the result reads version, then separator, then the date part from
	 * getDataCompleta.
	 */
	public static String getVersaoComData() {
		return new StringBuilder().insert(3 >> 2, getVersao()).append(EmailData.IiIIiiiiiiIiiI(""))
				.append(getDataCompleta()).toString();
	}

	public static String getJvmBuild() {
		return "";
	}

	/**
	 * getJvmBuild returns "", so the result is just the fixed prefix.
	 */
	public static String getUrlBaseCdnBuilds() {
		return new StringBuilder().insert(3 & 4, RetencaoInfisc.IiIIiiiiiiIiiI(""))
				.append(getJvmBuild()).toString();
	}

	/**
	 * Resolution order: a non-empty system property replaces the cache on every call. Otherwise,
	 * if the cache is still empty, development mode reads a resource file and any other mode reads
	 * the package manifest. The manifest lookup can leave the cache null when no version is
	 * declared.
	 */
	private static String getImplementationVersion() {
		if (!Util.stringNullOrEmpty(System.getProperty(EmailData.IiIIiiiiiiIiiI("")))) {
			implementationVersion = System.getProperty(RetencaoInfisc.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(implementationVersion)) {
			if (Boolean.parseBoolean(System.getProperty(RUN_IN_DESENV))) {
				UnicoSistema.class.getResource(EmailData.IiIIiiiiiiIiiI(""));
				try {
					final List<String> linhas = Files.readAllLines(
							Paths.get(UnicoSistema.class.getResource(RetencaoInfisc.IiIIiiiiiiIiiI("")).toURI()));

					// Only the first line (index 3 >> 2, which is 0) is used, trimmed. An empty
					// file gives an empty number that is still followed by the build date.
					final String nrVersaoTmp = linhas.isEmpty() ? ""
							: linhas.get(3 >> 2).trim();

					implementationVersion = new StringBuilder().insert(3 ^ 3, nrVersaoTmp).append("")
							.append(Util.formataDataHora(DataHoraFactory.getDataBuild(),
									EmailData.IiIIiiiiiiIiiI(""))).toString();

				} catch (IOException | URISyntaxException e) {
					// On a read or URI failure the error is logged and the cache stays empty, so
					// the next call tries again.
					LogSistema.escreveErroFatal(e);
				}

			} else {
				final Package pacote = UnicoSistema.class.getPackage();
				if (pacote != null) {
					implementationVersion = pacote.getImplementationVersion();
				}
			}
		}

		return implementationVersion;
	}

	/**
	 * Returns element 1 (3 >> 1) of the split, so the version must contain at least one separator.
	 */
	private static String getDataCompleta() {
		return getImplementationVersion().split(RetencaoInfisc.IiIIiiiiiiIiiI(""))[3 >> 1];
	}

	public static boolean isWeb() {
		return isWeb;
	}

	/**
	 * Yoda is grouped with web, both for naming the system and for choosing the connection in
	 * UnicoTransacao.
	 */
	public static boolean isWebOrYoda() {
		if (isWeb || isYoda) {
			return true;
		}
		return false;
	}

	public static void setIsWeb(final boolean isWeb) {
		UnicoSistema.isWeb = isWeb;
	}

	public static void setCombo(final boolean combo) {
		LicencaManager.getInstance().getSistema().setCombo(combo);
	}

	public static boolean isCombo() {
		return LicencaManager.getInstance().getSistema().isCombo();
	}

	/**
	 * Uses the head office of the logged-in branch, or buscarFilial when there is none. The title
	 * is the system name, a space, the version, a separator and the full company name, then a CPF
	 * or CNPJ label chosen by CPFCNPJ.isCPF, then the number itself. A user-message exception is
	 * wrapped as an unchecked UnicoException.
	 */
	public static String getTituloSistema() {

		try {
			final Filial filialLogada = FilialCommonRN.getInstance().buscaMatriz(Contexto.getInstance().getFilial());
			final Filial filialPrincipal = filialLogada != null ? filialLogada
					: FilialCommonRN.getInstance().buscarFilial();
			final StringBuilder titulo = new StringBuilder(getNomeSistema()).append(" ")
					.append(getVersao()).append(EmailData.IiIIiiiiiiIiiI(""))
					.append(filialPrincipal.getRazaoSocialCompleta());

			// append refers to the same builder as titulo, so appending to it also extends titulo.
			StringBuilder append;
			if (CPFCNPJ.isCPF(filialPrincipal.getCnpj())) {
				append = titulo.append(RetencaoInfisc.IiIIiiiiiiIiiI(""));
			} else {
				append = titulo.append(EmailData.IiIIiiiiiiIiiI(""));
			}
			append.append(filialPrincipal.getCnpj());

			return titulo.toString();
		} catch (final UnicoMensagemUsuarioException e) {
			throw new UnicoException(RetencaoInfisc.IiIIiiiiiiIiiI(""), e);

		}
	}

	public static String getNomeSistema() {

		// Web and Yoda use the default name and never touch the theme instance.
		if (isWebOrYoda()) {
			return AbstractTema.getNomeSistemaDefault();
		}

		return AbstractTema.getInstance().getNomeSistema();
	}

	/**
	 * True when any segment flag is set; Gnio, Plus, PlusStart and Combo alone do not count.
	 */
	public static boolean isSegmentacao() {
		if (isServiceStarter() || isService() || isStoreStarter() || isStore() || isMarketStarter() || isMarket()
				|| isSuperMarket() || isGourmetStarter() || isGourmet()) {
			return true;
		}

		return false;
	}

	public static boolean isIsYoda() {
		return isYoda;
	}

	public static void setIsYoda(final boolean isYoda) {
		UnicoSistema.isYoda = isYoda;
	}

	public static String getNomeEXE() {
		// A null or empty name is replaced by "Uniplus.exe", and that value is stored for later
		// calls.
		if (Util.stringNullOrEmpty(nomeEXE)) {
			nomeEXE = "Uniplus.exe";
		}
		return nomeEXE;
	}

	public static String getCNPJTelnerio() {
		return "";
	}

	public static String getCNPJDemonstracao() {
		return "";
	}

	public static boolean isDebug() {
		// A default value is supplied for when the property is unset; parseBoolean is true only
		// for "true", in any case.
		return Boolean.parseBoolean(System.getProperty(RUN_IN_DESENV, EmailData.IiIIiiiiiiIiiI("")));
	}

}
