/*
 * Extends the fiscal D100 transport-document register for the contribution file, adding its D101,
 * D105 and D111 children and a credit-type id. validarRegistro checks the document and then each
 * D101 and D105 item. It adds one SpedException per broken rule to the inherited exception list
 * instead of stopping, then returns that list. getLayout writes the register as one delimited
 * line, using a short field set for cancelled or voided-numbering documents and the full set
 * otherwise; both branches emit the same number of fields.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;
import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Token;

/**
 * Nota Fiscal de Transporte
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "D100", descricao = "Nota Fiscal Transporte 07-08-8B-09-10-11-26-27-57")
public class RegistroD100Contribuicoes extends RegistroD100 implements RegistroBlocoDPisCofins {

	/**
	 * Child registers start as empty lists; validarRegistro iterates D101 and D105, so a null
	 * stored through a setter would fail there.
	 */
	private List<RegistroD101> registroD101 = new ArrayList<>();
	private List<RegistroD105> registroD105 = new ArrayList<>();
	private List<RegistroD111> registroD111 = new ArrayList<>();

	/**
	 * Credit-type id of the document itself; validarRegistro checks the ids carried by the D101
	 * and D105 items, not this one.
	 */
	private Long idTipoCredito;

	public RegistroD100Contribuicoes(boolean constante) {
		super(constante);
	}

	public List<RegistroD101> getRegistroD101() {
		return registroD101;
	}

	public void setRegistroD101(List<RegistroD101> registroD101) {
		this.registroD101 = registroD101;
	}

	public List<RegistroD105> getRegistroD105() {
		return registroD105;
	}

	public void setRegistroD105(List<RegistroD105> registroD105) {
		this.registroD105 = registroD105;
	}

	public List<RegistroD111> getRegistroD111() {
		return registroD111;
	}

	public void setRegistroD111(List<RegistroD111> registroD111) {
		this.registroD111 = registroD111;
	}

	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	/**
	 * Stores the value that getIdTipoCredito returns.
	 */
	public void setIdTipoCeedito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	/**
	 * Rule failures are recorded, not thrown, so one call can report several errors for the same
	 * document; each message includes the document number.
	 */
	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		RegistroD100Contribuicoes registroD100 = this;

		// A CT-e model document whose entry/exit date is on or after the DataHoraFactory cut-off
		// must carry an access key. A missing model or date skips this check, and the message also
		// includes the series.
		if (registroD100.getModelo() != null
				&& registroD100.getModelo().equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO)
				&& registroD100.getDataEntradaSaida() != null
				&& registroD100.getDataEntradaSaida()
						.compareTo(DataHoraFactory.of(2012, 4, 1)) >= 0
				&& Util.stringNullOrEmpty(registroD100.getChaveNFE())) {
			registroD100.getExcecoes().add(new SpedException(Token.IiIIiiiiiiIiiI(""),
					registroD100.getClass(),
					UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
							+ Token.IiIIiiiiiiIiiI("")
							+ registroD100.getSerieDocumento()
							+ UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
		}

		// BigDecimal.compareTo yields -1, 0 or 1, so this flags PIS and COFINS whose signs differ.
		// For example, PIS 1.65 and COFINS 0 give 1 versus 0 and raise an error. Both values must
		// be non-null.
		if (registroD100.getValorPIS().compareTo(BigDecimal.ZERO) != registroD100.getValorCofins()
				.compareTo(BigDecimal.ZERO)) {
			registroD100.getExcecoes().add(new SpedException(Token.IiIIiiiiiiIiiI(""),
					registroD100.getClass(),
					UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
							+ Token.IiIIiiiiiiIiiI("")));
		}

		// Each D101 item is checked on its own; a null CST produces an error and skips the
		// remaining item rules, which all read the CST.
		for (RegistroD101 itemVal : registroD100.getRegistroD101()) {
			if (itemVal.getCst() == null) {
				registroD100.getExcecoes()
						.add(new SpedException(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
								registroD100.getClass(),
								Token.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
										+ UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
			}
			
			if (itemVal.getCst() != null) {
				// The CST must report getEntrada as true; a CST that is not an entry code is
				// rejected.
				if (!itemVal.getCst().getEntrada()) {
					registroD100.getExcecoes()
							.add(new SpedException(Token.IiIIiiiiiiIiiI(""),
									registroD100.getClass(),
									UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")
											+ registroD100.getNumeroDocumento()
											+ Token.IiIIiiiiiiIiiI("")));
				}

				// With positive tax, the CST must not be explicitly flagged as non-taxed, and the
				// item needs a credit-type id. A null tributado flag passes the first rule.
				if (itemVal.getValorImposto().compareTo(BigDecimal.ZERO) > 0) {
					if (itemVal.getCst().getTributado() != null && !itemVal.getCst().getTributado()) {
						registroD100.getExcecoes()
								.add(new SpedException(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
										registroD100.getClass(),
										Token.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
												+ UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
					}
					// Rejected when Util.longNullOuZero holds for the item's credit-type id, e.g.
					// a D101 with tax 10.00 and credit type 0.
					if (Util.longNullOuZero(itemVal.getIdTipoCredito())
							&& itemVal.getValorImposto().compareTo(BigDecimal.ZERO) > 0) {
						registroD100.getExcecoes()
								.add(new SpedException(Token.IiIIiiiiiiIiiI(""),
										registroD100.getClass(),
										UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
												+ Token.IiIIiiiiiiIiiI("")));
					}
				} else {
					// Zero or negative tax under a CST flagged as taxed is an error, e.g. tax 0.00
					// with tributado true.
					if (itemVal.getCst().getTributado() != null && itemVal.getCst().getTributado()) {
						registroD100.getExcecoes()
								.add(new SpedException(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
										registroD100.getClass(),
										Token.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
												+ UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
					}
				}
			}
		}

		// D105 items go through the same rules as the D101 items above, in the same order.
		for (RegistroD105 itemVal : registroD100.getRegistroD105()) {
			if (itemVal.getCst() == null) {
				registroD100.getExcecoes()
						.add(new SpedException(Token.IiIIiiiiiiIiiI(""),
								registroD100.getClass(),
								UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
										+ Token.IiIIiiiiiiIiiI("")));
			}
			if (itemVal.getCst() != null) {
				if (!itemVal.getCst().getEntrada()) {
					registroD100.getExcecoes().add(
							new SpedException(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
									registroD100.getClass(),
									Token.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
											+ UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
				}

				if (itemVal.getValorImposto().compareTo(BigDecimal.ZERO) > 0) {
					if (itemVal.getCst().getTributado() != null && !itemVal.getCst().getTributado()) {
						registroD100.getExcecoes()
								.add(new SpedException(Token.IiIIiiiiiiIiiI(""),
										registroD100.getClass(),
										UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
												+ Token.IiIIiiiiiiIiiI("")));
					}
					if (Util.longNullOuZero(itemVal.getIdTipoCredito())
							&& itemVal.getValorImposto().compareTo(BigDecimal.ZERO) > 0) {
						registroD100.getExcecoes().add(new SpedException(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
								registroD100.getClass(),
								Token.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
										+ UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
					}
				} else {
					if (itemVal.getCst().getTributado() != null && itemVal.getCst().getTributado()) {
						registroD100.getExcecoes()
								.add(new SpedException(Token.IiIIiiiiiiIiiI(""),
										registroD100.getClass(),
										UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + registroD100.getNumeroDocumento()
												+ Token.IiIIiiiiiiIiiI("")));
					}
				}
			}
		}
		// Returns the inherited excecoes field; nothing in this method clears it, so entries from
		// an earlier call stay in it.
		return registroD100.excecoes;
	}
	
	/**
	 * Writes into a fresh StringBuilder on each call, so repeated calls give the same line.
	 * Operation type, emitter type and model must be non-null, because getId and
	 * getModeloSpedFiscal are called on them directly.
	 */
	@Override
	public String getLayout() {

		RegistroD100Contribuicoes rd100 = this;
		StringBuilder sb = new StringBuilder();
		rd100.appendString(sb, rd100.getRegistro());
		rd100.appendString(sb, rd100.getTipoOperacao().getId());
		rd100.appendString(sb, rd100.getTipoEmitente().getId());

		// Cancelled documents and voided numbering get the reduced line. It has no participant
		// code, then model, situation, series, an empty subseries, number and key, followed by
		// thirteen empty fields.
		if (rd100.getSituacaoDocumento() != null && (rd100.getSituacaoDocumento()
				.equals(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA)
				|| rd100.getSituacaoDocumento().equals(SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO))) {
			rd100.appendString(sb, "");
			rd100.appendString(sb, rd100.getModelo().getModeloSpedFiscal());
			rd100.appendString(sb, rd100.getSituacaoDocumento() != null ? rd100.getSituacaoDocumento().getId() : null);
			rd100.appendString(sb, rd100.getSerieDocumento());
			rd100.appendString(sb, "");
			rd100.appendString(sb, rd100.getNumeroDocumento());
			rd100.appendString(sb, rd100.getChaveNFE());
			// These thirteen empty fields take the positions of the dates, CT-e type and
			// reference, all amounts, complementary info and account, keeping the field count
			// equal to the full branch.
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");
			rd100.appendString(sb, "");

		} else {
			// Full line for every other situation, including a null one, in which case the
			// situation field is written as null.
			rd100.appendString(sb, rd100.getCodigoEntidade());
			rd100.appendString(sb, rd100.getModelo().getModeloSpedFiscal());
			rd100.appendString(sb, rd100.getSituacaoDocumento() != null ? rd100.getSituacaoDocumento().getId() : null);
			rd100.appendString(sb, rd100.getSerieDocumento());
			rd100.appendString(sb, "");
			rd100.appendString(sb, rd100.getNumeroDocumento());
			rd100.appendString(sb, rd100.getChaveNFE());
			rd100.appendData(sb, rd100.getDataEmissao());
			rd100.appendData(sb, rd100.getDataEntradaSaida());
			// Optional values such as the CT-e type and freight indicator fall back to an empty
			// field when null.
			rd100.appendString(sb, rd100.getTipoCTe() != null ? rd100.getTipoCTe().getId() : "");
			rd100.appendString(sb, rd100.getChaveCTeReferenciado());
			// Amounts are written with two decimal places by appendNumero.
			rd100.appendNumero(sb, rd100.getValorTotalDocumento(), 2);
			rd100.appendNumero(sb, rd100.getValorDesconto(), 2);
			rd100.appendString(sb, rd100.getIndicadorFrete() != null ? rd100.getIndicadorFrete().getId() : "");
			rd100.appendNumero(sb, rd100.getValorTotalPrestacaoServico(), 2);
			rd100.appendNumero(sb, rd100.getValorBaseICMS(), 2);
			rd100.appendNumero(sb, rd100.getValorICMS(), 2);
			rd100.appendNumero(sb, rd100.getValorNaoTributado(), 2);
			// For third-party documents, a non-blank complementary description is replaced by the
			// value CacheContadorRegistro holds for the note id, and a blank or null one gives an
			// empty field. Own issues write the CT-e complementary code instead.
			if (rd100.getTipoEmitente().equals(TipoEmitente.TERCEIROS)) {
				rd100.appendString(sb, rd100.getDescricaoInformacaoComplementar() != null && !rd100.getDescricaoInformacaoComplementar().trim().equals("") ? (Object) CacheContadorRegistro.getInstance().getRegistro(rd100.getIdNotaFiscal()) : "");
			} else {
				rd100.appendString(sb, rd100.getCodigoInformacaoComplementarCTe());
			}
			rd100.appendString(sb, rd100.getCodigoConta());
		}
		// appendFim ends the line before it is returned.
		rd100.appendFim(sb);
		return sb.toString();
	}

}
