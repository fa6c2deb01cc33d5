/*
 * Business rules for CT-e transport documents. Most queries go straight to the DAO, but the
 * service taker and the 44-character access key are worked out here. getIdTomadorServico reads
 * either an entity or a raw table row, and both feed one private switch that picks an id.
 * gerarChaveAcesso builds a key, while chavePertenceAoConhecimento and getFormaEmissaoDaChave read
 * one back by fixed positions. So the slot widths used in building and the offsets used in reading
 * must stay in step.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConhecimentoTransporteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class ConhecimentoTransporteCommonRN extends AbstractRegraNegocio<ConhecimentoTransporte, ConhecimentoTransporteCommonDAO> {

	public ConhecimentoTransporteCommonRN() {
		super(new ConhecimentoTransporteCommonDAO());
	}

	public ConhecimentoTransporteCommonRN(ConhecimentoTransporteCommonDAO dao) {
		super(dao);
	}

	public static ConhecimentoTransporteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteCommonRN.class);
	}

	public void atualizaTipoDocumentoCte() {
		getDao().atualizaTiposDeDocumentoCte();
	}

	public List<ConhecimentoTransporte> buscarConhecimentoPorPeriodo(LocalDate inicio, LocalDate fim, Long idEmpresa, Long idTomador, List<String> serie, StatusConhecimento... status) {
		return getDao().buscarConhecimentoPorPeriodo(inicio, fim, idEmpresa, idTomador, serie, status);
	}

	public List<Map<String, Object>> buscarListaAutorizadosComCbsPorFiliais(Long[] idsFilial, LocalDate inicio, LocalDate fim) {
		return getDao().buscarListaAutorizadosComCbsPorFiliais(idsFilial, inicio, fim);
	}

	public List<Map<String, Object>> buscarListaAutorizadosComCbsPorFiliais(List<Long> idsFilial, LocalDate inicio, LocalDate fim) {
		// Converts the list to an array for the array overload, so idsFilial must not be null.
		return buscarListaAutorizadosComCbsPorFiliais(idsFilial.toArray(new Long[0]), inicio, fim);
	}

	/** Id of the entity that takes the transport service, by the tomador of the CT-e. */
	public Long getIdTomadorServico(ConhecimentoTransporte conhecimento) {
		if (conhecimento == null) {
			return null;
		}
		return getIdTomadorServico(conhecimento.getTomadorServico(), conhecimento.getIdRemetente(), conhecimento.getIdExpedidor(),
				conhecimento.getIdRecebedor(), conhecimento.getIdDestinatario(), conhecimento.getIdTomadorOutros());
	}

	/** Same as {@link #getIdTomadorServico(ConhecimentoTransporte)}, read from a row of the conhecimentotransporte table. */
	public Long getIdTomadorServico(Map<String, Object> linhaCte) {
		if (linhaCte == null) {
			return null;
		}
		// The tomador column is read as text and trimmed before EnumUtils maps it. An unknown code
		// gives whatever getPorId returns, and a null code makes the result null.
		Object tomador = linhaCte.get("tomadorservico");
		// id() turns only numeric column values into Long, so a missing or non-numeric id column
		// gives a null id.
		return getIdTomadorServico(tomador == null ? null : EnumUtils.getPorId(TomadorServico.class, tomador.toString().trim()),
				id(linhaCte.get("idremetente")), id(linhaCte.get("idexpedidor")), id(linhaCte.get("idrecebedor")),
				id(linhaCte.get("iddestinatario")), id(linhaCte.get("idtomadoroutros")));
	}

	private static Long getIdTomadorServico(TomadorServico tomador, Long idRemetente, Long idExpedidor, Long idRecebedor,
			Long idDestinatario, Long idOutros) {
		if (tomador == null) {
			return null;
		}
		switch (tomador) {
			case REMETENTE:
				return idRemetente;
			case EXPEDIDOR:
				return idExpedidor;
			case RECEBEDOR:
				return idRecebedor;
			case DESTINATARIO:
				return idDestinatario;
			// Every tomador not listed above, the "others" case included, resolves to
			// idTomadorOutros.
			default:
				return idOutros;
		}
	}

	/** The entity that takes the transport service, or null when the CT-e names none. */
	public Entidade getTomadorServico(ConhecimentoTransporte conhecimento) {
		Long idTomador = getIdTomadorServico(conhecimento);
		return idTomador == null ? null : EntidadeCommonRN.getInstance().buscarPorId(idTomador);
	}

	/**
	 * Access key of the CT-e (44 digits): UF, year and month of issue, CNPJ of the issuer, model 57, series,
	 * number, form of issue, a numeric code taken from the id of the CT-e and the check digit.
	 */
	public String gerarChaveAcesso(String codigoUf, LocalDate emissao, String cnpjEmitente, String serie, String numero,
			String formaEmissao, Long idConhecimento) throws UnicoMensagemUsuarioException {
		// A null id counts as 0. The id is zero-padded to 8 characters and then cut to its last 8,
		// so 123 becomes 00000123.
		String codigoNumerico = Util.zeroEsquerda(String.valueOf(idConhecimento != null ? idConhecimento : 0L), 8);
		codigoNumerico = codigoNumerico.substring(codigoNumerico.length() - 8);
		// Layout: UF 2, year 2 (year % 100), month 2, CNPJ 14, model, series 3, number 9, form of
		// issue, then the 8-character code. With a two-character model and a one-character form
		// this makes 43 characters, and the check digit brings it to 44.
		String composicao = new StringBuilder().append(Util.zeroEsquerda(codigoUf, 2))
				.append(Util.zeroEsquerda(String.valueOf(emissao.getYear() % 100), 2))
				.append(Util.zeroEsquerda(String.valueOf(emissao.getMonthValue()), 2))
				.append(Util.zeroEsquerda(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjEmitente), 14))
				.append(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId())
				.append(Util.zeroEsquerda(Util.tiraZerosDaFrente(serie), 3))
				.append(Util.zeroEsquerda(Util.tiraZerosDaFrente(numero), 9))
				.append(formaEmissao)
				.append(codigoNumerico).toString();
		String chave = composicao + Util.digitoVerificadorChaveAlfaNumerica(composicao);
		// If any part has an unexpected width, for example a form of issue longer than one
		// character, the total is no longer 44 and the key is refused.
		if (chave.length() != 44) {
			throw new UnicoMensagemUsuarioException("CTE", "Chave de acesso do CT-e inválida: " + chave);
		}
		return chave;
	}

	/**
	 * Whether the key is a valid CT-e key of the issuer cnpjEmitente with the series and number of the CT-e.
	 */
	public boolean chavePertenceAoConhecimento(String chave, ConhecimentoTransporte conhecimento, String cnpjEmitente) {
		if (chave == null || conhecimento == null) {
			return false;
		}
		String chaveLimpa = Util.limpaChaveAlfaNumerica(chave);
		// The cleaned key must be exactly 44 characters long. Its last character must equal the
		// check digit computed over the first 43.
		if (chaveLimpa == null || chaveLimpa.length() != 44
				|| !chaveLimpa.endsWith(Util.digitoVerificadorChaveAlfaNumerica(chaveLimpa.substring(0, 43)))) {
			return false;
		}
		String cnpj = Util.zeroEsquerda(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjEmitente), 14);
		// Offsets follow the build layout. Characters 6 to 20 hold the CNPJ (after UF, year and
		// month), 22 to 25 the series, and 25 to 34 the number. Leading zeros are stripped on both
		// sides, so 001 matches 1, and a null series or number counts as 0.
		return chaveLimpa.substring(6, 20).equalsIgnoreCase(cnpj)
				&& Util.tiraZerosDaFrente(chaveLimpa.substring(22, 25)).equals(Util.tiraZerosDaFrente(Util.getOrElse(conhecimento.getSerie(), "0")))
				&& Util.tiraZerosDaFrente(chaveLimpa.substring(25, 34)).equals(Util.tiraZerosDaFrente(Util.getOrElse(conhecimento.getNumeroConhecimento(), "0")));
	}

	/** The form of issue (tpEmis) written in the key, or null when the key is not a CT-e key. */
	public FormaEmissaoCte getFormaEmissaoDaChave(String chave) {
		String chaveLimpa = chave == null ? null : Util.limpaChaveAlfaNumerica(chave);
		// Position 34 is the form-of-issue slot. Checking that it is a digit first keeps
		// Integer.valueOf from throwing on a letter.
		if (chaveLimpa == null || chaveLimpa.length() != 44 || !Character.isDigit(chaveLimpa.charAt(34))) {
			return null;
		}
		return EnumUtils.getPorId(FormaEmissaoCte.class, Integer.valueOf(chaveLimpa.substring(34, 35)));
	}

	private static Long id(Object valor) {
		return valor instanceof Number ? Long.valueOf(((Number) valor).longValue()) : null;
	}

	public List<Map<String, Object>> buscarListaPorChaves(java.util.Collection<String> chaves) {
		// Copies the collection into an array for the DAO overload, so a null collection is not
		// accepted.
		return buscarListaPorChaves(chaves.toArray(new String[0]));
	}

	public List<Map<String, Object>> buscarListaPorChaves(String[] chaves) {
		return getDao().buscarListaPorChaves(chaves);
	}
}
