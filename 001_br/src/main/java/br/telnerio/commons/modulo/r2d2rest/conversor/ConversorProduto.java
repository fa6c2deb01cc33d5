/*
 * Converts a product record into a flat import-table row, and separately strips selected keys from
 * an incoming JSON body. Both methods are static and share no state. getTabelaProduto copies
 * fields one at a time. It looks up the supplier by id and the product group by hierarchy code
 * through the singleton business-rule classes, writes each enum as its id string and each boolean
 * as 1 or 0, and asks the feature manager whether the price guide and reference fields should be
 * copied.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import org.json.JSONObject;

import unico.importacao.TabelaProduto;

public class ConversorProduto
{
	
	/**
	 * Remove campos do JSON recebido e devolve o mesmo objeto.
	 * @param jsonBody JSON a ser higienizado
	 * @return o próprio JSON informado, sem os campos removidos
	 */
	public static JSONObject higienizarJSON(JSONObject jsonBody)
	{
		// Keys are removed in place on the caller's object, with key names produced by the
		// referenced helper calls; a key not present is simply ignored by JSONObject.remove, and a
		// null body throws NullPointerException.
		jsonBody.remove(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		jsonBody.remove(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
		jsonBody.remove(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		
		return jsonBody;
	}
	
	public static TabelaProduto getTabelaProduto(Produto produto)
	{
		// Any field not set below keeps whatever value TabelaProduto starts with.
		TabelaProduto tabelaProduto = new TabelaProduto();
		
		tabelaProduto.setAliquotaCofins(produto.getAliquotaCofins());
		tabelaProduto.setAliquotaCofinsEntrada(produto.getAliquotaCofinsEntrada());
		tabelaProduto.setAliquotaICMS(produto.getAliquotaIcmsInterna());
		tabelaProduto.setAliquotaIPI(produto.getIpi());
		tabelaProduto.setAliquotaPis(produto.getAliquotaPis());
		tabelaProduto.setAliquotaPisEntrada(produto.getAliquotaPisEntrada());
		tabelaProduto.setCasasDecimais(produto.getCasasDecimais());
		tabelaProduto.setCodigo(produto.getCodigo());
		
		// dados fornecedor
		Entidade entidade = EntidadeRN.getInstance().buscarPorId(produto.getIdFornecedor());
		// When the supplier lookup returns null, code and name are written as empty strings rather
		// than left unset.
		if (entidade != null)
		{
			tabelaProduto.setCodigoFornecedor(entidade.getCodigo());
			tabelaProduto.setNomeFornecedor(entidade.getNome());
		}
		else
		{
			tabelaProduto.setCodigoFornecedor("");
			tabelaProduto.setNomeFornecedor("");
		}
		
		// dados grupo de produto
		HierarquiaGrupoProduto hierarquiaGrupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorCodigo(produto.getHierarquia());
		// Unlike the supplier branch, when no group matches the hierarchy code the group fields
		// are never set and keep their initial values.
		if (hierarquiaGrupoProduto != null)
		{
			tabelaProduto.setCodigoGrupoProduto(hierarquiaGrupoProduto.getCodigo());
			tabelaProduto.setNomeGrupoProduto(hierarquiaGrupoProduto.getNome());
		}
		
		tabelaProduto.setUnidadeMedida(produto.getUnidadeMedida());
		
		CstPisCofins cstPis = produto.getCstPis();
		// A null enum is written as an empty string instead of an id; the same pattern repeats for
		// IAT, IPPT, the ICMS situation, the SN ICMS situation and the product type.
		if (cstPis != null)
		{
			tabelaProduto.setCstPisCofins(cstPis.getId());
		}
		else
		{
			tabelaProduto.setCstPisCofins("");
		}
		
		CstPisCofins cstPisEntrada = produto.getCstPis();
		if (cstPisEntrada != null)
		{
			tabelaProduto.setCstPisCofinsEntrada(cstPisEntrada.getId());
		}
		else
		{
			tabelaProduto.setCstPisCofinsEntrada("");
		}

		tabelaProduto.setEan(produto.getEan());
		
		IAT iat = produto.getIat();
		if (iat != null)
		{
			tabelaProduto.setIat(iat.getId());
		}
		else
		{
			tabelaProduto.setIat("");
		}
		
		// Boolean flags become integers, so an inactive product gets inativo = 1 and an active one
		// gets 0; the dimension, serial number and pesavel flags follow the same rule.
		tabelaProduto.setInativo(produto.isInativo() ? 1 : 0);
		tabelaProduto.setInformarDimensoes(produto.isInformarDimensao() ? 1 : 0);
		
		IPPT ippt = produto.getIppt();
		if (ippt != null)
		{
			tabelaProduto.setIppt(ippt.getId());
		}
		else
		{
			tabelaProduto.setIppt("");
		}
		
		tabelaProduto.setLucroBruto(produto.getLucroBruto());
		tabelaProduto.setNcm(produto.getNcm());
		tabelaProduto.setNome(produto.getNome());
		tabelaProduto.setNumeroSerie(produto.isNumeroSerie() ? 1 : 0);
		tabelaProduto.setObservacao(produto.getObservacao());
		
		OrigemProduto origem = produto.getOrigem();
		// There is no else branch here, so a null origin leaves the origin field at its initial
		// value rather than an empty string.
		if (origem != null)
		{
			tabelaProduto.setOrigem(origem.getId());
		}
		tabelaProduto.setPesavel(produto.isPesavel() ? 1 : 0);
		tabelaProduto.setPeso(produto.getPeso());
		tabelaProduto.setPreco(produto.getPreco());
		
		// preços de pauta e referência só são preenchidos sem a funcionalidade de pauta de preço no cadastro
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO))
		{
			// With the feature active, all four guide prices and the reference are skipped
			// together and keep their initial values.
			tabelaProduto.setPrecoPauta1(produto.getPrecoPauta1());
			tabelaProduto.setPrecoPauta2(produto.getPrecoPauta2());
			tabelaProduto.setPrecoPauta3(produto.getPrecoPauta3());
			tabelaProduto.setPrecoPauta4(produto.getPrecoPauta4());
			tabelaProduto.setReferencia(produto.getReferencia());
		}

		CstICMS cstICMS = produto.getSituacaoTributaria();
		if (cstICMS != null)
		{
			tabelaProduto.setSituacaoTributaria(cstICMS.getId());
		}
		else
		{
			tabelaProduto.setSituacaoTributaria("");
		}
		
		CstSNICMS cstSNICMS = produto.getSituacaoTributariaSN();
		if (cstSNICMS != null)
		{
			tabelaProduto.setSituacaoTributariaSN(cstSNICMS.getId());
		}
		else
		{
			tabelaProduto.setSituacaoTributariaSN("");
		}
		
		TipoProduto tipoProduto = produto.getTipoProduto();
		if (tipoProduto != null)
		{
			tabelaProduto.setTipoProduto(tipoProduto.getId());
		}
		else
		{
			tabelaProduto.setTipoProduto("");
		}
		
		// This line has no null check, so a product whose getTipo() returns null makes the method
		// throw NullPointerException; callers must supply a type.
		tabelaProduto.setTipoRegistro(produto.getTipo().getId());
		tabelaProduto.setTributacaoEspecial(produto.getTributacaoEspecial());
		tabelaProduto.setTributacaoICMS(produto.getTributacao());
		
		// The row's campos collection is emptied just before the row is returned, so it comes back
		// empty no matter what the setters above may have added to it.
		tabelaProduto.getCampos().clear();

		return tabelaProduto;
	}
}
