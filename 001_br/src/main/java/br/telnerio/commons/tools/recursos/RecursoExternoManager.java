/*
 * Singleton that checks external resource files against stored import records and applies the ones
 * that changed. Each entry's numeric type is resolved to an active TipoArquivoRecursoExterno and
 * its version is compared with the stored ImportacaoArquivo. A missing record or a differing
 * version leads to atualizarRecurso. That method reads the bytes from a local path or a download,
 * runs the type's importer inside a transaction and saves the version and, optionally, the bytes.
 * Web-service links come from the database, with a fallback to INI resources cached per service.
 */
package br.telnerio.commons.tools.recursos;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.util.UnicoINI;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivoInterface;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.EnderecoWebServiceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.tools.regranegocio.ImportacaoArquivoRN;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.io.FileUtils;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

public class RecursoExternoManager {

	private static RecursoExternoManager instance;
	private Map<TipoServicoWebService, UnicoINI> mapUnicoINI;

	public static RecursoExternoManager getInstance() {
		if (instance == null) {
			instance = new RecursoExternoManager();
		}
		return instance;
	}

	/**
	 * Returns true at the first active type whose stored record is missing or has another version,
	 * before anything is written; unknown or inactive types are skipped. For example, entries type
	 * 1 v3 (stored v3) and type 2 v5 (stored v4) return true at type 2, and type 1 is not touched.
	 * Records are stamped with the current time through direct UPDATEs only when every active
	 * entry matches and salvar is set. A null or empty return gives false.
	 */
	public boolean isAtualizarRecursosExternos(RecursoExternoRetorno recursoExternoRetorno, boolean salvar) {

		if (recursoExternoRetorno != null && !Util.listNullOrEmpty(recursoExternoRetorno.getArquivos())) {

			List<ImportacaoArquivo> listaImportacoesSalvas = new ArrayList<>();
			for (ArquivoRecursoExterno arquivo : recursoExternoRetorno.getArquivos()) {

				TipoArquivoRecursoExterno tipo = EnumUtils.getPorId(TipoArquivoRecursoExterno.class, arquivo.getTipo());

				if (Optional.ofNullable(tipo).isPresent() && tipo.isAtivo()) {

					ImportacaoArquivo arquivoSalvo = ImportacaoArquivoRN.getInstance().buscarImportacaoArquivoPorTipoArquivo(tipo);

					if (!Optional.ofNullable(arquivoSalvo).isPresent() || !arquivo.getVersao().equals(arquivoSalvo.getVersao())) {
						return true;
					}

					listaImportacoesSalvas.add(arquivoSalvo);
				}
			}

			if (salvar) {
				for (ImportacaoArquivo importacaoArquivo : listaImportacoesSalvas) {
					Sql sql = new Sql(new UUpdate(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), ImportacaoArquivo.class, importacaoArquivo.getId(), new ColunaUPD[] { new ColunaUPD(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora()) }));
					sql.executaUpdate();
					sql.close();
				}
			}
		}
		return false;
	}

	/**
	 * Missing or outdated records are fully reimported, while current ones only get their
	 * last-verification time saved. Auditing is switched off for the run if it was on, and the
	 * control record is flagged as updating before the loop.
	 */
	public void atualizarRecursosExternos(Sessao sessao, RecursoExternoRetorno recursoExternoRetorno, ListenerProgresso listener) throws UnicoMensagemUsuarioException {

		if (recursoExternoRetorno != null) {
			// Captured so the catch block turns auditing back on only when it was on at this
			// point.
			boolean utilizaAuditoria = ConnectionSql.isUtilizaAuditoria();
			if (!Util.listNullOrEmpty(recursoExternoRetorno.getArquivos())) {
				try {
					if (utilizaAuditoria) {
						ConnectionSql.setUtilizaAuditoria(false, OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
					}

					ControleRN.getInstance().atualizandoRecursosExternos(sessao, true);

					for (ArquivoRecursoExterno arquivo : recursoExternoRetorno.getArquivos()) {

						TipoArquivoRecursoExterno tipo = EnumUtils.getPorId(TipoArquivoRecursoExterno.class, arquivo.getTipo());

						if (Optional.ofNullable(tipo).isPresent() && tipo.isAtivo()) {

							ImportacaoArquivo importacaoArquivo = ImportacaoArquivoRN.getInstance().buscarImportacaoArquivoPorTipoArquivo(tipo);
							// Any version difference, not only a higher one, triggers a reimport.
							boolean atualizar = !Optional.ofNullable(importacaoArquivo).isPresent() || !importacaoArquivo.getVersao().equals(arquivo.getVersao());

							if (atualizar) {
								this.atualizarRecurso(sessao, arquivo, tipo, importacaoArquivo, listener);
							} else {
								importacaoArquivo.setUltimaVerificacao(DataHoraFactory.getDataHora());
								ImportacaoArquivoRN.getInstance().alterar(importacaoArquivo, sessao);
							}
						}
					}
				} catch (Throwable t) {
					if (utilizaAuditoria) {
						ConnectionSql.setUtilizaAuditoria(true, ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
					}

					// User-message exceptions pass through unchanged; anything else is wrapped
					// into one.
					if (t instanceof UnicoMensagemUsuarioException) {
						throw (UnicoMensagemUsuarioException) t;
					}

					throw new UnicoMensagemUsuarioException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), t);
				}
			}
		}
	}

	/**
	 * Bytes come from arquivoLocal when it is set, otherwise from the link. Either way the stream
	 * is an in-memory ByteArrayInputStream, which is what lets reset() rewind it after the
	 * importer reads it so the same bytes can be stored. The transaction starts only after the
	 * bytes are loaded.
	 */
	public void atualizarRecurso(Sessao sessao, ArquivoRecursoExterno arquivo, TipoArquivoRecursoExterno tipo, ImportacaoArquivo importacaoArquivo, ListenerProgresso listener) throws UnicoMensagemUsuarioException {
		try {

			if (listener != null) {
				listener.atualizaLabelAcao(new StringBuilder(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).append(tipo.getDescricao()).toString());
			}

			InputStream inputStream = null;
			if (!Util.stringNullOrEmpty(arquivo.getArquivoLocal())) {
				inputStream = new ByteArrayInputStream(Util.file2ByteArray(new File(arquivo.getArquivoLocal())));
			} else {
				inputStream = this.downloadArquivo(arquivo);
			}

			ConnectionSql.inicioTransacao();

			if (tipo.getClasseImportacao() != null) {

				// The importer class needs an accessible no-argument constructor and must
				// implement ImportacaoArquivoInterface; failures end up wrapped in UnicoException
				// below.
				ImportacaoArquivoInterface importacaoArquivoInterface = (ImportacaoArquivoInterface) tipo.getClasseImportacao().newInstance();
				importacaoArquivoInterface.executaImportacao(sessao, inputStream);
				inputStream.reset();
			}

			// With a null stream, atualizaImportacaoArquivo leaves the record's stored bytes as
			// they were, and the close below is skipped.
			if (!tipo.isSalvarArquivoBanco()) {
				inputStream = null;
			}

			this.atualizaImportacaoArquivo(sessao, importacaoArquivo, tipo, arquivo.getVersao(), inputStream);

			ConnectionSql.commit();

			if (inputStream != null) {
				inputStream.close();
			}

		} catch (UnicoMensagemUsuarioException u) {
			throw u;
		} catch (Throwable t) {
			throw new UnicoException(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), t);
		}
	}

	public InputStream downloadArquivo(ArquivoRecursoExterno arquivo) throws UnicoMensagemUsuarioException {
		try {
			// The temp file suffix is the link's tail from the last separator the helper returns.
			// If the separator is absent, lastIndexOf gives -1 and substring throws, which is
			// reported like any other download failure.
			String extensao = arquivo.getLink().substring(arquivo.getLink().lastIndexOf(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")));
			File tempFile = File.createTempFile(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), extensao);

			URL url = new URL(arquivo.getLink());
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			// Waits up to 10 s to connect and 30 s per read, then loads the whole temp file into
			// memory.
			FileUtils.copyToFile(connection.getInputStream(), tempFile);
			return new ByteArrayInputStream(Util.file2ByteArray(tempFile));
		} catch (Throwable t) {
			// Every failure becomes a user message that includes the link.
			throw new UnicoMensagemUsuarioException(
					OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""),
					new StringBuilder(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""))
							.append(arquivo.getLink())
							.append(Util.newLine())
							.append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""))
							.toString(), t);
		}
	}

	/**
	 * A null record is created for the type, so it has no id yet and is inserted; an existing
	 * record is altered. The version and both timestamps are always set, and the bytes only when a
	 * stream is given.
	 */
	public void atualizaImportacaoArquivo(Sessao sessao, ImportacaoArquivo importacaoArquivo, TipoArquivoRecursoExterno tipo, Integer versao, InputStream inputStream) throws UnicoMensagemUsuarioException {

		if (importacaoArquivo == null) {
			importacaoArquivo = new ImportacaoArquivo();
			importacaoArquivo.setArquivo(tipo);
		}

		importacaoArquivo.setVersao(versao);

		if (inputStream != null) {
			importacaoArquivo.setArquivoByte(Util.inputStream2ByteArray(inputStream));
		}

		importacaoArquivo.setUltimaVerificacao(DataHoraFactory.getDataHora());
		importacaoArquivo.setUltimaAtualizacao(DataHoraFactory.getDataHora());

		if (importacaoArquivo.getId() == null) {
			ImportacaoArquivoRN.getInstance().incluir(importacaoArquivo, sessao);
		} else {
			ImportacaoArquivoRN.getInstance().alterar(importacaoArquivo, sessao);
		}
	}

	public String buscarLink(TipoServicoWebService tipo, TipoAmbiente tipoAmbiente, String chaveLink, String valorPadrao) {
		String link;
		// The database value wins; only a null or empty result falls back to the INI key built
		// from chaveLink and the environment's INI key text, with valorPadrao as default.
		if (Util.stringNullOrEmpty(link = EnderecoWebServiceRN.getInstance().buscarLink(tipo, tipoAmbiente, chaveLink, valorPadrao))) {
			link = this.getUnicoINI(tipo).get(new StringBuilder().append(chaveLink).append("").append(tipoAmbiente.getTextoChaveINI()).toString(), valorPadrao);
		}
		return link;
	}

	/**
	 * Each service's bundled resource is parsed once and cached. On a load failure nothing is
	 * cached, so the next call retries, and the error is rethrown as UnicoException carrying the
	 * original error code.
	 */
	private UnicoINI getUnicoINI(TipoServicoWebService servicoWebService) {

		if (this.mapUnicoINI == null) {
			this.mapUnicoINI = new HashMap<>();
		}

		UnicoINI unicoINI;
		if ((unicoINI = this.mapUnicoINI.get(servicoWebService)) == null) {

			try {

				unicoINI = new UnicoINI(Util.inputStream2List(RecursosDocumentosFiscais.get(servicoWebService.getCaminhoRecurso())));
				this.mapUnicoINI.put(servicoWebService, unicoINI);
				return unicoINI;
			} catch (UnicoMensagemUsuarioException e) {
				throw new UnicoException(e.getCodigoErro(), e);
			}
		}
		return unicoINI;
	}
}
