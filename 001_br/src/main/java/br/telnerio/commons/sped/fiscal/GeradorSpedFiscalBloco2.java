/*
 * Builds the DRCST records of block 2 of a SPED fiscal file from two queries, one over consumer
 * coupon items and one over invoice items whose ICMS situation code is in the ST lists. Coupon
 * rows are summed into 2112 entries, keyed by unit and conversion factor, under the 2110 for each
 * item code. Invoice rows are sorted by their indicators: output rows become 2113 records under
 * the 2110, and input rows become 2130 records with 2131 children under a per-item 2120. Every
 * 2110 hangs off one 2100 kept in the shared model and created lazily, so the coupon pass and the
 * invoice pass add to the same tree. Validation problems are added to the model's exception list
 * as SpedException entries instead of being thrown, and generation goes on.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemRemetenteIndireto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRemetenteIndiretoRN;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2100drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2110drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2111drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2112drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2113drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2114drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2120drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2130drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2131drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2132drcst;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class GeradorSpedFiscalBloco2 extends AbstractRemota {

	/**
	 * Parent generator: the source of the model and of the product and unit-of-measure processing
	 * that this class calls.
	 */
	private final GeradorSpedFiscal geradorSpedFiscal;

	public GeradorSpedFiscalBloco2(GeradorSpedFiscal geradorSpedFiscal) {
		super();
		this.geradorSpedFiscal = geradorSpedFiscal;
	}

	public GeradorSpedFiscal getGeradorSpedFiscal() {
		return geradorSpedFiscal;
	}

	/**
	 * Reads the model from the parent on every call, so this class keeps no copy of it.
	 */
	private GeradorSpedFiscalModel getModel() {
		return getGeradorSpedFiscal().getModel();
	}

	/**
	 * Coupons run before invoices. The first source to meet an item code creates its 2110, looks
	 * up its 0200 and runs the item validation.
	 */
	public void gerar() throws UnicoMensagemUsuarioException {
		gerarRegistrosCupomFiscal();
		gerarRegistrosNotaFiscal();
	}

	/**
	 * Runs the coupon query and, for each row, adds quantity, converted quantity and total value
	 * to the 2112 matching that row's item, unit and factor.
	 */
	private void gerarRegistrosCupomFiscal() throws UnicoMensagemUsuarioException {
		Sql sql = new Sql(getUSelectCupom());
		sql.executaQuery();

		while (sql.next()) {
			// Conversion factor: the number of base units in one unit of the row. It multiplies
			// the sold quantity below.
			BigDecimal quantidadeUnid = sql.getBigDecimal(ShippingItem.IiIIiiiiiiIiiI(""));
			BigDecimal quantidade = sql.getBigDecimal("");
			String unidadeDeMedida = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
			BigDecimal valorTotal = sql.getBigDecimal(ShippingItem.IiIIiiiiiiIiiI(""));
			// Converted quantity is factor times quantity; for example a factor of 12 and a
			// quantity of 3 give 36.
			BigDecimal quantidadeConvertida = quantidadeUnid.multiply(quantidade);

			// Finds or creates the 2110 for the item code. A new 2110 also triggers the 0200
			// lookup and the item checks.
			Registro2110drcst registro2110 = buscarRegistro2110(sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")), sql.getLong(ShippingItem.IiIIiiiiiiIiiI("")));

			// Agrupa por unidade de medida e fator de conversão
			String key = new StringBuilder().insert(0, unidadeDeMedida).append(quantidadeUnid).toString();

			Registro2112drcst registro2112;
			// A new 2112 is created only the first time a unit/factor pair appears under this
			// item. Later rows find it in the map and only add to its totals.
			if ((registro2112 = registro2110.getMapRegistro2112().get(key)) == null) {
				registro2112 = new Registro2112drcst();
				registro2112.setUnidadeMedida(unidadeDeMedida);
				registro2112.setFatorConversao(quantidadeUnid);
				registro2110.getMapRegistro2112().put(key, registro2112);

				// The unit is registered only when its grouping entry is first created, so
				// repeated rows do not register it again.
				getGeradorSpedFiscal().processarUnidadeMedida(unidadeDeMedida, sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")));
			}

			// The three sums go into the same 2112, so each entry totals every coupon row with
			// this item, unit and factor.
			registro2112.somaQuantidadeVendaConsumidor(quantidade);
			registro2112.somaQuantidadeVendaConsumidorConvertida(quantidadeConvertida);
			registro2112.somaValorVendaConsumidor(valorTotal);
		}
		// Closed only after the loop has read every row.
		sql.close();
	}

	/**
	 * Looks the item code up in the 2100 map. On a miss it builds a 2110 with the code, fetches
	 * the 0200 for the product id through the parent generator, runs the checks and stores the
	 * result under the code. Later rows with the same code get the stored 2110 back whatever
	 * product id they carry, and the checks are not repeated.
	 */
	private Registro2110drcst buscarRegistro2110(String codigo, Long idProduto) throws UnicoMensagemUsuarioException {

		Registro2110drcst registro2110 = buscarRegistro2100().getMap2110().get(codigo);

		if (registro2110 == null) {
			registro2110 = new Registro2110drcst();
			registro2110.setCodigoItem(codigo);

			Registro0200 registro0200 = getGeradorSpedFiscal().processarProdutos(idProduto);

			// A null or zero ICMS rate is recorded as a file exception. The 2110 is still created
			// and takes that rate as its effective rate.
			if (Util.bigDecimalNullOrZero(registro0200.getAliquotaICMS())) { 
				getModel().getExcecoesArquivo().add(new SpedException(ShippingItem.IiIIiiiiiiIiiI(""), Registro0200.class, 
						new StringBuilder().insert(0, AtmTransferReference.IiIIiiiiiiIiiI("")).append(codigo).toString()));					
			}
			
			// A CEST code that is missing, or not exactly seven characters long, is recorded as a
			// file exception. The item is still processed.
			if(Util.stringNullOrEmpty(registro0200.getCodigoCest()) || registro0200.getCodigoCest().length() != 7){
				getModel().getExcecoesArquivo().add(new SpedException(ShippingItem.IiIIiiiiiiIiiI(""), Registro0200.class, 
						new StringBuilder().insert(0, AtmTransferReference.IiIIiiiiiiIiiI("")).append(codigo).toString()));					
			}			
			
			registro2110.setAliquotaEfetivaIcms(registro0200.getAliquotaICMS());
			registro2110.setRegistro0200(registro0200);

			// Storing the entry is what lets later calls return this instance instead of building
			// and validating the item again.
			buscarRegistro2100().getMap2110().put(codigo, registro2110);
		}

		return registro2110;
	}

	/**
	 * Creates the single 2100 on the model the first time it is needed and returns the same
	 * instance after that, so both passes add to one tree.
	 */
	private Registro2100drcst buscarRegistro2100() {
		Registro2100drcst registro2100 = getModel().getRegistro2100drcst();

		if (registro2100 == null) {
			registro2100 = new Registro2100drcst();
			getModel().setRegistro2100drcst(registro2100);
		}

		return registro2100;
	}

	/**
	 * Builds the coupon-item query: selected columns, joined tables, then filters. The filters are
	 * a prefix match, the branch code, an inclusive date range from the model, exclusion of parent
	 * kits, an operation type of VENDA or RESGATE_CARTAO_FIDELIDADE, and several flag tests.
	 */
	private USelect getUSelectCupom() {
		USelect uSelect = new USelect(ShippingItem.IiIIiiiiiiIiiI(""));

		uSelect.add(new ColunaSQL("", AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", AtmTransferReference.IiIIiiiiiiIiiI(""), new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));

		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia("", AtmTransferReference.IiIIiiiiiiIiiI(""), new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia("", "", new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia("", "", new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));

		uSelect.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, ""));
		// Coupons are filtered by the branch's code, while the invoice query filters by the
		// branch's id.
		uSelect.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));
		// Both ends of the model's period are inclusive, through MAIOR_IGUAL_QUE and
		// MENOR_IGUAL_QUE.
		uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
		uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
		uSelect.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		uSelect.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
				br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA.getId(),
				br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId() }));
		uSelect.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uSelect.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// The explicit E joins the parenthesised group that follows to the earlier filters.
		uSelect.add(new Condicao(OperadorLogico.E));

		// The group keeps a row when its flag equals NAO or when the other column is null, so rows
		// with no value on the nullable side are not dropped.
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Rows come back sorted by two columns, which sets the order in which new 2110 and 2112
		// entries are created.
		uSelect.add(new Ordem(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(AtmTransferReference.IiIIiiiiiiIiiI("")));

		return uSelect;
	}

	/**
	 * Runs the invoice-item query and sends each row to the 2113 path, the 2130 path or neither,
	 * depending on the indicators worked out from that row's codes and flags.
	 */
	private void gerarRegistrosNotaFiscal() throws UnicoMensagemUsuarioException {

		// Holds the UF code of the branch's state and stays empty when no state is found for the
		// branch's state id.
		String UFPadrao = "";

		Estado estado = EstadoCommonRN.getInstance().buscarPorId(getModel().getFilial().getIdEstado());

		if (estado != null) {
			UFPadrao = estado.getCodigo();
		}

		Sql sql = new Sql(getUSelectNotaFiscal());
		sql.executaQuery();

		IndicadorOperacaoSaidaDrcst indicadorSaida;
		IndicadorOperacaoEntradaDrcst indicadorEntrada;
		TipoOperacaoSaidaDrcst tipoOperacaoSaida;
		FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP;
		TipoNotaFiscal tipoNotaFiscal;
		TipoContribuinte tipoContribuinte;
		TipoPessoa tipoPessoa;
		TipoEnquadramentoEntidade enquadramento;
		TipoEmissaoNotaFiscal tipoEmissao;
		boolean declarante;
		boolean simplesNacional;
		boolean saida;
		boolean entrada;
		String ufNota;

		while (sql.next()) {

			finalidadeEmissaoNfeCFOP = EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, sql.getInt(ShippingItem.IiIIiiiiiiIiiI("")));
			tipoNotaFiscal = EnumUtils.getPorId(TipoNotaFiscal.class, sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")));
			tipoContribuinte = EnumUtils.getPorId(TipoContribuinte.class, sql.getInt(ShippingItem.IiIIiiiiiiIiiI("")));
			tipoPessoa = EnumUtils.getPorId(TipoPessoa.class, sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI("")));
			enquadramento = EnumUtils.getPorId(TipoEnquadramentoEntidade.class, sql.getInt(ShippingItem.IiIIiiiiiiIiiI("")));
			tipoEmissao = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class, sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")));
			ufNota = sql.getString(ShippingItem.IiIIiiiiiiIiiI(""));
			// Both flags count as true only when the column is exactly 1; any other value,
			// including 0, means false.
			declarante = sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI("")) == 1;
			simplesNacional = sql.getInt(ShippingItem.IiIIiiiiiiIiiI("")) == 1;

			// All three classifications are computed for every row. Which record gets written is
			// decided only from the results below.
			indicadorSaida = buscarIndicadorOperacaoSaidaDrcst(finalidadeEmissaoNfeCFOP, tipoNotaFiscal, simplesNacional, tipoEmissao);
			tipoOperacaoSaida = buscarTipoOperacaoSaidaDrcst(declarante, tipoContribuinte, tipoPessoa, ufNota, UFPadrao, enquadramento);
			indicadorEntrada = buscarIndicadorOperacaoEntradaDrcst(finalidadeEmissaoNfeCFOP, tipoNotaFiscal, simplesNacional, tipoEmissao);

			// An output record needs both an indicator and an operation type. If either is null
			// the row can still go to the input path.
			saida = tipoOperacaoSaida != null && indicadorSaida != null;
			entrada = indicadorEntrada != null;

			// Output wins. A row that qualifies for both paths, for example an ENTRADA devolution
			// row with an output operation type, becomes a 2113 and never a 2130.
			if (saida) {
				gerarRegistro2113(sql, indicadorSaida, tipoOperacaoSaida, tipoNotaFiscal, tipoPessoa);
			} else if (entrada) {
				gerarRegistro2130(sql, indicadorEntrada, tipoNotaFiscal);
			}
		}
		sql.close();
	}

	/**
	 * Builds one 2130 for the row: it works out the party responsible for the ST retention, copies
	 * own-operation ICMS from the item's XML when the rules allow, attaches the record to the
	 * item's 2120 and adds 2131 children from the indirect-sender records.
	 */
	private void gerarRegistro2130(Sql sql, IndicadorOperacaoEntradaDrcst indicadorEntrada, TipoNotaFiscal tipoNotaFiscal)
			throws UnicoMensagemUsuarioException {
		BigDecimal icmsST = sql.getBigDecimal(AtmTransferReference.IiIIiiiiiiIiiI(""));
		boolean declarante = sql.getInt(ShippingItem.IiIIiiiiiiIiiI("")) == 1;
		// True only when the ST value is present and non-zero and the row's flag marks the
		// declarant. The same value is passed on as the declarant argument when the responsible
		// party is chosen.
		boolean icmsSTAnterior = !Util.bigDecimalNullOrZero(icmsST) && declarante;
		String chaveNFEItem = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));

		// This case is recorded as a file exception, but processing goes on and the record is
		// still written with DECLARANTE as the responsible party.
		if (icmsSTAnterior) {
			getModel().getExcecoesArquivo().add(new SpedException(ShippingItem.IiIIiiiiiiIiiI(""), Registro2130drcst.class, 
					new StringBuilder().insert(0, AtmTransferReference.IiIIiiiiiiIiiI("")).append(chaveNFEItem).toString()));
		}

		// The item's XML is kept as bytes, turned into a string here and read into a DetalheNFE.
		String XmlItemNFE = Util.byteArrayToString(sql.getBytes(ShippingItem.IiIIiiiiiiIiiI("")));

		DetalheNFE detalheNFE = (DetalheNFE) XStreamUtil.toObject(XmlItemNFE, DetalheNFE.class);
		IcmsSTAnterior icmsSTAnt = null;

		// Without a parsed item the ST data stays null, an exception is recorded, and the
		// responsible-party choice can only be DECLARANTE or null.
		if (detalheNFE != null) {
			// Both amount arguments are passed as zero, so the result depends only on what the
			// parsed item holds.
			icmsSTAnt = NotaFiscalItemCommonRN.getInstance().gerarIcmsSTAnterior(detalheNFE, BigDecimal.ZERO, BigDecimal.ZERO);
		} else {
			getModel().getExcecoesArquivo().add(new SpedException(AtmTransferReference.IiIIiiiiiiIiiI(""), Registro2130drcst.class, 
					new StringBuilder().insert(0, ShippingItem.IiIIiiiiiiIiiI("")).append(chaveNFEItem).toString()));
		}

		BigDecimal fatorConversao = sql.getBigDecimal(AtmTransferReference.IiIIiiiiiiIiiI(""));
		BigDecimal quantidade = sql.getBigDecimal("");
		// Same conversion as for coupons: factor times quantity, so a factor of 6 and a quantity
		// of 2 give 12.
		BigDecimal quantidadeConvertida = fatorConversao.multiply(quantidade);

		Registro2110drcst registro2110 = buscarRegistro2110(sql.getString(ShippingItem.IiIIiiiiiiIiiI("")), sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI("")));

		// Each 2110 has at most one 2120, made lazily here and shared by every input record of
		// that item.
		Registro2120drcst registro2120 = registro2110.getRegistro2120();

		if (registro2120 == null) {
			registro2120 = new Registro2120drcst();
			registro2110.setRegistro2120(registro2120);
		}

		LocalDate data = sql.getDate(ShippingItem.IiIIiiiiiiIiiI(""));

		String unidadeMedida = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
		
		// CFOP limitado aos quatro primeiros dígitos
		String cfop = sql.getString(ShippingItem.IiIIiiiiiiIiiI(""));
		// Keeps only the first four characters; a longer value such as "51021" becomes "5102".
		// Shorter values are left as they are.
		if (cfop.length() > 4) {
			cfop = cfop.substring(0, 4);
		}
		
		Registro2130drcst registro2130 = new Registro2130drcst();
		registro2130.setIndicadorOperacao(indicadorEntrada);
		registro2130.setChaveNfe(sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")));
		// The one row date fills the entry date on ENTRADA invoices and the emission date on every
		// other type.
		if (TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)) {
			registro2130.setDataEntrada(data);
		} else {
			registro2130.setDataEmissao(data);
		}
		registro2130.setCnpj(sql.getString(ShippingItem.IiIIiiiiiiIiiI("")));
		registro2130.setNumeroItem(sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI("")));
		// Must run before the ICMS lookup below, which reads the responsible party back from the
		// record.
		registro2130.setResponsavelRetencaoDrcst(buscarResponsavelRetencao(icmsSTAnt, icmsSTAnterior, chaveNFEItem));
		registro2130.setQuantidade(quantidade);
		registro2130.setUnidadeMedida(unidadeMedida);
		registro2130.setFatorConversao(fatorConversao);
		registro2130.setQuantidadeConvertida(quantidadeConvertida);
		registro2130.setValorMercadoria(sql.getBigDecimal(ShippingItem.IiIIiiiiiiIiiI("")));
		registro2130.setCfop(cfop);

		buscarIcmsNotaEntrada(registro2130, registro2130.getResponsavelRetencaoDrcst(), indicadorEntrada, detalheNFE);

		// Called with the finished record after the own-operation ICMS values are in place.
		buscarIcmsSTNotaEntrada(registro2130);

		getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida, sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")));

		// The record goes into the list before its 2131 children are added. This works because the
		// list holds the same object that gerarRegistro2131 fills.
		registro2120.getListaRegistro2130drcst().add(registro2130);

		gerarRegistro2131(registro2130, sql.getLong(ShippingItem.IiIIiiiiiiIiiI("")));
	}

	private void buscarIcmsSTNotaEntrada(Registro2130drcst registro2130) {

	}

	/**
	 * Fills base, rate and value from the item's taxed ICMS group only when all of these hold: an
	 * ENTRADA indicator, a direct sender or the declarant as responsible party, a supplier outside
	 * Simples Nacional, and a parsed item. In every other case the three fields are not touched.
	 */
	private void buscarIcmsNotaEntrada(Registro2130drcst registro2130, ResponsavelRetencaoDrcst responsavelRetencao, IndicadorOperacaoEntradaDrcst entrada, DetalheNFE detalheNFE) {

		boolean ENTRADA = IndicadorOperacaoEntradaDrcst.ENTRADA.equals(entrada);
		boolean declaranteROuD = ResponsavelRetencaoDrcst.REMETENTE_DIRETO.equals(responsavelRetencao);
		declaranteROuD = declaranteROuD || ResponsavelRetencaoDrcst.DECLARANTE.equals(responsavelRetencao);
		boolean sn = isFornecedorSimplesNacional(detalheNFE);

		if (ENTRADA && declaranteROuD && !sn && detalheNFE != null) {
			IcmsNFE iIcmsNFE;
			// Only an IcmsTributadoNFE group supplies values; any other ICMS group type leaves the
			// fields unset.
			if ((iIcmsNFE = detalheNFE.getImposto().getIcms().getiIcmsNFE()) instanceof IcmsTributadoNFE) {
				IcmsTributadoNFE icmsTributadoNFE = (IcmsTributadoNFE) iIcmsNFE;
				registro2130.setValorBaseOperacaoPropria(icmsTributadoNFE.getValorBase());
				registro2130.setAliquotaIcms(icmsTributadoNFE.getAliquota());
				registro2130.setValorIcms(icmsTributadoNFE.getValor());
			}
		}
	}

	/**
	 * Counts the supplier as Simples Nacional when the parsed item has a Simples Nacional ICMS
	 * group. A null item counts as not Simples Nacional.
	 */
	private boolean isFornecedorSimplesNacional(DetalheNFE detalheNFE) {
		if (detalheNFE != null) {
			return detalheNFE.getImposto().getIcms().getIcmsSnNFE() != null;
		}
		return false;
	}

	/**
	 * The checks run in order. The declarant flag comes first and gives DECLARANTE. Otherwise the
	 * item's ST data decides: with a non-zero ST value the result is REMETENTE_INDIRETO if the ST
	 * was charged earlier and REMETENTE_DIRETO if not. With a zero or null value, an earlier
	 * charge gives INDIRETO and a highlighted ST gives DIRETO. For example, a zero value with
	 * neither flag set leads to null.
	 */
	private ResponsavelRetencaoDrcst buscarResponsavelRetencao(IcmsSTAnterior icmsSTAnt, boolean declarante, String chaveNFE) {
		ResponsavelRetencaoDrcst responsavelRetencaoDrcst = null;
		if (declarante) {
			responsavelRetencaoDrcst = ResponsavelRetencaoDrcst.DECLARANTE;
		} else if (icmsSTAnt != null && !Util.bigDecimalNullOrZero(icmsSTAnt.getValorIcmsSt())) {
			if (icmsSTAnt.isIcmsSTAnterior()) {
				responsavelRetencaoDrcst = ResponsavelRetencaoDrcst.REMETENTE_INDIRETO;
			} else {
				responsavelRetencaoDrcst = ResponsavelRetencaoDrcst.REMETENTE_DIRETO;
			}
		} else if (icmsSTAnt != null && Util.bigDecimalNullOrZero(icmsSTAnt.getValorIcmsSt())) {
			if (icmsSTAnt.isIcmsSTAnterior()) {
				responsavelRetencaoDrcst = ResponsavelRetencaoDrcst.REMETENTE_INDIRETO;
			} else if (icmsSTAnt.isIcmsSTDestacado()) {
				responsavelRetencaoDrcst = ResponsavelRetencaoDrcst.REMETENTE_DIRETO;
			}
		}
		// A null result, which also happens whenever the ST data is null and the flag is false, is
		// recorded as a file exception and returned as it is.
		if (responsavelRetencaoDrcst == null) {
			getModel().getExcecoesArquivo().add(new SpedException(AtmTransferReference.IiIIiiiiiiIiiI(""), Registro2130drcst.class, 
					new StringBuilder().insert(0, ShippingItem.IiIIiiiiiiIiiI("")).append(chaveNFE).toString()));
		}
		return responsavelRetencaoDrcst;
	}

	/**
	 * Adds one 2131 for each indirect-sender record stored for the invoice item id. No records
	 * means no children.
	 */
	private void gerarRegistro2131(Registro2130drcst registro2130, Long idNFLote) {
		Registro2131drcst registro2131;
		for (NotaFiscalItemRemetenteIndireto itemRemetenteIndireto : NotaFiscalItemRemetenteIndiretoRN.getInstance().buscarListaPorIdNotaFiscalItem(idNFLote)) {
			registro2131 = new Registro2131drcst();
			registro2131.setChaveNfeSubstitutoTributario(itemRemetenteIndireto.getChaveNfe());
			// Strips the mask from the document number before storing it.
			registro2131.setCnpjEmitente(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(itemRemetenteIndireto.getCnpj()));
			registro2131.setNumeroItem(itemRemetenteIndireto.getNumeroItem());
			registro2131.setQuantidade(itemRemetenteIndireto.getQuantidade());

			registro2130.getListaRegistro2131drcst().add(registro2131);
		}
	}

	/**
	 * Builds one 2113 under the item's 2110 from the current row, using the output indicator and
	 * operation type worked out by the caller.
	 */
	private void gerarRegistro2113(Sql sql, IndicadorOperacaoSaidaDrcst indicadorOPeracaoSaida, TipoOperacaoSaidaDrcst tipoOperacaoSaida, TipoNotaFiscal tipoNotaFiscal,
			TipoPessoa tipoPessoa) throws UnicoMensagemUsuarioException {

		BigDecimal fatorConversao = sql.getBigDecimal(AtmTransferReference.IiIIiiiiiiIiiI(""));
		BigDecimal quantidade = sql.getBigDecimal("");
		// Converted quantity is factor times quantity, as in the other paths.
		BigDecimal quantidadeConvertida = fatorConversao.multiply(quantidade);

		Registro2110drcst registro2110 = buscarRegistro2110(sql.getString(ShippingItem.IiIIiiiiiiIiiI("")), sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI("")));

		LocalDate data = sql.getDate(ShippingItem.IiIIiiiiiiIiiI(""));

		String cpfCnpjCliente = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
		String unidadeMedida = sql.getString(ShippingItem.IiIIiiiiiiIiiI(""));
		
		// CFOP limitado aos quatro primeiros dígitos
		String cfop = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
		// Trims to the first four characters, as in the input path.
		if (cfop.length() > 4) {
			cfop = cfop.substring(0, 4);
		}

		Registro2113drcst registro2113 = new Registro2113drcst();
		registro2113.setTipoOperacaoSaida(tipoOperacaoSaida);
		registro2113.setIndicadorOperacaoDrcst(indicadorOPeracaoSaida);
		registro2113.setChaveNfe(sql.getString(ShippingItem.IiIIiiiiiiIiiI("")));
		registro2113.setNumeroItem(sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI("")));
		registro2113.setQuantidade(quantidade);
		registro2113.setFatorConversao(fatorConversao);
		registro2113.setQuantidadeConvertida(quantidadeConvertida);
		registro2113.setUnidadeMedida(unidadeMedida);
		registro2113.setValorVenda(sql.getBigDecimal(ShippingItem.IiIIiiiiiiIiiI("")));
		registro2113.setCfop(cfop);

		getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida, sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")));

		// ENTRADA invoices fill the entry date and every other type fills the emission date, as in
		// the input path.
		if (TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)) {
			registro2113.setDataEntrada(data);
		} else {
			registro2113.setDataEmissao(data);
		}

		// The client document goes to the recipient CNPJ field for JURIDICA persons and to the
		// final-consumer CPF field for all other person types.
		if (TipoPessoa.JURIDICA.equals(tipoPessoa)) {
			registro2113.setCnpjDestinatario(cpfCnpjCliente);
		} else {
			registro2113.setCpfConsumidorFinal(cpfCnpjCliente);
		}

		registro2110.getListaRegistro2113().add(registro2113);
	}

	/**
	 * Builds a 2132 from the emitter document, with its mask stripped, plus the access key and the
	 * entry date.
	 */
	private Registro2132drcst gerarRegistro2132DrcstNotaFiscal(String cnpj, String chaveNFE, LocalDate data_entrada) {
		Registro2132drcst registro2132 = new Registro2132drcst();
		registro2132.setCnpjEmitente(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj));
		registro2132.setChaveNfe(chaveNFE);
		registro2132.setDataEntrada(data_entrada);
		return registro2132;
	}

	/**
	 * Strips the mask and then picks the field by length: fewer than 14 characters is stored as a
	 * CPF and 14 or more as a CNPJ, so an 11-digit number goes to the CPF field.
	 */
	private Registro2114drcst gerarRegistro2114DrcstNotaFiscal(String cnpj, String chaveNFE, LocalDate data_entrada) {
		String cnpj_apenas = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj);

		Registro2114drcst registro2114 = new Registro2114drcst();
		if (cnpj_apenas.length() < 14) {
			registro2114.setCpfNfeReferenciada(cnpj_apenas);
		} else {
			registro2114.setCnpjNfeReferenciada(cnpj_apenas);
		}

		registro2114.setChaveNfeReferenciada(chaveNFE);
		registro2114.setDataDocumento(data_entrada);

		return registro2114;

	}

	/**
	 * Builds a 2114 for a coupon: the printer number, the document number turned into its decimal
	 * string (123 becomes "123"), and the date.
	 */
	private Registro2114drcst gerarRegistro2114DrcstCupomFiscal(int numeroSerieImpressora, int numeroCoo, LocalDate dataEntrada) {
		Registro2114drcst registro2114 = new Registro2114drcst();
		registro2114.setNumeroEcf(numeroSerieImpressora);
		registro2114.setNumeroDocumento(numeroCoo + "");
		registro2114.setDataDocumento(dataEntrada);

		return registro2114;
	}

	/**
	 * Returns null unless the description is non-empty and possuiCst is true. Callers must handle
	 * a null result.
	 */
	private Registro2111drcst gerarRegistro2111drcst(boolean possuiCst, String descricao) {
		Registro2111drcst registro2111 = null;
		if (!Util.stringNullOrEmpty(descricao) && possuiCst) {
			registro2111 = new Registro2111drcst();
			registro2111.setCodigoSituacaoEspecial("");
			registro2111.setComplemento(descricao);
		}
		return registro2111;
	}

	/**
	 * The checks run in order and the first match wins. A declarant, a final-consumer contributor
	 * or a natural person gives VENDA_CONSUMIDOR_FINAL. Otherwise a Simples Nacional client gives
	 * VENDA_SIMPLES_NACIONAL, and a client UF different from the branch's gives VENDA_OUTRA_UF. A
	 * legal-entity, non-final, non-Simples client in the branch's own UF gets null and is not
	 * written as output.
	 */
	private TipoOperacaoSaidaDrcst buscarTipoOperacaoSaidaDrcst(boolean declarante, TipoContribuinte tipoContribuinte, TipoPessoa tipoPessoa, String ufcliente, String UFPadrao, TipoEnquadramentoEntidade enquadramento) {
		TipoOperacaoSaidaDrcst tipoOperacaoSaida = null;

		if (declarante || tipoContribuinte.isConsumidorFinal() || tipoPessoa.equals(TipoPessoa.FISICA)) {
			tipoOperacaoSaida = TipoOperacaoSaidaDrcst.VENDA_CONSUMIDOR_FINAL;
		} else if (enquadramento.equals(TipoEnquadramentoEntidade.SIMPLESNACIONAL)) {
			tipoOperacaoSaida = TipoOperacaoSaidaDrcst.VENDA_SIMPLES_NACIONAL;
		} else if (!UFPadrao.equals(ufcliente)) {
			tipoOperacaoSaida = TipoOperacaoSaidaDrcst.VENDA_OUTRA_UF;
		}

		return tipoOperacaoSaida;
	}

	/**
	 * SAIDA invoices with a normal purpose and the Simples Nacional flag give SAIDA. ENTRADA
	 * invoices with a devolution purpose give DEVOLUCAO_VENDA. Anything else gives null.
	 */
	private IndicadorOperacaoSaidaDrcst buscarIndicadorOperacaoSaidaDrcst(FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP, TipoNotaFiscal tipoNotaFiscal,
			boolean simplesNacional, TipoEmissaoNotaFiscal tipoEmissao) {

		IndicadorOperacaoSaidaDrcst indicadorOPeracaoSaida = null;
		if (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) && finalidadeEmissaoNfeCFOP.getFinalidadeEmissaoNfe().isNormal() && simplesNacional) {
			indicadorOPeracaoSaida = IndicadorOperacaoSaidaDrcst.SAIDA;
		} else if (TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal) && finalidadeEmissaoNfeCFOP.getFinalidadeEmissaoNfe().isDevolucao()) {
			indicadorOPeracaoSaida = IndicadorOperacaoSaidaDrcst.DEVOLUCAO_VENDA;
		}
		return indicadorOPeracaoSaida;
	}

	/**
	 * Third-party ENTRADA invoices with the Simples Nacional flag give ENTRADA. Own-issued SAIDA
	 * invoices with a devolution purpose give DEVOLUCAO_AQUISICAO. Anything else gives null.
	 */
	private IndicadorOperacaoEntradaDrcst buscarIndicadorOperacaoEntradaDrcst(FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP, TipoNotaFiscal tipoNotaFiscal,
			boolean simplesNacional, TipoEmissaoNotaFiscal tipoEmissao) {
		IndicadorOperacaoEntradaDrcst indicadorOperacaoEntrada = null;
		if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao) && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal) && simplesNacional) {
			indicadorOperacaoEntrada = IndicadorOperacaoEntradaDrcst.ENTRADA;
		} else if (TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao) && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) && finalidadeEmissaoNfeCFOP.getFinalidadeEmissaoNfe().isDevolucao()) {
			indicadorOperacaoEntrada = IndicadorOperacaoEntradaDrcst.DEVOLUCAO_AQUISICAO;
		}
		return indicadorOperacaoEntrada;
	}

	/**
	 * Builds the invoice-item query: plain columns, joined columns, and two computed columns, then
	 * the joins and the filters. The filters are no parent kits, status in the billed list, the
	 * branch id, no transport documents, an inclusive date range, and a CST or CSOSN in the ST
	 * lists.
	 */
	private USelect getUSelectNotaFiscal() {
		USelect uSelect = new USelect(ShippingItem.IiIIiiiiiiIiiI(""));

		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL("", ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), new String[] { ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[] { AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""),
				new String[] { AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""),
				new String[] { AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		// This computed column takes one column when a numeric column is greater than zero and a
		// fallback column otherwise; the next column uses the same pattern.
		uSelect.add(new ColunaSQL(
				new Escolha(new Caso(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, Long.valueOf(0)), AtmTransferReference.IiIIiiiiiiIiiI("")), ShippingItem.IiIIiiiiiiIiiI("")),
				AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(
				new Escolha(new Caso(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, Long.valueOf(0)), AtmTransferReference.IiIIiiiiiiIiiI("")), ShippingItem.IiIIiiiiiiIiiI("")),
				AtmTransferReference.IiIIiiiiiiIiiI("")));

		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(AtmTransferReference.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""),
				new String[] { ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""),
				new String[] { ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""),
				new String[] { ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""),
				new String[] { ShippingItem.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("") }));

		uSelect.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		// Only invoices whose status is in StatusNotaFiscal's billed list are read.
		uSelect.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
		uSelect.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));
		uSelect.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
		uSelect.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
		uSelect.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
		// The explicit E joins the bracketed OR group to the filters above, so a row passes when
		// either its regular CST or its Simples Nacional CSOSN is in an ST list.
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, getCstsICMSST()));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, getCsosnsICMSST()));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

		return uSelect;
	}

	/**
	 * Collects, in enum declaration order, the ids of every CstICMS flagged as ST or as ST charged
	 * earlier. The result is an empty array when none is flagged.
	 */
	public static String[] getCstsICMSST() {
		List<String> lista = new ArrayList<String>();

		for (CstICMS cstICMS : CstICMS.values()) {
			if (cstICMS.isIcmsSt() || cstICMS.isIcmsStAnterior()) {
				lista.add(cstICMS.getId());
			}
		}

		return lista.toArray(new String[lista.size()]);
	}

	/**
	 * Does the same for the Simples Nacional codes and fills the CSOSN side of the query's OR
	 * group.
	 */
	public static String[] getCsosnsICMSST() {
		List<String> lista = new ArrayList<String>();

		for (CstSNICMS cstSNICMS : CstSNICMS.values()) {
			if (cstSNICMS.isIcmsSt() || cstSNICMS.isIcmsStAnterior()) {
				lista.add(cstSNICMS.getId());
			}
		}

		return lista.toArray(new String[lista.size()]);
	}
	
}
