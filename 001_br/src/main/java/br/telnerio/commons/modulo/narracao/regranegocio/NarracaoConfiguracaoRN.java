/*
 * Applies the business rules for per-branch narration message settings: it lists them and loads
 * their audio, saves edits, copies them to another branch, exports and imports them as JSON, and
 * adds newly known messages to branches that narrate everything. Saving and copying merge settings
 * by message id. On the way, each value passes through the same normalisations: a null voice
 * becomes FEMININA, repeat survives only when the message permits it, and audio is kept only for
 * the PERSONALIZADO voice. Export streams branch-level header fields followed by an array with one
 * object per message. Import reads that layout back with a streaming parser into an
 * ImportacaoExportacaoNarracao and rejects files whose type marker or message array does not
 * match.
 */
package br.telnerio.commons.modulo.narracao.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.narracao.ConversorAudioNarracao;
import br.telnerio.commons.modulo.narracao.ImportacaoExportacaoNarracao;
import br.telnerio.commons.modulo.narracao.dao.NarracaoConfiguracaoDAO;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class NarracaoConfiguracaoRN extends AbstractRegraNegocio<NarracaoConfiguracao, NarracaoConfiguracaoDAO> {

	public NarracaoConfiguracaoRN() {
		super(new NarracaoConfiguracaoDAO());
	}
	
	/**
	 * Returns the shared instance held by PoolRegraNegocio rather than building a new one, so
	 * callers share its DAO.
	 */
	public static NarracaoConfiguracaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NarracaoConfiguracaoRN.class);
	}
	
	@Override
	public NarracaoConfiguracaoDAO getDao() {
		return super.getDao();
	}
	
	public List<NarracaoConfiguracao> buscarListaPorFilial(Long idFilial) {
		return getDao().buscarListaPorFilial(idFilial);
	}
	
	public List<NarracaoConfiguracao> buscarListaComAudio(Long idFilial) {
		// Lazy attributes are loaded only for entries that have a file name, so entries without
		// stored audio skip the extra load.
		List<NarracaoConfiguracao> lista = buscarListaPorFilial(idFilial);
		lista.stream().filter(x -> x.getNomeArquivo() != null).forEach(this::carregarAtributosLazy);
		return lista;
	}
	
	public void gravarConfiguracao(Long idFilial, Collection<NarracaoConfiguracao> configuracoes, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Indexes the branch's stored settings by message id; when two stored rows share an id,
		// the merge function keeps the first one and the other is never updated.
		var atuais = buscarListaPorFilial(idFilial).stream()
				.collect(Collectors.toMap(NarracaoConfiguracao::getMensagem, Function.identity(), (x, y) -> x));
		
		for (var configuracao : configuracoes) {
			var atual = atuais.get(configuracao.getMensagem());
			// A message id not yet stored for the branch is inserted as a normalised copy; stored
			// ids missing from the incoming collection are left untouched.
			if (atual == null) {
				incluir(copiar(configuracao, idFilial), sessao);
				continue;
			}
			
			atual.setTexto(configuracao.getTexto());
			atual.setAtivo(configuracao.isAtivo());
			atual.setVoz(getVozOuFeminina(configuracao));
			atual.setRepetir(isRepetir(configuracao));
			
			// Any voice other than PERSONALIZADO clears the stored audio and file name; a custom
			// voice replaces them only when the incoming setting marks the audio as changed,
			// otherwise the stored audio stays.
			boolean excluirAudio = !isPersonalizado(configuracao);
			if (excluirAudio) {
				atual.setAudio(null);
				atual.setNomeArquivo(null);
			} else if (configuracao.isAudioAlterado()) {
				atual.setAudio(configuracao.getAudio());
				atual.setNomeArquivo(configuracao.getNomeArquivo());
			}
			
			// The second argument is true whenever audio was cleared or replaced, so unchanged
			// audio is reported as unchanged.
			alterarObjeto(atual, excluirAudio || configuracao.isAudioAlterado(), sessao);
		}
	}
	
	public void copiarConfiguracao(List<NarracaoConfiguracao> configuracoes, Long idFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Every existing setting of the target branch is deleted first, so the branch ends up with
		// exactly the copies of the given list.
		getDao().excluirPorFilial(sessao, idFilial);
		
		for (var configuracao : configuracoes) {
			incluir(copiar(configuracao, idFilial), sessao);
		}
	}
	
	private NarracaoConfiguracao copiar(NarracaoConfiguracao configuracao, Long idFilial) {
		var copia = new NarracaoConfiguracao();
		copia.setIdFilial(idFilial);
		copia.setMensagem(configuracao.getMensagem());
		copia.setTexto(configuracao.getTexto());
		copia.setAtivo(configuracao.isAtivo());
		// Audio and file name travel only with a PERSONALIZADO voice; for any other voice both are
		// set to null in the copy.
		copia.setNomeArquivo(isPersonalizado(configuracao) ? configuracao.getNomeArquivo() : null);
		copia.setAudio(isPersonalizado(configuracao) ? configuracao.getAudio() : null);
		copia.setVoz(getVozOuFeminina(configuracao));
		copia.setRepetir(isRepetir(configuracao));
		return copia;
	}
	
	private VozNarracao getVozOuFeminina(NarracaoConfiguracao configuracao) {
		// A setting without a voice is treated as FEMININA everywhere in this class, including the
		// custom-voice checks.
		return configuracao.getVoz() == null ? VozNarracao.FEMININA : configuracao.getVoz();
	}
	
	//exportação
	
	public void exportarJson(ImportacaoExportacaoNarracao importacao, OutputStream outputStream) throws IOException {
		// Nanoseconds are dropped, so the ISO text written by toString carries whole seconds and
		// still parses back in lerDataExportacao.
		var exportadoEm = LocalDateTime.now().withNano(0);
		var versaoSistema = UnicoSistema.getVersao();
		
		try (JsonGenerator g = new JsonFactory().createGenerator(outputStream, JsonEncoding.UTF8)) {
			// The caller keeps ownership of the stream: closing the generator at the end of the
			// try does not close it.
			g.disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
			// The same indenter, with a fixed indent string and line-feed breaks, formats both
			// objects and arrays, so the output is readable text.
			var indenter = new DefaultIndenter(InformacaoSeguro.IiIIiiiiiiIiiI(""), "\n");
			g.setPrettyPrinter(new DefaultPrettyPrinter().withObjectIndenter(indenter).withArrayIndenter(indenter));
			
			g.writeStartObject();
			
			g.writeStringField(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getComentarioExportacao(versaoSistema, exportadoEm));
			g.writeStringField(InformacaoSeguro.IiIIiiiiiiIiiI(""), getTipoArquivoExportacao());
			g.writeNumberField(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getVersaoFormatoExportacao());
			g.writeStringField(InformacaoSeguro.IiIIiiiiiiIiiI(""), versaoSistema);
			g.writeStringField(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), exportadoEm.toString());
			g.writeBooleanField(InformacaoSeguro.IiIIiiiiiiIiiI(""), importacao.isHabilitada());
			// The general voice falls back to FEMININA when unset and is written as its numeric
			// id, which the importer maps back through getVozPorId.
			g.writeNumberField(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getVozOuPadrao(importacao.getVozGeral(), VozNarracao.FEMININA).getId().intValue());
			
			g.writeArrayFieldStart(InformacaoSeguro.IiIIiiiiiiIiiI(""));
			
			// Configurations are written in the order the import/export holder returns them, one
			// JSON object each.
			for (var configuracao : importacao.getConfiguracoes()) {
				escreverMensagemExportada(g, configuracao);
			}
			
			g.writeEndArray();
			g.writeEndObject();
		}
	}
	
	private void escreverMensagemExportada(JsonGenerator g, NarracaoConfiguracao configuracao) throws IOException {
		g.writeStartObject();
		
		g.writeNumberField(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), configuracao.getMensagem().intValue());
		
		// The enum name is written only when the id matches a known message; unknown ids still
		// carry their numeric id.
		var mensagem = MensagemNarracao.getPorId(configuracao.getMensagem());
		if (mensagem.isPresent()) {
			g.writeStringField(InformacaoSeguro.IiIIiiiiiiIiiI(""), mensagem.get().name());
		}
		
		if (configuracao.getTexto() != null) {
			g.writeStringField(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), configuracao.getTexto());
		}
		
		g.writeNumberField(InformacaoSeguro.IiIIiiiiiiIiiI(""), getVozOuFeminina(configuracao).getId().intValue());
		g.writeBooleanField(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), configuracao.isAtivo());
		
		// Repeat is written only when true and allowed for the message; the importer defaults it
		// to false when the field is absent.
		if (isRepetir(configuracao)) {
			g.writeBooleanField(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
		}
		
		// Audio is exported only for a PERSONALIZADO voice with bytes present; it is
		// gzip-compressed and Base64-encoded, which importarAudio reverses with
		// Util.descompactarGzipBase64.
		if (isPersonalizado(configuracao) && configuracao.getAudio() != null) {
			if (configuracao.getNomeArquivo() != null) {
				g.writeStringField(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), configuracao.getNomeArquivo());
			}
			
			g.writeStringField(InformacaoSeguro.IiIIiiiiiiIiiI(""), Util.compactarGzipBase64(configuracao.getAudio()));
		}
		
		g.writeEndObject();
	}
	
	private String getComentarioExportacao(String versaoSistema, LocalDateTime exportadoEm) {
		String data = exportadoEm.format(DateTimeFormatter.ofPattern(""));
		// Builds a readable header by interleaving fixed text fragments with the system version,
		// the formatted export time and the format version.
		return new StringBuilder()
				.insert(0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
				.append(versaoSistema)
				.append(InformacaoSeguro.IiIIiiiiiiIiiI(""))
			.append(data)
				.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
			.append(getVersaoFormatoExportacao())
				.append(InformacaoSeguro.IiIIiiiiiiIiiI(""))
			.toString();
	}
	
	// importação
	
	public ImportacaoExportacaoNarracao importarJson(InputStream inputStream) throws UnicoMensagemUsuarioException, IOException {
		var importacao = new ImportacaoExportacaoNarracao();
		// The general voice starts as FEMININA, so messages read before any general-voice field,
		// or in files without one, fall back to it.
		importacao.setVozGeral(VozNarracao.FEMININA);
		
		String tipoArquivo = null;
		boolean existeMensagem = false;
		String campo;
		
		try (JsonParser p = new JsonFactory().createParser(inputStream)) {
			// The parser leaves the caller's stream open when the try closes it.
			p.disable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
			
			if (p.nextToken() != JsonToken.START_OBJECT) {
				throw getErroArquivoNaoEhExportacao();
			}
			
			// Each pass reads a field name, then advances to its value; the loop ends at the
			// closing brace of the root object.
			while (p.nextToken() == JsonToken.FIELD_NAME) {
				campo = p.currentName();
				p.nextToken();
				
				if (campo.equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
					tipoArquivo = p.getValueAsString();
				} else if (campo.equals(InformacaoSeguro.IiIIiiiiiiIiiI(""))) {
					// A version above the supported format only sets a flag, so a file written
					// with format 2 is still read while this code supports 1; a missing or
					// non-numeric value reads as 0 and leaves the flag false.
					importacao.setFormatoMaisNovo(p.getValueAsInt(0) > getVersaoFormatoExportacao());
				} else if (campo.equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
					importacao.setVersaoSistema(p.getValueAsString());
				} else if (campo.equals(InformacaoSeguro.IiIIiiiiiiIiiI(""))) {
					importacao.setExportadoEm(lerDataExportacao(p.getValueAsString()));
				} else if (campo.equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
					importacao.setHabilitada(p.getValueAsBoolean(false));
				} else if (campo.equals(InformacaoSeguro.IiIIiiiiiiIiiI(""))) {
					importacao.setVozGeral(getVozOuPadrao(getVozPorId(p.getValueAsInt(-1)), VozNarracao.FEMININA));
				} else if (campo.equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
					// The general voice is applied to each message when that message is read, so
					// it takes effect only if it appears before the message array, as the exporter
					// writes it.
					existeMensagem = lerMensagensExportadas(p, importacao);
				}
				
				// This skips the whole value of an unknown field that holds an object or array;
				// after the message array the parser already sits on its end, so nothing more is
				// skipped.
				p.skipChildren();
			}
		} catch (JsonProcessingException e) {
			// Malformed JSON is reported as the same user error as a wrong file type; other I/O
			// failures propagate unchanged.
			throw getErroArquivoNaoEhExportacao();
		}
		
		// A missing type field leaves tipoArquivo null, which fails the equals check; an empty
		// message array still counts as present.
		if (!getTipoArquivoExportacao().equals(tipoArquivo) || !existeMensagem) {
			throw getErroArquivoNaoEhExportacao();
		}
		
		if (!importacao.isHabilitada()) {
			// When the file marks narration as disabled, every imported message is switched off
			// whatever its own flag said.
			importacao.getConfiguracoes().forEach(x -> x.setAtivo(false));
		}
		
		return importacao;
	}
	
	private boolean lerMensagensExportadas(JsonParser p, ImportacaoExportacaoNarracao importacao) throws IOException, UnicoMensagemUsuarioException {
		// Returns false, without consuming anything, when the field's value is not an array; the
		// caller then rejects the file.
		if (p.currentToken() != JsonToken.START_ARRAY) {
			return false;
		}
		
		while (p.nextToken() != JsonToken.END_ARRAY) {
			// Every array element must be an object; a scalar or nested array aborts the import
			// with the file-type error.
			if (p.currentToken() != JsonToken.START_OBJECT) {
				throw getErroArquivoNaoEhExportacao();
			}
			
			lerMensagemExportada(p, importacao);
		}
		
		return true;
	}
	
	private void lerMensagemExportada(JsonParser p, ImportacaoExportacaoNarracao importacao) throws IOException {
		var configuracao = new NarracaoConfiguracao();
		// Messages are inactive unless the file explicitly enables them.
		configuracao.setAtivo(false);
		
		String campo;
		String tipoAudio = null;
		String nomeArquivo = null;
		
		while (p.nextToken() == JsonToken.FIELD_NAME) {
			campo = p.currentName();
			p.nextToken();
			
			if (campo.equals(InformacaoSeguro.IiIIiiiiiiIiiI(""))) {
				configuracao.setMensagem(p.getValueAsInt(-1));
			} else if (campo.equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
				// The text is passed through Util.substringSePossivel with a limit of 500.
				configuracao.setTexto(Util.substringSePossivel(p.getValueAsString(), 500));
			} else if (campo.equals(InformacaoSeguro.IiIIiiiiiiIiiI(""))) {
				configuracao.setVoz(getVozPorId(p.getValueAsInt(-1)));
			} else if (campo.equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
				configuracao.setAtivo(p.getValueAsBoolean(false));
			} else if (campo.equals(InformacaoSeguro.IiIIiiiiiiIiiI(""))) {
				configuracao.setRepetir(p.getValueAsBoolean(false));
			} else if (campo.equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
				nomeArquivo = p.getValueAsString();
			} else if (campo.equals(InformacaoSeguro.IiIIiiiiiiIiiI(""))) {
				tipoAudio = p.getValueAsString();
			}
				
			p.skipChildren();
		}
		
		// An id that matches no known message is counted as ignored and is not added to the
		// import.
		var mensagem = MensagemNarracao.getPorId(configuracao.getMensagem());
		if (mensagem.isEmpty()) {
			importacao.setMensagensIgnoradas(importacao.getMensagensIgnoradas() + 1);
			return;
		}
		
		// A message without its own voice, or with an unknown voice id, inherits the general
		// voice; that inherited voice decides whether its audio is imported below.
		configuracao.setVoz(getVozOuPadrao(configuracao.getVoz(), importacao.getVozGeral()));
		// Re-evaluates repeat against the message, so a repeat flag on a message that does not
		// permit repetition is dropped.
		configuracao.setRepetir(isRepetir(configuracao));
		
		if (isPersonalizado(configuracao) && tipoAudio != null) {
			importarAudio(configuracao, tipoAudio, nomeArquivo, mensagem.get(), importacao);
		}
		
		importacao.getConfiguracoes().add(configuracao);
	}
	
	private void importarAudio(NarracaoConfiguracao configuracao, String tipoAudio, String nomeArquivo, MensagemNarracao mensagem, ImportacaoExportacaoNarracao importacao) {
		try {
			byte[] audio = Util.descompactarGzipBase64(tipoAudio);
			// A null decode result leaves the message without audio and records no reason.
			if (audio == null) {
				return;
			}
			
			configuracao.setAudio(ConversorAudioNarracao.prepararAudioImportado(audio));
			// A fixed default name is used when the file gives audio but no file name.
			configuracao.setNomeArquivo(nomeArquivo == null ? DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") : nomeArquivo);
			
		} catch (UnicoMensagemUsuarioException e) {
			// Conversion errors raised as user messages are stored per message with a readable
			// reason; the message itself is still imported without audio.
			importacao.getAudiosNaoImportados().put(mensagem, getMotivoAudioNaoImportado(e));
			
		} catch (IOException | IllegalArgumentException e) {
			// Decoding or stream failures are recorded with a fixed generic reason instead of the
			// exception text.
			importacao.getAudiosNaoImportados().put(mensagem, InformacaoSeguro.IiIIiiiiiiIiiI(""));
		}
	}
	
	private String getMotivoAudioNaoImportado(UnicoMensagemUsuarioException e) {
		// Only the first line of the message, without the error code, is kept.
		String mensagem = e.getMensagemSemCodigoDeErro().split(Util.newLine())[0];
		// When an error code exists, it is appended after the text, between two fixed fragments.
		if (Util.stringNullOrEmpty(e.getCodigoErro())) {
			return mensagem;
		}
		return new StringBuilder()
				.insert(0, mensagem)
				.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
				.append(e.getCodigoErro())
				.append(InformacaoSeguro.IiIIiiiiiiIiiI(""))
			.toString();
	}
	
	private UnicoMensagemUsuarioException getErroArquivoNaoEhExportacao() {
		// A new exception is built on each call, with a code and a two-line message joined by the
		// platform line separator.
		return new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				new StringBuilder()
					.insert(0, InformacaoSeguro.IiIIiiiiiiIiiI(""))
					.append(Util.newLine())
					.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
				.toString());
	}
	
	private String getTipoArquivoExportacao() {
		return InformacaoSeguro.IiIIiiiiiiIiiI("");
	}
	
	public int getVersaoFormatoExportacao() {
		// Imports compare their declared format against this value to flag files from a newer
		// format.
		return 1;
	}
	
	private LocalDateTime lerDataExportacao(String data) {
		LocalDateTime exportadoEm;
		try {
			// A null or unparsable date becomes null instead of failing the import.
			exportadoEm = data == null ? null : LocalDateTime.parse(data);
		} catch (DateTimeParseException e) {
			exportadoEm = null;
		}
		return exportadoEm;
	}
	
	private boolean isPersonalizado(NarracaoConfiguracao configuracao) {
		return getVozOuFeminina(configuracao) == VozNarracao.PERSONALIZADO;
	}
	
	private VozNarracao getVozOuPadrao(VozNarracao voz, VozNarracao padrao) {
		return voz == null ? padrao : voz;
	}
	
	private VozNarracao getVozPorId(int id) {
		// Returns null for an id no voice has, including the -1 used when the field is not
		// numeric; callers then fall back to a default voice.
		return Arrays.stream(VozNarracao.values())
			.filter(x -> x.getId().intValue() == id)
			.findFirst()
			.orElse(null);
	}
	
	//tela principal e repetição
	
	public List<NarracaoConfiguracao> buscarListaComAudioNarrado(Long idFilial) {
		List<NarracaoConfiguracao> lista = buscarListaPorFilial(idFilial);
		// Only active PERSONALIZADO entries with a file name get their audio loaded; every other
		// entry is returned without it.
		lista.stream()
			.filter(x -> x.isAtivo() && isPersonalizado(x) && x.getNomeArquivo() != null)
			.forEach(this::carregarAtributosLazy);
		return lista;
	}
	
	private boolean isRepetir(NarracaoConfiguracao configuracao) {
		// Returns true only when the setting asks to repeat and the message is known and permits
		// repetition; an unknown id yields false.
		return configuracao.isRepetir() && MensagemNarracao.getPorId(configuracao.getMensagem())
				.map(MensagemNarracao::isPermiteRepetir)
				.orElse(false);
	}
	
	public int incluirMensagensNovasNasFiliaisQueNarramTodas(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Groups every stored setting of every branch by branch id.
		Map<Long, List<NarracaoConfiguracao>> mensagensPorFilial = buscarLista().stream()
				.collect(Collectors.groupingBy(NarracaoConfiguracao::getIdFilial));
		
		int quantidadeIncluida = 0;
		
		for (var entry : mensagensPorFilial.entrySet()) {
			List<NarracaoConfiguracao> narracoes = entry.getValue();
			Optional<VozNarracao> vozNovasMensagens = getVozMensagensNovas(narracoes);
			
			// Branches that do not narrate every message, or whose active settings use only custom
			// voices, get no new messages.
			if (!isNarraTodas(narracoes)) {
				continue;
			}
			
			if (vozNovasMensagens.isEmpty()) {
				continue;
			}
			
			// Collects the message ids the branch already has, so only enum values absent from the
			// branch are inserted.
			var configuracoes = narracoes.stream()
					.map(NarracaoConfiguracao::getMensagem)
					.toList();
			
			for (MensagemNarracao mensagem : MensagemNarracao.values()) {
				if (configuracoes.contains(mensagem.getId())) {
					continue;
				}
				
				// The sequences are refreshed once, just before the first insert of the whole run,
				// and not again for later branches.
				if (quantidadeIncluida == 0) {
					getDao().atualizarSequencias();
				}
				
				// Each new message is created active with the branch's majority voice; the
				// returned count covers all branches.
				var configuracao = criarConfiguracaoNarrada(entry.getKey(), mensagem, vozNovasMensagens.get());
				quantidadeIncluida++;
				incluir(configuracao, sessao);
			}
		}
		
		return quantidadeIncluida;
	}
	
	public boolean isNarraTodas(List<NarracaoConfiguracao> configuracoes) {
		// The barcode message, active with repeat on, lets inactive messages that the repetition
		// substitutes still count as narrated.
		boolean repetirCodigoBarras = configuracoes.stream()
				.anyMatch(x -> MensagemNarracao.PASSE_CODIGO_BARRAS.getId().equals(x.getMensagem()) && x.isAtivo() && x.isRepetir());
		// An empty or null list never counts as narrating all; otherwise each setting must be
		// active or be excused by the rule above.
		return !Util.listNullOrEmpty(configuracoes) && configuracoes.stream().allMatch(x -> x.isAtivo()
				|| (repetirCodigoBarras && MensagemNarracao
						.getPorId(x.getMensagem())
						.map(MensagemNarracao::isSubstituidaPelaRepeticao)
						.orElse(false)));
	}
	
	private NarracaoConfiguracao criarConfiguracaoNarrada(Long idFilial, MensagemNarracao mensagem, VozNarracao voz) {
		NarracaoConfiguracao configuracao = new NarracaoConfiguracao();
		configuracao.setIdFilial(idFilial);
		configuracao.setMensagem(mensagem.getId());
		configuracao.setAtivo(true);
		configuracao.setVoz(voz);
		return configuracao;
	}
	
	/**
	 * Picks the voice for new messages by majority among active non-custom settings, with null
	 * counted as FEMININA; for example, 3 MASCULINA against 3 FEMININA gives FEMININA, since ties
	 * go to FEMININA.
	 */
	public Optional<VozNarracao> getVozMensagensNovas(List<NarracaoConfiguracao> configuracoes) {
		var contagemPorVoz = configuracoes.stream()
				.filter(NarracaoConfiguracao::isAtivo)
				.map(this::getVozOuFeminina)
				.filter(x -> x != VozNarracao.PERSONALIZADO)
				.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
		if (contagemPorVoz.isEmpty()) {
			// Empty when no active setting uses a non-custom voice, so the caller adds nothing to
			// that branch.
			return Optional.empty();
		}
		long masculinas = contagemPorVoz.getOrDefault(VozNarracao.MASCULINA, 0L);
		long femininas = contagemPorVoz.getOrDefault(VozNarracao.FEMININA, 0L);
		return Optional.of(masculinas > femininas ? VozNarracao.MASCULINA : VozNarracao.FEMININA);
	}
}
