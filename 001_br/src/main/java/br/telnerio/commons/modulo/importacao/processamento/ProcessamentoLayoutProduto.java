/*
 * Validates one imported product row (a TabelaProduto) and turns it into a Produto stored in the
 * shared import model, keyed by product code. processarLayout runs the checks in order: code,
 * duplicates, barcode, enums, taxes, price, units and CFOPs. It then copies the row's fields and
 * calls the protected hooks, which a subclass can override. Errors and warnings are gathered
 * through addErro and addAviso, and only a few cases end the row early. The model's produtos and
 * codigoBarras maps persist across rows, so each row sees the codes and barcodes taken by earlier
 * rows.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEmbalagemShop;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorExibilidadeIss;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.fiscal.regranegocio.ProdutoClassificacaoTributariaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import unico.importacao.TabelaProduto;

public class ProcessamentoLayoutProduto extends ProcessamentoLayout<TabelaProduto> {

    /**
     * Price given to a row that has no positive price of its own and, under
     * verificarPrecoProduto's rules, no stored price to fall back on.
     */
    private static final BigDecimal PRECO_DUMMY = new BigDecimal(BoletoDDASicoob.IiIIiiiiiiIiiI(""));

    /**
     * Allowed Simples Nacional CSTs for the NFC-e field, read once per instance from
     * CstSNICMS.getListaTributacaoPaf and consulted by cstSNNfceValida.
     */
    private final List<CstSNICMS> cstSNIcmsNfce = Collections.unmodifiableList(CstSNICMS.getListaTributacaoPaf());

	@Override
	public void processarLayout(Sessao sessao, TabelaProduto istuff, int linha, boolean produtoId) {

		// A row without a code takes the model's running counter, and the counter is advanced
		// right away so the next blank-coded row gets the following number.
		if(istuff.getCodigo().isEmpty()) {
			istuff.setCodigo(String.valueOf(getModel().getUltimoCodigoProduto()));
			this.getModel().incrementaUltimoCodigoProduto();
		}
		
		disparaListener(new StringBuilder().insert(2 & 5, ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).toString());

		TipoRegistroProduto tipoProduto = null;
		// An unknown record type only adds an error; tipoProduto stays null, and the later PRODUTO
		// checks then treat the row as a service.
		if((tipoProduto = EnumUtils.getPorId(TipoRegistroProduto.class, istuff.getTipoRegistro())) == null)
			addErro( getExcecaoEnumInvalida(TipoRegistroProduto.class, linha, istuff.getTipoRegistro(), BoletoDDASicoob.IiIIiiiiiiIiiI("")) );
		
		// inativo accepts only 0 or 1 (-(-1) is 1).
		if(istuff.getInativo() < 0 || istuff.getInativo() > -(-1))
			addErro(linha, new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(istuff.getInativo()).append(BoletoDDASicoob.IiIIiiiiiiIiiI("")).toString());

		if(Util.stringNullOrEmpty(istuff.getNome()) && !produtoId)
			addErro(linha, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));

		Produto produto = ProdutoRN.getInstance().buscarPorCodigo(istuff.getCodigo());
		// A product already in the database is skipped with a warning unless overwriting is
		// enabled or the filial-level boolean property read here is true.
		if(!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x47b7 & 0x39fd) && produto != null && !isSobrescreverRegistros()) {
			addAviso(linha, new StringBuilder().insert(3 ^ 3, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());
			return;
		}
		
		// The same code appearing twice in one import is an error, because the model keys products
		// by code and a second row would replace the first.
		if(this.getModel().getProdutos().containsKey(istuff.getCodigo())) {
		    this.addErro(linha, new StringBuilder().insert(3 ^ 3, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());
		    return;
		}
		
		if(!Util.stringNullOrEmpty(istuff.getEan())) {

			// A barcode already claimed by an earlier row is dropped, and the product is imported
			// as inactive (1) instead of rejected.
			if(this.getModel().getCodigoBarras().containsKey(istuff.getEan())) {
				this.addAviso(linha, new StringBuilder().insert(2 & 5, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getEan()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).toString());
				istuff.setEan("");
				istuff.setInativo(-(-1));
			}else {
				Produto produtoTemp;
				// The produtos map is keyed by product code, so this catches a barcode equal to
				// another imported product's code. Again the EAN is cleared and inativo is set to
				// 1 (4 ^ 5).
				if((produtoTemp = this.getModel().getProdutos().get(istuff.getEan())) != null) {
					this.addAviso(linha, new StringBuilder().insert(2 & 5, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getEan()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).append(BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(produtoTemp).toString());
					istuff.setEan("");
					istuff.setInativo(4 ^ 5);
				}
			}

			// The surviving barcode is registered here, before later checks that can still end
			// this row with a return.
			if(!Util.stringNullOrEmpty(istuff.getEan()))
				this.getModel().getCodigoBarras().put(istuff.getEan(), istuff.getCodigo());

		}

		// The unit code is uppercased before the emptiness check and the UnidademedidaRN lookup,
		// so matching ignores the row's letter case.
		istuff.setUnidadeMedida(istuff.getUnidadeMedida().toUpperCase());
		IAT iat = EnumUtils.getPorId(IAT.class, istuff.getIat());
		IPPT ippt = EnumUtils.getPorId(IPPT.class, istuff.getIppt());
		OrigemProduto origemProduto = EnumUtils.getPorId(OrigemProduto.class, istuff.getOrigem());
		CstICMS cstIcms = EnumUtils.getPorId(CstICMS.class, istuff.getSituacaoTributaria());
		CstSNICMS cstSnIcms = EnumUtils.getPorId(CstSNICMS.class, istuff.getSituacaoTributariaSN());
		CstSNICMS cstSnIcmsNfce = EnumUtils.getPorId(CstSNICMS.class, istuff.getTributacaoSN());
		// The NFC-e/SAT CST is matched only against CstICMS.getListaCstNfceSat, not against every
		// CstICMS value.
		CstICMS cstIcmsNfceSat = CstICMS.getListaCstNfceSat().stream().filter(cst-> cst.getId().equals(istuff.getTributacaoEspecialNfceSat())).findFirst().orElse(null);

		if(!Util.stringNullOrEmpty(istuff.getTributacaoEspecial())) {

			if(istuff.getTributacaoEspecial().contains(""))
				istuff.setTributacaoEspecial( istuff.getTributacaoEspecial().replace("", "") );

			Long idTributacaoEspecial = null;
			// An unknown special-taxation code is the one tax error that ends the row immediately.
			// When the code is known, it is also written into tributacaoICMS so both fields carry
			// it.
			if((idTributacaoEspecial = this.getModel().getIdTributacaoEspecial(istuff.getTributacaoEspecial())) == null){
				addErro(linha, new StringBuilder().insert(5 >> 3, ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(istuff.getTributacaoEspecial()).append(BoletoDDASicoob.IiIIiiiiiiIiiI("")).toString());
				return;
			}
			istuff.setTributacaoEspecial(new StringBuilder().insert(3 >> 2, "").append(istuff.getTributacaoEspecial()).toString());
			istuff.setTributacaoICMS(istuff.getTributacaoEspecial());

		}else {

			// With no ICMS taxation given, the default is the TRIBUTADO id from the product or the
			// service enum, depending on the record type.
			if(Util.stringNullOrEmpty(istuff.getTributacaoICMS())) {
				if(tipoProduto == TipoRegistroProduto.PRODUTO) {
					istuff.setTributacaoICMS(TributacaoProduto.TRIBUTADO.getId());
				}else {
					istuff.setTributacaoICMS(TributacaoServico.TRIBUTADO.getId());
				}
			}else{
				// A given taxation code is validated against the enum that matches the record
				// type, and a null record type falls to TributacaoServico.
				Class<? extends AbstractEnum> tributacao = tipoProduto == TipoRegistroProduto.PRODUTO ? TributacaoProduto.class : TributacaoServico.class;
				AbstractEnum tribEnum = null;
				if((tribEnum = EnumUtils.getPorId(tributacao, istuff.getTributacaoICMS())) == null)
					addErro(getExcecaoEnumInvalida(tributacao, linha, istuff.getTributacaoICMS(), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
			}

		}

		if(iat == null)
			addErro(getExcecaoEnumInvalida(IAT.class, linha, istuff.getIat(), BoletoDDASicoob.IiIIiiiiiiIiiI("")));

		if(ippt == null)
			addErro(getExcecaoEnumInvalida(IPPT.class, linha, istuff.getIppt(), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

		if(origemProduto == null)
			addErro(getExcecaoEnumInvalida(OrigemProduto.class, linha, istuff.getOrigem(), BoletoDDASicoob.IiIIiiiiiiIiiI("")));

		// tipoProdutoEstoque comes from the row when present. Otherwise it is
		// MERCADORIA_PARA_REVENDA for PRODUTO and SERVICOS for anything else, including an invalid
		// record type.
		TipoProduto tipoProdutoEstoque = null;
		if(!Util.stringNullOrEmpty(istuff.getTipoProduto())) {
			if((tipoProdutoEstoque = EnumUtils.getPorId(TipoProduto.class, istuff.getTipoProduto())) == null)
				addErro(getExcecaoEnumInvalida(TipoProduto.class, linha, istuff.getTipoProduto(), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
		}else if(tipoProduto == TipoRegistroProduto.PRODUTO) {
			tipoProdutoEstoque = TipoProduto.MERCADORIA_PARA_REVENDA;
		} else {
			tipoProdutoEstoque = TipoProduto.SERVICOS;
		}

		// The ICMS CST checks apply only to non-service items, so a service row may leave these
		// fields invalid or blank.
		if(tipoProdutoEstoque != TipoProduto.SERVICOS) {
			if(cstIcms == null)
				addErro(getExcecaoEnumInvalida(CstICMS.class, linha, istuff.getSituacaoTributaria(), BoletoDDASicoob.IiIIiiiiiiIiiI("")));

			if(!Util.stringNullOrEmpty(istuff.getTributacaoEspecialNfceSat()) && cstIcmsNfceSat == null)
				addErro(getExcecaoEnumInvalida(CstICMS.getListaCstNfceSat().toArray(new CstICMS[3 & 4]), linha, istuff.getTributacaoEspecialNfceSat(), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

			if(cstSnIcms == null)
				addErro(getExcecaoEnumInvalida(CstSNICMS.class, linha, istuff.getSituacaoTributariaSN(), BoletoDDASicoob.IiIIiiiiiiIiiI("")));

			// The NFC-e SN CST must exist and also belong to the PAF list. The error lists that
			// list as the accepted values.
			if(cstSnIcmsNfce == null || !cstSNNfceValida(cstSnIcmsNfce))
                addErro(getExcecaoEnumInvalida(cstSNIcmsNfce.toArray(new CstSNICMS[2 & 5]), linha, istuff.getTributacaoSN(), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
		}

		Long idFornecedor = null;
		if(!Util.stringNullOrEmpty(istuff.getCodigoFornecedor())) {
			// Supplier and manufacturer codes are resolved through the model's entity index, and
			// an unresolved code leaves the id null with an error.
			if((idFornecedor = this.getModel().getIdEntidade(istuff.getCodigoFornecedor())) == null)
				addErro(linha, new StringBuilder().insert(3 >> 2, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).toString());
		}

		Long idFabricante = null;
		if(!Util.stringNullOrEmpty(istuff.getCodigoFabricante())) {
			if((idFabricante = this.getModel().getIdEntidade(istuff.getCodigoFabricante())) == null)
				addErro(linha, new StringBuilder().insert(3 ^ 3, ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).toString());
		}

		// pesavel accepts only 0 or 1 (3 >> 1 is 1).
		if(istuff.getPesavel() < 0 || istuff.getPesavel() > 3 >> 1)
			addErro(linha, new StringBuilder().insert(3 ^ 3, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getPesavel()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());

		if(Util.stringNullOrEmpty(istuff.getUnidadeMedida()))
			addErro(linha, new StringBuilder().insert(5 >> 3, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());

		// The internal ICMS rate stays zero unless tributacaoICMS equals one of the codes compared
		// below, so the row's rate is ignored for other taxations.
		BigDecimal aliquota = BigDecimal.ZERO;
		if(!Util.stringNullOrEmpty(istuff.getTributacaoICMS()))
			if(istuff.getTributacaoICMS().equals("") || istuff.getTributacaoICMS().equals(""))
				aliquota = istuff.getAliquotaICMS();

		CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, istuff.getCstPisCofins());
		CstPisCofins cstPisCofinsEntrada = EnumUtils.getPorId(CstPisCofins.class, istuff.getCstPisCofinsEntrada());
		BigDecimal aliquotaPis = istuff.getAliquotaPis();
		BigDecimal aliquotaCofins = istuff.getAliquotaCofins();
		BigDecimal aliquotaPisEntrada = istuff.getAliquotaPisEntrada();
		BigDecimal aliquotaCofinsEntrada = istuff.getAliquotaCofinsEntrada();

		// A PIS/COFINS code that resolves must also be valid for outgoing movements (getSaida). A
		// blank code is allowed and leaves the CST null.
		if(cstPisCofins == null && !Util.stringNullOrEmpty(istuff.getCstPisCofins()))
			addErro(getExcecaoEnumInvalida(CstPisCofins.class, linha, istuff.getCstPisCofins(), BoletoDDASicoob.IiIIiiiiiiIiiI("")));
		else if(cstPisCofins != null && !cstPisCofins.getSaida())
			addErro(linha, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));

		// A negative rate is reported and keeps its value. A missing rate becomes zero. The same
		// rule repeats for the other three rates.
		if(aliquotaPis != null && aliquotaPis.compareTo(BigDecimal.ZERO) < 0)
			addErro(linha, new StringBuilder().insert(3 >> 2, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getAliquotaPis()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());
		else
			aliquotaPis = aliquotaPis == null ? BigDecimal.ZERO : aliquotaPis;

		if(aliquotaCofins != null && aliquotaCofins.compareTo(BigDecimal.ZERO) < 0)
			addErro(linha, new StringBuilder().insert(5 >> 3, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getAliquotaCofins()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());
		else
			aliquotaCofins = aliquotaCofins == null ? BigDecimal.ZERO : aliquotaCofins;

		// The incoming CST is checked the same way, but against getEntrada.
		if(cstPisCofinsEntrada == null && !Util.stringNullOrEmpty(istuff.getCstPisCofinsEntrada()))
			addErro(getExcecaoEnumInvalida(CstPisCofins.class, linha, istuff.getCstPisCofinsEntrada(), BoletoDDASicoob.IiIIiiiiiiIiiI("")));
		else if(cstPisCofinsEntrada != null && !cstPisCofinsEntrada.getEntrada())
			addErro(linha, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));

		if(aliquotaPisEntrada != null && aliquotaPisEntrada.compareTo(BigDecimal.ZERO) < 0)
			addErro(linha, new StringBuilder().insert(3 & 4, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getAliquotaPisEntrada()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());
		else
			aliquotaPisEntrada = aliquotaPisEntrada == null ? BigDecimal.ZERO : aliquotaPisEntrada;

		if(aliquotaCofinsEntrada != null && aliquotaCofinsEntrada.compareTo(BigDecimal.ZERO) < 0)
			addErro(linha, new StringBuilder().insert(0, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getAliquotaCofinsEntrada()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());
		else
			aliquotaCofinsEntrada = aliquotaCofinsEntrada == null ? BigDecimal.ZERO : aliquotaCofinsEntrada;

		// A new product gets only the code here. An existing one with a positive id first loads
		// its IBS/CBS classifications, so they are kept when the product is saved again.
		if(produto == null) {
			produto = new Produto();
			produto.setCodigo(istuff.getCodigo());
		}else {
			if(!Util.longNullOuZeroOuNegativo(produto.getId()))
				produto.setListaClassificacaoTributariaIbsCbs(ProdutoClassificacaoTributariaRN.getInstance().buscarPorIdProduto(produto.getId()));	
		}
		
		// Price resolution may replace the row's price, and it ends the row when no price can be
		// found in produtoId mode.
		if(!verificarPrecoProduto(sessao, istuff, produto, linha, produtoId))
			return;

		if(!validarAcoesAdicionais(istuff, produto, linha))
			return;

	    // Price decimals are clamped to 2..6 (1 ^ 3 = 2, 0x37 & 0x4e = 6). A price of 10.5 gives
	    // 2, and 1.1234567 gives 6.
	    int casasDecimaisPreco = Math.min(Math.max(Util.getCasasDecimais(istuff.getPreco()), 1 ^ 3), 0x37 & 0x4e);

		Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorCodigo(istuff.getUnidadeMedida());
		if(unidademedida != null) {

			// The unit's decimal places can only grow. A row needing more decimals than the stored
			// unit updates and persists that unit, and a failed update becomes a row error.
			if(istuff.getCasasDecimais() > unidademedida.getCasasdecimais()) {
				unidademedida.setCasasdecimais( istuff.getCasasDecimais() );
				try{
					UnidademedidaRN.getInstance().alterar(unidademedida, sessao);
				}catch(UnicoMensagemUsuarioException e) {
					addErro(linha, new StringBuilder().insert(0, BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
				}
			}

			// An existing product keeps its unit id, and only an unset id is filled from the
			// lookup. An unknown unit code leaves the id untouched.
			if(Util.longNullOuZero(produto.getIdUnidadeMedida()))
				produto.setIdUnidadeMedida(unidademedida.getId());
		}
		
		// informarDimensoes accepts only null, 0 or 1, and only 1 turns the flag on later.
		if (istuff.getInformarDimensoes() != null && istuff.getInformarDimensoes() != 0 && istuff.getInformarDimensoes() != 1) {
			addErro(linha, new StringBuilder().insert(0, ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(istuff.getInformarDimensoes()).toString());
		}
		
		String codigoLc;
		// A complementary-law code is linked only for SERVICO rows, and only when it resolves to
		// an NCM of type SERVICO_LC. A code that does not resolve leaves the previous id, while
		// non-service rows and blank codes clear it.
		if(!Util.stringNullOrEmpty((codigoLc = istuff.getCodigoLeiComplementar())) && TipoRegistroProduto.SERVICO.equals(tipoProduto)) {
			Ncm ncm = NcmRN.getInstance().buscarPorCodigo(codigoLc);
			if (ncm != null && ncm.getTipo().equals(TipoRegistroNcm.SERVICO_LC)) {
				produto.setIdLeiComplementar(ncm.getId());
			}
		}else {
			produto.setIdLeiComplementar(null);
		}
		
		produto.setExigibilidadeIss(EnumUtils.getPorId(IndicadorExibilidadeIss.class, istuff.getExigibilidadeIss()));
		
		Cest cest;
		// The CEST is copied only when it resolves, so an unknown code leaves both CEST fields as
		// they were.
		if (!Util.stringNullOrEmpty(istuff.getCest()) && (cest = CestRN.getInstance().buscarPorCodigo(istuff.getCest())) != null) {
			produto.setIdCest(cest.getId());
			produto.setCest(istuff.getCest());
		}
		
		produto.setEan(istuff.getEan());
		produto.setReferencia(istuff.getReferencia());
		produto.setInativo(istuff.getInativo() == 1);
		produto.setNome(istuff.getNome());
		// The fiscal-printer name falls back to the main name when blank.
		produto.setNomeEcf(!Util.stringNullOrEmpty(istuff.getNomeEcf()) ? istuff.getNomeEcf() : istuff.getNome());
		produto.setTipo(tipoProduto);
		produto.setUnidadeMedida(istuff.getUnidadeMedida());
		produto.setCasasDecimaisUN(istuff.getCasasDecimais());
		produto.setLucroBruto(istuff.getLucroBruto());
		
		// When prices come from per-filial price formation and the product already has formations,
		// the row's price is not written onto the product.
		if(!PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto() 
				|| Util.listNullOrEmpty(produto.getFormacaoPrecosPorFilial())) {
			produto.setPreco(istuff.getPreco());
		}
		
        produto.setCasasDecimais(casasDecimaisPreco);

        // With the price-list feature active, the four pauta prices are left to
        // verificarProdutoPautaPreco, which does nothing here. Otherwise they are copied straight
        // from the row.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
        	verificarProdutoPautaPreco(istuff, produto);
        } else {
        	produto.setPrecoPauta1(istuff.getPrecoPauta1());
        	produto.setPrecoPauta2(istuff.getPrecoPauta2());
        	produto.setPrecoPauta3(istuff.getPrecoPauta3());
        	produto.setPrecoPauta4(istuff.getPrecoPauta4());
        }
		produto.setPeso(istuff.getPeso());
		produto.setNumeroSerie(istuff.getNumeroSerie() == 1);
		produto.setTributacao(istuff.getTributacaoICMS());
		produto.setTributacaoSN(cstSnIcmsNfce);
		produto.setAliquotaIcmsInterna(aliquota);
		produto.setTributacaoEspecial(istuff.getTributacaoEspecial());
		produto.setIpi(istuff.getAliquotaIPI());
		produto.setSituacaoTributaria(cstIcms);
        produto.setSituacaoTributariaSN(cstSnIcms);

        if (cstIcmsNfceSat != null) {
            produto.setTributacaoEspecialNfceSat(cstIcmsNfceSat);
        }
		
		// In produtoId mode a zero or missing cost leaves the stored cost alone. Cost decimals are
		// clamped to 2..6 (0x26 & 0x5f = 6), like the price.
		if(!produtoId || !Util.bigDecimalNullOrZero(istuff.getCusto())) {
		    int decimaisCusto = Math.min(Math.max(Util.getCasasDecimais(istuff.getCusto()), 1 ^ 3), 0x26 & 0x5f);

		    produto.setPrecoCusto(istuff.getCusto());
		    produto.setCasasDecimaisPrecoCusto(decimaisCusto);
		}
		
		produto.setIat(iat);
		produto.setIppt(ippt);
		produto.setOrigem(origemProduto);
		produto.setPesavel(istuff.getPesavel() == 1);
		
		if(Util.stringNullOrEmpty(istuff.getNomeGrupoProduto()))
			istuff.setNomeGrupoProduto("");
		
		produto.setInformacaoAdicional(istuff.getInformacaoAdicional());

		String codigoHierarquia;
		// The group code is first padded by trataCodigoHierarquia. A registered hierarchy supplies
		// both id and name; otherwise only the row's group name is stored and the id is not
		// touched.
		if ( !Util.stringNullOrEmpty(codigoHierarquia = trataCodigoHierarquia(istuff.getCodigoGrupoProduto())) && HierarquiaGrupoProdutoRN.getInstance().isHierarquiaCadastrada(codigoHierarquia) ) {
			HierarquiaGrupoProduto hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorCodigo(codigoHierarquia);
			produto.setIdHierarquia(hierarquia.getId());
			produto.setHierarquia(hierarquia.getNome());
		}else {
			produto.setHierarquia(istuff.getNomeGrupoProduto());
		}

		produto.setObservacao(istuff.getObservacao());
		produto.setTipoProduto(tipoProdutoEstoque);
		
		if(!Util.stringNullOrEmpty(istuff.getNcm()))
			produto.setNcm(istuff.getNcm());
		
		produto.setRegistroImportado(true);
		produto.setIdFornecedor(idFornecedor);
		produto.setFornecedor(istuff.getCodigoFornecedor());
		produto.setIdFabricante(idFabricante);
		// PIS and COFINS always receive the same CST, once for outgoing and once for incoming
		// movements.
		produto.setCstPis(cstPisCofins);
		produto.setCstCofins(cstPisCofins);
		produto.setCstPisEntrada(cstPisCofinsEntrada);
		produto.setCstCofinsEntrada(cstPisCofinsEntrada);
		produto.setAliquotaCofins(aliquotaCofins);
		produto.setAliquotaPis(aliquotaPis);
		produto.setAliquotaPisEntrada(aliquotaPisEntrada);
		produto.setAliquotaCofinsEntrada(aliquotaCofinsEntrada);
		produto.setInformarDimensao(istuff.getInformarDimensoes() != null && istuff.getInformarDimensoes() == 1);
		produto.setExtra1(istuff.getExtra1());
	    produto.setExtra2(istuff.getExtra2());
	    produto.setExtra3(istuff.getExtra3());
	    produto.setExtra4(istuff.getExtra4());
	    produto.setExtra5(istuff.getExtra5());
	    produto.setExtra6(istuff.getExtra6());

	    // Each CFOP column is checked for direction and in/out-of-state prefix and resolved to an
	    // operation-nature id. A bad one adds an error and sets the field to null.
	    validarCfops(istuff, produto, linha);

	    // Average cost follows the same produtoId rule as cost, and the initial value also becomes
	    // the current average.
	    if(!produtoId || !Util.bigDecimalNullOrZero(istuff.getCustoMedioInicial())) {
            produto.setCustoMedioInicial(istuff.getCustoMedioInicial());
            produto.setCustoMedio(istuff.getCustoMedioInicial());
	    }

	    produto.setEnviaECommerce(istuff.getEnviaECommerce() == 1);
	    produto.setDescricaoShop(istuff.getDescricaoShop());
        produto.setInfoShop(istuff.getInfoShop());

        if (istuff.getTipoEmbalagemShop() != null) {
	        produto.setTipoEmbalagemShop(EnumUtils.getPorId(TipoEmbalagemShop.class, istuff.getTipoEmbalagemShop()));
        }

        produto.setAlturaShop(istuff.getAlturaShop());
        produto.setLarguraShop(istuff.getLarguraShop());
        produto.setComprimentoShop(istuff.getComprimentoShop());
        produto.setPesoShop(istuff.getPesoShop());
	    
        ReceitaSemContribuicao receitaSemContribuicao = null;
        // The revenue-without-contribution code is linked only when an outgoing PIS/COFINS CST
        // exists and the pair resolves, because the lookup is keyed by both.
        if (!Util.stringNullOrEmpty(istuff.getCodigoReceitaSemContribuicao()) && cstPisCofins != null
                && (receitaSemContribuicao = ReceitaSemContribuicaoRN.getInstance().buscarReceita(istuff.getCodigoReceitaSemContribuicao(), cstPisCofins)) != null) {

            produto.setCodigoReceitaSemContribuicao(istuff.getCodigoReceitaSemContribuicao());
            produto.setIdReceitaSemContribuicao(receitaSemContribuicao.getId());
        }

        produto.setExtraBalanca1(istuff.getExtraBalanca1());
        produto.setExtraBalanca2(istuff.getExtraBalanca2());
        produto.setExtraBalanca3(istuff.getExtraBalanca3());
        produto.setExtraBalanca4(istuff.getExtraBalanca4());
        produto.setExtraBalanca5(istuff.getExtraBalanca5());
        produto.setExtraBalanca6(istuff.getExtraBalanca6());
        produto.setExtraBalanca7(istuff.getExtraBalanca7());
        produto.setExtraBalanca8(istuff.getExtraBalanca8());
        produto.setExtraBalanca9(istuff.getExtraBalanca9());
        produto.setExtraBalanca10(istuff.getExtraBalanca10());
        produto.setExtraBalanca11(istuff.getExtraBalanca11());
        produto.setExtraBalanca12(istuff.getExtraBalanca12());

        carregaInformacaoExtraBalanca(produto, istuff, linha);

	    carregaEmpresasDoProduto(produto, istuff, linha);

	    carregaDadosTributacaoICMS(produto, istuff);

	    // Registering the product here makes its code visible to the duplicate and barcode checks
	    // of later rows.
	    this.getModel().getProdutos().put(produto.getCodigo(), produto);
	}

	/**
	 * Fills a missing, zero or negative price. The stored price is used when it is positive. The
	 * fixed price plus a warning applies to normal imports and to products not yet saved. An error
	 * and false apply when produtoId mode targets an existing product with no positive price.
	 */
	protected boolean verificarPrecoProduto(Sessao sessao, TabelaProduto istuff, Produto produto, int linha, boolean ignorarVazios) {
		boolean validou = true;
		if(Util.bigDecimalNullOrZeroOrMenorZero(istuff.getPreco())) {
			BigDecimal preco;
			if(!Util.bigDecimalNullOrZeroOrMenorZero(preco = buscarPrecoAtual(sessao, produto, ignorarVazios))){
				istuff.setPreco(preco);
			}else if(!ignorarVazios || Util.longNullOuZero(produto.getId())) {
				addAviso(linha, BoletoDDASicoob.IiIIiiiiiiIiiI("") + istuff.getCodigo() + ConferenciaItemDTO.IiIIiiiiiiIiiI("") + istuff.getPreco() + BoletoDDASicoob.IiIIiiiiiiIiiI(""));
				istuff.setPreco(PRECO_DUMMY);
			}else {
				addErro(linha, new StringBuilder().insert(3 ^ 3, ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).append(BoletoDDASicoob.IiIIiiiiiiIiiI("")).toString());
				// 5 >> 3 is 0, so this sets validou to false.
				validou = 5 >> 3 != 0;
			}
		}

		return validou;
	}

	/**
	 * Returns a positive current price, or zero. Only an existing product with a non-zero id in
	 * produtoId mode is looked up, from the session filial's price formation or from the product's
	 * own price depending on PrecoProdutoRN. A null result is also turned into zero.
	 */
	private BigDecimal buscarPrecoAtual(Sessao sessao, Produto produto, boolean ignorarVazios) {
		BigDecimal precoAtual = BigDecimal.ZERO;
	    if (ignorarVazios && !Util.longNullOuZero(produto.getId())) {
            BigDecimal precoProduto;
            if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
                precoProduto = FormacaoPrecoProdutoRN.getInstance().getPrecoProduto(sessao.getFilial().getId(), produto.getId());
                precoAtual = precoProduto;
            } else {
                precoProduto = produto.getPreco();
                precoAtual = precoProduto;
            }

	        if (!Util.bigDecimalNullOrZeroOrMenorZero(precoProduto)) {
                return precoAtual;
	        } else {
	            return BigDecimal.ZERO;
	        }

	    } else {
            return precoAtual;
	    }
	}

	/**
	 * Always returns true (3 & 5 is 1), so the row continues unless a subclass overrides it.
	 */
	protected boolean validarAcoesAdicionais(TabelaProduto istuff, Produto produto, int linha) {
		return (3 & 5) != 0;
	}

    /**
     * The two booleans in each call are entrada and dentroEstado, spelled as bit expressions. For
     * example, 3 >> 1 != 0 is true and (3 ^ 3) != 0 is false, so the first call checks an incoming
     * in-state CFOP and the second an outgoing in-state one.
     */
    private void validarCfops(TabelaProduto pin, Produto pout, int linha) {
        if (!Util.stringNullOrEmpty(pin.getCodigoCfopEntrada())) {
            pout.setIdCfopEntrada(consultarCfop(pin.getCodigoCfopEntrada(),
				    ConferenciaItemDTO.IiIIiiiiiiIiiI(""), linha, 3 >> 1 != 0, 3 >> 1 != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopSaida())) {
            pout.setIdCfopSaida(consultarCfop(pin.getCodigoCfopSaida(),
				    BoletoDDASicoob.IiIIiiiiiiIiiI(""), linha, (3 ^ 3) != 0, 5 >> 2 != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopEntradaExterna())) {
            // External entries use (true, false), i.e. incoming CFOPs expected to start with the
            // out-of-state prefix.
            pout.setIdCfopEntradaExterna(consultarCfop(pin.getCodigoCfopEntradaExterna(),
					ConferenciaItemDTO.IiIIiiiiiiIiiI(""), linha, (3 & 5) != 0, (3 & 4) != 0));		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopSaidaExterna())) {
            // 3 >> 2 is 0, so external exits pass (false, false).
            pout.setIdCfopSaidaExterna(consultarCfop(pin.getCodigoCfopSaidaExterna(),
				    BoletoDDASicoob.IiIIiiiiiiIiiI(""), linha, 3 >> 2 != 0, 3 >> 2 != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopEntradaDevolucaoInterna())) {
            pout.setIdCfopEntradaDevolucaoInterna(consultarCfop(pin.getCodigoCfopEntradaDevolucaoInterna(),
				    ConferenciaItemDTO.IiIIiiiiiiIiiI(""), linha, -(-1) != 0, -(-1) != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopSaidaDevolucaoInterna())) {
            pout.setIdCfopSaidaDevolucaoInterna(consultarCfop(pin.getCodigoCfopSaidaDevolucaoInterna(),
				    BoletoDDASicoob.IiIIiiiiiiIiiI(""), linha, (3 ^ 3) != 0, -(-1) != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopEntradaDevolucaoExterna())) {
            pout.setIdCfopEntradaDevolucaoExterna(consultarCfop(pin.getCodigoCfopEntradaDevolucaoExterna(),
				    ConferenciaItemDTO.IiIIiiiiiiIiiI(""), linha, 5 >> 2 != 0, (3 & 4) != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopSaidaDevolucaoExterna())) {
            pout.setIdCfopSaidaDevolucaoExterna(consultarCfop(pin.getCodigoCfopSaidaDevolucaoExterna(),
				    BoletoDDASicoob.IiIIiiiiiiIiiI(""), linha, (3 ^ 3) != 0, (3 ^ 3) != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopEntradaTransfInterna())) {
            // 4 ^ 5 is 1, so internal transfer entries are checked as incoming in-state.
            pout.setIdCfopEntradaTransfInterna(consultarCfop(pin.getCodigoCfopEntradaTransfInterna(),
				    ConferenciaItemDTO.IiIIiiiiiiIiiI(""), linha, (4 ^ 5) != 0, (4 ^ 5) != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopSaidaTransfInterna())) {
            pout.setIdCfopSaidaTransfInterna(consultarCfop(pin.getCodigoCfopSaidaTransfInterna(),
				    BoletoDDASicoob.IiIIiiiiiiIiiI(""), linha, (3 ^ 3) != 0, (2 ^ 3) != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopEntradaTransfExterna())) {
            pout.setIdCfopEntradaTransfExterna(consultarCfop(pin.getCodigoCfopEntradaTransfExterna(),
				    ConferenciaItemDTO.IiIIiiiiiiIiiI(""), linha, (4 ^ 5) != 0, (3 & 4) != 0));
		}

		if (!Util.stringNullOrEmpty(pin.getCodigoCfopSaidaTransfExterna())) {
            pout.setIdCfopSaidaTransfExterna(consultarCfop(pin.getCodigoCfopSaidaTransfExterna(),
				    BoletoDDASicoob.IiIIiiiiiiIiiI(""), linha, 5 >> 3 != 0, 5 >> 3 != 0));
		}
		
		if (!Util.stringNullOrEmpty(pin.getCodigoCfopSaidaExternaNaoContribuinte())) {
            // 2 & 5 is 0, so outgoing CFOPs for non-contributors are validated as out-of-state
            // exits.
            pout.setIdCfopSaidaExternaNaoContrib(consultarCfop(pin.getCodigoCfopSaidaExternaNaoContribuinte(),
					ConferenciaItemDTO.IiIIiiiiiiIiiI(""), linha, (2 & 5) != 0, (2 & 5) != 0));		}
	 
	}
    
    /**
     * Direction picks the TipoMovimento whose in-state or out-of-state prefix the code must start
     * with. A wrong prefix fails before any lookup. Otherwise the code must match a
     * NaturezaOperacao, whose id is returned, and null signals an error already recorded.
     */
    private Long consultarCfop(String codigo, String nomeCampo, int linha, boolean entrada, boolean dentroEstado) {
		final TipoMovimento tipo = entrada ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA;
		boolean validacaoDentro = codigo.startsWith(tipo.getInicioCFOPEstado());
		boolean validacaoFora = codigo.startsWith(tipo.getInicioCFOPForaEstado());
		// Only the prefix for the requested scope counts. An in-state code sent to an out-of-state
		// field fails even if it is valid in its own scope.
		boolean cfopInvalido = ( dentroEstado && !validacaoDentro ) || ( !dentroEstado && !validacaoFora );
		NaturezaOperacao naturezaOperacaoTemp = null;
		
		if( cfopInvalido ) {
			addErro(linha, new StringBuilder().append( nomeCampo ).append( BoletoDDASicoob.IiIIiiiiiiIiiI("") ).toString());
			return null;
		}
		
		if((naturezaOperacaoTemp = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigo)) != null) {
			return naturezaOperacaoTemp.getId();
		}
		
		addErro(linha, new StringBuilder().insert(2 & 5, ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(codigo).append(BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(nomeCampo).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());
		
		return null;
	}
    
    private boolean cstSNNfceValida(CstSNICMS cstSnIcmsNfce) {
    	return this.cstSNIcmsNfce.contains(cstSnIcmsNfce);
    }
    
    /**
     * Splits the group code into levels and left-pads each level with spaces to 6 characters (0xe
     * & 0x77). Levels 1 and 23 become "     1" followed by "    23". Levels longer than 6 are kept
     * whole, and null or empty input returns null.
     */
    public static String trataCodigoHierarquia(String codigo) {
		
		if(Util.stringNullOrEmpty(codigo)) {
			return null;
		}else {

			StringBuilder sb = new StringBuilder();
			String[] hierarquia = codigo.split(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			
			for (int i = 3 & 4; i < hierarquia.length; i++) {
				
				String nivel = hierarquia[i];
				
				int SIZE = (0xe & 0x77);
				
				// pads each level with leading spaces up to a fixed width
				if(nivel.length() < SIZE) {
					int d = SIZE - nivel.length();
					for (int j = 3 & 4; j < d; j++) {
						nivel = new StringBuilder().insert(3 & 4, " ").append(nivel).toString();
					}
				}
				
				sb.append(nivel);
				
			}

			return sb.toString();
			
		}
		
	} 

    protected void verificarProdutoPautaPreco(TabelaProduto istuff, Produto produtoTemp) {

	}

	private void carregaEmpresasDoProduto(Produto produto, TabelaProduto istuff, int linha) {
		
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {

            List<Long> idsEmpresas = null;

            if(!Util.stringNullOrEmpty(istuff.getCodigosEmpresas())) {

                // Empty pieces from repeated or edge separators are discarded before validation,
                // so only non-empty codes are checked and looked up.
                List<String> codigosEmpresas = Arrays.asList(istuff.getCodigosEmpresas().split(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))).stream().filter(c-> {if(!c.isEmpty()) return (3 & 5) != 0; else return false;}).collect(Collectors.toList());
                // A single non-integer code rejects the whole list and returns without setting any
                // company on the product.
                if( !codigosEmpresas.stream().allMatch(Util::isInteger) ) {

                    addErro(linha, BoletoDDASicoob.IiIIiiiiiiIiiI(""));

                    return;
                }

                List<Empresa> empresas = null;
                if( !Util.listNullOrEmpty(codigosEmpresas) ) {
                    // Codes that match no company are silently left out. The error below only
                    // fires when none match.
                    empresas = EmpresaRN.getInstance().buscarListaEmpresasPorCodigo(codigosEmpresas);
                }

                if(!Util.listNullOrEmpty(empresas)) {
                    idsEmpresas = empresas.stream().map(Empresa::getId).collect(Collectors.toList());
                }
            }else {
                // A row listing no companies links the product to every company id EmpresaRN
                // returns.
                idsEmpresas = EmpresaRN.getInstance().getIdsEmpresas();
            }

            if( !Util.listNullOrEmpty(idsEmpresas) ) {
                produto.setIdsEmpresa( idsEmpresas );
            }else {
                addErro(linha, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            }
        }

	}
	
	/**
	 * Does nothing here. Subclasses can override it to fill ICMS data; it runs after all other
	 * fields are set and before the product enters the model.
	 */
	protected void carregaDadosTributacaoICMS(Produto produto, TabelaProduto istuff) {
		
	}

	private void carregaInformacaoExtraBalanca(Produto produto, TabelaProduto istuff, int linha) {

		String informacaoExtraBalancaImportada = istuff.getInformacaoExtraBalancaImportada();

		// Text over the maximum length is reported with its actual and allowed sizes and is not
		// copied at all, with no truncation.
		if (informacaoExtraBalancaImportada.length() > getTamanhoMaximoInformacaoExtraBalanca()) {
			addErro(linha, new StringBuilder().append(BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(istuff.getCodigo()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).
					append(informacaoExtraBalancaImportada.length()).append(BoletoDDASicoob.IiIIiiiiiiIiiI("")).append(getTamanhoMaximoInformacaoExtraBalanca()).append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).toString());
		} else {
			produto.setInformacaoExtraBalanca(informacaoExtraBalancaImportada);
		}
	}

	private int getTamanhoMaximoInformacaoExtraBalanca() {
		// The two masks combine to 4760, the length limit used above.
		return 0x1fbe & 0x72d9;
	}
}
