/*
 * Represents one C100 fiscal-document record for the PIS/COFINS bloco C, reusing the header fields
 * of RegistroC100 and adding child C110 and C111 entries, C170 items and C175 summaries. Items
 * enter through addItem, which stamps them with the document number and a running sequence. C175
 * entries are kept ungrouped for the M block and are grouped into a fresh map whenever the file is
 * generated. validarRegistro appends SpedException entries for header problems and for header
 * totals that differ from the item sums. getLayout writes the record in one of four field shapes,
 * chosen by the document situation and the model.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The record is a RegistroC100 that also implements RegistroBlocoCPisCofins, so its header fields
 * and helpers such as appendString, is2012 and the excecoes list are inherited.
 */
@RegistroSpedFiscalAnotacao(registro = "C100", descricao = "Nota fiscal (Cód. 01), Nota fiscal avulsa (Cód. 1B), nota fiscal de produtor (Cód. 04) e NFE (Cód. 55)")
public class RegistroC100Contribuicoes extends RegistroC100 implements RegistroBlocoCPisCofins {

	/**
	 * Child C110 records. The list is exposed directly by the getter and can be replaced by the
	 * setter.
	 */
	private List<RegistroC110Contribuicoes> registroC110 = new ArrayList<RegistroC110Contribuicoes>();

	/**
	 * C111 children keyed by a Long. The map is only exposed through its getter, so callers fill
	 * it in place.
	 */
	private HashMap<Long, RegistroC111> registroC111 = new HashMap<Long, RegistroC111>();

	/**
	 * Ungrouped C175 summaries keyed by a caller-chosen String. They are read by both C175
	 * getters, and the grouped view is rebuilt from them on each call.
	 */
	private HashMap<String, RegistroC175> registroC175 = new HashMap<String, RegistroC175>();

	/**
	 * Items in the order they were added. addItem derives each item's sequence number from this
	 * list's size.
	 */
	private List<RegistroC170Contribuicoes> registroC170 = new ArrayList<RegistroC170Contribuicoes>();

	private boolean possuiReducaoBeneficioPisCofins;

	private RegistroFilial filialRegistro;

	public RegistroC100Contribuicoes() {
		// Passes a null start date and turns series formatting off.
		this(null, false);
	}

	public RegistroC100Contribuicoes(LocalDate dtInicial, boolean formatarSerie) {
		super(dtInicial, formatarSerie);
		setFormatarSerie(formatarSerie);
	}

	public List<RegistroC110Contribuicoes> getRegistroC110() {
		return registroC110;
	}

	public void setRegistroC110(List<RegistroC110Contribuicoes> registroC110) {
		this.registroC110 = registroC110;
	}

	public HashMap<Long, RegistroC111> getRegistroC111() {
		return registroC111;
	}

	/**
	 * Registros C175 sem o agrupamento feito para a geracao do arquivo.
	 **/
	public HashMap<String, RegistroC175> getRegistroC175ParaBlocoM() {
		return registroC175;
	}

	/**
	 * Se o registro possuir deducao ou recuperacao do beneficio fiscal PIS /
	 * COFINS.
	 */
	public boolean isPossuiReducaoBeneficioPisCofins() {
		return possuiReducaoBeneficioPisCofins;
	}

	public void setPossuiReducaoBeneficioPisCofins(boolean possuiReducaoBeneficioPisCofins) {
		this.possuiReducaoBeneficioPisCofins = possuiReducaoBeneficioPisCofins;
	}

	public RegistroFilial getFilialRegistro() {
		return filialRegistro;
	}

	public void setFilialRegistro(RegistroFilial filialRegistro) {
		this.filialRegistro = filialRegistro;
	}

	@Override
	public String getSerieDocumento() {
		RegistroC100Contribuicoes This = this;
		String serie = super.getSerieDocumento();
		// Pads the series only when formatting is on, the model is set and allows it, and the
		// series is shorter than three characters. A series of "7" is passed to Util.zeroEsquerda
		// with width 3, while "123" is returned unchanged. The series from super must be non-null
		// once the model check passes, because length() is called on it.
		if (This.isFormatarSerie() && This.getModelo() != null && This.getModelo().isFormatarSerieC100() && serie.length() < 3) {
			serie = Util.zeroEsquerda(serie, 3);
		}
		return serie;
	}

	/**
	 * Builds a new map each call and only reads the raw C175 entries, so the map returned by
	 * getRegistroC175ParaBlocoM is left as it was.
	 */
	public HashMap<String, RegistroC175> getRegistroC175ParaGeracaoArquivo() {
		RegistroC100Contribuicoes This = this;
		HashMap<String, RegistroC175> registroC175ParaOArquivo = new HashMap<String, RegistroC175>();
		// Agrupa por CST, CFOP e aliquotas, somando os valores
		for (RegistroC175 registro : This.getRegistroC175ParaBlocoM().values()) {
			// A null CST contributes an empty string to the key instead of causing an error.
			String cstPisPasep = "";
			String cstCofins = "";
			if (registro.getCstPisPasep() != null) {
				cstPisPasep = registro.getCstPisPasep().toString();
			}
			if (registro.getCstCofins() != null) {
				cstCofins = registro.getCstCofins().toString();
			}
			// Records with equal CSTs, CFOP and all four rates fall into the same group. Rates are
			// scaled to four places first, so 1.65 and 1.650 both become "1.6500" and match. All
			// four rate getters must return non-null values, because setScale is called on each.
			String chave = cstPisPasep + cstCofins + registro.getCfop() + registro.getAliquotaPisPasep().setScale(4, RoundingMode.HALF_EVEN)
					+ registro.getAliquotaCofins().setScale(4, RoundingMode.HALF_EVEN) + registro.getAliquotaPisPasepReais().setScale(4, RoundingMode.HALF_EVEN)
					+ registro.getAliquotaCofinsReais().setScale(4, RoundingMode.HALF_EVEN);
			RegistroC175 rC175 = registroC175ParaOArquivo.get(chave);
			// The first record met for a key supplies the descriptive fields, including the
			// apurada, receita and conta ids. Because HashMap iteration order is unspecified,
			// which record comes first is not fixed.
			if (rC175 == null) {
				rC175 = new RegistroC175();
				rC175.setCfop(registro.getCfop());
				rC175.setCstPisPasep(registro.getCstPisPasep());
				rC175.setCstCofins(registro.getCstCofins());
				rC175.setAliquotaPisPasep(registro.getAliquotaPisPasep());
				rC175.setAliquotaPisPasepReais(registro.getAliquotaPisPasepReais());
				rC175.setAliquotaCofins(registro.getAliquotaCofins());
				rC175.setAliquotaCofinsReais(registro.getAliquotaCofinsReais());
				rC175.setIdContribuicaoSocialApurada(registro.getIdContribuicaoSocialApurada());
				rC175.setIdReceitaSemContribuicao(registro.getIdReceitaSemContribuicao());
				rC175.setCodigoContaAnalitica(registro.getCodigoContaAnalitica());
				registroC175ParaOArquivo.put(chave, rC175);
			}
			// Every record, including the one that created the group, adds its amounts and
			// quantities to the group entry.
			rC175.somaValorOperacao(registro.getValorOperacao());
			rC175.somaValorDesconto(registro.getValorDesconto());
			rC175.somaValorBasePisPasep(registro.getValorBasePisPasep());
			rC175.somaQuantidadeBasePisPasep(registro.getQuantidadeBasePisPasep());
			rC175.somaValorPisPasep(registro.getValorPisPasep());
			rC175.somaValorBaseCofins(registro.getValorBaseCofins());
			rC175.somaQuantidadeBaseCofins(registro.getQuantidadeBaseCofins());
			rC175.somaValorCofins(registro.getValorCofins());
		}
		return registroC175ParaOArquivo;
	}

	public void setRegistroC175(HashMap<String, RegistroC175> registroC175) {
		this.registroC175 = registroC175;
	}

	public List<RegistroC170Contribuicoes> getRegistroC170() {
		return registroC170;
	}

	public void setRegistroC170(List<RegistroC170Contribuicoes> registroC170) {
		this.registroC170 = registroC170;
	}

	public void addItem(RegistroC170Contribuicoes item) {
		RegistroC100Contribuicoes This = this;
		// The document number is copied when the item is added, so setNumeroDocumento on this
		// record must be called before items are added for them to carry it.
		item.setNumeroDocumentoFiscal(This.getNumeroDocumento());
		// Sequences are 1-based and follow the current list size: the first item gets 1 and the
		// third gets 3. After setRegistroC170 the numbering continues from the size of the new
		// list.
		item.setSequenciaItem(This.getRegistroC170().size() + 1);
		This.getRegistroC170().add(item);
	}

	public HashMap<String, RegistroC175> getRegistroC175() {
		return registroC175;
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		RegistroC100Contribuicoes This = this;
		// Documentos cancelados nao sao validados
		if (This.getSituacaoDocumento() == null ||
				!DOCUMENTOS_CANCELADOS.contains(This.getSituacaoDocumento().getId())) {

			// Reached only for documents whose situation is null or not in DOCUMENTOS_CANCELADOS.
			// A document of any model other than NFC-e needs a non-blank participant code.
			// getModelo and getCodigoEntidade must be non-null here.
			if (!This.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA) && This.getCodigoEntidade().trim().isEmpty()) {
				This.getExcecoes().add(
						new SpedException(PointOfInteraction.IiIIiiiiiiIiiI(""), this.getClass(), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + This.getTipoOperacao().getDescricao()
								+ PointOfInteraction.IiIIiiiiiiIiiI("") + This.getNumeroDocumento() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")
								+ This.getSerieDocumento() + PointOfInteraction.IiIIiiiiiiIiiI("") + This.getDescricaoEntidade()));
			}
			// Outside the 2012 layout, only an own-issued NF-e with a blank key is reported. In
			// the 2012 layout any NF-e with a blank key is reported, and third-party documents get
			// a different message.
			if (!This.is2012()) {
				if (This.getTipoEmitente().equals(TipoEmitente.PROPRIO) && This.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA) && This.getChaveNFE().trim().isEmpty()) {
					This.getExcecoes().add(
							new SpedException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), this.getClass(), PointOfInteraction.IiIIiiiiiiIiiI("") + This.getTipoOperacao().getDescricao()
									+ ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + This.getNumeroDocumento()
									+ PointOfInteraction.IiIIiiiiiiIiiI("") + This.getSerieDocumento() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
				}
			} else {
				if (This.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA) && This.getChaveNFE().trim().isEmpty()) {
					if (This.getTipoEmitente().equals(TipoEmitente.PROPRIO)) {
						This.getExcecoes().add(
								new SpedException(PointOfInteraction.IiIIiiiiiiIiiI(""), this.getClass(), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + This.getTipoOperacao().getDescricao()
										+ PointOfInteraction.IiIIiiiiiiIiiI("") + This.getNumeroDocumento()
										+ ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + This.getSerieDocumento() + PointOfInteraction.IiIIiiiiiiIiiI("")));
					} else {
						String erroControlado = "";
						// geracoes anteriores a 01/04/2012 recebem um prefixo na mensagem
						if (This.getDataFinalGeracao() != null && This.getDataFinalGeracao().compareTo(DataHoraFactory.of(2012, 4, 1)) < 0) {
							erroControlado = ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("");
						}
						This.getExcecoes()
								.add(new SpedException(PointOfInteraction.IiIIiiiiiiIiiI(""), this.getClass(), erroControlado + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")
										+ This.getTipoOperacao().getDescricao() + PointOfInteraction.IiIIiiiiiiIiiI("")
										+ This.getNumeroDocumento() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + This.getSerieDocumento()
										+ PointOfInteraction.IiIIiiiiiiIiiI("")));
					}
				}
			}
			if (This.getNumeroDocumento().contains("")) {
				This.getExcecoes().add(
						new SpedException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), this.getClass(), PointOfInteraction.IiIIiiiiiiIiiI("") + This.getTipoOperacao().getDescricao()
								+ ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + This.getNumeroDocumento() + PointOfInteraction.IiIIiiiiiiIiiI("")
								+ This.getSerieDocumento() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
			}
			// NF-e de emissao propria nao tem os totais conferidos com os itens
			if (!This.getTipoEmitente().equals(TipoEmitente.PROPRIO) || !This.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA)) {

				// Os totalizadores estao batendo? (se tiver itens carregados)
				BigDecimal somaIcmsSubst = BigDecimal.ZERO;
				BigDecimal somaBaseIcms = BigDecimal.ZERO;
				BigDecimal somaIcms = BigDecimal.ZERO;
				BigDecimal somaIPI = BigDecimal.ZERO;
				BigDecimal somaPIS = BigDecimal.ZERO;
				BigDecimal somaCOFINS = BigDecimal.ZERO;
				// Each item value being added must be non-null. With no items every sum stays
				// zero, so any non-zero header total will differ.
				for (RegistroC170 registroItem : This.getRegistroC170()) {
					somaIcmsSubst = somaIcmsSubst.add(registroItem.getValorICMSSubstituicao());
					somaBaseIcms = somaBaseIcms.add(registroItem.getValorBaseICMS());
					somaIcms = somaIcms.add(registroItem.getValorICMS());
					somaIPI = somaIPI.add(registroItem.getValorIPI());
					somaPIS = somaPIS.add(registroItem.getValorPIS());
					somaCOFINS = somaCOFINS.add(registroItem.getValorCofins());
				}
				// dispensa a NFCe
				if (This.getModelo() != ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA) {
					// compareTo ignores scale, so 10.0 and 10.00 count as equal. ICMS ST, IPI, PIS
					// and COFINS must match exactly.
					if (somaIcmsSubst.compareTo(This.getValorICMSSubistituicao()) != 0) {
						This.getExcecoes().add(
								new SpedException(PointOfInteraction.IiIIiiiiiiIiiI(""), getClass(), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")
										+ This.getNumeroDocumento() + PointOfInteraction.IiIIiiiiiiIiiI("")));
					}
					if (somaBaseIcms.compareTo(This.getValorBaseICMS()) != 0) {
						BigDecimal abs = somaBaseIcms.subtract(This.getValorBaseICMS()).abs();
						// Base ICMS and ICMS allow a gap. Only a difference strictly greater than
						// TRES_CENTAVOS is reported, so a difference equal to it passes.
						if (abs.compareTo(TRES_CENTAVOS) > 0) {
							This.getExcecoes().add(
									new SpedException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), getClass(),
											PointOfInteraction.IiIIiiiiiiIiiI("") + This.getNumeroDocumento() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
						}
					}
					if (somaIcms.compareTo(This.getValorICMS()) != 0) {
						BigDecimal abs = somaIcms.subtract(This.getValorICMS()).abs();
						if (abs.compareTo(TRES_CENTAVOS) > 0) {
							This.getExcecoes().add(
									new SpedException(PointOfInteraction.IiIIiiiiiiIiiI(""), getClass(),
											ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + This.getNumeroDocumento() + PointOfInteraction.IiIIiiiiiiIiiI("")));
						}
					}
					if (somaIPI.compareTo(This.getValorIPI()) != 0) {
						This.getExcecoes().add(
								new SpedException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), getClass(), PointOfInteraction.IiIIiiiiiiIiiI("")
										+ This.getNumeroDocumento() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
					}
					if (somaPIS.compareTo(This.getValorPIS()) != 0) {
						This.getExcecoes().add(
								new SpedException(PointOfInteraction.IiIIiiiiiiIiiI(""), getClass(), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")
										+ This.getNumeroDocumento() + PointOfInteraction.IiIIiiiiiiIiiI("")));
					}
					if (somaCOFINS.compareTo(This.getValorCofins()) != 0) {
						This.getExcecoes().add(
								new SpedException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), getClass(), PointOfInteraction.IiIIiiiiiiIiiI("")
										+ This.getNumeroDocumento() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
					}
				}
			}
		}
		// Problems are collected rather than thrown, and the inherited excecoes field is returned.
		return This.excecoes;
	}

	@Override
	public String getLayout() {

		RegistroC100Contribuicoes This = this;
		StringBuilder sb = new StringBuilder();

		appendString(sb, This.getRegistro());
		// Every branch below writes 26 fields after these three common ones, except a non-NFC-e
		// record with a null situation, which gets no further fields.
		appendString(sb, This.getTipoOperacao().getId());

		appendString(sb, This.getTipoEmitente().getId());

		// Calling equals on the constant keeps a null situation from failing here. The avulsa
		// check is evaluated only for documents in special regime, using the series and the model
		// id.
		if (SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL.equals(This.getSituacaoDocumento())
				&& !NotaFiscalCommonRN.getInstance().isNfeAvulsa(This.getSerieDocumento(), this.getModelo().getId())
		) {
			// regime especial: somente identificacao e data do documento

			appendString(sb, This.getCodigoEntidade());
			// Special regime keeps the identification fields plus the issue date, then writes 19
			// empty fields.
			appendString(sb, This.getModelo().getModeloSpedFiscal());
			appendString(sb, This.getSituacaoDocumento().getId());
			appendString(sb, This.getSerieDocumento());
			appendString(sb, This.getNumeroDocumento());
			appendString(sb, This.getChaveNFE());
			appendData(sb, This.getDataEmissao());

			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");

		} else if (This.getSituacaoDocumento() != null && DOCUMENTOS_CANCELADOS.contains(This.getSituacaoDocumento().getId())) {
			// documento cancelado: somente identificacao do documento

			appendString(sb, "");
			// A cancelled document leaves the participant and the issue date empty, then writes 20
			// empty fields, so it shows only model, situation, series, number and key.
			appendString(sb, This.getModelo().getModeloSpedFiscal());
			appendString(sb, This.getSituacaoDocumento().getId());
			appendString(sb, This.getSerieDocumento());
			appendString(sb, This.getNumeroDocumento());
			appendString(sb, This.getChaveNFE());

			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");

			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");

		} else if (This.getSituacaoDocumento() != null) {

			// The full layout applies to any document with a non-null situation that is neither
			// cancelled nor handled by the special-regime branch.
			appendString(sb, This.getCodigoEntidade());
			appendString(sb, This.getModelo().getModeloSpedFiscal());
			appendString(sb, This.getSituacaoDocumento().getId());

			appendString(sb, This.getSerieDocumento());
			appendString(sb, This.getNumeroDocumento());
			appendString(sb, This.getChaveNFE());

			appendData(sb, This.getDataEmissao());
			appendData(sb, This.getDataEntradaSaida());

			appendNumero(sb, This.getValorTotalDocumento(), 2);
			appendString(sb, This.getTipoPagamento().getId());

			appendNumero(sb, This.getValorDesconto(), 2);
			appendNumero(sb, This.getValorAbatimento(), 2);

			appendNumero(sb, This.getValorTotalProduto(), 2);

			// The freight field comes from a different source in each layout. In the 2012 layout a
			// null getTipoFrete2012 falls back to a fixed value.
			if (!This.is2012()) {
				appendString(sb, This.getIndicadorFrete().getId());
			} else {
				appendString(sb, This.getTipoFrete2012() != null ? This.getTipoFrete2012().getId() : PointOfInteraction.IiIIiiiiiiIiiI(""));
			}

			appendNumero(sb, This.getValorFrete(), 2);
			appendNumero(sb, This.getValorSeguro(), 2);
			appendNumero(sb, This.getValorOutrasDespesas(), 2);

			appendNumero(sb, This.getValorBaseICMS(), 2);
			appendNumero(sb, This.getValorICMS(), 2);

			appendNumero(sb, This.getValorBaseICMSSubistituicao(), 2);
			appendNumero(sb, This.getValorICMSSubistituicao(), 2);

			appendNumero(sb, This.getValorIPI(), 2);

			appendNumero(sb, This.getValorPIS(), 2);
			appendNumero(sb, This.getValorCofins(), 2);

			appendNumero(sb, This.getValorPISSubstituicao(), 2);
			appendNumero(sb, This.getValorCofinsSubstituicao(), 2);

		} else { // modelo 65

			// Reached only when the situation is null, and only NFC-e records get a body: 19 value
			// fields and 7 empty ones. Unlike the full layout, it always takes the freight field
			// from getIndicadorFrete.
			if (This.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA) {

				appendString(sb, "");
				appendString(sb, This.getModelo().getModeloSpedFiscal());
				appendString(sb, This.getSituacaoDocumento() != null ? This.getSituacaoDocumento().getId() : "");
				appendString(sb, This.getSerieDocumento());
				appendString(sb, This.getNumeroDocumento());
				appendString(sb, This.getChaveNFE());
				appendData(sb, This.getDataEmissao());
				appendData(sb, This.getDataEntradaSaida());
				appendNumero(sb, This.getValorTotalDocumento(), 2);
				appendString(sb, This.getTipoPagamento().getId());
				appendNumero(sb, This.getValorDesconto(), 2);
				appendNumero(sb, This.getValorAbatimento(), 2);
				appendNumero(sb, This.getValorTotalProduto(), 2);
				appendString(sb, This.getIndicadorFrete().getId());
				appendNumero(sb, This.getValorFrete(), 2);
				appendNumero(sb, This.getValorSeguro(), 2);
				appendNumero(sb, This.getValorOutrasDespesas(), 2);
				appendNumero(sb, This.getValorBaseICMS(), 2);
				appendNumero(sb, This.getValorICMS(), 2);
				appendString(sb, "");
				appendString(sb, "");
				appendString(sb, "");
				appendString(sb, "");
				appendString(sb, "");
				appendString(sb, "");
				appendString(sb, "");
			}
		}

		// Every branch, including the one that writes no body, ends the record through the
		// inherited appendFim.
		This.appendFim(sb);

		return sb.toString();
	}

}
